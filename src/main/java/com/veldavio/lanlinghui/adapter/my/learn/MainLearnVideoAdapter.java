/*
 * Binds CategoryVideo rows that each hold a cover image and a play button. Each bind registers the
 * row with the shared SmallVideoHelper, passing its container, button, view-count and duration
 * views and values, so the helper takes over that part of the display. A play tap stores the row
 * position with TAG, sets title and URL on the shared builder, refreshes the player thumbnail and
 * then starts playback.
 */
package com.veldavio.lanlinghui.adapter.my.learn;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;

public class MainLearnVideoAdapter extends BaseQuickAdapter<CategoryVideo, BaseViewHolder> {
    public static final String TAG = "MainLearnVideoAdapter";
    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    /**
     * Uses a single row layout; the helper and builder are shared with the caller and mutated by
     * play taps.
     */
    public MainLearnVideoAdapter(SmallVideoHelper smallVideoHelper,
                                 SmallVideoHelper.GSYVideoHelperBuilder gsyVideoHelperBuilder) {
        super(R.layout.layout_fragment_main_learn_video_adapter);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsyVideoHelperBuilder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryVideo learnVideoBean) {
        FrameLayout frameLayout = holder.getView(R.id.list_item_container);
        ImageView listItemBtn = holder.getView(R.id.list_item_btn);
        TextView tvViewNum = holder.getView(R.id.viewNum);
        TextView tvDuration = holder.getView(R.id.duration);

        // A new image view is created on every bind and handed to the helper, which receives it
        // along with the container.
        ImageView imageView = new ImageView(getContext());

        Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
        // The cover URL is preferred; a null or empty cover falls back to the video URL.
        if (!TextUtils.isEmpty(learnVideoBean.getCoverUrl())) {
            Glide.with(getContext()).load(learnVideoBean.getCoverUrl()).into(imageView);
        } else {
            Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
        }

        // Passes the row position, TAG and the row's views to the helper; this adapter never sets
        // the view count or duration text itself.
        smallVideoHelper.addVideoPlayer(holder.getLayoutPosition(), imageView, TAG, frameLayout,
                listItemBtn, tvViewNum, tvDuration, learnVideoBean.getViewNum(), learnVideoBean.getVideoDuration());
        // Refreshes the player thumbnail for the current play position after each bind; it does
        // nothing while the position is -1.
        setImageView();

        listItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: all rows are rebound, the position is stored, the builder is
                // set, the thumbnail is read for the new position, and only then does play start.
                notifyDataSetChanged();
                smallVideoHelper.setPlayPositionAndTag(holder.getLayoutPosition(), TAG);
                gsySmallVideoHelperBuilder.setVideoTitle(learnVideoBean.getVideoTitle()).setUrl(learnVideoBean.getVideoUrl());
                setImageView();
                smallVideoHelper.startPlay();
            }
        });

        Glide.with(getContext())
                .load(learnVideoBean.getAvatar())
                .into((ImageView) holder.getView(R.id.circleImageView));

        holder.setText(R.id.tvName, learnVideoBean.getNickname())
                .setText(R.id.tvTitle, learnVideoBean.getVideoTitle())
                .setText(R.id.tvDetail, learnVideoBean.getVideoAbout());
    }

    /**
     * 恢复播放位置控件显示
     */
    public void setImageView() {
        // Gives the player a thumbnail for the row at the helper's play position, using the cover
        // or else the video URL; -1 returns early, and any exception is printed and ignored.
        try {
            int position = smallVideoHelper.getPlayPosition();
            if (position == -1) {
                return;
            }
            CategoryVideo item = getItem(position);
            if (item == null) {
                return;
            }
            ImageView imageView = new ImageView(getContext());
            if (!TextUtils.isEmpty(item.getCoverUrl())) {
                Glide.with(getContext()).load(item.getCoverUrl()).into(imageView);
            } else {
                Glide.with(getContext()).load(item.getVideoUrl()).into(imageView);
            }
            smallVideoHelper.getGsyVideoPlayer().setThumbImageView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
