/*
 * Binds ReportActivity's five @BindView fields to views in its layout and routes clicks on
 * stateButton to onViewClicked, then undoes both on unbind. Each lookup throws an exception naming
 * the field if the view is missing or of another type.
 */
package com.veldavio.lanlinghui.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.state.StateButton;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View stateButtonView;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.tvDescLen = Utils.findRequiredViewAsType(source, R.id.tvDescLen, "field 'tvDescLen'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    View view;
    // The button is found once, cast into the field and also kept in stateButtonView, so unbind
    // can detach its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", StateButton.class);
    stateButtonView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the previous click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etReason = null;
    target.tvDescLen = null;
    target.rvImage = null;
    target.stateButton = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous listener that captures target.
    stateButtonView.setOnClickListener(null);
    stateButtonView = null;
  }
}
