/*
 * Connects SeniorCreatorVideoActivity to its layout: the constructor finds each required view in
 * the source view and assigns it to the matching activity field. Five clickable views get a
 * DebouncingOnClickListener that forwards the click to onViewClicked, and each of those views is
 * kept in a field of this binding. unbind nulls every activity field, removes those five listeners
 * and fails if called a second time.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundFrameLayout;
import com.ui.state.StateButton;

public class SeniorCreatorVideoActivity_ViewBinding implements Unbinder {
    private SeniorCreatorVideoActivity target;

    /**
     * These references exist only so that unbind can remove the click listeners it attached; they
     * are cleared there.
     */
    private View roundLinearLayoutClickView;
    private View stateButtonClickView;
    private View agreementClickView;
    private View selectIndustryLayoutClickView;
    private View ivCoverClickView;

    /**
     * Uses the window's decor view as the search root, so every bound id must be somewhere in the
     * activity's content.
     */
    public SeniorCreatorVideoActivity_ViewBinding(SeniorCreatorVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent or the view has the wrong type; the quoted
     * description names the field, and the method if any, for that error message.
     */
    public SeniorCreatorVideoActivity_ViewBinding(final SeniorCreatorVideoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.uploadShow = Utils.findRequiredViewAsType(source, R.id.uploadShow, "field 'uploadShow'", LinearLayout.class);
        target.coverShow = Utils.findRequiredViewAsType(source, R.id.coverShow, "field 'coverShow'", ImageView.class);
        // Views that also take clicks are found once and then cast, so the same instance is both
        // stored in the field and given the listener.
        view = Utils.findRequiredView(source, R.id.roundLinearLayout, "field 'roundLinearLayout' and method 'onViewClicked'");
        target.roundLinearLayout = Utils.castView(view, R.id.roundLinearLayout, "field 'roundLinearLayout'", RoundFrameLayout.class);
        roundLinearLayoutClickView = view;
        // The debouncing listener drops repeated taps that arrive too close together before
        // forwarding to onViewClicked, which the activity also guards with ClickLimit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", StateButton.class);
        stateButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.smoothCheckBox = Utils.findRequiredViewAsType(source, R.id.smoothCheckBox, "field 'smoothCheckBox'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
        target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
        agreementClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectIndustry = Utils.findRequiredViewAsType(source, R.id.tvSelectIndustry, "field 'tvSelectIndustry'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selectIndustryLayout, "field 'selectIndustryLayout' and method 'onViewClicked'");
        target.selectIndustryLayout = Utils.castView(view, R.id.selectIndustryLayout, "field 'selectIndustryLayout'", LinearLayout.class);
        selectIndustryLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
        ivCoverClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
        target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", ConstraintLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
    }

    @Override
    public void unbind() {
        SeniorCreatorVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call finds it null and throws instead of
        // running again.
        this.target = null;

        target.toolbar = null;
        target.uploadShow = null;
        target.coverShow = null;
        target.roundLinearLayout = null;
        target.stateButton = null;
        target.smoothCheckBox = null;
        target.agreement = null;
        target.tvSelectIndustry = null;
        target.selectIndustryLayout = null;
        target.cover = null;
        target.ivCover = null;
        target.guideline6 = null;
        target.coverLayout = null;
        target.etTitle = null;
        target.tip = null;
        target.etDetail = null;

        // Each listener is removed before its view reference is dropped, because a view still
        // holding a listener would keep the activity alive through target.
        roundLinearLayoutClickView.setOnClickListener(null);
        roundLinearLayoutClickView = null;
        stateButtonClickView.setOnClickListener(null);
        stateButtonClickView = null;
        agreementClickView.setOnClickListener(null);
        agreementClickView = null;
        selectIndustryLayoutClickView.setOnClickListener(null);
        selectIndustryLayoutClickView = null;
        ivCoverClickView.setOnClickListener(null);
        ivCoverClickView = null;
    }
}
