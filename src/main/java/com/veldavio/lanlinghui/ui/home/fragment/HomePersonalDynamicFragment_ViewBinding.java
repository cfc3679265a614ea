/*
 * Binds the personal dynamic fragment's list, refresh layout and full-screen video container to
 * views in its layout, and later clears them. Views are found by id under the given root.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class HomePersonalDynamicFragment_ViewBinding implements Unbinder {
  private HomePersonalDynamicFragment target;

  public HomePersonalDynamicFragment_ViewBinding(HomePersonalDynamicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must hold all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomePersonalDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.videoFullContainer = null;
  }
}
