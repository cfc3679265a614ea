/*
 * Connects AddGroupFragment's annotated fields to views found under the given root view. It also
 * routes search-view clicks to onViewClicked through a DebouncingOnClickListener. unbind clears
 * the fields and the listener and may run only once.
 */
package com.veldavio.lanlinghui.ui.message.add.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class AddGroupFragment_ViewBinding implements Unbinder {
  private AddGroupFragment target;

  /**
   * Holds the search view so that unbind can detach its click listener.
   */
  private View view7f0a06f7;

  public AddGroupFragment_ViewBinding(final AddGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view7f0a06f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupFragment target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;

    view7f0a06f7.setOnClickListener(null);
    view7f0a06f7 = null;
  }
}
