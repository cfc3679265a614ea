/*
 * Wires BillWithdrawalDetailActivity to its layout. The constructor looks up thirteen views by id
 * under a root view, stores each one in the activity's matching field, and forwards copy-view taps
 * to the activity's onClick. unbind clears all thirteen fields and the listener, and it throws if
 * the binding was already cleared, so it must be called at most once.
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

public class BillWithdrawalDetailActivity_ViewBinding implements Unbinder {
  private BillWithdrawalDetailActivity target;

  /**
   * A reference to the copy view is kept for unbind, because the activity's tvCopy is nulled
   * before the listener is removed.
   */
  private View tvCopyView;

  public BillWithdrawalDetailActivity_ViewBinding(BillWithdrawalDetailActivity target) {
    // Uses the decor view as the root, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BillWithdrawalDetailActivity_ViewBinding(final BillWithdrawalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not the requested class, and the
    // message names the field, for example 'tvUnit'.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvLaunchTime = Utils.findRequiredViewAsType(source, R.id.tv_launch_time, "field 'tvLaunchTime'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'", TextView.class);
    target.tvEstimatedAmount = Utils.findRequiredViewAsType(source, R.id.tv_estimated_amount, "field 'tvEstimatedAmount'", TextView.class);
    target.tvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tvActualAmount'", TextView.class);
    target.tvPlatformTax = Utils.findRequiredViewAsType(source, R.id.tv_platform_tax, "field 'tvPlatformTax'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    // Fetched as a View so that the same object becomes both tvCopy and the click source.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillWithdrawalDetailActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnit = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvLaunchTime = null;
    target.tvChannel = null;
    target.tvWithdrawalAmount = null;
    target.tvEstimatedAmount = null;
    target.tvActualAmount = null;
    target.tvPlatformTax = null;
    target.rlContent = null;
    target.tvPaymentDate = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    // Detaching the listener stops taps from reaching onClick after unbind.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
