/*
 * Shows a RecyclerView list of dated records, each with text and an optional image that opens a
 * full-image screen. onCreateViewHolder inflates a row, binds its left and right containers into
 * adapter fields and sizes them to fixed fractions of the screen width. It then wraps the row in a
 * ViewHolder, whose setData fills the text and image for each position.
 */
package com.syvotix.english.children.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.TimeRecordListBean;
import com.syvotix.english.children.ui.activity.ImageDetailActivity;
import com.syvotix.english.children.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeJlAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<TimeRecordListBean.DataBean.RecordListBean> mList = new ArrayList<>();
    /**
     * These two fields point at the row most recently inflated. They are rebound on every
     * onCreateViewHolder and only read by initWidth.
     */
    @BindView(R.id.item_rmb_left)
    View mItemRmbLeft;
    @BindView(R.id.item_rmb_right)
    RelativeLayout mItemRmbRight;
    private Context mContext;

    public TimeJlAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TimeRecordListBean.DataBean.RecordListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_remenber, null);
        // Binding must come before initWidth, which reads the fields it sets.
        ButterKnife.bind(this, view);
        initWidth();
        return new ViewHolder(view);
    }

    private void initWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Fixed fractions of the screen width, truncated. A 1080 px screen gives 126 px left and
        // 953 px right, one pixel short of the full width.
        int leftWidth = (int) (width * 0.11733333f);
        int rightWidth = (int) (width * 0.88266665f);
        // mItemRmbLeft
        ViewGroup.LayoutParams lp1 = mItemRmbLeft.getLayoutParams();
        lp1.width = leftWidth;
        mItemRmbLeft.setLayoutParams(lp1);
        // mItemRmbRight
        ViewGroup.LayoutParams lp2 = mItemRmbRight.getLayoutParams();
        lp2.width = rightWidth;
        mItemRmbRight.setLayoutParams(lp2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list passed to setData must not be null, since both this and getItemCount read it
        // directly.
        TimeRecordListBean.DataBean.RecordListBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(bean, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rmb_title)
        TextView mItemRmbTitle;
        @BindView(R.id.item_rmb_text)
        TextView mItemRmbText;
        @BindView(R.id.item_rmb_img)
        ImageView mItemRmbImg;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @SuppressLint("SetTextI18n")
        public void setData(TimeRecordListBean.DataBean.RecordListBean bean, int position) {
            // Concatenation turns the date and content into text; a null value shows as "null".
            mItemRmbTitle.setText("" + bean.getRecordDate());
            mItemRmbText.setText("" + bean.getRecordContent());
            String recordImagePath = bean.getRecordImagePath();
            // The image path must not be null. An empty path hides the image view so the text uses
            // the row.
            if (recordImagePath.isEmpty()) {
                mItemRmbImg.setVisibility(View.GONE);
            } else {
                mItemRmbImg.setVisibility(View.VISIBLE);
                String url = "https://api.kids-app.example" + recordImagePath;
                ImageUtils.loadImage(mContext, url, mItemRmbImg);
                mItemRmbImg.setOnClickListener(v -> {
                    // The detail screen receives a one-item image list plus the thumbnail's
                    // on-screen position and current size.
                    Intent intent = new Intent(outerAdapter().mContext, ImageDetailActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    images.add(url);
                    intent.putExtra("images", images);
                    //定位坐标
                    int[] result = new int[2];
                    mItemRmbImg.getLocationOnScreen(result);
                    intent.putExtra("locationX", result[0]);
                    intent.putExtra("locationY", result[1]);
                    //图片宽高
                    intent.putExtra("width", mItemRmbImg.getWidth());
                    intent.putExtra("height", mItemRmbImg.getHeight());
                    outerAdapter().mContext.startActivity(intent);
                    // 关掉默认的动画效果
                    ((Activity) outerAdapter().mContext).overridePendingTransition(0, 0);
                });
            }
        }

        /**
         * Lets the lambda above name the enclosing adapter's context explicitly.
         */
        private TimeJlAdapter outerAdapter() {
            return TimeJlAdapter.this;
        }
    }
}
