/*
 * Connects the activity's view fields to views found under a root view and sends clicks on eleven
 * of them to onViewClicked through debouncing listeners. The constructor does all lookups and
 * wiring at once. unbind undoes it by clearing the activity's fields and removing each listener
 * through the views saved here. The target is held only until unbind, and a second unbind throws.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * Holds the activity and the clickable views between construction and unbind, and nothing else.
 */
public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NotificationSettingsActivity target;

  /**
   * Each of these fields keeps one clickable view, for example the tv_push_notification view in
   * view7f0a0d4b. unbind can then remove the listener after the activity's own fields have been
   * cleared.
   */
  private View view7f0a099e;

  private View view7f0a0d4b;

  private View view7f0a0bcd;

  private View view7f0a0bd0;

  private View view7f0a0bd2;

  private View view7f0a0bd3;

  private View view7f0a0bcc;

  private View view7f0a0bd1;

  private View view7f0a0bcf;

  private View view7f0a0bd4;

  private View view7f0a0bd5;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of another type, throws an exception that
   * names the field. One bad id therefore stops all binding.
   */
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // The tool bar and push_notification are only assigned to fields; they get no click listener.
    target.setNewPwdTitle = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'setNewPwdTitle'", TitleToolBar.class);
    // Each clickable view follows the same pattern: look it up once, cast it to the field type,
    // keep the raw view for unbind, and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_push_notification, "field 'tvPushNotification' and method 'onViewClicked'");
    target.tvPushNotification = Utils.castView(view, R.id.tv_push_notification, "field 'tvPushNotification'", TextView.class);
    view7f0a0d4b = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pushNotification = Utils.findRequiredViewAsType(source, R.id.push_notification, "field 'pushNotification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switchFabulous, "field 'switchFabulous' and method 'onViewClicked'");
    target.switchFabulous = Utils.castView(view, R.id.switchFabulous, "field 'switchFabulous'", Switch.class);
    view7f0a0bcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchComment, "field 'switchComment' and method 'onViewClicked'");
    target.switchComment = Utils.castView(view, R.id.switchComment, "field 'switchComment'", Switch.class);
    view7f0a0bd0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchFollow, "field 'switchFollow' and method 'onViewClicked'");
    target.switchFollow = Utils.castView(view, R.id.switchFollow, "field 'switchFollow'", Switch.class);
    view7f0a0bd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchGift, "field 'switchGift' and method 'onViewClicked'");
    target.switchGift = Utils.castView(view, R.id.switchGift, "field 'switchGift'", Switch.class);
    view7f0a0bd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchChatOutside, "field 'switchChatOutside' and method 'onViewClicked'");
    target.switchChatOutside = Utils.castView(view, R.id.switchChatOutside, "field 'switchChatOutside'", Switch.class);
    view7f0a0bcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on this switch reach the chat inner branch of onViewClicked, which may open a system
    // screen instead of sending a change.
    view = Utils.findRequiredView(source, R.id.switchChatInside, "field 'switchChatInside' and method 'onViewClicked'");
    target.switchChatInside = Utils.castView(view, R.id.switchChatInside, "field 'switchChatInside'", Switch.class);
    view7f0a0bd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchFocus, "field 'switchFocus' and method 'onViewClicked'");
    target.switchFocus = Utils.castView(view, R.id.switchFocus, "field 'switchFocus'", Switch.class);
    view7f0a0bcf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLiveOutside, "field 'switchLiveOutside' and method 'onViewClicked'");
    target.switchLiveOutside = Utils.castView(view, R.id.switchLiveOutside, "field 'switchLiveOutside'", Switch.class);
    view7f0a0bd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Routed to the live inner branch, which follows the same channel-importance rule as the chat
    // inner switch.
    view = Utils.findRequiredView(source, R.id.switchLiveInside, "field 'switchLiveInside' and method 'onViewClicked'");
    target.switchLiveInside = Utils.castView(view, R.id.switchLiveInside, "field 'switchLiveInside'", Switch.class);
    view7f0a0bd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The master switch is bound last; the order has no effect because each lookup and listener
    // stands alone.
    view = Utils.findRequiredView(source, R.id.switchAll, "field 'switchAll' and method 'onViewClicked'");
    target.switchAll = Utils.castView(view, R.id.switchAll, "field 'switchAll'", Switch.class);
    view7f0a099e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once; after it, every field bound above is null on the activity.
   */
  @Override
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    // A second call finds the target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly completed unbind counts as done.
    this.target = null;

    target.setNewPwdTitle = null;
    target.tvPushNotification = null;
    target.pushNotification = null;
    target.switchFabulous = null;
    target.switchComment = null;
    target.switchFollow = null;
    target.switchGift = null;
    target.switchChatOutside = null;
    target.switchChatInside = null;
    target.switchFocus = null;
    target.switchLiveOutside = null;
    target.switchLiveInside = null;
    target.switchAll = null;

    // Listeners are removed through the saved views because the activity's fields were cleared
    // just above. The views no longer call back into the activity.
    view7f0a0d4b.setOnClickListener(null);
    view7f0a0d4b = null;
    view7f0a0bcd.setOnClickListener(null);
    view7f0a0bcd = null;
    view7f0a0bd0.setOnClickListener(null);
    view7f0a0bd0 = null;
    view7f0a0bd2.setOnClickListener(null);
    view7f0a0bd2 = null;
    view7f0a0bd3.setOnClickListener(null);
    view7f0a0bd3 = null;
    view7f0a0bcc.setOnClickListener(null);
    view7f0a0bcc = null;
    view7f0a0bd1.setOnClickListener(null);
    view7f0a0bd1 = null;
    view7f0a0bcf.setOnClickListener(null);
    view7f0a0bcf = null;
    view7f0a0bd4.setOnClickListener(null);
    view7f0a0bd4 = null;
    view7f0a0bd5.setOnClickListener(null);
    view7f0a0bd5 = null;
    view7f0a099e.setOnClickListener(null);
    view7f0a099e = null;
  }
}
