/*
 * Binds MultipleShortTagActivity's five annotated view fields, including the EmptyView placed in
 * the layout, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails with the quoted field name when the id is missing from the layout or the view has an
 * incompatible type. The one-argument constructor searches the activity window's decor view, so
 * the content view must already be set. The two-argument form accepts any root view. unbind works
 * once: it clears the target reference and all five fields, and a later call throws
 * IllegalStateException.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class MultipleShortTagActivity_ViewBinding implements Unbinder {
  private MultipleShortTagActivity target;

  @UiThread
  public MultipleShortTagActivity_ViewBinding(MultipleShortTagActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultipleShortTagActivity_ViewBinding(MultipleShortTagActivity target, View source) {
    this.target = target;

    target.ttbLikedTitle = Utils.findRequiredViewAsType(source, R.id.ttb_liked_title, "field 'ttbLikedTitle'", TitleToolBar.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerViewRight'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleShortTagActivity target = this.target;
    // A null target means unbind already ran. The exception makes a second call fail loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttbLikedTitle = null;
    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
    target.llParent = null;
    target.emptyView = null;
  }
}
