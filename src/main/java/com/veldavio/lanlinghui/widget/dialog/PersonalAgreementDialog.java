/*
 * Renders caller-supplied HTML in the message layout and relabels its two buttons as disagree and
 * agree. The activity passed in serves both as the popup's context and as the screen that disagree
 * finishes.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * The personal-information protection agreement (HTML from the server). Agree closes it;
 * disagree closes the screen that showed it.
 */
public class PersonalAgreementDialog<T extends Activity> extends CenterPopupView {
    private final T activity;
    private final String content;

    public PersonalAgreementDialog(@NonNull T activity, String content) {
        super(activity);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.personal_information_protection_agreement);
        TextView tvContent = findViewById(R.id.dm_content);
        // Parses the markup into styled text once at creation, so later changes to the string are
        // not shown.
        tvContent.setText(Html.fromHtml(content));
        // Lets a long agreement scroll inside the text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvDisagree = findViewById(R.id.dm_cancel);
        tvDisagree.setVisibility(VISIBLE);
        tvDisagree.setText(R.string.disagree);
        tvDisagree.setOnClickListener(v -> {
            // dismiss is called before finish, so the popup is already closing while its host
            // activity finishes.
            dismiss();
            activity.finish();
        });
        TextView tvAgree = findViewById(R.id.dm_confirm);
        tvAgree.setText(R.string.agree);
        tvAgree.setOnClickListener(v -> dismiss());
    }
}
