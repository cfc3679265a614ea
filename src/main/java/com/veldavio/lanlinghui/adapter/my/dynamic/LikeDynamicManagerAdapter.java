/*
 * Binds liked posts into a list for batch management, picking one of two row layouts from the
 * bean's item type: 1 is a video post, 0 is a picture post. Both row kinds carry a SmoothCheckBox
 * that follows the bean's isShow flag. A tap on it flips the bean's isSelect and calls the
 * OnSmoothCheckBoxCheckedListener, so the host reads the selection back from the beans. Video rows
 * register a cover with the shared GSYVideoHelper under TAG and play through the shared builder.
 * Picture rows build a nested image grid from a comma-separated URL string and report a finger
 * lift on that grid to the DynamicTouchListener.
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
import com.ui.setting.CurrentInfoSetting;

import java.util.Arrays;
import java.util.List;

/**
 * 描述 : 用于批量管理(我喜欢的)
 */
public class LikeDynamicManagerAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Paired with a row's layout position when registering and when playing, so the helper can
     * tell which row of this list is the active player.
     */
    public static final String TAG = "LikeDynamicManagerAdapter";

    /**
     * 视频加载帮助类，
     * 由外部传递进来
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Shared play configuration; the play button writes the post's URL into it just before
     * startPlay, so the helper plays whichever row was clicked last.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;  // 构建vieo需要的一些数据配置类
    /**
     * Called after every checkbox toggle with no arguments, so the host must scan the beans'
     * isSelect flags to learn what is selected.
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Receives the bound bean when a finger lifts anywhere on a picture row's image grid.
     */
    private DynamicTouchListener dynamicTouchListener;
    /**
     * Horizontal offset in pixels, converted from 36dp in the constructor.
     */
    private int translate; // 移动的距离
    /**
     * Offset in pixels, converted from 12dp in the constructor.
     */
    private int endTranslate; //距离右边确定距离


    /**
     * Maps item type 0 to the picture layout and type 1 to the video layout; the helper and
     * builder are kept as given and used by every video row.
     */
    public LikeDynamicManagerAdapter(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        addItemType(0, R.layout.layout_my_like_dynamic_manager_adapter_picture);
        addItemType(1, R.layout.layout_my_like_dynamic_manager_adapter_video);
    }

    /**
     * Runs on every bind of a recycled holder, so each view state is set in both branches;
     * otherwise a reused row would keep the previous post's checkbox, text or grid.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicBean dynamicBean) {

        // Type 1 is a video post; type 0 is handled below, and any other type leaves the row as it
        // is.
        if (dynamicBean.getItemType() == 1) {
            //  视频加载
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);
            // GONE removes the checkbox from the layout when the list is not in management mode,
            // rather than only hiding it.
            if (dynamicBean.isShow) {
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }
            // A new listener is made on each bind so it holds the bean now bound, not the one a
            // recycled holder showed before; the bean is flipped first and the tick is drawn from
            // it.
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);  // 改变对号
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            // Draws the tick from the bean's stored state, so a recycled checkbox never carries
            // over the previous row's tick.
            smoothCheckBox.setChecked(dynamicBean.isSelect);  // 第一次进入的话就获取是否选中赋值

            //动态内容
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                // TextUtils.isEmpty is true for null as well as "", so a post without text hides
                // the detail line in both cases.
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            ImageView imagePlay = baseViewHolder.getView(R.id.list_item_btn);     // 播放按钮
            FrameLayout contentContainer = baseViewHolder.getView(R.id.list_item_container);   //容器

            //封面
            ImageView imageView = new ImageView(getContext());
            //把播放器添加到适配器
            smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), imageView, TAG, contentContainer, imagePlay);
            // On click the whole list is refreshed first, then this row's position and TAG are
            // marked as the play target, the URL is set and playback starts; the URL must be set
            // before startPlay for this post to be the one played.
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //刷新列表的状态
                    notifyDataSetChanged();
                    //播放
                    smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                    gsySmallVideoHelperBuilder.setUrl(dynamicBean.getDynamicUrl());
                    smallVideoHelper.startPlay();
                }
            });

            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            // Time goes through formatCommentTime, and the four counters go through processMaxNum
            // before they are shown.
            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(dynamicBean.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(dynamicBean.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(dynamicBean.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(dynamicBean.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(dynamicBean.getTranspondNum()));

        } else if (dynamicBean.getItemType() == 0) {
            // Picture post: the nested grid, count label and privacy label are looked up in this
            // layout.
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            ConstraintLayout clRecyclerView = baseViewHolder.findView(R.id.clRecyclerView);
            TextView textPrivate = baseViewHolder.findView(R.id.tv_private);
            TextView tvSize = baseViewHolder.findView(R.id.tvSize);
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);
            if (dynamicBean.isShow) {
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            smoothCheckBox.setChecked(dynamicBean.isSelect);

            //动态内容
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            RecyclerView recyclerView = baseViewHolder.findView(R.id.recyclerView);

            String dynamicUrl = dynamicBean.getDynamicUrl();
            // The grid container is shown only when the URL string has content; otherwise the
            // whole block is hidden below.
            if (!TextUtils.isEmpty(dynamicUrl)) {
                clRecyclerView.setVisibility(View.VISIBLE);
                // The grid is rebuilt on every bind, so a reused holder takes the images, count
                // label and touch listener of the bean now bound.
                recyclerView.setAdapter(null);
                if (recyclerView.getAdapter() == null) {

                    // Fires on ACTION_UP only and returns false, so the event is not consumed and
                    // the grid and its images still get their own touch handling.
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (dynamicTouchListener != null) {
                                    dynamicTouchListener.onDynamicTouch(dynamicBean);
                                }
                            }
                            return false;
                        }
                    });
                    // Stops the inner grid from taking part in the outer list's scrolling.
                    recyclerView.setNestedScrollingEnabled(false);
                    // Splitting on commas turns "a,b,c,d,e" into five entries.
                    String[] split = dynamicUrl.split(",");

                    List<String> list = Arrays.asList(split);
                    // More than three entries shows the total (five in the example) in the count
                    // label and keeps only the first three for the grid; three or fewer hides the
                    // label.
                    if (list.size() > 3) {
                        tvSize.setVisibility(View.VISIBLE);
                        tvSize.setText(String.format(getContext().getString(R.string.total_size), list.size()));
                        list = list.subList(0, 3);
                    } else {
                        tvSize.setVisibility(View.GONE);
                    }

                    recyclerView.setAdapter(new PersonalDynamicChildAdapter(list));
                    // Column count comes from the full split length, not the trimmed list: one URL
                    // gives one column, two give two, and three or more give three, so five URLs
                    // show three images in one row.
                    if (split.length == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    } else if (split.length == 2) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }

                }
            } else {
                // No URLs: the grid container is hidden and the grid keeps its last adapter, since
                // nothing is cleared here.
                clRecyclerView.setVisibility(View.GONE);
            }

            baseViewHolder.setText(R.id.tvName, dynamicBean.getNickname());
            // Glide loads the poster's avatar into the round image view on each bind.
            Glide.with(getContext()).load(dynamicBean.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.image));

            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(dynamicBean.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(dynamicBean.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(dynamicBean.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(dynamicBean.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(dynamicBean.getTranspondNum()));

            ImageView ivGive = baseViewHolder.getView(R.id.ivGive);
            ImageView ivLike = baseViewHolder.getView(R.id.ivLike);

            // ivGive shows home_niced when favourStatus is true, and ivLike shows home_collected
            // when likeStatus is true; otherwise both show gray icons.
            ivGive.setImageResource(dynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            ivLike.setImageResource(dynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

            // 添加是否为私密、好友可见
            ImageView ivMore = baseViewHolder.getView(R.id.ivMore);
            // Only posts whose account id equals the current user's id show the more icon and
            // privacy label; for other posts the icon becomes INVISIBLE, keeping its space, and
            // the label GONE.
            if (dynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                ivMore.setVisibility(View.VISIBLE);
                // "ALL" hides the label; "FRIEND" and "ONSELF" set their text, and any other value
                // shows the label without setting its text.
                if ("ALL".equals(dynamicBean.getPrivacyState())) {
                    textPrivate.setVisibility(View.GONE);
                } else {
                    textPrivate.setVisibility(View.VISIBLE);
                    if ("FRIEND".equals(dynamicBean.getPrivacyState())) {
                        textPrivate.setText(getContext().getString(R.string.friends_only));// 好友可见
                    } else if ("ONSELF".equals(dynamicBean.getPrivacyState())) {
                        textPrivate.setText(getContext().getString(R.string.only_visible_to_oneself));// 仅对自己可见
                    }
                }
            } else {  // 隐藏
                ivMore.setVisibility(View.INVISIBLE);
                textPrivate.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stored for the grid touch listeners made on later binds; rows bound earlier read the field
     * when they fire, so they see the latest value.
     */
    public void setDynamicTouchListener(DynamicTouchListener dynamicTouchListener) {
        this.dynamicTouchListener = dynamicTouchListener;
    }

    // SmoothCheckBox 状态切换监听     ↓
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Has no parameters; the host learns the selection from the beans' isSelect flags.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }
    // SmoothCheckBox 状态切换监听     ↑
}
