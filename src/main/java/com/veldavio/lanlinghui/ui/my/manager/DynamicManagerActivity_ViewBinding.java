/*
 * Looks up the activity's refresh layout, list, full-screen video container and toolbar by
 * resource id and stores them in its fields, then nulls those fields again on unbind. The
 * one-argument constructor searches the window's decor view, so the content view has to be set
 * before it runs.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class DynamicManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, so a second unbind throws.
   */
  private DynamicManagerActivity target;

  public DynamicManagerActivity_ViewBinding(DynamicManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicManagerActivity_ViewBinding(DynamicManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view there has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  public void unbind() {
    DynamicManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.videoFullContainer = null;
    target.toolbar = null;
  }
}
