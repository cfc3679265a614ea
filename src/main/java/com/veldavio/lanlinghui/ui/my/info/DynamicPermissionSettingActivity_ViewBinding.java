/*
 * Connects DynamicPermissionSettingActivity's annotated fields and its click handler to views
 * found under a source view, using ButterKnife's Utils lookups. The constructor fills all nineteen
 * view fields of the target and attaches a debouncing click listener to ten of those views,
 * keeping each one in its own field. unbind later clears the target's fields and removes those
 * listeners. Every listener forwards to the target's single onViewClicked, which picks the action
 * by view id.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class DynamicPermissionSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is what marks the binding as
     * cleared.
     */
    private DynamicPermissionSettingActivity target;

    /**
     * Clickable views kept only so that unbind can detach their listeners; the constructor assigns
     * each one.
     */
    private View view7f0a0894;
    private View view7f0a03b4;
    private View view7f0a08a9;
    private View view7f0a03c1;
    private View view7f0a04e1;
    private View view7f0a04e2;
    private View view7f0a04e3;
    private View view7f0a04e8;
    private View view7f0a04e9;
    private View view7f0a04ea;

    public DynamicPermissionSettingActivity_ViewBinding(DynamicPermissionSettingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public DynamicPermissionSettingActivity_ViewBinding(final DynamicPermissionSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.privacyAll = Utils.findRequiredViewAsType(source, R.id.privacyAll, "field 'privacyAll'", ImageView.class);
        target.privacyFirend = Utils.findRequiredViewAsType(source, R.id.privacyFirend, "field 'privacyFirend'", ImageView.class);
        target.privacyOnself = Utils.findRequiredViewAsType(source, R.id.privacyOnself, "field 'privacyOnself'", ImageView.class);
        target.shareAll = Utils.findRequiredViewAsType(source, R.id.shareAll, "field 'shareAll'", ImageView.class);
        target.shareFirend = Utils.findRequiredViewAsType(source, R.id.shareFirend, "field 'shareFirend'", ImageView.class);
        target.shareOnself = Utils.findRequiredViewAsType(source, R.id.shareOnself, "field 'shareOnself'", ImageView.class);
        // Views that have both a field and a click handler are found untyped first and then cast,
        // so the same view object can be stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tvPrivacyFold, "field 'tvPrivacyFold' and method 'onViewClicked'");
        target.tvPrivacyFold = Utils.castView(view, R.id.tvPrivacyFold, "field 'tvPrivacyFold'", TextView.class);
        view7f0a0894 = view;
        // ButterKnife's debouncing listener ignores a click that arrives before an earlier click's
        // re-enable has run on the main thread, then passes the clicked view on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPrivacyFold, "field 'ivPrivacyFold' and method 'onViewClicked'");
        target.ivPrivacyFold = Utils.castView(view, R.id.ivPrivacyFold, "field 'ivPrivacyFold'", ImageView.class);
        view7f0a03b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llPrivacy and llShare get no click handler; they are only the containers that the
        // activity shows and hides.
        target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvShareFold, "field 'tvShareFold' and method 'onViewClicked'");
        target.tvShareFold = Utils.castView(view, R.id.tvShareFold, "field 'tvShareFold'", TextView.class);
        view7f0a08a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShareFold, "field 'ivShareFold' and method 'onViewClicked'");
        target.ivShareFold = Utils.castView(view, R.id.ivShareFold, "field 'ivShareFold'", ImageView.class);
        view7f0a03c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        // Each of the six option rows gets the same forwarding listener, and the activity tells
        // them apart by getId.
        view = Utils.findRequiredView(source, R.id.llPrivacyAll, "field 'llPrivacyAll' and method 'onViewClicked'");
        target.llPrivacyAll = Utils.castView(view, R.id.llPrivacyAll, "field 'llPrivacyAll'", LinearLayout.class);
        view7f0a04e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrivacyFirend, "field 'llPrivacyFirend' and method 'onViewClicked'");
        target.llPrivacyFirend = Utils.castView(view, R.id.llPrivacyFirend, "field 'llPrivacyFirend'", LinearLayout.class);
        view7f0a04e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrivacyOnself, "field 'llPrivacyOnself' and method 'onViewClicked'");
        target.llPrivacyOnself = Utils.castView(view, R.id.llPrivacyOnself, "field 'llPrivacyOnself'", LinearLayout.class);
        view7f0a04e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareAll, "field 'llShareAll' and method 'onViewClicked'");
        target.llShareAll = Utils.castView(view, R.id.llShareAll, "field 'llShareAll'", LinearLayout.class);
        view7f0a04e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareFirend, "field 'llShareFirend' and method 'onViewClicked'");
        target.llShareFirend = Utils.castView(view, R.id.llShareFirend, "field 'llShareFirend'", LinearLayout.class);
        view7f0a04e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareOnself, "field 'llShareOnself' and method 'onViewClicked'");
        target.llShareOnself = Utils.castView(view, R.id.llShareOnself, "field 'llShareOnself'", LinearLayout.class);
        view7f0a04ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicPermissionSettingActivity target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before any other work is done.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so any later use
        // of those fields in the activity sees null.
        target.toolbar = null;
        target.privacyAll = null;
        target.privacyFirend = null;
        target.privacyOnself = null;
        target.shareAll = null;
        target.shareFirend = null;
        target.shareOnself = null;
        target.tvPrivacyFold = null;
        target.ivPrivacyFold = null;
        target.llPrivacy = null;
        target.tvShareFold = null;
        target.ivShareFold = null;
        target.llShare = null;
        target.llPrivacyAll = null;
        target.llPrivacyFirend = null;
        target.llPrivacyOnself = null;
        target.llShareAll = null;
        target.llShareFirend = null;
        target.llShareOnself = null;

        // Removing each listener breaks the link from the view back to the target, and then the
        // stored view field is cleared too.
        view7f0a0894.setOnClickListener(null);
        view7f0a0894 = null;
        view7f0a03b4.setOnClickListener(null);
        view7f0a03b4 = null;
        view7f0a08a9.setOnClickListener(null);
        view7f0a08a9 = null;
        view7f0a03c1.setOnClickListener(null);
        view7f0a03c1 = null;
        view7f0a04e1.setOnClickListener(null);
        view7f0a04e1 = null;
        view7f0a04e2.setOnClickListener(null);
        view7f0a04e2 = null;
        view7f0a04e3.setOnClickListener(null);
        view7f0a04e3 = null;
        view7f0a04e8.setOnClickListener(null);
        view7f0a04e8 = null;
        view7f0a04e9.setOnClickListener(null);
        view7f0a04e9 = null;
        view7f0a04ea.setOnClickListener(null);
        view7f0a04ea = null;
    }
}
