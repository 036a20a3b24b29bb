/*
 * Lets the user pick favourite tags for their child and submit them. On creation it fetches the
 * available tags from the presenter and hands them to the custom tags view. Submitting combines
 * the selected tags with one optionally typed tag and sends them through the presenter. A success
 * code opens the index screen and closes this one. Both requests show a progress dialog on start
 * and dismiss it on error or completion.
 */
package com.syvotix.english.children.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.ChangeBabyTagsBean;
import com.syvotix.english.children.bean.GetUserTagsListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.TagsPresenter;
import com.syvotix.english.children.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsAty extends BaseActivity<TagsPresenter> implements TagsView {


    private com.syvotix.english.children.ui.view.TagsView mTagsView;
    private View mSubmitBt;
    private EditText mTagsEt;

    @Override
    protected TagsPresenter createPresenter() {
        return new TagsPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_tags);
        mTagsView = findViewById(R.id.tags_view);
        mSubmitBt = findViewById(R.id.tags_start_study_view);
        mTagsEt = findViewById(R.id.tags_input_et);

        findViewById(R.id.tags_back_iv).setOnClickListener(v -> finish());
        mSubmitBt.setOnClickListener(v -> {
            // The typed text is trimmed and added as one extra tag only when non-blank;
            // spaces-only input adds nothing. It is appended to the list returned by the view, not
            // to a separate copy made here.
            final List<String> tagList = mTagsView.getTagList();
            final Editable userInputNewOneTag = mTagsEt.getText();
            if (userInputNewOneTag != null) {
                String str = userInputNewOneTag.toString().trim();
                if (!str.isEmpty()) {
                    tagList.add(str);
                }
            }
            // With no selected and no typed tag, a toast is shown and no request is sent.
            if (tagList.size() == 0) {
                ToastUtils.show("请至少选择或填写一个您喜欢的标签");
                return;
            }

            mPresenter.getChangeBabyTagsBean(tagList, new NetObserver<ChangeBabyTagsBean>() {
                @Override
                protected void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onNext(ChangeBabyTagsBean bean) {
                    // A non-zero code only shows a toast and the user stays on this screen; code 0
                    // moves on to the index.
                    if (bean.getCode() != 0)
                        ToastUtils.show("数据异常");
                    else {
                        Intent intent = new Intent(mContext, IndexAty.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponseException e) {
                    dismissProgressDialog();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        });

        // Runs once per creation; the submit button works on whatever the tags view holds, even
        // before this load finishes.
        mPresenter.getGetUserTagsListBean(new NetObserver<GetUserTagsListBean>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(GetUserTagsListBean bean) {
                // Only a zero code passes the tag list to the view; otherwise a toast is shown and
                // the view stays empty.
                if (bean.getCode() != 0)
                    ToastUtils.show("数据异常");
                else {
                    List<GetUserTagsListBean.DataBean.TagListBean> tagList = bean.getData().getTagList();
                    List imageUrls = new ArrayList();
                    List imageUrlsOut = new ArrayList();
                    List imageUrlsIn = new ArrayList();
                    // For each tag, the host prefix is joined with its out-image and in-image
                    // paths, giving two lists in the same order as the tags.
                    for (int i = 0; i < tagList.size(); i++) {
                        imageUrlsOut.add("http://video.kids-app.example" + tagList.get(i).getOutImagePath());
                        imageUrlsIn.add("http://video.kids-app.example" + tagList.get(i).getInImagePath());
                    }
                    imageUrls.add(imageUrlsOut);
                    imageUrls.add(imageUrlsIn);
                    try {
                        mTagsView.setTags(tagList);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected boolean initImmersion() {
        return true;
    }
}
