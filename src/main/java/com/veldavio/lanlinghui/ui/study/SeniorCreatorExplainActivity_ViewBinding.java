/*
 * Connects the activity's annotated fields and click handler to views found under a root view, and
 * undoes that on unbind. The constructor looks up each id, casts it to the field's type and
 * assigns it on the target, keeping the three clickable views so unbind can detach their
 * listeners. unbind clears every field and listener and may run once; a second call throws.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundLinearLayout;

public class SeniorCreatorExplainActivity_ViewBinding implements Unbinder {
  private SeniorCreatorExplainActivity target;

  /**
   * Kept only so unbind can remove the click listeners after the target's fields are cleared.
   */
  private View applicationCriteriaClickView;
  private View openLayoutClickView;
  private View closeLayoutClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SeniorCreatorExplainActivity_ViewBinding(SeniorCreatorExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has another type, so
   * a layout that drops one of these ids fails here rather than later with a null field.
   */
  public SeniorCreatorExplainActivity_ViewBinding(final SeniorCreatorExplainActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbars, "field 'toolbar'", TitleToolBar.class);
    view = Utils.findRequiredView(source, R.id.application_criteria, "field 'applicationCriteria' and method 'onViewClicked'");
    target.applicationCriteria = Utils.castView(view, R.id.application_criteria, "field 'applicationCriteria'", TextView.class);
    applicationCriteriaClickView = view;
    // Forwards the clicked view to onViewClicked, which switches on its id; the debouncing
    // listener ignores clicks arriving before the previous debounced click has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openLayout, "field 'openLayout' and method 'onViewClicked'");
    target.openLayout = Utils.castView(view, R.id.openLayout, "field 'openLayout'", RoundLinearLayout.class);
    openLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeLayout, "field 'closeLayout' and method 'onViewClicked'");
    target.closeLayout = Utils.castView(view, R.id.closeLayout, "field 'closeLayout'", RoundLinearLayout.class);
    closeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doubleLayout = Utils.findRequiredViewAsType(source, R.id.doubleLayout, "field 'doubleLayout'", RoundLinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
    target.applicationLayout = Utils.findRequiredViewAsType(source, R.id.applicationLayout, "field 'applicationLayout'", LinearLayout.class);
    target.closeTipLayout = Utils.findRequiredViewAsType(source, R.id.closeTipLayout, "field 'closeTipLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    SeniorCreatorExplainActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.applicationCriteria = null;
    target.openLayout = null;
    target.closeLayout = null;
    target.doubleLayout = null;
    target.tvDescription = null;
    target.recyclerView = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvOpen = null;
    target.tvClose = null;
    target.videoFullContainer = null;
    target.applicationLayout = null;
    target.closeTipLayout = null;

    // Removing the listeners drops the views' references to the target held through the click
    // callbacks.
    applicationCriteriaClickView.setOnClickListener(null);
    applicationCriteriaClickView = null;
    openLayoutClickView.setOnClickListener(null);
    openLayoutClickView = null;
    closeLayoutClickView.setOnClickListener(null);
    closeLayoutClickView = null;
  }
}
