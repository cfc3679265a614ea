/*
 * Binds GroupSettingActivity's annotated views and click handler in ButterKnife's generated style.
 * The constructor finds each required view in the source hierarchy and stores it in the activity's
 * field. The ten clickable views also get a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this once and clears the references.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundTextView;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private GroupSettingActivity target;

  /**
   * The clickable views are kept here as well as in the activity so unbind can still remove their
   * listeners after clearing the activity's fields.
   */
  private View showAllView;
  private View groupInfoView;
  private View findView;
  private View groupSetView;
  private View complaintView;
  private View groupOutView;
  private View groupTransferView;
  private View groupDissolutionView;
  private View groupApprovalView;
  private View groupNoticeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws an exception whose message names the field,
    // rather than leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // Every clickable view follows the same four steps: find, cast into the activity field,
    // remember for unbind, attach the listener.
    view = Utils.findRequiredView(source, R.id.showAll, "field 'showAll' and method 'onViewClicked'");
    target.showAll = Utils.castView(view, R.id.showAll, "field 'showAll'", TextView.class);
    showAllView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo, "field 'groupInfo' and method 'onViewClicked'");
    target.groupInfo = Utils.castView(view, R.id.groupInfo, "field 'groupInfo'", TextView.class);
    groupInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find, "field 'find' and method 'onViewClicked'");
    target.find = Utils.castView(view, R.id.find, "field 'find'", TextView.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupSet, "field 'groupSet' and method 'onViewClicked'");
    target.groupSet = Utils.castView(view, R.id.groupSet, "field 'groupSet'", TextView.class);
    groupSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint, "field 'complaint' and method 'onViewClicked'");
    target.complaint = Utils.castView(view, R.id.complaint, "field 'complaint'", TextView.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupOut, "field 'groupOut' and method 'onViewClicked'");
    target.groupOut = Utils.castView(view, R.id.groupOut, "field 'groupOut'", RoundTextView.class);
    groupOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupTransfer, "field 'groupTransfer' and method 'onViewClicked'");
    target.groupTransfer = Utils.castView(view, R.id.groupTransfer, "field 'groupTransfer'", RoundTextView.class);
    groupTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupDissolution, "field 'groupDissolution' and method 'onViewClicked'");
    target.groupDissolution = Utils.castView(view, R.id.groupDissolution, "field 'groupDissolution'", RoundTextView.class);
    groupDissolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupApproval, "field 'groupApproval' and method 'onViewClicked'");
    target.groupApproval = Utils.castView(view, R.id.groupApproval, "field 'groupApproval'", TextView.class);
    groupApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupNotice, "field 'groupNotice' and method 'onViewClicked'");
    target.groupNotice = Utils.castView(view, R.id.groupNotice, "field 'groupNotice'", TextView.class);
    groupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings count as released even if a later step throws.
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds the views.
    target.recyclerView = null;
    target.toolbar = null;
    target.showAll = null;
    target.groupInfo = null;
    target.find = null;
    target.groupSet = null;
    target.complaint = null;
    target.groupOut = null;
    target.groupTransfer = null;
    target.groupDissolution = null;
    target.groupApproval = null;
    target.groupNotice = null;

    // Detaching each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    showAllView.setOnClickListener(null);
    showAllView = null;
    groupInfoView.setOnClickListener(null);
    groupInfoView = null;
    findView.setOnClickListener(null);
    findView = null;
    groupSetView.setOnClickListener(null);
    groupSetView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    groupOutView.setOnClickListener(null);
    groupOutView = null;
    groupTransferView.setOnClickListener(null);
    groupTransferView = null;
    groupDissolutionView.setOnClickListener(null);
    groupDissolutionView = null;
    groupApprovalView.setOnClickListener(null);
    groupApprovalView = null;
    groupNoticeView.setOnClickListener(null);
    groupNoticeView = null;
  }
}
