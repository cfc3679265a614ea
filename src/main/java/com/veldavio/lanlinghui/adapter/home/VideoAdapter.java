package com.veldavio.lanlinghui.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.ui.comment.dialog.VideoOperatorView;

import java.util.List;

/**
 * Full-screen pages of the short-video feed: the cover, an empty container the screen moves its
 * one player into, and the operator overlay.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public VideoAdapter(Context context, List<VideoInfo> data) {
        super(R.layout.video_browser_rv_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInfo item) {
        Glide.with(getContext()).load(item.getCoverUrl()).into((ImageView) holder.getView(R.id.ivCover));
        holder.setVisible(R.id.ivCover, true);
        VideoOperatorView controller = holder.getView(R.id.controller);
        controller.setVideoInfo(item);
        // A reused page may still show the previous video's progress.
        controller.setVideoProgressBar(0);
    }
}
