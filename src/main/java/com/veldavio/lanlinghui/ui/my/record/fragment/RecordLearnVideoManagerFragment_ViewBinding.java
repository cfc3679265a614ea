/*
 * Binds the refresh layout and list of RecordLearnVideoManagerFragment from its inflated root view
 * into the fragment's fields, and nulls them again on unbind. Both ids must exist in the layout
 * with these view types, or binding throws an exception naming the field.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class RecordLearnVideoManagerFragment_ViewBinding implements Unbinder {
  private RecordLearnVideoManagerFragment target;

  @UiThread
  public RecordLearnVideoManagerFragment_ViewBinding(RecordLearnVideoManagerFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordLearnVideoManagerFragment target = this.target;
    // A repeated unbind throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
