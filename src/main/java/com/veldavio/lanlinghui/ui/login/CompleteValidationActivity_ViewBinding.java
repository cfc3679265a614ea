package com.veldavio.lanlinghui.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.state.StateButton;

/**
 * Looks up the toolbar, the image under the scan id, the text and the state button by id and
 * assigns them to the activity's fields, then wires the button's debounced click to onViewClicked.
 * unbind clears those fields and the listener, and throws if called twice.
 */
public class CompleteValidationActivity_ViewBinding implements Unbinder {
  private CompleteValidationActivity target;

  /**
   * Kept so unbind can remove the button's listener after the activity field is nulled.
   */
  private View view7f0a0750;

  public CompleteValidationActivity_ViewBinding(CompleteValidationActivity target) {
    // Searches from the decor view, so the layout must contain every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  public CompleteValidationActivity_ViewBinding(final CompleteValidationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // The imageView7 field is filled from the view whose id is scan, so the field name and the id
    // differ.
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.scan, "field 'imageView7'", ImageView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", StateButton.class);
    view7f0a0750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteValidationActivity target = this.target;
    // target is nulled on the first call, so a repeat call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView7 = null;
    target.textView13 = null;
    target.stateButton = null;

    view7f0a0750.setOnClickListener(null);
    view7f0a0750 = null;
  }
}
