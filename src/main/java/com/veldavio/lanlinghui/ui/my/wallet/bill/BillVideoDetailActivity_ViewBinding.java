/*
 * Attaches BillVideoDetailActivity to its inflated views. The constructor finds each of the eleven
 * bound views under the given root, casts it and stores it in the activity, and it sends copy-view
 * taps to the activity's onClick. unbind must be called at most once; it nulls all eleven fields
 * and removes the click listener.
 */
package com.veldavio.lanlinghui.ui.my.wallet.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;

public class BillVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards.
   */
  private BillVideoDetailActivity target;

  private View tvCopyView;

  public BillVideoDetailActivity_ViewBinding(BillVideoDetailActivity target) {
    // Convenience form for activities, where the root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BillVideoDetailActivity_ViewBinding(final BillVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookups fail fast with an exception if a view is missing or has the wrong class, so the
    // layout and these ids must stay in step.
    target.tvZf = Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'tvZf'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGetGift = Utils.findRequiredViewAsType(source, R.id.tv_get_gift, "field 'tvGetGift'", TextView.class);
    target.tvShareRatio = Utils.findRequiredViewAsType(source, R.id.tv_share_ratio, "field 'tvShareRatio'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    // The debouncing listener filters quick repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZf = null;
    target.tvUnit = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvGetGift = null;
    target.tvShareRatio = null;
    target.rlContent = null;
    target.tvPaymentDate = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    // Removing the listener keeps the view from calling back into an activity whose bindings have
    // been cleared.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
