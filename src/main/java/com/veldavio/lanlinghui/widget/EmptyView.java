package com.veldavio.lanlinghui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Empty-list placeholder: an image and a tip. Tapping it calls onClick (reload); the optional
 * button (setBtnShow) calls goPublish. errorNetWork switches to the network-error look.
 */
public class EmptyView extends LinearLayout {
    private ImageView ivEmpty;
    private TextView tvEmpty, btnEmpty;
    private ClickListener clickListener;

    public interface ClickListener {
        void onClick(View view);

        void goPublish(View view);
    }

    public EmptyView(Context context) {
        this(context, R.mipmap.widget_empty, context.getString(R.string.empty_view_default_tip));
    }

    public EmptyView(Context context, int imageRes, String tip) {
        super(context);
        init(context, imageRes, tip);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.mipmap.widget_empty, context.getString(R.string.empty_view_default_tip));
    }

    private void init(Context context, int imageRes, String tip) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);
        ivEmpty = findViewById(R.id.ev_image);
        tvEmpty = findViewById(R.id.ev_tip);
        btnEmpty = findViewById(R.id.ev_btn);
        ivEmpty.setImageResource(imageRes);
        tvEmpty.setText(tip);
        super.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(v);
        });
        btnEmpty.setOnClickListener(v -> {
            if (clickListener != null) clickListener.goPublish(v);
        });
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setBtnShow() {
        btnEmpty.setVisibility(VISIBLE);
    }

    public void setBtnText(String text) {
        btnEmpty.setText(text);
    }

    public void errorNetWork() {
        ivEmpty.setImageResource(R.mipmap.widget_network_error);
        tvEmpty.setText(R.string.network_error_tap_to_reload);
    }
}
