/*
 * Loads pages of videos for a list screen, choosing a short-video endpoint by a type code fixed at
 * construction, and reports them to the video callback as VideoInfo items. loadData moves the page
 * counter first, then sends the request. Every success path ends in requestSuccess and every
 * failure in requestDataError, which together keep the page counter and the load-more flag in
 * step. The page counter, page size, follow filter, load-more flag, callback and lifecycle
 * provider are not declared here; they come from VideoDataFeeder and are shared with it.
 */
package com.veldavio.lanlinghui.ui.comment.datafeeder;

import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.PageBean;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.home.VideoList;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/*
* 复杂的视频列表加载：根据类型请求不同的视频列表
* */
public class ComplexVideoDataFeeder extends VideoDataFeeder {
    /**
     * Selects the endpoint in loadData: 1 and 2 share the keyword and follow search, 3 lists one
     * account's videos, and 4 to 7 are further lists with no extra filter.
     */
    private int type;
    /**
     * Read only by types 1 and 2.
     */
    private String searchKeyword;
    /**
     * Read only by type 3.
     */
    private int accountId;

    public ComplexVideoDataFeeder(LifecycleProvider<FragmentEvent> lifecycleProvider, int type, int accountId,
                                  String searchKeyword, VideoDataCallback callback) {
        super(lifecycleProvider, callback);
        this.type = type;
        this.accountId = accountId;
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // A refresh restarts at page 1, while a load-more advances the counter before the request
        // so the call carries the next page; requestDataError undoes that advance if the call
        // fails.
        if (isRefresh) {
            mPageNo = 1;
        } else {
            mPageNo++;
        }
        // For a type outside 1 to 7, no request is sent and no callback fires.
        switch (type) {
            case 1:
            case 2:
                // Types 1 and 2 send the identical request, because the type value itself is not
                // sent; the keyword and the follow status are its only filters besides paging.
                RetrofitManager.getRetrofitManager()
                    .getShortVideoService()
                    .fetchVideos(mPageNo, mPageSize, searchKeyword, mFollowStatus)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<VideoList>() {
                        @Override
                        public void accept(VideoList videoList) throws Exception {
                            // This endpoint wraps its list in a VideoList, so its records are
                            // unwrapped before the shared success handling.
                            requestSuccess(videoList.getRecords(), isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
            case 3:
                // Types 3 to 7 ask for mPageSize per page, the same size requestSuccess compares
                // the result with.
                RetrofitManager.getRetrofitManager().getShortVideoService().
                        personalVideo(accountId, mPageNo, mPageSize)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<List<VideoDetail>>() {
                        @Override
                        public void accept(List<VideoDetail> items) throws Exception {
                            requestSuccess(items, isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
            case 4:
                RetrofitManager.getRetrofitManager().getShortVideoService().
                        video(mPageNo, mPageSize)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<PageBean<VideoDetail>>() {
                        // Type 4 answers with a PageBean, so its records are taken out the same
                        // way before requestSuccess.
                        @Override
                        public void accept(PageBean<VideoDetail> videoPageBean) throws Exception {
                            List<VideoDetail> records = videoPageBean.getRecords();
                            requestSuccess(records, isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
            case 5:
                RetrofitManager.getRetrofitManager().getShortVideoService().
                        likeVideo(mPageNo, mPageSize)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<List<VideoDetail>>() {
                        @Override
                        public void accept(List<VideoDetail> items) throws Exception {
                            requestSuccess(items, isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
            case 6:
                RetrofitManager.getRetrofitManager().getShortVideoService().
                        historyVideo(mPageNo, mPageSize)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<List<VideoDetail>>() {
                        @Override
                        public void accept(List<VideoDetail> items) throws Exception {
                            requestSuccess(items, isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
            case 7:
                RetrofitManager.getRetrofitManager().getShortVideoService().
                        collectVideo(mPageNo, mPageSize)
                    .compose(RxSchedulers.handleResult(mLifecycleProvider))
                    .subscribe(new Consumer<List<VideoDetail>>() {
                        @Override
                        public void accept(List<VideoDetail> items) throws Exception {
                            requestSuccess(items, isRefresh);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            requestDataError(throwable, isRefresh);
                        }
                    });
                break;
        }
    }

    /**
     * Converts each VideoDetail with coverVideoInfo, keeping server order; items must be a
     * non-null list, or the loop throws NullPointerException.
     */
    private void requestSuccess(List<VideoDetail> items, boolean isRefresh) {
        List<VideoInfo> infos = new ArrayList<>();
        for (VideoDetail detail : items) {
            infos.add(detail.coverVideoInfo());
        }
        // A full page means more may exist. Example: with mPageSize 10, 10 items sets mLoadMore to
        // true and 6 sets it to false. When the total is an exact multiple of the page size, one
        // more request follows and comes back short or empty.
        mLoadMore = (items.size() >= mPageSize);
        mCallback.onLoadedDataSuccess(isRefresh, mLoadMore, infos);
    }

    /**
     * Rolling back only on load-more lets the next load-more retry the same page; a failed refresh
     * leaves the counter at 1.
     */
    private void requestDataError(Throwable throwable, boolean isRefresh) {
        if (!isRefresh) {
            mPageNo--;
        }
        mCallback.onLoadedDataFail(throwable, isRefresh);
    }
}
