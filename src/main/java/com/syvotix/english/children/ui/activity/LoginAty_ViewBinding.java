/*
 * Looks up every view the LoginAty screen needs under one root view, stores each in a field of the
 * activity, and sends clicks on fifteen of them to the activity's single onViewClicked(View)
 * method. The constructor does all lookups at once, so the layout must already be inflated into
 * the root before it runs. A missing id or a view of an unexpected class fails at construction,
 * not at first use. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners after clearing the activity's fields. unbind works once per instance:
 * it clears the stored target and throws on a second call.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and nulled at the start of unbind, where the null
   * also marks that the bindings were already cleared.
   */
  private LoginAty target;

  /**
   * Each of these View fields holds one clickable view found in the constructor, kept only so
   * unbind can reach it again to remove its listener; they are assigned in lookup order below,
   * which differs from the order they are declared in here.
   */
  private View view7f0900d8;

  private View view7f0900d9;

  private View view7f0900da;

  private View view7f0900db;

  private View view7f0900d2;

  private View view7f0900dd;

  private View view7f0900de;

  private View view7f0900d6;

  private View view7f0900df;

  private View view7f0900dc;

  private View view7f0900d4;

  private View view7f0900d3;

  private View view7f0900d0;

  private View view7f0900d5;

  private View view7f0900d1;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; setContentView must already have run, or the first required lookup throws.
   */
  @UiThread
  public LoginAty_ViewBinding(LoginAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed with each lookup names the field, and the method for clickable
   * views, and only appears in the exception thrown when a view is missing or has the wrong class.
   */
  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped result of findRequiredView so the same
    // object can be cast into the activity field and also given a listener.
    View view;
    // Views that only need a field use findRequiredViewAsType, which finds and casts in one step
    // and attaches no listener.
    target.mViewLoginUserEt = Utils.findRequiredViewAsType(source, R.id.view_login_user_et, "field 'mViewLoginUserEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_login_user_delete_iv, "field 'mViewLoginUserDeleteIv' and method 'onViewClicked'");
    target.mViewLoginUserDeleteIv = Utils.castView(view, R.id.view_login_user_delete_iv, "field 'mViewLoginUserDeleteIv'", ImageView.class);
    view7f0900d8 = view;
    // The debouncing listener passes one click through and drops further clicks on any debounced
    // view until a runnable it posts to the view has run, so a quick double tap yields one
    // onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same activity method with itself as the argument, so the
        // activity must tell them apart by view id; a new clickable view needs its id handled
        // there as well.
        target.onViewClicked(p0);
      }
    });
    target.mViewLoginPsdEt = Utils.findRequiredViewAsType(source, R.id.view_login_psd_et, "field 'mViewLoginPsdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_login_psd_delete_iv, "field 'mViewLoginPsdDeleteIv' and method 'onViewClicked'");
    target.mViewLoginPsdDeleteIv = Utils.castView(view, R.id.view_login_psd_delete_iv, "field 'mViewLoginPsdDeleteIv'", ImageView.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login_to_register_tv, "field 'mViewLoginToRegisterTv' and method 'onViewClicked'");
    target.mViewLoginToRegisterTv = Utils.castView(view, R.id.view_login_to_register_tv, "field 'mViewLoginToRegisterTv'", TextView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login_forget_tv, "field 'mViewLoginForgetTv' and method 'onViewClicked'");
    target.mViewLoginForgetTv = Utils.castView(view, R.id.view_login_forget_tv, "field 'mViewLoginForgetTv'", TextView.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView throws if the layout uses a class other than Button for this id, the same check
    // applied to the image and text views above.
    view = Utils.findRequiredView(source, R.id.view_login_submit_bt, "field 'mViewLoginSubmitBt' and method 'onViewClicked'");
    target.mViewLoginSubmitBt = Utils.castView(view, R.id.view_login_submit_bt, "field 'mViewLoginSubmitBt'", Button.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register user, code and password inputs are plain lookups; only the code TextView and
    // the two delete icons next to them take clicks.
    target.mViewRegisterUserEt = Utils.findRequiredViewAsType(source, R.id.view_register_user_et, "field 'mViewRegisterUserEt'", EditText.class);
    target.mViewRegisterCodeEt = Utils.findRequiredViewAsType(source, R.id.view_register_code_et, "field 'mViewRegisterCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_register_code_tv, "field 'mViewRegisterCodeTv' and method 'onViewClicked'");
    target.mViewRegisterCodeTv = Utils.castView(view, R.id.view_register_code_tv, "field 'mViewRegisterCodeTv'", TextView.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewRegisterPsdEt = Utils.findRequiredViewAsType(source, R.id.view_register_psd_et, "field 'mViewRegisterPsdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_register_user_delete_iv, "field 'mViewRegisterUserDeleteIv' and method 'onViewClicked'");
    target.mViewRegisterUserDeleteIv = Utils.castView(view, R.id.view_register_user_delete_iv, "field 'mViewRegisterUserDeleteIv'", ImageView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_register_psd_delete_iv, "field 'mViewRegisterPsdDeleteIv' and method 'onViewClicked'");
    target.mViewRegisterPsdDeleteIv = Utils.castView(view, R.id.view_register_psd_delete_iv, "field 'mViewRegisterPsdDeleteIv'", ImageView.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_register_submit_bt, "field 'mViewRegisterSubmitBt' and method 'onViewClicked'");
    target.mViewRegisterSubmitBt = Utils.castView(view, R.id.view_register_submit_bt, "field 'mViewRegisterSubmitBt'", Button.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forget panels need the most bindings: the user and code inputs sit before the next
    // button, and two password inputs with their own delete icons sit before the final submit
    // button.
    target.mViewForgetUserEt = Utils.findRequiredViewAsType(source, R.id.view_forget_user_et, "field 'mViewForgetUserEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_forget_user_delete_iv, "field 'mViewForgetUserDeleteIv' and method 'onViewClicked'");
    target.mViewForgetUserDeleteIv = Utils.castView(view, R.id.view_forget_user_delete_iv, "field 'mViewForgetUserDeleteIv'", ImageView.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewForgetCodeEt = Utils.findRequiredViewAsType(source, R.id.view_forget_code_et, "field 'mViewForgetCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_forget_code_tv, "field 'mViewForgetCodeTv' and method 'onViewClicked'");
    target.mViewForgetCodeTv = Utils.castView(view, R.id.view_forget_code_tv, "field 'mViewForgetCodeTv'", TextView.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forget_next_bt, "field 'mViewForgetNextBt' and method 'onViewClicked'");
    target.mViewForgetNextBt = Utils.castView(view, R.id.view_forget_next_bt, "field 'mViewForgetNextBt'", Button.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewForgetPsdEt = Utils.findRequiredViewAsType(source, R.id.view_forget_psd_et, "field 'mViewForgetPsdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_forget_psd_delete_iv, "field 'mViewForgetPsdDeleteIv' and method 'onViewClicked'");
    target.mViewForgetPsdDeleteIv = Utils.castView(view, R.id.view_forget_psd_delete_iv, "field 'mViewForgetPsdDeleteIv'", ImageView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewForgetPsdAgainEt = Utils.findRequiredViewAsType(source, R.id.view_forget_psd_again_et, "field 'mViewForgetPsdAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_forget_psd_again_delete_iv, "field 'mViewForgetPsdAgainDeleteIv' and method 'onViewClicked'");
    target.mViewForgetPsdAgainDeleteIv = Utils.castView(view, R.id.view_forget_psd_again_delete_iv, "field 'mViewForgetPsdAgainDeleteIv'", ImageView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forget_submit_bt, "field 'mViewForgetSubmitBt' and method 'onViewClicked'");
    target.mViewForgetSubmitBt = Utils.castView(view, R.id.view_forget_submit_bt, "field 'mViewForgetSubmitBt'", Button.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image and the five layouts are only looked up; this binding attaches no listener to
    // any of them, so any click handling for mBackIv has to be set by other code.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.aty_lr_back, "field 'mBackIv'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.aty_lr_content, "field 'mContentLayout'", FrameLayout.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.aty_lr_login_layout, "field 'mLoginLayout'", LinearLayout.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.aty_lr_register_layout, "field 'mRegisterLayout'", LinearLayout.class);
    target.mForget1Layout = Utils.findRequiredViewAsType(source, R.id.aty_lr_forget_1_layout, "field 'mForget1Layout'", LinearLayout.class);
    target.mForget2Layout = Utils.findRequiredViewAsType(source, R.id.aty_lr_forget_2_layout, "field 'mForget2Layout'", LinearLayout.class);
  }

  /**
   * Reads target into a local before nulling the field, so the rest of the method can still clear
   * the activity's fields while any later call finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, both plain and clickable ones, so the activity
    // holds no view references after unbind and reading any of them gives null.
    target.mViewLoginUserEt = null;
    target.mViewLoginUserDeleteIv = null;
    target.mViewLoginPsdEt = null;
    target.mViewLoginPsdDeleteIv = null;
    target.mViewLoginToRegisterTv = null;
    target.mViewLoginForgetTv = null;
    target.mViewLoginSubmitBt = null;
    target.mViewRegisterUserEt = null;
    target.mViewRegisterCodeEt = null;
    target.mViewRegisterCodeTv = null;
    target.mViewRegisterPsdEt = null;
    target.mViewRegisterUserDeleteIv = null;
    target.mViewRegisterPsdDeleteIv = null;
    target.mViewRegisterSubmitBt = null;
    target.mViewForgetUserEt = null;
    target.mViewForgetUserDeleteIv = null;
    target.mViewForgetCodeEt = null;
    target.mViewForgetCodeTv = null;
    target.mViewForgetNextBt = null;
    target.mViewForgetPsdEt = null;
    target.mViewForgetPsdDeleteIv = null;
    target.mViewForgetPsdAgainEt = null;
    target.mViewForgetPsdAgainDeleteIv = null;
    target.mViewForgetSubmitBt = null;
    target.mBackIv = null;
    target.mContentLayout = null;
    target.mLoginLayout = null;
    target.mRegisterLayout = null;
    target.mForget1Layout = null;
    target.mForget2Layout = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity and would keep it reachable through any view that outlives this
    // binding.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
