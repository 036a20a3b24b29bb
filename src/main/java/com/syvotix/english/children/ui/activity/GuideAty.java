/*
 * Shows a first-run guide: a pager of three full-screen images, a row of dots beneath it, and a
 * separate highlight dot that slides under them as the user swipes. initData builds both the pages
 * and the dots before the adapter is set. The dot spacing pointDis is measured after the first
 * layout pass, and the scroll callback then uses it to place the highlight. The start button fades
 * in only on the last page. Tapping it opens the main or login screen depending on whether a user
 * id is stored, records that the guide was seen for this version code, and closes the guide.
 */
package com.syvotix.english.children.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.SystemUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideAty extends BaseActivity {
    @BindView(R.id.guide_aty_vp)
    ViewPager mViewPager;
    @BindView(R.id.guide_aty_btn_start)
    Button mButton;
    @BindView(R.id.guide_aty_ll_indicator)
    LinearLayout mLinearLayout;
    @BindView(R.id.guide_aty_iv_indicator_selected)
    ImageView mImageView;

    private List<View> mViewList;
    /**
     * One page and one dot are created per entry, so adding a drawable here adds both.
     */
    private int[] imgIds = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long mFirstClickTime;

    @Override
    protected boolean initImmersion() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_guide);
        ButterKnife.bind(this);
        // Must run before setAdapter, since the adapter receives the mViewList built here.
        initData();
        mViewPager.setAdapter(new MyPagerAdapter(mViewList));

        //动态布局

        //1.监听layout方法结束的事件，位置确定，获取宽高
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Distance between the left edges of the first two dots, that is, one dot's width
                // plus the 10-pixel margin from initData; at least two dots are required.
                pointDis = mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();

                // Removed after the first call so the spacing is measured only once.
                mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        //2.页面滚动回调
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last index is size minus one, that is, 2 with three images.
                if (position == mViewList.size() - 1) {
                    mButton.setVisibility(View.VISIBLE);

                    //创建一个渐变动画，第一个参数：开始的透明度；第二个参数：结束的透明度。取值0~1，之间
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(1500);

                    mButton.setAnimation(alphaAnimation);

                } else {
                    mButton.clearAnimation();
                    mButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with pointDis 30, halfway from page 0 to 1 (position 0, offset 0.5)
                // gives a leftMargin of 15, and page 2 gives 60. Before the first layout pass,
                // pointDis is 0 and the highlight stays at the left.
                int leftMargin = position * pointDis + (int) (pointDis * positionOffset);
                // The cast requires the highlight dot's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                mImageView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mButton.setOnClickListener(view -> {
            // A non-zero user id is treated as signed in.
            if (AppUserInfo.getUID() != 0) {
                startActivity(new Intent(mContext, IndexAty.class));
            } else {
                startActivity(new Intent(mContext, LoginAty.class));
            }
            // The key includes the version code, so each app version has its own first-run flag.
            SPUtils.put(mContext, "APP_FIRST_RUN" + SystemUtils.getAppVersionCode(mContext), false);
            finish();
        });

    }

    private void initData() {
        mViewList = new ArrayList<>();
        for (int i = 0; i < imgIds.length; i++) {
            //添加图片
            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(imgIds[i]);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(imgIds[i]);
            mViewList.add(iv);
            //添加小圆点

            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_guide_point_0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a gap, so n dots have n-1 gaps.
            if (i > 0) {
                params.leftMargin = 10;
            }
            mLinearLayout.addView(point, params);
        }
        // The highlight starts over the first dot, matching page 0.
        mImageView.setImageResource(R.drawable.shape_guide_point_1);
    }

    class MyPagerAdapter extends PagerAdapter {
        private List<View> imgs;

        MyPagerAdapter(List<View> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View img = imgs.get(position);
            // Pages are the prebuilt views from the list; when a page is destroyed and later
            // re-created, the same view is added again.
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imgs.get(position));
        }
    }

    /**
     * Pixel distance between neighbouring dots, set once by the global layout listener.
     */
    private int pointDis;

    @Override
    public void onBackPressed() {
        long currenttime = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last hint, shows the hint and restarts
        // the window; a press within 2000 ms exits. For example, presses at 0 and 1500 ms exit,
        // but presses at 0 and 2500 ms only show the hint again.
        if (currenttime - mFirstClickTime > 2000) {
            ToastUtils.showToast(mContext, getString(R.string.double_click_exit_info));
            mFirstClickTime = currenttime;
        } else {
            AppUtils.exitApp();
        }
    }
}
