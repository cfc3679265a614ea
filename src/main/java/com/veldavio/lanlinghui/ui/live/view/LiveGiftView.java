/*
 * Inflates a gift banner that starts hidden. show fills it from a ShowGiftBean, makes it visible
 * and posts a hide task that runs three seconds later. Each show first cancels the pending hide,
 * so a run of gifts keeps the banner up until three seconds after the last one. The effect view
 * passed in is kept so the same hide task can also hide the GIF.
 */
package com.veldavio.lanlinghui.ui.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldavio.lanlinghui.R;

/**
 * Banner for the last gift given in the room (giver, gift name and picture), shown for a few
 * seconds; an EFFECT gift also plays its GIF in the effect view over the video.
 */
public class LiveGiftView extends LinearLayout {
    /**
     * Milliseconds the banner stays visible after the latest show call.
     */
    private static final long SHOW_MS = 3000;
    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvGift;
    private final ImageView ivGift;
    /**
     * Replaced on each show, so hide hides whichever effect view was passed last.
     */
    private ImageView effectView;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            if (effectView != null) {
                effectView.setVisibility(GONE);
            }
        }
    };

    public LiveGiftView(Context context) {
        this(context, null);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_view_gift, this, true);
        ivAvatar = findViewById(R.id.lg_avatar);
        tvName = findViewById(R.id.lg_name);
        tvGift = findViewById(R.id.lg_gift);
        ivGift = findViewById(R.id.lg_gift_img);
        setVisibility(GONE);
    }

    public void show(ShowGiftBean gift, ImageView effectView) {
        this.effectView = effectView;
        // Without this, an earlier gift's hide would cut the new banner short. Gift A at 0 s and
        // gift B at 2 s keep the banner up until 5 s instead of hiding it at 3 s.
        removeCallbacks(hide);
        tvName.setText(gift.getNickname());
        tvGift.setText(getContext().getString(R.string.giving_gifts) + " " + gift.getGiftName());
        Glide.with(this).load(gift.getAvatar()).into(ivAvatar);
        Glide.with(this).load(gift.getGiftUrl()).into(ivGift);
        setVisibility(VISIBLE);
        // TextUtils.equals accepts null, so a gift without animationType skips the effect.
        // effectView must be non-null when the type is EFFECT.
        if (TextUtils.equals(gift.getAnimationType(), "EFFECT") && !TextUtils.isEmpty(gift.getEffectGif())) {
            Glide.with(this).asGif().load(gift.getEffectGif()).into(effectView);
            effectView.setVisibility(VISIBLE);
        }
        postDelayed(hide, SHOW_MS);
    }
}
