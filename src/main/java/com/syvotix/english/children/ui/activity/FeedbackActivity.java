/*
 * Collects free-text feedback and a phone number, shows a live length counter against a
 * 200-character limit, and submits the feedback through the presenter. The device brand, model, OS
 * version and app version are sent with it. The send button's style follows whether the content is
 * empty. On submit, the phone is validated first, then the content, and only then is the request
 * sent. A progress dialog stays up from the request's start until its error or completion.
 */
package com.syvotix.english.children.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.FeedbackBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.FeedbackPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.StringUtils;
import com.syvotix.english.children.util.SystemUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.et_feedback_content)
    EditText mEtContent;
    @BindView(R.id.dbv_feedback_save)
    DesignBtnView mBtnView;
    @BindView(R.id.et_feekback_phone)
    EditText mEtPhoneEmail;
    @BindView(R.id.tv_length_count)
    TextView mTvLengthcount;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_feedback);
        // Binding must happen before initView, because the watcher reads mEtContent, mBtnView and
        // mTvLengthcount.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        this.mEtContent.addTextChangedListener(new TextWatcher() {
            // temp keeps the latest text from onTextChanged so afterTextChanged can read its
            // length; editStart and editEnd keep the cursor range used when trimming over-limit
            // input.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChanged: ");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                Log.e(TAG, "onTextChanged: ");
            }

            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: ");
                // Style 0 while the field is empty, style 1 once it holds any character.
                if (mEtContent.getText().toString().isEmpty()) {
                    mBtnView.setStyle(0);
                } else {
                    mBtnView.setStyle(1);
                }
                this.editStart = mEtContent.getSelectionStart();
                this.editEnd = mEtContent.getSelectionEnd();

                // For example, 37 characters typed shows "37/200".
                mTvLengthcount.setText(temp.length() + "/200");
                int i = 200;
                // Over the limit, the excess characters before the cursor start, through the cursor
                // end, are deleted, the field is rewritten and the cursor is put where they began;
                // setText re-enters this watcher, which recomputes style and counter for the
                // shortened text.
                if (temp.length() > i) {
                    ToastUtils.showToast(mContext, "你输入的字数已经超过了限制！");
                    int deleteStart = Math.max(0, this.editStart - (temp.length() - i));
                    s.delete(deleteStart, this.editEnd);
                    int tempSelection = deleteStart;
                    mEtContent.setText(s);
                    mEtContent.setSelection(tempSelection);
                }
            }
        });
    }

    @OnClick(R.id.dbv_feedback_save)
    public void onViewClicked() {
        // Both inputs are trimmed before validation and sending.
        String content = this.mEtContent.getText().toString().trim();
        String phone = this.mEtPhoneEmail.getText().toString().trim();
        // basename, imie and ver describe the device and app and travel alongside the feedback
        // text.
        String basename = SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemModel();
        String imie = "Android " + SystemUtils.getSystemVersion();
        String ver = SystemUtils.getAppVersionName(mContext);
        // Phone is checked before content, so when both are invalid only the phone message
        // appears.
        if (!StringUtils.checkPhone(phone)) {
            ToastUtils.show("请输入正确手机号码！");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容！");
            return;
        }
        // The dialog is shown in onStart and dismissed on either error or completion, so every
        // outcome closes it.
        mPresenter.getFeedbackBean(content, phone, basename, imie, ver, new NetObserver<FeedbackBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(FeedbackBean bean) {
                // Code 0 closes the screen; the server's message is toasted in every case, success
                // or not.
                if (bean.getCode() == 0) {
                    finish();
                }
                ToastUtils.show(bean.getMsg());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

}
