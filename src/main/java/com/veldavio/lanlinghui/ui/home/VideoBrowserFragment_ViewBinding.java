/*
 * Looks up the required `close` view and forwards its debounced clicks to the fragment's
 * `onViewClicked`.
 */
package com.veldavio.lanlinghui.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;

public class VideoBrowserFragment_ViewBinding implements Unbinder {
  private VideoBrowserFragment target;

  private View view7f0a0186;

  public VideoBrowserFragment_ViewBinding(final VideoBrowserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f0a0186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // `unbind` clears target first, so calling it twice throws instead of detaching the listener
    // again; the stored view lets the listener be removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0186.setOnClickListener(null);
    view7f0a0186 = null;
  }
}
