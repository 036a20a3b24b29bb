/*
 * Shows the 26 letters as a horizontally scrolling row of snapping cards: letters up to the
 * server-reported learn index show an unlocked image, later ones a locked image. The letter list
 * is fetched through AbcPresenter on create and again on every resume. A successful response
 * stores the data, fills the adapter from two local drawable lists and scrolls to the learn index.
 * Tapping an unlocked card opens AbcItemAty with the card's drawable and the letter's id, while a
 * locked card plays an error animation and a voice clip.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.v2.GetLetterList;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.AbcPresenter;
import com.syvotix.english.children.ui.view.StartSnapHelper;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.UiUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AbcListAty extends BasePlayerAty {
  /**
   * Extra keys put on the intent that opens AbcItemAty: the tapped card's drawable id and the
   * letter's id.
   */
  public static final String   KEY_RES_ID = "KEY_RES_ID";
  public static final String   KEY_LID    = "KEY_LID";
  @BindView(R.id.iv_back)
  ImageView                    mIvBack;
  @BindView(R.id.abc_list_rv)
  RecyclerView                 mAbcListRv;
  /**
   * Created in initView before the first request is sent, so onNext can call setList on it.
   */
  RvAdapter                    mAdapter;
  /**
   * The two drawable lists are filled in the same order, so one position picks the same letter's
   * card from either list.
   */
  List<Integer>                mLightList;
  List<Integer>                mBlackList;
  /**
   * Latest server data; null until the first successful response, which is also when the adapter
   * first gets items, so onBindViewHolder never reads it as null.
   */
  GetLetterList.DataBean       mData;

  private AbcPresenter mPresenter;
  private boolean mRetried;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_abc_list);
    ButterKnife.bind(this);
    init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetches on each resume so the lock state follows the latest learn index from the server.
    initNetData();
  }

  private void init() {
    // The presenter must exist before initNetData uses it, and initView must run before the
    // request so mAdapter is ready when onNext arrives.
    mPresenter = new AbcPresenter(this);
    initView();
    initNetData();
  }

  /**
   * 网络数据
   */
  final void initNetData() {
    mPresenter.getGetLetterList(new NetObserver<GetLetterList>() {
      @Override
      protected void onStart() {
        // Shows a progress dialog and passes it a callback that finishes this screen.
        showProgressDialog(dialog -> finish());
      }

      @Override
      public void onError(ExceptionHandle.ResponseException e) {
        dismissProgressDialog();
        // Only the first network error on this screen issues the request again; any later error,
        // including one on a later resume, closes the screen.
        if (mRetried) {
          ToastUtils.show("数据异常");
          finish();
          return;
        }
        mRetried = true;
        ToastUtils.show("数据异常, 正在重试");
        initNetData();
      }

      @Override
      public void onNext(GetLetterList getLetterList) {
        int code = getLetterList.getCode();
        // A non-zero code counts as failure: the code is shown in the toast and the screen closes
        // without touching the list.
        if (code != 0) {
          ToastUtils.show("数据异常 (" + code + ")");
          finish();
          return;
        }
        // mData is stored before setList because setList triggers binding, and onBindViewHolder
        // reads the learn index from mData.
        mData = getLetterList.getData();
        // The adapter always receives the same local drawable lists; only the learn index in the
        // response changes what each card shows.
        mAdapter.setList(mLightList, mBlackList);
        // Brings the current letter into view; with learn index 5 the list scrolls to the sixth
        // card.
        mAbcListRv.scrollToPosition(mData.getLearnIndex());
      }

      @Override
      public void onComplete() {
        // Dismissed here on success; on failure onError dismisses it instead.
        dismissProgressDialog();
      }
    });
  }

  private void initView() {
    // The drawable lists are built here, but the adapter only receives them once data arrives.
    initList();
    mAdapter = new RvAdapter(mContext);
    mAbcListRv.setAdapter(mAdapter);
    // Horizontal and not reversed, so position 0 is the leftmost card; the app's StartSnapHelper
    // is attached to the list next.
    mAbcListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
    new StartSnapHelper().attachToRecyclerView(mAbcListRv);
  }

  private void initList() {
    mLightList = new ArrayList<>();
    mLightList.add(R.drawable.unlock_aa);
    mLightList.add(R.drawable.unlock_bb);
    mLightList.add(R.drawable.unlock_cc);
    mLightList.add(R.drawable.unlock_dd);
    mLightList.add(R.drawable.unlock_ee);
    mLightList.add(R.drawable.unlock_ff);
    mLightList.add(R.drawable.unlock_gg);
    mLightList.add(R.drawable.unlock_hh);
    mLightList.add(R.drawable.unlock_ii);
    mLightList.add(R.drawable.unlock_jj);
    mLightList.add(R.drawable.unlock_kk);
    mLightList.add(R.drawable.unlock_ll);
    mLightList.add(R.drawable.unlock_mm);
    mLightList.add(R.drawable.unlock_nn);
    mLightList.add(R.drawable.unlock_oo);
    mLightList.add(R.drawable.unlock_pp);
    mLightList.add(R.drawable.unlock_qq);
    mLightList.add(R.drawable.unlock_rr);
    mLightList.add(R.drawable.unlock_ss);
    mLightList.add(R.drawable.unlock_tt);
    mLightList.add(R.drawable.unlock_uu);
    mLightList.add(R.drawable.unlock_vv);
    mLightList.add(R.drawable.unlock_ww);
    mLightList.add(R.drawable.unlock_xx);
    mLightList.add(R.drawable.unlock_yy);
    mLightList.add(R.drawable.unlock_zz);

    mBlackList = new ArrayList<>();
    mBlackList.add(R.drawable.lock_aa);
    mBlackList.add(R.drawable.lock_bb);
    mBlackList.add(R.drawable.lock_cc);
    mBlackList.add(R.drawable.lock_dd);
    mBlackList.add(R.drawable.lock_ee);
    mBlackList.add(R.drawable.lock_ff);
    mBlackList.add(R.drawable.lock_gg);
    mBlackList.add(R.drawable.lock_hh);
    mBlackList.add(R.drawable.lock_ii);
    mBlackList.add(R.drawable.lock_jj);
    mBlackList.add(R.drawable.lock_kk);
    mBlackList.add(R.drawable.lock_ll);
    mBlackList.add(R.drawable.lock_mm);
    mBlackList.add(R.drawable.lock_nn);
    mBlackList.add(R.drawable.lock_oo);
    mBlackList.add(R.drawable.lock_pp);
    mBlackList.add(R.drawable.lock_qq);
    mBlackList.add(R.drawable.lock_rr);
    mBlackList.add(R.drawable.lock_ss);
    mBlackList.add(R.drawable.lock_tt);
    mBlackList.add(R.drawable.lock_uu);
    mBlackList.add(R.drawable.lock_vv);
    mBlackList.add(R.drawable.lock_ww);
    mBlackList.add(R.drawable.lock_xx);
    mBlackList.add(R.drawable.lock_yy);
    mBlackList.add(R.drawable.lock_zz);
  }

  @OnClick({ R.id.iv_back })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
    }
  }

  /**
   * An adapter over the drawable lists that has no items until setList is called; its own list
   * fields shadow the activity's fields of the same names.
   */
  class RvAdapter extends RecyclerView.Adapter {
    private Context      mContext;
    private List<Integer> mLightList;
    private List<Integer> mBlackList;

    private RvAdapter(Context context) {
      mContext = context;
    }

    public void setList(List<Integer> lightList, List<Integer> blackList) {
      mLightList = lightList;
      mBlackList = blackList;
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // The holder is an anonymous subclass with no fields; onBindViewHolder finds the image as
      // child 1 of the item layout.
      return new RecyclerView.ViewHolder(getItemView()) {
      };
    }

    @NonNull
    private View getItemView() {
      View leftMargin = new View(mContext);
      View rightMargin = new View(mContext);
      LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(10, 10);
      pLp.weight = 2.0f;
      leftMargin.setLayoutParams(pLp);
      // Both spacers share one LayoutParams object, so changing it affects both.
      rightMargin.setLayoutParams(pLp);
      ImageView child = new ImageView(mContext);
      LinearLayout.LayoutParams lpChild = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, 0);
      lpChild.weight = 3.0f;
      int margin = UiUtils.dip2px(mContext, 20);
      lpChild.setMargins(margin, margin, margin, margin);
      lpChild.gravity = Gravity.CENTER;
      child.setLayoutParams(lpChild);
      LinearLayout linearLayout = new LinearLayout(mContext);
      int height = ScreenUtils.getScreenHeight();
      linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (height * 2f / 3f),
              height));
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.addView(leftMargin);
      linearLayout.addView(child);
      linearLayout.addView(rightMargin);
      return linearLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // Child index 1 is the ImageView placed between the two spacers in getItemView; changing
      // that order breaks this cast.
      ImageView childAt = (ImageView) ((LinearLayout) holder.itemView).getChildAt(1);
      // Positions above the learn index get the locked image; with learn index 2, positions 0 to 2
      // are unlocked and positions 3 onward are locked.
      Integer resId = position > mData.getLearnIndex() ? mBlackList.get(position) : mLightList.get
              (position);
      childAt.setImageResource(resId);
      // The listener captures this bind's position and resId, but it checks the lock against mData
      // when the card is tapped.
      childAt.setOnClickListener(view -> {
        if (position > mData.getLearnIndex()) {
          AnimUtils.setErrorAnimation(childAt);
          playVoice(R.raw.nihaimeixuedaozheli, null);
        } else {
          // The scale-up transition grows from the center of the tapped card, starting from zero
          // size.
          ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view
                  .getWidth()
                  / 2, view.getHeight() / 2, 0, 0);
          Intent intent = new Intent(mContext, AbcItemAty.class);
          intent.putExtra(KEY_RES_ID, resId);
          // The letter id comes from the server's letter list at the same position, so that list
          // needs an entry for every unlocked position.
          intent.putExtra(KEY_LID, mData.getLetterList().get(position).getLID());
          ActivityCompat.startActivity(mContext, intent, options.toBundle());
        }
      });
    }

    @Override
    public int getItemCount() {
      // Zero until setList hands over the lists; after that the count is the size of the unlocked
      // list, 26.
      return mLightList == null ? 0 : mLightList.size();
    }
  }
}
