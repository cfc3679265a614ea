/*
 * ButterKnife binding for HomeUserFragment. The constructor finds the RecyclerView and
 * SmartRefreshLayout in source by id and assigns them to the fragment's fields, failing if either
 * view is missing or of the wrong type. unbind nulls both fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.veldavio.lanlinghui.ui.home.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class HomeUserFragment_ViewBinding implements Unbinder {
  private HomeUserFragment target;

  @UiThread
  public HomeUserFragment_ViewBinding(HomeUserFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
