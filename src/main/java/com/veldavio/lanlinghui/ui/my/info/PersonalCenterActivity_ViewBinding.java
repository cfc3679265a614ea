/*
 * Connects PersonalCenterActivity's profile page views to its fields and sends taps on seven of
 * them to the single onViewClicked method. The seven are the avatar, the two follow buttons, the
 * remove-blackout and certificate buttons, the bottom bar and the follow row. The constructor
 * finds and type-checks each view under source and keeps each clickable root in its own field.
 * unbind later nulls every activity field first and then uses those saved roots to detach the
 * listeners. ButterKnife's lookups throw on a missing id or a wrong type, so any layout change
 * must be matched here. unbind works once, and a second call throws.
 */
package com.veldavio.lanlinghui.ui.my.info;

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
import com.lihang.ShadowLayout;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundFrameLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.state.StateButton;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.ExpandableTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds PersonalCenterActivity's views and routes their clicks (hand-written in ButterKnife's generated form).
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which serves as the already-unbound flag.
     */
    private PersonalCenterActivity target;
    /**
     * Clickable roots are held here because unbind clears the matching activity fields before it
     * removes the listeners.
     */
    private View headClickable;
    private View followButtonClickable;
    private View concernedButtonClickable;
    private View removeBlackoutClickable;
    private View certificateClickable;
    private View bottomLayoutClickable;
    private View rlFollowClickable;

    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        // Uses the decor view as the search root, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is found with a description naming both the field and onViewClicked,
     * cast to its concrete class, saved, and then given a listener. The other views are only found
     * and cast.
     */
    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.ivBackGround, "field 'ivBackGround'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
        // The avatar field is typed CircleImageView. The cast throws if the layout puts a view of
        // another class under this id.
        target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
        headClickable = view;
        // All seven listeners call the same method with the tapped view, so onViewClicked must
        // tell them apart. The debouncer ignores clicks that arrive before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // followButton is a RoundConstraintLayout and concernedButton a RoundTextView. Both send
        // their taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.followButton, "field 'followButton' and method 'onViewClicked'");
        target.followButton = Utils.castView(view, R.id.followButton, "field 'followButton'", RoundConstraintLayout.class);
        followButtonClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.concernedButton, "field 'concernedButton' and method 'onViewClicked'");
        target.concernedButton = Utils.castView(view, R.id.concernedButton, "field 'concernedButton'", RoundTextView.class);
        concernedButtonClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain text views get no listener, so only the field is set.
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
        target.tvFollowTip = Utils.findRequiredViewAsType(source, R.id.tvFollowTip, "field 'tvFollowTip'", TextView.class);
        // removeBlackout and certificate are both StateButton views, and both are clickable.
        view = Utils.findRequiredView(source, R.id.removeBlackout, "field 'removeBlackout' and method 'onViewClicked'");
        target.removeBlackout = Utils.castView(view, R.id.removeBlackout, "field 'removeBlackout'", StateButton.class);
        removeBlackoutClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.certificate, "field 'certificate' and method 'onViewClicked'");
        target.certificate = Utils.castView(view, R.id.certificate, "field 'certificate'", StateButton.class);
        certificateClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The whole bottom frame is the click target.
        view = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'onViewClicked'");
        target.bottomLayout = Utils.castView(view, R.id.bottomLayout, "field 'bottomLayout'", RoundFrameLayout.class);
        bottomLayoutClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The coordinator, pager, indicator and title bar are bound without listeners.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.magicViewPager = Utils.findRequiredViewAsType(source, R.id.magicViewPager, "field 'magicViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        // vStatus stays a plain View, so findRequiredView is used without a type cast.
        target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
        // The ivBack field maps to layout id iv_back, and this binding gives it no listener.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
        // rlFollow is the seventh and last clickable view.
        view = Utils.findRequiredView(source, R.id.rlFollow, "field 'rlFollow' and method 'onViewClicked'");
        target.rlFollow = Utils.castView(view, R.id.rlFollow, "field 'rlFollow'", RoundLinearLayout.class);
        rlFollowClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", FlexboxLayout.class);
        // tvBrief must be an ExpandableTextView, or a subclass of it, in the layout, or the cast
        // throws.
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", ExpandableTextView.class);
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        target.textView31 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'textView31'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clears this.target before touching any view, so a repeat call throws at once.
        PersonalCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 25 bound fields, the seven clickable ones included, so the activity drops its
        // references to the old views.
        target.appBarLayout = null;
        target.ivBackGround = null;
        target.head = null;
        target.followButton = null;
        target.concernedButton = null;
        target.tvFollow = null;
        target.tvFans = null;
        target.tvFollowTip = null;
        target.removeBlackout = null;
        target.certificate = null;
        target.bottomLayout = null;
        target.coordinatorLayout = null;
        target.magicViewPager = null;
        target.magicIndicator = null;
        target.llTitle = null;
        target.vStatus = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.otherLayout = null;
        target.rlFollow = null;
        target.tvName = null;
        target.nameLayout = null;
        target.tvBrief = null;
        target.shadowLayout = null;
        target.textView31 = null;

        // Removing each listener drops the anonymous class's hold on the activity. This must go
        // through the saved roots, because target.head and the other fields were nulled just
        // above.
        headClickable.setOnClickListener(null);
        headClickable = null;
        followButtonClickable.setOnClickListener(null);
        followButtonClickable = null;
        concernedButtonClickable.setOnClickListener(null);
        concernedButtonClickable = null;
        removeBlackoutClickable.setOnClickListener(null);
        removeBlackoutClickable = null;
        certificateClickable.setOnClickListener(null);
        certificateClickable = null;
        bottomLayoutClickable.setOnClickListener(null);
        bottomLayoutClickable = null;
        rlFollowClickable.setOnClickListener(null);
        rlFollowClickable = null;
    }
}
