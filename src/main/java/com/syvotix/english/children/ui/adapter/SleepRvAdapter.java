/*
 * Lays out sleep videos on bookshelf rows of three, each row a RecyclerView item with three
 * BookView slots, and opens HomeSleepDetailBgAty for the tapped book. setData keeps the flat list
 * and regroups it into three-slot arrays, and rows are bound from those arrays. A click sends the
 * flat index and the whole flat list to the detail screen. Empty slots in the last row are hidden
 * but keep their space.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.ui.activity.HomeSleepDetailBgAty;
import com.syvotix.english.children.ui.view.BookView;
import com.syvotix.english.children.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepRvAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GetVideoQuestionListBean.DataBean.VideoListBean> mList = new ArrayList<>();
    /**
     * Each array is one shelf row, and slot i of row r holds flat item r * 3 + i. Trailing slots
     * of the last row stay null.
     */
    private List<GetVideoQuestionListBean.DataBean.VideoListBean[]> bookrackList = new ArrayList<>();

    public SleepRvAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GetVideoQuestionListBean.DataBean.VideoListBean> list) {
        // A null list is ignored, so the previous shelves stay shown.
        if (list == null) {
            return;
        }
        mList = list;
        bookrackList.clear();

        // This is the ceiling of size / 3: 7 items give (7 - 1) / 3 + 1 = 3 rows. An empty list
        // gives (0 - 1) / 3 + 1 = 1, because integer division rounds toward zero. That shows one
        // row with three empty slots.
        int bookrackNum = (list.size() - 1) / 3 + 1;
        for (int i = 0; i < bookrackNum; i++) {
            GetVideoQuestionListBean.DataBean.VideoListBean[] mListBean = new GetVideoQuestionListBean.DataBean.VideoListBean[3];
            bookrackList.add(mListBean);
        }

        for (int i = 0; i < list.size(); i++) {
            // For example, index 4 goes to row 4 / 3 = 1, slot 4 % 3 = 1.
            int position = i / 3;
            int bookNum = i % 3;
            GetVideoQuestionListBean.DataBean.VideoListBean bean = list.get(i);
            bookrackList.get(position)[bookNum] = bean;
        }


        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bookrack, viewGroup, false);

        return new BookrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookrackViewHolder holder = (BookrackViewHolder) viewHolder;
        holder.setDataList(bookrackList, i);
    }

    @Override
    public int getItemCount() {
        return bookrackList.size();
    }

    public class BookrackViewHolder extends RecyclerView.ViewHolder {
        BookView[] mBookViews = new BookView[3];

        BookrackViewHolder(View itemView) {
            super(itemView);
            mBookViews[0] = (BookView) itemView.findViewById(R.id.bookView_1);
            mBookViews[1] = (BookView) itemView.findViewById(R.id.bookView_2);
            mBookViews[2] = (BookView) itemView.findViewById(R.id.bookView_3);
        }

        //加载数据
        void setDataList(List<GetVideoQuestionListBean.DataBean.VideoListBean[]> datalist, int position) {

            GetVideoQuestionListBean.DataBean.VideoListBean[] bookBeans = datalist.get(position);

            for (int i = 0; i < bookBeans.length; i++) {
                if (bookBeans[i] != null) {
                    mBookViews[i].setVisibility(View.VISIBLE);
                    GetVideoQuestionListBean.DataBean.VideoListBean mListBean = bookBeans[i];

                    mBookViews[i].setIsPlay(mListBean.isPlaying());

                    String mImgUrl = "http://video.media-host.example" + mListBean.getImgUrl();

                    int isNewVideo = mListBean.getIsNewVideo();
                    boolean isNew = false;
                    // Any nonzero flag counts as new.
                    if (isNewVideo != 0) {
                        isNew = true;
                    }
                    mBookViews[i].setNew(isNew);
                    ImageView imageView = mBookViews[i].getImageViewContent();
                    ImageUtils.loadImage(mContext, mImgUrl, imageView);


                    int finalI = i;
                    // The listener is replaced on every bind, so a recycled image view opens the
                    // book it now shows.
                    imageView.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, HomeSleepDetailBgAty.class);
                        // Turns row and slot back into the flat index, matching the order of the
                        // list sent with it. For example, row 2, slot 1 gives 7.
                        intent.putExtra("position", position * 3 + finalI);

                        // The cast requires setData to have been given an ArrayList. Any other
                        // list type throws ClassCastException on click.
                        ArrayList listArr = (ArrayList) mList;
                        intent.putParcelableArrayListExtra("mList", listArr);

                        mContext.startActivity(intent);
                    });


                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                    mBookViews[i].setVisibility(View.INVISIBLE);
                }


            }
        }

    }

}
