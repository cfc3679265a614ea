/*
 * Connects a BillPublishDetailActivity to its layout. The constructor looks up ten views by id,
 * stores each one in the matching field of the activity, and routes taps on the copy view to the
 * activity's onClick. unbind reverses this by nulling every stored field and removing the click
 * listener, and it may run only once per binding.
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

public class BillPublishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * already cleared.
   */
  private BillPublishDetailActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after the
   * activity's references are gone.
   */
  private View tvCopyView;

  public BillPublishDetailActivity_ViewBinding(BillPublishDetailActivity target) {
    // Searches the window's decor view, so every id below must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BillPublishDetailActivity_ViewBinding(final BillPublishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception if the id is absent or the view is not of the given
    // class, so a layout change shows up at bind time rather than as a later null.
    target.tvZf = Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'tvZf'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvIncomeTime = Utils.findRequiredViewAsType(source, R.id.tv_income_time, "field 'tvIncomeTime'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    // The debouncing listener filters out rapid repeated taps before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillPublishDetailActivity target = this.target;
    // Calling unbind twice throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZf = null;
    target.tvUnit = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvIncomeTime = null;
    target.tvTotalIncome = null;
    target.rlContent = null;
    target.tvPaymentDate = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
