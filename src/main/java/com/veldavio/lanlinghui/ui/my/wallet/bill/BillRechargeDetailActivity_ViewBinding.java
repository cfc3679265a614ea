/*
 * Binds the annotated fields of BillRechargeDetailActivity to views in its layout and routes taps
 * on the copy view to its onClick. The constructor assigns all eight fields. unbind, which is
 * allowed only once, clears them and detaches the listener so the views no longer call back into
 * the activity.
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

public class BillRechargeDetailActivity_ViewBinding implements Unbinder {
  private BillRechargeDetailActivity target;

  private View tvCopyView;

  public BillRechargeDetailActivity_ViewBinding(BillRechargeDetailActivity target) {
    // Uses the window's decor view as the search root, so this form needs the content view to be
    // set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public BillRechargeDetailActivity_ViewBinding(final BillRechargeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws at once with the field named in the
    // message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    // The copy view is fetched as a plain View first because it serves both as a field and as the
    // click source.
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
    BillRechargeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.tvAmount = null;
    target.tvStatus = null;
    target.tvRechargeAmount = null;
    target.tvChannel = null;
    target.tvRechargeTime = null;
    target.rlContent = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
