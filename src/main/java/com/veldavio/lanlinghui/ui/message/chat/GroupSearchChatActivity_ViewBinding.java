/*
 * Links a GroupSearchChatActivity to the views in its layout and later undoes the link. The
 * constructor finds each required view by id under the given root, casts it to the field's type
 * and stores it on the activity. A missing id or a wrong type fails at bind time, and the quoted
 * field name appears in the error message. The cancel text and the delete-history icon get
 * debounced click listeners that both call the activity's onViewClicked, so that method must tell
 * the two apart by view id. unbind clears every bound field and both listeners, and it works only
 * once.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView;

public class GroupSearchChatActivity_ViewBinding implements Unbinder {
  private GroupSearchChatActivity target;

  /**
   * Kept here so unbind can still remove the cancel listener after the activity's tvCancel field
   * has been set to null.
   */
  private View tvCancelView;

  private View ivDeleteHistoryView;

  @UiThread
  public GroupSearchChatActivity_ViewBinding(GroupSearchChatActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity has set its
    // content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSearchChatActivity_ViewBinding(final GroupSearchChatActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", CustomHomeSearchView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.hasDataLayout = Utils.findRequiredViewAsType(source, R.id.hasDataLayout, "field 'hasDataLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory' and method 'onViewClicked'");
    target.ivDeleteHistory = Utils.castView(view, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", ImageView.class);
    ivDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSearchChatActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvCancel = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.hasDataLayout = null;
    target.noDataLayout = null;
    target.ivDeleteHistory = null;
    target.historyLayout = null;

    // Listeners are removed through the stored views, because the matching fields on target were
    // cleared just above.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivDeleteHistoryView.setOnClickListener(null);
    ivDeleteHistoryView = null;
  }
}
