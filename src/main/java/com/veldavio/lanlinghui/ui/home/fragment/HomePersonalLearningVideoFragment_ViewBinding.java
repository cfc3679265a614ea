/*
 * Binds the personal learning video fragment's list and refresh layout to views under the given
 * root, and clears both references on unbind.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class HomePersonalLearningVideoFragment_ViewBinding implements Unbinder {
  private HomePersonalLearningVideoFragment target;

  public HomePersonalLearningVideoFragment_ViewBinding(HomePersonalLearningVideoFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view type differs, so binding fails fast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePersonalLearningVideoFragment target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
