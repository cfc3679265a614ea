// Stand-in for XPopup 2.x (com.lxj.xpopup, not served): a popup that lays its getImplLayoutId() view over the
// activity's window (shadow behind it), runs the onCreate/onShow/doAfterDismiss hooks and dismisses on back or outside touch.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    boolean hasShadowBg = true;
    boolean dismissOnBackPressed = true;
    boolean dismissOnTouchOutside = true;
    boolean openSoftInput;
    boolean isDestroyOnDismiss;
    View atView;
    PopupPosition popupPosition;
    boolean isCenterHorizontal;
    int offsetX;
    int maxWidth;

    private boolean created;
    private boolean showing;
    View implView;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void configure(boolean hasShadowBg, boolean dismissOnBackPressed, boolean dismissOnTouchOutside,
                          boolean openSoftInput, boolean isDestroyOnDismiss, View atView, PopupPosition popupPosition,
                          boolean isCenterHorizontal, int offsetX, int maxWidth) {
        this.hasShadowBg = hasShadowBg;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.openSoftInput = openSoftInput;
        this.isDestroyOnDismiss = isDestroyOnDismiss;
        this.atView = atView;
        this.popupPosition = popupPosition;
        this.isCenterHorizontal = isCenterHorizontal;
        this.offsetX = offsetX;
        this.maxWidth = maxWidth;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup's content sits inside the full-window overlay. */
    int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Inflates the implementation layout into this view. */
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0 && implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implView.getLayoutParams();
            lp.gravity = getContentGravity();
            if (maxWidth > 0 && (lp.width == LayoutParams.MATCH_PARENT || lp.width > maxWidth)) {
                lp.width = maxWidth;
            }
            implView.setClickable(true);
            addView(implView, lp);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
        if (openSoftInput) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * The popup appears at once with no animation, and onShow runs right away, unlike XPopup,
     * which animates popups in.
     */
    public BasePopupView show() {
        if (showing) return this;
        ViewGroup host = findHost();
        if (host == null) return this;
        if (!created) {
            initPopupContent();
            onCreate();
            created = true;
        }
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : 0);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        host.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        if (openSoftInput) focusEditText();
        return this;
    }

    /**
     * The view is removed at once, unlike XPopup, which plays a dismiss animation before its
     * after-dismiss work.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
        doAfterDismiss();
        if (isDestroyOnDismiss) {
            removeAllViews();
            implView = null;
            created = false;
        }
    }

    public boolean isShow() {
        return showing;
    }

    private ViewGroup findHost() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return null;
        return (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }

    private void focusEditText() {
        EditText editText = findEditText(this);
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
