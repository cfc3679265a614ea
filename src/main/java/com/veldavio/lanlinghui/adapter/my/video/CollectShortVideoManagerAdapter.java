/*
 * Binds collected short videos into fixed-height cards, each with a checkbox shown only when the
 * bean's isShow flag is set. Card height is derived from a width computed when the adapter
 * attaches to its RecyclerView, so attachment precedes binding. Checkbox taps flip isSelect on the
 * bean and notify the host through OnSmoothCheckBoxCheckedListener.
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

public class CollectShortVideoManagerAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {
    private OnSmoothCheckBoxCheckedListener mListener;

    private int mScreenWidth;

    public CollectShortVideoManagerAdapter() {
        super(R.layout.layout_my_collect_short_video_manager_adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Usable width in pixels, screen width minus 15dp per side; e.g. 1080px at density 3 gives
        // 1080 - 90 = 990.
        mScreenWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 15 * 2);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoDetail item) {
        View rootView = helper.findView(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Integer math left to right: 990 * 240 = 237600, / 173 = 1373, / 2 = 686px, so height is
        // 240/173 of half the usable width.
        layoutParams.height = mScreenWidth * 240 / 173 / 2;
        rootView.setLayoutParams(layoutParams);
        SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
        helper.setVisible(R.id.smoothCheckBox, item.isShow);
        // Set on each bind so the click toggles the bean this recycled holder now shows; the
        // listener gets no arguments.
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
        // Restores this bean's state, since a recycled checkbox still shows the previous one's.
        smoothCheckBox.setChecked(item.isSelect);
        // An empty or null cover falls back to the video URL; the preview image shows while
        // loading and on failure.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            Glide.with(getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.mipmap.ic_video_preview)
                    .error(R.mipmap.ic_video_preview)
                    .into((ImageView) helper.getView(R.id.ivCover));
        } else {
            Glide.with(getContext())
                    .load(item.getVideoUrl())
                    .placeholder(R.mipmap.ic_video_preview)
                    .error(R.mipmap.ic_video_preview)
                    .into((ImageView) helper.getView(R.id.ivCover));
        }
        helper.setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()));
        ImageView ivLike = helper.findView(R.id.ivLike);
        // The like state is drawn as the view's background, switching between the collected and
        // uncollected icons.
        ivLike.setBackgroundResource(item.isLikeStatus() ? R.mipmap.video_detail_collected : R.mipmap.video_detail_collect);
        helper.setText(R.id.tvContent, item.getDescription());
        helper.setText(R.id.tvName, item.getNickname());
        Glide.with(getContext())
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.circleImageView));
    }


    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }
}
