/*
 * Gives a button a rounded background whose colour follows its state: normal, pressed or disabled.
 * The constructor that reads attributes builds a state list of three flat shapes and sets it as
 * the background once. After that, a change of state only swaps which shape is drawn.
 */
package com.ui.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.veldavio.lanlinghui.R;

/**
 * Button with a round-cornered background colour for each state: normal, pressed and disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        float radius = ta.getDimension(R.styleable.StateButton_sb_radius, 0);
        int normal = ta.getColor(R.styleable.StateButton_sb_normalColor, 0xFF0B6CF0);
        int pressed = ta.getColor(R.styleable.StateButton_sb_pressedColor, 0xFF0957C2);
        int unable = ta.getColor(R.styleable.StateButton_sb_unableColor, 0xFFB2D3FB);
        ta.recycle();
        StateListDrawable background = new StateListDrawable();
        // Order matters here. The state list uses the first entry that matches, so disabled is
        // checked before pressed, and a disabled button never shows the pressed colour. The empty
        // set matches every state, so it must stay last or it would hide the other two.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(unable, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius));
        background.addState(new int[]{}, shape(normal, radius));
        setBackground(background);
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
