/*
 * Finds the fragment's refresh layout, list and full-screen video container inside the given root
 * view and assigns them to its fields; unbind clears them again. The root must be the fragment's
 * inflated view. A missing id or a view of the wrong type stops binding with an exception naming
 * the field.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class RecordDynamicManagerFragment_ViewBinding implements Unbinder {
  private RecordDynamicManagerFragment target;

  @UiThread
  public RecordDynamicManagerFragment_ViewBinding(RecordDynamicManagerFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDynamicManagerFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are unbound.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.videoFullContainer = null;
  }
}
