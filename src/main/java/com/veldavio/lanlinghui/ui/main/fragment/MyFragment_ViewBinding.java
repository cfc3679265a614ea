/*
 * Connects MyFragment's profile-screen views to its fields and to onViewClicked. Display-only
 * views are assigned with findRequiredViewAsType. Each clickable view is looked up once, cast into
 * its field if the fragment has one, stored in a private field here, and given its own debouncing
 * listener that calls onViewClicked. unbind nulls the fragment's fields first and then clears
 * every listener through the stored private references. That order lets it reach the three
 * clickable views the fragment keeps no field for.
 */
package com.veldavio.lanlinghui.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Unlike the two activity bindings in this document, it has no one-argument constructor, so the
 * caller must pass the root view to search.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once null, any further unbind throws.
   */
  private MyFragment target;

  /**
   * Private copies of each of the 22 views that get a listener, including headLayout, message and
   * collectLayout, which have no fragment field and are reachable only through these copies.
   */
  private View viewhead;
  private View viewrtvCreation;
  private View viewnoLogin;
  private View viewlinearLayout4;
  private View viewshortVideoLayout;
  private View viewdynamicLayout;
  private View viewlikeLayout;
  private View viewlearningVideoLayout;
  private View viewhistoryLayout;
  private View viewmyRight;
  private View viewyouthLayout;
  private View viewwalletLayout;
  private View viewfansLayout;
  private View viewfollowLayout;
  private View viewpraisedLayout;
  private View viewaboutUsLayout;
  private View viewivSet;
  private View viewivScan;
  private View viewheadLayout;
  private View viewmessage;
  private View viewcollectLayout;
  private View viewliveLayout;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    // castView throws on a type mismatch, so head must stay a CircleImageView in the layout.
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    viewhead = view;
    // Each clickable view gets its own listener instance, but they all call onViewClicked, which
    // must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rtvCreation and noLogin repeat the pattern used for head, each with its own debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.rtvCreation, "field 'rtvCreation' and method 'onViewClicked'");
    target.rtvCreation = Utils.castView(view, R.id.rtvCreation, "field 'rtvCreation'", RoundTextView.class);
    viewrtvCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noLogin, "field 'noLogin' and method 'onViewClicked'");
    target.noLogin = Utils.castView(view, R.id.noLogin, "field 'noLogin'", TextView.class);
    viewnoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next nine views, nameLayout through tvCreatorTitle, are display-only: they are found and
    // typed but given no listener.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", FlexboxLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
    target.rMajor = Utils.findRequiredViewAsType(source, R.id.rMajor, "field 'rMajor'", RoundedImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvPraised = Utils.findRequiredViewAsType(source, R.id.tvPraised, "field 'tvPraised'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.tvCreatorTitle = Utils.findRequiredViewAsType(source, R.id.tvCreatorTitle, "field 'tvCreatorTitle'", TextView.class);
    // linearLayout4 is clickable, unlike linearLayout3 just above, and it must be a
    // RoundConstraintLayout.
    view = Utils.findRequiredView(source, R.id.linearLayout4, "field 'linearLayout4' and method 'onViewClicked'");
    target.linearLayout4 = Utils.castView(view, R.id.linearLayout4, "field 'linearLayout4'", RoundConstraintLayout.class);
    viewlinearLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The short video, dynamic, like, learning video and history rows are each bound as
    // LinearLayout with their own listener.
    view = Utils.findRequiredView(source, R.id.shortVideoLayout, "field 'shortVideoLayout' and method 'onViewClicked'");
    target.shortVideoLayout = Utils.castView(view, R.id.shortVideoLayout, "field 'shortVideoLayout'", LinearLayout.class);
    viewshortVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamicLayout, "field 'dynamicLayout' and method 'onViewClicked'");
    target.dynamicLayout = Utils.castView(view, R.id.dynamicLayout, "field 'dynamicLayout'", LinearLayout.class);
    viewdynamicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.likeLayout, "field 'likeLayout' and method 'onViewClicked'");
    target.likeLayout = Utils.castView(view, R.id.likeLayout, "field 'likeLayout'", LinearLayout.class);
    viewlikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.learningVideoLayout, "field 'learningVideoLayout' and method 'onViewClicked'");
    target.learningVideoLayout = Utils.castView(view, R.id.learningVideoLayout, "field 'learningVideoLayout'", LinearLayout.class);
    viewlearningVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyLayout, "field 'historyLayout' and method 'onViewClicked'");
    target.historyLayout = Utils.castView(view, R.id.historyLayout, "field 'historyLayout'", LinearLayout.class);
    viewhistoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPersonal is display-only and sits between the clickable history row and myRight.
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tvPersonal, "field 'tvPersonal'", TextView.class);
    // myRight is bound as an ImageView and routed to onViewClicked like the rows.
    view = Utils.findRequiredView(source, R.id.myRight, "field 'myRight' and method 'onViewClicked'");
    target.myRight = Utils.castView(view, R.id.myRight, "field 'myRight'", ImageView.class);
    viewmyRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // youthLayout and walletLayout follow the same LinearLayout pattern as the rows above.
    view = Utils.findRequiredView(source, R.id.youthLayout, "field 'youthLayout' and method 'onViewClicked'");
    target.youthLayout = Utils.castView(view, R.id.youthLayout, "field 'youthLayout'", LinearLayout.class);
    viewyouthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.walletLayout, "field 'walletLayout' and method 'onViewClicked'");
    target.walletLayout = Utils.castView(view, R.id.walletLayout, "field 'walletLayout'", LinearLayout.class);
    viewwalletLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fans, follow and praised rows are clickable, while the matching tvFans, tvFollow and
    // tvPraised texts bound earlier have no listener.
    view = Utils.findRequiredView(source, R.id.fansLayout, "field 'fansLayout' and method 'onViewClicked'");
    target.fansLayout = Utils.castView(view, R.id.fansLayout, "field 'fansLayout'", LinearLayout.class);
    viewfansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followLayout, "field 'followLayout' and method 'onViewClicked'");
    target.followLayout = Utils.castView(view, R.id.followLayout, "field 'followLayout'", LinearLayout.class);
    viewfollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praisedLayout, "field 'praisedLayout' and method 'onViewClicked'");
    target.praisedLayout = Utils.castView(view, R.id.praisedLayout, "field 'praisedLayout'", LinearLayout.class);
    viewpraisedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three bindings are display-only; the field named view is typed as plain View, so any
    // view class in the layout satisfies it.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.personalLayout1 = Utils.findRequiredViewAsType(source, R.id.personalLayout1, "field 'personalLayout1'", LinearLayout.class);
    target.personalLayout2 = Utils.findRequiredViewAsType(source, R.id.personalLayout2, "field 'personalLayout2'", LinearLayout.class);
    // aboutUsLayout is clickable and uses the same debounced routing.
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'", LinearLayout.class);
    viewaboutUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSet and ivScan are ImageViews bound with both a field and a listener.
    view = Utils.findRequiredView(source, R.id.ivSet, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.ivSet, "field 'ivSet'", ImageView.class);
    viewivSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    viewivScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headLayout, message and collectLayout get a listener but no fragment field, which is why the
    // lookup text names only the method.
    view = Utils.findRequiredView(source, R.id.headLayout, "method 'onViewClicked'");
    viewheadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    viewmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectLayout, "method 'onViewClicked'");
    viewcollectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liveLayout is the last binding and gets both a field and a listener.
    view = Utils.findRequiredView(source, R.id.liveLayout, "field 'liveLayout' and method 'onViewClicked'");
    target.liveLayout = Utils.castView(view, R.id.liveLayout, "field 'liveLayout'", LinearLayout.class);
    viewliveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the member is nulled, so the rest of unbind can still reach the
    // fragment.
    MyFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 32 fragment fields the constructor set; the three field-less views have nothing to
    // clear in this step.
    target.head = null;
    target.rtvCreation = null;
    target.noLogin = null;
    target.nameLayout = null;
    target.tvMore = null;
    target.tvBrief = null;
    target.rMajor = null;
    target.tvFans = null;
    target.tvFollow = null;
    target.tvPraised = null;
    target.linearLayout3 = null;
    target.tvCreatorTitle = null;
    target.linearLayout4 = null;
    target.shortVideoLayout = null;
    target.dynamicLayout = null;
    target.likeLayout = null;
    target.learningVideoLayout = null;
    target.historyLayout = null;
    target.tvPersonal = null;
    target.myRight = null;
    target.youthLayout = null;
    target.walletLayout = null;
    target.fansLayout = null;
    target.followLayout = null;
    target.praisedLayout = null;
    target.view = null;
    target.personalLayout1 = null;
    target.personalLayout2 = null;
    target.aboutUsLayout = null;
    target.ivSet = null;
    target.ivScan = null;
    target.liveLayout = null;

    // The fragment fields are already null at this point, so listeners are removed through the
    // private copies, and each copy is nulled right after.
    viewhead.setOnClickListener(null);
    viewhead = null;
    viewrtvCreation.setOnClickListener(null);
    viewrtvCreation = null;
    viewnoLogin.setOnClickListener(null);
    viewnoLogin = null;
    viewlinearLayout4.setOnClickListener(null);
    viewlinearLayout4 = null;
    viewshortVideoLayout.setOnClickListener(null);
    viewshortVideoLayout = null;
    viewdynamicLayout.setOnClickListener(null);
    viewdynamicLayout = null;
    viewlikeLayout.setOnClickListener(null);
    viewlikeLayout = null;
    viewlearningVideoLayout.setOnClickListener(null);
    viewlearningVideoLayout = null;
    viewhistoryLayout.setOnClickListener(null);
    viewhistoryLayout = null;
    viewmyRight.setOnClickListener(null);
    viewmyRight = null;
    viewyouthLayout.setOnClickListener(null);
    viewyouthLayout = null;
    viewwalletLayout.setOnClickListener(null);
    viewwalletLayout = null;
    viewfansLayout.setOnClickListener(null);
    viewfansLayout = null;
    viewfollowLayout.setOnClickListener(null);
    viewfollowLayout = null;
    viewpraisedLayout.setOnClickListener(null);
    viewpraisedLayout = null;
    viewaboutUsLayout.setOnClickListener(null);
    viewaboutUsLayout = null;
    viewivSet.setOnClickListener(null);
    viewivSet = null;
    viewivScan.setOnClickListener(null);
    viewivScan = null;
    // These three views can be reached only through their copies, because the fragment holds no
    // field for them.
    viewheadLayout.setOnClickListener(null);
    viewheadLayout = null;
    viewmessage.setOnClickListener(null);
    viewmessage = null;
    viewcollectLayout.setOnClickListener(null);
    viewcollectLayout = null;
    // liveLayout is cleared last, matching the order of the constructor.
    viewliveLayout.setOnClickListener(null);
    viewliveLayout = null;
  }
}
