/*
 * Binds the two views that CollectShortVideoManagerFragment declares with @BindView. The
 * constructor finds each view by id in the source view and casts it, failing if either view is
 * absent, and unbind clears both fields.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class CollectShortVideoManagerFragment_ViewBinding implements Unbinder {
  private CollectShortVideoManagerFragment target;

  public CollectShortVideoManagerFragment_ViewBinding(
      CollectShortVideoManagerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectShortVideoManagerFragment target = this.target;
    // Because target is set to null on the first unbind, a second call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
