/*
 * Binds CategoryVideo rows that show a rounded cover, view count, duration and author info, and
 * plays one row at a time through the project's SmallVideoHelper and its builder. Rows are not
 * registered with the helper here; convert only puts the cover into the row's container.
 * setImageView reads the helper's current play position and hands that item's cover to the
 * helper's player as its thumbnail. It runs on every bind, and again on click after the new
 * position is set, so the player's thumbnail follows the selected row.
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
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;

/**
 * 视频列表适配器
 */
public class VideoListShowAdapter extends BaseQuickAdapter<CategoryVideo, BaseViewHolder> {
    public static final String TAG = "VideoListShowAdapter";

    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;


    public VideoListShowAdapter(SmallVideoHelper smallVideoHelper
            , SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(R.layout.layout_video_list_show_adapter);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CategoryVideo video) {
        FrameLayout frameLayout = baseViewHolder.getView(R.id.list_item_container);
        TextView ViewNum = baseViewHolder.getView(R.id.viewNum);
        TextView duration = baseViewHolder.getView(R.id.duration);
        ImageView imageView = baseViewHolder.getView(R.id.list_item_btn);
        RoundedImageView thumbImage = new RoundedImageView(getContext());
        // Only the two top corners are rounded, each by 12 dp converted to pixels; the four radius
        // arguments run top-left, top-right, bottom-left, bottom-right.
        int dip2px = DisplayUtil.dip2px(getContext(), 12);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImage.setCornerRadius(dip2px, dip2px,0,0);
        // Only the cover URL is loaded here, whereas setImageView falls back to the video URL when
        // the cover is empty.
        Glide.with(getContext()).load(video.getCoverUrl()).into(thumbImage);
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift for
        // videos with zero views.
        if(video.getViewNum()>0){
            ViewNum.setVisibility(View.VISIBLE);
            ViewNum.setText( NumberUtils.processMaxNum(video.getViewNum())+ MyApp.getInstance().getString(R.string.first_watch));
        }else {
            ViewNum.setVisibility(View.INVISIBLE);
        }
        duration.setText(NumberUtils.stringForTime(video.getVideoDuration()));
        // Cleared before adding so that a recycled container holds only this bind's thumbnail.
        frameLayout.removeAllViews();
        frameLayout.addView(thumbImage);
        setImageView();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //列表里边使用
                notifyDataSetChanged();

                smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                gsySmallVideoHelperBuilder.setVideoTitle(video.getVideoTitle()).setUrl(video.getVideoUrl());
                // 直接播放
                setImageView();
                smallVideoHelper.startPlay();

            }
        });
        Glide.with(getContext()).load(video.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.circleImageView));
        baseViewHolder.setText(R.id.tvName,video.getNickname());
        baseViewHolder.setText(R.id.tvTitle,video.getVideoTitle());
        baseViewHolder.setText(R.id.tvDetail,video.getVideoAbout());
    }

    public void setImageView() {
        try {
            int playPosition = smallVideoHelper.getPlayPosition();
            // A value of -1 is treated as no row selected, and nothing is changed.
            if(playPosition!=-1){
                CategoryVideo item = getItem(playPosition);
                if(item!=null){
                    ImageView thumbImage = new ImageView(getContext());
                    if(!TextUtils.isEmpty(item.getCoverUrl())){
                        Glide.with(getContext())
                                .load(item.getCoverUrl())
                                .into(thumbImage);
                    }else {
                        Glide.with(getContext()).load(item.getVideoUrl()).into(thumbImage);
                    }
                    smallVideoHelper.getGsyVideoPlayer().setThumbImageView(thumbImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever it moves in the list.
        return position;
    }
}
