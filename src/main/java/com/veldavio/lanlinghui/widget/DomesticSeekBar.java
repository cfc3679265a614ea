package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The video's bottom progress bar (0..100).
 */
public class DomesticSeekBar extends AppCompatSeekBar {

    public DomesticSeekBar(Context context) {
        super(context);
    }

    public DomesticSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
