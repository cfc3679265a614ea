package com.veldavio.lanlinghui.ui.study;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class MajorActivity_ViewBinding implements Unbinder {
  private MajorActivity target;

  @UiThread
  public MajorActivity_ViewBinding(MajorActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MajorActivity_ViewBinding(MajorActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type.
    target.ttbLikedTitle = Utils.findRequiredViewAsType(source, R.id.ttb_liked_title, "field 'ttbLikedTitle'", TitleToolBar.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerViewRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MajorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttbLikedTitle = null;
    target.recyclerViewRight = null;
  }
}
