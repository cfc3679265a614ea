/*
 * Connects LearnVideoPermissionSettingActivity to its layout. The constructor looks up each
 * annotated view under a root view, stores it in the activity's field and attaches click listeners
 * that forward to onViewClicked. It keeps its own references to the ten clickable views so unbind
 * can detach their listeners, while unbind also nulls every activity field. Binding must happen
 * before any of those fields are used, and unbind may run only once.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * Holds the target until unbind; a null target marks the bindings as cleared.
 */
public class LearnVideoPermissionSettingActivity_ViewBinding implements Unbinder {
  private LearnVideoPermissionSettingActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the activity fields are
   * cleared separately.
   */
  private View tvPrivacyFoldView;
  private View ivPrivacyFoldView;
  private View tvShareFoldView;
  private View ivShareFoldView;
  private View llPrivacyAllView;
  private View llPrivacyFirendView;
  private View llPrivacyOnselfView;
  private View llShareAllView;
  private View llShareFirendView;
  private View llShareOnselfView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * lookups below fail.
   */
  public LearnVideoPermissionSettingActivity_ViewBinding(LearnVideoPermissionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing, and
   * the cast throws when the view has another type. A layout mismatch therefore fails here rather
   * than later in initData or a click.
   */
  public LearnVideoPermissionSettingActivity_ViewBinding(final LearnVideoPermissionSettingActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, then kept for
    // unbind.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.privacyAll = Utils.findRequiredViewAsType(source, R.id.privacyAll, "field 'privacyAll'", ImageView.class);
    target.privacyFirend = Utils.findRequiredViewAsType(source, R.id.privacyFirend, "field 'privacyFirend'", ImageView.class);
    target.privacyOnself = Utils.findRequiredViewAsType(source, R.id.privacyOnself, "field 'privacyOnself'", ImageView.class);
    target.shareAll = Utils.findRequiredViewAsType(source, R.id.shareAll, "field 'shareAll'", ImageView.class);
    target.shareFirend = Utils.findRequiredViewAsType(source, R.id.shareFirend, "field 'shareFirend'", ImageView.class);
    target.shareOnself = Utils.findRequiredViewAsType(source, R.id.shareOnself, "field 'shareOnself'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tvPrivacyFold, "field 'tvPrivacyFold' and method 'onViewClicked'");
    target.tvPrivacyFold = Utils.castView(view, R.id.tvPrivacyFold, "field 'tvPrivacyFold'", TextView.class);
    tvPrivacyFoldView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a quick double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrivacyFold, "field 'ivPrivacyFold' and method 'onViewClicked'");
    target.ivPrivacyFold = Utils.castView(view, R.id.ivPrivacyFold, "field 'ivPrivacyFold'", ImageView.class);
    ivPrivacyFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPrivacy and llShare are only shown or hidden, never clicked, so they get no listener.
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvShareFold, "field 'tvShareFold' and method 'onViewClicked'");
    target.tvShareFold = Utils.castView(view, R.id.tvShareFold, "field 'tvShareFold'", TextView.class);
    tvShareFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareFold, "field 'ivShareFold' and method 'onViewClicked'");
    target.ivShareFold = Utils.castView(view, R.id.ivShareFold, "field 'ivShareFold'", ImageView.class);
    ivShareFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // The six option rows all route to the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.llPrivacyAll, "field 'llPrivacyAll' and method 'onViewClicked'");
    target.llPrivacyAll = Utils.castView(view, R.id.llPrivacyAll, "field 'llPrivacyAll'", LinearLayout.class);
    llPrivacyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyFirend, "field 'llPrivacyFirend' and method 'onViewClicked'");
    target.llPrivacyFirend = Utils.castView(view, R.id.llPrivacyFirend, "field 'llPrivacyFirend'", LinearLayout.class);
    llPrivacyFirendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyOnself, "field 'llPrivacyOnself' and method 'onViewClicked'");
    target.llPrivacyOnself = Utils.castView(view, R.id.llPrivacyOnself, "field 'llPrivacyOnself'", LinearLayout.class);
    llPrivacyOnselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareAll, "field 'llShareAll' and method 'onViewClicked'");
    target.llShareAll = Utils.castView(view, R.id.llShareAll, "field 'llShareAll'", LinearLayout.class);
    llShareAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareFirend, "field 'llShareFirend' and method 'onViewClicked'");
    target.llShareFirend = Utils.castView(view, R.id.llShareFirend, "field 'llShareFirend'", LinearLayout.class);
    llShareFirendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareOnself, "field 'llShareOnself' and method 'onViewClicked'");
    target.llShareOnself = Utils.castView(view, R.id.llShareOnself, "field 'llShareOnself'", LinearLayout.class);
    llShareOnselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, so a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    LearnVideoPermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still alive.
    target.toolbar = null;
    target.privacyAll = null;
    target.privacyFirend = null;
    target.privacyOnself = null;
    target.shareAll = null;
    target.shareFirend = null;
    target.shareOnself = null;
    target.tvPrivacyFold = null;
    target.ivPrivacyFold = null;
    target.llPrivacy = null;
    target.tvShareFold = null;
    target.ivShareFold = null;
    target.llShare = null;
    target.llPrivacyAll = null;
    target.llPrivacyFirend = null;
    target.llPrivacyOnself = null;
    target.llShareAll = null;
    target.llShareFirend = null;
    target.llShareOnself = null;

    // Each listener holds the target, so removing it drops the view's reference back to the
    // activity.
    tvPrivacyFoldView.setOnClickListener(null);
    tvPrivacyFoldView = null;
    ivPrivacyFoldView.setOnClickListener(null);
    ivPrivacyFoldView = null;
    tvShareFoldView.setOnClickListener(null);
    tvShareFoldView = null;
    ivShareFoldView.setOnClickListener(null);
    ivShareFoldView = null;
    llPrivacyAllView.setOnClickListener(null);
    llPrivacyAllView = null;
    llPrivacyFirendView.setOnClickListener(null);
    llPrivacyFirendView = null;
    llPrivacyOnselfView.setOnClickListener(null);
    llPrivacyOnselfView = null;
    llShareAllView.setOnClickListener(null);
    llShareAllView = null;
    llShareFirendView.setOnClickListener(null);
    llShareFirendView = null;
    llShareOnselfView.setOnClickListener(null);
    llShareOnselfView = null;
  }
}
