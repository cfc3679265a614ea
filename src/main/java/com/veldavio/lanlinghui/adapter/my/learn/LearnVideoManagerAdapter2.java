/*
 * Binds each LearnVideoBean to a list row that embeds its own CoverGSYVideoPlayer, configured with
 * the item's URL, its row position and a cover thumbnail. The row also shows the user's name and
 * avatar, counters, like and collect icons and a review badge. When isShow is set, the row content
 * shifts right and a checkbox appears; toggling it flips the bean's isSelect and calls the
 * registered listener. The overlay button either toggles selection in that mode or asks the list
 * to rebind and then starts the captured player.
 */
package com.veldavio.lanlinghui.adapter.my.learn;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.CoverGSYVideoPlayer;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

/**
 * 我学习的视频列表
 */
public class LearnVideoManagerAdapter2 extends BaseQuickAdapter<LearnVideoBean, BaseViewHolder> {
    public static final String TAG = "LearnVideoManagerAdapter2";

    /**
     * Edit-mode shift, 44 dp converted to pixels when the adapter is created; for example, 88 px
     * at density 2.
     */
    private int translate = SizeUtils.dp2px(44);
    private int endTranslate = SizeUtils.dp2px(12);

    private FrameLayout videoFullContainer;

    public LearnVideoManagerAdapter2(FrameLayout videoFullContainer) {
        super(R.layout.layout_my_learn_video_manager_adapter2);
        this.videoFullContainer = videoFullContainer;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnVideoBean item) {
        ConstraintLayout contentLayout = helper.findView(R.id.contentLayout);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

        //视频详情tvDetail
        TextView tvDetail = helper.findView(R.id.tvDetail);
        ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams) tvDetail.getLayoutParams();
        //视频容器
        FrameLayout container = helper.getView(R.id.list_item_container);
        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();

        SmoothCheckBox checkBox = helper.findView(R.id.smoothCheckBox);
        helper.setVisible(R.id.smoothCheckBox, item.isShow);

        // Both branches set the translation because rows are recycled, and a reused row must not
        // keep an earlier offset.
        if (item.isShow) {
            contentLayout.setTranslationX(translate);
        } else {
            contentLayout.setTranslationX(0);
        }

        // The listener is rebuilt on each bind so it toggles the current item, whose isSelect
        // holds the selection across recycling.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSelect = !item.isSelect;
                checkBox.setChecked(item.isSelect);
                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });

        // Resyncs the recycled checkbox with the bean's stored selection.
        checkBox.setChecked(item.isSelect);

        //使用这个自定义的ImageView
        ImageView iv = new ImageView(getContext());
        if (!TextUtils.isEmpty(item.getCoverUrl())) {//显示封面
            Glide.with(getContext()).load(item.getCoverUrl()).into(iv);
        } else {
            Glide.with(getContext()).load(item.getVideoUrl()).into(iv);
        }
        // A new player is created on every bind, so each rebind replaces the player previously
        // placed in this row.
        CoverGSYVideoPlayer gsyVideoPlayer = new CoverGSYVideoPlayer(getContext());
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Turns off touch gestures, auto rotation, system rotation and the Wi-Fi prompt. The play
        // tag TAG together with the layout position identifies this row's player, and playback
        // begins once prepared, caching while it plays.
        gsyVideoOptionBuilder.setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setNeedShowWifiTip(false)
                .setRotateWithSystem(false)
                .setPlayTag(TAG)
                .setPlayPosition(helper.getLayoutPosition())
                .setUrl(item.getVideoUrl())
                .setCacheWithPlay(true)
                .setStartAfterPrepared(true)
                .setThumbImageView(iv)
                .setNeedLockFull(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }


                });
        // Hands the item's view count and duration to the player.
        gsyVideoPlayer.setExternalView(item.getViewNum(), item.getVideoDuration());
        gsyVideoPlayer.setFullViewContainer(container);
        gsyVideoPlayer.setVideoOptionBuilder(gsyVideoOptionBuilder);
        ImageView ivIcon = helper.getView(R.id.list_item_btn);
        // The button is hidden on every bind, so its click handler only takes effect if the button
        // is made visible elsewhere.
        ivIcon.setVisibility(View.GONE);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isShow is set, a tap toggles selection just like the checkbox. Otherwise
                // every row is scheduled for rebinding before this captured player is started.
                if (item.isShow) {
                    item.isSelect = !item.isSelect;
                    checkBox.setChecked(item.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                } else {

                    LearnVideoManagerAdapter2.this.notifyDataSetChanged();
                    gsyVideoPlayer.startPlay();
                }
            }
        });
        container.removeAllViews();
        // A view that already has a parent cannot be added to another, so any previous parent is
        // cleared before the player is added.
        ViewGroup parent = (ViewGroup) gsyVideoPlayer.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(gsyVideoPlayer);


        //昵称、头像
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        // Name and avatar come from the current user; when that info is null, these views keep the
        // recycled row's earlier values.
        if (currentInfo != null) {
            helper.setText(R.id.tvName, currentInfo.getNickname());
            Glide.with(this.getContext())
                    .load(currentInfo.getAvatar())
                    .into((ImageView) helper.getView(R.id.circleImageView));
        }

        helper.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()))

                .setText(R.id.tvTitle, item.getVideoTitle())
                .setText(R.id.tvDetail, item.getVideoAbout())
                .setText(R.id.likeNum, NumberUtils.processMaxNum(item.getLikeNum()))
                .setText(R.id.favourNum, NumberUtils.processMaxNum(item.getFavourNum()))
                .setText(R.id.commentNum, NumberUtils.processMaxNum(item.getCommentNum()))
                .setText(R.id.transpondNum, NumberUtils.processMaxNum(item.getTranspondNum()));

        ImageView gibe = helper.getView(R.id.ivGive);
        ImageView ivCollect = helper.getView(R.id.ivLike);

        // Both outcomes set a background, so a recycled row never keeps a stale icon.
        gibe.setBackgroundResource(item.isFavourStatus() ? R.mipmap.video_detail_niced : R.mipmap.video_detail_nice);
        ivCollect.setBackgroundResource(item.isLikeStatus() ? R.mipmap.video_detail_collected : R.mipmap.video_detail_collect);
        // The badge is visible only for WAIT_CHECK; an empty state or any other value hides it.
        if (TextUtils.isEmpty(item.getVideoState())) {
            helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(item.getVideoState(), "WAIT_CHECK")) {
                helper.findView(R.id.tv_under_review).setVisibility(View.VISIBLE);
            } else {
                helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Null until set; both click paths check it before calling it.
     */
    private OnSmoothCheckBoxCheckedListener mListener;

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Takes no arguments; the host reads isSelect from the beans to find the current selection.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        public void onCheckedChanged();
    }

}
