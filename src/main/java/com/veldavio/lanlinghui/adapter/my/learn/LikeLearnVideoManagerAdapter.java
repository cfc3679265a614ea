/*
 * Binds learn-video beans to two row layouts: type 0 shows a picture, detail text and time, and
 * type 1 shows a rounded cover with view count, duration, author, counts and status icons. Both
 * row types show a selection check box when a bean's isShow flag is set. In that case the content
 * shifts right, and a tap flips the bean's isSelect and notifies the optional listener. The
 * SmallVideoHelper and its builder come from the caller and are shared. A play tap on a type 1 row
 * stores that row's position with TAG in the helper, sets title and URL on the builder, and
 * refreshes the player thumbnail through setImageView before playback starts.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.roundview.RoundTextView;

public class LikeLearnVideoManagerAdapter extends BaseMultiItemQuickAdapter<LearnVideoBean, BaseViewHolder> {
    public static final String TAG = "LikeLearnVideoManagerAdapter";
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Horizontal shift in pixels applied to the content layout while the check box is visible;
     * 36dp is converted once in the constructor.
     */
    private int translate;
    private int endTranslate;
    /**
     * Shared helper that holds the current play position and the player; setImageView and the play
     * click both read or write its state.
     */
    private SmallVideoHelper smallVideoHelper;
    /**
     * Builder whose title and URL are overwritten just before startPlay, so the helper plays the
     * row that was tapped.
     */
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    /**
     * 点击SmoothCheckBox是否选中Listener
     */
    public interface OnSmoothCheckBoxCheckedListener {
        /**
         * Fired after a tap flips some bean's isSelect; it carries no arguments, so the receiver
         * has to scan the data to learn the current selection.
         */
        void onCheckedChanged();
    }

    /**
     * Registers the two row layouts; the keys 0 and 1 must match LearnVideoBean.getItemType(), and
     * convert binds nothing for any other type.
     */
    public LikeLearnVideoManagerAdapter(SmallVideoHelper smallVideoHelper,
                                        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsyVideoHelperBuilder;
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        addItemType(0, R.layout.layout_my_like_learn_video_manager_adapter_standard);
        addItemType(1, R.layout.layout_my_like_learn_video_manager_adapter_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnVideoBean learnVideoBean) {
        // Branch on the bean's type; the two branches share the same check-box logic but read
        // different fields (getAbout versus getVideoAbout for the detail text).
        if (learnVideoBean.getItemType() == 0) {
            ConstraintLayout layout = holder.findView(R.id.contentLayout);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ((TextView) holder.findView(R.id.tvDetail)).getLayoutParams();

            SmoothCheckBox box = holder.findView(R.id.smoothCheckBox);
            holder.setVisible(R.id.smoothCheckBox, learnVideoBean.isShow);
            // Both branches set the translation because holders are recycled; a row reused from an
            // edit-mode row would otherwise keep the 36dp shift.
            if (learnVideoBean.isShow) {
                layout.setTranslationX(translate);
            } else {
                layout.setTranslationX(0);
            }
            // The listener is replaced on every bind so that it captures this bean; the bean is
            // flipped first and then mirrored into the box, so the selection lives in the bean and
            // survives recycling.
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    box.setChecked(learnVideoBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            // Applies the stored selection after the listener is attached, so a recycled box shows
            // this bean's state rather than the previous one.
            box.setChecked(learnVideoBean.isSelect);

            holder.setText(R.id.tvDetail, learnVideoBean.getAbout());


            holder.setText(R.id.tvTime, TimeUtil.formatCommentTime(learnVideoBean.getCreateTime()));

            Glide.with(getContext())
                    .load(learnVideoBean.getContentPicture())
                    .into((ImageView) holder.findView(R.id.image));
        } else if (learnVideoBean.getItemType() == 1) {
            ConstraintLayout layout = holder.findView(R.id.contentLayout);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ((TextView) holder.findView(R.id.tvDetail)).getLayoutParams();

            FrameLayout frameLayout = holder.getView(R.id.list_item_container);
            ConstraintLayout.LayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();

            RoundTextView tvMajor = holder.getView(R.id.tv_major);
            TextView tvLikeNum = holder.getView(R.id.tv_like_num);
            TextView tvCollectNum = holder.getView(R.id.tv_collect_num);
            TextView tvShareNum = holder.getView(R.id.tv_share_num);
            ImageView ivLike = holder.getView(R.id.iv_like);
            ImageView ivCollect = holder.getView(R.id.iv_collect);

            SmoothCheckBox box = holder.findView(R.id.smoothCheckBox);
            holder.setVisible(R.id.smoothCheckBox, learnVideoBean.isShow);
            // Same edit-mode shift and reset as the standard row, for the same recycling reason.
            if (learnVideoBean.isShow) {
                layout.setTranslationX(translate);
            } else {
                layout.setTranslationX(0);
            }
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    box.setChecked(learnVideoBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            box.setChecked(learnVideoBean.isSelect);

            ImageView listItemBtn = holder.getView(R.id.list_item_btn);
            TextView tvViewNum = holder.getView(R.id.viewNum);
            TextView tvDuration = holder.getView(R.id.duration);

            // A fresh rounded view with 8dp corners is built on each bind and becomes the only
            // child of the container below.
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(DisplayUtil.dip2px(getContext(), 8));

            Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
            // The cover URL is preferred; a null or empty cover falls back to loading the video
            // URL itself.
            if (!TextUtils.isEmpty(learnVideoBean.getCoverUrl())) {
                Glide.with(getContext()).load(learnVideoBean.getCoverUrl()).into(imageView);
            } else {
                Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
            }

            // The view count is shown only when it is positive; INVISIBLE keeps its space, so a
            // count of 0 leaves a blank gap without moving the layout.
            if (learnVideoBean.getViewNum() > 0) {
                tvViewNum.setVisibility(View.VISIBLE);
                tvViewNum.setText(NumberUtils.processMaxNum(learnVideoBean.getViewNum()) + MyApp.getInstance().getString(R.string.first_watch));
            } else {
                tvViewNum.setVisibility(View.INVISIBLE);
            }

            // Zero or negative durations clear the duration text.
            if (learnVideoBean.getVideoDuration() > 0) {
                tvDuration.setText(NumberUtils.stringForTime(learnVideoBean.getVideoDuration()));
            } else {
                tvDuration.setText("");
            }

            // Clearing first ensures that a recycled container holds only this bind's image.
            frameLayout.removeAllViews();
            frameLayout.addView(imageView);

            listItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap on the play button acts like the check box and toggles
                    // the selection instead of playing.
                    if (learnVideoBean.isShow) {
                        learnVideoBean.isSelect = !learnVideoBean.isSelect;
                        box.setChecked(learnVideoBean.isSelect);
                        if (mListener != null) {
                            mListener.onCheckedChanged();
                        }
                    } else {
                        // Rebinds all rows, then records this row's layout position with TAG, so
                        // that setImageView and the player both target this row.
                        notifyDataSetChanged();
                        smallVideoHelper.setPlayPositionAndTag(
                                holder.getLayoutPosition(),
                                TAG);
                        gsySmallVideoHelperBuilder
                                .setVideoTitle(learnVideoBean.getVideoTitle())
                                .setUrl(learnVideoBean.getVideoUrl());
                        // Must follow setPlayPositionAndTag because setImageView reads the
                        // position that was just stored.
                        setImageView();
                        smallVideoHelper.startPlay();
                    }
                }
            });

            Glide.with(getContext())
                    .load(learnVideoBean.getAvatar())
                    .into((ImageView) holder.getView(R.id.circleImageView));

            holder.setText(R.id.tvName, learnVideoBean.getNickname())
                    .setText(R.id.tvTitle, learnVideoBean.getVideoTitle())
                    .setText(R.id.tvDetail, learnVideoBean.getVideoAbout());
            tvMajor.setText(learnVideoBean.getCategoryName());
            tvLikeNum.setText(NumberUtils.processMaxNum(learnVideoBean.getFavourNum()));
            // The like slot shows favourNum and the collect slot shows likeNum; the icons below
            // follow the same pairing (favourStatus for like, likeStatus for collect).
            tvCollectNum.setText(NumberUtils.processMaxNum(learnVideoBean.getLikeNum()));
            tvShareNum.setText(NumberUtils.processMaxNum(learnVideoBean.getTranspondNum()));

            ivLike.setImageResource(learnVideoBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            ivCollect.setImageResource(learnVideoBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
        }
    }

    /**
     * Keeps a single listener; passing null stops notifications because every click checks for
     * null.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * 恢复播放位置控件显示
     */
    public void setImageView() {
        // Builds a thumbnail for the row at the helper's play position, preferring the cover URL,
        // and gives it to the player; -1 means no row is chosen. Any exception on the way, such as
        // a position outside the data, is printed and swallowed, so callers never see it.
        try {
            int position = smallVideoHelper.getPlayPosition();
            if (position == -1) {
                return;
            }
            LearnVideoBean item = getItem(position);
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
