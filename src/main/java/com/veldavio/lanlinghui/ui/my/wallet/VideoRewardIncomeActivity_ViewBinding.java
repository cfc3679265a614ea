/*
 * Fills VideoRewardIncomeActivity's @BindView fields by looking up each id under a source view and
 * casting the view to the field's type, and it clears them again in unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so the layout must already be
 * set. If a view is missing or has the wrong type, the lookup fails there instead of leaving a
 * null field.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class VideoRewardIncomeActivity_ViewBinding implements Unbinder {
  private VideoRewardIncomeActivity target;

  public VideoRewardIncomeActivity_ViewBinding(VideoRewardIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoRewardIncomeActivity_ViewBinding(VideoRewardIncomeActivity target, View source) {
    this.target = target;

    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tvDetailed, "field 'tvDetailed'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoRewardIncomeActivity target = this.target;
    // Unbind may run only once; a second call finds target already cleared and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets those views be freed even while the activity object is
    // still alive.
    target.titleToolBar = null;
    target.tvTotal = null;
    target.tvDate = null;
    target.recyclerView = null;
    target.tvDetailed = null;
    target.swipeRefreshLayout = null;
  }
}
