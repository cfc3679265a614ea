/*
 * Butter Knife binding for CollectLearnVideoManagerFragment: the constructor looks up the list and
 * refresh layout under the given view, and unbind clears both fields.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class CollectLearnVideoManagerFragment_ViewBinding implements Unbinder {
  private CollectLearnVideoManagerFragment target;

  public CollectLearnVideoManagerFragment_ViewBinding(
      CollectLearnVideoManagerFragment target, View source) {
    this.target = target;

    // Fails with the field name if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectLearnVideoManagerFragment target = this.target;
    // Clearing twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
