/*
 * Butter Knife view binding: the constructor looks up the toolbar and the list inside a root view
 * and assigns them to the activity's fields. By default that root is the window's decor view.
 * unbind() clears the fields again.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class GroupComplaintActivity_ViewBinding implements Unbinder {
  private GroupComplaintActivity target;

  public GroupComplaintActivity_ViewBinding(GroupComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupComplaintActivity_ViewBinding(GroupComplaintActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.rvReportType = Utils.findRequiredViewAsType(source, R.id.rvReportType, "field 'rvReportType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupComplaintActivity target = this.target;
    // A second unbind() throws because target is already null, so each binding may be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvReportType = null;
  }
}
