/*
 * Binds collected posts into a two-type list used for managing them: type 1 rows embed a small
 * inline video player driven by the GSYVideoHelper passed in, and type 0 rows show an image grid,
 * author name, avatar and status icons. Both types read item.isShow to decide whether edit mode is
 * on, which reveals a check box and shifts the content right. Tapping the check box flips
 * item.isSelect and then calls the registered listener. Tapping a play button rebinds the list,
 * points the helper at that row's position and the item's URL, and starts playback.
 */
package com.veldavio.lanlinghui.adapter.my.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.CollectDynamicChildAdapter;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

import java.util.Arrays;
import java.util.List;

/**
 * 收藏动态 管理适配器
 */
public class CollectDynamicManagerAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Passed to the video helper together with the row position, so players registered here are
     * told apart from those of other lists that share the helper.
     */
    public static final String TAG = "CollectDynamicManagerAdapter";
    /**
     * Horizontal shift in pixels applied to the content in edit mode, making room for the check
     * box.
     */
    private int translate;
    private int endTranslate;
    /**
     * Keeps one player slot per registered row position and plays the slot chosen by
     * setPlayPositionAndTag.
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Its URL is overwritten just before each startPlay, so playback uses the dynamicUrl of the
     * row that was tapped.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * 改变选中checkbox的listener
     */
    private OnSmoothCheckBoxCheckedListener mListener;

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Passes no data, so the receiver has to read the isSelect flags from the adapter's items to
     * learn what is selected.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    public CollectDynamicManagerAdapter(GSYVideoHelper smallVideoHelper,
                                        GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        // SizeUtils converts dp to pixels at the device density; for example, 36 dp at density 3
        // gives 108 px.
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        // The layout is picked by item.getItemType(): 0 for pictures, 1 for videos. No layout is
        // registered for any other type value.
        addItemType(0, R.layout.layout_my_collect_dynamic_manager_adapter_picture);
        addItemType(1, R.layout.layout_my_collect_dynamic_manager_adapter_video);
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
            // Set from the model on each bind, so a reused check box shows this item's state
            // rather than the previous one's.
            smoothCheckBox.setChecked(item.isSelect);

            // TextUtils.isEmpty is true for null as well as "", and either hides the detail view
            // and frees its space.
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tvDetail, true);
            } else {
                helper.setGone(R.id.tvDetail, false);
                helper.setText(R.id.tvDetail, item.getContent());
            }

            ImageView imageView = helper.getView(R.id.list_item_btn);
            FrameLayout frameLayout = helper.getView(R.id.list_item_container);
            // A fresh thumbnail view is created on every bind and handed to the helper along with
            // this row's container and play button.
            ImageView thumbImageView = new ImageView(getContext());
            // Registers this row's container and button under its layout position and TAG. The
            // helper uses that pair to find where to attach the player when this position plays.
            this.smallVideoHelper.addVideoPlayer(helper.getLayoutPosition(), thumbImageView, TAG, frameLayout, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds every row, which registers each container with the helper again,
                    // before the play position is set.
                    notifyDataSetChanged();
                    //这里 为列表快速、准确的定位
                    CollectDynamicManagerAdapter.this.smallVideoHelper.setPlayPositionAndTag(helper.getLayoutPosition(), TAG);
                    // The URL has to be on the builder before startPlay, because the helper plays
                    // whatever URL the builder holds.
                    CollectDynamicManagerAdapter.this.gsySmallVideoHelperBuilder.setUrl(item.getDynamicUrl());
                    CollectDynamicManagerAdapter.this.smallVideoHelper.startPlay();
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
            SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);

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

            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.tvDetail, true);
            } else {
                helper.setGone(R.id.tvDetail, false);
                helper.setText(R.id.tvDetail, item.getContent());
            }
            RecyclerView recyclerView = helper.findView(R.id.recyclerView);
            // A three-column grid is set first and then replaced by one sized to the image count
            // once the URLs are split.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            String dynamicUrl = item.getDynamicUrl();
            if (!TextUtils.isEmpty(dynamicUrl)) {
                recyclerView.setVisibility(View.VISIBLE);
                // The URL field holds a comma-separated list, so "a,b" yields two images.
                // String.split drops trailing empty parts, so "a,b," also yields two.
                String[] split = dynamicUrl.split(",");
                List<String> collectChildBeans = Arrays.asList(split);
                // A new child adapter is built on each bind from this item's URLs.
                CollectDynamicChildAdapter adapter = new CollectDynamicChildAdapter(collectChildBeans);
                recyclerView.setAdapter(adapter);
                // The column count follows the image count up to three: one image gives one
                // column, two give two, and three or more give three columns that wrap into extra
                // rows.
                if (split.length == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                } else if (split.length == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
            } else {
                // With no URLs the grid is hidden and takes no space.
                recyclerView.setVisibility(View.GONE);
            }
            helper.setText(R.id.tvName, item.getNickname());
            // Glide loads the avatar URL into the row's image view and replaces any load still
            // pending on that view.
            Glide.with(getContext()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.image));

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

            ImageView ivGive = helper.getView(R.id.ivGive);
            ImageView ivLike = helper.getView(R.id.ivLike);
            // ivGive shows favourStatus and ivLike shows likeStatus, each through a background
            // resource chosen from two images.
            ivGive.setBackgroundResource(item.isFavourStatus() ? R.mipmap.video_detail_niced : R.mipmap.video_detail_nice);
            ivLike.setBackgroundResource(item.isLikeStatus() ? R.mipmap.video_detail_collected : R.mipmap.video_detail_collect);

        }
    }
}
