/*
 * Binds a person's learn videos in one layout: a rounded cover registered with the shared
 * SmallVideoHelper, title, time, four counts, like and collect icons, name and avatar, and an
 * under-review label. The same edit-mode pattern as the other list applies: when a bean's isShow
 * is set, the check box appears, the content shifts 44dp and taps flip isSelect and notify the
 * optional listener. Play-button setup, view count and duration are handed to the helper on each
 * bind, after which the player thumbnail is refreshed for the current play position.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

public class PersonalLearnVideoAdapter extends BaseQuickAdapter<LearnVideoBean, BaseViewHolder> {
    public static final String TAG = "PersonalLearnVideoAdapter";
    /**
     * Single listener told after any check-box tap; it gets no arguments.
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Content shift in pixels while the check box is shown, converted from 44dp in the
     * constructor.
     */
    private int translate;
    private int endTranslate;
    private int mAccountId;
    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;


    /**
     * 点击SmoothCheckBox是否选中Listener
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    /**
     * Stores the account id and the shared helper and builder, and converts the dp sizes once.
     */
    public PersonalLearnVideoAdapter(int accountId,
                                     SmallVideoHelper smallVideoHelper,
                                     SmallVideoHelper.GSYVideoHelperBuilder gsyVideoHelperBuilder) {
        super(R.layout.layout_my_personal_learn_video_manager_adapter);
        this.mAccountId = accountId;
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsyVideoHelperBuilder;
        translate = SizeUtils.dp2px(44);
        endTranslate = SizeUtils.dp2px(12);
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnVideoBean learnVideoBean) {

        ConstraintLayout layout = holder.findView(R.id.contentLayout);
        // This cast requires contentLayout's parent to be a FrameLayout; a different parent makes
        // every bind throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ((TextView) holder.findView(R.id.tvDetail)).getLayoutParams();

        FrameLayout frameLayout = holder.getView(R.id.list_item_container);
        ConstraintLayout.LayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();

        //添加多选
        SmoothCheckBox box = holder.findView(R.id.smoothCheckBox);
        holder.setVisible(R.id.smoothCheckBox, learnVideoBean.isShow);
        // Set in both cases because holders are recycled and would otherwise keep the previous
        // row's shift.
        if (learnVideoBean.isShow) {
            layout.setTranslationX(translate);
        } else {
            layout.setTranslationX(0);
        }
        // Reattached on every bind so the closure captures this bean; the selection is stored in
        // the bean and then mirrored into the box.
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
        // Shows this bean's stored selection on a possibly recycled box.
        box.setChecked(learnVideoBean.isSelect);

        holder.setText(R.id.tvDetail, learnVideoBean.getVideoAbout());

        ImageView listItemBtn = holder.getView(R.id.list_item_btn);
        TextView tvViewNum = holder.getView(R.id.viewNum);
        TextView tvDuration = holder.getView(R.id.duration);

        // A fresh rounded view with 10dp corners is created per bind and passed to the helper
        // together with the container.
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(DisplayUtil.dp2px(getContext(), 10));

        Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
        // The cover URL is preferred; a null or empty cover falls back to the video URL.
        if (!TextUtils.isEmpty(learnVideoBean.getCoverUrl())) {
            Glide.with(getContext()).load(learnVideoBean.getCoverUrl()).into(imageView);
        } else {
            Glide.with(getContext()).load(learnVideoBean.getVideoUrl()).into(imageView);
        }

        // The helper receives the views and values for the play button, view count and duration,
        // so convert does not set those texts.
        smallVideoHelper.addVideoPlayer(holder.getLayoutPosition(), imageView, TAG, frameLayout,
                listItemBtn, tvViewNum, tvDuration, learnVideoBean.getViewNum(), learnVideoBean.getVideoDuration());
        // Points the player thumbnail at the current play row; it returns early while the position
        // is -1.
        setImageView();

        // Counts pass through processMaxNum before display; the time comes from createTime
        // formatted by TimeUtil.
        holder.setText(R.id.tvTime, TimeUtil.formatCommentTime(learnVideoBean.getCreateTime()))
                .setText(R.id.tvTitle, learnVideoBean.getVideoTitle())
                .setText(R.id.tvDetail, learnVideoBean.getVideoAbout())
                .setText(R.id.likeNum, NumberUtils.processMaxNum(learnVideoBean.getLikeNum()))
                .setText(R.id.favourNum, NumberUtils.processMaxNum(learnVideoBean.getFavourNum()))
                .setText(R.id.commentNum, NumberUtils.processMaxNum(learnVideoBean.getCommentNum()))
                .setText(R.id.transpondNum, NumberUtils.processMaxNum(learnVideoBean.getTranspondNum()));

        ImageView ivGive = holder.getView(R.id.ivGive);
        ImageView ivLike = holder.getView(R.id.ivLike);

        // ivGive follows favourStatus and ivLike follows likeStatus, each switching between a
        // coloured and a grey icon.
        ivGive.setImageResource(learnVideoBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(learnVideoBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        // Name and avatar are set when personal info exists and cleared otherwise. The name comes
        // from the bean and the avatar from the personal info.
        PersonalInfo personalInfo = learnVideoBean.getPersonalInfo();
        if (personalInfo != null) {
            holder.setText(R.id.tvName, learnVideoBean.getNickname());
            Glide.with(getContext()).load(personalInfo.getAvatar())
                    .into((ImageView) holder.getView(R.id.circleImageView));
        } else {
            holder.setText(R.id.tvName, "");
            ImageView avatarView = holder.getView(R.id.circleImageView);
            // Clearing cancels any pending Glide load on this recycled view, so a late avatar from
            // an earlier row cannot appear; the drawable is then nulled to blank it.
            Glide.with(getContext()).clear(avatarView);
            avatarView.setImageDrawable(null);
        }

        //审核中
        if (TextUtils.isEmpty(learnVideoBean.getVideoState())) {
            // A null or empty state hides the label.
            holder.findView(R.id.tv_under_review).setVisibility(View.GONE);
        } else {
            // Only the exact state "WAIT_CHECK" shows the label; for example, any other non-empty
            // state string hides it.
            if (TextUtils.equals(learnVideoBean.getVideoState(), "WAIT_CHECK")) {
                holder.findView(R.id.tv_under_review).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.tv_under_review).setVisibility(View.GONE);
            }
        }

    }


    /**
     * Replaces the single listener; null turns notifications off because the click handler checks
     * for null.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }


    /**
     * 恢复播放位置控件显示
     */
    public void setImageView() {
        // Builds a thumbnail for the item at the helper's play position, using the cover or else
        // the video URL, and sets it on the player; -1 returns early, and any exception, such as
        // an out-of-range position, is printed and swallowed.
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
