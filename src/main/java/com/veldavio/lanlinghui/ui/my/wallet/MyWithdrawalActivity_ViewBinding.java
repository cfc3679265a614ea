/*
 * Assigns MyWithdrawalActivity's views to its fields by id and sends taps on wxLayout, aliLayout
 * and stateButton to its onViewClicked(View). The one-argument constructor searches under the
 * window's decor view, and the two-argument one does the binding against any root. Each of the
 * three clickable views is also kept in a private field, so unbind can remove its listener after
 * nulling the activity's fields. After unbind the object is spent, because target is cleared.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.state.StateButton;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class MyWithdrawalActivity_ViewBinding implements Unbinder {
  private MyWithdrawalActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * three views to take their listeners off.
   */
  private View wxLayoutView;

  private View aliLayoutView;

  private View stateButtonView;

  public MyWithdrawalActivity_ViewBinding(MyWithdrawalActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyWithdrawalActivity_ViewBinding(final MyWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout change that drops or retypes one of these views
    // therefore fails at bind time, not later.
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.tvSelectedAmount = Utils.findRequiredViewAsType(source, R.id.tv_selected_amount, "field 'tvSelectedAmount'", TextView.class);
    target.tvWithdrawableIncome = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable_income, "field 'tvWithdrawableIncome'", TextView.class);
    target.wxSmoothCheckBox = Utils.findRequiredViewAsType(source, R.id.wxSmoothCheckBox, "field 'wxSmoothCheckBox'", SmoothCheckBox.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tvWx, "field 'tvWx'", TextView.class);
    target.wxBindLayout = Utils.findRequiredViewAsType(source, R.id.wxBindLayout, "field 'wxBindLayout'", LinearLayout.class);
    // The lookup and the cast are two steps here because the same untyped view also receives the
    // listener and is stored for unbind. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.wxLayout, "field 'wxLayout' and method 'onViewClicked'");
    target.wxLayout = Utils.castView(view, R.id.wxLayout, "field 'wxLayout'", LinearLayout.class);
    wxLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three listeners call one method and pass the tapped view, which is how it can tell
        // the rows and the button apart.
        target.onViewClicked(p0);
      }
    });
    target.aliSmoothCheckBox = Utils.findRequiredViewAsType(source, R.id.aliSmoothCheckBox, "field 'aliSmoothCheckBox'", SmoothCheckBox.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tvAli, "field 'tvAli'", TextView.class);
    target.aliBindLayout = Utils.findRequiredViewAsType(source, R.id.aliBindLayout, "field 'aliBindLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aliLayout, "field 'aliLayout' and method 'onViewClicked'");
    target.aliLayout = Utils.castView(view, R.id.aliLayout, "field 'aliLayout'", LinearLayout.class);
    aliLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", StateButton.class);
    stateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWithdrawalActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree.
    target.titleToolBar = null;
    target.tvSelectedAmount = null;
    target.tvWithdrawableIncome = null;
    target.wxSmoothCheckBox = null;
    target.tvWx = null;
    target.wxBindLayout = null;
    target.wxLayout = null;
    target.aliSmoothCheckBox = null;
    target.tvAli = null;
    target.aliBindLayout = null;
    target.aliLayout = null;
    target.stateButton = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds.
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    aliLayoutView.setOnClickListener(null);
    aliLayoutView = null;
    stateButtonView.setOnClickListener(null);
    stateButtonView = null;
  }
}
