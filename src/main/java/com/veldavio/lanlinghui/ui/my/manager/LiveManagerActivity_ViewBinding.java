/*
 * Connects LiveManagerActivity's refresh layout and list fields to views found by id under a root
 * view, by default the window's decor view, and nulls them on unbind.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class LiveManagerActivity_ViewBinding implements Unbinder {
  private LiveManagerActivity target;

  public LiveManagerActivity_ViewBinding(LiveManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveManagerActivity_ViewBinding(LiveManagerActivity target, View source) {
    this.target = target;

    // If either id is missing or holds a view of another type, binding throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveManagerActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
