/*
 * Binds the bill screen's fourteen views from a source view into BillActivity's fields, and clears
 * them again in unbind. No listeners are attached, so unbind only has to null fields. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the bindings as cleared.
   */
  private BillActivity target;

  /**
   * Searches the activity's whole window decor view, so the layout must already be set.
   */
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent from source. Typed lookups also throw if the view is
   * not of the stated class.
   */
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    // barView is kept as a plain View, so no class check is made for it.
    target.barView = Utils.findRequiredView(source, R.id.barView, "field 'barView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", Toolbar.class);
    target.ivDateArrow = Utils.findRequiredViewAsType(source, R.id.ivDateArrow, "field 'ivDateArrow'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivLowerUpper = Utils.findRequiredViewAsType(source, R.id.ivLowerUpper, "field 'ivLowerUpper'", ImageView.class);
    target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tvDetailed, "field 'tvDetailed'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitle, "field 'recyclerViewTitle'", RecyclerView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // The frameLayout field is bound as a LinearLayout, so the view with that id must be a
    // LinearLayout or the cast throws.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.barView = null;
    target.titleBar = null;
    target.ivDateArrow = null;
    target.tvDate = null;
    target.ivLowerUpper = null;
    target.tvDetailed = null;
    target.recyclerView = null;
    target.recyclerViewTitle = null;
    target.ivTip = null;
    target.tvCancel = null;
    target.tvCenterTitle = null;
    target.frameLayout = null;
    target.swipeRefreshLayout = null;
    target.rlBack = null;
  }
}
