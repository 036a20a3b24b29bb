/*
 * Lists videos, each with a cover image, title and age range, and opens KyPlayAty when one is
 * tapped. setList replaces the list and redraws it; a null list shows no rows. Each bind converts
 * the row's entry to GetVideoQuestionListBean's VideoListBean type. It passes that converted
 * entry, the question id and the full image URL to the play screen as extras.
 */
package com.syvotix.english.children.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.ui.activity.v2.KyPlayAty;
import com.syvotix.english.children.util.ImageUtils;

import java.util.List;

public class KyListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetAllVideoQuestionList.DataBean.VideoListBean> mList;

    public KyListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list is stored as is, and every row is rebound.
     */
    public void setList(List<GetAllVideoQuestionList.DataBean.VideoListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_qz_list, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        holder1.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList call, counts as empty.
        if (mList == null) return 0;
        else return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private View mItemView;
        @BindView(R.id.iv_item_qz_list)
        ImageView mIvItemQzList;
        @BindView(R.id.tv_item_qz_list_title)
        TextView mTvItemQzListTitle;
        @BindView(R.id.tv_item_qz_list_age)
        TextView mTvItemQzListAge;

        Holder(View itemView) {
            super(itemView);
            // Binds the annotated fields before any setData call uses them.
            ButterKnife.bind(this, itemView);
            this.mItemView = itemView;
        }

        @SuppressLint("SetTextI18n")
        void setData(GetAllVideoQuestionList.DataBean.VideoListBean videoListBean,int pos) {

            // A null title is left unchanged; a non-null one is trimmed of surrounding whitespace.
            String title = videoListBean.getTitle();
            if (title != null) {
                title = title.trim();
            }
            // The image path is relative, and a fixed host prefix makes the full URL. That URL is
            // both loaded here and passed to the play screen.
            String imgUrl = "http://video.example"+videoListBean.getImgUrl();
            // The age text joins min and max with a dash and appends a string resource: ages 3 and
            // 6 give "3-6" followed by that string.
            String ageStr = videoListBean.getMinAge() + "-" + videoListBean.getMaxAge() + mContext.getString(R.string.years_sui);
            int qid = videoListBean.getQID();
            mTvItemQzListTitle.setText(title+"");
            ImageUtils.loadImage(mContext, imgUrl, mIvItemQzList);
            mTvItemQzListAge.setText(ageStr);
            // The conversion happens at bind time, and the lambda below captures the result
            // together with qid and imgUrl.
            GetVideoQuestionListBean.DataBean.VideoListBean videoListBean1 = new GetVideoQuestionListBean.DataBean.VideoListBean(videoListBean);
            // The click listener is replaced on every bind, so a recycled row opens the video it
            // now shows.
            mItemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, KyPlayAty.class);
                intent.putExtra("videoListBean", videoListBean1);
                intent.putExtra("qid", qid);
                intent.putExtra("img_url", imgUrl);
                mContext.startActivity(intent);
            });
        }
    }
}
