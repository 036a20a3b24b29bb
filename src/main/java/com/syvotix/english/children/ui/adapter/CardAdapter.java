/*
 * Shows word cards, each an image and its word text, in a RecyclerView. setList swaps in a new
 * list and redraws every row; until it is called the list is null and the adapter reports no rows.
 * Each bind reads the entry at its position, loads the image through ImageUtils and sets the text.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.util.ImageUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WordMemoryForCard.DataBean.ShowListBean> mList;

    public CardAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list reference is kept as given, and notifyDataSetChanged rebinds all visible rows.
     */
    public void setList(List<WordMemoryForCard.DataBean.ShowListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_word, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.setList(mList, position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList call, counts as empty.
        if (mList == null) return 0;
        else return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_text)
        TextView mTvText;
        private View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            // Fills the annotated view fields from the item view through its binding class.
            ButterKnife.bind(this, itemView);
        }

        void setList(List<WordMemoryForCard.DataBean.ShowListBean> list, int position) {
            WordMemoryForCard.DataBean.ShowListBean showListBean = list.get(position);
            // Image paths in the data are relative and get a fixed host prefix.
            String imgUrl = "http://video.example" + showListBean.getImg_url();
            String wordText = showListBean.getWord_text();
            ImageUtils.loadImage(mContext, imgUrl, mIvImg);
            mTvText.setText(wordText);
        }
    }
}
