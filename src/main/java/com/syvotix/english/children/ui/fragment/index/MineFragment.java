/*
 * Shows the profile tab: the child's and parent's avatars, the child's name, age and sex line, the
 * next lesson time, and a menu whose entries depend on the VIP level and a global reward flag.
 * Profile data comes from UserInfoPresenter in lazyLoad or from EventMsg objects in
 * distributeEvent. Both paths first write the values into the static AppUserInfo store and then
 * redraw from that store, so the views show what AppUserInfo holds. initView runs once the views
 * are bound in onCreateView and again on a VIP change event. Every bound click reaches
 * onClickSubmit, which opens a screen, logs an analytics event or offers to dial the service line.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.UserInfoPresenter;
import com.syvotix.english.children.ui.activity.AboutUsActivity;
import com.syvotix.english.children.ui.activity.AttentionRewardActivity;
import com.syvotix.english.children.ui.activity.BabyInfoActivity;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.MyComboActivity;
import com.syvotix.english.children.ui.activity.MyCourseActivity;
import com.syvotix.english.children.ui.activity.MyOrderActivity;
import com.syvotix.english.children.ui.activity.PatriarchActivity;
import com.syvotix.english.children.ui.activity.SettingActivity;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.ItemMineView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_my_baby_picture)
    ImageView mIvPicture;// 宝宝头像

    @BindView(R.id.iv_my_patriarch_picture)
    ImageView mPatriarchPicture;// 家长头像

    @BindView(R.id.tv_my_baby_name)
    TextView mTvBabyName;// 宝宝名字

    @BindView(R.id.tv_my_sign_age)
    TextView mTvBabysignAge;// 宝宝签名-年龄

    @BindView(R.id.tv_my_sign_sex)
    TextView mTvBabySignSex;// 宝宝签名-性别

    @BindView(R.id.imv_my_order)
    RelativeLayout mImOrder;// 我的订单

    @BindView(R.id.imv_my_course)
    ItemMineView mImCourse;// 我的课程

    @BindView(R.id.imv_my_combo)
    ItemMineView mImCombo;// 我的套餐

    @BindView(R.id.imv_buy_combo)
    ItemMineView mImBuyCombo;// 购买套餐

    @BindView(R.id.imv_attention_reward)
    ItemMineView mImAttentionReward;// 关注奖励

    @BindView(R.id.imv_about_us)
    ItemMineView mTmAboutUs;// 关于我们

    @BindView(R.id.imv_my_contact)
    ItemMineView mImContact;// 联系我们

    @BindView(R.id.imv_my_setting)
    ItemMineView mImsetting;// 设置

    @BindView(R.id.tv_mine_order_time)
    TextView mTvOrderTime;// 开课时间

    /**
     * Hint text that initView shows whenever the VIP level is not 2.
     */
    @BindView(R.id.tv_minevip_hint)
    TextView mTvhint;

    /**
     * Created in onViewCreated; lazyLoad dereferences it, so lazyLoad must not run before that
     * point.
     */
    private UserInfoPresenter mPresenter;
    /**
     * Last profile received from the network or from an update event; it is handed to the avatar
     * screens on click and stays null until the first one arrives.
     */
    private UserInfoBean mUserInfoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        // Needs the views bound on the line above; it draws from the values already cached in
        // AppUserInfo, so the screen has content before any request completes.
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // No request is made while the fragment has no context.
        if (getContext() == null) return;
        mPresenter.getUserInfoBean(new NetObserver<UserInfoBean>() {
            @Override
            protected void onStart() {
                // The avatars stay disabled while the request runs, so they cannot be clicked
                // until onComplete or onError enables them again.
                mIvPicture.setEnabled(false);
                mPatriarchPicture.setEnabled(false);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(UserInfoBean data) {
                // A reply that arrives after the fragment lost its context, or an empty reply,
                // changes nothing.
                if (getContext() == null) return;
                if (data == null) return;
                mUserInfoBean = data;

                String childHeadImage = data.getChildHeadImage();
                String childName = data.getChildName();
                int childAge = data.getChildAge();
                int childSex = data.getChildSex();
                String parentHeadImage = data.getParentHeadImage();
                String parentName = data.getParentName();
                int parentSex = data.getParentSex();
                // The values are stored first because setViewData reads them back from AppUserInfo
                // rather than from data.
                AppUserInfo.setUSER_NAME(childName);
                AppUserInfo.setUSER_AGE(childAge);
                AppUserInfo.setChildSex(childSex);
                AppUserInfo.setUSER_HEAD_IMAGE(childHeadImage);

                AppUserInfo.setParentName(parentName);
                AppUserInfo.setParentSex(parentSex);
                AppUserInfo.setParentHeadImage(parentHeadImage);

                // The next lesson date is shown as the server returned it and is not copied into
                // AppUserInfo.
                mTvOrderTime.setText(mUserInfoBean.getNextLessonDate());
                setViewData();
            }

            @Override
            public void onComplete() {
                mIvPicture.setEnabled(true);
                mPatriarchPicture.setEnabled(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // A failed request is not repeated here. The avatars are enabled again.
                mIvPicture.setEnabled(true);
                mPatriarchPicture.setEnabled(true);
            }
        });
    }

    /**
     * Child part first, then parent; both read only from AppUserInfo.
     */
    private void setViewData() {
        setChildViewData();
        setParentViewData();
    }

    private void setParentViewData() {
        String parentHeadImage = AppUserInfo.getParentHeadImage();
        String parentName = AppUserInfo.getParentName();
        int parentSex = AppUserInfo.getParentSex();
        // The stored image path is appended to a fixed base address; the sex and the final true
        // flag are handed to ImageUtils.loadHeadImg unchanged.
        ImageUtils.loadHeadImg(getContext(), "https://images.example" + parentHeadImage, mPatriarchPicture, parentSex, true);
    }

    private void setChildViewData() {
        String headImage = AppUserInfo.getUSER_HEAD_IMAGE();
        String userName = AppUserInfo.getUSER_NAME();
        int userAge = AppUserInfo.getUSER_AGE();
        int childSex = AppUserInfo.getChildSex();
        mTvBabyName.setText(userName);
        // Example: an age of 6 gives "我己经6岁了，", and the sex line set below completes the sentence.
        mTvBabysignAge.setText("我己经" + userAge + "岁了，");
        // Sex 1 selects the boy phrase and 0 the girl phrase; any other value leaves the earlier
        // text in place.
        if (childSex == 1) {
            mTvBabySignSex.setText("而且还是个小帅哥哦~");
        } else if (childSex == 0) {
            mTvBabySignSex.setText("而且还是个小美女哦~");
        }
        // Same loader as the parent avatar, but with false as the last argument.
        ImageUtils.loadHeadImg(getContext(), "https://images.example" + headImage, mIvPicture, childSex, false);
    }

    /**
     * Handles bus messages by tag: reward visibility, a profile update for the child or the
     * parent, or a VIP level change.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void distributeEvent(EventMsg eventMsg) {
        String tag = eventMsg.getTag();
        int type = eventMsg.getType();
        switch (tag) {
            case "ATTENTION_REWARD": // 是否显示关注奖励
                setAttentionReward();
                break;
            case "UserInfoBean": // 更新信息
                // The bean replaces mUserInfoBean for every type, even when neither branch below
                // runs.
                mUserInfoBean = (UserInfoBean) eventMsg.getMessage();
                // Type 1 updates only the child fields and views, type 2 only the parent ones; the
                // other half of AppUserInfo keeps its values.
                if (type == 1) {
                    String childHeadImage = mUserInfoBean.getChildHeadImage();
                    String childName = mUserInfoBean.getChildName();
                    int childAge = mUserInfoBean.getChildAge();
                    int childSex = mUserInfoBean.getChildSex();
                    AppUserInfo.setUSER_NAME(childName);
                    AppUserInfo.setUSER_AGE(childAge);
                    AppUserInfo.setChildSex(childSex);
                    AppUserInfo.setUSER_HEAD_IMAGE(childHeadImage);
                    setChildViewData();
                } else if (type == 2) {
                    String parentHeadImage = mUserInfoBean.getParentHeadImage();
                    String parentName = mUserInfoBean.getParentName();
                    int parentSex = mUserInfoBean.getParentSex();
                    AppUserInfo.setParentName(parentName);
                    AppUserInfo.setParentHeadImage(parentHeadImage);
                    AppUserInfo.setParentSex(parentSex);
                    setParentViewData();
                }
                break;
            case "SET_IS_VIP": // 更新VIP信息
                // initView re-reads the VIP level from AppUserInfo, so the new level appears only
                // if it was stored there before this message was posted.
                initView();
                break;
        }
    }


    /**
     * Maps the VIP level in AppUserInfo to menu visibility, then refreshes the reward entry and
     * the profile views.
     */
    private void initView() {
        int is_vip = AppUserInfo.getIS_VIP();
        switch (is_vip) {
            // Level 2: order, course and combo entries shown, hint hidden.
            case 2:
                mImOrder.setVisibility(View.VISIBLE);
                mImCourse.setVisibility(View.VISIBLE);
                mImCombo.setVisibility(View.VISIBLE);
                mTvhint.setVisibility(View.GONE);
                break;
            // Level 3: like level 2, except that the combo entry is hidden and the hint is shown.
            case 3:
                mImOrder.setVisibility(View.VISIBLE);
                mImCourse.setVisibility(View.VISIBLE);
                mImCombo.setVisibility(View.GONE);
                mTvhint.setVisibility(View.VISIBLE);
                break;
            // Any other level, for example 0, hides all three entries and shows the hint.
            default:
                mImOrder.setVisibility(View.GONE);
                mImCourse.setVisibility(View.GONE);
                mImCombo.setVisibility(View.GONE);
                mTvhint.setVisibility(View.VISIBLE);
                break;
        }
        setAttentionReward();
        setViewData();
    }

    /**
     * ButterKnife binds this one handler to ten views; it branches on the id of the clicked view.
     */
    @OnClick({R.id.iv_my_baby_picture, R.id.iv_my_patriarch_picture, R.id.imv_my_order, R.id.imv_my_course, R.id.imv_my_combo, R.id.imv_buy_combo, R.id.imv_attention_reward, R.id.imv_about_us, R.id.imv_my_contact, R.id.imv_my_setting})
    public void onClickSubmit(View view) {
        switch (view.getId()) {
            case R.id.iv_my_baby_picture:
                Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                // The extra carries whatever mUserInfoBean holds at click time, which is null
                // until the first profile arrives.
                intent.putExtra("mUserInfoBean", mUserInfoBean);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.iv_my_patriarch_picture:
                Intent patriarchIntent = new Intent(getContext(), PatriarchActivity.class);
                patriarchIntent.putExtra("mUserInfoBean", mUserInfoBean);
                ActivityUtils.startActivity(patriarchIntent);
                break;
            case R.id.imv_my_order: // 我的订单
                ActivityUtils.startActivity(MyOrderActivity.class);
                // The order, course, combo and buy-combo entries also record a named analytics
                // event after starting their screen.
                MobclickAgent.onEvent(getActivity(), "personal_order");
                break;
            case R.id.imv_my_course: // 我的课程
                ActivityUtils.startActivity(MyCourseActivity.class);
                MobclickAgent.onEvent(getActivity(), "personal_course");
                break;
            case R.id.imv_my_combo: // 我的套餐
                ActivityUtils.startActivity(MyComboActivity.class);
                MobclickAgent.onEvent(getActivity(), "personal_setmeal");
                break;
            case R.id.imv_buy_combo: // 购买套餐
                ActivityUtils.startActivity(BuyMenuAty.class);
                MobclickAgent.onEvent(getActivity(), "personal_buysetmeal");
                break;
            case R.id.imv_attention_reward: // 关注奖励
                attentionReward();
                break;
            case R.id.imv_about_us: // 关于我们
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.imv_my_contact: // 联系我们
                // Asks for confirmation before dialling; the number shown and the number dialled
                // come from two separate string resources.
                new CustomDialog(getContext())
                        .setIcon(R.drawable.me_bnt_tel)
                        .setTitle("联系我们")
                        .setTwoButtonStyle(false, true)
                        .setMsg("确认拨打我们的客服热线吗？")
                        .setMsg2Bold(true)
                        .setMsg2(getString(R.string.phone_syvotix_show))
                        .setOnLeftListener("取消", dialog -> dialog.dismiss())
                        .setOnRightListener("确定", dialog -> {
                            String phone = getString(R.string.phone_syvotix);
                            // If dialling throws, the number is shown in a toast so the user can
                            // dial it by hand.
                            try {
                                PhoneUtils.dial(phone);
                            } catch (Exception e) {
                                ToastUtils.show("拨号失败, 请手动拨打:\n" + phone);
                            }
                        })
                        .show();
                break;
            case R.id.imv_my_setting: // 设置
                ActivityUtils.startActivity(SettingActivity.class);
                break;

        }
    }

    private void attentionReward() {
        ActivityUtils.startActivity(AttentionRewardActivity.class);
    }

    /**
     * Visibility follows App.sRewardTag at the moment of the call; initView and the
     * ATTENTION_REWARD event both apply it again.
     */
    private void setAttentionReward() {
        mImAttentionReward.setVisibility(App.sRewardTag ? View.VISIBLE : View.GONE);
    }

}
