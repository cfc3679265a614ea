/*
 * Binds each LearnVideoBean to a list row with a rounded cover thumbnail, view count, duration,
 * the signed-in user's name and avatar, counters, like and collect icons, a review badge and a
 * privacy label. When the bean's isShow flag is set, the row content shifts right to reveal a
 * checkbox. Tapping the checkbox flips the bean's isSelect and notifies the registered listener.
 * After each bind, setImageView asks the shared SmallVideoHelper for its play position and gives
 * its player a fresh thumbnail for the item at that position.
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
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.roundview.RoundLinearLayout;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

public class LearnVideoManagerAdapter extends BaseQuickAdapter<LearnVideoBean, BaseViewHolder> {
    public static final String TAG = "LearnVideoManagerAdapter";
    /**
     * Shared player helper supplied by the caller; setImageView reads its play position and its
     * player.
     */
    private SmallVideoHelper smallVideoHelper;
    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Row content shift in edit mode, 44 dp converted to pixels; for example, 132 px at density 3.
     */
    private int translate;
    private int endTranslate;

    public LearnVideoManagerAdapter(SmallVideoHelper smallVideoHelper, SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(R.layout.layout_my_learn_video_manager_adapter);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;

        // SizeUtils converts dp using the display density once, at construction, so both values
        // stay fixed for the adapter's lifetime.
        translate = SizeUtils.dp2px(44);
        endTranslate = SizeUtils.dp2px(12);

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
        // Rows are recycled, so both branches below must set the translation; otherwise a reused
        // row would keep the previous item's offset.
        helper.setVisible(R.id.smoothCheckBox, item.isShow );

        if (item.isShow){
            contentLayout.setTranslationX(translate);
        }else {
            contentLayout.setTranslationX(0);

        }

        // A new listener is set on each bind so that it captures the current item, and selection
        // lives on the bean rather than on the recycled view.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    item.isSelect = !item.isSelect;
                    checkBox.setChecked(item.isSelect);
                    if (mListener != null){
                        mListener.onCheckedChanged();
                    }
            }
        });

        // Restores the stored state on the recycled checkbox; for example, a row reused for an
        // unselected item loses a tick left by the previous item.
        checkBox.setChecked(item.isSelect);

        TextView mViewNum = helper.getView(R.id.viewNum);
        TextView mTvViewDuration = helper.getView(R.id.duration);

        //使用这个自定义的ImageView
        RoundedImageView iv = new RoundedImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setCornerRadius(DisplayUtil.dp2px(getContext(), 10));
        // When the cover URL is null or empty, the video URL is passed to Glide instead.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {//显示封面
            Glide.with(getContext()).load(item.getCoverUrl()).into(iv);
        } else {
            Glide.with(getContext()).load(item.getVideoUrl()).into(iv);
        }
        //设置观看数
        int viewNum = item.getViewNum();
        // A zero or negative count hides the label with INVISIBLE, which keeps its space so the
        // layout does not shift.
        if (viewNum > 0) {
            mViewNum.setVisibility(View.VISIBLE);
            mViewNum.setText(NumberUtils.processMaxNum(viewNum) + MyApp.getInstance().getString(R.string.first_watch));
        } else {
            mViewNum.setVisibility(View.INVISIBLE);
        }
        //播放时长
        if (item.getVideoDuration() > 0) {
            mTvViewDuration.setText(NumberUtils.stringForTime(item.getVideoDuration()));
        } else {
            mTvViewDuration.setText("");
        }
        // Clearing first ensures the container holds only this item's thumbnail.
        container.removeAllViews();
        container.addView(iv);
        // Runs on every bind, not only for the playing row, so the player's thumbnail is refreshed
        // whenever any row is bound.
        setImageView();

        //昵称、头像
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        // Name and avatar come from the current user, not the item; if that info is null, these
        // views keep whatever the recycled row last showed.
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

        // Both outcomes set an icon so a recycled row never keeps the previous item's state.
        gibe.setImageResource(item.isFavourStatus()? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivCollect.setImageResource(item.isLikeStatus()? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        RoundLinearLayout llPrivate = helper.getView(R.id.llPrivate);
        TextView tvPrivate = helper.getView(R.id.tv_private);

        // The under-review badge is shown only when the state equals WAIT_CHECK; an empty state or
        // any other value hides it.
        if (TextUtils.isEmpty(item.getVideoState())) {
            helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
        }else {
            if (TextUtils.equals(item.getVideoState(), "WAIT_CHECK")) {
                helper.findView(R.id.tv_under_review).setVisibility(View.VISIBLE);
            } else {
                helper.findView(R.id.tv_under_review).setVisibility(View.GONE);
            }

        }
        // The label is hidden for an empty state or ALL; FRIEND shows the friends-only text, and
        // any other value shows the only-visible-to-oneself text.
        if (TextUtils.isEmpty(item.getPrivacyState()) || "ALL".equals(item.getPrivacyState())) {
            llPrivate.setVisibility(View.GONE);
        }else {
            llPrivate.setVisibility(View.VISIBLE);

            if ("FRIEND".equals(item.getPrivacyState())) {
                tvPrivate.setText(getContext().getString(R.string.friends_only));
            } else {
                tvPrivate.setText(getContext().getString(R.string.only_visible_to_oneself));
            }
        }
    }

    /**
     * Reads the helper's play position, where -1 means nothing to update, and fetches the bean
     * there. It then loads that bean's cover, or its video URL when the cover is empty, into a new
     * ImageView set as the player's thumbnail.
     */
    public void setImageView() {
        // Any exception raised while reading the item or the player is printed and swallowed, so
        // binding the row carries on.
        try {
            int nowPosition = smallVideoHelper.getPlayPosition();
            if (nowPosition != -1) {
                LearnVideoBean buttonPosition = getItem(nowPosition);
                if (buttonPosition != null) {
                    ImageView imageView = new ImageView(getContext());
                    if (!TextUtils.isEmpty(buttonPosition.getCoverUrl())) {//显示封面
                        Glide.with(getContext()).load(buttonPosition.getCoverUrl()).into(imageView);
                    } else {
                        Glide.with(getContext()).load(buttonPosition.getVideoUrl()).into(imageView);
                    }
                    smallVideoHelper.getGsyVideoPlayer().setThumbImageView(imageView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Single listener, null until set; both click paths check for null before calling it.
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener){
        mListener = listener;
    }

    /**
     * Takes no arguments, so the host has to read isSelect from the beans to learn what is
     * selected.
     */
    public interface OnSmoothCheckBoxCheckedListener{
        public void onCheckedChanged();
    }

}
