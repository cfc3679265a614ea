/*
 * Binds live recordings with cover, title, playback duration and creation time, plus an edit mode
 * driven by each LiveBean's isShow. In edit mode the content slides right by a fixed offset and a
 * checkbox appears. Tapping it flips isSelect on the bean and notifies the listener set through
 * setOnCheckedChangeListener.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

/**
 * 直播
 */

public class LiveManagerAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Horizontal shift, in pixels, applied to the content while the checkbox is shown.
     */
    private int translate = SizeUtils.dp2px(44);

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    public LiveManagerAdapter() {
        super(R.layout.layout_my_live_manager_adapter);

    }

    @Override
    protected void convert(BaseViewHolder holder, final LiveBean liveBean) {
        ConstraintLayout contentLayout = (ConstraintLayout) holder.findView(R.id.contentLayout);
        // Translation is reset to 0 in the other branch so a recycled holder does not stay
        // shifted.
        if (liveBean.isShow) {
            contentLayout.setTranslationX(translate);
        } else {
            contentLayout.setTranslationX(0);
        }
        SmoothCheckBox smoothCheckBox = (SmoothCheckBox) holder.findView(R.id.smoothCheckBox);
        holder.setVisible(R.id.smoothCheckBox, liveBean.isShow);

        // Reattached on every bind so the click toggles the bean currently shown by this holder.
        smoothCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveBean.isSelect = !liveBean.isSelect;
                smoothCheckBox.setChecked(liveBean.isSelect);
                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });
        // Applies the stored selection on bind so recycled rows match their bean.
        smoothCheckBox.setChecked(liveBean.isSelect);
        TextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setText(liveBean.getLiveTitle());
        // The duration value goes through NumberUtils.stringForTime and is prefixed with the
        // localized "duration" label and a colon.
        holder.setText(R.id.tvTime,getContext().getString(R.string.duration)+":"+ NumberUtils.stringForTime(liveBean.getLivePlaybackDuration()) )
                .setText(R.id.tvCreateTime, liveBean.getCreateTime());

        Glide.with(getContext()).load(liveBean.getCoverUrl()).into((ImageView) holder.getView(R.id.image));

    }

    /**
     * Replaces any earlier listener; null disables callbacks.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        this.mListener = listener;
    }
}
