/*
 * Binds each VideoDetail to a search-result video tile showing cover, like count, like state,
 * description and author. Row height comes from the width stored when the adapter is attached to
 * its RecyclerView. There is no selection state or listener here.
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

/**
 * 首页－搜索短视频
 */
public class SearchShortVideoAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> {

    /**
     * Screen width minus 30dp in pixels, set in onAttachedToRecyclerView; until then it is 0 and
     * every row height computes to 0.
     */
    private int mScreenWidth;

    public SearchShortVideoAdapter() {
        super(R.layout.layout_home_search_video_adapter);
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
        // Tile height for a 173:240 ratio at half of mScreenWidth, using integer division: 990
        // gives 990*240/173 = 1373, then 686.
        params.height = mScreenWidth * 240 / 173 / 2;
        rootView.setLayoutParams(params);

        // An empty or null cover URL makes Glide load the video URL instead, with the preview icon
        // as both placeholder and error image.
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

        helper.setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()));

        ImageView ivLike = helper.findView(R.id.ivLike);
        // Liked items get the collected icon, all others the gray one.
        ivLike.setImageResource(item.isLikeStatus() ?
                R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        helper.setText(R.id.tvContent, item.getDescription());
        helper.setText(R.id.tvName, item.getNickname());
        Glide.with(getContext()).load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.circleImageView));

    }

}
