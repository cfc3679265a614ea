/*
 * Binds the eight view fields of LikeManagerActivity by resource id (toolbar, indicator, pager,
 * full-screen container, tab strip, bottom bar and its two buttons) and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LikeManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a second unbind throws.
   */
  private LikeManagerActivity target;

  public LikeManagerActivity_ViewBinding(LikeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeManagerActivity_ViewBinding(LikeManagerActivity target, View source) {
    this.target = target;

    // A missing id or mismatched view type makes the lookup throw, so the layout must contain all
    // eight views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicViewPager = Utils.findRequiredViewAsType(source, R.id.magicViewPager, "field 'magicViewPager'", NoScrollViewPager.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.llBtm = Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'llBtm'", LinearLayout.class);
    target.tvAllCheck = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllCheck'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.magicIndicator = null;
    target.magicViewPager = null;
    target.videoFullContainer = null;
    target.tabLayout = null;
    target.llBtm = null;
    target.tvAllCheck = null;
    target.tvDelete = null;
  }
}
