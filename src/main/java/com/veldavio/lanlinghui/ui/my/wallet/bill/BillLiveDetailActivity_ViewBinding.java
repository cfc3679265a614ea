/*
 * Binds the thirteen annotated view fields of BillLiveDetailActivity. Each id is looked up under a
 * root view and its type is checked. Clicks on tv_copy are routed to the activity's onClick.
 * unbind reverses this once: it nulls every field and detaches the click listener.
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

public class BillLiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This also serves as the flag that rejects a second unbind.
   */
  private BillLiveDetailActivity target;

  /**
   * Kept apart from target.tvCopy because unbind nulls that field but still needs the view to
   * remove its listener.
   */
  private View tvCopyView;

  public BillLiveDetailActivity_ViewBinding(BillLiveDetailActivity target) {
    // Searches from the decor view, which holds the whole window hierarchy, so the activity must
    // have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  public BillLiveDetailActivity_ViewBinding(final BillLiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing or the view is not of the
    // expected class. The error message quotes the field description string.
    target.tvZf = Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'tvZf'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field 'tvLiveDuration'", TextView.class);
    target.tvGetGift = Utils.findRequiredViewAsType(source, R.id.tv_get_gift, "field 'tvGetGift'", TextView.class);
    target.tvShareRatio = Utils.findRequiredViewAsType(source, R.id.tv_share_ratio, "field 'tvShareRatio'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    // The debouncing listener ignores repeat taps in quick succession and forwards the first one
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillLiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated call fails at the check above rather than clearing the
    // fields again.
    this.target = null;

    target.tvZf = null;
    target.tvUnit = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvLiveDuration = null;
    target.tvGetGift = null;
    target.tvShareRatio = null;
    target.rlContent = null;
    target.tvPaymentDate = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    // Removes the listener whose anonymous class captured target, so the view stops referencing
    // the activity.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
