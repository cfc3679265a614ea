/*
 * Connects views found in a layout hierarchy to fields of a HomePersonalCenterFragment, using
 * ButterKnife's Unbinder contract. The constructor looks up each view by its resource id, checks
 * its type, and stores it in the fragment. Six of the views also get debounced click listeners
 * that all forward to the fragment's onViewClicked. The binding keeps its own reference to each of
 * those six views so that unbind can later detach their listeners. The constructor is meant to run
 * first and unbind once after it; a second unbind call throws.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.ExpandableTextView;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundFrameLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.state.StateButton;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind sets it to null and checks it to detect
   * a repeated call.
   */
  private HomePersonalCenterFragment target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener, because
   * unbind clears the matching fragment fields before detaching the listeners.
   */
  private View rlFollowView;

  private View certificateView;

  private View removeBlackoutView;

  private View followButtonView;

  private View bottomLayoutView;

  private View concernedButtonView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws at once with
   * the description string, so the layout must contain all of these ids.
   */
  public HomePersonalCenterFragment_ViewBinding(final HomePersonalCenterFragment target,
      View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view while it is cast, stored and given a
    // listener.
    View view;
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.rlFollow, "field 'rlFollow' and method 'onViewClicked'");
    // castView checks the view's class, so the layout element must be a RoundLinearLayout or a
    // subclass of it.
    target.rlFollow = Utils.castView(view, R.id.rlFollow, "field 'rlFollow'", RoundLinearLayout.class);
    rlFollowView = view;
    // The debouncing listener drops rapid repeated clicks before calling doClick, which keeps a
    // quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler gets the clicks from all six views, so it receives the clicked view to
        // tell them apart.
        target.onViewClicked(v);
      }
    });
    // Views bound from here on without a listener are only assigned to fields, so they need no
    // entry in unbind's listener cleanup.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvFollowTip = Utils.findRequiredViewAsType(source, R.id.tvFollowTip, "field 'tvFollowTip'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.textView31 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'textView31'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate, "field 'certificate' and method 'onViewClicked'");
    target.certificate = Utils.castView(view, R.id.certificate, "field 'certificate'", StateButton.class);
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", FlexboxLayout.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", ExpandableTextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicViewPager = Utils.findRequiredViewAsType(source, R.id.magicViewPager, "field 'magicViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.removeBlackout, "field 'removeBlackout' and method 'onViewClicked'");
    target.removeBlackout = Utils.castView(view, R.id.removeBlackout, "field 'removeBlackout'", StateButton.class);
    removeBlackoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followButton, "field 'followButton' and method 'onViewClicked'");
    target.followButton = Utils.castView(view, R.id.followButton, "field 'followButton'", RoundConstraintLayout.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole bottomLayout container is clickable, not just a child button inside it.
    view = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'onViewClicked'");
    target.bottomLayout = Utils.castView(view, R.id.bottomLayout, "field 'bottomLayout'", RoundFrameLayout.class);
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.concernedButton, "field 'concernedButton' and method 'onViewClicked'");
    target.concernedButton = Utils.castView(view, R.id.concernedButton, "field 'concernedButton'", RoundTextView.class);
    concernedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups are plain typed bindings; they fail the same way as those above if
    // their ids are missing.
    target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.ivBackGround, "field 'ivBackGround'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  /**
   * Reads target into a local and nulls the field first, so a second call sees null and throws
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    HomePersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor gave the fragment, including the six clickable
    // ones.
    target.vStatus = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlFollow = null;
    target.head = null;
    target.tvFollow = null;
    target.tvFollowTip = null;
    target.tvFans = null;
    target.textView31 = null;
    target.certificate = null;
    target.nameLayout = null;
    target.tvBrief = null;
    target.magicIndicator = null;
    target.magicViewPager = null;
    target.removeBlackout = null;
    target.followButton = null;
    target.bottomLayout = null;
    target.otherLayout = null;
    target.concernedButton = null;
    target.ivBackGround = null;
    target.tvName = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.llTitle = null;

    // Detaches each listener through the stored view, because the fragment fields that pointed to
    // these views were nulled above. Removing the listeners stops clicks from reaching a target
    // that is no longer bound.
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    removeBlackoutView.setOnClickListener(null);
    removeBlackoutView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    concernedButtonView.setOnClickListener(null);
    concernedButtonView = null;
  }
}
