package com.veldavio.lanlinghui.ui.my.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class CollectManagerActivity_ViewBinding implements Unbinder {
  private CollectManagerActivity target;

  public CollectManagerActivity_ViewBinding(CollectManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectManagerActivity_ViewBinding(CollectManagerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDelete = null;
  }
}
