package com.veldavio.lanlinghui.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundTextView;

/**
 * Finds the activity's toolbar, text, list and button views by id and stores them in its fields,
 * and routes button clicks through a debouncing listener to onViewClicked. unbind reverses this:
 * it nulls those fields, removes the click listener and refuses a second call.
 */
public class ChoosingCareerActivity_ViewBinding implements Unbinder {
  private ChoosingCareerActivity target;

  /**
   * Keeps the button view so unbind can remove its listener after the activity's field is nulled.
   */
  private View view7f0a0750;

  public ChoosingCareerActivity_ViewBinding(ChoosingCareerActivity target) {
    // Uses the window's decor view as the search root, so every id looked up must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ChoosingCareerActivity_ViewBinding(final ChoosingCareerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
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
    ChoosingCareerActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textView5 = null;
    target.recyclerView = null;
    target.stateButton = null;

    view7f0a0750.setOnClickListener(null);
    view7f0a0750 = null;
  }
}
