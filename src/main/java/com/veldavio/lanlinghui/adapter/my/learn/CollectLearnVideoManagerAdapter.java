/*
 * Binds LearnVideoBean items for a selectable collection-management list with two row types: type
 * 0 shows a description, a time and a picture, and type 1 shows a title, an author and an inline
 * video slot managed by a shared SmallVideoHelper. While a bean's isShow flag is set, its checkbox
 * is visible and the row content is shifted right by 36dp. The checkbox flips isSelect on the bean
 * and then notifies the OnSmoothCheckBoxCheckedListener. Each bind of a video row registers its
 * container, cover and counters with the helper. Tapping the cover sets the play position, title
 * and URL before playback starts, and setImageView keeps the player's thumbnail matched to the
 * item being played.
 */
package com.veldavio.lanlinghui.adapter.my.learn;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

/**
 * 我的-我的收藏-学习视频收藏
 */
public class CollectLearnVideoManagerAdapter extends BaseMultiItemQuickAdapter<LearnVideoBean, BaseViewHolder> {
    /**
     * Paired with each layout position when rows are registered with the helper and when a row is
     * chosen to play.
     */
    public static final String TAG = "CollectLearnVideoManagerAdapter";
    private OnSmoothCheckBoxCheckedListener mListener;
    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Set once in the constructor: 36dp converted to pixels. It becomes the content layout's
     * horizontal shift while a row is in edit mode.
     */
    private int translate;
    private int endTranslate;


    /**
     * The item type picks the layout: 0 uses the standard layout, 1 uses the video layout.
     */
    public CollectLearnVideoManagerAdapter(SmallVideoHelper smallVideoHelper, SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36f);
        endTranslate = SizeUtils.dp2px(12f);
        addItemType(0, R.layout.layout_my_collect_learn_video_manager_adapter_standard);
        addItemType(1, R.layout.layout_my_collect_learn_video_manager_adapter_video);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LearnVideoBean learnVideoBean) {
        if (learnVideoBean.getItemType() == 0) {
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            TextView tvDetail = baseViewHolder.findView(R.id.tvDetail);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) tvDetail.getLayoutParams();
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);


            // Checkbox visibility and the content shift both follow isShow and are set both ways
            // on every bind, so a recycled holder never keeps the previous row's edit-mode shift.
            baseViewHolder.setVisible(R.id.smoothCheckBox, learnVideoBean.isShow);
            if (learnVideoBean.isShow) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }

            // The bean is flipped before the view and before the listener is called, so a listener
            // reading the items sees the new value.
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    smoothCheckBox.setChecked(learnVideoBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });

            // Re-applies the bean's selection, because the recycled checkbox may hold another
            // row's state.
            smoothCheckBox.setChecked(learnVideoBean.isSelect);

            baseViewHolder.setText(R.id.tvDetail, learnVideoBean.getAbout());
            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(learnVideoBean.getCreateTime()));
            Glide.with(getContext()).load(learnVideoBean.getContentPicture()).into((ImageView) baseViewHolder.findView(R.id.image));
        } else if (learnVideoBean.getItemType() == 1) {

            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            TextView tvDetail = baseViewHolder.findView(R.id.tvDetail);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) tvDetail.getLayoutParams();
            FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.list_item_container);
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);


            // Same edit-mode handling as the standard row: a 36dp shift while isShow is set, and
            // none otherwise.
            baseViewHolder.setVisible(R.id.smoothCheckBox, learnVideoBean.isShow);
            if (learnVideoBean.isShow) {
                contentLayout.setTranslationX(translate);
            } else {

                contentLayout.setTranslationX(0);
            }

            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    smoothCheckBox.setChecked(learnVideoBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });

            smoothCheckBox.setChecked(learnVideoBean.isSelect);
            //列表item控件
            ImageView imageCover = (ImageView) baseViewHolder.getView(R.id.list_item_btn);
            TextView viewNum = (TextView) baseViewHolder.getView(R.id.viewNum);
            TextView duration = (TextView) baseViewHolder.getView(R.id.duration);

            //增加封面
            ImageView imageView = new ImageView(getContext());
            // Uses the cover URL when present; otherwise the video URL itself is handed to Glide.
            if (!TextUtils.isEmpty(learnVideoBean.getCoverUrl())) {
                Glide.with(getContext()).load(learnVideoBean.getCoverUrl()).into(imageView);
            } else {
                Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
            }
            // Besides position, cover and container, the helper also receives the view-count and
            // duration views together with their values from the bean.
            smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), imageView, TAG, frameLayout,
                    imageCover, viewNum, duration, learnVideoBean.getViewNum(), learnVideoBean.getVideoDuration());
            // Runs on every bind and refreshes the thumbnail for whichever item the helper is
            // playing, which need not be this row.
            setImageView();

            imageCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinding from this refresh runs after the handler returns, so each row's
                    // addVideoPlayer sees the position set next.
                    notifyDataSetChanged();
                    smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                    // Title and URL go on the shared builder before startPlay. setImageView runs
                    // after the new position is set so the thumbnail belongs to the tapped item.
                    gsySmallVideoHelperBuilder.setVideoTitle(learnVideoBean.getVideoTitle())
                            .setUrl(learnVideoBean.getVideoUrl());
                    setImageView();
                    smallVideoHelper.startPlay();

                }
            });

            Glide.with(getContext()).load(learnVideoBean.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.circleImageView));
            baseViewHolder.setText(R.id.tvName, learnVideoBean.getNickname());
            baseViewHolder.setText(R.id.tvTitle,learnVideoBean.getVideoTitle());
            baseViewHolder.setText(R.id.tvDetail, learnVideoBean.getAbout());


        }

    }
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    /**
     * Reads the helper's play position and returns when it is -1. Otherwise it loads the cover
     * URL, or the video URL when the cover is empty, into a new ImageView and sets it as the
     * thumbnail of the helper's player.
     */
    public void setImageView() {
        try {
            int position = smallVideoHelper.getPlayPosition();
            if (position != -1) {
                // The helper's play position is used directly as the data index.
                LearnVideoBean bean = getItem(position);
                if (bean != null) {
                    ImageView imageView = new ImageView(getContext());
                    if (!TextUtils.isEmpty(bean.getCoverUrl())) {
                        Glide.with(getContext()).load(bean.getCoverUrl()).into(imageView);
                    } else {
                        Glide.with(getContext()).load(bean.getVideoUrl()).into(imageView);
                    }

                    smallVideoHelper.getGsyVideoPlayer().setThumbImageView(imageView);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the player is printed and swallowed, so a bind or a
            // click still completes.
            e.printStackTrace();
        }
    }
}
