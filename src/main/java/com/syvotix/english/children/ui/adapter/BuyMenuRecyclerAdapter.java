/*
 * Shows a purchase menu of month packs and count packs, each section under its own header image,
 * in a RecyclerView built from the first course entry of a GetCourseListBean. The row order is the
 * month header, all month packs, the count-pack header, then all count packs. getItemViewType,
 * onBindViewHolder and getItemCount all rely on that order to map positions to list indexes. Each
 * pack row fills its prices and labels through a setData overload, and its buy button opens
 * PayActivity with that pack's id.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetCourseListBean;
import com.syvotix.english.children.ui.activity.PayActivity;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BuyMenuRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BuyMenuRecyclerAdapter";
    /**
     * These negative view-type constants mark the two section headers and the two kinds of pack
     * rows; onCreateViewHolder maps each pair to one layout.
     */
    private static final int MONTH_TITLE = -1;
    private static final int MONTH_NORMAL = -2;
    private static final int SECOND_TITLE = -3;
    private static final int SECOND_NORMAL = -4;


    private Context mContext;
    /**
     * Both lists default to empty, so the counts and index math still work when the response
     * carries no course or no pack list.
     */
    private List<GetCourseListBean.CourseListBean.MonthPackBean> monthList = new ArrayList<>();
    private List<GetCourseListBean.CourseListBean.SecondPackBean> secondList = new ArrayList<>();
    private GetCourseListBean bean;

    public BuyMenuRecyclerAdapter(GetCourseListBean bean, Context context) {
        this.bean = bean;
        this.mContext = context;
        // Only the first course entry is read. A null or empty courseList, a null first entry or
        // null pack lists keep the empty defaults, which leaves just the two header rows.
        if (bean.courseList != null && !bean.courseList.isEmpty()) {
            GetCourseListBean.CourseListBean courseListBean = bean.courseList.get(0);
            if (courseListBean != null) {
                if (courseListBean.monthPack != null) monthList = courseListBean.monthPack;
                if (courseListBean.secondPack != null) secondList = courseListBean.secondPack;
            }
        }
    }

    /**
     * With 3 month packs, position 0 is the month header, positions 1 to 3 are month packs, 4 is
     * the count header, and 5 onward are count packs.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return MONTH_TITLE; //标题
        else if (position <= monthList.size()) return MONTH_NORMAL; //正常月套餐
        else if (position == monthList.size() + 1) return SECOND_TITLE; //标题
        else return SECOND_NORMAL; //正常次数套餐
    }

    /**
     * Both pack types share one row layout and both headers share one title layout, so binding
     * decides what each row shows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case MONTH_NORMAL:
            case SECOND_NORMAL:
                view = LayoutInflater.from(mContext).inflate(R.layout.view_buy_menu_item, parent, false);
                return new BuyMenuViewHolder(view);
            case MONTH_TITLE:
            case SECOND_TITLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_menu_title, parent, false);
                return new TitleHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position instead of being read from the holder, so this
        // switch must stay in step with getItemViewType.
        switch (getItemViewType(position)) {
            case MONTH_TITLE:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.mImageView.setImageResource(R.drawable.me_img_month);
                break;
            case MONTH_NORMAL:
                // Subtracting 1 skips the month header: position 1 maps to monthList index 0.
                final GetCourseListBean.CourseListBean.MonthPackBean monthPackBean = monthList.get(position - 1);
                BuyMenuViewHolder viewHolder = (BuyMenuViewHolder) holder;
                viewHolder.setData(monthPackBean);
                // The listener is set again on every bind, so a recycled row opens payment for the
                // pack it now shows and passes that pack's id as the CID extra.
                viewHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //月套餐-立即购买 buysetmeal_go2buy
                        MobclickAgent.onEvent(mContext, "buysetmeal_go2buy");
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("CID", monthPackBean.id);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SECOND_TITLE:
                TitleHolder titleHolder2 = (TitleHolder) holder;
                titleHolder2.mImageView.setImageResource(R.drawable.me_img_once);
                break;
            case SECOND_NORMAL:
                // Both headers and all month rows are subtracted: with 3 month packs, position 5
                // gives index 5 - 2 - 3 = 0.
                final GetCourseListBean.CourseListBean.SecondPackBean secondPackBean = secondList.get(position - 2 - monthList.size());
                BuyMenuViewHolder viewHolder2 = (BuyMenuViewHolder) holder;
                viewHolder2.setData(secondPackBean);
                viewHolder2.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Count packs log the same analytics event as month packs.
                        MobclickAgent.onEvent(mContext, "buysetmeal_go2buy");
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("CID", secondPackBean.id);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, which appear even when both lists are empty.
        return monthList.size() + secondList.size() + 2;
    }

    /**
     * Holds the shared pack row; the two setData overloads fill the same views for month packs and
     * count packs.
     */
    private class BuyMenuViewHolder extends RecyclerView.ViewHolder {
        View view;

        ImageView mImageViewIcon;
        TextView mTextViewTitle;
        TextView mTextViewCourse;
        TextView mTextViewNewPrice;
        TextView mTextViewOldPrice;
        TextView mTextViewUnitPrice;
        TextView mTextViewNewPriceBig;
        DesignBtnView mBtnBuy;
        TextView mTextViewPrice_Type;
        TextView mTextViewUnitPrice_Type;
        TextView mTextViewCourse_Type;

        BuyMenuViewHolder(View view) {
            super(view);
            this.view = view;
            mImageViewIcon = view.findViewById(R.id.imageView_Icon);
            mTextViewTitle = view.findViewById(R.id.textView_Title);
            mTextViewCourse = view.findViewById(R.id.textView_Course);
            mTextViewNewPrice = view.findViewById(R.id.textView_NewPrice);
            mTextViewOldPrice = view.findViewById(R.id.textView_OldPrice);
            mTextViewUnitPrice = view.findViewById(R.id.textView_UnitPrice);
            mTextViewNewPriceBig = view.findViewById(R.id.textView_NewPrice_Big);
            mTextViewPrice_Type = view.findViewById(R.id.textView_Price_Type);
            mTextViewUnitPrice_Type = view.findViewById(R.id.textView_UnitPrice_Type);
            mTextViewCourse_Type = view.findViewById(R.id.textView_Course_Type);
            mBtnBuy = view.findViewById(R.id.btn_buy);
        }

        /**
         * Month packs label the course field as class hours and strip the label text from the
         * server's course string.
         */
        private void setData(GetCourseListBean.CourseListBean.MonthPackBean bean) {
            mTextViewCourse_Type.setText("课时数：");
            mImageViewIcon.setImageResource(R.drawable.price_month);
            mTextViewTitle.setText(bean.titie);
            mTextViewCourse.setText(bean.course.replace("有效课时", ""));
            // An empty savePrice means there is no discount, so the old price is hidden and its
            // strike-through cleared. This matters because a recycled holder may still carry the
            // flag set by the discounted branch.
            if (bean.savePrice.isEmpty()) {
                mTextViewPrice_Type.setText("价格：");
                mTextViewUnitPrice_Type.setText("平均一课时花费：");
                mTextViewOldPrice.setVisibility(View.GONE);
                mTextViewOldPrice.setPaintFlags(mTextViewOldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                mTextViewUnitPrice_Type.setText("优惠后单价：");
                mTextViewPrice_Type.setText("优惠价：");
                // The original price is rebuilt by stripping the currency and saving prefixes and
                // adding the two numbers: price "¥80" and savePrice "节省¥20" give 100, shown as
                // "原价：¥100". If either remainder is not a plain integer, Integer.valueOf throws
                // NumberFormatException.
                int oldPrice = Integer.valueOf(bean.price.replace("¥", "")) + Integer.valueOf(bean.savePrice.replace("节省¥", ""));
                mTextViewOldPrice.setVisibility(View.VISIBLE);
                mTextViewOldPrice.setText("原价：¥" + oldPrice);
                mTextViewOldPrice.setPaintFlags(mTextViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The label is stripped from des and a per-class suffix is appended; the same price
            // text fills both the large and small price views.
            String unitPriceStr = bean.des.replace("平均一课时花费", "");
            mTextViewUnitPrice.setText(unitPriceStr + " / 课");
            mTextViewNewPriceBig.setText(bean.price);
            mTextViewNewPrice.setText(bean.price);
        }

        /**
         * Count packs show a validity period instead: the course string loses its label and its
         * month character, then gets a months suffix, so "有效期限6月" shows as "6个月".
         */
        private void setData(GetCourseListBean.CourseListBean.SecondPackBean bean) {
            mTextViewCourse_Type.setText("有效期：");
            mImageViewIcon.setImageResource(R.drawable.me_btn_once);
            mTextViewTitle.setText(bean.titie);
            mTextViewCourse.setText(bean.course.replace("有效期限", "").replace("月", "") + "个月");
            // The discount handling matches the month overload, including clearing the
            // strike-through for recycled holders.
            if (bean.savePrice.isEmpty()) {
                mTextViewPrice_Type.setText("价格：");
                mTextViewUnitPrice_Type.setText("平均一课时花费：");
                mTextViewOldPrice.setVisibility(View.GONE);
                mTextViewOldPrice.setPaintFlags(mTextViewOldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                mTextViewUnitPrice_Type.setText("优惠后单价：");
                mTextViewPrice_Type.setText("优惠价：");
                int oldPrice = Integer.valueOf(bean.price.replace("¥", "")) + Integer.valueOf(bean.savePrice.replace("节省¥", ""));
                mTextViewOldPrice.setVisibility(View.VISIBLE);
                mTextViewOldPrice.setText("原价：¥" + oldPrice);
                mTextViewOldPrice.setPaintFlags(mTextViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            String unitPriceStr = bean.des.replace("平均一课时花费", "");
            mTextViewUnitPrice.setText(unitPriceStr + " / 课");
            mTextViewNewPriceBig.setText(bean.price);
            mTextViewNewPrice.setText(bean.price);
        }
    }

    /**
     * Holder for a header row; onBindViewHolder picks the month or count header image.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImageView;

        TitleHolder(View view) {
            super(view);
            this.view = view;
            mImageView = view.findViewById(R.id.imageView);
        }

    }
}
