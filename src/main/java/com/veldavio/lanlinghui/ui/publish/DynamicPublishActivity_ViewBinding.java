/*
 * Binds the publish screen's views to its fields and routes clicks on the publish button and the
 * agreement link to onViewClicked through debouncing listeners. The two clickable views are kept
 * in fields so unbind can detach their listeners. unbind clears every binding and can run only
 * once.
 */
package com.veldavio.lanlinghui.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundTextView;

public class DynamicPublishActivity_ViewBinding implements Unbinder {
  private DynamicPublishActivity target;

  private View view7f0a0750;

  private View view7f0a008d;

  public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target) {
    // Activity binding looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicPublishActivity_ViewBinding(final DynamicPublishActivity target, View source) {
    this.target = target;

    View view;
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.etVideoDes = Utils.findRequiredViewAsType(source, R.id.et_video_des, "field 'etVideoDes'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    // findRequiredView fails if the id is absent, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
    target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
    view7f0a0750 = view;
    // The debouncing wrapper helps limit rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.ivCheckBox, "field 'ivCheckBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    view7f0a008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicPublishActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolBar = null;
    target.etVideoDes = null;
    target.rvImage = null;
    target.stateButton = null;
    target.ivCheckBox = null;
    target.agreement = null;
    target.tvNum = null;

    // Detaching the listeners drops their references to the activity.
    view7f0a0750.setOnClickListener(null);
    view7f0a0750 = null;
    view7f0a008d.setOnClickListener(null);
    view7f0a008d = null;
  }
}
