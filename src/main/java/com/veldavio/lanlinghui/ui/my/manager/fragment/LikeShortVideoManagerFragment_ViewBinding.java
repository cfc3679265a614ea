/*
 * Binds the fragment's recycler view and refresh layout by id from the inflated view, failing with
 * the field name if either is missing or of the wrong type. unbind nulls both fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class LikeShortVideoManagerFragment_ViewBinding implements Unbinder {
  private LikeShortVideoManagerFragment target;

  public LikeShortVideoManagerFragment_ViewBinding(LikeShortVideoManagerFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeShortVideoManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
