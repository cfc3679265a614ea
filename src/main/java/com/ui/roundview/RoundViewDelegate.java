/*
 * Reads the corner and colour attributes once in the constructor, then rebuilds one
 * GradientDrawable on each change. apply is the only place where that drawable is set on the view.
 */
package com.ui.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.veldavio.lanlinghui.R;

/**
 * Draws a round-cornered background (fill, stroke) for the Round* views from the rv_* attributes.
 * Without any of them the view keeps its own background until a setter is called.
 */
public class RoundViewDelegate {

    private final View view;
    /**
     * The same drawable instance is reused and set on the view again on each apply.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private final int strokeWidth;
    private final float cornerRadius;
    private final boolean isRadiusHalfHeight;
    private boolean used;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // Only the two colour attributes switch the delegate on; a stroke width or radius alone
        // leaves the view's own background.
        used = ta.hasValue(R.styleable.RoundView_rv_backgroundColor) || ta.hasValue(R.styleable.RoundView_rv_strokeColor);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        cornerRadius = ta.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        ta.recycle();
        // At construction the height is still 0, so a half-height radius is 0 until onLayout runs.
        apply();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        used = true;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        used = true;
        apply();
    }

    void onLayout() {
        // A fixed radius never changes with layout, so only the half-height mode redraws here.
        if (isRadiusHalfHeight) {
            apply();
        }
    }

    private void apply() {
        // Until used is set, the view's own background stays untouched.
        if (!used) {
            return;
        }
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        // For example, a height of 90 px gives a radius of 45f, which makes round ends; otherwise
        // rv_cornerRadius is used.
        background.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        view.setBackground(background);
    }
}
