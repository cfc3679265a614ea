/*
 * Connects the fragment's refresh layout and recycler view to the inflated layout through
 * ButterKnife, failing if either view is missing or has the wrong type, and clears both fields
 * again on unbind.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class RecordShortVideoManagerFragment_ViewBinding implements Unbinder {
  private RecordShortVideoManagerFragment target;

  public RecordShortVideoManagerFragment_ViewBinding(RecordShortVideoManagerFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordShortVideoManagerFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
