/*
 * Connects RealAuthenticationActivity to its layout. The constructor looks up each required view,
 * assigns it to the activity's field and, for the six clickable views, installs a listener that
 * forwards to onViewClicked. It keeps those six views so unbind can detach their listeners and
 * clear every field it set, after which the binding cannot be used again.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.roundview.RoundTextView;

public class RealAuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private RealAuthenticationActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View stateButtonClickView;
    private View positiveLayoutClickView;
    private View positiveLLClickView;
    private View reverseLayoutClickView;
    private View reverseLLClickView;
    private View finishButtonClickView;

    @UiThread
    public RealAuthenticationActivity_ViewBinding(RealAuthenticationActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealAuthenticationActivity_ViewBinding(final RealAuthenticationActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // description names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
        stateButtonClickView = view;
        // The debouncing listener drops a click that arrives before an earlier click has finished
        // being handled on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.positiveLayout, "field 'positiveLayout' and method 'onViewClicked'");
        target.positiveLayout = Utils.castView(view, R.id.positiveLayout, "field 'positiveLayout'", ConstraintLayout.class);
        positiveLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.positiveLL, "field 'positiveLL' and method 'onViewClicked'");
        target.positiveLL = Utils.castView(view, R.id.positiveLL, "field 'positiveLL'", LinearLayout.class);
        positiveLLClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // Image views are bound without listeners, so taps on them reach onViewClicked only
        // through a clickable parent.
        target.positiveIv = Utils.findRequiredViewAsType(source, R.id.positiveIv, "field 'positiveIv'", RoundedImageView.class);

        view = Utils.findRequiredView(source, R.id.reverseLayout, "field 'reverseLayout' and method 'onViewClicked'");
        target.reverseLayout = Utils.castView(view, R.id.reverseLayout, "field 'reverseLayout'", ConstraintLayout.class);
        reverseLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.reverseLL, "field 'reverseLL' and method 'onViewClicked'");
        target.reverseLL = Utils.castView(view, R.id.reverseLL, "field 'reverseLL'", LinearLayout.class);
        reverseLLClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.reverseIv = Utils.findRequiredViewAsType(source, R.id.reverseIv, "field 'reverseIv'", RoundedImageView.class);

        view = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onViewClicked'");
        target.finishButton = Utils.castView(view, R.id.finishButton, "field 'finishButton'", RoundTextView.class);
        finishButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        RealAuthenticationActivity target = this.target;
        // Guards against a second call, which would otherwise meet already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the rest so the binding itself stops holding the activity.
        this.target = null;

        target.toolbar = null;
        target.stateButton = null;
        target.positiveLayout = null;
        target.positiveLL = null;
        target.positiveIv = null;
        target.reverseLayout = null;
        target.reverseLL = null;
        target.reverseIv = null;
        target.finishButton = null;

        // Removing the listeners drops the anonymous classes' hold on the activity from views that
        // may outlive this binding.
        stateButtonClickView.setOnClickListener(null);
        stateButtonClickView = null;
        positiveLayoutClickView.setOnClickListener(null);
        positiveLayoutClickView = null;
        positiveLLClickView.setOnClickListener(null);
        positiveLLClickView = null;
        reverseLayoutClickView.setOnClickListener(null);
        reverseLayoutClickView = null;
        reverseLLClickView.setOnClickListener(null);
        reverseLLClickView = null;
        finishButtonClickView.setOnClickListener(null);
        finishButtonClickView = null;
    }
}
