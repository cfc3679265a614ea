/*
 * Binds CategoryVideo rows to a shared small-video helper and a shared helper builder. Each bind
 * loads a thumbnail into a new image view and registers it, with the row's container and play
 * button, under the row position and TAG. A click rebinds all rows, selects that row in the
 * helper, writes the row's title and URL into the builder, and then starts playback.
 */
package com.veldavio.lanlinghui.adapter.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;

/**
 * 视频列表适配器
 */
public class VideoListPlayerAdapter extends BaseQuickAdapter<CategoryVideo, BaseViewHolder> {
    public static final String TAG = "VideoListPlayerAdapter";

    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;


    public VideoListPlayerAdapter(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(R.layout.layout_video_list_player_adapter);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CategoryVideo video) {
        ImageView imageView = baseViewHolder.getView(R.id.list_item_btn);
        FrameLayout frameLayout = baseViewHolder.getView(R.id.list_item_container);
        ImageView thumbImage = new ImageView(getContext());
        // TextUtils.isEmpty treats both null and "" as missing, so a row without a cover falls
        // back to loading its video URL into the thumbnail.
        if(!TextUtils.isEmpty(video.getCoverUrl())){
            Glide.with(getContext())
                    .load(video.getCoverUrl())
                    .into(thumbImage);
        }else {
            Glide.with(getContext()).load(video.getVideoUrl()).into(thumbImage);
        }
        smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), thumbImage, TAG, frameLayout, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //列表里边使用
                notifyDataSetChanged();

                smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                // The builder is updated before startPlay so that playback picks up this row's
                // title and URL. The captured video is the one from this bind, and each rebind
                // replaces the listener, so a recycled holder never keeps a stale item.
                gsySmallVideoHelperBuilder.setVideoTitle(video.getVideoTitle()).setUrl(video.getVideoUrl());

                //直接播放
                smallVideoHelper.startPlay();
            }
        });
        baseViewHolder.setText(R.id.tvDetail,video.getVideoAbout());
    }

}
