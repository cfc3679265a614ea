/*
 * Binds a user's learning records into a RecyclerView in two row types, both supporting an edit
 * mode. When a bean's isShow is true, the checkbox appears and the content slides right. Taps then
 * toggle the bean's own isSelect and ping the host through OnSmoothCheckBoxCheckedListener. Video
 * rows rebuild their cover inside list_item_container on every bind. Outside edit mode, tapping
 * the play button passes the row position, title and URL to the shared SmallVideoHelper and its
 * builder, installs a thumbnail via setImageView, then starts playback.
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

public class RecordLearnVideoManagerAdapter extends BaseMultiItemQuickAdapter<LearnVideoBean, BaseViewHolder> {
    public static final String TAG = "RecordLearnVideoManagerAdapter";
    private OnSmoothCheckBoxCheckedListener mListener;

    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Shift in pixels for contentLayout while the checkbox is shown, converted once from 36dp
     * (108px at density 3).
     */
    private int translate;
    private int endTranslate;

    public RecordLearnVideoManagerAdapter(SmallVideoHelper smallVideoHelper, SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        // getItemType picks the layout: 0 binds the major layout, 1 the video layout; convert
        // fills in no other type.
        addItemType(0, R.layout.layout_my_record_learn_video_manager_adapter_major);
        addItemType(1, R.layout.layout_my_record_learn_video_manager_adapter_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnVideoBean item) {
        if (item.getItemType() == 0) {
            ConstraintLayout contentLayout = helper.findView(R.id.contentLayout);
            ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            ConstraintLayout.LayoutParams detailLayoutParams = (ConstraintLayout.LayoutParams) ((TextView) helper.findView(R.id.tvDetail)).getLayoutParams();
            SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
            helper.setVisible(R.id.smoothCheckBox, item.isShow);
            // Both branches set the translation because holders are recycled; a row reused from
            // edit mode would otherwise keep the offset.
            if (item.isShow) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }
            // Replaced on each bind so it captures the bean this holder now shows; the callback
            // carries no data, so the host must read isSelect back from the beans.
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
            // Restores this bean's state, since a recycled checkbox still shows the previous
            // bean's.
            smoothCheckBox.setChecked(item.isSelect);
            helper.setText(R.id.tvDetail, item.getAbout());
            helper.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()));
            Glide.with(getContext())
                    .load(item.getContentPicture())
                    .into((ImageView) helper.findView(R.id.image));

        } else if (item.getItemType() == 1) {
            ConstraintLayout contentLayout = helper.findView(R.id.contentLayout);
            ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            ConstraintLayout.LayoutParams detailLayoutParams = (ConstraintLayout.LayoutParams) ((TextView) helper.findView(R.id.tvDetail)).getLayoutParams();
            FrameLayout frameLayout = helper.getView(R.id.list_item_container);
            ConstraintLayout.LayoutParams kkkk = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
            RoundTextView tv_major = helper.getView(R.id.tv_major);
            TextView tv_like_num = helper.getView(R.id.tv_like_num);
            TextView tv_collect_num = helper.getView(R.id.tv_collect_num);
            TextView tv_share_num = helper.getView(R.id.tv_share_num);
            ImageView iv_like = helper.getView(R.id.iv_like);
            ImageView iv_collect = helper.getView(R.id.iv_collect);
            SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
            helper.setVisible(R.id.smoothCheckBox, item.isShow);
            if (item.isShow) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }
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
            ImageView list_item_btn = helper.getView(R.id.list_item_btn);
            TextView tvViewNum = helper.getView(R.id.viewNum);
            TextView tvDuration = helper.getView(R.id.duration);
            // A new 8dp-rounded image view is made per bind and becomes the only child of
            // list_item_container below.
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(DisplayUtil.dip2px(getContext(), 8));
            Glide.with(getContext())
                    .load(item.getVideoUrl())
                    .into(imageView);
            // The cover URL wins; an empty or null cover falls back to the video URL, and this
            // into() on the same view supersedes the earlier request.
            if (!TextUtils.isEmpty(item.getCoverUrl())) {
                Glide.with(getContext())
                        .load(item.getCoverUrl())
                        .into(imageView);
            } else {
                Glide.with(getContext())
                        .load(item.getVideoUrl())
                        .into(imageView);
            }

            // Zero or negative counts use INVISIBLE, which keeps the text's space; positive ones
            // are shortened by processMaxNum and suffixed with first_watch.
            if (item.getViewNum() > 0) {
                tvViewNum.setVisibility(View.VISIBLE);
                tvViewNum.setText(NumberUtils.processMaxNum(item.getViewNum()) + MyApp.getInstance().getString(R.string.first_watch));
            } else {
                tvViewNum.setVisibility(View.INVISIBLE);
            }
            // Cleared rather than left alone, so a recycled row never shows the previous video's
            // length.
            if (item.getVideoDuration() > 0) {
                tvDuration.setText(NumberUtils.stringForTime(item.getVideoDuration()));
            } else {
                tvDuration.setText("");
            }
            //增加封面
            frameLayout.removeAllViews();
            // Emptying the container first keeps a single cover in it; otherwise each rebind of a
            // recycled holder would stack another image.
            frameLayout.addView(imageView);
            // In edit mode a tap on the play button toggles selection exactly like the checkbox
            // instead of playing.
            list_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShow) {
                        item.isSelect = !item.isSelect;
                        smoothCheckBox.setChecked(item.isSelect);
                        if (mListener != null) {
                            mListener.onCheckedChanged();
                        }
                    } else {
                        // Order matters: setPlayPositionAndTag stores this row's layout position,
                        // which setImageView reads back, and the builder must hold this item's
                        // title and URL before startPlay.
                        notifyDataSetChanged();
                        smallVideoHelper.setPlayPositionAndTag(helper.getLayoutPosition(), TAG);
                        gsySmallVideoHelperBuilder.setVideoTitle(item.getVideoTitle())
                                .setUrl(item.getVideoUrl());
                        setImageView();
                        smallVideoHelper.startPlay();
                    }

                }
            });

            Glide.with(getContext())
                    .load(item.getAvatar())
                    .into((ImageView) helper.getView(R.id.circleImageView));
            helper.setText(R.id.tvName, item.getNickname());
            helper.setText(R.id.tvTitle, item.getVideoTitle());
            helper.setText(R.id.tvDetail, item.getVideoAbout());
            tv_major.setText(item.getCategoryName());
            // The like counter and icon come from favourNum and favourStatus, the collect pair
            // from likeNum and likeStatus.
            tv_like_num.setText(NumberUtils.processMaxNum(item.getFavourNum()));
            tv_collect_num.setText(NumberUtils.processMaxNum(item.getLikeNum()));
            tv_share_num.setText(NumberUtils.processMaxNum(item.getTranspondNum()));
            iv_like.setImageResource(item.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            iv_collect.setImageResource(item.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        }


    }

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }


    /**
     * Uses the helper's play position as a data index and installs a plain ImageView as the
     * player's thumbnail, preferring the cover URL over the video URL. A position of -1 or a null
     * item leaves the thumbnail untouched. Any exception from the lookup or the player is printed
     * and ignored.
     */
    public void setImageView() {
        try {

            //增加封面
            int position = smallVideoHelper.getPlayPosition();
            if (position != -1) {
                LearnVideoBean data = getItem(position);
                if (data != null) {
                    ImageView imageView = new ImageView(getContext());
                    if (!TextUtils.isEmpty(data.getCoverUrl())) {
                        Glide.with(getContext())
                                .load(data.getCoverUrl())
                                .into(imageView);
                    } else {
                        Glide.with(getContext())
                                .load(data.getVideoUrl())
                                .into(imageView);
                    }
                    smallVideoHelper.getGsyVideoPlayer().setThumbImageView(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
