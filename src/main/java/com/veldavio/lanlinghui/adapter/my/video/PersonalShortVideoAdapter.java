/*
 * Binds a user's own short videos into fixed-height cards showing cover, like count, description,
 * author and avatar. Cards show an under-review label only while the video awaits checking. Height
 * comes from mScreenWidth, which is set when the adapter attaches to its RecyclerView.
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

public class PersonalShortVideoAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {

    private int mScreenWidth;

    public PersonalShortVideoAdapter() {
        super(R.layout.layout_my_short_video_adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Screen width minus 15dp on each side, e.g. 1080 - 90 = 990px at density 3.
        mScreenWidth=DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dp2px(getContext(),15*2);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetail item) {
        View rootView = helper.findView(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Integer math left to right: 990 * 240 / 173 = 1373, / 2 = 686px.
        layoutParams.height=mScreenWidth*240/173/2;
        rootView.setLayoutParams(layoutParams);
        // A null or empty cover URL falls back to the video URL; the preview image covers loading
        // and failure.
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
        // Set as the image source here, switching to the gray icon when not liked.
        ivLike.setImageResource(item.isLikeStatus()?R.mipmap.home_collected:R.mipmap.ic_collect_gray);
        helper.setText(R.id.tvContent, item.getDescription());
        helper.setText(R.id.tvName, item.getNickname());
        Glide.with(getContext())
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.circleImageView));

        // The label shows only for the exact state "WAIT_CHECK"; null, empty and every other state
        // hide it with GONE, so recycled cards never keep a stale label.
        if (TextUtils.isEmpty(item.getVideoState())) {
            helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
        } else if(TextUtils.equals(item.getVideoState(), "WAIT_CHECK")){
            helper.findView(R.id.tv_under_review).setVisibility(View.VISIBLE);
        }else {
            helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
        }

    }

}
