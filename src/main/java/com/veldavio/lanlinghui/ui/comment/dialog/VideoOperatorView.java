/*
 * Builds the overlay drawn over a playing video: author name and avatar, membership badge, follow
 * controls, share, comment, like and thumbs-up counts, an expandable description, a play icon and
 * a two-part progress bar. A host fills it with setVideoInfo and can refresh counts later with
 * updateVideoInfo. It supplies the length with setVideoDuration and the playback position with
 * setVideoProgressBar. Taps and seeks are reported through the registered
 * OnVideoOperatorViewClickListener. Youth mode, read from CurrentInfoSetting, picks either the
 * youth header or the normal author line and right-hand column, both at inflation and after each
 * seek. Touching the thin bottom bar hides the overlay and hands the drag to a second, larger seek
 * bar; releasing it restores the overlay, reports the position to the listener and posts events on
 * the default EventBus.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.listener.OnVideoOperatorViewClickListener;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.DomesticSeekBar;
import com.veldavio.lanlinghui.widget.ExpandableTextView;
import com.ui.ClickLimit;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import org.greenrobot.eventbus.EventBus;

/**
 * Child views send their clicks to onClick, while touches on the view itself go to a
 * GestureDetector, so a single tap on the video is reported apart from the buttons.
 */
public class VideoOperatorView extends RelativeLayout implements View.OnClickListener {
    private ImageView ivUserAvatar, ivUserAvatarYouth, ivUserLevel;
    private ImageView ivFocus, ivFocusYouth;
    private ImageView ivGift;
    private ImageView ivVideoShare;
    private TextView tvVideoShareCount;
    private ImageView ivVideoComment;
    private TextView tvVideoCommentCount;
    private ImageView ivVideoFav;
    private TextView tvVideoFavCount;
    private LottieAnimationView animationView;
    private ImageView ivVideoGive;
    private TextView tvVideoGiveCount;

    private TextView tvAuthor,tvAuthorYouth,tvFollow;
    private ExpandableTextView tvVideoDesc;
    private TextView tvPublishTime;

    private ImageView ivPlay;

    private LinearLayout llFollow;

    /**
     * Kept from setVideoInfo so like() can read and flip its like status; it stays null until the
     * first call.
     */
    private VideoInfo videoInfo;
    /** 底部滚动进度条 */
    protected DomesticSeekBar mBottomProgressBar;
    // 拖动进度条
    private DomesticSeekBar mBottomProgressBar2;
    // 底部进度条框
    private LinearLayout llSeekBar;
    // 当前播放进度
    private TextView tvCurSchedule;
    // 播放总进度
    private TextView tvTotalSchedule;

    /**
     * Optional; every callback path checks it for null first, so the view still works without one
     * but reports nothing.
     */
    private OnVideoOperatorViewClickListener listener;

    /**
     * Field initializers such as gestureDetector and duration run right after super() and before
     * init(), so getContext() is usable there and the touch listener set in initListener finds a
     * ready detector.
     */
    public VideoOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which is why findViewById on the returned view finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_browser_layout_operator_view, this);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        ivUserAvatar = view.findViewById(R.id.ivAvatar);
        ivUserAvatarYouth = view.findViewById(R.id.ivAvatarYouth);
        ivUserLevel = view.findViewById(R.id.ivUserLevel);

        ivFocus = view.findViewById(R.id.ivFocus);
        ivFocusYouth = view.findViewById(R.id.ivFocusYouth);

        ivGift = view.findViewById(R.id.ivGift);

        ivVideoShare = view.findViewById(R.id.ivVideoShare);
        tvVideoShareCount = view.findViewById(R.id.tvVideoShareCount);

        ivVideoComment = view.findViewById(R.id.ivVideoComment);
        tvVideoCommentCount = view.findViewById(R.id.tvVideoCommentCount);

        ivVideoFav = view.findViewById(R.id.ivVideoFav);
        tvVideoFavCount = view.findViewById(R.id.tvVideoFavCount);
        animationView = view.findViewById(R.id.lottie_anim);

        ivVideoGive = view.findViewById(R.id.ivVideoGive);
        tvVideoGiveCount = view.findViewById(R.id.tvVideoGiveCount);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        tvAuthorYouth = view.findViewById(R.id.tvAuthorYouth);
        tvPublishTime = view.findViewById(R.id.tvPublishTime);
        tvVideoDesc = view.findViewById(R.id.tvVideoDesc);
        // A tap toggles the description: collapsed text expands, and any other status collapses
        // it.
        tvVideoDesc.setOnClickListener(view1 -> {
            if(tvVideoDesc.getStatus() == StatusType.STATUS_CONTRACT){
                tvVideoDesc.expand();
            }else{
                tvVideoDesc.putAway();
            }
        });
        ivPlay = view.findViewById(R.id.ivPlay);
        llFollow = view.findViewById(R.id.llFollow);
        tvFollow = view.findViewById(R.id.tvFollow);
        View rightLayout = view.findViewById(R.id.rightLayout);
        View headYouth = view.findViewById(R.id.headYouth);
        // Youth mode shows the youth header and author line and hides the normal author line and
        // the right-hand action column; onStopTrackingTouch reapplies the same split.
        if (CurrentInfoSetting.INSTANCE.isYouthMode()){
            tvAuthorYouth.setVisibility(VISIBLE);
            headYouth.setVisibility(VISIBLE);
            tvAuthor.setVisibility(GONE);
            rightLayout.setVisibility(GONE);
        }else {
            tvAuthorYouth.setVisibility(GONE);
            headYouth.setVisibility(GONE);
            tvAuthor.setVisibility(VISIBLE);
            rightLayout.setVisibility(VISIBLE);
        }
        // The followed label stays hidden until updateVideoInfo decides from the follow status.
        tvFollow.setVisibility(GONE);
        // 底部进度条
        mBottomProgressBar = (DomesticSeekBar) view.findViewById(R.id.bottom_progressbar);
        llSeekBar = (LinearLayout) view.findViewById(R.id.ll_seekbar);
        tvCurSchedule = (TextView) view.findViewById(R.id.tv_cur_schedule);
        tvTotalSchedule = (TextView) view.findViewById(R.id.tv_total_schedule);
        // 视频seekbar
        mBottomProgressBar2 = (DomesticSeekBar) view.findViewById(R.id.bottom_progressbar2);
        // 底部进度条的touch事件监听
        mBottomProgressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch switches into seek mode. Overlay parts hide, the large seek
                // bar row appears, the thin bar hides, and an EventBean with code 101 is posted.
                // The parent is then asked not to intercept, so a scrolling container doesn't take
                // over the drag.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightLayout.setVisibility(GONE);
                    headYouth.setVisibility(GONE);
                    tvAuthorYouth.setVisibility(GONE);
                    tvAuthor.setVisibility(GONE);
                    tvVideoDesc.setVisibility(GONE);
                    llFollow.setVisibility(GONE);
                    llSeekBar.setVisibility(View.VISIBLE);
                    mBottomProgressBar.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventBean(101));
                    // 直接禁止父类拦截事件
                    if(mBottomProgressBar.getParent() != null) {
                        mBottomProgressBar.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Every event, the down included, is forwarded to the large bar, so the gesture
                // that started on the thin bar drags the large one; returning true keeps the rest
                // of the gesture coming here.
                mBottomProgressBar2.onTouchEvent(event);
                return true;
            }
        });

        mBottomProgressBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is read as a percentage of duration in milliseconds: with duration
                // 60000 and progress 25, the current time is 60000 * 25 / 100 = 15000. Because
                // fromUser isn't checked, any progress change reaching this listener refreshes
                // both labels, and they are left untouched while duration is 0.
                if(duration>0){
                    // 更新当前播放位置、总进度
                    final int autualProgress = duration * progress / 100;
                    tvCurSchedule.setText(TimeUtil.formatVideoDuration(autualProgress));
                    tvTotalSchedule.setText(TimeUtil.formatVideoDuration(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Leaving seek mode restores the youth or normal layout chosen in initView, then
                // shows the follow row and description again.
                if (CurrentInfoSetting.INSTANCE.isYouthMode()){
                    tvAuthorYouth.setVisibility(VISIBLE);
                    headYouth.setVisibility(VISIBLE);
                    tvAuthor.setVisibility(GONE);
                    rightLayout.setVisibility(GONE);
                }else {
                    tvAuthorYouth.setVisibility(GONE);
                    headYouth.setVisibility(GONE);
                    tvAuthor.setVisibility(VISIBLE);
                    rightLayout.setVisibility(VISIBLE);
                }
                llFollow.setVisibility(VISIBLE);
                tvVideoDesc.setVisibility(VISIBLE);
                llSeekBar.setVisibility(View.GONE);
                mBottomProgressBar.setVisibility(View.VISIBLE);
                // The thin bar takes the released position so it doesn't snap back before the next
                // setVideoProgressBar call; the listener gets the same progress value, not a time.
                mBottomProgressBar.setProgress(seekBar.getProgress());
                if (listener!=null){
                    listener.seekVideo(seekBar.getProgress());
                }
                // Posted last, after the seek has been handed to the listener, as the counterpart
                // of the 101 event sent when the drag began.
                EventBus.getDefault().post(new EventBean(100));
            }
        });
    }

    private void initListener() {
        tvAuthor.setOnClickListener(this);
        tvAuthorYouth.setOnClickListener(this);
        ivFocus.setOnClickListener(this);
        ivFocusYouth.setOnClickListener(this);
        ivGift.setOnClickListener(this);
        ivVideoShare.setOnClickListener(this);
        ivVideoComment.setOnClickListener(this);
        ivVideoFav.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        ivVideoGive.setOnClickListener(this);
        // All touches on the view itself go to the gesture detector. Its onDown returns true, so
        // it sees the whole gesture and can tell a single tap from a double one.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Replaces the shown video: texts, avatars, description and badge, plus counts and follow
     * state through updateVideoInfo. videoInfo must not be null, since its getters are called
     * without a check.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        tvAuthor.setText("@" + videoInfo.getNickname());
        tvAuthorYouth.setText("@" + videoInfo.getNickname());
        // Both avatars load the same source circle-cropped, so either header can be shown without
        // loading again.
        Glide.with(getContext()).load(videoInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUserAvatar);
        Glide.with(getContext()).load(videoInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUserAvatarYouth);
        tvVideoDesc.setContent(videoInfo.getDescription());
        tvPublishTime.setText(videoInfo.getPublishTime());

        updateVideoInfo(videoInfo);
        // An empty level hides the badge. VIP, GOLD_VIP and PRIVILEGE each pick a badge image and
        // COMMON hides it. Any other value leaves the badge visible with whatever image it already
        // had.
        if (!TextUtils.isEmpty(videoInfo.getMemberLevel())) {
            ivUserLevel.setVisibility(VISIBLE);
            switch (videoInfo.getMemberLevel()) {
                case "VIP"://普通会员
                    ivUserLevel.setImageResource(R.mipmap.video_browser_member);
                    break;
                case "GOLD_VIP"://金卡会员
                    ivUserLevel.setImageResource(R.mipmap.video_browser_vip);
                    break;
                case "PRIVILEGE"://特权会员
                    ivUserLevel.setImageResource(R.mipmap.video_browser_svip);
                    break;
                case "COMMON"://普通用户
                    ivUserLevel.setVisibility(GONE);
                    break;
            }
        } else {
            ivUserLevel.setVisibility(GONE);
        }
    }

    /**
     * Video length in milliseconds, set by setVideoDuration. It stays 0 until then, which keeps
     * the time labels from being written.
     */
    private int duration=0;
    /**
     * Refreshes counts, the like and thumbs-up icons and the follow controls without touching
     * avatars or description, so a host can call it again whenever those values change.
     */
    public void updateVideoInfo(VideoInfo videoInfo) {
        // A count of 0 shows the action's label instead of a number; non-zero counts are formatted
        // by NumberUtils.processMaxNum.
        tvVideoShareCount.setText(videoInfo.getTranspondNum() == 0 ? getContext().getString(R.string.live_share) : NumberUtils.processMaxNum(videoInfo.getTranspondNum()));
        tvVideoCommentCount.setText(videoInfo.getCommentNum() == 0 ? getContext().getString(R.string.comment) : NumberUtils.processMaxNum(videoInfo.getCommentNum()));
        tvVideoFavCount.setText(videoInfo.getLikeNum() == 0 ? getContext().getString(R.string.like) : NumberUtils.processMaxNum(videoInfo.getLikeNum()));
        tvVideoGiveCount.setText(videoInfo.getFavourNum() == 0 ? getContext().getString(R.string.give_the_thumbs_up) : NumberUtils.processMaxNum(videoInfo.getFavourNum()));
        ivVideoFav.setImageResource(videoInfo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.home_collect);
        // The like animation is loaded from the like.json asset again on every refresh.
        animationView.setAnimation("like.json");
        ivVideoGive.setImageResource(videoInfo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.home_nice);
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        boolean youthMode  = CurrentInfoSetting.INSTANCE.isYouthMode();
        // On the logged-in account's own video, all follow controls hide. Otherwise, and also with
        // no current account, youth mode shows the youth follow button only while not followed.
        // Normal mode shows the followed label when followed and the follow button when not.
        if (currentInfo != null) {
            int accountId = currentInfo.getAccountId();
            if (videoInfo.getAccountId() == accountId) {
                tvFollow.setVisibility(View.GONE);
                ivFocus.setVisibility(View.GONE);
                ivFocusYouth.setVisibility(View.GONE);
            } else {
                if (youthMode){
                    ivFocusYouth.setVisibility(videoInfo.isFollowStatus() ? View.GONE : View.VISIBLE);
                }else {
                    tvFollow.setVisibility(videoInfo.isFollowStatus() ? View.VISIBLE : View.GONE);
                    ivFocus.setVisibility(videoInfo.isFollowStatus() ? View.GONE : View.VISIBLE);
                }

            }
        } else {
            if (youthMode){
                ivFocusYouth.setVisibility(videoInfo.isFollowStatus() ? View.GONE : View.VISIBLE);
            }else {
                tvFollow.setVisibility(videoInfo.isFollowStatus() ? View.VISIBLE : View.GONE);
                ivFocus.setVisibility(videoInfo.isFollowStatus() ? View.GONE : View.VISIBLE);
            }
        }
        // The total time label is refreshed only once a duration is known.
        if(duration>0){
            tvTotalSchedule.setText(TimeUtil.formatVideoDuration(duration));
        }
    }

    /**
     * Stores the length used by the time labels but doesn't write tvTotalSchedule itself; that
     * happens on the next updateVideoInfo or progress change.
     */
    public void setVideoDuration(int duration){
        this.duration = duration;
        // Example: 30000 keeps the thin bar hidden, while 30001 shows it.
        if(duration>30000){ //只有超过30秒才显示底部进度条
            mBottomProgressBar.setVisibility(View.VISIBLE);
        }else{
            mBottomProgressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setClickListener(OnVideoOperatorViewClickListener listener) {
        this.listener = listener;
    }

    @ClickLimit
    @Override
    public void onClick(View view) {
        // Without a listener, clicks are dropped. When nobody is logged in, every click, whichever
        // view it came from, asks the listener to log in instead of doing the action.
        if (listener == null) {
            return;
        }
        if (!CurrentInfoSetting.INSTANCE.isLogin()) {
            listener.onLogin();
            return;
        }
        // The avatar and both author names open the user, and both follow buttons share one
        // callback; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.ivAvatar:
            case R.id.tvAuthor:
            case R.id.tvAuthorYouth:
                listener.onClickUserAvatar();
                break;
            case R.id.ivFocus:
            case R.id.ivFocusYouth:
                listener.onClickFocus();
                break;
            case R.id.ivGift:
                listener.onClickGift();
                break;
            case R.id.ivVideoShare:
                listener.onClickShare();
                break;
            case R.id.ivVideoComment:
                listener.onClickComment();
                break;
            case R.id.ivVideoFav:
                listener.onClickFavorite();
                break;
            case R.id.ivVideoGive:
                listener.onClickGive();
                break;
        }
    }

    /**
     * Toggles the cached like status and swaps the favourite icon to match the new state. It
     * doesn't change the like count text and does nothing before setVideoInfo.
     */
    public void like() {
        if (videoInfo != null) {
            if (!videoInfo.isLikeStatus()) {
                ivVideoFav.setImageResource(R.mipmap.video_browser_fav_checked);
            } else {
                ivVideoFav.setImageResource(R.mipmap.video_browser_fav_uncheck);
            }
            videoInfo.setLikeStatus(!videoInfo.isLikeStatus());
        }
    }

    /**
     * Created in a field initializer, so it exists before init() installs the touch listener that
     * uses it.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector calls this only after the double-tap timeout passes without a second
            // tap, so a double tap never produces a single-click callback.
            if (listener != null) {
                listener.onSingleClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        // Returning true claims the gesture; otherwise the view's touch listener returns false on
        // the down, later events of the gesture aren't delivered, and no tap is confirmed.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

    public void showPlayIcon(boolean show) {
        ivPlay.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Moves both bars to the same progress so a drag on the large bar starts from the current
     * playback position. A change that reaches the large bar's listener also refreshes the time
     * labels once duration is set.
     */
    public void setVideoProgressBar(int progress) {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar2 != null) {
            mBottomProgressBar2.setProgress(progress);
        }
    }
}
