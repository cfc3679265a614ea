/*
 * Builds a bottom sheet of owner actions whose rows appear only for the listener methods the
 * caller overrides. Every listener method has an empty default, so implemented uses reflection to
 * check whether the listener's class supplies its own version. showImplementedRows turns that
 * answer into row visibility. It runs from onCreate and again from the listener setter once the
 * layout exists, so the rows always match the current listener.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Owner's menu for own content: permission settings, delete, and the privacy documents. Each row
 * closes the menu and calls its listener method; only the rows whose method the listener
 * implements are shown.
 */
public class PersonalInformationPermissionDialog extends BottomPopupView {
    private PersonalInformationPermissionListener listener;

    public interface PersonalInformationPermissionListener {
        default void onPower() {
        }

        default void onDelete() {
        }

        default void information(View view) {
        }

        default void privacy(View view) {
        }

        default void thirdPartySharingListener(View view) {
        }

        default void childrenProtect(View view) {
        }
    }

    public PersonalInformationPermissionDialog(@NonNull Context context) {
        super(context);
    }

    public void setPersonalInformationPermissionListener(PersonalInformationPermissionListener listener) {
        this.listener = listener;
        // The cancel row exists only after the layout is set up. Before that, onCreate applies the
        // rows itself, and skipping here avoids looking up rows that are not there yet.
        if (findViewById(R.id.pp_cancel) != null) showImplementedRows();
    }

    private void showImplementedRows() {
        // The permission row serves two methods, so it shows when either one is overridden, and
        // its click calls both.
        show(R.id.pp_permission, implemented("onPower") || implemented("information", View.class));
        show(R.id.pp_delete, implemented("onDelete"));
        show(R.id.pp_privacy, implemented("privacy", View.class));
        show(R.id.pp_third_party, implemented("thirdPartySharingListener", View.class));
        show(R.id.pp_children, implemented("childrenProtect", View.class));
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean implemented(String method, Class<?>... params) {
        try {
            // getMethod also finds inherited public defaults; if the declaring class is still the
            // interface, the method was not overridden. Example: an anonymous listener overriding
            // only onDelete shows just the delete row.
            return listener != null && listener.getClass().getMethod(method, params).getDeclaringClass()
                    != PersonalInformationPermissionListener.class;
        } catch (NoSuchMethodException e) {
            // Reached only for a name or parameter list the interface lacks, which hides the row.
            return false;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_personal_permission;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.pp_permission).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPower();
                // Both calls run, but the defaults do nothing, so only the overridden method has
                // an effect.
                listener.information(v);
            }
        });
        findViewById(R.id.pp_delete).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDelete();
        });
        findViewById(R.id.pp_privacy).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.privacy(v);
        });
        findViewById(R.id.pp_third_party).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.thirdPartySharingListener(v);
        });
        findViewById(R.id.pp_children).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.childrenProtect(v);
        });
        findViewById(R.id.pp_cancel).setOnClickListener(v -> dismiss());
        showImplementedRows();
    }
}
