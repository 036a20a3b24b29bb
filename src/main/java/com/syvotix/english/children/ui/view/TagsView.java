/*
 * A grid of twelve tag images, three rows of four columns from view_tags_row, from which the user
 * picks at most three tags. The constructor collects the image views in row order. setTags binds
 * each slot by index to an entry of the tag list, loads its normal and selected images, and
 * installs a toggle listener. getTagList maps the selected slots back to tag names through that
 * same index, so setTags must run before getTagList.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetUserTagsListBean;
import com.syvotix.english.children.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsView extends LinearLayout {

    private Context mContext;
    private List<ImageView> mImageViewList = new ArrayList<>();
    /**
     * Upper bound on mSelectedNum. With three slots selected, taps on unselected slots are
     * ignored, while deselecting still works.
     */
    private static final int MAX_NUM = 3;
    private int mSelectedNum;
    private List<GetUserTagsListBean.DataBean.TagListBean> mTagList;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_tags_row, this);

        mImageViewList.clear();
        addRows(this);
    }

    private void addRows(View itemView) {
        LinearLayout row1 = findViewById(R.id.tags_row1);
        LinearLayout row2 = findViewById(R.id.tags_row2);
        LinearLayout row3 = findViewById(R.id.tags_row3);

        addColumus(row1);
        addColumus(row2);
        addColumus(row3);
    }

    /**
     * Appends four columns per row, so after addRows the list holds twelve views at index row * 4
     * + column, counting from zero. For example, the second row's third column is index 6.
     */
    private void addColumus(LinearLayout row) {
        ImageView column1 = row.findViewById(R.id.tags_column1);
        ImageView column2 = row.findViewById(R.id.tags_column2);
        ImageView column3 = row.findViewById(R.id.tags_column3);
        ImageView column4 = row.findViewById(R.id.tags_column4);

        mImageViewList.add(column1);
        mImageViewList.add(column2);
        mImageViewList.add(column3);
        mImageViewList.add(column4);
    }

    public void setTags(List<GetUserTagsListBean.DataBean.TagListBean> tagList) throws ArrayIndexOutOfBoundsException {
        this.mTagList = tagList;
        // If the list has fewer than twelve entries, get throws at the first missing index and the
        // catch ends binding there. Later slots keep no image or listener; for example, five tags
        // bind only slots 0 to 4.
        try {
            for (int i = 0; i < mImageViewList.size(); i++) {
                // 每个标签两张图：普通状态与选中状态
                String outUrl = "http://video.media.example" + tagList.get(i).getOutImagePath();
                String inUrl = "http://video.media.example" + tagList.get(i).getInImagePath();
                ImageView imageView = mImageViewList.get(i);
                ImageUtils.setSelectorFromUrls(mContext, outUrl, inUrl, imageView);
                imageView.setOnClickListener(v -> {
                    // Selecting checks the limit before incrementing, so the count cannot pass
                    // MAX_NUM. Deselecting always decrements.
                    boolean isSelected = v.isSelected();
                    if (!isSelected) {
                        if (mSelectedNum >= MAX_NUM) {
                            return;
                        }
                        mSelectedNum++;
                    } else {
                        mSelectedNum--;
                    }
                    v.setSelected(!isSelected);
                });
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public List<String> getTagList() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < mImageViewList.size(); i++) {
            if (mImageViewList.get(i).isSelected()) {
                tags.add(mTagList.get(i).getTagName());
            }
        }
        return tags;
    }
}
