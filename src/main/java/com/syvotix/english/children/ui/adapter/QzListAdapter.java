/*
 * Shows parent-child quiz videos as rows, each with a cover image, a trimmed title and an age
 * range, and opens QzPlayAty for the tapped row. setList replaces the backing list and redraws
 * every row. Until setList is called the list is null, so the adapter reports zero rows.
 * onBindViewHolder passes each item to its Holder, which fills the views and sets that row's click
 * listener.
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
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;
import com.syvotix.english.children.ui.activity.v2.QzPlayAty;
import com.syvotix.english.children.util.ImageUtils;

import java.util.List;

public class QzListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetParentChildQuestionList.DataBean.VideoListBean> mList;

    public QzListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<GetParentChildQuestionList.DataBean.VideoListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.item_qz_list, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        holder.setData(mList.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_qz_list)
        ImageView mIvItemQzList;
        @BindView(R.id.tv_item_qz_list_title)
        TextView mTvItemQzListTitle;
        @BindView(R.id.tv_item_qz_list_age)
        TextView mTvItemQzListAge;
        private View mItemView;

        Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }

        @SuppressLint("SetTextI18n")
        void setData(GetParentChildQuestionList.DataBean.VideoListBean bean, int i) {
            // Only trimmed when present. A null title is shown as empty text below.
            String title = bean.getTitle();
            if (title != null) {
                title = title.trim();
            }
            // The item holds only an image path, and the full URL is the fixed host prefix
            // followed by that path. The same URL is loaded here and passed to the play screen.
            String mImgUrl = "http://video.media-host.example" + bean.getImgUrl();
            // Builds the age label from the bean's bounds plus the localized years suffix. For
            // example, min 3 and max 6 give "3-6" followed by the suffix.
            String mAge = bean.getMinAge() + "-" + bean.getMaxAge() + mContext.getString(R.string.years_sui);
            int qid = bean.getQID();
            mTvItemQzListTitle.setText(title == null ? "" : title);
            ImageUtils.loadImage(mContext, mImgUrl, mIvItemQzList);
            mTvItemQzListAge.setText(mAge);

            // Converts the item into the bean type the play screen reads from the "videoListBean"
            // extra. It is built once per bind, not on each click.
            GetVideoQuestionListBean.DataBean.VideoListBean videoListBean = new GetVideoQuestionListBean.DataBean.VideoListBean(bean);

            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows. The URL and qid are captured at bind time.
            mItemView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, QzPlayAty.class);
                intent.putExtra("videoListBean", videoListBean);

                intent.putExtra("img_url", mImgUrl);
                intent.putExtra("qid", qid);
                mContext.startActivity(intent);
            });
        }
    }
}
