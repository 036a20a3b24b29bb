/*
 * Shows one public English class as a full page. The fragment inflates a single item layout, and a
 * ViewHolder fills it from a class bean kept in the arguments. The button on that layout either
 * signs the child up or opens the classroom, both through presenter network calls. Their observers
 * show and hide the host activity's progress dialog and update the bean and view on success. A
 * SIGNUP event carrying this page's index also marks the class as signed up, so each page built
 * with its own index reacts only to its own events. onCreateView must run before onViewCreated or
 * distributeEvent, because both use the holder it creates.
 */
package com.syvotix.english.children.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.activity.public_class.PublicClassDetailsAty;
import com.syvotix.english.children.ui.view.RatioImageView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * Describe : 公开课界面.
 */
@SuppressLint("ValidFragment")
public class PublicClassFragmentV2 extends BaseFragment<PublicClassFragmentV2Presenter> {

    /**
     * Also serves as the argument key under which newInstance stores the page index.
     */
    private static final String TAG = "PublicClassFragmentV2";
    /**
     * Taken in onCreate; the sign-up and classroom callbacks cast it to BaseActivity, so the host
     * activity must be one.
     */
    private Context mContext;
    private ViewHolder mViewHolder;
    /**
     * Bean read from the "OpenClassListBean" argument; a successful sign-up and a matching SIGNUP
     * event both change its sign-up flag in place before re-rendering.
     */
    private GetOpenClassListByChildEnglish.DataBean.OpenClassListBean mData;
    /**
     * Page index compared with SIGNUP event payloads and forwarded to the details screen.
     */
    private int mFragmentIndex;
    Unbinder unbinder;

    /**
     * Stores only the index; onViewCreated reads the bean from the same arguments bundle under
     * "OpenClassListBean", so it has to be added there before the view is created.
     */
    public static PublicClassFragmentV2 newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG,index);
        PublicClassFragmentV2 fragment = new PublicClassFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // getArguments() is null when no bundle was set, so the fragment needs to be created
        // through newInstance or given an equivalent bundle.
        mFragmentIndex = getArguments().getInt(TAG);
    }

    @Override
    protected PublicClassFragmentV2Presenter createPresenter() {
        return new PublicClassFragmentV2Presenter<>(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_public_class_item_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The holder binds its own annotated view fields to this same inflated view in its
        // constructor.
        mViewHolder = new ViewHolder(getContext(), view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the argument is absent, mData is null and notify's NullPointerException handler logs
        // the failure instead of letting it crash.
        mData = (GetOpenClassListByChildEnglish.DataBean.OpenClassListBean) getArguments().get("OpenClassListBean");
        mViewHolder.notify(mData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView running without a bind from onCreateView.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void distributeEvent(final EventMsg msg) {
        // Tags other than "SIGNUP" are ignored.
        switch (msg.getTag()) {
            case "SIGNUP":
                // The payload must be an Integer page index; for example, an event carrying 3
                // arriving on the page with index 2 returns with no change.
                if ((Integer) msg.getMessage() != mFragmentIndex)
                    return;
                // Updating the local flag re-renders the button as the classroom entry without
                // reloading any list.
                mData.setIsSignUp(1);
                mViewHolder.notify(mData);
                break;
        }
    }

    /**
     * Binds the item layout's views and turns a class bean into the page: text fields, cover
     * image, three tabs sharing one text area, and an action button whose label follows lesson and
     * sign-up status. It is an inner class, so it reads the fragment's mFragmentIndex and calls
     * its signup and attendClass.
     */
    class ViewHolder {
        private Context mContext;
        private View mRootView;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.img_iv)
        RatioImageView mImgIv;
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.tv_teach_target)
        TextView mTvTeachTarget;
        @BindView(R.id.tv_teach_time)
        TextView mTvTeachTime;
        @BindView(R.id.tv_teach_name)
        TextView mTvTeachName;
        @BindView(R.id.tv_lsjj)
        TextView mTvLsjj;
        @BindView(R.id.tv_kcxq)
        TextView mTvKcxq;
        @BindView(R.id.tv_kcld)
        TextView mTvKcld;
        @BindView(R.id.iv_text_bg)
        ImageView mIvTextBg;
        @BindView(R.id.tv_text)
        TextView mTvText;
        @BindView(R.id.btn_commit)
        Button mBtnCommit;

        /**
         * Texts for the three tabs, indexed by setClick's position: 0 teacher synopsis, 1 course
         * synopsis, 2 highlights.
         */
        String[] arr = new String[3];

        ViewHolder(Context context, View rootView) {
            mContext = context;
            mRootView = rootView;
            ButterKnife.bind(this, mRootView);
        }

        @SuppressLint("SetTextI18n")
        public void notify(GetOpenClassListByChildEnglish.DataBean.OpenClassListBean bean) {
            try {
                int openClassid = bean.getOpenClassid();
                String pathImg = bean.getPathImg();
                String subtitle = bean.getSubtitle();
                String synopsis = bean.getSynopsis();
                String highlights = bean.getHighlights();
                String teachSynopsis = bean.getTeachSynopsis();
                bean.getCurrentPrice();
                bean.getOriginalPrice();
                String applyCrowd = bean.getApplyCrowd();
                String dateTime = bean.getDateTime();
                String teachName = bean.getTeachName();
                int lessonStatus = bean.getLessonStatus();
                int isSignUp = bean.getIsSignUp();
                int signUpCount = bean.getSignUpCount();
                // The label is the sign_count string followed directly by the number, e.g. the
                // string then "12".
                mTvCount.setText(getString(R.string.sign_count) + signUpCount);

                // Prefixing "" turns a null field into the text "null" rather than throwing.
                arr[0] = "" + teachSynopsis;
                arr[1] = "" + synopsis;
                arr[2] = "" + highlights;

                mTitleTv.setText("" + subtitle);
                // pathImg is appended directly to the fixed host prefix with no separator added.
                ImageUtils.loadImage(mContext, "http://video.example" + pathImg, mImgIv);
                mTvTeachTarget.setText("" + applyCrowd);
                mTvTeachTime.setText("" + dateTime);
                mTvTeachName.setText("" + teachName);
                setApplyble(lessonStatus, isSignUp);
                // Status is read from the bean at click time, not from the locals above, so after
                // a sign-up flips the bean the same listener sends the next click to attendClass.
                // Clicks in any other lesson status do nothing.
                mBtnCommit.setOnClickListener(view -> {
                    int lessonStatus1 = bean.getLessonStatus();
                    int isSignUp1 = bean.getIsSignUp();
                    if (lessonStatus1 == 1) {// 正在进行时
                        if (isSignUp1 == 0) { // 未报名
                            // openClassid was captured when notify ran and is the same id as the
                            // bean's.
                            signup(openClassid);
                        } else {    // 已报名
                            attendClass(bean.getOpenClassid());
                        }
                    }
                });
                mTvLsjj.setOnClickListener(view -> setClick(0));
                mTvKcxq.setOnClickListener(view -> setClick(1));
                mTvKcld.setOnClickListener(view -> setClick(2));
                mImgIv.setOnClickListener(view -> startDetailsAty(openClassid));

                // Each render resets the tab area to the first tab.
                setClick(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Logger.e("嘘~空指针哦");
            }
        }

        @SuppressLint("SetTextI18n")
        private void setClick(int position) {
            // All three tabs are reset to the outlined style first, so exactly one ends
            // highlighted for positions 0 to 2; any other position leaves all of them outlined and
            // the text unchanged.
            mTvLsjj.setTextColor(getResources().getColor(R.color.orange_F78C56));
            mTvLsjj.setBackground(getResources().getDrawable(R.drawable.shape_rim_orange));
            mTvKcxq.setTextColor(getResources().getColor(R.color.orange_F78C56));
            mTvKcxq.setBackground(getResources().getDrawable(R.drawable.shape_rim_orange));
            mTvKcld.setTextColor(getResources().getColor(R.color.orange_F78C56));
            mTvKcld.setBackground(getResources().getDrawable(R.drawable.shape_rim_orange));

            switch (position) {
                case 0:
                    mTvLsjj.setBackground(getResources().getDrawable(R.drawable.shape_rim_solid_orange));
                    mTvLsjj.setTextColor(getResources().getColor(R.color.white));
                    mTvText.setText("" + arr[0]);
                    mIvTextBg.setImageResource(R.drawable.p_c_bg1);
                    break;
                case 1:
                    mTvKcxq.setBackground(getResources().getDrawable(R.drawable.shape_rim_solid_orange));
                    mTvKcxq.setTextColor(getResources().getColor(R.color.white));
                    mTvText.setText("" + arr[1]);
                    mIvTextBg.setImageResource(R.drawable.p_c_bg2);
                    break;
                case 2:
                    mTvKcld.setBackground(getResources().getDrawable(R.drawable.shape_rim_solid_orange));
                    mTvKcld.setTextColor(getResources().getColor(R.color.white));
                    mTvText.setText("" + arr[2]);
                    mIvTextBg.setImageResource(R.drawable.p_c_bg3);
                    break;
            }
        }

        /**
         * Passes the page index under "index", the same value distributeEvent compares SIGNUP
         * payloads against.
         */
        private void startDetailsAty(int _class_id) {
            Intent intent = new Intent(mContext, PublicClassDetailsAty.class);
            intent.putExtra("KEY_CLASS_ID", _class_id);
            intent.putExtra("index", mFragmentIndex);
            mContext.startActivity(intent);
        }

        /**
         * Example: lessonStatus 1 with isSignUp 0 gives an enabled sign-up button; 1 with 1 gives
         * an enabled classroom button; 2 gives a disabled full label.
         */
        private void setApplyble(int lessonStatus, int isSignUp) {
            switch (lessonStatus) {
                case 1:
                    mBtnCommit.setEnabled(true);
                    // An isSignUp other than 0 or 1 leaves the label and colors from the previous
                    // render while the button stays enabled.
                    switch (isSignUp) {
                        case 0:
                            mBtnCommit.setText(R.string.want_signup);
                            mBtnCommit.setTextColor(Color.WHITE);
                            mBtnCommit.setBackgroundResource(R.drawable.shape_corners_left_right_orange);
                            break;
                        case 1:
                            mBtnCommit.setText(R.string.in_class_room);
                            mBtnCommit.setTextColor(mContext.getResources().getColor(R.color.orange_f88c56));
                            mBtnCommit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                            break;
                    }
                    break;
                case 2:// 已满员
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setText(R.string.class_filled);
                    mBtnCommit.setTextColor(Color.WHITE);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    break;
                // Any other status, including 0, shows a disabled class-ended label.
                default:
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setText(R.string.class_end);
                    mBtnCommit.setTextColor(Color.WHITE);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    break;
            }
        }
    }

    /**
     * 报名
     *
     * @param openClassId 公开课ID
     */
    private void signup(int openClassId) {
        // The id goes to the presenter as a string. The progress dialog opens in onStart and is
        // closed by onError or onComplete.
        mPresenter.getAddSignUp(openClassId + "", new NetObserver<AddSignUp>() {
            @Override
            protected void onStart() {
                ((BaseActivity) mContext).showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                ((BaseActivity) mContext).dismissProgressDialog();
            }

            @Override
            public void onNext(AddSignUp addSignUp) {
                // A non-zero code ends with a generic toast; onComplete still closes the dialog.
                if (addSignUp.getCode() != 0) {
                    ToastUtils.show("数据有误");
                    return;
                }
                AddSignUp.DataBean data = addSignUp.getData();
                int info = data.getData();
                String msg = data.getMsg();
                // The server message is shown before any check, so refusal reasons reach the user
                // too.
                ToastUtils.show("" + msg);
                // A message containing 已满 stops here even when the data code would otherwise allow
                // the update.
                if (msg != null && msg.contains("已满"))    // 异常返回.
                    return;
                // Codes -1, 2, 4, 5, 7, 8 and 10 leave local state alone; any other value marks
                // the class signed up. For example, info 5 only shows the toast, while info 3
                // flips the bean and re-renders.
                switch (info) {
                    case -1:
                    case 2:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                        return;
                    default:
                        break;
                }

                mData.setIsSignUp(1);// 更改本地 状态为 "已报名"
                mViewHolder.notify(mData);
            }

            @Override
            public void onComplete() {
                ((BaseActivity) mContext).dismissProgressDialog();
            }
        });
    }

    /**
     * 参与课程
     *
     * @param openClassId 公开课ID
     */
    private void attendClass(int openClassId) {
        // Requests classroom entry and opens the returned URL, with the same dialog handling as
        // signup.
        mPresenter.getGetIntoClassroom(openClassId + "", new NetObserver<GetIntoClassroom>() {
            @Override
            protected void onStart() {
                ((BaseActivity) mContext).showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                ((BaseActivity) mContext).dismissProgressDialog();
                ToastUtils.show("数据异常");
            }

            @Override
            public void onNext(GetIntoClassroom getIntoClassroom) {
                int errCode = getIntoClassroom.getCode();
                if (errCode != 0) {
                    // For example, code 3 shows the message followed by " (3)".
                    ToastUtils.show("数据异常" + " (" + errCode + ")");
                    return;
                }

                GetIntoClassroom.DataBean data = getIntoClassroom.getData();
                int intoClassroomCode = data.getData();
                // A data value of -1 shows the server's message instead of opening anything.
                if (intoClassroomCode == -1) {
                    ToastUtils.show(data.getMsg() + "");
                    return;
                }
                String url = data.getUrl();
                // A blank or whitespace-only URL is refused before parsing.
                if (url == null || "".equals(url.trim())) {
                    ToastUtils.show("打开失败, 请尝试联系客服.");
                    return;
                }
                Intent intent = new Intent();
                // This is the value of Intent.ACTION_VIEW; the system picks an app able to open
                // the URI, and startActivity throws ActivityNotFoundException if there is none.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
            }

            @Override
            public void onComplete() {
                ((BaseActivity) mContext).dismissProgressDialog();
            }
        });
    }
}
