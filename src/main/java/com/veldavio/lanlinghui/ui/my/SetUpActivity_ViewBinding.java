/*
 * Binds the settings screen's views to the fields of a SetUpActivity and sends clicks on ten of
 * those views to its single onViewClicked method. Both constructors look each view up by id under
 * a root view and store it on the target. Each clickable view is also kept in this object so that
 * unbind can detach its listener later. unbind must run at most once; it clears the target's view
 * fields and the stored listeners together.
 */
package com.veldavio.lanlinghui.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private SetUpActivity target;

  /**
   * The click views are held here only so unbind can remove their listeners; the target's own
   * fields are cleared separately.
   */
  private View accountClickView;
  private View privacyClickView;
  private View noticeClickView;
  private View voiceClickView;
  private View helpClickView;
  private View cacheClickView;
  private View agreementClickView;
  private View aboutClickView;
  private View logoutClickView;
  private View permissionClickView;

  /**
   * Uses the window's decor view as the root, so the ids below are searched across the whole
   * activity layout.
   */
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes the library
   * utilities throw, and the descriptive string is what the error message names.
   */
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is only assigned to the target; it gets no click listener and so has no stored
    // click view.
    target.setTitle = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'setTitle'", TitleToolBar.class);
    // Found as a plain View first, then cast, because the same instance is both stored on the
    // target and given the click listener.
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onViewClicked'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", RoundLinearLayout.class);
    accountClickView = view;
    // Each listener forwards the clicked view to onViewClicked, which tells the rows apart by the
    // view passed in; the debouncing base class drops a repeat click that arrives before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", LinearLayout.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "field 'notice' and method 'onViewClicked'");
    target.notice = Utils.castView(view, R.id.notice, "field 'notice'", LinearLayout.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", LinearLayout.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", LinearLayout.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache label is bound without a listener; only the surrounding cache row is clickable.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache, "field 'cache' and method 'onViewClicked'");
    target.cache = Utils.castView(view, R.id.cache, "field 'cache'", LinearLayout.class);
    cacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", LinearLayout.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", RoundTextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no field on the target, only a listener, so unbind has no target field to null
    // for it but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.permission, "method 'onViewClicked'");
    permissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetUpActivity target = this.target;
    // Reading and nulling target first makes any later call fail fast instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setTitle = null;
    target.account = null;
    target.privacy = null;
    target.notice = null;
    target.voice = null;
    target.help = null;
    target.tvCache = null;
    target.cache = null;
    target.agreement = null;
    target.about = null;
    target.logout = null;

    // Removing each listener drops the anonymous objects that hold the target, so the views no
    // longer reach the activity after unbind.
    accountClickView.setOnClickListener(null);
    accountClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    cacheClickView.setOnClickListener(null);
    cacheClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    permissionClickView.setOnClickListener(null);
    permissionClickView = null;
  }
}
