// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): number wheels for the chosen date and time
// fields with cancel/confirm, shown in a dialog or at the bottom of the activity's window.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.veldavio.lanlinghui.R;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final LinearLayout contentContainer;
    private final FrameLayout overlay;
    private final Dialog dialog;
    private View clickView;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        contentContainer.setClickable(true);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.pickerview_cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText(R.string.pickerview_submit);
        submit.setOnClickListener(v -> returnData());
        View gap = new View(context);
        buttons.addView(cancel);
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(submit);
        contentContainer.addView(buttons);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER_HORIZONTAL);
        // Plain NumberPicker wheels stand in for the library's own wheel view, so styling set on
        // the builder never reaches them.
        for (int i = 0; i < wheels.length; i++) {
            if (i >= type.length || !type[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(RANGES[i][0]);
            wheel.setMaxValue(RANGES[i][1]);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheelRow);

        if (isDialog) {
            overlay = null;
            dialog = new Dialog(context);
            dialog.setContentView(contentContainer);
        } else {
            dialog = null;
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> dismiss());
            overlay.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setDate(Calendar.getInstance());
    }

    private void setDate(Calendar calendar) {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) wheels[i].setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        fitDays();
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null && i != 2) calendar.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        return calendar;
    }

    /** Keeps the day wheel within the chosen month. */
    private void fitDays() {
        if (wheels[2] != null) {
            wheels[2].setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private void returnData() {
        Calendar calendar = selected();
        if (wheels[2] != null) calendar.set(Calendar.DAY_OF_MONTH, wheels[2].getValue());
        dismiss();
        if (listener != null) listener.onTimeSelect(calendar.getTime(), clickView);
    }

    /**
     * The picker appears at once here, with none of the slide-in animation Android-PickerView
     * plays for its bottom picker.
     */
    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
            return;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity) || overlay.getParent() != null) return;
        ((ViewGroup) ((Activity) c).getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * It is also removed at once, with none of the library's exit animation.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
