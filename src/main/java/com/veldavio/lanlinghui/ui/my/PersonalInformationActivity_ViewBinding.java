/*
 * Looks up the views of the personal-information screen by resource id, stores them in the
 * activity's fields, and routes clicks on ten of those views to the activity's single
 * onViewClicked method. All lookups and listener wiring happen at once in the constructor. unbind
 * reverses this: it nulls the activity's fields and detaches every listener. unbind may be called
 * only once, because the cleared target reference is what marks the binding as finished.
 */
package com.veldavio.lanlinghui.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private PersonalInformationActivity target;

  /**
   * Raw references to each clickable view, kept apart from the activity's fields because unbind
   * nulls those fields before it removes the listeners.
   */
  private View qrLayoutClickable;
  private View headLayoutClickable;
  private View nikeLayoutClickable;
  private View autographLayoutClickable;
  private View certificateLayoutClickable;
  private View occupationLayoutClickable;
  private View readLayoutClickable;
  private View cityLayoutClickable;
  private View creditLayoutClickable;
  private View tvIdClickable;

  /**
   * The window's decor view is used as the search root so that any id inside the activity's
   * content can be found; the content view must already be set, otherwise the required lookups
   * throw.
   */
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description is what appears in that error.
    target.setTitle = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'setTitle'", TitleToolBar.class);
    View view;
    // The view is found and cast in two steps because the same instance is needed both as a typed
    // field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.qrLayout, "field 'qrLayout' and method 'onViewClicked'");
    target.qrLayout = Utils.castView(view, R.id.qrLayout, "field 'qrLayout'", LinearLayout.class);
    qrLayoutClickable = view;
    // The debouncing listener drops a tap that arrives too soon after a previous one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked must tell the entries
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    headLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nikeLayout, "field 'nikeLayout' and method 'onViewClicked'");
    target.nikeLayout = Utils.castView(view, R.id.nikeLayout, "field 'nikeLayout'", LinearLayout.class);
    nikeLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autographLayout, "field 'autographLayout' and method 'onViewClicked'");
    target.autographLayout = Utils.castView(view, R.id.autographLayout, "field 'autographLayout'", RelativeLayout.class);
    autographLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout' and method 'onViewClicked'");
    target.certificateLayout = Utils.castView(view, R.id.certificateLayout, "field 'certificateLayout'", LinearLayout.class);
    certificateLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.occupationLayout, "field 'occupationLayout' and method 'onViewClicked'");
    target.occupationLayout = Utils.castView(view, R.id.occupationLayout, "field 'occupationLayout'", LinearLayout.class);
    occupationLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivReal and tvReal are bound as fields only and get no click listener.
    target.ivReal = Utils.findRequiredViewAsType(source, R.id.ivReal, "field 'ivReal'", ImageView.class);
    target.tvReal = Utils.findRequiredViewAsType(source, R.id.tvReal, "field 'tvReal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.readLayout, "field 'readLayout' and method 'onViewClicked'");
    target.readLayout = Utils.castView(view, R.id.readLayout, "field 'readLayout'", LinearLayout.class);
    readLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cityLayout, "field 'cityLayout' and method 'onViewClicked'");
    target.cityLayout = Utils.castView(view, R.id.cityLayout, "field 'cityLayout'", LinearLayout.class);
    cityLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.rMajor = Utils.findRequiredViewAsType(source, R.id.rMajor, "field 'rMajor'", RoundedImageView.class);
    target.rReal = Utils.findRequiredViewAsType(source, R.id.rReal, "field 'rReal'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.creditLayout, "field 'creditLayout' and method 'onViewClicked'");
    target.creditLayout = Utils.castView(view, R.id.creditLayout, "field 'creditLayout'", LinearLayout.class);
    creditLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'tvCredit'", TextView.class);
    // The layout id tv_id is bound to the field tvId, and this TextView is clickable in the same
    // way as the layouts.
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    tvIdClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach the activity after unbind has marked itself done.
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity stops holding the view hierarchy once
    // unbinding is complete.
    target.setTitle = null;
    target.qrLayout = null;
    target.headLayout = null;
    target.nikeLayout = null;
    target.autographLayout = null;
    target.certificateLayout = null;
    target.occupationLayout = null;
    target.ivReal = null;
    target.tvReal = null;
    target.readLayout = null;
    target.head = null;
    target.tvName = null;
    target.tvBrief = null;
    target.tvMajor = null;
    target.cityLayout = null;
    target.tvCity = null;
    target.rMajor = null;
    target.rReal = null;
    target.creditLayout = null;
    target.tvCredit = null;
    target.tvId = null;

    // Each anonymous listener captures the activity, so a listener left attached would keep the
    // activity reachable through its view; each view is therefore detached and then forgotten.
    qrLayoutClickable.setOnClickListener(null);
    qrLayoutClickable = null;
    headLayoutClickable.setOnClickListener(null);
    headLayoutClickable = null;
    nikeLayoutClickable.setOnClickListener(null);
    nikeLayoutClickable = null;
    autographLayoutClickable.setOnClickListener(null);
    autographLayoutClickable = null;
    certificateLayoutClickable.setOnClickListener(null);
    certificateLayoutClickable = null;
    occupationLayoutClickable.setOnClickListener(null);
    occupationLayoutClickable = null;
    readLayoutClickable.setOnClickListener(null);
    readLayoutClickable = null;
    cityLayoutClickable.setOnClickListener(null);
    cityLayoutClickable = null;
    creditLayoutClickable.setOnClickListener(null);
    creditLayoutClickable = null;
    tvIdClickable.setOnClickListener(null);
    tvIdClickable = null;
  }
}
