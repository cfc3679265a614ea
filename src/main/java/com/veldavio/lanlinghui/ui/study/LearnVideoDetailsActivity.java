/*
 * Shows one learning video. It loads the video by the id in the launch intent, fills the header,
 * counts and tag chips, plays it in the GSY player, and lists recommended videos that open
 * LearnVideoDetailsActivity2. The player state drives a one-second timer that adds up watched
 * seconds; these are reported on stop or completion, and a row in a local ignore table then stops
 * repeat reports for the same account and video. The same state drives a countdown bar for a
 * reward activity, whose status lives in shared MyApp flags. Favour, like, follow, coin gifts,
 * recharge, share, report and save each call the server, and the held LearnVideo and its views
 * change only after success. Payment and share results return through EventBus, the QQ listener
 * and onActivityResult, and finish hands the updated video back to the caller.
 */
package com.veldavio.lanlinghui.ui.study;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.permissionx.guolindev.PermissionX;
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
import com.veldavio.lanlinghui.widget.dialog.NoShareDialog;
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
 * Implements MyDownloadTaskListener, whose onTaskFail and onTaskComplete end the loading state
 * shown when a video save starts.
 */
public class LearnVideoDetailsActivity
        extends GSYBaseActivity
        implements MyDownloadTaskListener {

    /**
     * Player position saved just before a recommended video is opened. onResume seeks back to it
     * one second after restarting playback, and it stays 0 until a recommendation is tapped.
     */
    private long currentDuration = 0L;

    @Override
    public BasePresenter createPresenter() {
        // No presenter: every request is made directly through RetrofitManager in this activity.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_study_video_details;
    }

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.countdownBar)
    CountDownProgressBar countdownBar;

    @BindView(R.id.detail_player)
    MyStandardGSYVideoPlayer detailPlayer;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMovie)
    ImageView ivMovie;
    @BindView(R.id.tvMovie)
    TextView tvMovie;
    @BindView(R.id.ivTime)
    ImageView ivTime;
    @BindView(R.id.tvTime)
    TextView tvTime;

    //  vidio category
    @BindView(R.id.tv_category)
    RoundTextView tvcategory;

    // video tag
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;

    @BindView(R.id.tv_tag)
    RoundTextView tvTag;

    @BindView(R.id.tvBrief)
    TextView tvBrief;

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_attentiond)
    RoundTextView tvAttentiond;
    @BindView(R.id.tv_original)
    RoundTextView tvOriginal;
    @BindView(R.id.tv_reprint)
    RoundTextView tvReprint;

    // 点赞
    @BindView(R.id.give)
    LinearLayout give;
    @BindView(R.id.ivGive)
    ImageView ivGive;
    @BindView(R.id.tvGive)
    TextView tvGive;
    // 收藏
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvLike)
    TextView tvLike;
    // 评论
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.tvComment)
    TextView tvComment;
    // 分享
    @BindView(R.id.forward)
    LinearLayout forward;
    @BindView(R.id.ivForward)
    ImageView ivForward;
    @BindView(R.id.tvForward)
    TextView tvForward;
    // 打赏
    @BindView(R.id.appreciate)
    LinearLayout appreciate;
    @BindView(R.id.ivAppreciate)
    ImageView ivAppreciate;
    @BindView(R.id.tvAppreciate)
    TextView tvAppreciate;
    //  reprint permission
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.ivShare)
    ImageView ivShare;

    @BindView(R.id.tvRecommend)
    TextView tvRecommend;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Request code used by both start methods. Callers match it in onActivityResult and read the
     * LearnVideo that finish returns under LEARN_VIDEO_DETAILS_REQUEST_DATA.
     */
    public static final int LEARN_VIDEO_DETAILS_REQUEST_CODE = 39;
    public static final String DETAILS_LEARN_VIDEO_ID = "details_learn_video_id";
    public static final String LEARN_VIDEO_DETAILS_REQUEST_DATA = "learn_video_details_request_data";

    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;

    @Override
    protected FrameLayout getFullViewContainer() {
        return videoFullContainer;
    }

    @Override
    public MyStandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @BindView(R.id.rl_attention)
    RoundLinearLayout rlAttention;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Launches from a fragment, so the result returns to that fragment's onActivityResult. The
     * activity argument only supplies the Context for the Intent.
     */
    public static void start(Activity activity, Fragment fragment, int learnVideoId) {
        Intent intent = new Intent(activity, LearnVideoDetailsActivity.class);
        intent.putExtra(DETAILS_LEARN_VIDEO_ID, learnVideoId);
        fragment.startActivityForResult(intent, LEARN_VIDEO_DETAILS_REQUEST_CODE);
    }

    /**
     * Activity variant: the result comes back to the calling activity's onActivityResult with
     * LEARN_VIDEO_DETAILS_REQUEST_CODE.
     */
    public static void start(Activity activity, int learnVideoId) {
        Intent intent = new Intent(activity, LearnVideoDetailsActivity.class);
        intent.putExtra(DETAILS_LEARN_VIDEO_ID, learnVideoId);
        activity.startActivityForResult(intent, LEARN_VIDEO_DETAILS_REQUEST_CODE);
    }

    /**
     * -1 means no id was passed. initData finishes at once in that case, so every later request
     * can rely on this id.
     */
    private int mLearnVideoId = -1;

    /**
     * Page number used by loadComment. Nothing in this class changes it, so the count query always
     * asks for page 1 with a page size of 20.
     */
    private int pageNo = 1;

    private VideoListShowSimpleAdapter mAdapter;

    /**
     * Null until loadVideoData succeeds. onViewClicked and finish check for null, while
     * updateVideo, loadComment and the share and gift callbacks expect it to be set.
     */
    private LearnVideo mLearnVideo;
    private BaseCommentDialog commentDialog;

    @Override
    public void initData() {
        // The early return comes before any listener or request is set up, so a missing id leaves
        // nothing running.
        mLearnVideoId = getIntent().getIntExtra(DETAILS_LEARN_VIDEO_ID, -1);
        if (mLearnVideoId == -1) {
            finish();
            return;
        }

        toolbar.setListener(new TitleToolBar.NavigationOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // When the launcher set the to_main extra, MainActivity is started before
                // finishing, so leaving this page lands there.
                if (getIntent().getBooleanExtra("to_main", false)) {
                    MainActivity.startNew(LearnVideoDetailsActivity.this);
                }
                finish();
            }
        });

        // Touching the countdown bar opens TaskActivity; CountDownBarUtils supplies the touch
        // handling.
        CountDownBarUtils.setOnTouchListener(this, countdownBar, v -> TaskActivity.start(this));

        countdownBar.setOnListener(new CountDownProgressBar.OnListener() {
            @Override
            public void onFinish() {
                // When the countdown completes, finishActivity(2) is called to claim its reward.
                RetrofitManager.getRetrofitManager().getHomeService()
                        .finishActivity(2)
                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object baseBean) {
                                XLog.d("已领取活动【观看视频一分钟】的奖励");
                                // The server answers with a Boolean. A true reply leaves
                                // isActivityFinish false so the countdown can run again. A false
                                // reply marks the activity finished, sets the bar to done and
                                // fills it to its maximum. The red packet shows only after false,
                                // because showRedPack receives !isTrue. A null or non-Boolean
                                // reply changes nothing.
                                if (baseBean != null && baseBean instanceof Boolean) {
                                    Boolean isTrue = (Boolean) baseBean;
                                    if (isTrue) {
                                        MyApp.getInstance().isActivityFinish = false;
                                    } else {
                                        MyApp.getInstance().isActivityFinish = true;
                                        countdownBar.setState(true);
                                        countdownBar.setCurValue(countdownBar.getMaxValue());
                                    }
                                    countdownBar.showRedPack(!isTrue);
                                }
                            }
                        });
            }
        });

        // tvTitle and the toolbar already show the title and back action, so the player's own
        // title and back button are hidden.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

         //点击播放和暂停
        detailPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                XLog.d("当前的播放状态监听LearnVideoDetailActivity："+state);
                // Only state 2 starts the countdown and restarts the one-second watch timer; every
                // other state stops both. The countdown is started or stopped only when the user
                // is logged in, the activity is on and it is not yet finished.
                if (state==2){
                    if (CurrentInfoSetting.INSTANCE.isLogin()
                            && MyApp.getInstance().isActivity
                            && !MyApp.getInstance().isActivityFinish) {
                        countdownBar.start();
                    }
                    startTimer();
                }else {
                    if (CurrentInfoSetting.INSTANCE.isLogin()
                            && MyApp.getInstance().isActivity
                            && !MyApp.getInstance().isActivityFinish) {
                        countdownBar.stop();
                    }
                    stopTimer();
                }

            }
        });

        //         recycler view
        mAdapter = new VideoListShowSimpleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.list_item_btn, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryVideo categoryVideo = (CategoryVideo) mAdapter.getItem(position);
                LearnVideoDetailsActivity2.start(LearnVideoDetailsActivity.this,
                        categoryVideo.getLearnVideoId());
                currentDuration = detailPlayer.getCurrentPositionWhenPlaying();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CategoryVideo categoryVideo = (CategoryVideo) mAdapter.getItem(position);
                LearnVideoDetailsActivity2.start(LearnVideoDetailsActivity.this,
                        categoryVideo.getLearnVideoId());
                currentDuration = detailPlayer.getCurrentPositionWhenPlaying();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is turned off, so only pull-to-refresh and the first call below load
        // recommendations, and both replace the adapter list.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadRecommendData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadRecommendData(false));
        loadRecommendData(true);

        // The video itself loads separately. When it arrives, updateVideo fills the page, starts
        // playback and fetches the comment count.
        loadVideoData();

        // 活动开启时查询活动的完成状态
        if (MyApp.getInstance().isActivity)
            RetrofitManager.getRetrofitManager()
                    .getHomeService()
                    .taskActivity()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<TaskActivityBean>() {
                        @Override
                        public void onNext(TaskActivityBean activityInfo) {
                            if ("REACHED".equals(activityInfo.getActivity2().getActivityStatus())) {
                                MyApp.getInstance().isActivityFinish = true;
                            } else {
                                MyApp.getInstance().isActivityFinish = false;
                            }
                        }
                    });


        // The comment sheet is built once and reused. Its 12 is the source type that the
        // CommentTotalCountEvent handler matches. On dismiss the count is fetched again, so
        // tvComment reflects comments added in the sheet.
        commentDialog = new BaseCommentDialog<>(this,this, 12);
        commentDialog.setOnCommentListener(new BaseCommentDialog.OnCommentListener() {
            @Override
            public void onDismiss() {
                loadComment();
            }
        });

        initDialog();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Fetches the first comment page only for its totalNum, then pushes that total into the
     * comment sheet and tvComment. It needs mLearnVideo loaded and is called from updateVideo and
     * from the sheet's dismiss. Errors are only logged and leave the old count.
     */
    private void loadComment() {
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoComments(mLearnVideoId, pageNo, 20, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CommentDetail>() {
                    @Override
                    public void onNext(CommentDetail commentDetail) {
                        int commentTotalNum = commentDetail.getTotalNum();
                        commentDialog.setCurrentId(mLearnVideo.getLearnVideoId());
                        commentDialog.setCommentTotalNum(commentTotalNum);
                        tvComment.setText(NumberUtils.processMaxNum(commentTotalNum));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        XLog.e(e);
                    }
                });
    }

    private CoinGiftDialog giftDialog;
    private ShareDialog shareDialog;

    /**
     * Builds the share and gift dialogs. The share menu routes REPORT, SAVE, FRIEND and all other
     * items, which are the external share targets; the gift dialog sends coins or opens a
     * recharge.
     */
    private void initDialog() {
        // If the video is not loaded yet, the dialog starts with account id 0, and updateVideo
        // sets the real one later.
        shareDialog = new ShareDialog(this, 22,
                mLearnVideo != null ? mLearnVideo.getAccountId() : 0);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem operatorItem) {
                switch (operatorItem) {
                    case REPORT:
                        ChooseReportTypeActivity.startLearnVideo(LearnVideoDetailsActivity.this, mLearnVideoId);
                        break;
                    case SAVE: {
                        // Aria refuses a download without the storage permission: it is asked for first
                        if (!PermissionX.isGranted(LearnVideoDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionX.init(LearnVideoDetailsActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request((allGranted, grantedList, deniedList) -> {
                                        // Once the permission is granted, the same item is handled
                                        // again and now passes the check. If it is denied, nothing
                                        // happens, and the break keeps the download from starting
                                        // meanwhile.
                                        if (allGranted) onClick(operatorItem);
                                    });
                            break;
                        }
                        String rootDir = PublishBitmapUtils.getFileRoot(LearnVideoDetailsActivity.this) + "/Download";
                        // The file name is the text after the last slash of the video URL; for
                        // example, a/b/lesson.mp4 gives lesson.mp4. The file goes in the Download
                        // folder under the app file root, which is created if absent.
                        String fileName = mLearnVideo.getVideoUrl().substring(mLearnVideo.getVideoUrl().lastIndexOf("/") + 1);
                        File filder = new File(rootDir);
                        if (!filder.exists())
                            filder.mkdirs();
                        String filePath = rootDir + "/" + fileName;
                        File file = new File(filePath);
                        // A file left from an earlier save is deleted first, so the download
                        // writes a fresh copy. The delete result is only logged.
                        if (file.isFile() && file.exists()) {
                            XLog.e(file.delete());
                        }
                        Aria.download(this)
                                .load(mLearnVideo.getVideoUrl())
                                .setFilePath(filePath)
                                .create();
                        // The loading indicator stays until onTaskFail or onTaskComplete hides it.
                        showLoading(getString(R.string.start_downloading_video_in_background), true);
                        break;
                    }
                    case FRIEND:
                        ShortVideoShareActivity.start(LearnVideoDetailsActivity.this, mLearnVideoId, 1);
                        break;
                    default:
                        // External sharing is allowed when the video belongs to the current
                        // account or when the video permits sharing; otherwise NoShareDialog is
                        // shown instead. isShare is set before sharing, so only this share's
                        // result is handled by iuiListener or the WeChat share event.
                        if (mLearnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                            isShare = true;
                            ShareUtils.shareLearnVideo(LearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                        } else if (mLearnVideo.isShare()) {
                            isShare = true;
                            ShareUtils.shareLearnVideo(LearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                        } else {
                            new XPopup.Builder(LearnVideoDetailsActivity.this)
                                    .hasShadowBg(true)
                                    .asCustom(new NoShareDialog(LearnVideoDetailsActivity.this))
                                    .show();
                        }
                        break;
                }
            }
        });
        giftDialog = new CoinGiftDialog<>(this,this);
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {
            @Override
            public void onGiveGoldenBean(int numOfGiven) {

                // Coins are given to the video. On success the wallet is reloaded so the stored
                // coin count and balance match the server, and an open gift dialog refreshes the
                // coins it shows.
                GiveCoinRequest request = new GiveCoinRequest(numOfGiven);
                RetrofitManager.getRetrofitManager().getLearnVideoService().giveCoin(mLearnVideo.getLearnVideoId(), request)
                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object response) {
                                RetrofitManager.getRetrofitManager()
                                        .getMoneyService()
                                        .wallet()
                                        .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity.this))
                                        .subscribe(new LlhFlowableSubscriber<Wallet>() {
                                            @Override
                                            public void onNext(Wallet wallet) {
                                                CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                                                CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                                                ToastUtil.showToast(getString(R.string.reward_success));
                                                if (giftDialog != null) {
                                                    if (giftDialog.isShow())
                                                        giftDialog.updateGoldBean();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LearnVideoDetailsActivity.this.onError(e);
                            }
                        });
            }

            @Override
            public void onRecharge() {
                // Frozen accounts cannot recharge. A new RechargeCoinDialog is built each time and
                // kept in rechargeCoinDialog so that paySuccess can close it; picking a package
                // goes to pay.
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }
                rechargeCoinDialog = new RechargeCoinDialog<>(LearnVideoDetailsActivity.this,LearnVideoDetailsActivity.this);
                new XPopup.Builder(LearnVideoDetailsActivity.this)
                        .asCustom(rechargeCoinDialog)
                        .show();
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
     * Package being paid for, set for WX, ALI and BALANCE payments once the deposit order
     * succeeds.
     */
    private DepositSettings.SettingsBean currentSettingsBean;

    private RechargeCoinDialog rechargeCoinDialog;

    /**
     * Shows BluePayDialog with the package total. Choosing a payment type starts the deposit and
     * closes the dialog.
     */
    private void pay(DepositSettings.SettingsBean bean) {
        BluePayDialog bluePayDialog = new BluePayDialog(this, bean.getTotalAmount());
        BasePopupView popupView = new XPopup.Builder(this).asCustom(bluePayDialog).show();
        bluePayDialog.setOnBluePayListener(new BluePayDialog.OnBluePayListener() {
            @Override
            public void onPay(String strPayType) {
                deposit(strPayType, bean);
                popupView.dismiss();
            }
        });
    }

    /**
     * Alipay call in flight; onDestroy disposes it if it is still running.
     */
    private Disposable payAliDisposable;

    /**
     * Creates a deposit order for the package and pay type. executeFlow hands back the whole
     * BaseResp, so resultStatus is checked here, and a null reply or false status does nothing. WX
     * launches WeChat Pay, whose result returns through onResultEvent. ALI runs Alipay with the
     * signed string and handles its code inline. BALANCE is treated as paid at once, and any other
     * type does nothing.
     */
    private void deposit(String payType, DepositSettings.SettingsBean bean) {
        RetrofitManager.getRetrofitManager().getMoneyService().deposit(new DepositRequest(bean.getSettingId(), payType))
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<BaseResp<MoneyPayResult>>() {
                    @Override
                    public void onNext(BaseResp<MoneyPayResult> result) {
                        if (result != null) {
                            if (result.resultStatus) {
                                if (payType.equals("WX")) {
                                    currentSettingsBean = bean;
                                    WxPayExtKt.payWx(LearnVideoDetailsActivity.this, result.resultData.toWxBody());
                                } else if (payType.equals("ALI")) {
                                    currentSettingsBean = bean;
                                    MoneyPayResult resultData = result.resultData;
                                    payAliDisposable = AliPayExtKt.payAli(LearnVideoDetailsActivity.this, resultData.getSignStr(), new Function1<PayResult, Unit>() {
                                        @Override
                                        public Unit invoke(PayResult payResult) {
                                            // Only 9000 refreshes the wallet as a success. 6001 is
                                            // ignored, and every other code shows the failure
                                            // toast.
                                            String code = payResult.getResultStatus();
                                            switch (code) {
                                                case "9000":
                                                    paySuccess();
                                                    break;
                                                case "6001"://取消支付
                                                    break;
                                                default:
                                                    payFail();
                                                    break;
                                            }
                                            return null;
                                        }
                                    });

                                } else if (payType.equals("BALANCE")) {
                                    currentSettingsBean = bean;
                                    paySuccess();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LearnVideoDetailsActivity.this.onError(t);
                    }
                });
    }


    /**
     * Reports one share to the server. Only a true reply increments the local count by one, for
     * example from 7 to 8, and shows it as a plain number.
     */
    private void accumulateVideoShare() {
        RetrofitManager.getRetrofitManager().getLearnVideoService().transpond(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isShared) {
                        if (isShared) {
                            mLearnVideo.setTranspondNum(mLearnVideo.getTranspondNum() + 1);
                            tvForward.setText(String.valueOf(mLearnVideo.getTranspondNum()));
                        }
                    }
                })
        ;
    }

    /**
     * Loads the video by id; on success it becomes mLearnVideo and updateVideo fills the page.
     * Failures go to the inherited onError.
     */
    private void loadVideoData() {
        RetrofitManager.getRetrofitManager().getStudyService().learnVideo(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LearnVideo>() {
                    @Override
                    public void onNext(LearnVideo learnVideo) {
                        mLearnVideo = learnVideo;
                        updateVideo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LearnVideoDetailsActivity.this.onError(e);
                    }
                });
    }

    /**
     * Fills every view from mLearnVideo and then starts playback; it runs after each successful
     * load.
     */
    private void updateVideo() {
        if (shareDialog != null)
            shareDialog.setAccountId(mLearnVideo.getAccountId());
        Glide.with(this).load(mLearnVideo.getAvatar()).into(ivHead);
        tvName.setText(mLearnVideo.getNickname());
        // setSelfAndDown tells the share dialog whether the current account owns the video, with
        // ShareUtils.authority(mLearnVideo) as its second argument. Like the line above, this uses
        // the dialog that initDialog created.
        shareDialog.setSelfAndDown(mLearnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId(), ShareUtils.authority(mLearnVideo));

        // Exactly one of the follow button and the following label is visible, and setAttention
        // keeps the same pairing after each toggle.
        if (mLearnVideo.isFollowStatus()) {
            rlAttention.setVisibility(View.GONE);
            tvAttentiond.setVisibility(View.VISIBLE);
        } else {
            rlAttention.setVisibility(View.VISIBLE);
            tvAttentiond.setVisibility(View.GONE);
        }
        String title = mLearnVideo.getVideoTitle();
        //  进行显示区分转载或原创
        if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "REPRINT")) {
            tvOriginal.setVisibility(View.GONE);
            tvReprint.setVisibility(View.VISIBLE);
            tvTitle.setText(title);

            ivShare.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "ORIGINAL")) {
            tvOriginal.setVisibility(View.VISIBLE);
            tvReprint.setVisibility(View.GONE);
            tvTitle.setText(title);

            ivShare.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            // 是否允许转载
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
            tvTitle.setText(title);
        }

        // Counts go through processMaxNum for display. The favour label's colour and both icons
        // follow the current favour and like status.
        tvMovie.setText(NumberUtils.processMaxNum(mLearnVideo.getViewNum()));
        tvTime.setText(TimeUtil.formatCommentTime(mLearnVideo.getCreateTime()));
        tvBrief.setText(mLearnVideo.getVideoAbout());

        tvGive.setText(NumberUtils.processMaxNum(mLearnVideo.getFavourNum()));
        tvLike.setText(NumberUtils.processMaxNum(mLearnVideo.getLikeNum()));
        tvComment.setText(NumberUtils.processMaxNum(mLearnVideo.getCommentNum()));
        tvForward.setText(NumberUtils.processMaxNum(mLearnVideo.getTranspondNum()));
        tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(this, R.color.color_0b6) : ContextCompat.getColor(this, R.color.color99));

        ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
        List<String> tags = new ArrayList();

        // Tags come as one comma-separated string, trimmed at both ends before splitting; for
        // example, math,physics gives two chips. A null string gives no tags and hides the tag
        // row.
        String videoTags = mLearnVideo.getVideoTags();
        if (videoTags != null) {
            String[] split = videoTags.trim().split(",");
            if (split.length > 0) {
                tags.addAll(Arrays.asList(split));
            }
        }
        if (!TextUtils.isEmpty(mLearnVideo.getCategoryName())) {
            tvcategory.setVisibility(View.VISIBLE);
            tvcategory.setText(mLearnVideo.getCategoryName());
        } else {
            tvcategory.setVisibility(View.GONE);
        }

        if (tags.size() > 0) {
            flexLayout.setVisibility(View.VISIBLE);
            // Old chips are removed before new ones are inflated, so a reload does not duplicate
            // tags. Each chip is inflated against the row for layout parameters, then attached by
            // addView.
            flexLayout.removeAllViews();
            for (String tag : tags) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_flex_item_video_details, flexLayout, false);
                flexLayout.addView(inflate);
                RoundTextView roundTextView = inflate.findViewById(R.id.tvTag);
                roundTextView.setText(tag);
            }
        } else {
            flexLayout.setVisibility(View.GONE);
        }

        // Player options are applied before startPlayLogic. The comment sheet first gets this
        // video's id and stored count, then loadComment replaces the count with the server total.
        initVideoBuilderMode();
        commentDialog.setCurrentId(mLearnVideo.getLearnVideoId());
        commentDialog.setCommentTotalNum(mLearnVideo.getCommentNum());
        detailPlayer.startPlayLogic();

        loadComment();
    }

    /**
     * Ends the refresh or load-more animation that started the request, marking it failed when
     * success is false.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Requests up to 20 videos related to this id. When isRefresh is true the list is replaced,
     * otherwise the new items are appended. Either way the refresh header is closed; on error it
     * is closed as failed and the list is unchanged.
     */
    private void loadRecommendData(boolean isRefresh) {
        RetrofitManager.getRetrofitManager().getLearnVideoService().recommend(mLearnVideoId, 20)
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
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateRefresh(isRefresh, false);
                    }
                });
    }

    /**
     * Every button here does nothing until the video has loaded.
     */
    @ClickLimit
    @OnClick({R.id.appreciate, R.id.comment, R.id.forward, R.id.give, R.id.ivHead, R.id.like, R.id.rl_attention, R.id.tv_attentiond})
    public void onViewClicked(View view) {
        if (mLearnVideo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.appreciate: // 打赏
                // Frozen accounts cannot give coins; other accounts see the shared gift dialog.
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }
                new XPopup.Builder(this)
                        .asCustom(giftDialog)
                        .show();
                break;
            case R.id.comment:
                showCommentDialog();
                break;
            case R.id.forward: // 分享
                if (mLearnVideo != null)
                    new XPopup.Builder(this)
                            .hasShadowBg(false)
                            .asCustom(shareDialog)
                            .show();
                break;
            case R.id.give:
                // Toggles favour on the server, then flips the local flag and count only after
                // success. For example, 10 while not favoured becomes 11 and favoured, and 11
                // while favoured goes back to 10. The label then shows the raw number and switches
                // colour and icon.
                RetrofitManager.getRetrofitManager().getLearnVideoService().favour(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean like = mLearnVideo.isFavourStatus();
                                mLearnVideo.setFavourStatus(!like);
                                mLearnVideo.setFavourNum(like ? (mLearnVideo.getFavourNum() - 1) : (mLearnVideo.getFavourNum() + 1));
                                tvGive.setText(String.valueOf(mLearnVideo.getFavourNum()));
                                tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(LearnVideoDetailsActivity.this, R.color.color_0b6) : ContextCompat.getColor(LearnVideoDetailsActivity.this, R.color.color99));
                                ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LearnVideoDetailsActivity.this.onError(throwable);
                            }
                        });
                break;
            case R.id.ivHead:
                PersonalCenterActivity.start(this, mLearnVideo.getAccountId());
                break;
            case R.id.like: // 收藏
                // The same toggle for like: the server call comes first, then the like status,
                // count and icon are flipped locally.
                RetrofitManager.getRetrofitManager().getLearnVideoService().like(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean like = mLearnVideo.isLikeStatus();
                                mLearnVideo.setLikeStatus(!like);
                                mLearnVideo.setLikeNum(like ? (mLearnVideo.getLikeNum() - 1) : (mLearnVideo.getLikeNum() + 1));
                                tvLike.setText(String.valueOf(mLearnVideo.getLikeNum()));
                                ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LearnVideoDetailsActivity.this.onError(throwable);
                            }
                        });
                break;
            case R.id.rl_attention:// 关注
                setAttention(rlAttention);
                break;
            case R.id.tv_attentiond: // 取消关注
                setAttention(tvAttentiond);
                break;
        }
    }

    /**
     * The tapped view is disabled during the request, so repeated taps are ignored until it ends;
     * it is enabled again on success or error. One followAccount call serves both follow and
     * unfollow, and success flips followStatus and swaps the two views.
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
                    public void onNext(Object t) {
                        view.setClickable(true);
                        view.setEnabled(true);
                        boolean followStatus = !mLearnVideo.isFollowStatus();
                        mLearnVideo.setFollowStatus(followStatus);
                        if (followStatus) {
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
                        LearnVideoDetailsActivity.this.onError(t);
                        view.setClickable(true);
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * Builds the player options from mLearnVideo, so the video must be loaded. The cover loads
     * into a fresh ImageView shown as the thumbnail before playback, the URL is cached while
     * playing, and the seek ratio is 1.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
//        初始化加载默认图片
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)//初始化播放器时显示的预览图片
                .setUrl(mLearnVideo.getVideoUrl())
                .setCacheWithPlay(true)
                .setVideoTitle(mLearnVideo.getVideoTitle())
                .setIsTouchWiget(true)
                .setReleaseWhenLossAudio(false)//听音频时不可停止别的任何方式的播放
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)//滑动进度
                .setEnlargeImageRes(R.mipmap.video_detail_full);


    }

    /**
     * The full-screen player gets its own cover thumbnail, loaded the same way as in the option
     * builder.
     */
    @Override
    public void clickForFullScreen(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        if (gsyBaseVideoPlayer != null) {
//        初始化加载默认图片
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
            gsyBaseVideoPlayer.setThumbImageView(imageView);
        }

    }

    /**
     * The sheet is not destroyed on dismiss, so the same commentDialog keeps its state between
     * openings. The keyboard opens with it and the sheet can be dragged.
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

    /**
     * Receives QQ share results. Every callback acts only while isShare is set and clears it, so
     * each share is handled once. Success shows a toast and counts the share; an error goes to the
     * base onError with its message; cancel and warning show the cancel toast.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                showToast(getString(R.string.qq_share_success));
                isShare = false;
                accumulateVideoShare();
            }
        }

        @Override
        public void onError(UiError e) {
            if (isShare) {
                isShare = false;
                LearnVideoDetailsActivity.super.onError(new Throwable(e.errorMessage));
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
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * Every result is passed to the Tencent SDK first, so iuiListener hears QQ share outcomes.
     * Request code 10100 with result code 10103, 11103 or 10104 also hands the data to
     * handleResultData. Request 2001 with result 1 shows the forward-success popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Tencent.onActivityResultData(requestCode, resultCode, intent, iuiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103) {
                Tencent.handleResultData(intent, iuiListener);
            } else if (resultCode == 11103) {
                Tencent.handleResultData(intent, iuiListener);
            } else if (resultCode == 10104) {
                Tencent.handleResultData(intent, iuiListener);
            }
        } else if (requestCode == 2001 && resultCode == 1) {
            new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }

    /**
     * WeChat share result: isShare is cleared whatever the code, and only errCode 0 counts the
     * share on the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        if (isShare) {
            isShare = false;
            com.tencent.mm.opensdk.modelbase.BaseResp res = (com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean();
            //分享结果
            if (res.errCode == 0) {
                accumulateVideoShare();
            }
        }
    }

    /**
     * Shows the same forward-success popup as onActivityResult, triggered by an EventBus message
     * with code 122.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean msg) {
        /*分享转发成功*/
        if (msg.getCode() == 122) {
            new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Seconds of playback, incremented by the timer task once per second while the player state is
     * 2. It is reset to 0 by reStartTimer and after completion.
     */
    private int viewDuration = 0;

    /**
     * isInit is true only until the first onResume, so the first resume does not restart playback;
     * updateVideo starts it instead. isPauseToOther is set in onStop and is true when the player
     * was not in a playing state at that point.
     */
    private boolean isInit = true;
    private boolean isPauseToOther = false;

    /**
     * On later resumes, if the player is not in state 2 and was playing when the page stopped,
     * playback restarts and seeks to currentDuration one second later. For example, after a
     * recommendation was opened at a saved position of 42000, playback resumes there; if none was
     * opened, it seeks to 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (detailPlayer != null) {
            if (!isInit) {//不初始化播放器
                if (detailPlayer.getCurrentState() != 2) {
                    if (!isPauseToOther) {
                        detailPlayer.startPlayLogic();
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailPlayer.seekTo(currentDuration);
                            }
                        }, 1000);
                    }
                }
            }
        }
        isInit = false;
    }

    /**
     * True between onStart and onStop. The download callbacks show toasts and save to the album
     * only while it is true.
     */
    private volatile boolean isLife;

    @Override
    public void onStart() {
        super.onStart();
        isLife = true;
    }

    /**
     * Records whether the player was playing as the page left view, then reports the watched time.
     * The video duration string is parsed with Integer.parseInt, so it must hold a whole number.
     */
    @Override
    public void onStop() {
        super.onStop();
        isLife = false;

        if (detailPlayer != null) {
            if (detailPlayer.isInPlayingState()) {
                isPauseToOther = false;
            } else {
                isPauseToOther = true;
            }
        }

        if (mLearnVideo != null) {
            if (detailPlayer != null) {
                uploadViewDuration(mLearnVideoId, Integer.parseInt(mLearnVideo.getVideoDuration()), viewDuration);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Views are bound and the page is registered with EventBus and Aria here; onDestroy undoes
     * both registrations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Aria.download(this).register();
    }

    /**
     * Besides unregistering, it disposes a running Alipay call and releases the countdown bar.
     */
    @Override
    protected void onDestroy() {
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
     * WeChat Pay result: only events marked ok are read. errCode 0 refreshes the wallet, -2 is
     * ignored, and any other code shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxPayEvent event) {
        if (event.getOk()) {
            switch (((com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean()).errCode) {
                case 0:
                    paySuccess();
                    break;
                case -2: // 用户取消
                    break;
                default:
                    payFail();
                    break;
            }
        }
    }


    /**
     * Reloads the wallet after a payment and stores the new coin count and balance. It then closes
     * an open recharge dialog and refreshes coins in an open gift dialog. All three payment paths
     * end here on success.
     */
    private void paySuccess() {
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .wallet()
                .compose(RxSchedulers.handleResult(LearnVideoDetailsActivity.this))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                        CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                        ToastUtil.showToast(getString(R.string.payment_successful));
                        if (rechargeCoinDialog != null && rechargeCoinDialog.isShow()) {
                            rechargeCoinDialog.dismiss();
                        }
                        if (giftDialog != null) {
                            if (giftDialog.isShow())
                                giftDialog.updateGoldBean();
                        }

                    }
                });
    }

    private void payFail() {
        ToastUtil.showToast(getString(R.string.payment_failed));
    }

    /**
     * AUDIO_SERVICE requests made through this activity's context are answered from the
     * application context; every other service name uses the normal lookup.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        /**
         修改音量大小 单独设置Context
         */
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (TextUtils.equals(AUDIO_SERVICE, name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Hands the loaded video back to the caller as RESULT_OK, with any favour, like, follow, share
     * or comment changes made here. If the video never loaded, no result is set.
     */
    @Override
    public void finish() {
        if (mLearnVideo != null) {
            Intent intent = new Intent();
            intent.putExtra(LEARN_VIDEO_DETAILS_REQUEST_DATA, mLearnVideo);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Comment sheet updates arrive here. Only events from source type 12 for this video's id
     * change the stored count and the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int currentCommentCount = event.getTotalCount();
        int currentId = event.getCurrentId();
        if (event.getFromType() == 12 && mLearnVideo.getLearnVideoId() == currentId) {
            mLearnVideo.setCommentNum(currentCommentCount);
            tvComment.setText(String.valueOf(mLearnVideo.getCommentNum()));
        }
    }
    /**
     * Set just before an external share starts. The QQ listener and the WeChat share event each
     * clear it once they handle a result.
     */
    private volatile boolean isShare;

    /**
     * 文件下载
     */
    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Hides the download loading state in every case, but shows the failure toast only while
        // the page is visible.
        hideLoading();
        if (isLife)
            ToastUtil.showToast(getString(R.string.video_download_failed));
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // On success, while the page is visible, the downloaded file is handed to AlbumSaver for
        // the DCIM album and a success toast is shown. If the page is stopped, only the loading
        // state is cleared.
        hideLoading();
        if (isLife) {
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0);
            ToastUtil.showToast(getString(R.string.download_success));
        }
    }

    /**
     * Runs when the player is ready. Logged-in users with the activity on see the countdown bar.
     * If its state is 0, it is filled as done when the activity is already finished and started
     * otherwise. In every other case the bar is hidden. The watch timer is then restarted, and the
     * view is recorded in history with the reply ignored.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        if (CurrentInfoSetting.INSTANCE.isLogin()&&MyApp.getInstance().isActivity) {
            CountDownBarUtils.setLayoutParams(this, countdownBar, 100);
            countdownBar.setVisibility(View.VISIBLE);
            if (countdownBar.getState() == 0) {
                //倒计时未完成，且数据为不是已领取成功，则默认开始倒计时！
                if (MyApp.getInstance().isActivityFinish) {
                    countdownBar.setState(true);
                    countdownBar.setCurValue(countdownBar.getMaxValue());
                } else {
                    countdownBar.setState(false);
                    countdownBar.start();
                }
            }

        } else {
            countdownBar.setVisibility(View.GONE);
        }
        reStartTimer();

        //记录播放视频历史记录
        RetrofitManager.getRetrofitManager().
                getLearnVideoService()
                .learnVideoHistory(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * When playback ends, the watched seconds are reported and reset so a replay counts from zero.
     * The countdown is also stopped and set to done.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        if (mLearnVideo != null) {
            if (detailPlayer != null) {
                uploadViewDuration(mLearnVideoId, Integer.parseInt(mLearnVideo.getVideoDuration()), viewDuration);
                viewDuration = 0;
            }
        }
        //播放结束,暂停计时
        if (CurrentInfoSetting.INSTANCE.isLogin()&&MyApp.getInstance().isActivity) {
            countdownBar.stop();
            countdownBar.setState(true);//主动让它的状态变为已完成（已领取）
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Cancels any previous timer first, so only one task counts at a time. The task runs on the
     * Timer thread every 1000 ms, starting at once, and adds one only while the player state is 2.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (detailPlayer != null) {
                    if (detailPlayer.getCurrentState() == 2) {
                        viewDuration += 1;
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Clears viewDuration only when a timer and task already exist, then starts a new timer. If no
     * timer has been created yet, nothing is reset.
     */
    private void reStartTimer() {
        if (timer != null) {
            if (timerTask != null) {
                viewDuration = 0;
                stopTimer();
            }
        }
        startTimer();
    }

    /**
     * Cancels both task and timer. The fields keep the cancelled objects, and cancelling them
     * again has no further effect.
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
     * 时长数据上报
     *
     * @param duration      视频总时长
     * @param viewDuration  视频播放时长（需实现一个计时器往上累加）
     */
    public void uploadViewDuration(int videoId, int duration, int viewDuration) {
        // Skipped when logged out, when there is no current account, or for videos shorter than 3,
        // such as a duration of 2.
        CurrentInfo mCurrentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if (!CurrentInfoSetting.INSTANCE.isLogin() || mCurrentInfo == null
                || duration < 3) {
            return;
        }
        // The local ignore table gets one row per account, LEARN_VIDEO type and video id after a
        // successful upload. Any row means this video was already reported, so nothing is sent.
        int num = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao()
                .getNum("" + mCurrentInfo.getAccountId(), "LEARN_VIDEO", videoId);
        if (num > 0) {
            XLog.d("数据库存在该条播放记录");
        }

        if (num == 0) {
            HashMap<String, Object> params = new HashMap<>();
            // The reported time is capped at the video length. With a duration of 120, 45 watched
            // sends 45, and 200 watched through replays sends 120.
            params.put("duration", Math.min(duration, viewDuration));
            params.put("videoType", "LEARN_VIDEO");
            RequestBody jsonBody = MyUtil.getRequestBodyObject(params);
            RetrofitManager.getRetrofitManager()
                    .getShortVideoService()
                    .uploadViewDuration(videoId, jsonBody)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                            //上传成功，添加到忽略表
                            long add = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao()
                                    .insert(new VideoIgnoreIds(videoId, "LEARN_VIDEO", "" + mCurrentInfo.getAccountId()));
                            LogUtils.d("上传视频观看时长成功 VideoId："
                                    + videoId + ";viewDuration："
                                    + viewDuration + "秒;Duration："
                                    + duration + "秒  数据库记录："
                                    + add);
                        }
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtils.d("上传视频观看时长失败 VideoId："
                                    + videoId + ";viewDuration："
                                    + viewDuration + "秒;Duration："
                                    + duration + "秒");
                        }
                    });
        }
    }
}
