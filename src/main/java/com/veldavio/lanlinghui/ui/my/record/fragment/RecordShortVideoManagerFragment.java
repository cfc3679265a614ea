/*
 * Shows the user's short-video viewing history as a paged grid and lets the host
 * RecordManagerActivity switch it into a multi-select mode for deleting entries. requestData
 * builds the adapter, empty view and listeners, then calls loadData, which fetches 20 items per
 * page and either replaces or appends the list; pull-to-refresh and load-more re-enter loadData.
 * The activity drives edit mode through changeData, checkAllData, removeData, getDeleteNum and
 * setSwipeEnable, and selection changes call back into the activity to update its toolbar.
 * EventBus events update the like, favourite and deletion state of rows already loaded, while the
 * fragment stays registered between requestData and onDestroy.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.RecordShortVideoManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.event.DeleteRecordVideoEvent;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.my.record.RecordManagerActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     短视频
 */
public class RecordShortVideoManagerFragment extends LazyLoadFragment {

    //region view
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //endregion

    private int pageNo = 1;
    /**
     * True when the last successful page held at least 20 items; setSwipeEnable reads it to decide
     * whether load-more may be turned back on after edit mode.
     */
    private boolean canLoad;
    private EmptyView emptyView;
    private RecordShortVideoManagerAdapter mAdapter;

    public static RecordShortVideoManagerFragment newInstance() {
        return new RecordShortVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_record_short_video_manager_fragment;
    }

    /**
     * Sets up the list and starts the first page load; the EventBus register here pairs with the
     * unregister in onDestroy, and greenrobot EventBus throws if the same instance registers
     * twice.
     */
    @Override
    protected void requestData() {

        EventBus.getDefault().register(this);
        mAdapter = new RecordShortVideoManagerAdapter();
        // 监听事件
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_novideo, getString(R.string.no_data_available));
        // Tapping the empty view retries from page 1.
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }

            @Override
            public void goPublish(View v) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports checkbox toggles so the host activity can update its toolbar action
        // for the new selection.
        mAdapter.setOnCheckedChangeListener(new RecordShortVideoManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                // 更新右上角完成
                RecordManagerActivity activity = (RecordManagerActivity) getActivity();
                activity.setToolbarRight();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                VideoDetail videoDetail=mAdapter.getItem(position);
                // isShow is the edit-mode flag set by changeData or checkAllData: in edit mode a
                // tap toggles selection, otherwise it opens the full-screen browser with the
                // loaded list, the tapped position, the current page and the page size 20.
                if(videoDetail.isShow){
                    videoDetail.setSelect(!videoDetail.isSelect);
                    mAdapter.notifyItemChanged(position);
                    // 更新右上角完成
                    RecordManagerActivity activity = (RecordManagerActivity) getActivity();
                    activity.setToolbarRight();
                }else {
                    // 跳转到观看短视频页面
                    ComplexVideoBrowserActivity.start(requireActivity(),RecordShortVideoManagerFragment.this,6,mAdapter.getData(),position,pageNo,20,-1,"");
                }
            }
        });

        // 监听下拉刷新
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        // 监听上滑加载
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });

        loadData(true);

    }

    /**
     * 更新下拉刷新
     */
    private void updateRefresh(boolean isRefresh,boolean success) {
        // Closes whichever indicator this request belongs to, refresh or load-more, and marks it
        // as success or failure.
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Installs a new GridLayoutManager only when the span differs, so appending a page keeps the
     * current manager and its scroll position.
     */
    private void setGridSpan(int span) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() == span) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), span));
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // Refresh restarts at page 1 while load-more advances before the request, so a failed
        // load-more has to step pageNo back again.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager()
                .getShortVideoService()
                .historyVideo(pageNo,20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<VideoDetail>>() {
                    @Override
                    public void onNext(List<VideoDetail> data) {
                        // An empty first page switches to one column so the empty view spans the
                        // full width; any returned data uses two columns.
                        if(isRefresh&&data.size()==0){
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),1));
                        }else {
                            setGridSpan(2);
                        }
                        if (isRefresh) {
                            mAdapter.setList(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        updateRefresh(isRefresh,true);
                        // A full page of 20 means more may exist: 20 items enable load-more, 13
                        // disable it; an exact final page of 20 leads to one more load-more that
                        // returns fewer and then disables it.
                        canLoad = data.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        // 更新标题
                        RecordManagerActivity activity = (RecordManagerActivity) requireActivity();
                        activity.setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed refresh falls back to one column; a failed load-more undoes the
                        // increment so the next attempt requests the same page again.
                        if(isRefresh){
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),1));
                        }else {
                            pageNo--;
                            setGridSpan(2);
                        }
                        super.onError(t);
                        updateRefresh(isRefresh, false);
                        // Inside the subscriber, onError refers to the subscriber's own method, so
                        // the fragment's onError needs the qualified call.
                        RecordShortVideoManagerFragment.this.onError(t);
                    }
                });
    }

    /**
     * Lets the host activity reach the adapter and its data directly.
     */
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.short_video);
    }

    /**
     * Enters or leaves edit mode on every loaded item; leaving also clears all selections so none
     * carry over into the next edit session.
     */
    public void changeData(boolean show) {
        for (VideoDetail videoDetail : mAdapter.getData()) {
            videoDetail.setShow(show);
            if (!show) {
                videoDetail.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Works as a toggle: if every item is already selected it deselects all, otherwise it selects
     * all, and edit mode is forced on either way. With an empty list isCheckAll returns true, so
     * nothing changes but the toolbar update.
     */
    public void checkAllData() {
        boolean open = !isCheckAll();
        for (VideoDetail videoDetail : mAdapter.getData()) {
            videoDetail.setShow(true);
            videoDetail.setSelect(open);
        }
        mAdapter.notifyDataSetChanged();
        // 更新右上角完成
        RecordManagerActivity activity = (RecordManagerActivity) getActivity();
        activity.setToolbarRight();
    }

    /**
     * Collects the selected ids and items, sends the ids to the server, and removes those items
     * only after the server call succeeds; on failure the list and its selections stay as they
     * were.
     */
    public void removeData() {
        List<VideoDetail> data = mAdapter.getData();
        List<Integer> list = new ArrayList<>();
        List<VideoDetail> deleteList = new ArrayList<>();
        for (VideoDetail datum : data) {
            if (datum.isSelect) {
                list.add(datum.getVideoId());
                deleteList.add(datum);
            }
        }

        // 更新后台数据
        RetrofitManager.getRetrofitManager()
                .getShortVideoService()
                .historyVideoDelete(new IdList(list))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // Removes by object rather than by position, so positions shifting after
                        // each removal do not matter.
                        for (VideoDetail videoDetail : deleteList) {
                            mAdapter.remove(videoDetail);
                        }
                        // 更新右上角完成
                        RecordManagerActivity activity = (RecordManagerActivity) getActivity();
                        activity.setToolbarRight();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        RecordShortVideoManagerFragment.this.onError(t);
                    }
                });

    }

    /**
     * Counts the selected items among the loaded rows; only loaded pages are counted.
     */
    public int getDeleteNum() {
        int num = 0;
        List<VideoDetail> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                num++;
            }
        }
        return num;
    }

    /**
     * Turning both gestures off during edit mode keeps a refresh from replacing the list under the
     * current selection; turning them on restores load-more only when canLoad says more pages may
     * exist.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        if (swipeEnable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // region 各种状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoLikeStatusEvent videoLikeStatusEvent) {
        int videoId = videoLikeStatusEvent.getVideoId();
        boolean likeStatus = videoLikeStatusEvent.isLikeStatus();
        // A probe object holding only the id is used for lookup, so indexOf relies on VideoDetail
        // equality matching rows by video id.
        VideoDetail u = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(u);
        if (index == -1) {
            return;
        }
        VideoDetail item = mAdapter.getItem(index);
        item.setLikeStatus(likeStatus);
        // The count moves by one toward the new status, e.g. 10 becomes 11 on a like and goes back
        // to 10 on an unlike.
        if (likeStatus) {
            item.setLikeNum(item.getLikeNum() + 1);
        } else {
            item.setLikeNum(item.getLikeNum() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFavourStatusEvent videoFavourStatusEvent) {
        int videoId = videoFavourStatusEvent.getVideoId();
        boolean favourStatus = videoFavourStatusEvent.isFavourStatus();
        VideoDetail u = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(u);
        if (index == -1) {
            return;
        }
        // Only the favourite flag changes; no count is kept for favourites here.
        mAdapter.getItem(index).setFavourStatus(favourStatus);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteRecordVideoEvent videoFavourStatusEvent) {
        List<Integer> videoIdList = videoFavourStatusEvent.getVideoIdList();
        List<VideoDetail> data = mAdapter.getData();
        // Removing through the iterator edits the adapter's backing list in place and avoids the
        // ConcurrentModificationException that removing inside a for-each would cause.
        Iterator<VideoDetail> iterator = data.iterator();
        while (iterator.hasNext()) {
            VideoDetail next = iterator.next();
            if (videoIdList.contains(next.getVideoId())) {
                iterator.remove();
            }
        }

        mAdapter.notifyDataSetChanged();
    }
    // endregion

    /**
     * 当前列表是否全选
     */
    private boolean isCheckAll() {
        // Returns true for an empty list, which checkAllData depends on.
        for (VideoDetail videoDetail : mAdapter.getData()) {
            if (!videoDetail.isSelect) {
                return false;
            }
        }
        return true;
    }

}
