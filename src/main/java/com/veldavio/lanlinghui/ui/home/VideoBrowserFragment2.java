/*
 * Runs a paged, one-video-per-screen feed: a PagerLayoutManager reports page changes, startPlay
 * moves a single shared SimpleVideoPlayer into the selected page, and a VideoDataFeeder loads
 * pages and details and sends like, favour, follow, view and share requests whose callbacks patch
 * adapter items in place. The follow-status argument picks the empty-list text and whether
 * requests carry type 0 always, or 0 for "VIDEO" items and 1 for the rest. A one-second Timer
 * counts playing seconds, which uploadViewDuration posts once per account, type and video, and a
 * muted second player pre-caches upcoming items. requestData builds everything and registers
 * listeners that onDestroy removes.
 */
package com.veldavio.lanlinghui.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.permissionx.guolindev.PermissionX;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.VideoAdapter2;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.listener.OnVideoOperatorViewClickListener;
import com.veldavio.lanlinghui.base.listener.XLogGSYSampleCallBack;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.home.TaskActivityBean;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.publish.request.RewardRequest;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.PersonalFollowStatusEvent;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ext.LoginObserver;
import com.veldavio.lanlinghui.ext.LoginSubject;
import com.veldavio.lanlinghui.ui.PagerLayoutManager;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.ui.TimeCount;
import com.veldavio.lanlinghui.ui.activitys.TaskActivity;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.IVideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.VideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CoinGiftDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.VideoOperatorView;
import com.veldavio.lanlinghui.ui.home.player.SimpleVideoPlayer;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.CountDownBarUtils;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener2;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.veldavio.lanlinghui.widget.ui.CountDownProgressBar;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.GsonUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @Description: 视频浏览
 */

public class VideoBrowserFragment2 extends LazyLoadFragment implements MyDownloadTaskListener, LoginObserver {

    /**
     * Preload threshold: when fewer than this many items remain from the current page onward, the
     * next page is requested. With 10 items and position 6, 10 - 6 = 4 < 5, so loadData(false)
     * runs. It also caps the core count used in CORE_POOL_SIZE.
     */
    private static final int DEFAULT_PRELOAD_NUMBER = 5;
    /**
     * Read once when the class loads; besides CORE_POOL_SIZE it sets the lower bound of the cover
     * delay in coverDisappear (1000 / CPU_COUNT ms).
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The integer max/min is taken first and only then divided by 1.5f. With 8 cores: min(7, 5) =
     * 5, max(2, 5) = 5, 5 / 1.5 ≈ 3.33. With 2 cores: min(1, 5) = 1, max(2, 1) = 2, 2 / 1.5 ≈
     * 1.33. It is only used as a divisor for the cover-hide delays.
     */
    private static final float CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, DEFAULT_PRELOAD_NUMBER))/1.5f;

    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerViewEmptySupport mListPlayerRecyclerView;
    private VideoAdapter2 mRecyclerViewAdapter;
    private PagerLayoutManager mPagerLayoutManager;
    /**
     * The video the shared player was last set up with. startPlay compares the target page to it
     * with isVideoSame and only resumes when they match; clearCurrentPlayer nulls it so the next
     * startPlay sets the player up again.
     */
    private VideoInfo playingVideoInfo;

    /**
     * A single player for the whole feed, created in processLogic and moved from page container to
     * page container by startPlay; released in clearCurrentPlayer and onDestroyView.
     */
    private SimpleVideoPlayer mCurrentPlayerContainer;        //播放器
    /**
     * Operator view of the page startPlay last bound. It stays null until the first startPlay, so
     * some callbacks check it before calling updateVideoInfo.
     */
    private VideoOperatorView curVideoOperatorView;
    private static final String SHORT_VIDEO = "VIDEO";
    private ImageView ivFullScreen;                          //全屏

    private boolean mFollowStatus; //是否是关注状态

    private boolean isFirstAdd;  //是否是首次添加数据
    private TextView tvNetworkTips; //网络提示文字
    private View emptyLayout;
    private boolean isFullScreen;

    /**
     * Set to !hasMore after every successful load and to true when a load-more returns empty;
     * while true, the page callbacks stop requesting more and show the last-video toast instead.
     */
    private boolean isEnd; //已经加载到最后一页，上拉加载更多是否可用
    /**
     * True between onResume and onPause. Async callbacks (empty loads, downloads) read it to
     * decide whether to show a toast; volatile because it is written on the main thread and read
     * from callbacks.
     */
    private volatile boolean isLife;
    private BaseCommentDialog commentDialog;
    private CoinGiftDialog giftDialog;
    /**
     * shareDialog (type 21) serves the follow feed and "VIDEO" items; shareDialog2 (type 22)
     * serves the rest. onClickShare chooses between them with the same test.
     */
    private ShareDialog shareDialog,shareDialog2;
    private CountDownProgressBar countdownBar;
    /**
     * Index of the page on screen. Nearly every callback reads the adapter item at this index, so
     * it must stay within the list; clearCurrentPlayer resets it to 0.
     */
    private int mCurrentPosition; //当前位置
    /**
     * Makes the non-wifi tip from startPlay appear at most once for this fragment instance.
     */
    private boolean isShowNetworkTips = false;
    private TextView emptyTv;
    private ImageView emptyIv;

    private OrientationUtils mOrientationUtils;

    /**
     * Created in processLogic after the pager listener is attached; pager callbacks only run once
     * items exist, and items only arrive through this feeder, so it is set by then.
     */
    private IVideoDataFeeder videoDataFeeder;
    private static final String VIDEO_BROWSER_FOLLOW_STATUS = "video_browser_follow_status";


    /**
     * The follow flag goes into the arguments Bundle rather than a field so it survives fragment
     * recreation; requestData reads it back.
     */
    public static VideoBrowserFragment2 newInstance(boolean followStatus) {
        Bundle args = new Bundle();
        args.putBoolean(VIDEO_BROWSER_FOLLOW_STATUS, followStatus);
        VideoBrowserFragment2 fragment = new VideoBrowserFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initRootView(final LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Finds the views and wires the countdown bar and the fullscreen button. The shared player
        // and OrientationUtils are not built yet here; showFull relies on processLogic having run
        // before the button is tapped.
        final View view = super.initRootView(inflater, group, bundle);
        mListPlayerRecyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvNetworkTips = view.findViewById(R.id.tvNetworkTips);
        boolean youthMode = CurrentInfoSetting.INSTANCE.isYouthMode();
        youthClose = view.findViewById(R.id.close);
        // The close button is shown only in youth mode; onResume repeats this check because the
        // mode can change while the fragment is paused.
        youthClose.setVisibility(youthMode ? View.VISIBLE : View.GONE);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        view.findViewById(R.id.ivBack).setVisibility(View.GONE);

        emptyTv =  view.findViewById(R.id.emptyTv);
        emptyIv = view.findViewById(R.id.emptyIv);

        countdownBar = (CountDownProgressBar) view.findViewById(R.id.countdownBar);
        // A touch on the countdown bar opens TaskActivity.
        CountDownBarUtils.setOnTouchListener(requireContext(), countdownBar, v -> TaskActivity.start(requireActivity()));
        countdownBar.setOnListener(new CountDownProgressBar.OnListener() {
            @Override
            public void onFinish() {
                // When the countdown finishes, finishActivity(2) is sent. For a Boolean reply,
                // true sets isActivityFinish to false and hides the red pack; false sets
                // isActivityFinish to true, fills the bar to its maximum in the finished state and
                // shows the red pack. A reply that is not a Boolean changes nothing.
                RetrofitManager.getRetrofitManager().getHomeService()
                        .finishActivity(2)
                        .compose(RxSchedulers.handleResult(VideoBrowserFragment2.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                XLog.d("已领取活动【观看视频一分钟】的奖励");
                                if(o != null && o instanceof Boolean){
                                    boolean activityEnd = (boolean)o;
                                    if(activityEnd){
                                        MyApp.getInstance().isActivityFinish = false;
                                    }else{
                                        MyApp.getInstance().isActivityFinish = true;
                                        countdownBar.setState(true);
                                        countdownBar.setCurValue(countdownBar.getMaxValue());
                                    }
                                    countdownBar.showRedPack(!activityEnd);
                                }
                            }
                        });
            }
        });

        ivFullScreen = view.findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(v -> showFull());

        return view;
    }


    private void initVideo() {
        // Needs mCurrentPlayerContainer, so processLogic creates the player before calling this.
        // Auto rotation is off; rotation only happens through showFull and quitFullScreen.
        mOrientationUtils = new OrientationUtils(requireActivity(), mCurrentPlayerContainer, null);
        //关闭自动旋转
        mOrientationUtils.setEnable(false);
        //全屏返回时退出全屏
        mCurrentPlayerContainer.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitFullScreen();
            }
        });
    }


    /**
     * Rotates to landscape with resolveByClick unless getIsLand() already reports 1, then opens
     * the player's window fullscreen and returns the player GSY creates for it. isFullScreen is
     * set first so isFullScreen() reports true at once.
     */
    public GSYBaseVideoPlayer showFull() {
        isFullScreen = true;
        if (mOrientationUtils.getIsLand() != 1) {
            //直接横屏
            mOrientationUtils.resolveByClick();
        }
        return mCurrentPlayerContainer.startWindowFullscreen(requireContext(), true, true);
    }

    /**
     * Undoes showFull in reverse: back to portrait, leave window fullscreen, then hide the bottom
     * progress bar. It is reached from the player's back-from-fullscreen listener set in
     * initVideo.
     */
    public void quitFullScreen() {
        isFullScreen = false;
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        GSYVideoManager.backFromWindowFull(requireActivity());
        mCurrentPlayerContainer.hideBtmProgress();
    }

    @Override
    protected void requestData() {

        // The flag must be read before processLogic, which passes it to the feeder and uses it to
        // pick dialog types.
        if (getArguments() != null) {
            mFollowStatus = getArguments().getBoolean(VIDEO_BROWSER_FOLLOW_STATUS);
        }

        processLogic();

        // Aria, EventBus, the network listener and the login observer are all registered here and
        // removed in onDestroy, so each registration happens once per fragment instance.
        Aria.download(this)
                .register();

        EventBus.getDefault().register(this);

        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        LoginSubject.INSTANCE.addObserver(this);

        // The cache listener only logs; no playback logic depends on it.
        ProxyCacheManager.instance().setCacheAvailableListener((file, url, percentsAvailable) -> {
            XLog.e("PlayerContainer setOnPreparedListener " + url);
        });

        if(mFollowStatus){
            emptyTv.setText(getString(R.string.its_not_about_peoples_news_for_the_time_being_go_and_pay_attention_to_more_people));
            emptyIv.setBackgroundResource(R.mipmap.no_focus);
        }else{
            emptyTv.setText(getString(R.string.no_recommended_video));
            emptyIv.setBackgroundResource(R.mipmap.nostudy);
        }

        // With the activity feature on, activity2's status sets isActivityFinish: "REACHED" gives
        // true, any other status false. videoResume, onPrepared and the state listener read this
        // flag to decide whether the countdown runs.
        if (MyApp.getInstance().isActivity){
            RetrofitManager.getRetrofitManager()
                    .getHomeService().taskActivity()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<TaskActivityBean>() {
                        @Override
                        public void onNext(TaskActivityBean taskActivityBean) {
                            if("REACHED".equals(taskActivityBean.getActivity2().getActivityStatus())){
                                MyApp.getInstance().isActivityFinish = true;
                            }else{
                                MyApp.getInstance().isActivityFinish = false;
                            }
                        }
                    });
        }

    }

    /**
     * Builds the shared player, the pager, the adapter, the feeder with its callbacks, and the
     * share and gift dialogs, then starts the first refresh. The final autoRefresh and
     * loadData(true) must come after the feeder exists, since every later list change arrives
     * through its callbacks.
     */
    private void processLogic() {
        mCurrentPlayerContainer = new SimpleVideoPlayer(getActivity());
        initVideo();
        // The pager is created once and its listener is attached only when it has none, so
        // repeated calls do not stack page callbacks.
        if (mPagerLayoutManager == null) {
            mPagerLayoutManager = new PagerLayoutManager(getContext());
            mPagerLayoutManager.setItemPrefetchEnabled(true);
        }

        if (mPagerLayoutManager.viewPagerListenerIsNull()) {
            mPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener2() {
                @Override
                public void onInitComplete() {
                    // Runs on the first layout. A position of -1 leaves mCurrentPosition as it
                    // was; the same preload threshold and last-item toast as onPageSelected apply,
                    // then the current page starts playing and the watch timer starts.
                    int position = mPagerLayoutManager.findFirstVisibleItemPosition();
                    if (position != -1) {
                        mCurrentPosition = position;
                    }
                    int itemCount = mRecyclerViewAdapter.getItemCount();
                    // No request while a refresh is running or after the last page, so a scroll
                    // near the end cannot issue a duplicate or pointless load.
                    if ((itemCount - position < DEFAULT_PRELOAD_NUMBER) && !swipeRefreshLayout.isRefreshing() && !isEnd) {
                        videoDataFeeder.loadData(false);
                    }
                    if (itemCount == (position + 1) && isEnd) {
                        ToastUtil.showToast(requireActivity().getString(R.string.alivc_player_tip_last_video));
                    }
                    //播放视频
                    startPlay(mCurrentPosition);
                    startTimer();
                }

                // Called for the page being scrolled away from. Its cover is shown again so the
                // next visit does not flash a stale frame, the timer stops, and its watch time is
                // posted; viewDuration is only reset afterwards, in onPageSelected via
                // reStartTimer.
                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    //显示封面图片
                    if (mCurrentPosition == position) {
                        VideoAdapter2.MyViewHolder viewHolder = (VideoAdapter2.MyViewHolder) mListPlayerRecyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder != null) {
                            ImageView previewIv = viewHolder.getCoverView();
                            previewIv.setVisibility(View.VISIBLE);
                        }
                    }
                    stopTimer();

                    VideoInfo videoInfo = mRecyclerViewAdapter.getItem(position);
                    uploadViewDuration(videoInfo.getVideoId(),mCurrentPlayerContainer.getDuration(), viewDuration, videoInfo.getVideoType());
                }

                @Override
                public void onPageSelected(int position, boolean isBottom, View itemView) {
                    // Reselecting the same page is ignored so the player is not set up again and
                    // the timer is not reset.
                    if (mCurrentPosition == position)
                        return;

                    int itemCount = mRecyclerViewAdapter.getItemCount();
                    if ((itemCount == (position + 1)) && isEnd) {
                        ToastUtil.showToast(requireActivity().getString(R.string.alivc_player_tip_last_video));
                    }
                    if ((itemCount - position < DEFAULT_PRELOAD_NUMBER) && !swipeRefreshLayout.isRefreshing() && !isEnd) {
                        videoDataFeeder.loadData(false);
                    }
                    mCurrentPosition = position;
                    //播放视频
                    startPlay(mCurrentPosition);

                    // Details are fetched once per item; the detail callback fills the item so
                    // isLoaded no longer holds for it.
                    VideoInfo info = mRecyclerViewAdapter.getItem(mCurrentPosition);
                    if(!info.isLoaded()){
                        if(mFollowStatus){
                            videoDataFeeder.queryVideoDetail(info.getVideoId(), mCurrentPosition,0 );
                        }else{
                            // Follow feed always sends type 0; otherwise "VIDEO" items send 0 and
                            // all others 1. The same rule recurs in every request below.
                            videoDataFeeder.queryVideoDetail(info.getVideoId(), mCurrentPosition, !SHORT_VIDEO.equals(info.getVideoType()) ? 1 : 0);
                        }
                    }
                    // Resets viewDuration to 0 and starts counting for the new page.
                    reStartTimer();
                }
            });
        }

        // The RecyclerView shows emptyLayout when the adapter is empty.
        mListPlayerRecyclerView.setHasFixedSize(true);
        mListPlayerRecyclerView.setLayoutManager(mPagerLayoutManager);
        mListPlayerRecyclerView.setEmptyView(emptyLayout);
        mRecyclerViewAdapter = new VideoAdapter2(getActivity());
        mListPlayerRecyclerView.setAdapter(mRecyclerViewAdapter);

        // The last video info is saved by the detail callback; if one exists, isFirstAdd is set,
        // and the first load result clears it.
        VideoInfo video = DataSettings.INSTANCE.loadLastVideoInfo();
        if (video != null) {
            isFirstAdd = true;
        }
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                videoDataFeeder.loadData(true);
            }
        });
        // Pull-down reloads from the first page; pull-up appends the next page.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> videoDataFeeder.loadData(false));

        // Starts as type 11; startPlay and the detail callback switch it to 12 for items that are
        // not short videos outside the follow feed.
        commentDialog = new BaseCommentDialog<>(requireActivity(), this, 11);
        commentDialog.setOnCommentListener(new BaseCommentDialog.OnCommentListener() {

            // The comment count may have changed while the dialog was open, so the current item's
            // details are fetched again and the detail callback refreshes the count.
            @Override
            public void onDismiss() {
                //评论数量可能有变化，更新之
                VideoInfo info = mRecyclerViewAdapter.getItem(mCurrentPosition);
                if(mFollowStatus){
                    videoDataFeeder.queryVideoDetail(info.getVideoId(), mCurrentPosition,0);
                }else{
                    videoDataFeeder.queryVideoDetail(info.getVideoId(), mCurrentPosition, !SHORT_VIDEO.equals(info.getVideoType()) ? 1 : 0);
                }
            }
        });

        // Each callback edits the shared adapter list directly and then redraws the operator view
        // only when the changed item is on screen.
        videoDataFeeder = new VideoDataFeeder(this, new VideoDataFeeder.VideoDataCallback() {
                            @Override
                            public void onLoadedVideoDetail(int position, VideoInfo videoInfo, LearnVideo learnVideo) {
                                // Short-video details replace the item and force its type to
                                // SHORT_VIDEO. Other details arrive as a LearnVideo, are copied
                                // into a VideoInfo of type "LEARN_VIDEO", and switch the comment
                                // dialog to type 12 instead of 11. A reply for an index no longer
                                // holding that video is dropped, and only the page on screen
                                // updates the dialog, the saved item and the controls.
                                if (position < 0 || position >= mRecyclerViewAdapter.getData().size()) return;
                                VideoInfo info = mRecyclerViewAdapter.getData().get(position);
                                if (videoInfo != null && !info.equals(videoInfo)) return;
                                if (learnVideo != null && info.getVideoId() != learnVideo.getLearnVideoId()) return;
                                boolean isCurrent = position == mCurrentPosition;

                                //如果关注状态或者短视频类型，更新视频信息
                                if(mFollowStatus || SHORT_VIDEO.equals(info.getVideoType())){
                                    if(videoInfo != null) {
                                        info.updateInfo(videoInfo);
                                        info.setVideoType(SHORT_VIDEO);
                                        if (isCurrent) {
                                            commentDialog.setFromType(11);
                                            commentDialog.setCurrentId(info.getVideoId());
                                            commentDialog.setCommentTotalNum(info.getCommentNum());
                                        }
                                    }
                                }else{
                                    if(learnVideo != null) {
                                        VideoInfo vi = new VideoInfo();
                                        vi.setVideoId(learnVideo.getLearnVideoId());
                                        vi.setAccountId(learnVideo.getAccountId());
                                        vi.setAvatar(learnVideo.getAvatar());
                                        vi.setCommentNum(learnVideo.getCommentNum());
                                        vi.setCoverUrl(learnVideo.getCoverUrl());
                                        vi.setDescription(learnVideo.getVideoAbout());
                                        vi.setLikeNum(learnVideo.getLikeNum());
                                        vi.setFavourNum(learnVideo.getFavourNum());
                                        vi.setFollowStatus(learnVideo.isFollowStatus());
                                        vi.setFavourStatus(learnVideo.isFavourStatus());
                                        vi.setLikeStatus(learnVideo.isLikeStatus());
                                        vi.setNickname(learnVideo.getNickname());
                                        vi.setPublishTime(learnVideo.getCreateTime());
                                        vi.setTranspondNum(learnVideo.getTranspondNum());
                                        vi.setVideoType("LEARN_VIDEO");
                                        vi.setVideoUrl(learnVideo.getVideoUrl());
                                        vi.setViewNum(learnVideo.getViewNum());
                                        vi.setShare(learnVideo.isShare());

                                        info.updateInfo(vi);
                                        if (isCurrent) {
                                            commentDialog.setFromType(12);
                                            commentDialog.setCurrentId(info.getVideoId());
                                            commentDialog.setCommentTotalNum(info.getCommentNum());
                                        }
                                    }
                                }
                                if (!isCurrent || curVideoOperatorView == null) return;
                                // Stored JSON of the current item; loadLastVideoInfo reads it back
                                // when processLogic runs next time.
                                DataSettings.INSTANCE.setLast_video_info(GsonUtil.gToJson(info));
                                curVideoOperatorView.updateVideoInfo(info);
                            }

                            @Override
                            public void onLikeUser(int videoId, int accountId, boolean isLiked) {
                                // Only isLiked == true is handled; the item is located with
                                // indexOf on a VideoInfo built from just the id, so matching rests
                                // on VideoInfo.equals. A miss (-1) changes nothing. Example: liked
                                // with 12 likes becomes not liked with 11.
                                int index = 0;
                                VideoInfo videoInfo;
                                if(isLiked){
                                    videoInfo = new VideoInfo(videoId);
                                    index = mRecyclerViewAdapter.getData().indexOf(videoInfo);
                                }else{
                                    return;
                                }

                                if(index == -1){
                                    return;
                                }
                                videoInfo = mRecyclerViewAdapter.getItem(index);
                                boolean likeStatus = videoInfo.isLikeStatus();
                                videoInfo.setLikeStatus(!likeStatus);
                                // The like status is flipped locally. The new count is one less or
                                // one more than the liked item's own count.
                                videoInfo.setLikeNum(likeStatus ? videoInfo.getLikeNum()-1 : videoInfo.getLikeNum()+1);
                                if(index == mCurrentPosition){
                                    curVideoOperatorView.updateVideoInfo(videoInfo);
                                }
                            }

                            // Unlike the like path, the status is taken from the server value
                            // rather than flipped, and the count follows it: 7 favours with
                            // isServerFavoured true gives 8, with false gives 6.
                            @Override
                            public void onFavourUser(int videoId, int accountId, boolean isFavoured, boolean isServerFavoured) {
                                int index = 0;
                                VideoInfo videoInfo;
                                if(isFavoured){
                                    videoInfo = new VideoInfo(videoId);
                                    index = mRecyclerViewAdapter.getData().indexOf(videoInfo);
                                }else{
                                    return;
                                }
                                if(index == -1){
                                    return;
                                }

                                videoInfo = mRecyclerViewAdapter.getItem(index);
                                videoInfo.setFavourStatus(isServerFavoured);
                                int favourNum =  videoInfo.getFavourNum();
                                favourNum = isServerFavoured ? favourNum+1 : favourNum-1;
                                videoInfo.setFavourNum(favourNum);
                                if(index == mCurrentPosition){
                                    curVideoOperatorView.updateVideoInfo(videoInfo);
                                }

                            }

                            // Marks every item by that account as followed, not only the current
                            // one, so pages further down already show the new state; only a
                            // successful follow changes anything.
                            @Override
                            public void onFocusUser(int accountId, boolean isFocused) {
                                if(isFocused){
                                    for(VideoInfo info : mRecyclerViewAdapter.getData()){
                                        if(info.getAccountId() == accountId){
                                            info.setFollowStatus(true);
                                        }
                                    }
                                    VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                                    curVideoOperatorView.updateVideoInfo(videoInfo);
                                }
                            }

                            // Any completed load clears isFirstAdd, and isEnd follows hasMore, so
                            // a page with hasMore false stops further loads until the next
                            // refresh.
                            @Override
                            public void onLoadedDataSuccess(boolean isRefresh, boolean hasMore, List<VideoInfo> data) {
                                if (isFirstAdd) {
                                    isFirstAdd = false;
                                }

                                isEnd = !hasMore;

                                if (isRefresh) {
                                    // Only when the first page is on screen and the new first item
                                    // is the same video (id and URL) is item 0 kept, so the
                                    // playing player and its view holder are not torn down by the
                                    // refresh.
                                    if(mCurrentPosition == 0){
                                        boolean matched = false;
                                        VideoInfo videoInfo = data.get(0);
                                        List<VideoInfo> curData = mRecyclerViewAdapter.getData();
                                        if(curData.size() > 0) {
                                            VideoInfo videoInfo0 = curData.get(0);
                                            matched = isVideoSame(videoInfo, videoInfo0);
                                        }

                                        if(matched){
                                            //保留列表第一项，将剩下所有的刷新
                                            int removedCount = curData.size() - 1;
                                            // Everything after item 0 is removed in one range
                                            // notification. With 10 old items, removedCount is 9.
                                            curData.subList(1, curData.size()).clear();
                                            mRecyclerViewAdapter.notifyItemRangeRemoved(1, removedCount);
                                            // New items from index 1 on are appended one by one;
                                            // each lands at index i because the list holds exactly
                                            // i items before the add. With 10 new items, indices 1
                                            // to 9 are inserted.
                                            for(int i = 0; i < data.size(); i++){
                                                if(i !=0) {
                                                    curData.add(data.get(i));
                                                    int finalI = i;
                                                    mRecyclerViewAdapter.notifyItemInserted(finalI);
                                                }
                                            }
                                        }else{
                                            mRecyclerViewAdapter.setList(data);
                                        }
                                    }else{
                                        mRecyclerViewAdapter.setList(data);
                                    }
                                } else {
                                    mRecyclerViewAdapter.addData(data);
                                }
                                updateRefresh(isRefresh, true);

                                swipeRefreshLayout.setEnableLoadMore(hasMore);
                                // After a refresh the first item's details are requested at index
                                // 0, using the same type rule as elsewhere.
                                if (isRefresh) {
                                    if(mFollowStatus){
                                        videoDataFeeder.queryVideoDetail(data.get(0).getVideoId(),0,0);
                                    }else{
                                        videoDataFeeder.queryVideoDetail(data.get(0).getVideoId(),0, !SHORT_VIDEO.equals(data.get(0).getVideoType()) ? 1 : 0);
                                    }
                                }
                            }

                            // An empty refresh clears the list; an empty load-more only marks the
                            // end. Toasts show only while isLife is true, with wording chosen by
                            // refresh and follow mode.
                            @Override
                            public void onLoadedDataEmpty(boolean isRefresh) {

                                if (isRefresh) {
                                    mRecyclerViewAdapter.getData().clear();
                                    mRecyclerViewAdapter.notifyDataSetChanged();
                                }
                                if (!isRefresh) {
                                    isEnd = true;
                                }

                                updateRefresh(isRefresh, true);
                                if(isRefresh && isLife) {
                                    if(mFollowStatus){
                                        ToastUtil.showToast(getString(R.string.no_recommended_video_));
                                    }else{
                                        ToastUtil.showToast(getString(R.string.no_recommended_video));
                                    }
                                }else if(isLife){
                                    ToastUtil.showToast(getString(R.string.no_video_data));
                                }
                            }

                            // An error code "100106" or an HTTP 401 or 403 logs the user out and
                            // opens the login screen; every other failure goes to onError. The
                            // spinner is ended with ok = false first in all cases.
                            @Override
                            public void onLoadedDataFail(Throwable throwable, boolean isRefresh) {
                                if (isFirstAdd) {
                                    isFirstAdd = false;
                                }
                                updateRefresh(isRefresh, false);
                                if (throwable instanceof BaseThrowable) {
                                    if (TextUtils.equals(((BaseThrowable) throwable).getErrorCode(), "100106")) {
                                        MyApp.getInstance().logout();
                                        VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment2.this);
                                    } else {
                                        onError(throwable);
                                    }
                                    return;
                                }

                                if(throwable instanceof HttpException){
                                    int code = ((HttpException) throwable).code();
                                    if((code == 401 || code == 403)){
                                        MyApp.getInstance().logout();
                                        VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment2.this);
                                    }else{
                                        onError(throwable);
                                    }
                                    return;
                                }
                                onError(throwable);
                            }

                            // Adds one to the current item's forward count locally and redraws the
                            // current operator view.
                            @Override
                            public void onShareSuccess() {
                                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                                int transpondNum = mRecyclerViewAdapter.getItem(mCurrentPosition).getTranspondNum();
                                mRecyclerViewAdapter.getItem(mCurrentPosition).setTranspondNum(transpondNum + 1);
                                curVideoOperatorView.updateVideoInfo(videoInfo);
                            }

                            // The spinner is ended and the login screen opened with this fragment
                            // passed along.
                            @Override
                            public void noLogin(boolean isRefresh) {
                                updateRefresh(isRefresh, false);
                                VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment2.this);
                            }

                            // Ends the refresh or load-more indicator with ok = false.
                            @Override
                            public void onRequesting(boolean isRefresh) {
                                updateRefresh(isRefresh, false);
                            }
                        });
        // Settings must precede the first load: follow mode decides the request, and pages hold 10
        // items. autoRefresh shows the spinner; loadData(true) sends the actual request.
        videoDataFeeder.setFollowStatus(mFollowStatus);
        videoDataFeeder.setPageSize(10);
        swipeRefreshLayout.autoRefresh();
        videoDataFeeder.loadData(true);

        shareDialog = new ShareDialog(requireActivity(), 21);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {

            @Override
            public void onClick(OperatorItem item) {
                // Acts on the item on screen when the option is tapped.
                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                if(OperatorItem.SAVE == item){
                    // Aria refuses a download without the storage permission: it is asked for first
                    if (!PermissionX.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Storage permission is requested first; once granted, onClick runs again
                        // with the same item and now passes this check.
                        PermissionX.init(VideoBrowserFragment2.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) onClick(item);
                                });
                        return;
                    }
                    String path = PublishBitmapUtils.getFileRoot(requireContext()) + "/Download";
                    // The file name is everything after the URL's last '/': a URL ending in
                    // "/a/clip.mp4" gives "clip.mp4". A URL with no '/' gives the whole URL.
                    String filename = videoInfo.getVideoUrl().substring(videoInfo.getVideoUrl().lastIndexOf("/") + 1);

                    File file = new File(path);
                    if (!file.exists()) {
                        XLog.e(file.mkdirs());
                    }
                    String fullPath = path+"/"+filename;
                    File file2 = new File(fullPath);
                    // An existing file with that name is deleted so the download writes a new file
                    // at the same path.
                    if(file2.isFile() && file2.exists()){
                        XLog.e(file2.delete());
                    }

                    // Download progress comes back through onTaskComplete or onTaskFail, which
                    // hide the loading view shown just below.
                    Aria.download(this)
                            .load(videoInfo.getVideoUrl())
                            .setFilePath(fullPath)
                            .create();

                    showLoading(getString(R.string.start_downloading_video_in_background),true);

                }else if(OperatorItem.REPORT == item){
                    ChooseReportTypeActivity.startVideo(requireActivity(), mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId());
                }else if(OperatorItem.FRIEND == item){
                    ShortVideoShareActivity.start(VideoBrowserFragment2.this, videoInfo.getVideoId(),!SHORT_VIDEO.equals(videoInfo.getVideoType()) ? 1 : 0);
                }else{
                    // isShare marks this share as started here, so only its result, through
                    // WxShareEvent or iuiListener, adds to the share count.
                    isShare = true;
                    ShareUtils.shareVideo((MainActivity) requireActivity(), item, videoInfo, iuiListener);
                }
            }
        });

        // Same flow as shareDialog, except that reports go to startLearnVideo and sharing to other
        // apps is allowed only when the item's isShare() is true.
        shareDialog2 = new ShareDialog(requireActivity(), 22);
        shareDialog2.setOperatorListener(new ShareDialog.OperatorListener() {

            @Override
            public void onClick(OperatorItem item) {
                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                if(OperatorItem.SAVE == item){
                    // Aria refuses a download without the storage permission: it is asked for first
                    if (!PermissionX.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionX.init(VideoBrowserFragment2.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) onClick(item);
                                });
                        return;
                    }
                    String path = PublishBitmapUtils.getFileRoot(requireContext()) + "/Download";
                    String filename = videoInfo.getVideoUrl().substring(videoInfo.getVideoUrl().lastIndexOf("/") + 1);

                    File file = new File(path);
                    if (!file.exists()) {
                        XLog.e(file.mkdirs());
                    }
                    String fullPath = path+"/"+filename;
                    File file2 = new File(fullPath);
                    if(file2.isFile() && file2.exists()){
                        XLog.e(file2.delete());
                    }

                    Aria.download(this)
                            .load(videoInfo.getVideoUrl())
                            .setFilePath(fullPath)
                            .create();

                    showLoading(getString(R.string.start_downloading_video_in_background), true);
                }else if(OperatorItem.REPORT == item){
                    ChooseReportTypeActivity.startLearnVideo(requireActivity(), mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId());
                }else if(OperatorItem.FRIEND == item){
                    ShortVideoShareActivity.start(VideoBrowserFragment2.this, videoInfo.getVideoId(), !SHORT_VIDEO.equals(videoInfo.getVideoType()) ? 1 : 0);
                }else if(videoInfo.isShare()){
                    isShare = true;
                    // The VideoInfo is converted to a LearnVideo by a JSON round trip, which
                    // copies fields with matching names; the id is then set explicitly through
                    // setLearnVideoId.
                    LearnVideo video = GsonUtils.fromJson(GsonUtil.gToJson(videoInfo), LearnVideo.class);
                    video.setLearnVideoId(videoInfo.getVideoId());
                    ShareUtils.shareLearnVideo((MainActivity) requireActivity(), item, video, iuiListener);
                }else{
                    ToastUtil.showToast(getString(R.string.the_work_is_not_allowed_to_be_shared));
                }
            }
        });

        giftDialog = new CoinGiftDialog<>(requireActivity(),this);
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {
            @Override
            public void onGiveGoldenBean(int goldenBean) {
                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                // The reward goes to the current video's author with the chosen amount; success
                // and failure each end in a toast.
                RewardRequest request = new RewardRequest(goldenBean, videoInfo.getAccountId());
                RetrofitManager.getRetrofitManager().getMoneyService().rewardVideo(videoInfo.getVideoId(), request)
                        .compose(RxSchedulers.handleResult(VideoBrowserFragment2.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                ToastUtil.showToast(getString(R.string.reward_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.showToast(getString(R.string.reward_failed));
                            }
                        });
            }

            @Override
            public void onRecharge() {
                // Recharging only shows a toast when the account is frozen; in any other case
                // nothing happens here.
                if(CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                }
            }
        });
    }

    /**
     * Shows the tip and hides it again 5000 ms later.
     */
    private void showNetworkTips(){
        tvNetworkTips.setVisibility(View.VISIBLE);
        tvNetworkTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNetworkTips.setVisibility(View.GONE);
            }
        },5000);
    }

    private final NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // The tip is only for connections that are neither wifi nor none.
            if(NetworkUtils.NetworkType.NETWORK_WIFI == networkType || NetworkUtils.NetworkType.NETWORK_NO == networkType){
                return;
            }
            showNetworkTips();
        }
    };

    /**
     * Pending second pause from onPause; onResume disposes it.
     */
    private Disposable videoPauseDisposable;

    @Override
    public void onResume() {
        isLife = true;
        // Cancels a pause still pending from onPause so it cannot stop the video that is about to
        // resume.
        if(videoPauseDisposable != null && !videoPauseDisposable.isDisposed()){
            videoPauseDisposable.dispose();
        }
        super.onResume();
        // An empty list clears the player instead of resuming it.
        videoResume();
        boolean youthMode = CurrentInfoSetting.INSTANCE.isYouthMode();
        youthClose.setVisibility(youthMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private volatile boolean isShare;

    @Override
    public void onStop() {
        super.onStop();
        XLog.e("VideoBrowserFragment2 onStop");
        stopTimer();

        // Posts the current item's watch time when the fragment stops; the guard avoids reading an
        // item from an empty list.
        if (mRecyclerViewAdapter != null && mRecyclerViewAdapter.getData().size() > 0) {
            VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
            uploadViewDuration(videoInfo.getVideoId(),mCurrentPlayerContainer.getDuration(), viewDuration, videoInfo.getVideoType());
        }
    }

    @Override
    public void onPause() {
        isLife = false;
        super.onPause();
        // isLife is cleared before pausing so async callbacks stop showing toasts. A second pause
        // is scheduled 300 ms later and is dropped by onResume if the fragment comes back first.
        videoPause();
        //300ms 后再暂停一次
        videoPauseDisposable = Flowable.timer(300, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.rxFSchedulerHelper())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        videoPause();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both the shared player and the preload player when the view goes away.
        if(mCurrentPlayerContainer != null){
            mCurrentPlayerContainer.release();
        }

        if (preMediaPlayer != null) {
            preMediaPlayer.release();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses the registrations made in requestData.
        Aria.download(this)
                .unRegister();
        LoginSubject.INSTANCE.deleteObserver(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateCurrentAccountIdEvent updateCurrentAccountIdEvent) {
        // The event is checked against this list's uuid, so a negative account id only clears this
        // fragment's player and not another list's.
        String uuid = updateCurrentAccountIdEvent.getUuid();
        int currentAccountId = updateCurrentAccountIdEvent.getUpdateCurrentAccountId();
        if (TextUtils.equals(mListPlayerRecyclerView.getUuid(), uuid)
                && currentAccountId < 0) {
            clearCurrentPlayer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 2001 with result code 1, shows the forward-success popup.
        if (requestCode == 2001) {
            if (resultCode == 1) {
                new XPopup.Builder(requireActivity())
                        .hasShadowBg(false)
                        .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success)).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WxShareEvent wxShareEvent) {
        // Only acts on a share started here (isShare), clears the flag so the event is handled
        // once, and counts a share only when errCode is 0.
        if(isShare) {
            isShare = false;
            BaseResp resp = (BaseResp) wxShareEvent.getBean();
            if (resp.errCode == 0) {
                if(mFollowStatus){
                    videoDataFeeder.accumulateVideoShare(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),0);
                }else{
                    videoDataFeeder.accumulateVideoShare(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),SHORT_VIDEO.equals(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoType()) ? 0 : 1);
                }
            }
        }
    }

    /**
     * Same consume-once isShare rule as the WxShareEvent handler; only onComplete adds to the
     * share count.
     */
    private final IUiListener iuiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if(isShare){
                ToastUtil.showToast(getString(R.string.qq_share_success));
                isShare = false;
                if(mFollowStatus){
                    videoDataFeeder.accumulateVideoShare(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),0);
                }else{
                    videoDataFeeder.accumulateVideoShare(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),SHORT_VIDEO.equals(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoType()) ? 0 : 1);
                }
            }
        }

        @Override
        public void onError(UiError uError) {
            if(isShare) {
                isShare = false;
                // The error message is passed to the base fragment's error handling.
                VideoBrowserFragment2.super.onError(new Throwable(uError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if(isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        @Override
        public void onWarning(int value) {
            // A warning is handled the same as a cancel: the flag is cleared and the cancel toast
            // shown.
            if(isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    private View youthClose;
    /**
     * The close button exists only in youth mode and opens YouthModeActivity.
     */
    @OnClick(R.id.close)
    @ClickLimit
    public void onViewClicked() {
        YouthModeActivity.start(requireActivity(),this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteVideoEvent deleteVideoEvent) {
        // Each id is wrapped in a VideoInfo and removed, relying on VideoInfo.equals to find the
        // item; one full redraw follows all removals.
        List<Integer> videoIdList = deleteVideoEvent.getVideoIdList();
        VideoInfo videoInfo;
        if (videoIdList != null && videoIdList.size() > 0) {
            for (int i = 0; i < videoIdList.size(); i++) {
                Integer integer = videoIdList.get(i);
                videoInfo = new VideoInfo(integer);
                mRecyclerViewAdapter.remove(videoInfo);
            }
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the follow state to every item of that account, then redraws the current page when
     * the position is in range and an operator view is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalFollowStatusEvent event) {
        int accountId = event.getAccountId();
        boolean isFollowed = event.isFollowStatus();

        for(VideoInfo info : mRecyclerViewAdapter.getData()){
            if(info.getAccountId() == accountId){
                info.setFollowStatus(isFollowed);
            }
        }

        if (mCurrentPosition >= mRecyclerViewAdapter.getData().size() || curVideoOperatorView == null) return;
        VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
        curVideoOperatorView.updateVideoInfo(videoInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventBean eventBean) {
        // An event with code 122 shows the same forward-success popup as the 2001 result.
        if (eventBean.getCode() == 122) {
            new XPopup.Builder(requireActivity())
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success)).show();
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds counted while the player is PLAYING, written by the Timer thread and reset by
     * reStartTimer on page change.
     */
    private int viewDuration = 0;

    /**
     * Resumes a paused player with onVideoResume; any other state restarts through startPlayLogic.
     * The countdown only runs when logged in, the activity is on and not yet finished.
     */
    public void videoResume() {
        XLog.e("VideoBrowserFragment2  videoResume");
        if(mRecyclerViewAdapter.getData().size() == 0){
            clearCurrentPlayer();
        }else if(mCurrentPlayerContainer != null) {
            startTimer();
            if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish){
                countdownBar.start();
            }
            if (mCurrentPlayerContainer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                mCurrentPlayerContainer.onVideoResume(false);
            }else{
                mCurrentPlayerContainer.startPlayLogic();
            }
            if(curVideoOperatorView != null) {
                curVideoOperatorView.showPlayIcon(false);
            }
        }
    }

    /**
     * Only acts when the player is in a playing state, so the second pause from onPause does
     * nothing if the first one already took effect.
     */
    public void videoPause() {
        XLog.e("VideoBrowserFragment2 videoPause");
        if (mCurrentPlayerContainer != null && mCurrentPlayerContainer.isInPlayingState()) {
            mCurrentPlayerContainer.onVideoPause();
            stopTimer();
            if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity){
                countdownBar.stop();
            }
        }
    }

    /**
     * Returns -1 for an empty URL or before the adapter exists; otherwise scans the list from the
     * start and stops at the first item whose URL is equal.
     */
    private int urlToPosition(String playUrl){

        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }

        if(mRecyclerViewAdapter == null){
            return -1;
        }

        List<VideoInfo> list = mRecyclerViewAdapter.getData();
        int index = 0;
        for(int i = 0; i < list.size(); i++){
            VideoInfo vi = list.get(i);
            if(TextUtils.equals(vi.getVideoUrl(), playUrl)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Runs the delayed cover-hide tasks from coverDisappear on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The single muted preload player; loadNext releases the previous one before creating another,
     * and onDestroyView releases the last.
     */
    private IMediaPlayer preMediaPlayer;

    /**
     * Plays the item at position in its page, moving the shared player there. The view holder must
     * already be laid out; otherwise nothing happens and the next page callback tries again.
     */
    private void startPlay(int position) {
        if (position < 0) {
            return;
        }

        if(position > mRecyclerViewAdapter.getData().size()) {
            return;
        }

        final VideoInfo videoInfo = mRecyclerViewAdapter.getItem(position);
        final VideoAdapter2.MyViewHolder mViewHolder = (VideoAdapter2.MyViewHolder) mListPlayerRecyclerView.findViewHolderForLayoutPosition(position);

        if (mViewHolder == null) {
            return;
        }

        final ViewGroup containerView = mViewHolder.getContainerView();
        final ImageView ivCover = mViewHolder.getCoverView();
        curVideoOperatorView = mViewHolder.getOperatorView();

        // Same video as already set up: hide the cover and resume if paused, without calling
        // setUp, so playback continues where it was.
        if (isVideoSame(videoInfo, playingVideoInfo)) {
            ivCover.setVisibility(View.GONE);
            curVideoOperatorView.showPlayIcon(false);
            if(mCurrentPlayerContainer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                mCurrentPlayerContainer.onVideoResume(false);
            }
            return;
        }

        playingVideoInfo = videoInfo;
        // The player must be detached from its previous page before addView, since a view can have
        // only one parent.
        ViewParent parent = mCurrentPlayerContainer.getParent();
        if (parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mCurrentPlayerContainer);
        }

        // Index 0 places the player beneath the page's other children, such as the cover and the
        // operator view.
        containerView.addView(mCurrentPlayerContainer, 0);

        // The event carries this list's uuid and the new author's account id; a negative id coming
        // back clears the player in onMessageEvent.
        EventBus.getDefault().post(new UpdateCurrentAccountIdEvent(mListPlayerRecyclerView.getUuid(), videoInfo.getAccountId()));

        curVideoOperatorView.updateVideoInfo(videoInfo);
        curVideoOperatorView.showPlayIcon(false);
        setOperatorViewListener(curVideoOperatorView);

        // Type 11 for the follow feed and "VIDEO" items, 12 for the rest, matching the detail
        // callback.
        commentDialog.setFromType(mFollowStatus || SHORT_VIDEO.equals(videoInfo.getVideoType()) ? 11 : 12);
        commentDialog.setCurrentId(videoInfo.getVideoId());
        commentDialog.setCommentTotalNum(videoInfo.getCommentNum());


        ivCover.setVisibility(View.VISIBLE);

        mCurrentPlayerContainer.setUp(videoInfo.getVideoUrl(), true, "");
        mCurrentPlayerContainer.setThumbImageView(ivCover);
        // The player is set up in any case, but starts only when MainActivity reports that video
        // is showing.
        if (((MainActivity)requireActivity()).isVideo()) {
            mCurrentPlayerContainer.startPlayLogic();
        }

        //首帧回调
        mCurrentPlayerContainer.setVideoSurfaceListener(new SimpleVideoPlayer.VideoSurfaceListener() {
            @Override
            public void onFirstFrame() {
                coverDisappear(position, videoInfo, ivCover, true);
            }

            @Override
            public void onSurfaceChange() {
            }

        });

        mCurrentPlayerContainer.setVideoAllCallBack(new XLogGSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);

                TimeCount.print();
                // Duration is only known once prepared, so the operator view gets it here.
                mViewHolder.getOperatorView().setVideoDuration(mCurrentPlayerContainer.getDuration());

                VideoInfo info = mRecyclerViewAdapter.getItem(position);
                // The fullscreen button shows for items that are not "VIDEO", using the item at
                // mCurrentPosition.
                if(SHORT_VIDEO.equals(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoType())){
                    ivFullScreen.setVisibility(View.GONE);
                }else{
                    ivFullScreen.setVisibility(View.VISIBLE);
                }

                //尝试预缓存
                loadNext(position);

                // The countdown is shown only when logged in with the activity on; a finished
                // activity shows a full bar in the finished state, otherwise it starts counting.
                if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity){
                    CountDownBarUtils.setLayoutParams(requireContext(), countdownBar, 180);
                    countdownBar.setVisibility(View.VISIBLE);
                    if(MyApp.getInstance().isActivityFinish){
                        countdownBar.setState(true);
                        countdownBar.setCurValue(countdownBar.getMaxValue());
                    }else {
                        countdownBar.setState(false);
                        countdownBar.start();
                    }
                }else{
                    countdownBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
            }
        });

        // Each PLAYING state hides the cover and starts the timer; the countdown restarts only
        // when its state is 2. Every other state stops both.
        mCurrentPlayerContainer.setGSYStateUiListener(state -> {
            switch (state) {
                case GSYVideoPlayer.CURRENT_STATE_PLAYING:
                    coverDisappear(position, videoInfo, ivCover, false);
                    if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish){
                        if(countdownBar.getState() == 2){
                            countdownBar.start();
                        }
                    }
                    startTimer();
                    break;

                default:
                    if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish) {
                        countdownBar.stop();
                    }
                    stopTimer();
            }

        });

        // The progress listener treats a drop in progress as the end of a loop: the watch time is
        // posted and the countdown stopped. lastProgress starts at 0 for each new video.
        lastProgress = 0;
        mCurrentPlayerContainer.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            curVideoOperatorView.setVideoProgressBar(progress);
            if(lastProgress > progress){
                XLog.d("播放完成！");
                if (mRecyclerViewAdapter != null && mRecyclerViewAdapter.getData().size() > 0) {
                    VideoInfo videoInfo1 = mRecyclerViewAdapter.getItem(mCurrentPosition);
                    uploadViewDuration(videoInfo1.getVideoId(),mCurrentPlayerContainer.getDuration(), viewDuration, videoInfo1.getVideoType());
                    if(CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {
                        countdownBar.stop();
                        countdownBar.setState(true);
                    }
                }
                lastProgress = 0;
            }else{
                lastProgress = progress;
            }
        });

        // The tip is posted 500 ms later so it appears after the page settles; isShowNetworkTips
        // keeps it to once.
        if(!isShowNetworkTips && NetworkUtils.NetworkType.NETWORK_WIFI != NetworkUtils.getNetworkType()){
            isShowNetworkTips = true;
            tvNetworkTips.postDelayed(this::showNetworkTips, 500);
        }
    }

    /**
     * Hides the cover after a delay and then counts a view. Position 0 starts from 1000 ms; other
     * positions start from a per-SDK table (for example 860 ms on SDK 28, 800 beyond 30).
     */
    private void coverDisappear(int position, VideoInfo videoInfo, ImageView ivCover, boolean fromStartLogic) {
        float delay;
        if (0 == position) {
            delay = 1000;
        } else { //根据系统版本调整
            switch (Build.VERSION.SDK_INT) {
                case 21:
                    delay = 1000;
                    break;
                case 22:
                    delay = 980;
                    break;
                case 23:
                    delay = 960;
                    break;
                case 24:
                    delay = 940;
                    break;
                case 25:
                    delay = 920;
                    break;
                case 26:
                    delay = 900;
                    break;
                case 27:
                    delay = 880;
                    break;
                case 28:
                    delay = 860;
                    break;
                case 29:
                    delay = 840;
                    break;
                case 30:
                    delay = 820;
                    break;
                default:
                    delay = 800;
                    break;
            }

            //已缓存时调整延迟
            if(ProxyCacheManager.instance().cachePreview(MyApp.getInstance(), null, videoInfo.getVideoUrl())){
                // A cached video shortens the delay: 860 / 3.33 × 2 ≈ 516 ms with 8 cores.
                delay = 2*(delay/CORE_POOL_SIZE);
            }
        }

        float videoViewDelay = 1000;
        // From the first frame the delay is divided again: 516 / 3.33 ≈ 155 ms, above the floor of
        // 1000 / 8 = 125 ms. From the PLAYING state it stays 516 ms.
        delay = Math.max(fromStartLogic ? (delay/CORE_POOL_SIZE) : delay, videoViewDelay/CPU_COUNT);
        XLog.e("delayMillis : " + delay);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //数据已清空
                if(mRecyclerViewAdapter.getData().size() == 0){
                    return;
                }

                //当前位置已越界
                if(mCurrentPosition >= mRecyclerViewAdapter.getData().size())
                    return;

                ivCover.setVisibility(View.GONE);
                // The view is counted for the item at mCurrentPosition when the task runs, which
                // may differ from the position passed in.
                if(mFollowStatus){
                    videoDataFeeder.accumulateVideoView(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),0);
                }else{
                    videoDataFeeder.accumulateVideoView(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoId(),SHORT_VIDEO.equals(mRecyclerViewAdapter.getItem(mCurrentPosition).getVideoType()) ? 0 : 1);
                }
            }
        }, (long)delay);
    }

    private int lastProgress;

    /**
     * Null on either side counts as different; otherwise both the id and the URL must match.
     */
    private boolean isVideoSame(VideoInfo v1, VideoInfo v2) {
        if (v1 == null)
            return false;
        if (v2 == null)
            return false;

        return (v1.getVideoId() == v2.getVideoId())
                && TextUtils.equals(v1.getVideoUrl(), v2.getVideoUrl());
    }

    /**
     * Pre-caches items after the one playing, one at a time. Each prepare recurses to the next
     * item until the position is more than 5 past the current one, the list ends, or the next item
     * is already cached. With current page 2, items 3 to 8 at most are prepared.
     */
    private void loadNext(int position){
        int curPosition = mCurrentPosition;
        if(position - curPosition > 5){
            return;
        }

        if (position < mRecyclerViewAdapter.getData().size() - 1) {

            VideoInfo info = mRecyclerViewAdapter.getItem(position + 1);

            // An item the proxy cache already holds is not fetched again, and the chain stops
            // there.
            if(ProxyCacheManager.instance().cachePreview(MyApp.getInstance(), null, info.getVideoUrl())){
                return;
            }

            if (preMediaPlayer != null) {
                preMediaPlayer.release();
            }
            // The cache proxy is attached to this player so preparing it fills the cache that the
            // shared player reads later.
            preMediaPlayer = new IjkExo2MediaPlayer(requireContext());

            ProxyCacheManager.instance().doCacheLogic(
                    MyApp.getInstance().getApplicationContext(),
                    preMediaPlayer,
                    info.getVideoUrl(),
                    new HashMap<>(),
                    null);
            // Muted so preparing the next item never makes sound.
            preMediaPlayer.setVolume(0, 0);

            preMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    XLog.e("PlayerContainer setOnPreparedListener " + position);
                    //递归
                    loadNext(position + 1);

                }
            });

            preMediaPlayer.prepareAsync();
        }
    }

    /**
     * Binds the page's operator view to actions on the item at mCurrentPosition; startPlay calls
     * this each time a new video is set up.
     */
    private void setOperatorViewListener(VideoOperatorView controllerView) {
        controllerView.setClickListener(new OnVideoOperatorViewClickListener() {
            @Override
            public void onLogin() {
                VerificationCodeLoginActivity.start(requireActivity());
            }

            @Override
            public void onClickGift() {
                new XPopup.Builder(getContext())
                        .asCustom(giftDialog)
                        .show();
            }

            @Override
            public void onClickUserAvatar() {
                VideoInfo info = mRecyclerViewAdapter.getItem(mCurrentPosition);
                int accountId = info.getAccountId();
                PersonalCenterActivity.start(requireActivity(), accountId);
            }

            @Override
            public void onClickFocus() {
                int accountId = mRecyclerViewAdapter.getItem(mCurrentPosition).getAccountId();
                videoDataFeeder.followUser(accountId, true);
            }

            @Override
            public void onClickShare() {
                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                if(mFollowStatus || SHORT_VIDEO.equals(videoInfo.getVideoType())) {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .asCustom(shareDialog).show();
                }else{
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .asCustom(shareDialog2).show();
                }
            }

            @Override
            public void onClickComment() {
                new XPopup.Builder(getContext())
                        .moveUpToKeyboard(false)
                        .autoOpenSoftInput(true)
                        .enableDrag(true)
                        .hasShadowBg(false)
                        .isDestroyOnDismiss(false)
                        .asCustom(commentDialog)
                        .show();
            }

            @Override
            public void onClickFavorite() {

                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                // The current status is sent, and onLikeUser flips it when the request succeeds.
                boolean likeStatus = videoInfo.isLikeStatus();

                if(mFollowStatus){
                    videoDataFeeder.likeVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), likeStatus, 0);
                }else{
                    videoDataFeeder.likeVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), likeStatus,
                            SHORT_VIDEO.equals(videoInfo.getVideoType()) ? 0 : 1);
                }
            }

            @Override
            public void onClickGive() {
                VideoInfo videoInfo = mRecyclerViewAdapter.getItem(mCurrentPosition);
                // The current favour status is sent; onFavourUser then applies the server's value.
                boolean favourStatus = videoInfo.isFavourStatus();
                if(mFollowStatus){
                    videoDataFeeder.favourVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), favourStatus, 0);
                }else{
                    videoDataFeeder.favourVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), favourStatus,
                            SHORT_VIDEO.equals(videoInfo.getVideoType()) ? 0 : 1);
                }
            }

            @Override
            public void onSingleClick() {
                // Toggles between pause and resume, keeping the play icon in step.
                if (mCurrentPlayerContainer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    // 暂停
                    mCurrentPlayerContainer.getCurrentPlayer().onVideoPause();
                    controllerView.showPlayIcon(true);
                } else {
                    // 重新播放
                    mCurrentPlayerContainer.getCurrentPlayer().onVideoResume(false);
                    controllerView.showPlayIcon(false);
                }
            }

            @Override
            public void seekVideo(int progress) {
                // progress is a percentage of the duration: 25 with a 40000 ms video seeks to
                // 10000 ms. lastProgress is reset so a backward seek is not taken as the end of a
                // loop.
                long duration = mCurrentPlayerContainer.getDuration();
                lastProgress = 0;
                mCurrentPlayerContainer.seekTo(progress * duration / 100L);
            }
        });
    }

    /**
     * The loading view always closes; the failure toast shows only while the fragment is resumed.
     */
    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        hideLoading();
        if(isLife){
            ToastUtil.showToast(getString(R.string.video_download_failed));
        }

    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // The file is saved to the gallery only while isLife is true; the loading view closes
        // either way.
        hideLoading();
        if(isLife) {
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0L);
            ToastUtil.showToast(getString(R.string.download_success));
        }
    }


    /**
     * Ends the matching indicator: refresh for isRefresh, otherwise load-more; ok marks success or
     * failure.
     */
    private void updateRefresh(boolean isRefresh, boolean ok) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(ok);
        } else {
            swipeRefreshLayout.finishLoadMore(ok);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_browser_fragment_video_main2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
    }

    /**
     * On a login change the player and list are cleared, then the request is reset and reloaded
     * from the first page.
     */
    @Override
    public void update(boolean onlyLoadMineVideo) {
        clearCurrentPlayer();
        mRecyclerViewAdapter.getData().clear();
        mRecyclerViewAdapter.notifyDataSetChanged();
        videoDataFeeder.setRequest();
        videoDataFeeder.loadData(true);
    }

    /**
     * Nulling playingVideoInfo forces the next startPlay to set the player up again; the player is
     * released and detached, and the position returns to 0.
     */
    private void clearCurrentPlayer(){
        playingVideoInfo = null;
        mCurrentPlayerContainer.release();

        ViewParent parent = mCurrentPlayerContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mCurrentPlayerContainer);
        }
        mCurrentPosition = 0;
    }

    /**
     * At the top, reloads the first page. Lower down with data, only scrolls back to the top; with
     * an empty list, reloads instead.
     */
    public void refresh(){
        if(mCurrentPosition == 0){
            swipeRefreshLayout.autoRefresh();
            videoDataFeeder.setRequest();
            videoDataFeeder.loadData(true);
        }else{
            if(mRecyclerViewAdapter != null && mRecyclerViewAdapter.getData().size() > 0){
                mListPlayerRecyclerView.scrollToPosition(0);
            }else{
                swipeRefreshLayout.autoRefresh();
                videoDataFeeder.setRequest();
                videoDataFeeder.loadData(true);
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Ticks every 1000 ms starting at once, on the Timer's own thread, and adds one second only
     * while the player is PLAYING, so pauses and buffering are not counted.
     */
    private void startTimer() {
        //先停掉旧的计时器，避免重复计时
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mCurrentPlayerContainer != null) {
                    if (mCurrentPlayerContainer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                        viewDuration += 1;
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Resets viewDuration only when a timer has been started before; stopTimer keeps both
     * references, so after the first start every page change resets the count.
     */
    private void reStartTimer() {
        if (timer != null && timerTask != null) {
            viewDuration = 0;
            stopTimer();
        }
        startTimer();
    }

    /**
     * Cancels both so no tick runs after this; the objects stay assigned until startTimer replaces
     * them.
     */
    private void stopTimer() {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Posts watch time when logged in, at least 3 seconds were watched, and no local record exists
     * for this account, type and video; success adds the record, so each video is posted once per
     * account and type.
     */
    public void uploadViewDuration(int videoId, int videoDuration, int viewDuration, String videoType) {

        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if(!CurrentInfoSetting.INSTANCE.isLogin() || info == null)
            return;

        if(viewDuration < 3){
            return;
        }

        int num = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao().getNum(info.getAccountId()+"", videoType, videoId);
        if(num>0){
            XLog.d("数据库存在该条播放记录");
        }
        if (num == 0) {

            HashMap<String, Object> objectHashMap = new HashMap<>();

            // The video duration arrives in milliseconds: 40 watched seconds on a 30000 ms video
            // send min(40, 30) = 30.
            objectHashMap.put("duration",  Math.min(viewDuration,videoDuration/1000));
            objectHashMap.put("videoType", videoType);
            RequestBody requestBody = MyUtil.getRequestBodyObject(objectHashMap);

            RetrofitManager.getRetrofitManager().getShortVideoService()
                    .uploadViewDuration(videoId, requestBody)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {

                        @Override
                        public void onNext(Object obj) {
                            // The record inserted here is what getNum finds next time, blocking a
                            // second upload of the same video.
                            long resultTemp = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao().insert(new VideoIgnoreIds(videoId, videoType, info.getAccountId()+""));
                            LogUtils.d("上传视频观看时长成功 VideoId："+ videoId +";viewDuration："+videoDuration+"秒;Duration："+viewDuration+"秒  数据库记录："+resultTemp);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtils.d("上传视频观看时长失败 VideoId："+ videoId +";viewDuration："+videoDuration+"秒;Duration："+viewDuration+"秒");
                        }
                    });
        }

    }
}
