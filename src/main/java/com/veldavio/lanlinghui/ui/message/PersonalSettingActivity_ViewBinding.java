/*
 * Binds PersonalSettingActivity to its layout by looking up each required view by id and storing
 * it, cast, in the activity's fields. The find, block and infoLayout views are wired to
 * onViewClicked through debouncing listeners. Those three views are kept in fields so that unbind
 * can remove the listeners and clear every binding, after which the object cannot be used again.
 */
package com.veldavio.lanlinghui.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  private View view7f0a0285;

  private View view7f0a00e0;

  private View view7f0a0362;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The description string names the field and method, and it is used in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.find, "field 'find' and method 'onViewClicked'");
    target.find = Utils.castView(view, R.id.find, "field 'find'", TextView.class);
    view7f0a0285 = view;
    // The debouncing listener ignores a click that comes too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.block, "field 'block' and method 'onViewClicked'");
    target.block = Utils.castView(view, R.id.block, "field 'block'", TextView.class);
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // infoLayout has a click handler but no field in the activity, so view7f0a0362 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.infoLayout, "method 'onViewClicked'");
    view7f0a0362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image = null;
    target.name = null;
    target.find = null;
    target.block = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view7f0a0285.setOnClickListener(null);
    view7f0a0285 = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a0362.setOnClickListener(null);
    view7f0a0362 = null;
  }
}
