/*
 * Binds liked short videos into fixed-height cards with a checkbox that appears only while the
 * bean's isShow flag is true. The card height needs mScreenWidth, which is set when the adapter
 * attaches to its RecyclerView. Toggling a checkbox writes isSelect on the bean and then notifies
 * the host via OnSmoothCheckBoxCheckedListener.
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

public class LikeShortVideoManagerAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {
    private OnSmoothCheckBoxCheckedListener mListener;
    private int mScreenWidth;

    public LikeShortVideoManagerAdapter() {
        super(R.layout.layout_my_like_short_video_manager_adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pixels left after 15dp margins on both sides; at 1080px and density 3 this is 990.
        mScreenWidth=DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dp2px(getContext(),15*2);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail item) {

        View rootView = helper.findView(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Evaluated left to right in ints: 990 * 240 / 173 = 1373, then / 2 = 686px tall.
        layoutParams.height=mScreenWidth*240/173/2;
        rootView.setLayoutParams(layoutParams);
        SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
        helper.setVisible(R.id.smoothCheckBox, item.isShow);
        // Replaced on every bind so it acts on the current bean; the host must rescan isSelect
        // flags, as the callback passes none.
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
        // Applied after binding the listener so a recycled holder shows this bean's selection, not
        // the last one's.
        smoothCheckBox.setChecked(item.isSelect);


        // Prefers the cover URL and falls back to the video URL when the cover is null or empty,
        // with the preview mipmap as placeholder and error image.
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
        // The like state is set as a background, using the home_collected and home_collect icons.
        ivLike.setBackgroundResource(item.isLikeStatus()?R.mipmap.home_collected:R.mipmap.home_collect);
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
