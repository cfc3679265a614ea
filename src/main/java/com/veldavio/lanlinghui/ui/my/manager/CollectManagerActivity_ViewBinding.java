/*
 * Connects CollectManagerActivity's five view fields to views found by id under a root view, by
 * default the window's decor view, and nulls those fields again on unbind.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class CollectManagerActivity_ViewBinding implements Unbinder {
  private CollectManagerActivity target;

  public CollectManagerActivity_ViewBinding(CollectManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectManagerActivity_ViewBinding(CollectManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout lacking any of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.magicViewPager = Utils.findRequiredViewAsType(source, R.id.magicViewPager, "field 'magicViewPager'", NoScrollViewPager.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectManagerActivity target = this.target;
    // unbind can run only once: the target reference is cleared on the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbar = null;
    target.tabLayout = null;
    target.magicViewPager = null;
    target.videoFullContainer = null;
    target.tvDelete = null;
  }
}
