/*
 * Builds a full-width PopupWindow menu with four actions, inflated once in the constructor. show
 * measures the content and places it so that its bottom edge meets the anchor's top. Each row
 * closes the window first and then calls the matching listener method; with no listener set, a tap
 * only closes the menu.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldavio.lanlinghui.R;

/**
 * The main screen's "+" menu, shown above the button: publish a dynamic, a video, a learning
 * video, or start a live. A choice closes the menu and calls the listener.
 */
public class MainHomeAddPopup extends PopupWindow {
    private ItemClickListener listener;

    public interface ItemClickListener {
        void setOnPublishDynamic();

        void setOnPublishVideo();

        void setOnPublishStudy();

        void setOnPublishLive();
    }

    public MainHomeAddPopup(Context context) {
        // Inflating with a null parent drops the root's layout params, so width and height come
        // from these arguments instead, and the final true makes the window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.widget_popup_main_home_add, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Sets a transparent background, which, together with outside touchability, lets taps
        // outside close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.mha_dynamic).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.setOnPublishDynamic();
        });
        view.findViewById(R.id.mha_video).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.setOnPublishVideo();
        });
        view.findViewById(R.id.mha_study).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.setOnPublishStudy();
        });
        view.findViewById(R.id.mha_live).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.setOnPublishLive();
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        View content = getContentView();
        // The window is not yet shown, so the content has no height; measuring without constraints
        // gives the height needed for placement.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: an anchor top at y 1800 in its window and a content height of 400 give y 1400,
        // so the menu sits directly above the button, starting at the left edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - content.getMeasuredHeight());
    }
}
