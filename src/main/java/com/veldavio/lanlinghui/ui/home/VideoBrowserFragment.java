/*
 * Shows a vertically paged feed of short videos and plays the selected page with one shared player
 * view, which is moved into that page's container each time. Setup is lazy: requestData reads the
 * follow flag and builds the adapter, player, pager, dialogs and VideoDataFeeder. It then
 * registers with Aria, EventBus, the network monitor and LoginSubject, and onDestroy undoes each
 * of those four registrations. VideoDataFeeder does the network work and reports back through a
 * callback that changes the adapter's VideoInfo items and refreshes the current page's
 * VideoOperatorView. Page selection, the dialog listeners, the EventBus handlers and the share
 * callbacks all read currentPosition and curVideoOperatorView, so each acts on whichever page was
 * selected last.
 */
package com.veldavio.lanlinghui.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.home.VideoAdapter;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.listener.OnVideoOperatorViewClickListener;
import com.veldavio.lanlinghui.base.listener.XLogGSYSampleCallBack;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.publish.request.RewardRequest;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.PersonalFollowStatusEvent;
import com.veldavio.lanlinghui.event.VideoResume;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ext.LoginObserver;
import com.veldavio.lanlinghui.ext.LoginSubject;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.IVideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.VideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CoinGiftDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.VideoOperatorView;
import com.veldavio.lanlinghui.ui.home.manager.ViewPagerLayoutManager;
import com.veldavio.lanlinghui.ui.home.player.SimpleVideoPlayer;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements MyDownloadTaskListener so that Aria reports the save-video download here, and
 * LoginObserver so that a login change rebuilds the feed through update.
 */
public class VideoBrowserFragment extends LazyLoadFragment implements MyDownloadTaskListener, LoginObserver {
    /**
     * Argument key written by newInstance and read back in requestData.
     */
    private static final String VIDEO_BROWSER_FOLLOW_STATUS = "video_browser_follow_status";
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private VideoAdapter mAdapter;
    /**
     * Index of the page selected last. It is set only in onPageSelected and reset to 0 in update.
     * Every listener that acts on "the current video" reads it at the moment it fires.
     */
    private int currentPosition;
    /**
     * A single player instance reused for every page. playVideo detaches it from its old parent
     * and adds it to the new page, and onDestroyView releases it.
     */
    private StandardGSYVideoPlayer simpleVideoPlayer;
    /**
     * Controller of the page that playVideo set up last. It stays null until the first playVideo
     * call.
     */
    private VideoOperatorView curVideoOperatorView;
    private ShareDialog shareDialog;
    private CoinGiftDialog giftDialog;
    private BaseCommentDialog commentDialog;
    /**
     * Passed to the data feeder, and it picks which toast text is shown when a refresh comes back
     * empty.
     */
    private boolean mFollowStatus;
    /**
     * Main-looper handler used to delay hiding the cover after playback starts.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private View emptyLayout;
    private TextView tvNetworkTips;
    /**
     * Set by the first playVideo on a non-WiFi network, so that path shows the tip at most once
     * per fragment instance. The network listener shows the tip on its own, without this flag.
     */
    private boolean isShowNetworkTips = false;
    /**
     * True between onStart and onStop. It is volatile because the download callbacks read it, and
     * it gates the album save and the failure toast.
     */
    private volatile boolean isLife;
    /**
     * Set just before a third-party share starts. Whichever result arrives first, the WeChat event
     * or the QQ listener, clears it, so any later result for the same share is ignored.
     */
    private volatile boolean isShare;
    private IVideoDataFeeder videoDataFeeder;

    /**
     * Stores the follow flag in the arguments Bundle, where Fragment keeps it across recreation;
     * requestData reads it from there.
     */
    public static VideoBrowserFragment newInstance(boolean followStatus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(VIDEO_BROWSER_FOLLOW_STATUS, followStatus);
        VideoBrowserFragment videoBrowserFragment = new VideoBrowserFragment();
        videoBrowserFragment.setArguments(bundle);
        return videoBrowserFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_browser_fragment_video_main;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The close button appears only in youth mode, and the back button is always hidden in
        // this screen.
        View view = super.initRootView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvNetworkTips = view.findViewById(R.id.tvNetworkTips);
        boolean youthMode = CurrentInfoSetting.INSTANCE.isYouthMode();
        view.findViewById(R.id.close).setVisibility(youthMode ? View.VISIBLE : View.GONE);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        view.findViewById(R.id.ivBack).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void requestData() {
        // getArguments() returns null when the fragment was not created through newInstance, and
        // this line would then throw.
        mFollowStatus = getArguments().getBoolean(VIDEO_BROWSER_FOLLOW_STATUS);
        // Runs before the registrations below so that mAdapter and videoDataFeeder exist before
        // any event, network or login callback can use them.
        processLogic();
        Aria.download(this).register();
        EventBus.getDefault().register(this);
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        LoginSubject.INSTANCE.addObserver(this);
    }

    /**
     * Wires the adapter, shared player and paging layout manager, then creates the data feeder and
     * starts the first refresh load, and finally builds the share and gift dialogs whose listeners
     * act on the current page.
     */
    private void processLogic() {
        mAdapter = new VideoAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        simpleVideoPlayer = new SimpleVideoPlayer(getActivity());
        simpleVideoPlayer.setShowPauseCover(true);
        simpleVideoPlayer.setLooping(true);
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.scrollToPosition(0);
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // During a pull-to-refresh the list is about to be replaced, so playback is not
                // started on the old first item.
                if (swipeRefreshLayout.isRefreshing()) return;
                playVideo(0);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (swipeRefreshLayout.isRefreshing()) return;
                // Rebinds the page being left so that it drops the moved player. The call is
                // skipped while RecyclerView is computing layout, because notifying the adapter
                // then throws IllegalStateException.
                if (!recyclerView.isComputingLayout()) {
                    mAdapter.notifyItemChanged(currentPosition);
                }
                currentPosition = position;
                VideoInfo videoInfo = mAdapter.getItem(position);
                // Items that are not fully loaded get a detail request. The result comes back in
                // onLoadedVideoDetail with this same position.
                if (!videoInfo.isLoaded()) {
                    videoDataFeeder.queryVideoDetail(videoInfo.getVideoId(), position, 0);
                }
                playVideo(position);
                // Prefetches the next page near the end: with 10 items, selecting position 8 gives
                // 10 - 8 = 2, which is below 3, so loadData(false) runs.
                if (videoDataFeeder.canLoadMore() && mAdapter.getData().size() - position < 3) {
                    videoDataFeeder.loadData(false);
                }
            }

            @Override
            public void onPageBottomSlide() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }
        });
        // Pull-down reloads from scratch (true), and pull-up appends the next page (false). Both
        // finish through updateRefresh in the callbacks.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> videoDataFeeder.loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> videoDataFeeder.loadData(false));
        // The 11 passed here is the from-type that the CommentTotalCountEvent handler checks, so
        // only counts from this dialog update the feed.
        commentDialog = new BaseCommentDialog<>(requireActivity(), this, 11);
        videoDataFeeder = new VideoDataFeeder(this, new VideoDataFeeder.VideoDataCallback() {
            @Override
            public void onLoadedVideoDetail(int pos, VideoInfo videoInfo, LearnVideo learnVideo) {
                // The list may have been refreshed or trimmed since the request was sent, so a
                // stale position is dropped.
                if (pos < 0 || pos >= mAdapter.getData().size()) return;
                VideoInfo oldVideoInfo = mAdapter.getData().get(pos);
                if (videoInfo != null) {
                    // If a different video now sits at pos, for example after a refresh, the
                    // result is discarded. A null videoInfo skips the merge but still refreshes
                    // the operator view.
                    if (!oldVideoInfo.equals(videoInfo)) return;
                    oldVideoInfo.updateInfo(videoInfo);
                }
                if (pos == currentPosition && curVideoOperatorView != null) {
                    curVideoOperatorView.updateVideoInfo(oldVideoInfo);
                }
            }

            @Override
            public void onLikeUser(int videoId, int likeStatus, boolean success) {
                if (success) {
                    // Builds a throwaway VideoInfo holding only the id and uses it as an indexOf
                    // key; -1 means the video has left the list.
                    VideoInfo temp = new VideoInfo(videoId);
                    int indexOf = mAdapter.getData().indexOf(temp);
                    if (indexOf == -1) return;
                    VideoInfo oldVideoInfo = mAdapter.getItem(indexOf);
                    // The status is flipped locally instead of being taken from likeStatus: with
                    // isLike true and 7 likes, the item becomes not-liked with 6.
                    boolean isLike = oldVideoInfo.isLikeStatus();
                    oldVideoInfo.setLikeStatus(!isLike);
                    oldVideoInfo.setLikeNum(isLike ? oldVideoInfo.getLikeNum() - 1 : oldVideoInfo.getLikeNum() + 1);
                    if (indexOf == currentPosition && curVideoOperatorView != null) {
                        curVideoOperatorView.updateVideoInfo(oldVideoInfo);
                    }
                }
            }

            @Override
            public void onFavourUser(int videoId, int likeStatus, boolean success, boolean isFavour) {
                if (success) {
                    VideoInfo temp = new VideoInfo(videoId);
                    int indexOf = mAdapter.getData().indexOf(temp);
                    if (indexOf == -1) return;
                    VideoInfo oldVideoInfo = mAdapter.getItem(indexOf);
                    // Takes the new state from isFavour and moves the count one step: with
                    // isFavour true and 3, the count becomes 4; with false, it becomes 2.
                    oldVideoInfo.setFavourStatus(isFavour);
                    int favourNum = oldVideoInfo.getFavourNum();
                    oldVideoInfo.setFavourNum(isFavour ? ++favourNum : --favourNum);
                    if (indexOf == currentPosition && curVideoOperatorView != null) {
                        curVideoOperatorView.updateVideoInfo(oldVideoInfo);
                    }
                }
            }

            @Override
            public void onFocusUser(int accountId, boolean isFollow) {
                // Only a successful follow is applied here, and it marks every video in the list
                // by that account, not only the current one.
                if (isFollow) {
                    for (VideoInfo info : mAdapter.getData()) {
                        if (info.getAccountId() == accountId) {
                            info.setFollowStatus(true);
                        }
                    }
                    VideoInfo info = mAdapter.getItem(currentPosition);
                    curVideoOperatorView.updateVideoInfo(info);
                }
            }

            @Override
            public void onLoadedDataSuccess(boolean isRefresh, boolean canLoadMore, List<VideoInfo> data) {
                // A refresh replaces the whole list, while a load-more appends to it. Load-more is
                // then enabled or disabled from the feeder's canLoadMore.
                if (isRefresh) {
                    mAdapter.setList(data);
                } else {
                    mAdapter.addData(data);
                }
                updateRefresh(isRefresh, true);
                swipeRefreshLayout.setEnableLoadMore(canLoadMore);
                // After a refresh the first page is shown through onInitComplete, which never
                // queries details, so the first item's detail is fetched here.
                if (isRefresh && data.size() > 0) {
                    videoDataFeeder.queryVideoDetail(data.get(0).getVideoId(), 0, 0);
                }
            }

            @Override
            public void onLoadedDataEmpty(boolean isRefresh) {
                // An empty refresh clears the list, while an empty load-more keeps it. Either way
                // load-more is turned off until the next successful load.
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                updateRefresh(isRefresh, true);
                swipeRefreshLayout.setEnableLoadMore(false);
                if (isRefresh) {
                    if (mFollowStatus) {
                        ToastUtil.showToast(getString(R.string.no_recommended_video));
                    } else {
                        ToastUtil.showToast(getString(R.string.no_recommended_video_));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.no_video_data));
                }
            }

            @Override
            public void onLoadedDataFail(Throwable throwable, boolean isRefresh) {
                // The refresh or load indicator is closed as failed first. Error code "100106", or
                // HTTP 401 or 403, logs the user out and opens the login screen; any other error
                // goes to the base onError.
                updateRefresh(isRefresh, false);
                if (throwable instanceof BaseThrowable) {
                    if (TextUtils.equals(((BaseThrowable) throwable).getErrorCode(), "100106")) {
                        MyApp.getInstance().logout();
                        VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment.this);
                    } else {
                        onError(throwable);
                    }
                } else if (throwable instanceof HttpException) {
                    int code = ((HttpException) throwable).code();
                    if (code == 401 || code == 403) {
                        MyApp.getInstance().logout();
                        VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment.this);
                    } else {
                        onError(throwable);
                    }
                } else {
                    onError(throwable);
                }
            }

            @Override
            public void onShareSuccess() {
                // Raises the forward count of the current video by one, for example 4 to 5, and
                // then redraws the controller.
                VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                int transpondNum = mAdapter.getItem(currentPosition).getTranspondNum();
                mAdapter.getItem(currentPosition).setTranspondNum(++transpondNum);
                curVideoOperatorView.updateVideoInfo(videoInfo);
            }

            @Override
            public void noLogin(boolean isRefresh) {
                // The indicator is closed as failed before the login screen opens, so the spinner
                // does not stay up.
                updateRefresh(isRefresh, false);
                VerificationCodeLoginActivity.start(requireActivity(), VideoBrowserFragment.this);
            }

            @Override
            public void onRequesting(boolean isRefresh) {
                // Closes the refresh or load indicator, marked as not successful.
                updateRefresh(isRefresh, false);
            }
        }).setFollowStatus(mFollowStatus);
        // Ten items per page, followed immediately by the initial refresh load.
        videoDataFeeder.setPageSize(10);
        videoDataFeeder.loadData(true);

        //分享
        shareDialog = new ShareDialog(requireActivity(), 21);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem operatorItem) {
                // The current page's video is captured once, when the dialog item is clicked.
                VideoInfo videoItem = mAdapter.getItem(currentPosition);
                if (OperatorItem.SAVE == operatorItem) { //下载
                    //创建文件夹
                    String tempPath = PublishBitmapUtils.getFileRoot(requireContext()) + "/Download";
                    // The file name is everything after the last '/', so a URL ending in
                    // "v/clip.mp4" saves as "clip.mp4" in the Download folder.
                    String fileName = videoItem.getVideoUrl().substring(videoItem.getVideoUrl().lastIndexOf("/") + 1);
                    File dir = new File(tempPath);
                    if (!dir.exists()) { //判断文件夹是否存在
                        // The mkdirs result is only logged. A failed mkdirs does not stop the
                        // download from being attempted.
                        XLog.e(dir.mkdirs());
                    }
                    tempPath = tempPath + "/" + fileName;
                    File file = new File(tempPath);
                    // Any earlier file with the same name is deleted so that the download writes a
                    // fresh copy. The delete result is only logged.
                    if (file.isFile() && file.exists()) { //判断文件是否存在
                        boolean delete = file.delete();
                        XLog.e(delete);
                    }
                    // The download completes in onTaskComplete or onTaskFail, and each of them
                    // hides the loading indicator shown below.
                    Aria.download(this)
                            .load(videoItem.getVideoUrl())     //读取下载地址
                            .setFilePath(tempPath) //设置文件保存的完整路径
                            .create();   //启动下载
                    showLoading(getString(R.string.start_downloading_video_in_background), true);
                } else if (OperatorItem.REPORT == operatorItem) { //举报

                    ChooseReportTypeActivity.startVideo(requireActivity(), mAdapter.getItem(currentPosition).getVideoId());

                } else if (OperatorItem.FRIEND == operatorItem) {
                    //分享给朋友
                    ShortVideoShareActivity.start(VideoBrowserFragment.this, mAdapter.getItem(currentPosition).getVideoId(), 0);
                } else {
                    //分享到第三方平台
                    isShare = true;
                    ShareUtils.shareVideo(((MainActivity) requireActivity()), operatorItem, videoItem, iuiListener);
                }

            }
        });

        //打赏
        giftDialog = new CoinGiftDialog<>(requireActivity(), this);
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {
            @Override
            public void onGiveGoldenBean(int count) {
                // Sends the chosen coin count to the owner of the current video. The outcome is
                // reported only by a toast.
                VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                RewardRequest rewardRequest = new RewardRequest(count, videoInfo.getAccountId());
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .rewardVideo(videoInfo.getVideoId(), rewardRequest)
                        .compose(RxSchedulers.handleResult(VideoBrowserFragment.this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                ToastUtil.showToast(getString(R.string.reward_success));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.showToast(getString(R.string.reward_failed));
                            }
                        });
            }

            @Override
            public void onRecharge() {
                // A frozen account gets a toast and returns here.
                boolean isFrozen = CurrentInfoSetting.INSTANCE.isFrozen();
                if (isFrozen) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }
            }
        });

    }

    /**
     * Shows the non-WiFi tip and hides it again after 5000 ms.
     */
    private void showNetworkTips() {
        tvNetworkTips.setVisibility(View.VISIBLE);
        tvNetworkTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNetworkTips.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed whenever the fragment becomes visible; onPause is the matching
        // stop.
        videoResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        isLife = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isLife = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is released together with the view. The registrations made in
        // requestData stay active until onDestroy.
        if (simpleVideoPlayer != null) {
            simpleVideoPlayer.release();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the four registrations made in requestData.
        Aria.download(this)
                .unRegister();
        LoginSubject.INSTANCE.deleteObserver(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the same forward-success popup that the EventBean handler shows for code 122.
        if (requestCode == 2001 && resultCode == 1) {
            new XPopup.Builder(requireActivity())
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        //来自微信的分享结果
        if (isShare) {
            // The flag is cleared whatever the result, and only ERR_OK counts a share for the
            // current video.
            isShare = false;
            BaseResp baseResp = (BaseResp) event.getBean();
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                videoDataFeeder.accumulateVideoShare(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoResume resume) {
    }

    @ClickLimit
    @OnClick(R.id.close)
    public void onViewClicked() {
        YouthModeActivity.start(requireActivity(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int totalCount = event.getTotalCount();
        int currentId = event.getCurrentId();
        int fromType = event.getFromType();
        VideoInfo videoInfo = mAdapter.getItem(currentPosition);
        // The count is applied only when it comes from this fragment's comment dialog (type 11)
        // and belongs to the video on screen.
        if (fromType == 11 && videoInfo.getVideoId() == currentId) {
            videoInfo.setCommentNum(totalCount);
            curVideoOperatorView.updateVideoInfo(videoInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteVideoEvent event) {
        List<Integer> videoIdList = event.getVideoIdList();
        if (videoIdList != null && videoIdList.size() > 0) {
            for (int i = 0; i < videoIdList.size(); i++) {
                Integer id = videoIdList.get(i);
                VideoInfo temp = new VideoInfo(id);
                // Each id is removed through a throwaway VideoInfo key, and a single full notify
                // follows once all removals are done.
                mAdapter.remove(temp);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //小视频关注状态eventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalFollowStatusEvent event) {
        int accountId = event.getAccountId();
        boolean followStatus = event.isFollowStatus();
        List<VideoInfo> data = mAdapter.getData();
        // Every video by the account takes the new follow state. The bounds and null check then
        // guard the redraw of the current controller.
        for (VideoInfo info : data) {
            if (info.getAccountId() == accountId) {
                info.setFollowStatus(followStatus);
            }
        }
        if (currentPosition >= data.size() || curVideoOperatorView == null) return;
        VideoInfo videoInfo = mAdapter.getItem(currentPosition);
        curVideoOperatorView.updateVideoInfo(videoInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        //分享到好友成功
        if (eventBean.getCode() == 122) {
            // Code 122 shows the forward-success popup.
            new XPopup.Builder(requireActivity())
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }


    /**
     * A paused player resumes where it stopped; in any other state playback starts again from the
     * URL set up in playVideo. The play icon is hidden in both cases.
     */
    public void videoResume() {
        if (simpleVideoPlayer != null) {
            // 5: paused
            if (simpleVideoPlayer.getCurrentState() == 5) {
                simpleVideoPlayer.onVideoResume(false);
            } else {
                simpleVideoPlayer.startPlayLogic();
            }
            if (curVideoOperatorView != null) {
                curVideoOperatorView.showPlayIcon(false);
            }
        }
    }

    public void videoPause() {
        // Pauses only when the player is in a playing state, so repeated onPause calls do nothing
        // extra.
        if (simpleVideoPlayer != null && simpleVideoPlayer.isInPlayingState()) {
            simpleVideoPlayer.onVideoPause();
        }
    }

    /**
     * Points the shared player, the comment dialog and the controller at one page, then starts
     * playback. The cover stays visible until the player reports state 2 and a delay passes.
     */
    private void playVideo(int position) {
        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        // If the page's view is not laid out yet, or the list is empty, nothing happens and the
        // previous controller stays current.
        if (itemView == null) return;
        if (mAdapter.getData().size() == 0) return;
        FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
        ImageView ivCover = itemView.findViewById(R.id.ivCover);
        VideoOperatorView controllerView = itemView.findViewById(R.id.controller);
        // The item comes from currentPosition, which onPageSelected sets before calling here and
        // which stays 0 for the onInitComplete call.
        VideoInfo videoInfo = mAdapter.getItem(currentPosition);
        curVideoOperatorView = controllerView;
        // Points the comment dialog at this video so that its count events match the check in the
        // CommentTotalCountEvent handler.
        commentDialog.setCurrentId(videoInfo.getVideoId());
        commentDialog.setCommentTotalNum(videoInfo.getCommentNum());
        curVideoOperatorView.updateVideoInfo(videoInfo);
        setOperatorViewListener(controllerView);
        // A View can have only one parent, so the player is removed from the previous page's
        // container before addView; without that, addView throws.
        ViewGroup parent = (ViewGroup) simpleVideoPlayer.getParent();
        simpleVideoPlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (parent != null) {
            parent.removeView(simpleVideoPlayer);
        }
        videoContainer.addView(simpleVideoPlayer);
        ivCover.setVisibility(View.VISIBLE);
        simpleVideoPlayer.setUp(videoInfo.getVideoUrl(), true, "");
        simpleVideoPlayer.setThumbImageView(ivCover);
        simpleVideoPlayer.startPlayLogic();
        controllerView.showPlayIcon(false);
        // Both overrides only delegate to the logging callback.
        simpleVideoPlayer.setVideoAllCallBack(new XLogGSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });
        simpleVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                //当前状态改为隐藏封面
                if (state == 2) {
                    long millis = 500L;
                    int i = Build.VERSION.SDK_INT;
                    long millis1;
                    millis1 = switch (i) {
                        case Build.VERSION_CODES.R -> 230L;
                        case Build.VERSION_CODES.Q -> 260L;
                        case Build.VERSION_CODES.P -> 290L;
                        case Build.VERSION_CODES.O_MR1 -> 320L;
                        case Build.VERSION_CODES.O -> 350L;
                        case Build.VERSION_CODES.N_MR1 -> 380L;
                        case Build.VERSION_CODES.N -> 410L;
                        case Build.VERSION_CODES.M -> 440L;
                        case Build.VERSION_CODES.LOLLIPOP_MR1 -> 470L;
                        default -> millis;
                    };
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The list may be cleared during the delay, so the empty check
                            // prevents a crash. Each run also counts one view for the video at
                            // currentPosition at that moment.
                            if (mAdapter.getData().size() == 0) return;
                            ivCover.setVisibility(View.GONE);
                            videoDataFeeder.accumulateVideoView(mAdapter.getItem(currentPosition).getVideoId(), 0);
                        }
                    }, millis1);
                }
            }
        });
        simpleVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        });
        //非wifi网络进行提示
        if (!isShowNetworkTips && NetworkUtils.NetworkType.NETWORK_WIFI != NetworkUtils.getNetworkType()) {
            isShowNetworkTips = true;
            tvNetworkTips.postDelayed(() -> showNetworkTips(), 500);
        }
    }

    /**
     * 设置按钮事件
     */
    private void setOperatorViewListener(VideoOperatorView controllerView) {
        // Replaces the listener on this page's controller. The callbacks read currentPosition when
        // clicked, not when the listener is set.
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
                int accountId = mAdapter.getItem(currentPosition).getAccountId();
                PersonalCenterActivity.start(requireActivity(), accountId);
            }

            @Override
            public void onClickFocus() {
                // This path only ever follows. The result arrives in onFocusUser, which updates
                // every video by that account.
                videoDataFeeder.followUser(mAdapter.getItem(currentPosition).getAccountId(), true);
            }

            @Override
            public void onClickShare() {
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .asCustom(shareDialog)
                        .show();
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
                VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                boolean likeStatus = videoInfo.isLikeStatus();
                // Passes the current like state so the feeder can choose between like and unlike.
                // A success then toggles the state locally in onLikeUser.
                videoDataFeeder.likeVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), likeStatus, 0);
            }

            @Override
            public void onClickGive() {
                VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                boolean favourStatus = videoInfo.isFavourStatus();
                // Same pattern as the like above. onFavourUser applies the returned isFavour state
                // and adjusts the count.
                videoDataFeeder.favourVideo(videoInfo.getVideoId(), videoInfo.getAccountId(), favourStatus, 0);
            }

            @Override
            public void onSingleClick() {
                // 2: playing
                if (simpleVideoPlayer.getCurrentState() == 2) {
                    // A single tap toggles between pause and resume on the player's current
                    // instance and keeps the play icon in step.
                    simpleVideoPlayer.getCurrentPlayer().onVideoPause();
                    controllerView.showPlayIcon(true);
                } else {
                    simpleVideoPlayer.getCurrentPlayer().onVideoResume(false);
                    controllerView.showPlayIcon(false);
                }
            }

            @Override
            public void seekVideo(int percent) {
                long duration = simpleVideoPlayer.getDuration();
                // Converts a percentage to a position: a duration of 60000 ms at 25 percent gives
                // a seek to 15000 ms.
                long l = (duration * percent) / 100;
                simpleVideoPlayer.seekTo(l);
            }
        });
    }

    /**
     * These pass-through overrides keep the interface defaults. Only complete and fail add
     * behaviour of their own.
     */
    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        MyDownloadTaskListener.super.onNoSupportBreakPoint(task);
    }

    @Override
    public void onPre(DownloadTask task) {
        MyDownloadTaskListener.super.onPre(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskCancel(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // The loading indicator is hidden in every case, but the file is saved to the album only
        // while the fragment is started.
        hideLoading();
        if (isLife)
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0L);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The failure toast is shown only while the fragment is started. The loading indicator is
        // hidden in every case.
        hideLoading();
        if (isLife)
            ToastUtil.showToast(getString(R.string.video_download_failed));
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskPre(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskResume(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskStart(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        MyDownloadTaskListener.super.onTaskStop(task);
    }

    @Override
    public void onWait(DownloadTask task) {
        MyDownloadTaskListener.super.onWait(task);
    }

    /**
     * Shows the network tip every time a non-WiFi, non-empty connection comes up, independent of
     * the once-only flag used by playVideo.
     */
    private final NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (NetworkUtils.NetworkType.NETWORK_WIFI != networkType
                    && NetworkUtils.NetworkType.NETWORK_NO != networkType) {
                showNetworkTips();
            }
        }
    };

    /**
     * Receives QQ share results. Each handler acts only while isShare is set and clears it, so one
     * share produces one outcome.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object result) {
            if (isShare) {
                ToastUtil.showToast(getString(R.string.qq_share_success));
                isShare = false;
                // A successful QQ share counts one share for the video at currentPosition at the
                // time of the callback.
                videoDataFeeder.accumulateVideoShare(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                // The QQ error message is wrapped in a Throwable and handed to the base class's
                // onError.
                VideoBrowserFragment.super.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        @Override
        public void onWarning(int code) {
            // A warning is reported with the same cancel toast as a user cancel.
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * Closes whichever indicator started the request: the pull-down refresh or the load-more
     * footer.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void update(boolean isLogin) {
        // On a login change the player is pulled out of the current page, the position and the
        // list are reset, and a fresh refresh load follows. The isLogin value itself is not used.
        View itemView = viewPagerLayoutManager.findViewByPosition(currentPosition);
        if (itemView != null) {
            FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
            if (videoContainer != null) {
                videoContainer.removeAllViews();
            }
        }
        currentPosition = 0;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        videoDataFeeder.loadData(true);
    }
}
