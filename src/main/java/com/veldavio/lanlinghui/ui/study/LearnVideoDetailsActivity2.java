/*
 * Plays one learning video, chosen by an id in the launch intent, and surrounds it with the author
 * header, counters, tags, a list of recommended videos, comments, sharing, coin gifting and coin
 * recharge. initData sets up the listeners, adapter and dialogs, then reads the id and starts the
 * recommend, detail and task-status requests. The detail response is stored in mLearnVideo, which
 * updateVideo renders before it starts playback and refreshes the comment total. Player state
 * changes drive a one-second Timer that counts watched seconds into viewDuration; that count is
 * uploaded on stop and on completion unless a local database row already exists for the account
 * and video. Payment and share results come back through EventBus events, the QQ IUiListener or
 * onActivityResult, and the isShare flag links a share result to a share that this screen started.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.study.VideoListShowSimpleAdapter;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.GSYBaseActivity;
import com.veldavio.lanlinghui.base.video.MyStandardGSYVideoPlayer;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;
import com.veldavio.lanlinghui.entry.MoneyPayResult;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.comment.CommentDetail;
import com.veldavio.lanlinghui.entry.home.TaskActivityBean;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.money.request.DepositRequest;
import com.veldavio.lanlinghui.entry.my.request.GiveCoinRequest;
import com.veldavio.lanlinghui.entry.study.CategoryVideo;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.WxPayEvent;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ext.AliPayExtKt;
import com.veldavio.lanlinghui.ext.PayResult;
import com.veldavio.lanlinghui.ext.WxPayExtKt;
import com.veldavio.lanlinghui.ext.Wxbody;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.activitys.TaskActivity;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CoinGiftDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.RechargeCoinDialog;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.CountDownBarUtils;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.BluePayDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.veldavio.lanlinghui.widget.ui.CountDownProgressBar;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习中心视频播放页面
 */
public class LearnVideoDetailsActivity2 extends GSYBaseActivity implements MyDownloadTaskListener {

    /**
     * Intent extra key for the int video id. initData and onNewIntent read it with a default of
     * -1, and -1 makes the screen finish at once.
     */
    public static final String DETAILS_LEARN_VIDEO_ID = "details_learn_video_id";
    /**
     * Result extra key. finish stores the current mLearnVideo under it, so the caller receives the
     * counters and statuses as they were changed on this screen.
     */
    public static final String LEARN_VIDEO_DETAILS_REQUEST_DATA = "learn_video_details_request_data";

    /**
     * Request code that start passes to startActivityForResult; the caller only gets RESULT_OK
     * with data when the detail had loaded before finish.
     */
    public static final int LEARN_VIDEO_DETAILS_REQUEST_CODE = 39;

    /**
     * Starts for a result so that the caller can read the updated LearnVideo that finish returns.
     * The recommend-list handlers also call it to open another video and then finish this one.
     */
    public static void start(Activity activity, int learnVideoId) {
        Intent intent = new Intent(activity, LearnVideoDetailsActivity2.class);
        intent.putExtra(DETAILS_LEARN_VIDEO_ID, learnVideoId);
        activity.startActivityForResult(intent, LEARN_VIDEO_DETAILS_REQUEST_CODE);
    }

    /**
     * Returned from getGSYVideoPlayer so the base activity can drive it; its state listener starts
     * and stops the watch timer and countdown bar.
     */
    @BindView(R.id.detail_player)
    MyStandardGSYVideoPlayer detailPlayer;
    /**
     * Given to the base class through getFullViewContainer as the host for full-screen playback.
     */
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.tvMovie)
    TextView tvMovie;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvBrief)
    TextView tvBrief;
    @BindView(R.id.tvGive)
    TextView tvGive;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tv_tag)
    RoundTextView tvTag;
    @BindView(R.id.tv_category)
    RoundTextView tvcategory;
    @BindView(R.id.tvForward)
    TextView tvForward;
    @BindView(R.id.ivGive)
    ImageView ivGive;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivMovie)
    ImageView ivMovie;
    @BindView(R.id.ivTime)
    ImageView ivTime;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.ivForward)
    ImageView ivForward;
    @BindView(R.id.ivAppreciate)
    ImageView ivAppreciate;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvAppreciate)
    TextView tvAppreciate;

    /**
     * Follow button shown while the viewer is not following; tvAttentiond is its opposite.
     * updateVideo and setAttention always set both, so exactly one of the two is visible.
     */
    @BindView(R.id.rl_attention)
    RoundLinearLayout rlAttention;
    @BindView(R.id.tv_attentiond)
    RoundTextView tvAttentiond;  // 已关注按钮
    @BindView(R.id.tv_original)
    RoundTextView tvOriginal; // 原创
    @BindView(R.id.tv_reprint)
    RoundTextView tvReprint; // 转载

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvShare)
    TextView tvShare;

    // 点赞背景
    @BindView(R.id.give)
    LinearLayout give;
    // 评论背景
    @BindView(R.id.comment)
    LinearLayout comment;
    // 转发背景
    @BindView(R.id.forward)
    LinearLayout forward;
    // 打赏背景
    @BindView(R.id.appreciate)
    LinearLayout appreciate;
    // 喜欢布局
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;
    /**
     * Task progress bar. It is shown only for logged-in users while MyApp.isActivity is set, and
     * its onFinish callback asks the server for the watch reward.
     */
    @BindView(R.id.countdownBar)
    CountDownProgressBar countdownBar;

    /**
     * Recommended videos: a refresh replaces the list and a load-more appends to it.
     */
    private VideoListShowSimpleAdapter mAdapter;
    //评论弹窗
    private BaseCommentDialog commentDialog;
    // 分享弹窗
    private ShareDialog shareDialog;
    // 打赏弹窗
    private CoinGiftDialog giftDialog;
    // 充值弹窗
    private RechargeCoinDialog rechargeCoinDialog;
    /**
     * Kept so that onDestroy can dispose a pending ALI payment and its callback cannot run after
     * the screen is gone.
     */
    private Disposable payAliDisposable;
    /**
     * Recharge tier of the last deposit the server accepted; set just before the WX, ALI or
     * BALANCE branch continues.
     */
    private DepositSettings.SettingsBean currentSettingsBean;

    //课程id
    private int mLearnVideoId = -1;

    /**
     * Null until the first loadVideoData response arrives; most click and dialog callbacks read it
     * without a check, and onViewClicked returns early while it is null.
     */
    private LearnVideo mLearnVideo;

    // 评论页码
    private int pageNo = 1;

    /**
     * 用于标识当前进入的是分享操作
     * 在手动点击分享按钮的时候把这个值设为true
     * 在第三方分享回调的时候判断是否为true从而决定是否调用分享数量的统计
     */
    private volatile boolean isShare;
    /**
     * Passed to ShareUtils.shareLearnVideo and to the QQ result handling in onActivityResult. Each
     * callback acts only while isShare is set and clears it, so one share outcome is handled once;
     * only onComplete raises the share count.
     */
    private IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                showToast(getString(R.string.qq_share_success));
                isShare = false;
                accumulateVideoShare();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                // Inside the anonymous class, this form reaches the base activity's error
                // handling; the SDK message is wrapped in a Throwable.
                LearnVideoDetailsActivity2.super.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        @Override
        public void onWarning(int i) {
            // A warning is treated like a cancel: the flag is cleared, the cancel toast is shown,
            // and the share count is not raised.
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * Follows or unfollows the author. The tapped view is disabled until the request ends, so
     * repeated taps cannot send overlapping requests, and it is re-enabled on success and on error
     * alike.
     */
    private void setAttention(View view) {
        view.setClickable(false);
        view.setEnabled(false);
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .followAccount(mLearnVideo.getAccountId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.setClickable(true);
                        view.setEnabled(true);
                        // The same followAccount call is used in both directions; the new state
                        // comes from inverting the local flag, not from the response.
                        mLearnVideo.setFollowStatus(!mLearnVideo.isFollowStatus());
                        // 更新UI
                        if (mLearnVideo.isFollowStatus()) {
                            rlAttention.setVisibility(View.GONE);
                            tvAttentiond.setVisibility(View.VISIBLE);
                        } else {
                            rlAttention.setVisibility(View.VISIBLE);
                            tvAttentiond.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LearnVideoDetailsActivity2.this.onError(t);
                        view.setClickable(true);
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * Ends whichever gesture started the load (the refresh header or the load-more footer) and
     * passes on whether it succeeded.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Requests up to 20 recommendations for the current video id. Because initData disables
     * load-more, in practice only the initial call, pull-to-refresh and onNewIntent reach this,
     * all with isRefresh true.
     */
    private void loadRecommendData(boolean isRefresh) {
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .recommend(mLearnVideoId, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<CategoryVideo>>() {
                    @Override
                    public void onNext(List<CategoryVideo> categoryVideos) {

                        if (isRefresh) {
                            mAdapter.setList(categoryVideos);
                        } else {
                            mAdapter.addData(categoryVideos);
                        }

                        updateRefresh(isRefresh, true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        updateRefresh(isRefresh, false);
                    }
                });
    }

    /**
     * Fetches the detail for mLearnVideoId, stores it and renders it. On error the screen keeps
     * whatever mLearnVideo held before, which is null on first entry.
     */
    private void loadVideoData() {
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .learnVideo(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LearnVideo>() {
                    @Override
                    public void onNext(LearnVideo learnVideo) {
                        mLearnVideo = learnVideo;
                        updateVideo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LearnVideoDetailsActivity2.this.onError(t);
                    }
                });
    }

    /**
     * Renders the whole header from mLearnVideo, configures the player, points the comment dialog
     * at this video, starts playback and then refreshes the comment total. It runs once per detail
     * response, including after onNewIntent.
     */
    private void updateVideo() {

        // shareDialog was built in initDialog before any detail existed, with account id 0 in that
        // case; here it receives the real author id.
        if (shareDialog != null)
            shareDialog.setAccountId(mLearnVideo.getAccountId());

        Glide.with(this).load(mLearnVideo.getAvatar()).into(ivHead);
        tvName.setText(mLearnVideo.getNickname());

        // The first flag is true when the viewer is the author; the second comes from
        // ShareUtils.authority for this video.
        shareDialog.setSelfAndDown(CurrentInfoSetting.INSTANCE.currentId() == mLearnVideo.getAccountId(), ShareUtils.authority(mLearnVideo));

        if (mLearnVideo.isFollowStatus()) {
            rlAttention.setVisibility(View.GONE);
            tvAttentiond.setVisibility(View.VISIBLE);
        } else {
            rlAttention.setVisibility(View.VISIBLE);
            tvAttentiond.setVisibility(View.GONE);
        }

        String videoTitle = mLearnVideo.getVideoTitle();
        // REPRINT hides the reprint-permission indicator, ORIGINAL shows it, and any other source
        // type sets only the title and leaves those views as they were. Under ORIGINAL, any
        // permission other than REPRINT_ALLOWED shows the no-reprint icon and text.
        if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "REPRINT")) { // 转载
            tvOriginal.setVisibility(View.GONE);
            tvReprint.setVisibility(View.VISIBLE);
            tvTitle.setText(videoTitle);
            ivShare.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "ORIGINAL")) { // 原创
            tvOriginal.setVisibility(View.VISIBLE);
            tvReprint.setVisibility(View.GONE);
            tvTitle.setText(videoTitle);
            ivShare.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mLearnVideo.getReprintPermission(), "REPRINT_ALLOWED")) {
                ivShare.setImageResource(R.mipmap.video_detail_reprinted);
                tvShare.setText(R.string.reprinted);
            } else if (TextUtils.equals(mLearnVideo.getReprintPermission(), "NO_REPRINT")) {
                ivShare.setImageResource(R.mipmap.video_detail_noreprint);
                tvShare.setText(R.string.no_reprint);
            } else {
                ivShare.setImageResource(R.mipmap.video_detail_noreprint);
                tvShare.setText(R.string.no_reprint);
            }
        } else {
            tvTitle.setText(videoTitle);
        }

        // Counters are formatted by NumberUtils.processMaxNum at render time; the click handlers
        // below write plain String.valueOf results when they change a count.
        tvMovie.setText(NumberUtils.processMaxNum(mLearnVideo.getViewNum()));
        tvTime.setText(TimeUtil.formatCommentTime(mLearnVideo.getCreateTime()));
        tvBrief.setText(mLearnVideo.getVideoAbout());
        tvGive.setText(NumberUtils.processMaxNum(mLearnVideo.getFavourNum()));
        tvLike.setText(NumberUtils.processMaxNum(mLearnVideo.getLikeNum()));
        tvComment.setText(NumberUtils.processMaxNum(mLearnVideo.getCommentNum()));
        tvForward.setText(NumberUtils.processMaxNum(mLearnVideo.getTranspondNum()));
        // Favour status selects both the text colour and the icon; the give click handler repeats
        // the same mapping, so change both places together.
        tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(this, R.color.color_0b6) :
                ContextCompat.getColor(this, R.color.color99));
        ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        List<String> labels = new ArrayList<>();
        String videoTags = mLearnVideo.getVideoTags();
        // 标签可能为null，需要判空
        if (videoTags != null) {
            // Tags are trimmed and split on commas, for example " math,physics " gives "math" and
            // "physics", while "a, b" keeps the space in " b". A tag string with no comma,
            // including an empty one, yields a single element, so one chip is added for it.
            String[] split = videoTags.trim().split(",");
            if (split.length > 0) {
                labels.addAll(Arrays.asList(split));
            }
        }
        // The category chip is hidden when the name is null or empty.
        if (!TextUtils.isEmpty(mLearnVideo.getCategoryName())) {
            tvcategory.setVisibility(View.VISIBLE);
            tvcategory.setText(mLearnVideo.getCategoryName());
        } else {
            tvcategory.setVisibility(View.GONE);
        }

        if (labels.size() > 0) {
            flexLayout.setVisibility(View.VISIBLE);
            // Old chips are cleared first because this method runs again for each detail reload,
            // and without this the chips from earlier loads would remain.
            flexLayout.removeAllViews();
            for (String s : labels) {
                View itemView = getLayoutInflater()
                        .inflate(R.layout.layout_flex_item_video_details, flexLayout, false);
                RoundTextView tvTag = itemView.findViewById(R.id.tvTag);
                tvTag.setText(s);
                flexLayout.addView(itemView);
            }
        } else {
            flexLayout.setVisibility(View.GONE);
        }

        // Player setup happens after mLearnVideo is assigned and before startPlayLogic;
        // getGSYVideoOptionBuilder in this class reads the cover, URL and title from mLearnVideo.
        initVideoBuilderMode();

        commentDialog.setCurrentId(mLearnVideo.getLearnVideoId());
        commentDialog.setCommentTotalNum(mLearnVideo.getCommentNum());
        detailPlayer.startPlayLogic();
        // The detail's commentNum was only used as a first value above; this request replaces it
        // with the count from the comment endpoint.
        loadComment();
    }

    /**
     * Only totalNum from the response is used: it updates the comment dialog and the counter. The
     * request always asks for page pageNo (1 unless changed) with size 20. It runs after each
     * detail load and whenever the comment dialog is dismissed.
     */
    private void loadComment() {
        RetrofitManager.getRetrofitManager()
                .getCommentService()
                .learnVideoComments(mLearnVideoId, pageNo, 20, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CommentDetail>() {
                    @Override
                    public void onNext(CommentDetail commentDetail) {
                        int totalNum = commentDetail.getTotalNum();
                        // 更新评论按钮评论总数
                        commentDialog.setCurrentId(mLearnVideo.getLearnVideoId());
                        commentDialog.setCommentTotalNum(totalNum);
                        tvComment.setText(NumberUtils.processMaxNum(totalNum));
                    }

                    // A failed count refresh is only logged, so the counter keeps its last value.
                    public void onError(Throwable t) {
                        super.onError(t);
                        XLog.e(t);
                    }
                });
    }

    /**
     * Builds the share and gift dialogs once, from initData, before the video id is read. Their
     * callbacks read mLearnVideo and mLearnVideoId when clicked, not when built.
     */
    private void initDialog() {

        // 分享
        shareDialog = new ShareDialog(this, 22, mLearnVideo != null ? mLearnVideo.getAccountId() : 0);
        // FRIEND opens the in-app share screen, REPORT opens the report screen, SAVE downloads the
        // file, and every other item goes to an external share.
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                switch (item) {
                    case FRIEND:
                        ShortVideoShareActivity.start(LearnVideoDetailsActivity2.this, mLearnVideoId, 1);
                        break;
                    case REPORT: // 举报
                        ChooseReportTypeActivity.startLearnVideo(LearnVideoDetailsActivity2.this, mLearnVideoId);
                        break;
                    case SAVE:

                        // The target path is getFileRoot plus "/Download/" plus the last URL
                        // segment. For example, ".../media/abc.mp4" is saved as
                        // ".../Download/abc.mp4". An existing file with that name is deleted
                        // first, and the result arrives in onTaskComplete or onTaskFail, which
                        // both hide the loading view.
                        String fileDir = PublishBitmapUtils.getFileRoot(LearnVideoDetailsActivity2.this) + "/Download";
                        String fileName = mLearnVideo.getVideoUrl().substring(mLearnVideo.getVideoUrl().lastIndexOf("/") + 1);
                        File file = new File(fileDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String filePath = fileDir + "/" + fileName;
                        File newFile = new File(filePath);
                        if (newFile.isFile() && newFile.exists()) {
                            XLog.e(newFile.delete());
                        }
                        Aria.download(this).load(mLearnVideo.getVideoUrl()).setFilePath(filePath).create();
                        showLoading(getString(R.string.start_downloading_video_in_background), true);

                        break;
                    // Every branch here sets isShare and calls shareLearnVideo in the same way;
                    // the branches differ only in logging an unknown source type or permission.
                    default:
                        if (mLearnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                            isShare = true;
                            ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                        } else {
                            if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "REPRINT")) {
                                isShare = true;
                                ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                            } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "ORIGINAL")) {
                                if (TextUtils.equals(mLearnVideo.getReprintPermission(), "REPRINT_ALLOWED")) {
                                    isShare = true;
                                    ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                                } else if (TextUtils.equals(mLearnVideo.getReprintPermission(), "NO_REPRINT")) {
                                    isShare = true;
                                    ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                                } else {
                                    XLog.e("权限未知");
                                    isShare = true;
                                    ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                                }
                            } else {
                                XLog.e("权限未知");
                                isShare = true;
                                ShareUtils.shareLearnVideo(LearnVideoDetailsActivity2.this, item, mLearnVideo, iuiListener);
                            }
                        }
                        break;
                }
            }
        });

        // 赠送金币
        giftDialog = new CoinGiftDialog<>(this, this);
        // Gift flow: the coins are sent, and only after success is the wallet fetched again so
        // that the stored coin count and balance match the server.
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {

            @Override
            public void onGiveGoldenBean(int num) {
                GiveCoinRequest request = new GiveCoinRequest(num);
                RetrofitManager.getRetrofitManager()
                        .getLearnVideoService()
                        .giveCoin(mLearnVideo.getLearnVideoId(), request)
                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity2.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object object) {
                                // 获取钱包信息
                                RetrofitManager.getRetrofitManager()
                                        .getMoneyService()
                                        .wallet()
                                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity2.this))
                                        .subscribe(new LlhFlowableSubscriber<Wallet>() {
                                            @Override
                                            public void onNext(Wallet wallet) {
                                                // Coin number and balance are saved globally before
                                                // the toast, so an open gift dialog reads the new
                                                // values in updateGoldBean.
                                                CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                                                CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                                                ToastUtil.showToast(getString(R.string.reward_success));

                                                if (giftDialog != null && giftDialog.isShow()) {
                                                    giftDialog.updateGoldBean();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                LearnVideoDetailsActivity2.this.onError(t);
                            }
                        });
            }

            @Override
            public void onRecharge() {
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }

                rechargeCoinDialog = new RechargeCoinDialog<>(LearnVideoDetailsActivity2.this, LearnVideoDetailsActivity2.this);
                new XPopup.Builder(LearnVideoDetailsActivity2.this).asCustom(rechargeCoinDialog).show();
                rechargeCoinDialog.setRechargeCoinListener(new RechargeCoinDialog.RechargeCoinListener() {
                    @Override
                    public void onPay(DepositSettings.SettingsBean settingsBean) {
                        pay(settingsBean);
                    }
                });
            }
        });
    }

    /**
     * Shows the payment-method dialog for the tier's total amount. Choosing a method starts
     * deposit and closes this popup at once; the result is reported later.
     */
    private void pay(DepositSettings.SettingsBean settingsBean) {
        BluePayDialog bluePayDialog = new BluePayDialog(this, settingsBean.getTotalAmount());
        BasePopupView popupView = new XPopup.Builder(this)
                .asCustom(bluePayDialog)
                .show();
        bluePayDialog.setOnBluePayListener(new BluePayDialog.OnBluePayListener() {
            @Override
            public void onPay(String payType) {
                deposit(payType, settingsBean);
                popupView.dismiss();
            }
        });
    }

    /**
     * Uses executeFlow instead of handleResult, so the full BaseResp arrives here and resultStatus
     * is checked by this method. WX hands the body to the WeChat SDK and the outcome returns as a
     * WxPayEvent. ALI reports through the callback below. BALANCE counts as paid once the server
     * accepts it. A false status or any other payType does nothing.
     */
    private void deposit(String payType, DepositSettings.SettingsBean settingsBean) {
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .deposit(new DepositRequest(settingsBean.getSettingId(), payType))
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<BaseResp<MoneyPayResult>>() {
                    @Override
                    public void onNext(BaseResp<MoneyPayResult> resp) {
                        if (resp != null && resp.resultStatus) {
                            if (payType.equals("WX")) {
                                currentSettingsBean = settingsBean;
                                Wxbody wxbody = resp.resultData.toWxBody();
                                WxPayExtKt.payWx(LearnVideoDetailsActivity2.this, wxbody);
                            } else if (payType.equals("ALI")) {
                                currentSettingsBean = settingsBean;
                                MoneyPayResult moneyPayResult = resp.resultData;
                                payAliDisposable = AliPayExtKt.payAli(LearnVideoDetailsActivity2.this, moneyPayResult.getSignStr(), new Function1<PayResult, Unit>() {
                                    @Override
                                    public Unit invoke(PayResult payResult) {
                                        // "9000" leads to paySuccess, "6001" is ignored, and any
                                        // other status leads to payFail.
                                        switch (payResult.getResultStatus()) {
                                            case "9000":
                                                paySuccess();
                                                break;
                                            case "6001":
                                                // 用户取消支付，不提示
                                                break;
                                            default:
                                                payFail();
                                                break;
                                        }
                                        return null;
                                    }
                                });
                            } else if (payType.equals("BALANCE")) {
                                currentSettingsBean = settingsBean;
                                paySuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LearnVideoDetailsActivity2.this.onError(t);
                    }
                });
    }

    /**
     * 累加视频分享数量
     */
    private void accumulateVideoShare() {
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .transpond(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mLearnVideo.setTranspondNum(mLearnVideo.getTranspondNum() + 1);
                            tvForward.setText(String.valueOf(mLearnVideo.getTranspondNum()));
                        }
                    }
                });
    }

    @Override
    public void initData() {
        toolbar.setListener(new TitleToolBar.NavigationOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // 点击通知跳转到此界面
                if (getIntent().getBooleanExtra("to_main", false)) {
                    MainActivity.startNew(LearnVideoDetailsActivity2.this);
                }
                finish();
            }
        });
        // Tapping the progress bar opens the task screen.
        CountDownBarUtils.setOnTouchListener(this, countdownBar, v -> TaskActivity.start(this));
        // When the countdown completes, the reward request is sent. A Boolean true keeps the
        // activity marked as running. A false marks it finished globally, fills the bar and shows
        // the red pack. Null or non-Boolean results change nothing.
        countdownBar.setOnListener(new CountDownProgressBar.OnListener() {
            @Override
            public void onFinish() {
                // 请求领取接口
                RetrofitManager.getRetrofitManager()
                        .getHomeService()
                        .finishActivity(2)
                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity2.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object resultData) {
                                XLog.d("已领取活动【观看视频一分钟】的奖励");

                                if (resultData != null) {
                                    if (resultData instanceof Boolean) {
                                        boolean valid = (boolean) resultData;
                                        //后台返回true表示活动有效，false表示无效
                                        if (valid) {
                                            //正常状态
                                            MyApp.getInstance().isActivityFinish = false;
                                        } else {
                                            MyApp.getInstance().isActivityFinish = true;
                                            // 活动结束了设置进度条为完成状态
                                            countdownBar.setState(true);
                                            countdownBar.setCurValue(countdownBar.getMaxValue());
                                        }
                                        countdownBar.showRedPack(!valid);
                                    }
                                }
                            }
                        });
            }
        });

        // Title and back button of the player are hidden; the toolbar provides navigation.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // State 2 starts the watch timer and, for logged-in users in an open task, the countdown
        // bar. Every other state stops both, so pause, buffering and completion all stop the
        // counting.
        detailPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                XLog.d("当前的播放状态监听LearnVideoDetailActivity2：" + state);
                // 开始播放（2 为播放中）
                if (state == 2) {

                    // 如果用户已登录
                    if (CurrentInfoSetting.INSTANCE.isLogin()) {
                        // 进度条显示且在开启任务活动期间
                        if (MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish) {
                            countdownBar.start();
                        }
                    }

                    startTimer();
                } else {
                    // 如果用户已登录
                    if (CurrentInfoSetting.INSTANCE.isLogin()) {
                        // 进度条显示且在开启任务活动期间
                        if (MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish) {
                            countdownBar.stop();
                        }
                    }

                    stopTimer();
                }
            }
        });

        // Both the child views and the whole row open the tapped video and then finish this
        // screen, so moving between recommendations does not stack detail pages.
        mAdapter = new VideoListShowSimpleAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.list_item_btn, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CategoryVideo item = mAdapter.getItem(position);
                start(LearnVideoDetailsActivity2.this, item.getLearnVideoId());
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CategoryVideo item = mAdapter.getItem(position);
                start(LearnVideoDetailsActivity2.this, item.getLearnVideoId());
                finish();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Load-more stays off, so only pull-to-refresh reloads the recommendations.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadRecommendData(true);
        });
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadRecommendData(false);
        });

        // The 12 passed here is also the fromType that the CommentTotalCountEvent handler matches.
        commentDialog = new BaseCommentDialog<>(this, this, 12);
        commentDialog.setOnCommentListener(new BaseCommentDialog.OnCommentListener() {
            @Override
            public void onDismiss() {
                // 每次用户评论完又重新拉去后台的接口，确保数据最准确
                loadComment();
            }
        });
        // The share and gift dialogs are created here, after the comment dialog and before the id
        // is read.
        initDialog();


        // A missing id ends the screen before any request. Otherwise recommendations and details
        // load in parallel.
        mLearnVideoId = getIntent().getIntExtra(DETAILS_LEARN_VIDEO_ID, -1);
        if (mLearnVideoId == -1) {
            finish();
            return;
        }

        loadRecommendData(true);
        loadVideoData();

        // Only when task activities are on, the server status decides the global isActivityFinish
        // flag that the play-state listener and onPrepared read.
        if (MyApp.getInstance().isActivity) {
            RetrofitManager.getRetrofitManager()
                    .getHomeService().taskActivity()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<TaskActivityBean>() {
                        @Override
                        public void onNext(TaskActivityBean taskActivityBean) {
                            if ("REACHED".equals(taskActivityBean.getActivity2().getActivityStatus())) {
                                MyApp.getInstance().isActivityFinish = true;
                            } else {
                                MyApp.getInstance().isActivityFinish = false;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mLearnVideoId = getIntent().getIntExtra(DETAILS_LEARN_VIDEO_ID, -1);
        if (mLearnVideoId == -1) {
            finish();
            return;
        }

        loadRecommendData(true);
        loadVideoData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Aria.download(this).register();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isLife is true only between onStart and onStop; the download callbacks check it before
        // showing a toast or saving to the gallery.
        isLife = true;

    }


    @Override
    public void onStop() {
        super.onStop();
        isLife = false;

        if (mLearnVideo != null && detailPlayer != null) {
            // Each stop reports the watched seconds; viewDuration is not reset here. The video
            // duration string is parsed as an int and passed as the cap.
            uploadViewDuration(mLearnVideoId, Integer.parseInt(mLearnVideo.getVideoDuration()), viewDuration);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The Aria and EventBus registrations are removed, a pending ALI payment is disposed, and
        // the countdown bar releases its resources.
        super.onDestroy();

        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);

        if (payAliDisposable != null && !payAliDisposable.isDisposed()) {
            payAliDisposable.dispose();
        }

        if (countdownBar != null) {
            countdownBar.recycle();
        }
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxPayEvent event) {
        if (event.getOk()) {
            com.tencent.mm.opensdk.modelbase.BaseResp bean = (com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean();
            switch (bean.errCode) {
                //支付成功
                case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK:
                    paySuccess();
                    break;
                case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消支付，不提示
                    break;
                default:
                    payFail();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int totalCount = event.getTotalCount();
        int currentId = event.getCurrentId();

        if (event.getFromType() == 12 && mLearnVideo.getLearnVideoId() == currentId) {
            mLearnVideo.setCommentNum(totalCount);
            tvComment.setText(String.valueOf(mLearnVideo.getCommentNum()));
        }
    }

    /**
     * Shared success path for WX, ALI and BALANCE: the wallet is fetched again and saved, the
     * recharge dialog is closed, and an open gift dialog refreshes its coin count.
     */
    private void paySuccess() {
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .wallet()
                .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity2.this))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        // 充值成功后更新钱包信息
                        CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                        CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                        ToastUtil.showToast(getString(R.string.payment_successful));

                        if (rechargeCoinDialog != null && rechargeCoinDialog.isShow()) {
                            rechargeCoinDialog.dismiss();
                        }

                        // 打赏对话框如果显示再显示的情况下更新显示金币
                        if (giftDialog != null && giftDialog.isShow()) {
                            giftDialog.updateGoldBean();
                        }
                    }
                });
    }

    private void payFail() {
        ToastUtil.showToast(getString(R.string.payment_failed));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 获取音频服务时使用 ApplicationContext
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (TextUtils.equals("audio", name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void finish() {
        if (mLearnVideo != null) {
            Intent intent = new Intent();
            intent.putExtra(LEARN_VIDEO_DETAILS_REQUEST_DATA, mLearnVideo);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public MyStandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    protected FrameLayout getFullViewContainer() {
        return videoFullContainer;
    }

    /**
     * Builds the player options from mLearnVideo, so it needs the detail to be loaded. The cover
     * is a new ImageView filled by Glide, playback caches as it plays, touch gestures are on,
     * audio loss does not release the player, and auto-rotation is off.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(mLearnVideo.getVideoUrl())
                .setCacheWithPlay(true)
                .setVideoTitle(mLearnVideo.getVideoTitle())
                .setIsTouchWiget(true)
                .setReleaseWhenLossAudio(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * The full-screen player is given its own new cover ImageView, loaded from the same cover URL.
     */
    @Override
    public void clickForFullScreen(GSYBaseVideoPlayer player) {
        if (player != null) {
            //增加封面
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
            player.setThumbImageView(imageView);
        }
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * All the header buttons land here. Nothing happens until the detail has loaded, because every
     * branch reads mLearnVideo.
     */
    @ClickLimit
    @OnClick({
            R.id.ivHead,
            R.id.tv_attentiond,
            R.id.rl_attention,
            R.id.give,
            R.id.like,
            R.id.comment,
            R.id.forward,
            R.id.appreciate
    })
    public void onViewClicked(View view) {
        if (mLearnVideo == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivHead:
                PersonalCenterActivity.start(
                        LearnVideoDetailsActivity2.this,
                        mLearnVideo.getAccountId());
                break;
            // Favour toggle: on success the local flag is inverted and the count moves by one, for
            // example 10 unfavoured becomes 11 favoured and back to 10. The text colour and icon
            // are updated to match. Errors go to the activity's onError.
            case R.id.give: // 赞
                RetrofitManager.getRetrofitManager()
                        .getLearnVideoService()
                        .favour(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean old = mLearnVideo.isFavourStatus();
                                mLearnVideo.setFavourStatus(!old);
                                mLearnVideo.setFavourNum(old ? mLearnVideo.getFavourNum() - 1 : mLearnVideo.getFavourNum() + 1);
                                tvGive.setText(String.valueOf(mLearnVideo.getFavourNum()));
                                tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(LearnVideoDetailsActivity2.this, R.color.color_0b6) :
                                        ContextCompat.getColor(LearnVideoDetailsActivity2.this, R.color.color99));
                                ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                onError(t);
                            }
                        });
                break;
            case R.id.comment:  // 点击评论后直接弹出对话框，不需要滚动到指定位置
                showCommentDialog();
                break;
            // Like toggle, built the same way as favour: the flag is inverted, the count moves by
            // one and the icon follows, with no colour change.
            case R.id.like: // 点亮
                RetrofitManager.getRetrofitManager()
                        .getLearnVideoService()
                        .like(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean old = mLearnVideo.isLikeStatus();
                                mLearnVideo.setLikeStatus(!old);
                                mLearnVideo.setLikeNum(old ? mLearnVideo.getLikeNum() - 1 : mLearnVideo.getLikeNum() + 1);
                                tvLike.setText(String.valueOf(mLearnVideo.getLikeNum()));
                                ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                onError(t);
                            }
                        });
                break;
            // The share dialog built in initDialog opens without a shadow; its items are handled
            // by the listener set there.
            case R.id.forward: // 转发
                if (mLearnVideo != null) {
                    new XPopup.Builder(LearnVideoDetailsActivity2.this)
                            .hasShadowBg(false)
                            .asCustom(shareDialog)
                            .show();
                }
                break;
            // Frozen accounts cannot open the gift dialog; the same check guards recharge.
            case R.id.appreciate:

                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }

                // 打赏
                new XPopup.Builder(LearnVideoDetailsActivity2.this)
                        .asCustom(giftDialog)
                        .show();
                break;
            // Both follow views call setAttention and pass themselves, so the one that was tapped
            // is the one disabled during the request.
            case R.id.rl_attention:
                setAttention(rlAttention);
                break;
            case R.id.tv_attentiond:
                setAttention(tvAttentiond);
                break;
            default:
                break;
        }
    }

    /**
     * 显示评论框
     */
    private void showCommentDialog() {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(true)
                .enableDrag(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(commentDialog)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        // QQ 分享回调
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        } else if (requestCode == 2001) {
            if (resultCode == 1) {
                new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .asCustom(new ToastDialog(LearnVideoDetailsActivity2.this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                        .show();
            }
        }
    }

    /**
     * Read from the Aria download callbacks; onStart and onStop toggle it.
     */
    private volatile boolean isLife;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        if (isShare) {
            isShare = false;
            com.tencent.mm.opensdk.modelbase.BaseResp bean = (com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean();
            if (bean.errCode == com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK) {
                accumulateVideoShare();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        switch (event.getCode()) {
            case 122:
                new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .asCustom(new ToastDialog(LearnVideoDetailsActivity2.this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        hideLoading();
        if (isLife) {
            ToastUtil.showToast(getString(R.string.video_download_failed));
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        hideLoading();
        if (isLife) {
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_study_video_details;
    }

    /**
     * One Timer and task at a time: startTimer cancels both before making new ones, and stopTimer
     * cancels them but keeps the references.
     */
    private TimerTask timerTask;
    private Timer timer;
    //视频观看时长
    private int viewDuration = 0;

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);

        // 视频初始化完成后显示进度条
        if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {

            // 这里需要加上建议100，这样看起来不至于很大
            CountDownBarUtils.setLayoutParams(this, countdownBar, 100);
            countdownBar.setVisibility(View.VISIBLE);

            // Only a bar still in state 0 is set up, so preparing again does not reset a bar that
            // is already running or complete. A finished activity shows the bar full; otherwise
            // counting starts.
            if (countdownBar.getState() == 0) {
                // 如果活动已结束，切换状态到已完成状态
                if (MyApp.getInstance().isActivityFinish) {
                    countdownBar.setState(true);
                    countdownBar.setCurValue(countdownBar.getMaxValue());
                } else {
                    // 这里设置手动启动
                    countdownBar.setState(false);
                    countdownBar.start();
                }
            }
        } else {
            countdownBar.setVisibility(View.GONE);
        }

        // 重新开始计时
        reStartTimer();

        //记录观看历史
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .learnVideoHistory(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {

                    }
                });
    }

    /**
     * On natural completion the watched seconds are uploaded and then zeroed, so a replay starts
     * counting from 0. For task users the bar is stopped and marked complete.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);

        if (mLearnVideo != null && detailPlayer != null) {
            uploadViewDuration(mLearnVideoId, Integer.parseInt(mLearnVideo.getVideoDuration()), viewDuration);
            viewDuration = 0;
        }

        if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {
            // 播放完就默认完成进度条状态
            countdownBar.stop();
            countdownBar.setState(true);
        }
    }

    /**
     * The task runs at once and then every 1000 ms on the Timer's own thread. It adds a second
     * only while the player reports state 2, so 90 s of play with a 10 s pause counts about 90.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 2 为播放中
                if (detailPlayer != null && detailPlayer.getCurrentState() == 2) {
                    viewDuration++;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The count is zeroed only when an earlier timer exists; on the very first start viewDuration
     * keeps its initial 0.
     */
    private void reStartTimer() {
        if (timer != null && timerTask != null) {
            viewDuration = 0;
            stopTimer();
        }
        startTimer();
    }

    /**
     * Cancels the task and the timer. The fields keep their references, which is why
     * reStartTimer's null check is true after any earlier start.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Nothing is sent for logged-out users, when there is no current info, or when the duration is
     * under 3. A video with a row in the local table for this account is skipped; otherwise the
     * reported seconds are the smaller of duration and viewDuration.
     */
    public void uploadViewDuration(int videoId, int duration, int viewDuration) {
        /*
            必须要登录才可以执行观看时长操作
         */
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if (!CurrentInfoSetting.INSTANCE.isLogin()
                || (currentInfo == null)
                || (duration < 3)) {
            return;
        }

        int flag = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao()
                .getNum(currentInfo.getAccountId() + "", "LEARN_VIDEO", videoId);
        // The flag only triggers a log here; the flag == 0 check below decides whether to upload.
        if (flag > 0) {
            XLog.d("数据库存在该条播放记录");
        }

        if (flag == 0) {

            HashMap<String, Object> params = new HashMap<>();
            // Clamps to the video length: duration 60 with viewDuration 75 sends 60, and duration
            // 60 with viewDuration 42 sends 42.
            params.put("duration", Math.min(duration, viewDuration));
            params.put("videoType", "LEARN_VIDEO");

            RequestBody body = MyUtil.getRequestBodyObject(params);
            RetrofitManager.getRetrofitManager()
                    .getShortVideoService()
                    .uploadViewDuration(videoId, body)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                            // The row is inserted only after a successful upload, so later calls
                            // for this account and video are skipped. A failed upload inserts
                            // nothing, so the next stop or completion tries again.
                            long insertFlag = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao()
                                    .insert(new VideoIgnoreIds(videoId, "LEARN_VIDEO", currentInfo.getAccountId() + ""));
                            LogUtils.d("上传视频观看时长成功 VideoId：" + videoId + ";viewDuration：" + viewDuration + "秒;Duration：" + duration + "秒" +
                                    "  数据库记录：" + insertFlag);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtils.d("上传视频观看时长失败 VideoId：" + videoId + ";viewDuration：" + viewDuration + "秒;Duration：" + duration + "秒");
                        }
                    });
        }
    }
}
