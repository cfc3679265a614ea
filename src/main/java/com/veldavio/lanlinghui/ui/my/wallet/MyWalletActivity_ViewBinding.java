/*
 * Connects the wallet activity's views to its fields and click handler. Each required view is
 * looked up by id under the source view and cast into the activity's field, and Utils throws if a
 * view is missing or of the wrong type. Ten views get debounced click listeners, and every one of
 * them forwards to the activity's single onViewClicked. Those ten views are also kept in private
 * fields so unbind can detach their listeners. unbind clears the activity's fields and listeners
 * and may run only once.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private MyWalletActivity target;

  /**
   * Click-source views are held only so unbind can remove their listeners; the recharge, balance
   * tip, explain, publish and wallet views have no matching field on the activity.
   */
  private View lineLayoutView;

  private View videoLayoutView;

  private View creationLayoutView;

  private View cardLayoutView;

  private View withdrawView;

  private View rechargeView;

  private View ivBalanceTipView;

  private View walletExplainView;

  private View publishLayoutView;

  private View walletLayoutView;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this runs.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings; the quoted description ends up in the error message if the id is
    // absent or the cast fails.
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coinNum, "field 'coinNum'", TextView.class);
    target.beanNum = Utils.findRequiredViewAsType(source, R.id.beanNum, "field 'beanNum'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
    // lineLayout is both a field and a click source, so the raw view is looked up once, cast into
    // the field, and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.lineLayout, "field 'lineLayout' and method 'onViewClicked'");
    target.lineLayout = Utils.castView(view, R.id.lineLayout, "field 'lineLayout'", LinearLayout.class);
    lineLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, and the activity tells the sources apart
        // by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoLayout, "field 'videoLayout' and method 'onViewClicked'");
    target.videoLayout = Utils.castView(view, R.id.videoLayout, "field 'videoLayout'", LinearLayout.class);
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCreation = Utils.findRequiredViewAsType(source, R.id.tvCreation, "field 'tvCreation'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creationLayout, "field 'creationLayout' and method 'onViewClicked'");
    target.creationLayout = Utils.castView(view, R.id.creationLayout, "field 'creationLayout'", LinearLayout.class);
    creationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLayout, "field 'cardLayout' and method 'onViewClicked'");
    target.cardLayout = Utils.castView(view, R.id.cardLayout, "field 'cardLayout'", LinearLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onViewClicked'");
    target.withdraw = Utils.castView(view, R.id.withdraw, "field 'withdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'moreLayout'", LinearLayout.class);
    // recharge is bound for its click only, with no activity field, which is why the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_balance_tip, "method 'onViewClicked'");
    ivBalanceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.walletExplain, "method 'onViewClicked'");
    walletExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishLayout, "method 'onViewClicked'");
    publishLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.walletLayout, "method 'onViewClicked'");
    walletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after their window is gone.
    target.titleToolBar = null;
    target.coinNum = null;
    target.beanNum = null;
    target.balance = null;
    target.tvLine = null;
    target.lineLayout = null;
    target.tvVideo = null;
    target.videoLayout = null;
    target.tvCreation = null;
    target.tvPublish = null;
    target.creationLayout = null;
    target.cardLayout = null;
    target.withdraw = null;
    target.moreLayout = null;

    // Each listener captures target, so removing it cuts the link from the view back to the
    // activity.
    lineLayoutView.setOnClickListener(null);
    lineLayoutView = null;
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    creationLayoutView.setOnClickListener(null);
    creationLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    ivBalanceTipView.setOnClickListener(null);
    ivBalanceTipView = null;
    walletExplainView.setOnClickListener(null);
    walletExplainView = null;
    publishLayoutView.setOnClickListener(null);
    publishLayoutView = null;
    walletLayoutView.setOnClickListener(null);
    walletLayoutView = null;
  }
}
