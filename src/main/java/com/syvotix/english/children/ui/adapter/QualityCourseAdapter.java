/*
 * Shows course categories as RecyclerView rows with an image, a name, an age group and a textbook
 * description. setData replaces the list and redraws every row, and each ViewHolder reads its own
 * bean from the adapter's list by position. The image loads through Glide with a
 * CustomShapeTransformation that is given a drawable.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.ui.view.CustomShapeTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

public class QualityCourseAdapter extends RecyclerView.Adapter
{

    private Context                        mContext;
    /**
     * Null until setData runs; getItemCount reports zero rows until then.
     */
    private List<AllCourseBean.DataBean.CategoryListBean> mDatas;

    public QualityCourseAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * Passing null empties the list. The list itself is kept, so later changes to it show only
     * after another notify call.
     */
    public void setData(List<AllCourseBean.DataBean.CategoryListBean> list)
    {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quality_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder vh = (ViewHolder) holder;
        // Only the position is passed; the holder reads mDatas, which works because ViewHolder is
        // an inner class.
        vh.setData(position);
    }

    @Override
    public int getItemCount()
    {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Each row binds the four views in its constructor and then fills them again each time setData
     * is called.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.iv_quality_img)
        ImageView mIvQualityimg;
        @BindView(R.id.tv_quality_title)
        TextView  mTvQualityEnglish;
        @BindView(R.id.tv_quality_age)
        TextView  mTvQualityAge;
        @BindView(R.id.tv_quality_aim)
        TextView  mTvQualityAim;
        private final View mRootView;

        ViewHolder(View itemView)
        {
            super(itemView);
            mRootView = itemView;
            ButterKnife.bind(this, mRootView);
        }

        public void setData(int position)
        {

            AllCourseBean.DataBean.CategoryListBean dataBean;

            // position comes from RecyclerView and is always below getItemCount, so mDatas is
            // non-null here.
            dataBean = mDatas.get(position);

            String img = dataBean.getImg();
            // Each bind starts a new Glide request into the same ImageView for the row's image
            // URL.
            Glide.with(mContext).load(img).transform(new CustomShapeTransformation(mContext
                    , R.drawable.initiation_icon_blueframe_tr)).into(mIvQualityimg);
            // The title view shows the category name, the age view the crowd value and the aim
            // view the textbook description.
            mTvQualityEnglish.setText(dataBean.getCategoryName());
            mTvQualityAge.setText(dataBean.getCrowd());
            mTvQualityAim.setText(dataBean.getTextbookDescribe());
        }
    }
}
