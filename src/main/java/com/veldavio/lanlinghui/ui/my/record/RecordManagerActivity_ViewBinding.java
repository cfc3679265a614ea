/*
 * Looks up the record manager screen's eight views by id, stores them in the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches from the window's decor
 * view, so it must run after the activity's content view is set. Each lookup throws an exception
 * naming the field if the layout lacks that id or holds a view of another type, so the layout and
 * these field types must change together.
 */
package com.veldavio.lanlinghui.ui.my.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.NoScrollViewPager;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecordManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; once it is null the binding is spent.
   */
  private RecordManagerActivity target;

  @UiThread
  public RecordManagerActivity_ViewBinding(RecordManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordManagerActivity_ViewBinding(RecordManagerActivity target, View source) {
    this.target = target;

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
  @CallSuper
  public void unbind() {
    RecordManagerActivity target = this.target;
    // A second unbind call stops here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views once it is unbound.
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
