// Stand-in for XPopup 2.x (com.lxj.xpopup, not served): the fluent builder that configures and hands out popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText = true;
        private boolean isDestroyOnDismiss;
        private View atView;
        private PopupPosition popupPosition;
        private boolean isCenterHorizontal;
        private int offsetX;
        private int maxWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** No blur here: a blurred background shows as the shadow. */
        public Builder hasBlurBg(boolean value) {
            if (value) hasShadowBg = true;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        public Builder autoFocusEditText(boolean value) {
            autoFocusEditText = value;
            return this;
        }

        /**
         * Ignored here, so show() always requests focus for the popup.
         */
        public Builder isRequestFocus(boolean value) {
            return this;
        }

        /**
         * Ignored here, so the popup never moves for the soft keyboard; in XPopup this lifts the
         * popup above the keyboard.
         */
        public Builder moveUpToKeyboard(boolean value) {
            return this;
        }

        /**
         * Ignored here; in XPopup this lets popups such as the bottom one be dragged to dismiss
         * them.
         */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            isDestroyOnDismiss = value;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            popupPosition = position;
            return this;
        }

        public Builder isCenterHorizontal(boolean value) {
            isCenterHorizontal = value;
            return this;
        }

        public Builder offsetX(int value) {
            offsetX = value;
            return this;
        }

        public Builder maxWidth(int value) {
            maxWidth = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.configure(hasShadowBg, dismissOnBackPressed, dismissOnTouchOutside,
                    autoOpenSoftInput && autoFocusEditText, isDestroyOnDismiss,
                    atView, popupPosition, isCenterHorizontal, offsetX, maxWidth);
            return popupView;
        }
    }
}
