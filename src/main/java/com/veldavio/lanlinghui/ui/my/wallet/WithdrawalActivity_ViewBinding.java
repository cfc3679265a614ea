/*
 * Connects WithdrawalActivity's four view fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches a given root. Each lookup is required, so a missing id or wrong view type throws.
 * unbind nulls every field and may run only once; a second call throws IllegalStateException.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.ui.roundview.RoundTextView;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.tvBalance = null;
    target.tvTip = null;
    target.tvSure = null;
  }
}
