/*
 * Lists sleep videos by title, marks one selected row with a visible icon and the primary color,
 * and reports each tap to an OnItemClickListener. selectedPos is the only selection state. It
 * starts at 0, so the first row is marked before any tap. A tap stores the new position, redraws
 * every row, then notifies the listener.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;

import java.util.ArrayList;
import java.util.List;

public class SleepPopRvAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetVideoQuestionListBean.DataBean.VideoListBean> mList = new ArrayList<>();
    private int selectedPos;

    public SleepPopRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list replaces the current one. A null argument would make getItemCount throw.
     */
    public void setData(List<GetVideoQuestionListBean.DataBean.VideoListBean> list) {
        mList = list;

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.item_view_sleep_pop, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        holder.setData(mList.get(i));

        // Both states are set on every bind, because a recycled row may still carry the selected
        // look of the row it showed before.
        viewHolder.itemView.setSelected(selectedPos == i);
        if (selectedPos == i) {
            holder.mViewSleepPopIv.setVisibility(View.VISIBLE);
            holder.mViewSleepPopTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mViewSleepPopIv.setVisibility(View.GONE);
            holder.mViewSleepPopTv.setTextColor(mContext.getResources().getColor(R.color.black_282828));
        }

        // The order matters: selectedPos is updated and all rows are redrawn before the listener
        // runs, so the listener sees the new selection. The listener must be set before the first
        // tap.
        viewHolder.itemView.setOnClickListener(v -> {
            selectedPos = i;
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(v, selectedPos);
        });
        // The tag holds the selected position at bind time, not this row's own position.
        viewHolder.itemView.setTag(selectedPos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_sleep_pop_iv)
        public ImageView mViewSleepPopIv;
        @BindView(R.id.view_sleep_pop_tv)
        public TextView mViewSleepPopTv;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void setData(GetVideoQuestionListBean.DataBean.VideoListBean bean) {
            String taskName = bean.getTitle();
            mViewSleepPopTv.setText(taskName);

        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
