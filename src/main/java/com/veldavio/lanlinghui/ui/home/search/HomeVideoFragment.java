/*
 * Shows paged short-video search results in a two-column grid, fetching pages for the current
 * keyword from the short-video service. Each fetch is subscribed with a search-history row insert.
 * requestData sets up the adapter, the empty view and the pull-to-refresh and load-more listeners,
 * then starts the first load. searchData changes the keyword and reloads once the adapter exists.
 * loadData keeps the page counter in step with those listeners, and like and favourite events from
 * the event bus patch the matching item in place.
 */
package com.veldavio.lanlinghui.ui.home.search;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.SearchShortVideoAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoList;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.ui.ClickLimit;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class HomeVideoFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private SearchShortVideoAdapter mAdapter;

    /**
     * One-based page number of the last request: reset to 1 on refresh, incremented on load-more,
     * stepped back when a load-more fails, and passed to the browser activity on item click.
     */
    private int pageNo = 1;
    /**
     * Page size sent with each request, and also the threshold for load-more: a page shorter than
     * this disables further loading.
     */
    private int pageSize = 20;
    private EmptyView emptyView;

    /**
     * Null until searchData sets it; while it is empty, loadData sends no request.
     */
    private String keyword;


    public static Fragment newInstance() {
        return new HomeVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_search_video_fragment;
    }

    /**
     * Wiring happens here, so the adapter, empty view and listeners exist only after this runs.
     * EventBus registration here pairs with unregister in onDestroy.
     */
    @Override
    protected void requestData() {
        EventBus.getDefault().register(this);
        mAdapter = new SearchShortVideoAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's current list, the tapped position and the current page and
                // size, so the browser can continue from the same query and keyword.
                ComplexVideoBrowserActivity.start(requireActivity(), HomeVideoFragment.this, 2, mAdapter.getData(), position, pageNo, pageSize, -1,keyword);
            }
        });
        emptyView = new EmptyView(requireActivity(), R.mipmap.search_no, getString(R.string.your_search_was_not_found));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1.
                loadData(true);
            }

            @Override
            public void goPublish(View v) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));

        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        swipeRefreshLayout.autoRefresh();
        loadData(true);
    }
    /**
     * Closes whichever indicator matches the request kind, the refresh header or the load-more
     * footer, passing the success flag through.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }



    /**
     * Moves the page counter first, then either returns early or requests that page and merges the
     * result into the adapter: replace on refresh, append on load-more.
     */
    private void loadData(boolean isRefresh){
        if (isRefresh) {
            pageNo = 1;
        }else{
            pageNo++;
        }
        // With no keyword the indicator is closed as successful and nothing is fetched, so the
        // list keeps whatever it showed.
        if (TextUtils.isEmpty(keyword)) {
            updateRefresh(isRefresh, true);
            return;
        }

        RetrofitManager.getRetrofitManager().getShortVideoService().fetchVideos(pageNo,pageSize,keyword,false)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        //添加搜索记录
                        MyApp.getInstance().getAppDatabase().homeSearchHistory().insert(new HomeSearchHistory(keyword,1));
                    }
                })
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<VideoList>(emptyView,isRefresh) {
                    @Override
                    public void onNext(VideoList videoDetails) {
                        hideLoading();
                        List<VideoDetail> list = videoDetails.getRecords();

                        // An empty first page gets a one-column grid. Any other result puts the
                        // span count back to 2, which restores the grid after an earlier empty or
                        // failed refresh.
                        if(isRefresh && list != null && list.size()==0){
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        }else{
                            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
                        }
                        // A null record list counts as a failed load, and the adapter is left
                        // unchanged.
                        if (null != list) {
                            if (isRefresh) {
                                mAdapter.setList(list);
                            }else{
                                mAdapter.addData(list);
                            }
                            updateRefresh(isRefresh, true);
                            // For example, 20 records keeps load-more enabled; 7 records means the
                            // last page was reached and disables it.
                            swipeRefreshLayout.setEnableLoadMore(list.size() >= pageSize);

                        } else {
                            updateRefresh(isRefresh, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh uses one column, as an empty first page does. A failed
                        // load-more keeps the current two-column grid and its scroll position.
                        if(isRefresh){
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        }else{
                            // Undoes the increment from loadData, so the next load-more asks for
                            // the same page again. For example, page 3 fails, the counter goes
                            // back to 2, and the retry requests 3.
                            pageNo--;
                        }
                        // The base subscriber is handed the error before the indicators are closed
                        // and the fragment's own error handling runs.
                        super.onError(e);
                        hideLoading();
                        updateRefresh(isRefresh, false);
                        HomeVideoFragment.this.onError(e);
                    }
                });
    }


    /**
     * A keyword equal to the current one, including both null, is ignored. Before requestData has
     * built the adapter, the keyword is only stored and the first load in requestData uses it.
     */
    public void searchData(String keyword) {
        if (TextUtils.equals(keyword,this.keyword)) {
            return;
        }
        this.keyword = keyword;
        if (mAdapter == null) {
            return;
        }
        swipeRefreshLayout.autoRefresh();
        loadData(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in requestData, so events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    //点赞状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoLikeStatusEvent event) {
        int videoId = event.getVideoId();
        boolean status = event.isLikeStatus();

        VideoDetail tempData = new VideoDetail(videoId);
        // indexOf compares with equals, so whether an item is found depends on how VideoDetail
        // defines equality for an instance built from the id alone. Events for videos not in this
        // list are ignored.
        int index = mAdapter.getData().indexOf(tempData);
        if (index == -1) {
            return;
        }
        VideoDetail videoDetail = mAdapter.getItem(index);
        videoDetail.setLikeStatus(status);
        if (status) {
            // The count moves by one with the new status: 10 likes become 11 when liked and 9 when
            // unliked.
            videoDetail.setLikeNum(videoDetail.getLikeNum()+1);
        } else {
            videoDetail.setLikeNum(videoDetail.getLikeNum()-1);
        }
        // The whole list is redrawn, not just the changed item.
        mAdapter.notifyDataSetChanged();

    }

    //收藏状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFavourStatusEvent event){
        int videoId = event.getVideoId();
        boolean status = event.isFavourStatus();

        VideoDetail tempData = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(tempData);
        if (index == -1) {
            return;
        }
        VideoDetail videoDetail = mAdapter.getItem(index);
        videoDetail.setFavourStatus(status);
        // Only the favourite flag changes; no count is kept for favourites here.
        mAdapter.notifyDataSetChanged();
    }
}
