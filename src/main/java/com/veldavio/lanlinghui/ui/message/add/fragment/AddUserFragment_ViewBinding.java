/*
 * Binds AddUserFragment's search field, list, refresh layout and title to the views in its layout,
 * and sends taps on the search view to onViewClicked. unbind clears those fields and the listener,
 * and may run only once.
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

public class AddUserFragment_ViewBinding implements Unbinder {
  private AddUserFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view7f0a06f7;

  public AddUserFragment_ViewBinding(final AddUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, using the description text
    // in the message.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view7f0a06f7 = view;
    // DebouncingOnClickListener drops further taps that arrive right after one is handled.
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
    AddUserFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;

    // Removing the listener drops its reference to the fragment.
    view7f0a06f7.setOnClickListener(null);
    view7f0a06f7 = null;
  }
}
