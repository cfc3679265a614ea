/*
 * Binds MyCertificateActivity's list and toolbar from its view tree and nulls them on unbind. A
 * missing id or a view of the wrong type makes the lookup throw when the binding is created.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class MyCertificateActivity_ViewBinding implements Unbinder {
  private MyCertificateActivity target;

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
    // Uses the decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCertificateActivity_ViewBinding(MyCertificateActivity target, View source) {
    this.target = target;

    // Here the layout id recyclerView matches the field name, unlike the fragment binding's
    // recycler_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
  }

  @Override
  public void unbind() {
    MyCertificateActivity target = this.target;
    // A repeat call is detected through the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
