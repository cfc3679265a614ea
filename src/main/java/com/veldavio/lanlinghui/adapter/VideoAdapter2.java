/*
 * Binds VideoInfo items to a video item layout. convert hands each item to the row's
 * VideoOperatorView, resets its progress bar to 0 and loads the cover image with Glide into the
 * thumbnail. MyViewHolder looks up the root container, thumbnail and operator view once at
 * construction, so holders of it can reach them through its getters without further lookups.
 */
package com.veldavio.lanlinghui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.ui.comment.dialog.VideoOperatorView;

public class VideoAdapter2 extends BaseQuickAdapter<VideoInfo, VideoAdapter2.MyViewHolder> {

    private final Context context;

    public VideoAdapter2(Context context) {
        super(R.layout.video_browser_rv_video_item2);
        this.context = context;
    }

    @Override
    protected void convert(MyViewHolder helper, VideoInfo item) {
        VideoOperatorView controller = (VideoOperatorView) helper.getView(R.id.controller);
        controller.setVideoInfo(item);
        // Progress is reset on every bind so a reused row starts from zero rather than from the
        // previous video's position.
        controller.setVideoProgressBar(0);
        ImageView imgThumb = (ImageView) helper.findView(R.id.img_thumb);
        Glide.with(getContext())
                .load(item.getCoverUrl())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cover URL becomes the thumbnail's tag only after a successful load.
                        // Returning false from both callbacks lets Glide go on to set the image,
                        // or handle the failure, as usual.
                        imgThumb.setTag(item.getCoverUrl());
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgThumb);
        // The thumbnail is made visible on each bind, so a reused row shows it even if it was
        // hidden earlier.
        helper.setVisible(R.id.img_thumb, true);
    }

    public static class MyViewHolder extends BaseViewHolder {

        private final ViewGroup mRootView;
        private final ImageView mThumb;
        private final VideoOperatorView operatorView;


        public MyViewHolder(View view) {
            super(view);
            mRootView = view.findViewById(R.id.root_view);
            mThumb = view.findViewById(R.id.img_thumb);
            operatorView = view.findViewById(R.id.controller);
        }

        public ViewGroup getContainerView() {
            return mRootView;
        }

        public ImageView getCoverView() {
            return mThumb;
        }

        public VideoOperatorView getOperatorView() {
            return operatorView;
        }

    }
}
