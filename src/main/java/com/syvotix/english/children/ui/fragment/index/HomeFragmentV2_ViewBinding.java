/*
 * Connects HomeFragmentV2's bound fields to views in the inflated layout, attaches click handling,
 * and undoes both on unbind. The constructor looks up each required view and casts it where the
 * field has a type. For clickable views it stores the view and sets a debouncing listener that
 * calls target.onViewClicked. The stored views exist only so that unbind can detach those
 * listeners. unbind clears the target first, nulls every field and listener, and throws if it runs
 * a second time.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.LoadView;
import com.syvotix.english.children.ui.view.TitleView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomeFragmentV2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private HomeFragmentV2 target;

    /**
     * Each of these holds one clickable view so unbind can remove its listener; six of the views
     * are also fragment fields, and four are click-only.
     */
    private View view2131231009;
    private View view2131231007;
    private View view2131231008;
    private View view2131231001;
    private View view2131231002;
    private View view2131231003;
    private View view2131231004;
    private View view2131231005;
    private View view2131231006;
    private View view2131231549;

    @UiThread
    public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description when the view is missing or not a ConvenientBanner;
        // the banner's item type is not checked.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        // The description names both the field and the method, so a missing home_item_0 reports
        // both uses before castView assigns it as an ImageView.
        view = Utils.findRequiredView(source, R.id.home_item_0, "field 'homeItem0' and method 'onViewClicked'");
        target.homeItem0 = Utils.castView(view, R.id.home_item_0, "field 'homeItem0'", ImageView.class);
        view2131231001 = view;
        // DebouncingOnClickListener drops further clicks that arrive before the first one is
        // handled, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_1, "field 'homeItem1' and method 'onViewClicked'");
        target.homeItem1 = Utils.castView(view, R.id.home_item_1, "field 'homeItem1'", ImageView.class);
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_2, "field 'homeItem2' and method 'onViewClicked'");
        target.homeItem2 = Utils.castView(view, R.id.home_item_2, "field 'homeItem2'", ImageView.class);
        view2131231003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_3, "field 'homeItem3' and method 'onViewClicked'");
        target.homeItem3 = Utils.castView(view, R.id.home_item_3, "field 'homeItem3'", ImageView.class);
        view2131231004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_4, "field 'homeItem4' and method 'onViewClicked'");
        target.homeItem4 = Utils.castView(view, R.id.home_item_4, "field 'homeItem4'", ImageView.class);
        view2131231005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_5, "field 'homeItem5' and method 'onViewClicked'");
        target.homeItem5 = Utils.castView(view, R.id.home_item_5, "field 'homeItem5'", ImageView.class);
        view2131231006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // view_content is found without a cast because the field's type is plain View.
        target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadView'", LoadView.class);
        target.groupWebview = Utils.findRequiredViewAsType(source, R.id.group_webview, "field 'groupWebview'", Group.class);
        // These four ids are looked up only for their clicks; the fragment keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.home_item_zm, "method 'onViewClicked'");
        view2131231009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_dc, "method 'onViewClicked'");
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_item_gs, "method 'onViewClicked'");
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        view2131231549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first means a second call sees null and throws
        // instead of touching views that were already cleared.
        HomeFragmentV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the destroyed layout.
        target.banner = null;
        target.homeItem0 = null;
        target.homeItem1 = null;
        target.homeItem2 = null;
        target.homeItem3 = null;
        target.homeItem4 = null;
        target.homeItem5 = null;
        target.mViewContent = null;
        target.mTitleView = null;
        target.mWebView = null;
        target.mLoadView = null;
        target.groupWebview = null;

        // Listeners are removed because each anonymous listener holds target; leaving them would
        // keep the fragment reachable from the views.
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131231003.setOnClickListener(null);
        view2131231003 = null;
        view2131231004.setOnClickListener(null);
        view2131231004 = null;
        view2131231005.setOnClickListener(null);
        view2131231005 = null;
        view2131231006.setOnClickListener(null);
        view2131231006 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231009.setOnClickListener(null);
        view2131231009 = null;
        view2131231549.setOnClickListener(null);
        view2131231549 = null;
    }
}
