/*
 * Binds each VideoDetail to a tile in the user's own short-video manager, with a SmoothCheckBox
 * for selection and a pending-review label. Row height derives from the width stored at attach
 * time. Every bind then resets check visibility and state, cover, view count and description.
 * Author name and avatar come from the profile held by CurrentInfoSetting rather than from the
 * item. Taps flip the item's isSelect and then call the listener set through
 * setOnCheckedChangeListener.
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
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

/**
 * 个人中心－短视频管理
 */
public class ShortVideoManagerAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {

    /**
     * Screen width minus 30dp in pixels; it is written in onAttachedToRecyclerView and read by
     * convert, so it is 0 before attach.
     */
    private int mScreenWidth;
    private OnSmoothCheckBoxCheckedListener mListener;

    public ShortVideoManagerAdapter() {
        super(R.layout.layout_my_short_video_manager_adapter);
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
        // Integer pixels for a 173:240 tile half of mScreenWidth wide; for example, 990 becomes
        // 237600/173 = 1373, halved to 686.
        params.height = mScreenWidth * 240 / 173 / 2;
        rootView.setLayoutParams(params);

        SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
        helper.setVisible(R.id.smoothCheckBox, item.isShow);

        // The listener is replaced on each bind so the captured item matches what the recycled
        // view shows. The box is set from isSelect rather than read back, which keeps the item as
        // the source of truth.
        smoothCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSelect = !item.isSelect;

                smoothCheckBox.setChecked(item.isSelect);

                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });

        smoothCheckBox.setChecked(item.isSelect);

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

        helper.setText(R.id.viewNum, NumberUtils.processMaxNum(item.getViewNum()));
        helper.setText(R.id.tvContent, item.getDescription());

        // If no current info is available, name and avatar are not touched in this bind.
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if (currentInfo != null) {
            helper.setText(R.id.tvName, currentInfo.getNickname());
            Glide.with(getContext()).load(currentInfo.getAvatar())
                    .into((ImageView) helper.getView(R.id.circleImageView));
        }

        /**
         * 显示审核状态 VideoState
         */
        if (TextUtils.isEmpty(item.getVideoState())) {
            helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
        } else {
            // Only the exact state WAIT_CHECK shows the under-review label; an empty, null or any
            // other state hides it.
            if(TextUtils.equals(item.getVideoState(), "WAIT_CHECK")) {//待审核
                helper.findView(R.id.tv_under_review).setVisibility(View.VISIBLE);
            } else {
                helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
            }
        }
    }

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Called with no arguments after each toggle, so the receiver must read isSelect across the
     * items to learn the selection.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

}
