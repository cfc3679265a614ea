/*
 * Connects BillPlayNumDetailActivity's twelve annotated view fields to views found under a root
 * view and sends tv_copy clicks to the activity's onClick. A missing or mistyped view aborts
 * construction with an exception. unbind then releases every field and the click listener, and may
 * be called once.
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

public class BillPlayNumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here means the bindings are gone.
   */
  private BillPlayNumDetailActivity target;

  /**
   * Holds the copy button separately so unbind can still detach its listener after target.tvCopy
   * is nulled.
   */
  private View tvCopyView;

  public BillPlayNumDetailActivity_ViewBinding(BillPlayNumDetailActivity target) {
    // Uses the decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BillPlayNumDetailActivity_ViewBinding(final BillPlayNumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws IllegalStateException naming the field when the id is absent or has
    // the wrong class.
    target.tvZf = Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'tvZf'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvIncomeTime = Utils.findRequiredViewAsType(source, R.id.tv_income_time, "field 'tvIncomeTime'", TextView.class);
    target.tvIncomeContent = Utils.findRequiredViewAsType(source, R.id.tv_income_content, "field 'tvIncomeContent'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    // The description names both the field and the click method, so an error message points at
    // both bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    // Rapid repeat taps are dropped by the debouncing listener, so the copy runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillPlayNumDetailActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZf = null;
    target.tvUnit = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvIncomeTime = null;
    target.tvIncomeContent = null;
    target.tvPlayNum = null;
    target.tvTotalIncome = null;
    target.rlContent = null;
    target.tvPaymentDate = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    // Detaching the listener drops the view's hold on the captured activity.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
