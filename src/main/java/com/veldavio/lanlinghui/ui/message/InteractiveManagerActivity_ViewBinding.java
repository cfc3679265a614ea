/*
 * Looks up sixteen views in InteractiveManagerActivity's layout and assigns them to its fields,
 * attaching no click listeners. unbind clears the same sixteen fields, and a second call to it
 * throws.
 */
package com.veldavio.lanlinghui.ui.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

/** Binds InteractiveManagerActivity's view fields to its layout. */
public class InteractiveManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private InteractiveManagerActivity target;

  public InteractiveManagerActivity_ViewBinding(InteractiveManagerActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  public InteractiveManagerActivity_ViewBinding(InteractiveManagerActivity target, View source) {
    this.target = target;

    // barView is bound as a plain View, while the other lookups check the class; a missing id or
    // wrong class throws at bind time.
    target.barView = Utils.findRequiredView(source, R.id.barView, "field 'barView'");
    // Several fields differ from their ids, for example tvAllCheck from tv_all_select, so renaming
    // either one means editing this lookup and the matching line in unbind.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // titleBar must be the AndroidX Toolbar class in the layout, or the typed lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", Toolbar.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvAllCheck = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllCheck'", TextView.class);
    target.llBtm = Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'llBtm'", LinearLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivLowerUpper = Utils.findRequiredViewAsType(source, R.id.ivLowerUpper, "field 'ivLowerUpper'", ImageView.class);
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitle, "field 'recyclerViewTitle'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.centerLayout, "field 'centerLayout'", LinearLayout.class);
    // rlBack must be a FrameLayout in the layout, or the typed lookup fails.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InteractiveManagerActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the order they were bound; there are no listeners to remove.
    target.barView = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
    target.tvDelete = null;
    target.tvCancel = null;
    target.tvAllCheck = null;
    target.llBtm = null;
    target.tvCenterTitle = null;
    target.ivLowerUpper = null;
    target.recyclerViewTitle = null;
    target.frameLayout = null;
    target.centerLayout = null;
    target.rlBack = null;
  }
}
