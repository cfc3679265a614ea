package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Offers youth mode at start: "turn on" calls onOpenMode, "I know" closes it.
 */
public class YouthModeDialog extends CenterPopupView {
    private OnYouthModeListener listener;

    public interface OnYouthModeListener {
        void onOpenMode();
    }

    public YouthModeDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnYouthModeListener(OnYouthModeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.youth_mode);
        ((TextView) findViewById(R.id.dm_content)).setText(R.string.youth_mode_explanation);
        TextView tvKnow = findViewById(R.id.dm_cancel);
        // The second button is made visible here because this popup offers two choices.
        tvKnow.setVisibility(VISIBLE);
        tvKnow.setText(R.string.i_know);
        tvKnow.setOnClickListener(v -> dismiss());
        TextView tvOpen = findViewById(R.id.dm_confirm);
        tvOpen.setText(R.string.turn_on_youth_mode);
        // Confirm does not dismiss; the listener must close the popup itself if it should go. With
        // no listener set, the click does nothing.
        tvOpen.setOnClickListener(v -> {
            if (listener != null) listener.onOpenMode();
        });
    }
}
