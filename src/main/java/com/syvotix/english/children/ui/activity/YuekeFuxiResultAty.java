/*
 * Shows a result screen for a list of RecordUploadJsonBean records passed in the starting intent,
 * together with an image path and a subject id. It submits the records through VipPresenter and
 * displays an averaged score over the background image. onCreate sets the order: intent data is
 * read first, so a missing list ends the screen before any view is built. The presenter, layout
 * and bindings are then set up before the upload and the view filling that depend on them. The
 * buttons close the screen, close it and post a FUXI_AGAIN event on RxBus, or open BuyMenuAty.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EndVipReViewLearnedBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.VipPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class YuekeFuxiResultAty extends BaseActivity implements YuekeFuxiResult {
    @BindView(R.id.gsgd_result_back)
    ImageView mBackIv;
    private String mImgPath;
    @BindView(R.id.gsgd_result_jixu)
    DesignBtnView mJiXuView;
    private ArrayList<RecordUploadJsonBean> mJsonBeanList;
    @BindView(R.id.gsgd_result_one2one)
    DesignBtnView mOne2OneView;
    private VipPresenter mPresenter;
    private int mSubjectId;
    private int mSum;
    @BindView(R.id.gsgd_result_fen)
    TextView mTextView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreAtyData();
        // Only a null list ends the screen here; an empty list carries on and shows a score of 0.
        if (this.mJsonBeanList == null) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        this.mPresenter = new VipPresenter<>(this);
        setContentView(R.layout.aty_fuxi_result);
        ButterKnife.bind(this);
        // The upload result only produces toasts on failure; the score is shown without waiting
        // for it.
        postFile();
        initView();
        initData();
    }

    private void postFile() {
        this.mPresenter.postEndVipReViewLearned(this.mSubjectId, this.mJsonBeanList, new NetObserver<EndVipReViewLearnedBean>() {
            public void onError(ExceptionHandle.ResponseException e) {
                ToastUtils.show("网络连接错误");
            }

            public void onNext(EndVipReViewLearnedBean bean) {
                int code = bean.getCode();
                // Any non-zero code in the response is shown in the toast; code 0 produces no
                // message.
                if (code != 0) {
                    ToastUtils.show("结束请求提交失败 (" + code + ")");
                }
            }

            public void onComplete() {
            }
        });
    }

    private void getPreAtyData() {
        this.mJsonBeanList = getIntent().getParcelableArrayListExtra("mJsonBeanList");
        this.mImgPath = getIntent().getStringExtra("mImgPath");
        // Falls back to -1 when the intent has no subject id, and postFile still sends that value.
        this.mSubjectId = getIntent().getIntExtra("mSubjectId", -1);
        // Returning on an empty list also keeps the average below from dividing by zero.
        if (this.mJsonBeanList == null || this.mJsonBeanList.isEmpty()) {
            return;
        }
        // Example: scores 3, 4 and 5 total 12, giving 12 * 20 / 3 = 80; integer division drops any
        // remainder.
        Iterator<RecordUploadJsonBean> it = this.mJsonBeanList.iterator();
        int sum = 0;
        while (it.hasNext()) {
            // The running total is cast back to int after each addition, so any fractional part of
            // a score is dropped at that step.
            sum = (int) (sum + it.next().getScore());
        }
        // average score scaled by 20
        this.mSum = (sum * 20) / this.mJsonBeanList.size();
    }

    @SuppressLint({"SetTextI18n"})
    private void initView() {
        ((AnimationDrawable) findViewById(R.id.ll_anim_yellow_star).getBackground()).start();
        this.mTextView.setText("" + this.mSum);
        ImageUtils.loadImage(this.mContext, this.mImgPath, (ImageView) findViewById(R.id.bg_iv));
    }

    @OnClick({2131230988, 2131230990, 2131230991})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gsgd_result_back:
                finish();
                return;
            case R.id.gsgd_result_jixu:
                // finish only marks the screen to close, so the FUXI_AGAIN event is still posted
                // on the same click.
                finish();
                RxBus.getInstance().post(new EventMsg<>("FUXI_AGAIN", null));
                return;
            case R.id.gsgd_result_one2one:
                // Opens BuyMenuAty without finishing, so this screen stays on the back stack.
                startActivity(new Intent(this.mContext, BuyMenuAty.class));
                return;
            default:
                return;
        }
    }

    private void initData() {
    }

    @NonNull
    protected int initScreenOrientation() {
        return 0;
    }

    protected boolean initFullscreen() {
        return true;
    }
}
