/*
 * Binds each VideoDetail to a tile in the record short-video manager list, with a tap-to-select
 * check image. The row height comes from a width measured once when the adapter is attached. Each
 * bind then sets height, check visibility and image, cover, like count and author. Taps flip the
 * item's isSelect flag directly and then notify the listener registered through
 * setOnCheckedChangeListener, so selection lives in the data items, not in the views.
 */
package com.veldavio.lanlinghui.adapter.my.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;

/**
 * 记录中－短视频管理
 */
public class RecordShortVideoManagerAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {

    /**
     * Screen width minus 30dp, in pixels; it stays 0 until onAttachedToRecyclerView runs, and
     * convert reads it for every row height.
     */
    private int mScreenWidth;
    private OnSmoothCheckBoxCheckedListener mListener;

    public RecordShortVideoManagerAdapter() {
        super(R.layout.layout_my_record_short_video_manager_adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mScreenWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 30);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail item) {
        View rootView = helper.findView(R.id.rootView);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Height of a 173:240 tile half of mScreenWidth wide, in integer pixels: with mScreenWidth
        // 990, 990*240 = 237600, /173 gives 1373, /2 gives 686.
        params.height = mScreenWidth * 240 / 173 / 2;
        rootView.setLayoutParams(params);

        ImageView smoothCheckBox = (ImageView) helper.findView(R.id.ivCheck);
        if (item.isShow) {
            smoothCheckBox.setVisibility(View.VISIBLE);
        } else {
            smoothCheckBox.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind so a recycled view toggles the item it now shows,
        // not the one it held before.
        smoothCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSelect = !item.isSelect;

                smoothCheckBox.setImageResource(item.isSelect ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);

                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });

        // The image is also set from isSelect on each bind, since a recycled view may still show
        // the previous item's state.
        smoothCheckBox.setImageResource(item.isSelect ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);

        // With an empty or null cover URL the video URL itself is handed to Glide; either way the
        // preview icon covers loading and failure.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            //设置视频背景封面
            Glide.with(getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.mipmap.ic_video_preview)
                    .error(R.mipmap.ic_video_preview)
                    .into((ImageView) helper.getView(R.id.ivCover));
        } else {
            //设置视频背景封面
            Glide.with(getContext())
                    .load(item.getVideoUrl())
                    .placeholder(R.mipmap.ic_video_preview)
                    .error(R.mipmap.ic_video_preview)
                    .into((ImageView) helper.getView(R.id.ivCover));
        }

        helper.setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()));

        ImageView ivLike = helper.findView(R.id.ivLike);
        ivLike.setImageResource(item.isLikeStatus() ?
                R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        helper.setText(R.id.tvContent, item.getDescription());
        helper.setText(R.id.tvName, item.getNickname());
        Glide.with(getContext()).load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.circleImageView));
    }

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

}
