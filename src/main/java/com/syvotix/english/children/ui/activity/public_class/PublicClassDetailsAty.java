/*
 * Shows the details of one public class. The launching intent supplies a class id and a list
 * index, class info is loaded through the presenter, and the result fills the text sections and
 * the teacher list. The class status and sign-up flag set the label and enabled state of the
 * single action button. Clicking it either signs the user up or opens the classroom link in an
 * external viewer. A successful sign-up updates the local bean and posts a SIGNUP event with the
 * index over RxBus. Every request shows a progress dialog on start and dismisses it on error or
 * completion.
 */
package com.syvotix.english.children.ui.activity.public_class;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PublicClassDetailsPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.adapter.PublicClassRvAdapter;
import com.syvotix.english.children.ui.decoration.CutDecoration;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.RatioImageView;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class PublicClassDetailsAty extends BaseActivity<PublicClassDetailsPresenter> implements PublicClassDetailsView {

    @BindView(R.id.title_tv)
    TitleView mAtyPublicClassDetailsTitleTv;
    @BindView(R.id.img_iv)
    RatioImageView mImgIv;
    @BindView(R.id.public_class_det_teac_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.class_desc_tv)
    TextView mClassDescTv;
    @BindView(R.id.class_light_tv)
    TextView mClassLightTv;
    @BindView(R.id.applicable_crowd_tv)
    TextView mApplicableCrowdTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.time_desc_tv)
    TextView mTimeDescTv;
    @BindView(R.id.design_btv)
    DesignBtnView mDesignBtv;
    @BindView(R.id.img_fl)
    FrameLayout mImgFl;
    @BindView(R.id.kcjj_ll)
    LinearLayout mKcjjLl;
    @BindView(R.id.kcld_ll)
    LinearLayout mKcldLl;
    @BindView(R.id.lsjj_ll)
    LinearLayout mLsjjLl;

    private PublicClassRvAdapter mAdapter;
    /**
     * Position passed back in the SIGNUP event; -1 means the extra was missing.
     */
    private int mIndex;
    /**
     * Class id sent with every request; 0 means the extra was missing.
     */
    private int mClassId;
    /**
     * First class entry from the info response. It stays null until initData's onNext assigns it,
     * and onViewClicked reads status and sign-up state from it.
     */
    private GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean mDataBean;
    @BindView(R.id.syrq_ll)
    LinearLayout mSyrqLl;
    @BindView(R.id.zbsj_ll)
    LinearLayout mZbsjLl;

    @Override
    protected PublicClassDetailsPresenter createPresenter() {
        return new PublicClassDetailsPresenter(this);
    }

    @Override
    protected boolean initImmersion() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_public_class_details);
        // Binding must happen before initView, which uses mRecyclerView.
        ButterKnife.bind(this);
        // Invalid extras show a toast and close the screen, and the return skips the network load
        // entirely.
        if (!getPreAtyData()) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        // initView runs first so that mAdapter exists when the response's onNext calls setList.
        initView();
        initData();
    }

    /**
     * Returns false when either extra is absent or holds its sentinel. For example,
     * KEY_CLASS_ID=12 with no "index" extra gives mIndex=-1, so the method returns false.
     */
    private boolean getPreAtyData() {
        Intent intent = getIntent();
        mClassId = intent.getIntExtra("KEY_CLASS_ID", 0);
        mIndex = intent.getIntExtra("index", -1);
        return !(mClassId == 0 || mIndex == -1);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The class id is sent as its decimal string, e.g. 12 becomes "12".
        mPresenter.getGetOpenClassInfo(mClassId + "", new NetObserver<GetOpenClassInfo>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetOpenClassInfo data) {
                int code = data.getCode();
                // Only code 0 fills the page; any other code shows a toast that includes the code.
                if (code == 0) {
                    List<GetOpenClassInfo.DataBeanX.OpenClassListBean> openClassList = data.getData().getOpenClassList();
                    // Only the first bean of the first list entry is used.
                    mDataBean = openClassList.get(0).getData().get(0);
                    // Only NullPointerException is caught. Any null getter result stops the
                    // remaining setters, which keep their layout defaults, and the error is
                    // logged.
                    try {

                        // The server returns a relative path, which is appended to a fixed host
                        // prefix.
                        ImageUtils.loadImage(mContext, "http://video.media-host.example" + mDataBean.getPathImg(), mImgIv);

                        List<GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean.TeacherListBean> teacherList = mDataBean.getTeacherList();
                        mAdapter.setList(teacherList);

                        String synopsis = mDataBean.getSynopsis();
                        // Concatenating with "" turns null into the literal text null. The row
                        // below is hidden in that case, so that text is never visible; the same
                        // pattern repeats for each section.
                        mClassDescTv.setText(synopsis + "");
                        if (synopsis == null || "".equals(synopsis)) {
                            mKcjjLl.setVisibility(View.GONE);
                        }

                        String highlights = mDataBean.getHighlights();
                        mClassLightTv.setText(highlights + "");
                        if (highlights == null || highlights.equals("")) {
                            mKcldLl.setVisibility(View.GONE);
                        }

                        String applyCrowd = mDataBean.getApplyCrowd();
                        mApplicableCrowdTv.setText(applyCrowd + "");
                        if (applyCrowd == null || applyCrowd.equals("")) {
                            mSyrqLl.setVisibility(View.GONE);
                        }


                        String dateTime = mDataBean.getDateTime();
                        mTimeTv.setText(dateTime + "");
                        // The hint text is fixed; only the time value comes from the server.
                        mTimeDescTv.setText("报名成功的用户在直播前半小时可进入教室");
                        if (dateTime == null || dateTime.equals("")) {
                            mZbsjLl.setVisibility(View.GONE);
                        }

                        // The initial button state follows the server's status and sign-up flag.
                        int status = mDataBean.getStatus();
                        int isSignUp = mDataBean.getIsSignUp();
                        setApplyble(status, isSignUp);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Logger.e("空指针哦");
                    }

                } else {
                    ToastUtils.show("数据异常 (" + code + ")");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });

    }

    private void initView() {
        mAdapter = new PublicClassRvAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new CutDecoration());
        // The LinearLayoutManager with no orientation argument lays the teachers out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Maps status and sign-up state to the button. Status 1 enables it with style 1: sign-up state
     * 0 shows the sign-up label, 1 shows the in-classroom label, and any other value leaves the
     * text unchanged. Status 2 disables it with the class-filled label. Any other status, such as
     * 0 or 3, disables it with the class-ended label. Both disabled cases use style 0.
     */
    private void setApplyble(int status, int signUpState) {
        switch (status) {
            case 1:
                mDesignBtv.setEnabled(true);
                switch (signUpState) {
                    case 0:
                        mDesignBtv.setText(getResources().getString(R.string.signup_now));
                        break;
                    case 1:
                        mDesignBtv.setText(getResources().getString(R.string.in_class_room));
                        break;
                }
                mDesignBtv.setStyle(1);
                break;
            case 2:
                mDesignBtv.setEnabled(false);
                mDesignBtv.setText(getResources().getString(R.string.class_filled));
                mDesignBtv.setStyle(0);
                break;
            default:
                mDesignBtv.setEnabled(false);
                mDesignBtv.setText(getResources().getString(R.string.class_end2));
                mDesignBtv.setStyle(0);
        }
    }

    @OnClick(R.id.design_btv)
    public void onViewClicked(View view) {
        // The state is read from mDataBean rather than from the button, so it reflects any earlier
        // successful sign-up.
        if (view.getId() == R.id.design_btv) {
            if (mDataBean == null) {
                return;
            }
            int status = mDataBean.getStatus();
            int isSignUp = mDataBean.getIsSignUp();
            // Statuses 0 and 2 do nothing. With status 1, a nonzero isSignUp opens the classroom,
            // and 0 starts a sign-up.
            if (status == 0 || status == 2) {
                return;
            }
            if (isSignUp != 0) {
                attendClass();
            } else {
                signup(mClassId);
            }
        }
    }

    private void signup(int classId) {
        mPresenter.getAddSignUp(classId + "", new NetObserver<AddSignUp>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(AddSignUp data) {
                // On code 0 the server message is always shown first, whatever the result value.
                if (data.getCode() == 0) {
                    AddSignUp.DataBean dataX = data.getData();
                    int data1 = dataX.getData();
                    String msg = dataX.getMsg();
                    ToastUtils.show(msg + "");
                    // A message containing 已满 returns before the switch, so local state stays
                    // unchanged.
                    if (msg != null && msg.contains("已满")) return;
                    // Result values 4, 10, 8, 7, 2, -1 and 5 leave the page as it was. Any other
                    // value, e.g. 1, counts as a successful sign-up.
                    switch (data1) {
                        case 4:
                        case 10:
                        case 8:
                        case 7:
                        case 2:
                        case -1:
                        case 5:
                            break;
                        default:
                            // The button switches to the in-classroom label, and setting the bean
                            // flag to 1 routes the next click to attendClass.
                            setApplyble(1, 1);
                            mDataBean.setIsSignUp(1);
                            // Listeners receive mIndex, so they can tell which list position was
                            // signed up.
                            RxBus.getInstance().post(new EventMsg<>("SIGNUP", mIndex));
                    }
                } else {
                    ToastUtils.show("数据有误");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    private void attendClass() {
        mPresenter.getGetIntoClassroom(mClassId + "", new NetObserver<GetIntoClassroom>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
                // Unlike the other requests, a failure here also shows a toast.
                ToastUtils.show("数据异常");
            }

            @Override
            public void onNext(GetIntoClassroom data) {
                int code = data.getCode();
                if (code != 0) {
                    ToastUtils.show("数据异常 (" + code + ")");
                    return;
                }
                GetIntoClassroom.DataBean dataX = data.getData();
                // An inner value of -1 means entry was refused, and the server's message explains
                // why.
                if (dataX.getData() == -1) {
                    ToastUtils.show(dataX.getMsg() + "");
                    return;
                }
                String url = dataX.getUrl();
                // Trimming makes a whitespace-only URL count as empty.
                if (url != null && !"".equals(url.trim())) {
                    Intent intent = new Intent();
                    // This action string is Intent.ACTION_VIEW, so the system chooses an app that
                    // handles the URL's scheme.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    ToastUtils.show("链接有误, 请尝试联系客服.");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
