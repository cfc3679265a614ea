/*
 * Looks up the two views that ChooseReportTypeActivity declares with @BindView and writes them
 * into its fields, then clears those fields on unbind.
 */
package com.veldavio.lanlinghui.ui.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class ChooseReportTypeActivity_ViewBinding implements Unbinder {
  private ChooseReportTypeActivity target;

  public ChooseReportTypeActivity_ViewBinding(ChooseReportTypeActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseReportTypeActivity_ViewBinding(ChooseReportTypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.rvReportType = Utils.findRequiredViewAsType(source, R.id.rvReportType, "field 'rvReportType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseReportTypeActivity target = this.target;
    // A second unbind is rejected because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvReportType = null;
  }
}
