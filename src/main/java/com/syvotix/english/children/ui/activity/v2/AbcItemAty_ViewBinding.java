/*
 * Wires an AbcItemAty screen to its layout. The two-argument constructor looks up each view by id
 * under a root view, casts it and stores it in the matching field of the activity. Six of those
 * views also get a debounced click listener that forwards to the activity's single onViewClicked
 * handler, and those six are kept in this class only so unbind can detach their listeners. unbind
 * must run once, after binding: it clears the activity's view fields and the listeners, and a
 * second call throws.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.SetupImageView;

public class AbcItemAty_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private AbcItemAty target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other clickable-view
   * fields below serve the same purpose.
   */
  private View abcIndex2BackIvView;

  private View abcIndex2ImgIvView;

  private View abcIndex20IvView;

  private View abcIndex21IvView;

  private View abcIndex22IvView;

  private View abcIndex2ShareTvView;

  @UiThread
  public AbcItemAty_ViewBinding(AbcItemAty target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbcItemAty_ViewBinding(final AbcItemAty target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception whose text names this field and method if the id is
    // absent under source, so a layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.abc_index2_back_iv, "field 'mAbcIndex2BackIv' and method 'onViewClicked'");
    target.mAbcIndex2BackIv = Utils.castView(view, R.id.abc_index2_back_iv, "field 'mAbcIndex2BackIv'", ImageView.class);
    abcIndex2BackIvView = view;
    // A debounced listener ignores a click on any debounced view until the main thread has
    // processed the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every clickable view routes to the same onViewClicked, so the activity has to tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.abc_index2_img_iv, "field 'mAbcIndex2ImgIv' and method 'onViewClicked'");
    target.mAbcIndex2ImgIv = Utils.castView(view, R.id.abc_index2_img_iv, "field 'mAbcIndex2ImgIv'", ImageView.class);
    abcIndex2ImgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_0_iv, "field 'mAbcIndex20Iv' and method 'onViewClicked'");
    // Cast to the app's SetupImageView; if the layout declares an incompatible class for this id,
    // binding fails instead of leaving a wrongly typed field.
    target.mAbcIndex20Iv = Utils.castView(view, R.id.abc_index2_0_iv, "field 'mAbcIndex20Iv'", SetupImageView.class);
    abcIndex20IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_1_iv, "field 'mAbcIndex21Iv' and method 'onViewClicked'");
    target.mAbcIndex21Iv = Utils.castView(view, R.id.abc_index2_1_iv, "field 'mAbcIndex21Iv'", SetupImageView.class);
    abcIndex21IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_2_iv, "field 'mAbcIndex22Iv' and method 'onViewClicked'");
    target.mAbcIndex22Iv = Utils.castView(view, R.id.abc_index2_2_iv, "field 'mAbcIndex22Iv'", SetupImageView.class);
    abcIndex22IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following views are bound without listeners; mDcFenRl is typed only as ViewGroup, so any
    // group subclass in the layout is accepted.
    target.mCommonLl = Utils.findRequiredViewAsType(source, R.id.common_ll, "field 'mCommonLl'", LinearLayout.class);
    target.mAbcIndex2Img2Iv = Utils.findRequiredViewAsType(source, R.id.abc_index2_img2_iv, "field 'mAbcIndex2Img2Iv'", ImageView.class);
    target.mAbcFen0Tv = Utils.findRequiredViewAsType(source, R.id.abc_fen0_tv, "field 'mAbcFen0Tv'", TextView.class);
    target.mAbcFen1Tv = Utils.findRequiredViewAsType(source, R.id.abc_fen1_tv, "field 'mAbcFen1Tv'", TextView.class);
    target.mAbcFen2Tv = Utils.findRequiredViewAsType(source, R.id.abc_fen2_tv, "field 'mAbcFen2Tv'", TextView.class);
    target.mAbcFenLl = Utils.findRequiredViewAsType(source, R.id.abc_fen_ll, "field 'mAbcFenLl'", LinearLayout.class);
    target.mDcFenRl = Utils.findRequiredViewAsType(source, R.id.dc_fen_rl, "field 'mDcFenRl'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.abc_index2_share_tv, "field 'mAbcIndex2ShareTv' and method 'onViewClicked'");
    target.mAbcIndex2ShareTv = Utils.castView(view, R.id.abc_index2_share_tv, "field 'mAbcIndex2ShareTv'", TextView.class);
    abcIndex2ShareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFenLl = Utils.findRequiredViewAsType(source, R.id.fen_ll, "field 'mFenLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbcItemAty target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a call that fails partway leaves the next call
    // failing at the check above.
    this.target = null;

    target.mAbcIndex2BackIv = null;
    target.mAbcIndex2ImgIv = null;
    target.mAbcIndex20Iv = null;
    target.mAbcIndex21Iv = null;
    target.mAbcIndex22Iv = null;
    target.mCommonLl = null;
    target.mAbcIndex2Img2Iv = null;
    target.mAbcFen0Tv = null;
    target.mAbcFen1Tv = null;
    target.mAbcFen2Tv = null;
    target.mAbcFenLl = null;
    target.mDcFenRl = null;
    target.mAbcIndex2ShareTv = null;
    target.mFenLl = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity, from views that may outlive this binding.
    abcIndex2BackIvView.setOnClickListener(null);
    abcIndex2BackIvView = null;
    abcIndex2ImgIvView.setOnClickListener(null);
    abcIndex2ImgIvView = null;
    abcIndex20IvView.setOnClickListener(null);
    abcIndex20IvView = null;
    abcIndex21IvView.setOnClickListener(null);
    abcIndex21IvView = null;
    abcIndex22IvView.setOnClickListener(null);
    abcIndex22IvView = null;
    abcIndex2ShareTvView.setOnClickListener(null);
    abcIndex2ShareTvView = null;
  }
}
