/*
 * Binds CategoryVideo rows for a display-only list. Each row shows a rounded cover, a view count,
 * a duration, the author, text fields, a category, and three counters with like and collect icons.
 * It holds no player or helper, so nothing here starts playback. Every field is rewritten on each
 * bind, which keeps recycled rows from showing a previous item's values.
 */
package com.veldavio.lanlinghui.adapter.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.ui.roundview.RoundTextView;

/**
 * 视频列表适配器
 */
public class VideoListShowSimpleAdapter extends BaseQuickAdapter<CategoryVideo, BaseViewHolder> {
    public static final String TAG = "VideoListShowSimpleAdapter";


    public VideoListShowSimpleAdapter() {
        super(R.layout.layout_video_list_show_simple_adapter);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CategoryVideo video) {
        TextView ViewNum = baseViewHolder.getView(R.id.viewNum);
        TextView duration = baseViewHolder.getView(R.id.duration);
        RoundTextView tvMajor = baseViewHolder.getView(R.id.tv_major);
        TextView tvLikeNum = baseViewHolder.getView(R.id.tv_like_num);
        TextView tvCollectNum = baseViewHolder.getView(R.id.tv_collect_num);
        TextView tvShareNum = baseViewHolder.getView(R.id.tv_share_num);
        ImageView ivGood = baseViewHolder.getView(R.id.iv_like);
        ImageView ivCollect = baseViewHolder.getView(R.id.iv_collect);
        RoundedImageView thumbImage = new RoundedImageView(getContext());
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // All four corners are rounded by 8 dp converted to pixels, unlike the top-only rounding
        // in VideoListShowAdapter.
        thumbImage.setCornerRadius(DisplayUtil.dip2px(getContext(),8));
        // A null or empty cover URL falls back to loading the video URL into the thumbnail.
        if(!TextUtils.isEmpty(video.getCoverUrl())){
            Glide.with(getContext())
                    .load(video.getCoverUrl())
                    .into(thumbImage);
        }
        else {
            Glide.with(getContext()).load(video.getVideoUrl()).into(thumbImage);
        }
        FrameLayout frameLayout = baseViewHolder.getView(R.id.list_item_container);
        // Cleared first so that a recycled container holds only this bind's thumbnail.
        frameLayout.removeAllViews();
        frameLayout.addView(thumbImage);
        // When the count is zero or less, the label is hidden with INVISIBLE and keeps its space.
        // Otherwise it shows the formatted count with the first_watch string appended.
        if(video.getViewNum()>0){
            ViewNum.setVisibility(View.VISIBLE);
            ViewNum.setText( NumberUtils.processMaxNum(video.getViewNum())+ MyApp.getInstance().getString(R.string.first_watch));
        }else {
            ViewNum.setVisibility(View.INVISIBLE);
        }
        // A zero or negative duration clears the text.
        if(video.getVideoDuration()>0){
            duration.setText(NumberUtils.stringForTime(video.getVideoDuration()));
        }else {
            duration.setText("");
        }

        Glide.with(getContext()).load(video.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.circleImageView));
        baseViewHolder.setText(R.id.tvName,video.getNickname());
        baseViewHolder.setText(R.id.tvTitle,video.getVideoTitle());
        baseViewHolder.setText(R.id.tvDetail,video.getVideoAbout());

        tvMajor.setText(video.getCategoryName());
        // The like counter shows favourNum and the collect counter shows likeNum. The icons pair
        // the same way: favourStatus drives the like icon and likeStatus drives the collect icon.
        tvLikeNum.setText(NumberUtils.processMaxNum(video.getFavourNum()));
        tvCollectNum.setText(NumberUtils.processMaxNum(video.getLikeNum()));
        tvShareNum.setText(NumberUtils.processMaxNum(video.getTranspondNum()));
        // Each icon follows the status of the count beside it: the filled image when true, the gray one when false.
        ivGood.setImageResource(video.isFavourStatus()?R.mipmap.home_niced:R.mipmap.ic_good_gray);
        ivCollect.setImageResource(video.isLikeStatus()?R.mipmap.home_collected:R.mipmap.ic_collect_gray);
    }
}
