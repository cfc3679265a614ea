/*
 * Each constructor call looks up thirty views of LearnVideoPublishActivity's layout by id and
 * writes them into the activity's fields. It attaches a debounced listener to ten of those views.
 * The one-argument constructor searches under the window's decor view, and the two-argument one
 * binds against any root view it is given. The ten clickable views are also kept in this object's
 * own fields, because unbind nulls the activity's fields first and then uses these to take the
 * listeners off. A second unbind throws, because the first one clears target.
 */
package com.veldavio.lanlinghui.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ui.roundview.RoundFrameLayout;
import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * Binds the learning-video publish screen's views and routes its clicks to onViewClicked.
 */
public class LearnVideoPublishActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is also how a repeated unbind is
     * detected.
     */
    private LearnVideoPublishActivity target;
    /**
     * One field per listener attached in the constructor, ten in all. unbind uses them after the
     * activity's own fields are already null.
     */
    private View viewSelectIndustryLayout;
    private View viewScbReprint;
    private View viewScbOriginal;
    private View viewScbProhibit;
    private View viewSmoothCheckBox;
    private View viewStateButton;
    private View viewRoundLinearLayout;
    private View viewAgreement;
    private View viewIvCover;
    private View viewIvVideoPublishPlay;

    public LearnVideoPublishActivity_ViewBinding(LearnVideoPublishActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LearnVideoPublishActivity_ViewBinding(final LearnVideoPublishActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an IllegalStateException naming the field when the layout has
        // no view with this id or the view is not a TitleToolBar. Layout changes therefore surface
        // at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        // Clickable views are fetched untyped first so the same View can be cast into the field,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
        viewIvCover = view;
        // The debouncing listener ignores a repeat tap that comes before its posted reset has run,
        // so a quick double tap produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All ten listeners pass the tapped view itself, which is how the one handler can
                // tell the sources apart.
                target.onViewClicked(clicked);
            }
        });
        // The title and detail inputs and their counters are only looked up. No listener of any
        // kind is attached to them here.
        target.tvTitleLimit = Utils.findRequiredViewAsType(source, R.id.tvTitleLimit, "field 'tvTitleLimit'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectIndustryLayout, "field 'selectIndustryLayout' and method 'onViewClicked'");
        target.selectIndustryLayout = Utils.castView(view, R.id.selectIndustryLayout, "field 'selectIndustryLayout'", LinearLayout.class);
        viewSelectIndustryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSelectIndustry = Utils.findRequiredViewAsType(source, R.id.tvSelectIndustry, "field 'tvSelectIndustry'", TextView.class);
        target.prohibitLayout = Utils.findRequiredViewAsType(source, R.id.prohibitLayout, "field 'prohibitLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        // The layout's stateButton must be a RoundTextView or a subclass of it, or the cast fails
        // at bind time.
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
        viewStateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", TextView.class);
        target.etSource = Utils.findRequiredViewAsType(source, R.id.etSource, "field 'etSource'", EditText.class);
        // The layout's snake-case id iv_video_publish_play is bound to the camel-case field
        // ivVideoPublishPlay.
        view = Utils.findRequiredView(source, R.id.iv_video_publish_play, "field 'ivVideoPublishPlay' and method 'onViewClicked'");
        target.ivVideoPublishPlay = Utils.castView(view, R.id.iv_video_publish_play, "field 'ivVideoPublishPlay'", ImageView.class);
        viewIvVideoPublishPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.prohibitLineView = Utils.findRequiredView(source, R.id.prohibitLineView, "field 'prohibitLineView'");
        view = Utils.findRequiredView(source, R.id.scbReprint, "field 'scbReprint' and method 'onViewClicked'");
        // scbReprint, scbOriginal, scbProhibit and smoothCheckBox are all required to be ImageView
        // or a subclass of it.
        target.scbReprint = Utils.castView(view, R.id.scbReprint, "field 'scbReprint'", ImageView.class);
        viewScbReprint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.scbOriginal, "field 'scbOriginal' and method 'onViewClicked'");
        target.scbOriginal = Utils.castView(view, R.id.scbOriginal, "field 'scbOriginal'", ImageView.class);
        viewScbOriginal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.sourceLayout = Utils.findRequiredViewAsType(source, R.id.sourceLayout, "field 'sourceLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.scbProhibit, "field 'scbProhibit' and method 'onViewClicked'");
        target.scbProhibit = Utils.castView(view, R.id.scbProhibit, "field 'scbProhibit'", ImageView.class);
        viewScbProhibit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // coverShow must be a RoundedImageView from the roundedimageview library.
        target.coverShow = Utils.findRequiredViewAsType(source, R.id.coverShow, "field 'coverShow'", RoundedImageView.class);
        target.uploadShow = Utils.findRequiredViewAsType(source, R.id.uploadShow, "field 'uploadShow'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.smoothCheckBox, "field 'smoothCheckBox' and method 'onViewClicked'");
        target.smoothCheckBox = Utils.castView(view, R.id.smoothCheckBox, "field 'smoothCheckBox'", ImageView.class);
        viewSmoothCheckBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        // agreement is a TextView, yet it is wired like the other clickable views, so a tap
        // anywhere on its text reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
        target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.roundLinearLayout, "field 'roundLinearLayout' and method 'onViewClicked'");
        // The view under this id must be a RoundFrameLayout or a subclass of it.
        target.roundLinearLayout = Utils.castView(view, R.id.roundLinearLayout, "field 'roundLinearLayout'", RoundFrameLayout.class);
        viewRoundLinearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining views take no clicks and are only looked up, so unbind needs no extra
        // field for them.
        target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", ConstraintLayout.class);
        // These three fields keep the layout's snake-case ids as their names.
        target.tv_reprint_authority = Utils.findRequiredViewAsType(source, R.id.tv_reprint_authority, "field 'tv_reprint_authority'", TextView.class);
        target.tv_select_industry = Utils.findRequiredViewAsType(source, R.id.tv_select_industry, "field 'tv_select_industry'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TextView.class);
    }

    @Override
    public void unbind() {
        LearnVideoPublishActivity target = this.target;
        // Fails on a second call because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, thirty in all, so the activity holds no views
        // after unbinding.
        target.toolbar = null;
        target.ivCover = null;
        target.tvTitleLimit = null;
        target.etTitle = null;
        target.etDetail = null;
        target.tvNum = null;
        target.selectIndustryLayout = null;
        target.tvSelectIndustry = null;
        target.prohibitLayout = null;
        target.stateButton = null;
        target.tvNum1 = null;
        target.etSource = null;
        target.ivVideoPublishPlay = null;
        target.prohibitLineView = null;
        target.scbReprint = null;
        target.scbOriginal = null;
        target.sourceLayout = null;
        target.scbProhibit = null;
        target.coverShow = null;
        target.uploadShow = null;
        target.smoothCheckBox = null;
        target.tv = null;
        target.tip = null;
        target.agreement = null;
        target.roundLinearLayout = null;
        target.coverLayout = null;
        target.tv_reprint_authority = null;
        target.tv_select_industry = null;
        target.tv_title = null;
        target.cover = null;

        // Detaching each listener drops the anonymous class's reference to target. The order
        // differs from the constructor's, but all ten stored views are covered.
        viewSelectIndustryLayout.setOnClickListener(null);
        viewSelectIndustryLayout = null;
        viewScbReprint.setOnClickListener(null);
        viewScbReprint = null;
        viewScbOriginal.setOnClickListener(null);
        viewScbOriginal = null;
        viewScbProhibit.setOnClickListener(null);
        viewScbProhibit = null;
        viewSmoothCheckBox.setOnClickListener(null);
        viewSmoothCheckBox = null;
        viewStateButton.setOnClickListener(null);
        viewStateButton = null;
        viewRoundLinearLayout.setOnClickListener(null);
        viewRoundLinearLayout = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        viewIvVideoPublishPlay.setOnClickListener(null);
        viewIvVideoPublishPlay = null;
    }
}
