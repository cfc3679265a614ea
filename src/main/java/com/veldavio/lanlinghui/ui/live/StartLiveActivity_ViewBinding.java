/*
 * Wires a StartLiveActivity to its views. The constructor finds the cover image, title field,
 * check box, agreement link and state button under a root view. It stores four of them in the
 * activity's fields and sends clicks on four of them to the activity's onViewClicked. Each
 * clickable view is also kept here so that unbind can later remove its listener. unbind clears
 * everything once and throws on a second call.
 */
package com.veldavio.lanlinghui.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;

public class StartLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null here marks the bindings as cleared.
     */
    private StartLiveActivity target;

    /**
     * Kept only so unbind can remove the click listener. The agreement view has no field on the
     * activity, so its entry below is its only reference here.
     */
    private View viewIvCover;
    private View viewIvCheckBox;
    private View viewAgreement;
    private View viewStateButton;

    public StartLiveActivity_ViewBinding(StartLiveActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or
        // findRequiredView fails.
        this(target, target.getWindow().getDecorView());
    }

    public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source; the text says which
        // field or method needed it, for the error message.
        view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
        viewIvCover = view;
        // The debouncing listener lets one click through and ignores further clicks until it
        // resets itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four listeners call the same method with the clicked view, so the activity
                // tells them apart by the view's id.
                target.onViewClicked(clicked);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivCheckBox, "field 'ivCheckBox' and method 'onViewClicked'");
        target.ivCheckBox = Utils.castView(view, R.id.ivCheckBox, "field 'ivCheckBox'", ImageView.class);
        viewIvCheckBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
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
        StartLiveActivity target = this.target;
        // A second call fails at once instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.etTitle = null;
        target.ivCheckBox = null;
        target.stateButton = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // activity through the anonymous listeners.
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        viewIvCheckBox.setOnClickListener(null);
        viewIvCheckBox = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewStateButton.setOnClickListener(null);
        viewStateButton = null;
    }
}
