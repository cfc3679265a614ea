/*
 * Binds each row to a shared small-video helper and fills it with fixed placeholder content; the
 * Integer item value is not read. Each bind registers the row's container, a fresh empty thumbnail
 * and its play button with the helper under the row's layout position and this adapter's TAG. A
 * click rebinds all rows, then points the helper at that position and TAG and starts playback.
 * Registration at bind time and selection at click time therefore have to use the same position
 * and TAG.
 */
package com.veldavio.lanlinghui.adapter.study;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public static final String TAG = "VideoListAdapter";

    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    private LayoutInflater mInflater;


    public VideoListAdapter(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(R.layout.layout_study_100_adapter);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Integer video) {
        ImageView imageView = baseViewHolder.getView(R.id.list_item_btn);
        FrameLayout frameLayout = baseViewHolder.getView(R.id.list_item_container);
        ImageView thumbImage = new ImageView(getContext());
        // The position is read here at bind time, and the click listener reads it again when
        // tapped, so a row that has moved since binding is selected at its current position.
        smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), thumbImage, TAG, frameLayout, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //列表里边使用
                notifyDataSetChanged();

                smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);

                //直接播放
                smallVideoHelper.startPlay();
            }
        });
        FlexboxLayout flexboxLayout = baseViewHolder.getView(R.id.flexLayout);
        // Cleared first because a recycled holder keeps the children from its previous bind;
        // without this, each rebind would add two more views.
        flexboxLayout.removeAllViews();
        //获取layoutinflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < 2; i++) {
            // With a null parent, the layout_* attributes on the inflated root are not applied,
            // and the FlexboxLayout assigns its default layout params in addView.
            View itemView = inflater.inflate(R.layout.layout_item_100, null);
            flexboxLayout.addView(itemView);
        }
    }
}
