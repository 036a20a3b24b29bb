/*
 * Shows a landscape, swipeable carousel of open classes for the current user. On creation it binds
 * views, configures the pager with an empty adapter, then asks the presenter for the class list
 * using the stored user id. A response with code 0 turns each list entry into one fragment
 * carrying that entry as a parcelable argument, and the fragments are handed to the shared
 * adapter; any other code only shows a toast. The progress dialog opened when the request starts
 * is closed on both error and completion.
 */
package com.syvotix.english.children.ui.activity.public_class;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PublicClassV2Presenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.adapter.MyVPAdapter;
import com.syvotix.english.children.ui.fragment.PublicClassFragmentV2;
import com.syvotix.english.children.util.ScaleTransformer;
import com.syvotix.english.children.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicClassV2Aty extends BaseActivity<PublicClassV2Presenter> implements PublicClassV2View {


    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private int mPageIndex;
    private final int mPageSize = 10;
    private MyVPAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the last successful class list; it stays null until a response with code 0 arrives.
     */
    private List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> mList;

    @Override
    protected PublicClassV2Presenter createPresenter() {
        return new PublicClassV2Presenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_public_class_v2);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        initLoadNetData();
    }

    private void initLoadNetData() {
        int uid = AppUserInfo.getUID();
        // The dialog is dismissed in both onError and onComplete, so it closes whichever way the
        // request ends.
        mPresenter.getGetOpenClassListByChildEnglish(uid, new NetObserver<GetOpenClassListByChildEnglish>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetOpenClassListByChildEnglish bean) {
                int code = bean.getCode();
                switch (code) {
                    case 0:
                        mList = bean.getData().getOpenClassList();
                        // Cleared first so a repeated load replaces the pages instead of
                        // appending; for a list of three entries, fragments 0, 1 and 2 are built,
                        // each with its entry under the key "OpenClassListBean".
                        mFragmentList.clear();
                        for (int i=0;i<mList.size();++i) {
                            GetOpenClassListByChildEnglish.DataBean.OpenClassListBean openClassListBean = mList.get(i);
                            PublicClassFragmentV2 publicClassFragmentV2 = PublicClassFragmentV2.newInstance(i);
                            Bundle bundle = publicClassFragmentV2.getArguments();
                            bundle.putParcelable("OpenClassListBean",openClassListBean);
                            publicClassFragmentV2.setArguments(bundle);
                            mFragmentList.add(publicClassFragmentV2);
                        }
                        // setData gives the adapter the new fragments, and setting the adapter on
                        // the pager again makes it rebuild its pages from that list.
                        mAdapter.setData(mFragmentList);
                        mViewPager.setAdapter(mAdapter);
                        break;
                    default:
                        // Non-zero codes leave any earlier pages untouched and show the code in
                        // the toast.
                        ToastUtils.show("数据异常 (" + code + ")");
                        break;
                }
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

    @Override
    protected int initScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private void initView() {
        // The adapter is attached while still empty so the pager already has one before the data
        // arrives.
        mAdapter = new MyVPAdapter(getSupportFragmentManager());
        mViewPager.setPageTransformer(false,new ScaleTransformer());
        // A negative margin of the dp60 dimension makes neighbouring pages overlap the current one
        // so their edges stay in view, together with the ScaleTransformer applied as pages scroll.
        mViewPager.setPageMargin(- (int) getResources().getDimension(R.dimen.dp60));
        // Keeps up to two pages on each side of the current one alive, so short swipes do not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * The back arrow behaves exactly like the system back key.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
