/*
 * Binds the search view, cancel text, indicator and pager into the activity's fields, and sends
 * debounced cancel clicks to `onViewClicked`. Each lookup is required, so a missing id makes
 * binding throw with the given description.
 */
package com.veldavio.lanlinghui.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Provides unbinding from {@link VideoUserLiveActivity} instances.
 */
public class VideoUserLiveActivity_ViewBinding implements Unbinder {
  private VideoUserLiveActivity target;

  private View view7f0a081b;

  public VideoUserLiveActivity_ViewBinding(VideoUserLiveActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VideoUserLiveActivity_ViewBinding(final VideoUserLiveActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", CustomHomeSearchView2.class);
    // One lookup serves both the field and the click target, and it is kept so `unbind` can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0a081b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicViewPager = Utils.findRequiredViewAsType(source, R.id.magicViewPager, "field 'magicViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Clearing `this.target` before the fields makes a second `unbind` throw instead of running
    // again.
    VideoUserLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvCancel = null;
    target.magicIndicator = null;
    target.magicViewPager = null;

    // The stored view still holds the listener after the fields are nulled, so it is detached
    // here.
    view7f0a081b.setOnClickListener(null);
    view7f0a081b = null;
  }
}
