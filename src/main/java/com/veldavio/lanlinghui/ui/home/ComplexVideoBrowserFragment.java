/*
 * Plays a vertically paged, full-screen video feed that starts from a list and position passed in
 * the arguments. One shared SimpleVideoPlayer is moved into the container of whichever page
 * ViewPagerLayoutManager selects. ComplexVideoDataFeeder fetches more pages, video details, likes,
 * favours, follows and share counts, and reports back through a callback that edits adapter items
 * in place and refreshes the on-screen operator view. A one-second Timer counts playing seconds
 * into viewDuration, which uploadViewDuration reports when a page is released, the fragment stops
 * or a looping round ends. requestData (from LazyLoadFragment) builds everything through
 * processLogic and then registers the download, EventBus and network listeners; onDestroyView
 * unregisters them.
 */
package com.veldavio.lanlinghui.ui.home;

import android.Manifest;
import android.content.Intent;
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

import com.permissionx.guolindev.PermissionX;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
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
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.home.TaskActivityBean;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.publish.request.RewardRequest;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.DeleteLikeVideoEvent;
import com.veldavio.lanlinghui.event.DeleteRecordVideoEvent;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.PersonalFollowStatusEvent;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ui.activitys.TaskActivity;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.ComplexVideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.VideoDataFeeder;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CoinGiftDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.VideoOperatorView;
import com.veldavio.lanlinghui.ui.home.manager.ViewPagerLayoutManager;
import com.veldavio.lanlinghui.ui.home.player.SimpleVideoPlayer;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.CountDownBarUtils;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.comment.OnViewPagerListener;
import com.veldavio.lanlinghui.widget.dialog.CommonChooseDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.veldavio.lanlinghui.widget.ui.CountDownProgressBar;
import com.ui.BaseThrowable;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements MyDownloadTaskListener so Aria's download results for saved videos arrive in
 * onTaskFail and onTaskComplete once Aria.download(this).register() has run in requestData.
 */
public class ComplexVideoBrowserFragment extends LazyLoadFragment implements MyDownloadTaskListener {

    //所有需要从外部传入的参数
    public static final String VIDEO_EXTRA_FROM_TYPE = "video_extra_from_type";
    public static final String VIDEO_PAGE_SIZE = "video_page_size";
    public static final String VIDEO_PAGE_NO = "video_page_no";
    public static final String VIDEO_SEARCH_KEY_WORD = "video_search_key_word";
    /**
     * The list under this key is read back as a Serializable ArrayList of VideoInfo.
     * VIDEO_POSITION must be a valid index into it, because processLogic calls
     * getItem(currentPosition) right after setting the list.
     */
    public static final String VIDEO_VIDEO_LIST = "video_video_list";
    public static final String VIDEO_POSITION = "video_position";
    public static final String VIDEO_ACCOUNT_ID = "video_account_id";



    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private CountDownProgressBar countdownBar;//倒计时

    private SimpleVideoPlayer simpleVideoPlayer;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private VideoAdapter mAdapter;


    /**
     * Index of the page on screen. Nearly every click handler, event handler and callback reads
     * the adapter item at this index, so it must stay in range after deletions.
     */
    private int currentPosition;
    private VideoDataFeeder videoDataFeeder;

    private int mFromType;
    /**
     * Controller view of the page now playing. playVideo rebinds it on each page change, and the
     * feeder callbacks, progress listener and event handlers update it.
     */
    private VideoOperatorView curVideoOperatorView;

    private CoinGiftDialog giftDialog;
    private BaseCommentDialog commentDialog;
    private ShareDialog shareDialog;

    private BasePopupView deleteDialog;

    /**
     * Used to post back to the main thread; playVideo uses it to hide the cover 200 ms after the
     * player is prepared.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 网络状态——提示
    private boolean isShowNetworkTips = false;
    private TextView tvNetworkTips;
    /**
     * Registered in requestData and unregistered in onDestroyView. A disconnect does nothing; a
     * new connection shows the tip only when it is neither WIFI nor NETWORK_NO, so a switch to
     * mobile data shows it and a switch to Wi-Fi does not.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (NetworkUtils.NetworkType.NETWORK_WIFI != networkType && NetworkUtils.NetworkType.NETWORK_NO != networkType) {
                showNetworkTips();
            }
        }
    };

    /**
     * The bundle carries the VIDEO_* keys above and may also hold the boolean "to_main" that the
     * back button reads.
     */
    public static ComplexVideoBrowserFragment newInstance(Bundle bundle) {
        ComplexVideoBrowserFragment browserFragment = new ComplexVideoBrowserFragment();
        browserFragment.setArguments(bundle);
        return browserFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_browser_fragment_video_main;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.initRootView(inflater, container, savedInstanceState);
        recyclerView =  v.findViewById(R.id.recyclerView);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        tvNetworkTips = v.findViewById(R.id.tvNetworkTips);
        countdownBar = v.findViewById(R.id.countdownBar);
        CountDownBarUtils.setOnTouchListener(requireContext(), countdownBar, view -> TaskActivity.start(requireActivity()));
        countdownBar.setOnListener(new CountDownProgressBar.OnListener() {
            @Override
            public void onFinish() {
                // Reports completion through finishActivity(2), and the Boolean reply drives the
                // shared flag. A true reply clears isActivityFinish so the bar can run again. A
                // false reply sets it and shows the bar full in its finished state. The red packet
                // shows only on false. A reply that is not a Boolean changes nothing.
                RetrofitManager.getRetrofitManager().getHomeService()
                        .finishActivity(2)
                        .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object obj) {
                                XLog.d("已领取活动【观看视频一分钟】的奖励");
                                if (obj instanceof Boolean) {
                                    Boolean is = (Boolean)obj;
                                    if (is) {
                                        MyApp.getInstance().isActivityFinish = false;
                                    } else {
                                        MyApp.getInstance().isActivityFinish = true;
                                        countdownBar.setState(true);
                                        countdownBar.setCurValue(countdownBar.getMaxValue());
                                    }
                                    countdownBar.showRedPack(!is);
                                }
                            }
                        });
            }
        });

        // The close view is shown only in youth mode and hidden otherwise.
        boolean youthMode = CurrentInfoSetting.INSTANCE.isYouthMode();
        v.findViewById(R.id.close).setVisibility(youthMode ? View.VISIBLE : View.GONE);

        v.findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        // Back starts MainActivity first when the arguments hold "to_main" as true; in every case
        // the host activity is then finished.
        v.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    boolean result = arguments.getBoolean("to_main", false);
                    if (result) {
                        MainActivity.startNew(getActivity());
                    }
                }
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    protected void requestData() {
        processLogic();

        //注册下载监听
        Aria.download(this).register();

        EventBus.getDefault().register(this);
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        // Only while the task activity is running, the fragment fetches its status. "REACHED" on
        // getActivity2 marks the shared isActivityFinish flag; any other status clears it. That
        // flag decides whether videoResume and onPrepared start the countdown bar.
        if (MyApp.getInstance().isActivity) {
            RetrofitManager.getRetrofitManager().getHomeService()
                    .taskActivity()
                    .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
                    .subscribe(new LlhFlowableSubscriber<TaskActivityBean>() {
                        @Override
                        public void onNext(TaskActivityBean bean) {
                            String activityStatus = bean.getActivity2().getActivityStatus();
                            if ("REACHED".equals(activityStatus)) {
                                MyApp.getInstance().isActivityFinish = true;
                            } else {
                                MyApp.getInstance().isActivityFinish = false;
                            }
                        }
                    });
        }
    }

    /**
     * Reads the arguments, builds the adapter, player, layout manager, dialogs and data feeder,
     * then shows the passed list at the passed position. The feeder is created before the list is
     * shown because the page callbacks and playVideo call into it.
     */
    private void processLogic() {

        Bundle arguments = getArguments();
        // Without arguments there is no list or position to show, so the host is closed with a
        // toast and nothing else is set up.
        if (arguments == null) {
            requireActivity().finish();
            ToastUtil.showToast(getString(R.string.parameter_error));
            return;
        }

        //视频来源
        mFromType = arguments.getInt(VIDEO_EXTRA_FROM_TYPE);
        // Source type 8 turns off both pull-to-refresh and load-more, so only the list passed in
        // is ever shown.
        if (mFromType == 8) {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
        int pageSize = arguments.getInt(VIDEO_PAGE_SIZE);
        int pageNo = arguments.getInt(VIDEO_PAGE_NO);

        String searchKeyword = arguments.getString(VIDEO_SEARCH_KEY_WORD);
        ArrayList<VideoInfo> videoList = (ArrayList<VideoInfo>) arguments.getSerializable(VIDEO_VIDEO_LIST);
        currentPosition = arguments.getInt(VIDEO_POSITION);
        int accountId = arguments.getInt(VIDEO_ACCOUNT_ID);

        // The adapter starts empty and is filled further down with setList once the feeder and
        // dialogs exist.
        mAdapter = new VideoAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(mAdapter);

        // This single player instance is reused for every page; looping replays the current video
        // until the user swipes.
        simpleVideoPlayer = new SimpleVideoPlayer(getActivity());
        simpleVideoPlayer.setShowPauseCover(true);
        simpleVideoPlayer.setLooping(true);

        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.scrollToPosition(0);
        // onInitComplete covers the first page: playVideo returns early while the item view is not
        // yet laid out, so the direct call further down may not start playback and this callback
        // does.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                playVideo(currentPosition);
                startTimer();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                stopTimer();
                if (mAdapter.getItemCount() > position) {
                    VideoInfo videoInfo = mAdapter.getItem(position);
                    uploadViewDuration(videoInfo.getVideoId(), simpleVideoPlayer.getDuration(), viewDuration, videoInfo.getVideoType());
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                if (!recyclerView.isComputingLayout()) {
                    mAdapter.notifyItemChanged(currentPosition);
                }
                currentPosition = position;
                VideoInfo item = mAdapter.getItem(position);
                if (!item.isLoaded()) {
                    videoDataFeeder.queryVideoDetail(item.getVideoId(), position, 0);
                }
                playVideo(position);
                if (videoDataFeeder.canLoadMore() && mAdapter.getData().size() - position < 3) {
                    videoDataFeeder.loadData(false);
                }

                // reStartTimer zeroes viewDuration so the new page counts from zero.
                reStartTimer();
            }

            @Override
            public void onPageBottomSlide() {

            }
        });

        // Refresh reloads from the first page; load-more appends the next page, both through the
        // feeder.
        swipeRefreshLayout.setOnRefreshListener(refreshlayout -> videoDataFeeder.loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshlayout -> videoDataFeeder.loadData(false));
        // Type 11 matches the fromType that onMessageEvent(CommentTotalCountEvent) accepts, so
        // only this dialog's count updates reach this screen.
        commentDialog = new BaseCommentDialog<>(requireActivity(), this, 11);
        commentDialog.setOnCommentListener(new BaseCommentDialog.OnCommentListener() {
            @Override
            public void onDismiss() {
                // After the comment sheet closes, the current video is re-queried so counts
                // changed while commenting reach the operator view.
                VideoInfo item = mAdapter.getItem(currentPosition);
                videoDataFeeder.queryVideoDetail(item.getVideoId(), currentPosition, 0);
            }
        });
        // The feeder pages by source type, author account and search keyword; all its results come
        // back through this callback.
        videoDataFeeder = new ComplexVideoDataFeeder(this, mFromType, accountId, searchKeyword, new VideoDataFeeder.VideoDataCallback() {
            @Override
            public void onLoadedVideoDetail(int position, VideoInfo newVideoInfo, LearnVideo learnVideo) {
                // The adapter's item is updated in place. With a null result, the operator view is
                // refreshed with the existing data. A reply for an index no longer holding that
                // video is dropped, and only the page on screen updates the dialog and controls.
                if (position < 0 || position >= mAdapter.getData().size()) return;
                VideoInfo originVideoInfo = mAdapter.getData().get(position);
                if (newVideoInfo != null) {
                    if (!originVideoInfo.equals(newVideoInfo)) return;
                    originVideoInfo.updateInfo(newVideoInfo);
                    if (position == currentPosition) {
                        commentDialog.setCurrentId(originVideoInfo.getVideoId());
                        commentDialog.setCommentTotalNum(originVideoInfo.getCommentNum());
                    }
                }
                if (position == currentPosition && curVideoOperatorView != null) {
                    curVideoOperatorView.updateVideoInfo(originVideoInfo);
                }
            }

            @Override
            public void onLikeUser(int videoId, int accountId, boolean hasLogin) {
                // 当前是否是普通用户  是:true  游客:false  判断具体是哪一条视频
                if (hasLogin) {
                    VideoInfo videoInfo = new VideoInfo(videoId);
                    int index = mAdapter.getData().indexOf(videoInfo);
                    if (index == -1) {
                        return;
                    }
                    VideoInfo item = mAdapter.getItem(index);
                    boolean isLike = item.isLikeStatus();
                    item.setLikeStatus(!isLike);
                    //点赞后 直接前端刷新
                    item.setLikeNum(isLike ? item.getLikeNum() - 1 : item.getLikeNum() + 1);
                    if (index == currentPosition) {
                        curVideoOperatorView.updateVideoInfo(item);
                    }
                    EventBus.getDefault().post(new VideoLikeStatusEvent(videoId, item.isLikeStatus()));
                }
            }

            @Override
            public void onFavourUser(int videoId, int accountId, boolean hasLogin, boolean favourStatus) {
                // 当前是否是普通用户  是:true  游客:false  判断具体是哪一条视频
                if (hasLogin) {
                    VideoInfo videoInfo = new VideoInfo(videoId);
                    int index = mAdapter.getData().indexOf(videoInfo);
                    if (index == -1) {
                        return;
                    }
                    VideoInfo item = mAdapter.getItem(index);
                    item.setFavourStatus(favourStatus);
                    item.setFavourNum(favourStatus ? item.getFavourNum() + 1 : item.getFavourNum() - 1);
                    if (index == currentPosition) {
                        curVideoOperatorView.updateVideoInfo(item);
                    }
                    EventBus.getDefault().post(new VideoFavourStatusEvent(videoId, item.isFavourStatus()));
                }
            }

            @Override
            public void onFocusUser(int accountId, boolean hasLogin) {
                // 当前是否是普通用户  是:true  游客:false  判断具体是哪一条视频
                if (hasLogin) {

                    List<VideoInfo> data = mAdapter.getData();
                    for (VideoInfo videoInfo : data) {
                        if (videoInfo.getAccountId() == accountId) {
                            videoInfo.setFollowStatus(true);
                        }
                    }

                    VideoInfo item = mAdapter.getItem(currentPosition);
                    curVideoOperatorView.updateVideoInfo(item);
                }
            }

            @Override
            public void onLoadedDataSuccess(boolean isRefresh, boolean hasMore, List<VideoInfo> videoList) {
                if (isRefresh) {
                    mAdapter.setList(videoList);
                } else {
                    mAdapter.addData(videoList);
                }
                updateRefresh(isRefresh, true);
                swipeRefreshLayout.setEnableLoadMore(hasMore);
                if (isRefresh) {
                    videoDataFeeder.queryVideoDetail(videoList.get(0).getVideoId(), 0, 0);
                }
            }

            @Override
            public void onLoadedDataEmpty(boolean isRefresh) {
                // 清理之前数据
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                updateRefresh(isRefresh, true);
                ToastUtil.showToast(getString(R.string.no_video_data));
            }

            @Override
            public void onLoadedDataFail(Throwable e, boolean isRefresh) {
                // 刷新失败
                updateRefresh(isRefresh, false);
                // 根据错误码进行鉴权判断
                if (e instanceof BaseThrowable) {
                    BaseThrowable throwable = (BaseThrowable) e;
                    String errorCode = throwable.getErrorCode();
                    // This specific server error code is treated like an expired session.
                    if (TextUtils.equals(errorCode, "100106")) {
                        MyApp.getInstance().logout();
                        VerificationCodeLoginActivity.start(requireActivity(), ComplexVideoBrowserFragment.this);
                    } else {
                        ComplexVideoBrowserFragment.this.onError(e);
                    }
                } else if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    int code = httpException.code();
                    // HTTP 401 and 403 also end the session; other status codes fall through to
                    // onError.
                    if (code == 401 || code == 403) {
                        MyApp.getInstance().logout();
                        VerificationCodeLoginActivity.start(requireActivity(), ComplexVideoBrowserFragment.this);
                    } else {
                        ComplexVideoBrowserFragment.this.onError(e);
                    }
                } else {
                    ComplexVideoBrowserFragment.this.onError(e);
                }
            }

            @Override
            public void onShareSuccess() {
                VideoInfo item = mAdapter.getItem(currentPosition);
                int transpondNum = item.getTranspondNum();
                mAdapter.getItem(currentPosition).setTranspondNum(transpondNum + 1);
                curVideoOperatorView.updateVideoInfo(item);
            }

            @Override
            public void noLogin(boolean isRefresh) {
                updateRefresh(isRefresh, false);
                VerificationCodeLoginActivity.start(requireActivity(), ComplexVideoBrowserFragment.this);
            }

            @Override
            public void onRequesting(boolean isRefresh) {
                updateRefresh(isRefresh, false);
            }
        });
        if (mFromType == 1) {//关注视频列表
            videoDataFeeder.setFollowStatus(true);
        }
        // Paging continues from the page size and number the caller had reached, so load-more
        // fetches the page after the passed list.
        videoDataFeeder.setPageSize(pageSize);
        videoDataFeeder.setPageNo(pageNo);
        // The passed list is shown, the view jumps to the chosen index, and the comment sheet is
        // pointed at that video before playback is attempted.
        mAdapter.setList(videoList);
        recyclerView.scrollToPosition(currentPosition);
        //停留在当前位置
        VideoInfo videoInfo = mAdapter.getItem(currentPosition);
        commentDialog.setCurrentId(videoInfo.getVideoId());
        playVideo(currentPosition);

        // Own published videos get a share dialog built with a different type code from every
        // other source.
        if (mFromType == 4) {//我的发布
            shareDialog = new ShareDialog(requireActivity(), 25);
        } else {
            shareDialog = new ShareDialog(requireActivity(), 21);
        }
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                //点击保存视频到本地
                if (OperatorItem.SAVE == item) {
                    // Aria refuses a download without the storage permission: it is asked for first
                    if (!PermissionX.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // When the permission is granted, the same onClick runs again with the
                        // same item and goes on to download; a denial ends here without a message.
                        PermissionX.init(ComplexVideoBrowserFragment.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) onClick(item);
                                });
                        return;
                    }
                    VideoInfo currentVideo = mAdapter.getItem(currentPosition);
                    // Files go to a Download folder under the PublishBitmapUtils root, named after
                    // the text that follows the last slash in the video URL: a URL ending in
                    // "a/b/clip.mp4" gives "clip.mp4".
                    String localFolder = PublishBitmapUtils.getFileRoot(requireContext()) + "/Download";
                    String fileNameWithSuffix = currentVideo.getVideoUrl().substring(currentVideo.getVideoUrl().lastIndexOf("/") + 1);
                    File file = new File(localFolder);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String filePath = localFolder + "/" + fileNameWithSuffix;
                    File filePathFile = new File(filePath);
                    // An existing file with that name is deleted first so the new download starts
                    // from an empty file; the delete result is only logged.
                    if (filePathFile.isFile() && filePathFile.exists()) {
                        XLog.e(filePathFile.delete());
                    }
                    Aria.download(this)
                            .load(currentVideo.getVideoUrl())     //读取下载地址
                            .setFilePath(filePath) //设置文件保存的完整路径
                            .create();   //启动下载
                    // The loading view stays up until onTaskFail or onTaskComplete hides it.
                    showLoading(getString(R.string.start_downloading_video_in_background), true);
                } else if (OperatorItem.REPORT == item) {//举报
                    int videoId = mAdapter.getItem(currentPosition).getVideoId();
                    ChooseReportTypeActivity.startVideo(requireActivity(), videoId);
                } else if (OperatorItem.FRIEND == item) {//朋友
                    ShortVideoShareActivity.start(ComplexVideoBrowserFragment.this, mAdapter.getItem(currentPosition).getVideoId(), 0);
                } else if (OperatorItem.DELETE == item) {//删除
                    showDeleteDialog();
                } else {//第三方分享
                    // isShare marks that a third-party share began here, so only the next WeChat
                    // event or QQ callback is counted. The host activity must be a
                    // ComplexVideoBrowserActivity for this cast.
                    isShare = true;
                    ShareUtils.shareVideo((ComplexVideoBrowserActivity) requireActivity(), item, mAdapter.getItem(currentPosition), iuiListener);
                }
            }
        });

        // A gift sends the chosen amount to the author of the video on screen; success and failure
        // each show a toast.
        giftDialog = new CoinGiftDialog(requireActivity(), this);
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {
            @Override
            public void onGiveGoldenBean(int value) {
                VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                //调用赠送接口
                RewardRequest rewardRequest = new RewardRequest(value, videoInfo.getAccountId());
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .rewardVideo(videoInfo.getVideoId(), rewardRequest)
                        .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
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
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                }

            }
        });
    }


    /**
     * The confirm dialog is built once and reused on later calls. Confirming deletes the current
     * video through the service that matches the source type, removes it from the list and posts
     * the event that type's screen listens for. For any other source type the dialog just closes.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            CommonChooseDialog commonChooseDialog = new CommonChooseDialog(requireActivity(), getString(R.string.delete_video), getString(R.string.sure_delete_video), getString(R.string.cancel), getString(R.string.sure));
            deleteDialog = new XPopup.Builder(requireActivity())
                    .hasShadowBg(true)
                    .asCustom(commonChooseDialog);
            commonChooseDialog.setOnChooseDialogListener(new CommonChooseDialog.OnChooseDialogListener() {
                @Override
                public void onCancel(View v) {
                    deleteDialog.dismiss();
                }

                @Override
                public void onSure(View v) {
                    deleteDialog.dismiss();
                    // With an empty or missing adapter there is nothing to delete.
                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                        return;
                    }
                    List<VideoInfo> videoList = mAdapter.getData();
                    int videoId = videoList.size() > 0 ? videoList.get(currentPosition).getVideoId() : 0;
                    List<Integer> deleteListId = new ArrayList<>();
                    deleteListId.add(videoId);
                    //下面调接口
                    if (mFromType == 5) {//喜欢的视频
                        RetrofitManager.getRetrofitManager().getShortVideoService()
                                .likeVideoDelete(deleteListId)
                                .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // If the removed video was the last one, the view steps
                                        // back one: with 5 items and index 4 it moves to 3.
                                        // Otherwise the index stays, and the next video slides
                                        // into it: index 2 stays 2. When nothing is left, the host
                                        // activity is finished.
                                        int currentPosFinal = currentPosition == videoList.size() - 1 ? currentPosition - 1 : currentPosition;
                                        //更新数据
                                        mAdapter.getData().remove(currentPosition);
                                        if (mAdapter.getData().size() > 0) {
                                            currentPosition = currentPosFinal;
                                            mAdapter.notifyDataSetChanged();
                                            recyclerView.scrollToPosition(currentPosFinal);
                                        } else {
                                            requireActivity().finish();
                                        }
                                        EventBus.getDefault().post(new DeleteLikeVideoEvent(deleteListId));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ComplexVideoBrowserFragment.this.onError(e);
                                    }
                                });
                    } else if (mFromType == 4 || mFromType == 3) {//删除视频
                        RetrofitManager.getRetrofitManager().getShortVideoService()
                                .videoDelete(new IdList(deleteListId))
                                .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // Same repositioning as the liked-video branch: the last
                                        // item steps back one, any other index stays, and an
                                        // emptied list finishes the host.
                                        int currentPosFinal = currentPosition == videoList.size() - 1 ? currentPosition - 1 : currentPosition;
                                        //更新数据
                                        mAdapter.getData().remove(currentPosition);
                                        if (mAdapter.getData().size() > 0) {
                                            currentPosition = currentPosFinal;
                                            mAdapter.notifyDataSetChanged();
                                            recyclerView.scrollToPosition(currentPosition);
                                        } else {
                                            requireActivity().finish();
                                        }
                                        EventBus.getDefault().post(new DeleteVideoEvent(deleteListId));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ComplexVideoBrowserFragment.this.onError(e);
                                    }
                                });
                    } else if (mFromType == 6) {//观看历史
                        RetrofitManager.getRetrofitManager().getShortVideoService()
                                .historyVideoDelete(new IdList(deleteListId))
                                .compose(RxSchedulers.handleResult(ComplexVideoBrowserFragment.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // Same repositioning as above; the history screen is told
                                        // through DeleteRecordVideoEvent.
                                        int currentPosFinal = currentPosition == videoList.size() - 1 ? currentPosition - 1 : currentPosition;
                                        //更新数据
                                        mAdapter.getData().remove(currentPosition);
                                        if (mAdapter.getData().size() > 0) {
                                            currentPosition = currentPosFinal;
                                            mAdapter.notifyDataSetChanged();
                                            recyclerView.scrollToPosition(currentPosFinal);
                                        } else {
                                            requireActivity().finish();
                                        }
                                        EventBus.getDefault().post(new DeleteRecordVideoEvent(deleteListId));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ComplexVideoBrowserFragment.this.onError(e);
                                    }
                                });
                    }

                }
            });
        }
        deleteDialog.show();
    }

    /**
     * The tip stays visible for 5000 ms and is then hidden again.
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

        // Resuming the fragment resumes playback, the watch timer and, when allowed, the countdown
        // bar.
        videoResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isLife is true between onStart and onStop; download results use it to decide whether to
        // show toasts or save to the album.
        isLife = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isLife = false;
        // Leaving the screen stops counting and reports the seconds watched on the current video,
        // as a page release does.
        stopTimer();
        if (null != mAdapter && mAdapter.getData().size() > 0) {
            VideoInfo videoInfo = mAdapter.getItem(currentPosition);
            uploadViewDuration(videoInfo.getVideoId(), simpleVideoPlayer.getDuration(), viewDuration, videoInfo.getVideoType());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册eventbus
        EventBus.getDefault().unregister(this);

        if (simpleVideoPlayer != null) {
            simpleVideoPlayer.release();
        }

        if (countdownBar != null) {
            countdownBar.recycle();
        }

        //反注册下载监听
        Aria.download(this).unRegister();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }


//--------------------------分享视频开始--------------------------------------

    private volatile boolean isShare;
    private volatile boolean isLife;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        if (isShare) {
            isShare = false;
            BaseResp bean = (BaseResp) event.getBean();
            if (bean.errCode == 0) {
                //增加转发量
                videoDataFeeder.accumulateVideoShare(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }
        }
    }

    /**
     * QQ回调接口
     */

    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                ToastUtil.showToast(getString(R.string.qq_share_success));
                isShare = false;
                //增加转发量
                videoDataFeeder.accumulateVideoShare(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                ComplexVideoBrowserFragment.super.onError(new Throwable(uiError.errorMessage));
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
        public void onWarning(int i) {
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };
//--------------------------分享视频结束--------------------------------------


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int totalCount = event.getTotalCount();
        int currentId = event.getCurrentId();
        int fromType = event.getFromType();
        VideoInfo item = mAdapter.getItem(currentPosition);
        if (fromType == 11) {
            if (item.getVideoId() == currentId) {//说明是该事件
                item.setCommentNum(totalCount);
                curVideoOperatorView.updateVideoInfo(item);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalFollowStatusEvent event) {
        int accountId = event.getAccountId();
        boolean followStatus = event.isFollowStatus();

        List<VideoInfo> data = mAdapter.getData();
        for (VideoInfo videoInfo : data) {
            if (videoInfo.getAccountId() == accountId) {
                videoInfo.setFollowStatus(followStatus);
            }
        }
        VideoInfo item = mAdapter.getItem(currentPosition);
        curVideoOperatorView.updateVideoInfo(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        if (event.getCode() == 122) {
            new XPopup.Builder(requireActivity())
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }

    /**
     * Restarts the timer, and restarts the countdown only when logged in with the activity running
     * and not finished. State 5 is resumed with onVideoResume(false); any other state restarts
     * through startPlayLogic.
     */
    public void videoResume() {
        if (simpleVideoPlayer != null) {
            startTimer();
            //判断登录和活动进行中
            if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish) {
                countdownBar.start();
            }
            if (simpleVideoPlayer.getCurrentState() == 5) {
                simpleVideoPlayer.onVideoResume(false);
            } else {
                //其他状态直接开始播放
                simpleVideoPlayer.startPlayLogic();
            }

            if (curVideoOperatorView != null) {
                curVideoOperatorView.showPlayIcon(false);
            }
        }
    }


    /**
     * Acts only in state 2, the same state in which the timer counts seconds; in any other state
     * the player, timer and bar are left as they are.
     */
    public void videoPause() {
        if (simpleVideoPlayer != null) {
            if (simpleVideoPlayer.getCurrentState() == 2) {
                simpleVideoPlayer.onVideoPause();
                stopTimer();
                //判断登录和活动进行中
                if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {
                    countdownBar.stop();
                }
            }
        }
    }

    /**
     * Moves the shared player into the page at this index and starts it. Listeners are set each
     * time so that first-frame, prepared, state and progress events act on the page now selected.
     * Item data is read through currentPosition, so callers set that before calling.
     */
    private void playVideo(int position) {
        View itemView = viewPagerLayoutManager.findViewByPosition(position);

        // Returns without playing when the page is not laid out yet; onInitComplete covers the
        // first page in that case.
        if (itemView == null) {
            return;
        }
        FrameLayout simpleVideoPlayerContainer = itemView.findViewById(R.id.video_container);
        ImageView ivCover = itemView.findViewById(R.id.ivCover);
        VideoOperatorView controllerView = itemView.findViewById(R.id.controller);

        // The operator view is replaced before any listener is set, because those listeners update
        // whatever curVideoOperatorView holds when they fire.
        curVideoOperatorView = controllerView;
        VideoInfo item = mAdapter.getItem(currentPosition);
        if (!item.isLoaded()) {
            videoDataFeeder.queryVideoDetail(item.getVideoId(), currentPosition, 0);
        }
        commentDialog.setCurrentId(mAdapter.getItem(currentPosition).getVideoId());
        commentDialog.setCommentTotalNum(mAdapter.getItem(currentPosition).getCommentNum());
        setOperatorViewListener(controllerView);
        // A view can have only one parent, so the player is detached from the previous page before
        // addView; adding it while attached would throw.
        ViewGroup pvp = (ViewGroup) simpleVideoPlayer.getParent();
        simpleVideoPlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (pvp != null) {
            pvp.removeView(simpleVideoPlayer);
        }
        simpleVideoPlayerContainer.addView(simpleVideoPlayer);
        // The cover hides the container until 200 ms after onPrepared, so no blank frame is shown
        // while the new video loads.
        ivCover.setVisibility(View.VISIBLE);
        simpleVideoPlayer.setUp(mAdapter.getItem(currentPosition).getVideoUrl(), true, "");
        simpleVideoPlayer.startPlayLogic();
        // A view is counted at the first rendered frame and again in onAutoComplete.
        simpleVideoPlayer.setVideoSurfaceListener(new SimpleVideoPlayer.VideoSurfaceListener() {
            @Override
            public void onFirstFrame() {
                videoDataFeeder.accumulateVideoView(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }

            @Override
            public void onSurfaceChange() {

            }
        });
        simpleVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                int delayMillis = 200;
                mainHandler.postDelayed(() -> {
                    ivCover.setVisibility(View.GONE);
                }, delayMillis);
                curVideoOperatorView.setVideoDuration(simpleVideoPlayer.getDuration());

                //判断登录和活动进行中
                if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {
                    // When logged in with the activity running, the bar is placed and shown:
                    // filled and marked finished if the activity is done, otherwise counting. When
                    // either is missing, the bar is hidden.
                    CountDownBarUtils.setLayoutParams(requireContext(), countdownBar, 180);
                    countdownBar.setVisibility(View.VISIBLE);
                    if (MyApp.getInstance().isActivityFinish) {
                        countdownBar.setState(true);
                        countdownBar.setCurValue(countdownBar.getMaxValue());
                    } else {
                        countdownBar.setState(false);
                        countdownBar.start();
                    }
                }else {
                    countdownBar.setVisibility(View.GONE);
                }
            }

            /**
             * 视频播放结束
             * @param url
             * @param objects
             */
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                videoDataFeeder.accumulateVideoView(mAdapter.getItem(currentPosition).getVideoId(), 0);
            }
        });
        // State 2 starts the timer, and resumes the countdown only when the bar's own state reads
        // 2. Every other state stops the timer and, when allowed, the bar.
        simpleVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 2) {
                    //判断登录和活动进行中
                    if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish &&
                            countdownBar.getState() == 2) {
                        countdownBar.start();
                    }
                    startTimer();
                } else {
                    //判断登录和活动进行中
                    if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity && !MyApp.getInstance().isActivityFinish) {
                        countdownBar.stop();
                    }
                    stopTimer();
                }
            }
        });

        // Progress comparison starts afresh for each new video.
        lastProgress = 0;
        simpleVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentTime, int duration) {
                curVideoOperatorView.setVideoProgressBar(progress);

                // 进度回退说明一轮播放已结束
                if (lastProgress > progress) {
                    XLog.d("播放完成！");
                    if (null != mAdapter && mAdapter.getData().size() > 0) {
                        VideoInfo videoInfo = mAdapter.getItem(currentPosition);
                        uploadViewDuration(videoInfo.getVideoId(), simpleVideoPlayer.getDuration(), viewDuration, videoInfo.getVideoType());
                        if (CurrentInfoSetting.INSTANCE.isLogin() && MyApp.getInstance().isActivity) {

                            countdownBar.stop();
                            countdownBar.setState(true);
                        }
                    }
                    lastProgress = 0;
                } else {
                    lastProgress = progress;
                }
            }
        });
        controllerView.showPlayIcon(false);
        // The mobile-data tip shows at most once for the life of the fragment, 500 ms after the
        // first video that starts off Wi-Fi.
        if (!isShowNetworkTips && NetworkUtils.NetworkType.NETWORK_WIFI != NetworkUtils.getNetworkType()) {
            isShowNetworkTips = true;
            tvNetworkTips.postDelayed(() -> showNetworkTips(), 500);
        }
    }

    /**
     * Last progress percent seen by the listener in playVideo; a lower value next time marks a
     * completed loop.
     */
    private int lastProgress;

    /**
     * Every handler reads the item at currentPosition when clicked, not when the listener was set,
     * so a handler always acts on the page on screen.
     */
    private void setOperatorViewListener(VideoOperatorView controllerView) {
        controllerView.setClickListener(new OnVideoOperatorViewClickListener() {
            @Override
            public void onLogin() {
                VerificationCodeLoginActivity.start(requireActivity());
            }

            /**
             * 点击赠送金星豆
             */
            @Override
            public void onClickGift() {
                new XPopup.Builder(getContext())
                        .asCustom(giftDialog)
                        .show();
            }

            /**
             * 点击用户名头像
             */
            @Override
            public void onClickUserAvatar() {
                CurrentInfoSetting.INSTANCE.getCurrentInfo();
                // The avatar opens the profile of the author of the video on screen.
                int accountId = mAdapter.getItem(currentPosition).getAccountId();
                PersonalCenterActivity.start(requireActivity(), accountId);
            }

            /**
             * 点击关注
             */
            @Override
            public void onClickFocus() {
                // The result comes back through onFocusUser, which marks all of that author's
                // loaded videos.
                videoDataFeeder.followUser(mAdapter.getItem(currentPosition).getAccountId(), true);
            }

            /**
             * 点击转发
             */
            @Override
            public void onClickShare() {
                // Only "PASS" opens the share sheet; the other three states show a toast, and any
                // other value does nothing.
                String videoState = mAdapter.getItem(currentPosition).getVideoState();

                switch (videoState) {
                    case "PASS":
                        new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .asCustom(shareDialog)
                                .show();
                        break;
                    case "WAIT_CHECK":
                        ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                        break;
                    case "REJECT":
                        ToastUtil.showToast(getString(R.string.the_video_is_reject));
                        break;
                    case "SHIELD":
                        ToastUtil.showToast(getString(R.string.the_video_is_shield));
                        break;
                }
            }

            /**
             * 点击评论
             */
            @Override
            public void onClickComment() {
                VideoInfo item = mAdapter.getItem(currentPosition);
                String videoState = item.getVideoState();
                switch (videoState) {
                    case "PASS":
                        // The sheet is kept after dismiss so the same commentDialog, with its
                        // current id and count, is reused; the keyboard opens with it.
                        new XPopup.Builder(getContext())
                                .moveUpToKeyboard(false)
                                .autoOpenSoftInput(true)
                                .enableDrag(true)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(false)
                                .asCustom(commentDialog)
                                .show();
                        break;
                    case "WAIT_CHECK":
                        ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                        break;
                    case "REJECT":
                        ToastUtil.showToast(getString(R.string.the_video_is_reject));
                        break;
                    case "SHIELD":
                        ToastUtil.showToast(getString(R.string.the_video_is_shield));
                        break;
                }
            }

            /**
             * 点击喜欢
             */
            @Override
            public void onClickFavorite() {
                VideoInfo item = mAdapter.getItem(currentPosition);
                String videoState = item.getVideoState();
                switch (videoState) {
                    case "PASS":
                        boolean isLike = item.isLikeStatus();
                        // The current like state goes to likeVideo, and the outcome returns
                        // through onLikeUser, which flips it locally.
                        videoDataFeeder.likeVideo(item.getVideoId(), item.getAccountId(), isLike, 0);
                        break;
                    case "WAIT_CHECK":
                        ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                        break;
                    case "REJECT":
                        ToastUtil.showToast(getString(R.string.the_video_is_reject));
                        break;
                    case "SHIELD":
                        ToastUtil.showToast(getString(R.string.the_video_is_shield));
                        break;
                }
            }

            /**
             * 点赞
             */
            @Override
            public void onClickGive() {
                VideoInfo item = mAdapter.getItem(currentPosition);
                String videoState = item.getVideoState();
                switch (videoState) {
                    case "PASS":
                        boolean isGive = item.isFavourStatus();
                        // The current favour state goes to favourVideo, and the outcome returns
                        // through onFavourUser with the new state.
                        videoDataFeeder.favourVideo(item.getVideoId(), item.getAccountId(), isGive, 0);
                        break;
                    case "WAIT_CHECK":
                        ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                        break;
                    case "REJECT":
                        ToastUtil.showToast(getString(R.string.the_video_is_reject));
                        break;
                    case "SHIELD":
                        ToastUtil.showToast(getString(R.string.the_video_is_shield));
                        break;
                }
            }

            @Override
            public void onSingleClick() {
                // A single tap pauses in state 2 and resumes in any other state, and the play icon
                // shows only while paused.
                if (simpleVideoPlayer.getCurrentState() == 2) {
                    simpleVideoPlayer.getCurrentPlayer().onVideoPause();
                    controllerView.showPlayIcon(true);
                } else {
                    simpleVideoPlayer.getCurrentPlayer().onVideoResume(false);
                    controllerView.showPlayIcon(false);
                }
            }

            @Override
            public void seekVideo(int value) {
                long duration = simpleVideoPlayer.getDuration();
                // value is a percentage from 0 to 100. A 60000 ms video at 25 seeks to 15000. The
                // long arithmetic keeps the product from overflowing int for long videos, for
                // example 30000000 ms times 100. A backward seek is not a finished round, so the
                // progress listener starts comparing afresh.
                lastProgress = 0;
                simpleVideoPlayer.seekTo(duration * value / 100);
            }
        });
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

        //保存视频到本地
        if (isLife) {
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0);
            ToastUtil.showToast(getString(R.string.download_success));
        }
    }

    /**
     * Ends whichever indicator matches the request kind, marked successful or not.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //转发成功页面
        if (requestCode == 2001 && resultCode == 1) {
            new XPopup.Builder(requireActivity())
                    .hasShadowBg(false)
                    .asCustom(new ToastDialog(requireActivity(), getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }


    // 定时器用来记录播放时长
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds counted while playing. Only reStartTimer sets it back to zero, so it keeps growing
     * across pauses, resumes and loops on the same page.
     */
    private int viewDuration = 0;

    /**
     * The old timer is always cancelled first so only one ticks at a time. Ticks run every 1000 ms
     * from the start on the Timer's own thread, and only ticks in state 2 count: seven playing
     * ticks add 7.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (simpleVideoPlayer != null) {
                    if (simpleVideoPlayer.getCurrentState() == 2) {
                        viewDuration++;
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The count is zeroed only when a timer was created before. stopTimer keeps both fields set,
     * so after a page release has stopped the timer this check still passes and the new page
     * starts from zero.
     */
    private void reStartTimer() {
        if (timer != null && timerTask != null) {
            viewDuration = 0;
            stopTimer();
        }
        startTimer();
    }

    /**
     * Cancels without clearing the fields, which reStartTimer relies on to know a timer existed.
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
     * leng is the video length in milliseconds and duration the seconds watched. Each video is
     * reported at most once per account and video type: the local table is checked first, and a
     * row is saved only after the upload succeeds. Logged-out users and views under 3 seconds are
     * never sent.
     */
    public void uploadViewDuration(int videoId, int leng, int duration, String videoType) {
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        //未登录或播放不足3秒的记录不算
        if (!CurrentInfoSetting.INSTANCE.isLogin() || currentInfo == null || duration < 3) {
            return;
        }
        int num = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao().getNum(currentInfo.getAccountId() + "", videoType, videoId);
        // A row already exists, so the report is skipped.
        if (num > 0) {
            XLog.d("数据库存在该条播放记录");
        }
        if (num == 0) {
            HashMap<String, Object> map = new HashMap<>();
            //不超过播放时长
            map.put("duration", Math.min(duration, leng / 1000));
            map.put("videoType", videoType);
            RequestBody requestBody = MyUtil.getRequestBodyObject(map);
            RetrofitManager.getRetrofitManager().getShortVideoService()
                    .uploadViewDuration(videoId, requestBody)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object obj) {
                            //数据库保存该条播放记录
                            long aLong = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao().insert(new VideoIgnoreIds(videoId, videoType, "" + currentInfo.getAccountId()));
                            LogUtils.d("上传视频观看时长成功 VideoId：" + videoId + ";viewDuration：" + leng + "秒;Duration：" + duration + "秒  数据库记录：" + aLong);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.d("上传视频观看时长失败 VideoId：" + videoId + ";viewDuration：" + leng + "秒;Duration：" + duration + "秒");
                        }
                    });
        }
    }
}
