package com.veldavio.lanlinghui.widget.tips;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of the address levels chosen so far (rows from AddressSelectedTipAdapter).
 */
public class AddressSelectedTip extends RecyclerView {

    public AddressSelectedTip(Context context) {
        this(context, null);
    }

    public AddressSelectedTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
