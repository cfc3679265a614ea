/*
 * Butter Knife view binding: looks up eight views inside a root view and assigns them to the
 * activity's fields. The avatar, the create button and the tag row each get a debounced click
 * listener that forwards to the activity's click(View). unbind() clears the fields and removes
 * those three listeners.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  /**
   * These three views are kept so that unbind() can remove their click listeners.
   */
  private View circleImageViewClickView;
  private View stateButtonClickView;
  private View gTagClickView;

  public GroupCreateActivity_ViewBinding(GroupCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupCreateActivity_ViewBinding(final GroupCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are called separately because the same view is both stored in
    // a field and given a listener.
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'click'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    circleImageViewClickView = view;
    // Butter Knife's debouncing listener ignores a click that follows another immediately and
    // forwards the rest to click(View), on top of the @ClickLimit annotation on that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.gNameEt = Utils.findRequiredViewAsType(source, R.id.g_name_et, "field 'gNameEt'", EditText.class);
    target.gDescEt = Utils.findRequiredViewAsType(source, R.id.g_desc_et, "field 'gDescEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'click'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
    stateButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gTag, "field 'gTag' and method 'click'");
    target.gTag = Utils.castView(view, R.id.gTag, "field 'gTag'", RoundLinearLayout.class);
    gTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupCreateActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.gNameEt = null;
    target.gDescEt = null;
    target.stateButton = null;
    target.gTag = null;
    target.tvTag = null;
    target.tvNum = null;
    target.tvLimit = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference to it.
    circleImageViewClickView.setOnClickListener(null);
    circleImageViewClickView = null;
    stateButtonClickView.setOnClickListener(null);
    stateButtonClickView = null;
    gTagClickView.setOnClickListener(null);
    gTagClickView = null;
  }
}
