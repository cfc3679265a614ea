/*
 * Wires BillBlueCoinDetailActivity's annotated view fields and its copy-button click to views
 * found under a root view, and undoes that wiring in unbind. Construct it only after the
 * activity's content view is set, because every lookup throws when its id is absent. unbind may
 * run once only.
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

public class BillBlueCoinDetailActivity_ViewBinding implements Unbinder {
  private BillBlueCoinDetailActivity target;

  private View tvCopyView;

  public BillBlueCoinDetailActivity_ViewBinding(BillBlueCoinDetailActivity target) {
    // Searches from the window's decor view, which contains the whole layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public BillBlueCoinDetailActivity_ViewBinding(final BillBlueCoinDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvUseFor = Utils.findRequiredViewAsType(source, R.id.tv_use_for, "field 'tvUseFor'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RoundLinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    // tv_copy is fetched as a plain View first. The same reference is then cast into the field and
    // also kept in tvCopyView, so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", RoundTextView.class);
    tvCopyView = view;
    // The debouncing listener ignores taps that follow too closely on one another, so a quick
    // double tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillBlueCoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvAmount = null;
    target.tvUseFor = null;
    target.tvUseTime = null;
    target.rlContent = null;
    target.tvOrderNo = null;
    target.tvCopy = null;

    // The anonymous listener captured target, so removing it stops the view from referencing the
    // activity.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
