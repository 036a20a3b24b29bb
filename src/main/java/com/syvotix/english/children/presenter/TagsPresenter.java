package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.ChangeBabyTagsBean;
import com.syvotix.english.children.bean.GetUserTagsListBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.TagsView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the tags a child can choose and saves the chosen ones.
 */
public class TagsPresenter<V extends TagsView> extends BasePresenter<V> {
    public TagsPresenter(@NonNull V view) {
        super(view);
    }

    public void getGetUserTagsListBean(NetObserver<GetUserTagsListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetUserTagsList");
        subscribe(mApiService.getGetUserTagsListBean(map), observer);
    }

    /**
     * The tag names go as one JSON array of strings, so a typed tag may hold any character.
     */
    public void getChangeBabyTagsBean(List<String> tags, NetObserver<ChangeBabyTagsBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "ChangeBabyTags");
        map.put("TagList", new Gson().toJson(tags));
        subscribe(mApiService.getChangeBabyTagsBean(map), observer);
    }
}
