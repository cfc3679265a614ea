/*
 * Connects VideoPublishActivity's fields and click handler to its layout: the constructor looks up
 * each required view by id, assigns it to the matching field, and routes clicks on the play icon,
 * publish button and agreement text to onViewClicked. unbind undoes this once, clearing the fields
 * and listeners, and throws if called again.
 */
package com.veldavio.lanlinghui.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.ui.roundview.RoundTextView;

public class VideoPublishActivity_ViewBinding implements Unbinder {
    private VideoPublishActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners even after the activity's
     * fields are cleared.
     */
    private View viewIvVideoPublishPlay;
    private View viewStateButton;
    private View viewAgreement;

    public VideoPublishActivity_ViewBinding(VideoPublishActivity target) {
        // Binds against the activity's whole window, so each id is searched from the decor view
        // down.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPublishActivity_ViewBinding(final VideoPublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has another type.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_publish_play, "field 'ivVideoPublishPlay' and method 'onViewClicked'");
        target.ivVideoPublishPlay = Utils.castView(view, R.id.iv_video_publish_play, "field 'ivVideoPublishPlay'", ImageView.class);
        viewIvVideoPublishPlay = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, before
        // onViewClicked is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etVideoDes = Utils.findRequiredViewAsType(source, R.id.et_video_des, "field 'etVideoDes'", EditText.class);
        target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.stateButton, "field 'stateButton' and method 'onViewClicked'");
        target.stateButton = Utils.castView(view, R.id.stateButton, "field 'stateButton'", RoundTextView.class);
        viewStateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
        target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.ivCheckBox, "field 'ivCheckBox'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.ivVideoPublishPlay = null;
        target.etVideoDes = null;
        target.flexLayout = null;
        target.stateButton = null;
        target.agreement = null;
        target.tvNum = null;
        target.ivCheckBox = null;

        // Listeners are removed through the stored views, since the activity's fields are already
        // null at this point.
        viewIvVideoPublishPlay.setOnClickListener(null);
        viewIvVideoPublishPlay = null;
        viewStateButton.setOnClickListener(null);
        viewStateButton = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
