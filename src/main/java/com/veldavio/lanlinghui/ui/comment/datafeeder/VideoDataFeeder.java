/*
 * Feeds a paged video list and carries out per-video actions (detail lookup, like, favourite,
 * follow, share, view counting), reporting each outcome to a VideoDataCallback. loadData chooses
 * between a followed-accounts feed and a recommendation feed using mFollowStatus, and tracks the
 * page number and an in-flight flag. Empty and failed pages undo the page advance. The
 * recommendation feed sends a hashed device identifier and the IDs of the previous page. The
 * action methods branch on videoType: 0 uses the short-video service and any other value uses the
 * study or learn-video services.
 */
package com.veldavio.lanlinghui.ui.comment.datafeeder;

import android.text.TextUtils;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.home.VideoList;
import com.veldavio.lanlinghui.entry.request.DeviceTokenRequest;
import com.veldavio.lanlinghui.entry.request.FavourRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ext.MobileInfoExtKt;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.utils.MD5;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ui.BaseApplication;
import com.ui.BaseThrowable;
import com.ui.Settings;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfoSetting;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * 视频数据Feeder：分页加载视频列表，并处理点赞、收藏、关注、分享等操作
 */
public class VideoDataFeeder implements IVideoDataFeeder {
    /**
     * Receives every result this class produces and is set only in the constructor, so it must be
     * non-null before any method is called.
     */
    protected VideoDataCallback mCallback;
    /**
     * Passed to RxSchedulers.handleResult by the detail, like, favourite, follow, share and view
     * requests; the two list requests in loadData use rxFSchedulerHelper and do not take it.
     */
    protected LifecycleProvider<FragmentEvent> mLifecycleProvider;
    /**
     * Set only by a successful non-empty page: true when that page held at least mPageSize items.
     * Empty or failed loads leave the previous value in place.
     */
    protected boolean mLoadMore;
    /**
     * In-flight guard for loadData only. It is set before a list request and cleared in that
     * request's onNext or onError, in the not-logged-in branch, or by setRequest.
     */
    private boolean isRequest;
    protected int videoId;
    /**
     * One-based page index. loadData moves it before sending a request, and loadFail and loadEmpty
     * move it back, so a retry asks for the same page again.
     */
    protected int mPageNo = 1;
    /**
     * Serves as both the requested page size and the threshold for mLoadMore. For example, with
     * 20, a page of 20 items allows more loading and a page of 13 does not.
     */
    protected int mPageSize = 20;
    /**
     * Selects the followed feed when true, which also requires login; when false the
     * recommendation feed is used.
     */
    protected boolean mFollowStatus;
    /**
     * IDs from the last non-empty recommendation page, sent as a comma-separated exclusion list
     * with the next recommendation request. A refresh does not clear it.
     */
    private List<Integer> ignoreVideoIdList = new ArrayList<>();

    public VideoDataFeeder(LifecycleProvider<FragmentEvent> lifecycleProvider,
                           VideoDataCallback callback) {
        this.mCallback = callback;
        this.mLifecycleProvider = lifecycleProvider;
    }

    @Override
    public void loadData(final boolean isClean) {
        // A second call while a list request is running only gets onRequesting. Neither the page
        // number nor the running request is touched.
        if (isRequest) {
            mCallback.onRequesting(isClean);
            return;
        }
        // Set before the login check and the branch, so any re-entrant call from here on is
        // rejected until a response clears it.
        isRequest = true;
        // The followed feed needs a logged-in user. noLogin is called before mPageNo changes, and
        // no request is left running.
        if (mFollowStatus && !CurrentInfoSetting.INSTANCE.isLogin()) {
            // Without this reset, every later loadData would be answered with onRequesting,
            // because no response would ever clear the flag.
            isRequest = false;
            mCallback.noLogin(isClean);
            return;
        }
        // The page changes before the request is sent so that loadFail and loadEmpty can undo it
        // for load-more calls, while a refresh stays at page 1.
        if (isClean) {
            mPageNo = 1;
        } else {
            mPageNo++;
        }
        if (mFollowStatus) {
            // The followed feed returns VideoDetail records wrapped in VideoList, and the code
            // checks resultStatus itself instead of relying on handleResult.
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .fetchVideos(mPageNo, mPageSize, "", true)
                    .compose(RxSchedulers.rxFSchedulerHelper())
                    .subscribe(new LlhFlowableSubscriber<BaseResp<VideoList>>() {
                        @Override
                        public void onNext(BaseResp<VideoList> t) {
                            // A false resultStatus becomes a BaseThrowable built from the server's
                            // errorCode and errorMessage and takes the same path as a network
                            // error.
                            if (t.resultStatus) {
                                if (t.resultData != null) {
                                    List<VideoDetail> records = t.resultData.getRecords();
                                    if (records != null && records.size() > 0) {
                                        List<VideoInfo> videoInfoList = new ArrayList<>();
                                        for (VideoDetail detail : records) {
                                            // Each detail is converted with coverVideoInfo so both
                                            // feeds deliver the same VideoInfo list type to the
                                            // callback.
                                            videoInfoList.add(detail.coverVideoInfo());
                                        }
                                        // Example: with mPageSize 20, 20 records give true and 7
                                        // records give false.
                                        mLoadMore = videoInfoList.size() >= mPageSize;
                                        mCallback.onLoadedDataSuccess(isClean, mLoadMore, videoInfoList);
                                    }
                                    else{
                                        // A null records list and an empty one are both treated as
                                        // an empty page.
                                        loadEmpty(isClean);
                                    }
                                }
                                else{
                                    loadEmpty(isClean);
                                }
                            } else {
                                loadFail(new BaseThrowable(t.errorCode, t.errorMessage), isClean);
                            }
                            // The flag is cleared only after the callback returns, so a loadData
                            // call made from inside onLoadedDataSuccess would still be answered
                            // with onRequesting.
                            isRequest = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The base subscriber's handling runs first; then the page advance is
                            // undone and the failure is reported.
                            super.onError(t);
                            loadFail(t, isClean);
                            isRequest = false;
                        }
                    });
        } else {
            // The stored device token is used when present; otherwise the device ID is used.
            // Either value is MD5-hashed before it is sent.
            String deviceToken = Settings.INSTANCE.getDevice_token();
            if (TextUtils.isEmpty(deviceToken)) {
                deviceToken = MobileInfoExtKt.getDeviceId(MyApp.getInstance().getApplicationContext());
            }
            // Joins the excluded IDs: [5, 9, 12] becomes "5,9,12," and the trailing comma is
            // removed to give "5,9,12". An empty list sends an empty string.
            StringBuilder sb = new StringBuilder();
            if (ignoreVideoIdList != null && ignoreVideoIdList.size() > 0) {
                for (Integer videoId : ignoreVideoIdList) {
                    sb.append(videoId);
                    sb.append(",");
                }
                // 删除最后一个逗号
                sb.delete(sb.length() - 1, sb.length());
            }
            // mFollowStatus is always false on this branch because the followed feed takes the
            // other branch.
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .reCommentVideos(mPageNo, mPageSize, "", mFollowStatus, MD5.encryption(deviceToken), sb.toString())
                    .compose(RxSchedulers.rxFSchedulerHelper())
                    .subscribe(new LlhFlowableSubscriber<BaseResp<List<VideoInfo>>>() {
                        @Override
                        public void onNext(BaseResp<List<VideoInfo>> t) {
                            if (t.resultStatus) {
                                List<VideoInfo> resultData = t.resultData;
                                if (resultData != null && resultData.size() > 0) {
                                    // The list is replaced, not extended, so only the most recent
                                    // page is excluded next time. An empty or failed response
                                    // keeps the previous list.
                                    ignoreVideoIdList.clear();
                                    for (VideoInfo videoInfo : resultData) {
                                        ignoreVideoIdList.add(videoInfo.getVideoId());
                                    }
                                    // Same full-page rule as the followed feed: a page shorter
                                    // than mPageSize turns load-more off.
                                    mLoadMore = resultData.size() >= mPageSize;
                                    mCallback.onLoadedDataSuccess(isClean, mLoadMore, resultData);
                                }
                                else{
                                    loadEmpty(isClean);
                                }
                            } else {
                                // A server-side failure rolls back the page and reports through
                                // onLoadedDataFail, just as a transport error does.
                                loadFail(new BaseThrowable(t.errorCode, t.errorMessage), isClean);
                            }
                            isRequest = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            loadFail(t, isClean);
                            isRequest = false;
                        }
                    });
        }
    }

    /**
     * Undoes the load-more increment so the failed page can be requested again. A refresh keeps
     * mPageNo at 1.
     */
    private void loadFail(Throwable t, boolean isClean) {
        if (!isClean) {
            mPageNo--;
        }
        mCallback.onLoadedDataFail(t, isClean);
    }

    /**
     * Same rollback as loadFail. A load-more call that comes back empty leaves mPageNo on the last
     * page that had data.
     */
    private void loadEmpty(boolean isClean) {
        if (!isClean) {
            mPageNo--;
        }
        mCallback.onLoadedDataEmpty(isClean);
    }

    @Override
    public void queryVideoDetail(final int videoId, final int position, int videoType) {
        if (videoType == 0) {
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .fetchVideoDetail(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<VideoDetail>() {
                        @Override
                        public void onNext(VideoDetail t) {
                            // handleResult has already unwrapped the response, so onNext receives
                            // a VideoDetail, which is converted for the callback.
                            VideoInfo videoInfo = t.coverVideoInfo();
                            mCallback.onLoadedVideoDetail(position, videoInfo, null);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A failure reports both payloads as null, and that is the only signal
                            // of failure the callback gets.
                            mCallback.onLoadedVideoDetail(position, null, null);
                        }
                    });
        } else {
            RetrofitManager
                    .getRetrofitManager().getStudyService()
                    .learnVideo(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<LearnVideo>() {
                        @Override
                        public void onNext(LearnVideo t) {
                            mCallback.onLoadedVideoDetail(position, null, t);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            mCallback.onLoadedVideoDetail(position, null, null);
                        }
                    });
        }
    }

    @Override
    public void likeVideo(final int videoId, final int accountId, boolean like, int videoType) {
        if (videoType == 0) {
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .likeVideo(videoId, new LikeRequest(like))
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object t) {
                            mCallback.onLikeUser(videoId, accountId, true);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Shared error rule, repeated in favourVideo and followUser: code
                            // "100106" triggers logout without a toast, "000601" is silent, and
                            // any other code is shown as a toast. HTTP 401 and 403 are silent, and
                            // every other error is shown. The callback always gets false
                            // afterwards.
                            super.onError(t);
                            if (t instanceof BaseThrowable) {
                                BaseThrowable baseThrowableError = (BaseThrowable) t;
                                if (TextUtils.equals(baseThrowableError.getErrorCode(), "100106")) {
                                    //重新登陆
                                    BaseApplication.getLogOut().logout();
                                } else if (!TextUtils.equals(baseThrowableError.getErrorCode(), "000601")) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else if (t instanceof HttpException) {
                                HttpException e = (HttpException) t;
                                int code = e.code();
                                if (code != 401 && code != 403) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                            mCallback.onLikeUser(videoId, accountId, false);
                        }
                    });
        } else {
            // The learn-video endpoint is called with the video ID alone, so the like argument
            // plays no part for this type.
            RetrofitManager
                    .getRetrofitManager().getLearnVideoService()
                    .like(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object t) {
                            mCallback.onLikeUser(videoId, accountId, true);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (t instanceof BaseThrowable) {
                                BaseThrowable baseThrowableError = (BaseThrowable) t;
                                if (TextUtils.equals(baseThrowableError.getErrorCode(), "100106")) {
                                    //重新登陆
                                    BaseApplication.getLogOut().logout();
                                } else if (!TextUtils.equals(baseThrowableError.getErrorCode(), "000601")) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else if (t instanceof HttpException) {
                                HttpException e = (HttpException) t;
                                int code = e.code();
                                if (code != 401 && code != 403) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                            mCallback.onLikeUser(videoId, accountId, false);
                        }
                    });
        }
    }

    @Override
    public void favourVideo(final int videoId, final int accountId, final boolean isFavour, int videoType) {
        if (videoType == 0) {
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .favourVideo(videoId, new FavourRequest(isFavour))
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean t) {
                            // For type 0, t is the favourite state returned by the server, not the
                            // requested isFavour.
                            mCallback.onFavourUser(videoId, accountId, true, t);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (t instanceof BaseThrowable) {
                                BaseThrowable baseThrowableError = (BaseThrowable) t;
                                if (TextUtils
                                        .equals(baseThrowableError.getErrorCode(), "100106")) {
                                    //重新登陆
                                    BaseApplication.getLogOut().logout();
                                } else if (!TextUtils
                                        .equals(baseThrowableError.getErrorCode(), "000601")) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else if (t instanceof HttpException) {
                                HttpException e = (HttpException) t;
                                int code = e.code();
                                if (code != 401 && code != 403) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                            mCallback.onFavourUser(videoId, accountId, false, isFavour);
                        }
                    });
        } else {
            RetrofitManager
                    .getRetrofitManager().getLearnVideoService()
                    .favour(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object t) {
                            // Example: isFavour false becomes a reported status of true after a
                            // successful call; isFavour true becomes false.
                            mCallback.onFavourUser(videoId, accountId, true, !isFavour);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (t instanceof BaseThrowable) {
                                BaseThrowable baseThrowableError = (BaseThrowable) t;
                                if (TextUtils
                                        .equals(baseThrowableError.getErrorCode(), "100106")) {
                                    //重新登陆
                                    BaseApplication.getLogOut().logout();
                                } else if (!TextUtils
                                        .equals(baseThrowableError.getErrorCode(), "000601")) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else if (t instanceof HttpException) {
                                HttpException e = (HttpException) t;
                                int code = e.code();
                                if (code != 401 && code != 403) {
                                    ToastUtil.showToast(t.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(t.getMessage());
                            }
                            // On failure the status passed back is the one the caller supplied, so
                            // the view can keep or restore it.
                            mCallback.onFavourUser(videoId, accountId, false, isFavour);
                        }
                    });
        }
    }

    @Override
    public void followUser(final int accountId, boolean isFollow) {
        RetrofitManager
                .getRetrofitManager().getMyService()
                .followAccount(accountId)
                .compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        // Runs before onFocusUser, so the callback already sees the updated stored
                        // follow number.
                        CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                        mCallback.onFocusUser(accountId, true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t instanceof BaseThrowable) {
                            BaseThrowable baseThrowableError = (BaseThrowable) t;
                            if (TextUtils
                                    .equals(baseThrowableError.getErrorCode(), "100106")) {
                                //重新登陆
                                BaseApplication.getLogOut().logout();
                            } else if (!TextUtils
                                    .equals(baseThrowableError.getErrorCode(), "000601")) {
                                ToastUtil.showToast(t.getMessage());
                            }
                        } else if (t instanceof HttpException) {
                            HttpException e = (HttpException) t;
                            int code = e.code();
                            if (code != 401 && code != 403) {
                                ToastUtil.showToast(t.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(t.getMessage());
                        }
                        // Reached after the shared error rule, so the callback learns of the
                        // failure even when no toast was shown.
                        mCallback.onFocusUser(accountId, false);
                    }
                });
    }

    @Override
    public void accumulateVideoShare(final int videoId, int videoType) {
        if (videoType == 0) {
            RetrofitManager
                    .getRetrofitManager().getShortVideoService()
                    .accumulateVideoShare(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean t) {
                            if (t) {
                                mCallback.onShareSuccess();
                            } else {
                                ToastUtil
                                        .showToast(MyApp.getInstance()
                                                .getString(R.string.you_ve_already_shared_this_video));
                            }
                        }
                    });
        } else {
            // Learn videos are counted through transpond; the response is handled exactly like
            // type 0.
            RetrofitManager
                    .getRetrofitManager().getLearnVideoService()
                    .transpond(videoId)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean t) {
                            if (t) {
                                mCallback.onShareSuccess();
                            } else {
                                ToastUtil
                                        .showToast(MyApp.getInstance()
                                                .getString(R.string.you_ve_already_shared_this_video));
                            }
                        }
                    });
        }
    }

    @Override
    public void accumulateVideoView(final int videoId, int videoType) {
        if (CurrentInfoSetting.INSTANCE.isLogin()) {
            if (videoType == 0) {
                RetrofitManager
                        .getRetrofitManager().getShortVideoService()
                        .accumulateVideoView(videoId)
                        .compose(RxSchedulers.handleResult(mLifecycleProvider))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object t) {
                            }
                        });
            } else {
                RetrofitManager
                        .getRetrofitManager().getLearnVideoService()
                        .learnVideoHistory(videoId)
                        .compose(RxSchedulers.handleResult(mLifecycleProvider))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object t) {
                            }
                        });
            }
        } else {
            // Same token fallback and MD5 hashing as the recommendation feed, so a guest is
            // identified the same way in both requests.
            String deviceToken = Settings.INSTANCE.getDevice_token();
            if (TextUtils.isEmpty(deviceToken)) {
                deviceToken = MobileInfoExtKt.getDeviceId(MyApp.getInstance().getApplicationContext());
            }
            if (videoType == 0) {
                RetrofitManager
                        .getRetrofitManager().getShortVideoService()
                        .accumulateVideoView(videoId, new DeviceTokenRequest(MD5.encryption(deviceToken)))
                        .compose(RxSchedulers.handleResult(mLifecycleProvider))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object t) {
                            }
                        });
            } else {
                RetrofitManager
                        .getRetrofitManager().getLearnVideoService()
                        .learnVideoHistory(videoId)
                        .compose(RxSchedulers.handleResult(mLifecycleProvider))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object t) {
                            }
                        });
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        return mLoadMore;
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    @Override
    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    @Override
    public IVideoDataFeeder setFollowStatus(boolean followStatus) {
        mFollowStatus = followStatus;
        return this;
    }

    @Override
    public void setRequest() {
        isRequest = false;
    }

    /**
     * Implemented by the list screen; every method runs from the subscribers above.
     */
    public interface VideoDataCallback {

        /**
         * Called when loadData is rejected because an earlier list request has not finished;
         * isClean is the value passed to that rejected call.
         */
        void onRequesting(boolean isClean);

        /**
         * 加载数据成功
         *
         * @param isClean     是否是清理数据
         * @param loadMore    是否可以加载下一页数据
         * @param videoInfoList 数据列表
         */
        void onLoadedDataSuccess(boolean isClean, boolean loadMore, List<VideoInfo> videoInfoList);

        /**
         * 加载视频列表为空
         *
         * @param isClean 是否是清理数据
         */
        void onLoadedDataEmpty(boolean isClean);

        /**
         * 加载列表失败
         *
         * @param t       异常错误
         * @param isClean 是否是清理数据
         */
        void onLoadedDataFail(Throwable t, boolean isClean);

        /**
         * 视频详情查询回调
         *
         * @param position 查询的数据position 位置,可用于单独刷新
         */
        void onLoadedVideoDetail(int position, VideoInfo info, LearnVideo video);

        /**
         * 视频点赞操作回调
         *
         * @param videoId   视频id
         * @param accountId 用户id
         * @param isSuccess 调用接口是否成功
         */
        void onLikeUser(int videoId, int accountId, boolean isSuccess);

        /**
         * related user focus
         * 相关用户关注
         *
         * @param accountId 关注的用户id
         * @param isSuccess 调用接口是否成功
         */
        void onFocusUser(int accountId, boolean isSuccess);

        /**
         * 视频收藏回调
         *
         * @param videoId      视频id
         * @param accountId    用户id
         * @param isSuccess    调用接口是否成功
         * @param favourStatus 视频收藏状态
         */
        void onFavourUser(int videoId, int accountId, boolean isSuccess, boolean favourStatus);

        /**
         * 视频分享成功
         */
        void onShareSuccess();

        /**
         * 没有登录
         */
        void noLogin(boolean isClean);
    }
}
