/*
 * Looks up each required view of the enterprise certification screen inside a source view, casts
 * it and stores it into the activity's fields. Six of those views also get a debouncing click
 * listener that forwards to the activity. The constructor must run first, and unbind must run at
 * most once afterwards. unbind nulls the same fields and detaches the same listeners, so the two
 * lists have to be kept in step when views are added or removed.
 */
package com.veldavio.lanlinghui.ui.my.setting.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.span.QMUISpanTouchFixTextView;
import com.ui.state.StateButton;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * Binds the enterprise certification screen's views and routes its clicks to onViewClicked.
 */
public class EnterpriseCertificationInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private EnterpriseCertificationInfoActivity target;
    /**
     * These six View fields exist only so unbind can remove the click listeners set here. There is
     * one for each clickable view, and each keeps the uncast View that received the listener.
     */
    private View viewTvCheckRepetition;
    private View viewTvNicknameSpecification;
    private View viewTvPlaceAttribution;
    private View viewTvSendVerification;
    private View viewTvUserAgreement;
    private View viewStateButton;

    /**
     * Binds against the activity's window decor view, so every id is searched across the whole
     * window. The content view must already be set, or the required lookups throw.
     */
    public EnterpriseCertificationInfoActivity_ViewBinding(EnterpriseCertificationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws if the id is missing from source, and castView throws if
     * the view has another class. The quoted description is only used to name the field and method
     * in that exception's message.
     */
    public EnterpriseCertificationInfoActivity_ViewBinding(final EnterpriseCertificationInfoActivity target, View source) {
        this.target = target;

        // One holder reused for every clickable view, from lookup through cast, storing and
        // listener setup.
        View view;
        target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
        target.etCorporateNickname = Utils.findRequiredViewAsType(source, R.id.etCorporateNickname, "field 'etCorporateNickname'", EditText.class);
        // Clickable views are fetched uncast first, so the same View can be kept for unbind and
        // given the listener. The cast then fills the typed activity field.
        view = Utils.findRequiredView(source, R.id.tvCheckRepetition, "field 'tvCheckRepetition' and method 'onViewClicked'");
        target.tvCheckRepetition = Utils.castView(view, R.id.tvCheckRepetition, "field 'tvCheckRepetition'", TextView.class);
        viewTvCheckRepetition = view;
        // The debouncing listener collapses a rapid repeat tap before it reaches onViewClicked.
        // That method receives the clicked view, which is the only thing telling the six sources
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The listener captures target, so while it is attached the view keeps the
                // activity reachable.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNicknameSpecification, "field 'tvNicknameSpecification' and method 'onViewClicked'");
        target.tvNicknameSpecification = Utils.castView(view, R.id.tvNicknameSpecification, "field 'tvNicknameSpecification'", TextView.class);
        viewTvNicknameSpecification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain input fields are bound by type only and get no listener.
        target.etNameOperator = Utils.findRequiredViewAsType(source, R.id.etNameOperator, "field 'etNameOperator'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvPlaceAttribution, "field 'tvPlaceAttribution' and method 'onViewClicked'");
        target.tvPlaceAttribution = Utils.castView(view, R.id.tvPlaceAttribution, "field 'tvPlaceAttribution'", TextView.class);
        viewTvPlaceAttribution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContactEmail = Utils.findRequiredViewAsType(source, R.id.etContactEmail, "field 'etContactEmail'", EditText.class);
        target.etFullEnterprise = Utils.findRequiredViewAsType(source, R.id.etFullEnterprise, "field 'etFullEnterprise'", EditText.class);
        target.etOrganizationType = Utils.findRequiredViewAsType(source, R.id.etOrganizationType, "field 'etOrganizationType'", EditText.class);
        target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
        target.recyclerViewLicense = Utils.findRequiredViewAsType(source, R.id.recyclerViewLicense, "field 'recyclerViewLicense'", RecyclerView.class);
        target.tvBusinessLicenseNum = Utils.findRequiredViewAsType(source, R.id.tvBusinessLicenseNum, "field 'tvBusinessLicenseNum'", TextView.class);
        target.tvBusinessLicenseTip = Utils.findRequiredViewAsType(source, R.id.tvBusinessLicenseTip, "field 'tvBusinessLicenseTip'", QMUISpanTouchFixTextView.class);
        target.recyclerViewLetter = Utils.findRequiredViewAsType(source, R.id.recyclerViewLetter, "field 'recyclerViewLetter'", RecyclerView.class);
        target.tvConfirmationLetterNum = Utils.findRequiredViewAsType(source, R.id.tvConfirmationLetterNum, "field 'tvConfirmationLetterNum'", TextView.class);
        target.tvConfirmationLetterTip = Utils.findRequiredViewAsType(source, R.id.tvConfirmationLetterTip, "field 'tvConfirmationLetterTip'", QMUISpanTouchFixTextView.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.etVerificationCode, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSendVerification, "field 'tvSendVerification' and method 'onViewClicked'");
        target.tvSendVerification = Utils.castView(view, R.id.tvSendVerification, "field 'tvSendVerification'", TextView.class);
        viewTvSendVerification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The check box is bound without a click listener, unlike the agreement text next to it.
        target.smoothCheckBox = Utils.findRequiredViewAsType(source, R.id.smoothCheckBox, "field 'smoothCheckBox'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
        viewTvUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The submit button is the last view bound. A missing or wrongly typed stateButton fails
        // the whole binding with an exception, after the earlier fields were already set.
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", StateButton.class);
        viewStateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EnterpriseCertificationInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails fast at the null check above.
        this.target = null;

        target.titleToolBar = null;
        target.etCorporateNickname = null;
        target.tvCheckRepetition = null;
        target.tvNicknameSpecification = null;
        target.etNameOperator = null;
        target.etPhoneNumber = null;
        target.tvPlaceAttribution = null;
        target.etContactEmail = null;
        target.etFullEnterprise = null;
        target.etOrganizationType = null;
        target.etCreditCode = null;
        target.recyclerViewLicense = null;
        target.tvBusinessLicenseNum = null;
        target.tvBusinessLicenseTip = null;
        target.recyclerViewLetter = null;
        target.tvConfirmationLetterNum = null;
        target.tvConfirmationLetterTip = null;
        target.etVerificationCode = null;
        target.tvSendVerification = null;
        target.smoothCheckBox = null;
        target.tvUserAgreement = null;
        target.stateButton = null;

        // Removing each listener matters because every anonymous listener captured target. Left
        // attached, they would keep the activity reachable through its views.
        viewTvCheckRepetition.setOnClickListener(null);
        viewTvCheckRepetition = null;
        viewTvNicknameSpecification.setOnClickListener(null);
        viewTvNicknameSpecification = null;
        viewTvPlaceAttribution.setOnClickListener(null);
        viewTvPlaceAttribution = null;
        viewTvSendVerification.setOnClickListener(null);
        viewTvSendVerification = null;
        viewTvUserAgreement.setOnClickListener(null);
        viewTvUserAgreement = null;
        viewStateButton.setOnClickListener(null);
        viewStateButton = null;
    }
}
