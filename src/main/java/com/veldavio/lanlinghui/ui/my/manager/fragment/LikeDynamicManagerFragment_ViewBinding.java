/*
 * Binds the recycler, the full-screen video container and the refresh layout of
 * LikeDynamicManagerFragment by id from the given root view, and requires each view to exist with
 * its declared type. unbind drops the fragment reference and nulls all three fields. It may run at
 * most once, because a repeat finds target already null and throws.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class LikeDynamicManagerFragment_ViewBinding implements Unbinder {
  private LikeDynamicManagerFragment target;

  public LikeDynamicManagerFragment_ViewBinding(LikeDynamicManagerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeDynamicManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.videoFullContainer = null;
    target.swipeRefreshLayout = null;
  }
}
