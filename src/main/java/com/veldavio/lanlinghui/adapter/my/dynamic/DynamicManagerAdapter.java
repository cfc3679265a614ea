/*
 * Binds the user's own posts into a two-type management list. Type 1 rows embed an inline video
 * player driven by the GSYVideoHelper passed in. Type 0 rows show up to three thumbnails, a label
 * with the total image count, author details, status icons and a privacy label. Both types read
 * item.isShow to decide whether edit mode is on, which reveals a check box and shifts the content
 * right; tapping the box flips item.isSelect and calls the selection listener. Picture rows also
 * report a finger lift on their grid to the DynamicTouchListener set through
 * setDynamicTouchListener, passing the item that was bound.
 */
package com.veldavio.lanlinghui.adapter.my.dynamic;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.PersonalDynamicChildAdapter;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

import java.util.Arrays;
import java.util.List;

/**
 * 个人动态 管理适配器
 */
public class DynamicManagerAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Passed to the video helper together with the row position, so players registered here are
     * told apart from those of other lists that share the helper.
     */
    public static final String TAG = "DynamicManagerAdapter";
    /**
     * Horizontal shift in pixels, 36 dp converted at the device density, applied to the content in
     * edit mode.
     */
    private int translate;
    private int endTranslate;
    /**
     * Keeps one player slot per registered row position and plays the slot chosen by
     * setPlayPositionAndTag.
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Its URL is overwritten just before each startPlay, so playback uses the tapped row's
     * dynamicUrl.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * 改变选中checkbox的listener
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Receives the item whose image grid got an ACTION_UP. It may be null, so it is checked before
     * each call.
     */
    private DynamicTouchListener dynamicTouchListener;

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Passes no data, so the receiver reads the isSelect flags from the adapter's items to learn
     * what is selected.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    public DynamicManagerAdapter(GSYVideoHelper smallVideoHelper,
                                 GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        // Registration order does not matter, because the layout is looked up by the type key that
        // item.getItemType() returns.
        addItemType(1, R.layout.layout_my_dynamic_manager_adapter_video);
        addItemType(0, R.layout.layout_my_dynamic_manager_adapter_picture);
    }

    /**
     * Each branch rewrites every view it uses, because a recycled holder still shows the previous
     * item's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        //视频
        if (item.getItemType() == 1) {
            ConstraintLayout contentLayout = helper.findView(R.id.contentLayout);
            SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);

            //编辑可见
            boolean visible = item.isShow;
            helper.setVisible(R.id.smoothCheckBox, visible);

            //编辑展开
            if (visible) {
                // The else branch resets the shift to zero. Without it, a holder reused after edit
                // mode would stay shifted.
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }

            //选中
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
            smoothCheckBox.setChecked(item.isSelect);

            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tvDetail, true);
            } else {
                helper.setGone(R.id.tvDetail, false);
                helper.setText(R.id.tvDetail, item.getContent());
            }

            ImageView imageView = helper.getView(R.id.list_item_btn);
            FrameLayout frameLayout = helper.getView(R.id.list_item_container);
            ImageView thumbImageView = new ImageView(getContext());
            // Registers this row's container and play button under its layout position and TAG, so
            // the helper knows where to attach the player when this position plays.
            this.smallVideoHelper.addVideoPlayer(helper.getLayoutPosition(), thumbImageView, TAG, frameLayout, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds every row, which registers each container with the helper again,
                    // before the play position is chosen.
                    notifyDataSetChanged();
                    //这里 为列表快速、准确的定位
                    DynamicManagerAdapter.this.smallVideoHelper.setPlayPositionAndTag(helper.getLayoutPosition(), TAG);
                    // The URL must be on the builder before startPlay, because the helper plays
                    // whatever the builder holds.
                    DynamicManagerAdapter.this.gsySmallVideoHelperBuilder.setUrl(item.getDynamicUrl());
                    DynamicManagerAdapter.this.smallVideoHelper.startPlay();
                }
            });

            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tvDetail, true);
            } else {
                helper.setGone(R.id.tvDetail, false);
                helper.setText(R.id.tvDetail, item.getContent());
            }
            //数据
            helper.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(item.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(item.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(item.getTranspondNum()));

        }  //图片
        else if (item.getItemType() == 0) {
            ConstraintLayout contentLayout = helper.findView(R.id.contentLayout);
            // Wraps the grid and the count label, so hiding it hides both when the post has no
            // images.
            ConstraintLayout constraintLayout = helper.findView(R.id.clRecyclerView);
            // Shows the privacy state, and is hidden for posts visible to everyone.
            TextView tvPrivate = helper.findView(R.id.tv_private);
            SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
            TextView tvSize = helper.findView(R.id.tvSize);

            //编辑可见
            boolean visible = item.isShow;
            helper.setVisible(R.id.smoothCheckBox, visible);

            //编辑展开
            if (visible) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }

            //选中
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
            smoothCheckBox.setChecked(item.isSelect);

            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            String dynamicUrl = item.getDynamicUrl();
            if (!TextUtils.isEmpty(dynamicUrl)) {
                constraintLayout.setVisibility(View.VISIBLE);
                // The grid, touch listener and image-count label are rebuilt on every bind, so a
                // reused holder takes the images, count and touched item of the item now bound.
                recyclerView.setAdapter(null);
                if(recyclerView.getAdapter() == null) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    // Returns false so the touch still reaches the grid and its children for
                    // scrolling and clicks. The listener only observes the ACTION_UP that ends
                    // each gesture.
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Reports the item captured when this listener was set, which is
                                // the item bound on the latest pass.
                                if (dynamicTouchListener != null) dynamicTouchListener.onDynamicTouch(item);
                            }
                            return false;
                        }
                    });


                    String[] split = dynamicUrl.split(",");
                    List<String> collectChildBeans = Arrays.asList(split);
                    // With more than three URLs, the label shows the full count and only the first
                    // three are displayed. For example, five URLs format the label with 5 and pass
                    // three entries to the child adapter. subList is a view over the fixed-size
                    // list from Arrays.asList.
                    if (collectChildBeans.size() > 3) {
                        tvSize.setVisibility(View.VISIBLE);
                        // The total_size format takes one integer, the count before trimming.
                        tvSize.setText(String.format(getContext().getString(R.string.total_size), collectChildBeans.size()));
                        collectChildBeans = collectChildBeans.subList(0, 3);
                    } else {
                        tvSize.setVisibility(View.GONE);
                    }
                    recyclerView.setAdapter(new PersonalDynamicChildAdapter(collectChildBeans));
                    // Columns are chosen from split.length, the untrimmed count. Five URLs
                    // therefore give three columns, and the three kept thumbnails fill one row.
                    if (split.length == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    } else if (split.length == 2) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }
                }
            } else {
                // No URLs hides the whole grid block, count label included.
                constraintLayout.setVisibility(View.GONE);
            }
            helper.setText(R.id.tvName, item.getNickname());
            // Glide loads the avatar URL into the round image view and replaces any load still
            // pending on that view.
            Glide.with(getContext()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.circleImageView));

            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tvDetail, true);
            } else {
                helper.setGone(R.id.tvDetail, false);
                helper.setText(R.id.tvDetail, item.getContent());
            }
            //数据
            helper.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(item.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(item.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(item.getTranspondNum()));

            // Unlike the collected list, these icons are set as the image and not the background.
            // The favoured and liked states each pick a highlighted or grey picture.
            ImageView ivGive = helper.getView(R.id.ivGive);
            ImageView ivLike = helper.getView(R.id.ivLike);
            ivGive.setImageResource(item.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            ivLike.setImageResource(item.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
            // Comparing against the constant on the left keeps a null privacy state from throwing.
            // "ALL" hides the label. "FRIEND" and "ONSELF" set its text. Any other value, null
            // included, shows the label with whatever text it already held.
            if("ALL".equals(item.getPrivacyState())){
                tvPrivate.setVisibility(View.GONE);
            }else{
                tvPrivate.setVisibility(View.VISIBLE);
                if("FRIEND".equals(item.getPrivacyState())){
                    tvPrivate.setText(getContext().getString(R.string.friends_only));
                }else if("ONSELF".equals(item.getPrivacyState())){
                    tvPrivate.setText(getContext().getString(R.string.only_visible_to_oneself));
                }
            }
        }
    }

    /**
     * Passing null stops the grid from reporting touches, because the touch listener checks this
     * field at the moment of each event.
     */
    public void setDynamicTouchListener(DynamicTouchListener dynamicTouchListener) {
        this.dynamicTouchListener = dynamicTouchListener;
    }

}
