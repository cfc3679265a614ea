/*
 * Shows the user's collected short videos in a paged grid, lets them be selected and removed from
 * the collection, and keeps loaded entries in step with like and collect changes posted on the
 * EventBus. requestData builds the adapter, empty view and listeners, registers for events and
 * loads page one. loadData then fetches 20 items per page and either replaces or appends them. The
 * host CollectManagerActivity drives editing through changeData, removeData, getDeleteNum and
 * setSwipeEnable, and is called back to update its toolbar. pageNo and canLoad are shared between
 * loading, the item click and setSwipeEnable.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.CollectShortVideoManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.my.manager.CollectManagerActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectShortVideoManagerFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private CollectShortVideoManagerAdapter mAdapter;
    /**
     * The 1-based page number of the most recent request; it is also handed to the video browser
     * when an item is tapped.
     */
    private int pageNo = 1;
    private EmptyView emptyView;
    /**
     * Whether the last page came back full (20 items); setSwipeEnable reads it so that re-enabling
     * gestures does not reopen load-more once the end has been reached.
     */
    private boolean canLoad = true;


    public static CollectShortVideoManagerFragment newInstance() {
        return new CollectShortVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_collect_short_video_manager_fragment;
    }

    @Override
    protected void requestData() {

        // Registration happens here, so events arrive only after requestData has run; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        mAdapter = new CollectShortVideoManagerAdapter();
        emptyView = new EmptyView(requireContext());
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries from page one.
                loadData(true);
            }

            @Override
            public void goPublish(View view) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // Each checkbox toggle asks the host activity to refresh the right side of its toolbar;
        // the cast requires the host to be CollectManagerActivity.
        mAdapter.setOnCheckedChangeListener(new CollectShortVideoManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((CollectManagerActivity) getActivity()).setToolbarRight();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the whole loaded list, the tapped position, the current pageNo and the
                // page size of 20, so the browser can keep paging from where the grid stopped.
                ComplexVideoBrowserActivity.start(requireActivity(), CollectShortVideoManagerFragment.this, 7, mAdapter.getData(), position, pageNo, 20, -1, "");
            }
        });

        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        loadData(true);
    }

    /**
     * Ends whichever animation loadData started, refresh or load-more, and reports success or
     * failure to the layout.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Replaces the layout manager only when the span really differs, so appending a page to a
     * two-column grid leaves the existing manager in place.
     */
    private void setGridSpan(int span) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() == span) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), span));
    }

    /**
     * A refresh restarts at page 1, and load-more advances pageNo before the request. If a request
     * for page 3 fails, onError takes pageNo back to 2, so the next attempt asks for page 3 again.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }
        RetrofitManager.getRetrofitManager().getShortVideoService()
                .collectVideo(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<VideoDetail>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<VideoDetail> list) {

                        // An empty first page gets a one-column grid, and any data brings back two
                        // columns.
                        if (isRefresh && list.size() == 0) {
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        } else {
                            setGridSpan(2);
                        }
                        // Everything returned by this endpoint is a collected video, so its favour
                        // flag is forced to true before display.
                        for (VideoDetail videoDetail : list) {
                            videoDetail.setFavourStatus(true);
                        }

                        if (isRefresh) {
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        updateRefresh(isRefresh, true);
                        // A full page of 20 leaves load-more on, and 19 or fewer turns it off. A
                        // collection of exactly 20 items therefore costs one more request, which
                        // comes back empty.
                        canLoad = list.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        ((CollectManagerActivity) getActivity()).setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh drops to one column. A failed load-more keeps two
                        // columns and rolls back the page increment.
                        if (isRefresh) {
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        } else {
                            setGridSpan(2);
                            pageNo -= 1;
                        }

                        // Runs the subscriber's own error handling first, then ends the animation
                        // and passes the error to the fragment's onError.
                        super.onError(e);
                        updateRefresh(isRefresh, false);
                        CollectShortVideoManagerFragment.this.onError(e);
                    }
                });

    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.short_video);
    }

    /**
     * Sets isShow on every loaded item and then redraws all rows, because every visible row may
     * change.
     */
    public void changeData(boolean isShow) {
        List<VideoDetail> data = mAdapter.getData();
        for (VideoDetail datum : data) {
            datum.isShow = isShow;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Gathers the selected items and their video ids, and returns without a dialog when nothing is
     * selected. Only the confirm button calls the private removeData, using the lists captured
     * here, so changes to the selection made while the dialog is open are not included.
     */
    public void removeData() {

        List<VideoDetail> data = mAdapter.getData();
        List<VideoDetail> deleteList = new ArrayList<>();
        List<Integer> deleteIdList = new ArrayList<>();
        for (VideoDetail videoDetail : data) {
            if (videoDetail.isSelect) {
                deleteList.add(videoDetail);
                deleteIdList.add(videoDetail.getVideoId());
            }
        }
        if (deleteIdList.size() == 0) {
            return;
        }

        ChooseDialog chooseDialog = new ChooseDialog(requireContext(), getString(R.string.are_you_sure_to_cancel_the_short_video_you_like)
                , getString(R.string.cancel)
                , getString(R.string.determine));
        BasePopupView popupView = new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                removeData(deleteIdList, deleteList);
            }
        });
    }

    /**
     * Sends all ids in one IdList request. Items leave the adapter only on success, so a failure
     * leaves the list and selection untouched. On success the toolbar is refreshed and a
     * DeleteVideoEvent carrying the ids is posted.
     */
    private void removeData(List<Integer> deleteIdList, List<VideoDetail> deleteList) {
        RetrofitManager.getRetrofitManager().getShortVideoService()
                .collectVideoDelete(new IdList(deleteIdList))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        for (VideoDetail videoDetail : deleteList) {
                            mAdapter.remove(videoDetail);
                        }
                        ((CollectManagerActivity) getActivity()).setToolbarRight();
                        EventBus.getDefault().post(new DeleteVideoEvent(deleteIdList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CollectShortVideoManagerFragment.this.onError(e);
                    }
                });

    }

    /**
     * Counts the selected items among the loaded data, and returns 0 when none are selected.
     */
    public int getDeleteNum() {
        List<VideoDetail> data = mAdapter.getData();
        int deleteSize = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                deleteSize++;
            }
        }
        return deleteSize;
    }

    /**
     * Disabling turns both gestures off. Re-enabling always restores refresh, but restores
     * load-more only if canLoad is set, so a list that has reached its end stays closed.
     */
    public void setSwipeEnable(boolean canRefresh) {
        if (canRefresh) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Unregisters so that events stop reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks the item up with a VideoDetail built from the id alone, which depends on VideoDetail
     * equality matching on the video id; ids that are not loaded are ignored. Liking adds one to
     * likeNum and unliking subtracts one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoLikeStatusEvent videoLikeStatusEvent) {
        int videoId = videoLikeStatusEvent.getVideoId();
        boolean likeStatus = videoLikeStatusEvent.isLikeStatus();
        VideoDetail videoDetail = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(videoDetail);
        if (index == -1) {
            return;
        }
        VideoDetail item = mAdapter.getItem(index);
        item.setLikeStatus(likeStatus);
        if (likeStatus) {
            item.setLikeNum(item.getLikeNum() + 1);
        } else {
            item.setLikeNum(item.getLikeNum() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same id lookup. The item stays in the list when its favour status is cleared; only
     * its flag changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFavourStatusEvent videoFavourStatusEvent) {
        int videoId = videoFavourStatusEvent.getVideoId();
        boolean favourStatus = videoFavourStatusEvent.isFavourStatus();
        VideoDetail videoDetail = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(videoDetail);
        if (index == -1) {
            return;
        }
        VideoDetail item = mAdapter.getItem(index);
        item.setFavourStatus(favourStatus);
        mAdapter.notifyDataSetChanged();
    }

}
