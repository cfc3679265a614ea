package com.veldavio.lanlinghui.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.VerifyCodeView;
import com.ui.roundview.RoundTextView;

/**
 * Binds the verification screen's views by id into the activity's fields, and sends clicks on both
 * the counter text and the confirm button to the single onViewClicked method. It passes the
 * clicked view so that method can switch on its id. unbind nulls every bound field, removes both
 * click listeners and throws if called twice.
 */
public class EnterVerificationCodeActivity_ViewBinding implements Unbinder {
  private EnterVerificationCodeActivity target;

  /**
   * This field holds the counter text view and the next one holds the button, so unbind can detach
   * their listeners after the activity fields are cleared.
   */
  private View view7f0a0833;

  private View view7f0a0750;

  public EnterVerificationCodeActivity_ViewBinding(EnterVerificationCodeActivity target) {
    // Looks up views under the decor view, so every id below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public EnterVerificationCodeActivity_ViewBinding(final EnterVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvValidateCodeTips = Utils.findRequiredViewAsType(source, R.id.tvValidateCodeTips, "field 'tvValidateCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCount, "field 'tvCount' and method 'onViewClicked'");
    target.tvCount = Utils.castView(view, R.id.tvCount, "field 'tvCount'", TextView.class);
    view7f0a0833 = view;
    // The debouncing wrapper calls doClick, which forwards p0, the clicked view, so the activity
    // sees which of the two views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    target.tvValidateCodeHint = Utils.findRequiredViewAsType(source, R.id.tvValidateCodeHint, "field 'tvValidateCodeHint'", TextView.class);
    target.flValidateCode = Utils.findRequiredViewAsType(source, R.id.fl_validate_code, "field 'flValidateCode'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
    view7f0a0750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // vStatus is a plain View field, so it is looked up without a type cast.
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
  }

  @Override
  public void unbind() {
    EnterVerificationCodeActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValidateCodeTips = null;
    target.tvCount = null;
    target.verifyCodeView = null;
    target.tvValidateCodeHint = null;
    target.flValidateCode = null;
    target.stateButton = null;
    target.ivClose = null;
    target.vStatus = null;

    view7f0a0833.setOnClickListener(null);
    view7f0a0833 = null;
    view7f0a0750.setOnClickListener(null);
    view7f0a0750 = null;
  }
}
