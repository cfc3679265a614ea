/*
 * Shows a paged list of notifications in a pull-to-refresh RecyclerView and lets the hosting
 * screen switch the items into a selectable mode and delete the selected ones. requestData wires
 * up the adapter, empty view and refresh listeners. loadData then fetches pages of 20, replacing
 * the list on refresh and appending to it on load-more. pageNo and canLoad are shared between
 * loading and setSwipeEnable, so re-enabling swipes restores load-more only when the last page was
 * full. Deletions go to the server first; on success the items leave the adapter and a
 * DeleteNotificationEvent is posted, which onMessageEvent also handles by id.
 */
package com.veldavio.lanlinghui.ui.my.notification;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.SystemNotificationAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.SystemNotificationBean;
import com.veldavio.lanlinghui.entry.list.NotifyList;
import com.veldavio.lanlinghui.event.DeleteNotificationEvent;
import com.veldavio.lanlinghui.ui.my.SystemNotificationActivity;
import com.veldavio.lanlinghui.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Created in requestData together with emptyView; both are null before the first data request.
     */
    private SystemNotificationAdapter mAdapter;
    private EmptyView emptyView;

    /**
     * Page number last requested: it starts at 1, is reset to 1 on refresh, is raised on load-more
     * and is lowered back when a load-more fails.
     */
    private int pageNo = 1;

    /**
     * Whether the last page came back full (20 or more items); setSwipeEnable reads it to decide
     * whether load-more may be turned back on.
     */
    private boolean canLoad = true;

    public static AllFragment newInstance() {
        return new AllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_all_fragment;
    }

    @Override
    protected void requestData() {
        // Registered when data is first requested and unregistered in onDestroy, so delete events
        // reach this fragment only in between.
        EventBus.getDefault().register(this);
        mAdapter = new SystemNotificationAdapter();
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_no_notify, getString(R.string.no_notify));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void goPublish(View view) {

            }

            @Override
            public void onClick(View view) {
                // Tapping the empty view retries from the first page.
                loadData(true);
            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // The first load is a refresh, so it asks for page 1 and replaces the list.
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteNotificationEvent deleteVideoEvent) {
        // Each id is removed by building a bean from that id alone, so whether an item leaves the
        // list depends on how the adapter matches that bean against its data; a null or empty list
        // changes nothing.
        List<Integer> videoIdList = deleteVideoEvent.getVideoIdList();
        if (videoIdList != null && videoIdList.size() > 0) {
            for (int i = 0; i < videoIdList.size(); i++) {
                Integer videoId = videoIdList.get(i);
                SystemNotificationBean systemNotificationBean = new SystemNotificationBean(videoId);
                mAdapter.remove(systemNotificationBean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refresh resets pageNo to 1 and load-more moves to the next page, with the page size fixed at
     * 20. Example: after two full pages pageNo is 2, so load-more asks for page 3 and the 20 rows
     * returned are appended.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getMessageService().notification(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<SystemNotificationBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<SystemNotificationBean> systemNotificationBeanList) {
                        if (isRefresh) {
                            mAdapter.setList(systemNotificationBeanList);
                        } else {
                            mAdapter.addData(systemNotificationBeanList);
                        }
                        updateRefresh(isRefresh, true);
                        // A full page suggests more may follow: 20 items keep load-more on, while
                        // 13 turn it off until the next refresh.
                        canLoad = systemNotificationBeanList.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        updateRefresh(isRefresh, false);
                        // Undoes the increment so a retry asks for the same page: if page 3 fails,
                        // pageNo drops to 2 and the next load-more requests page 3 again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        AllFragment.this.onError(t);
                    }
                });
    }

    /**
     * Ends the indicator that matches the kind of request, marking it as failed or succeeded.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Asks the server to delete the given ids, and the adapter is changed only after success, so a
     * failed request leaves the list as it was; deleteList must hold the beans that match
     * removeIdList.
     */
    private void removeData(List<Integer> removeIdList, List<SystemNotificationBean> deleteList) {
        RetrofitManager.getRetrofitManager().getMessageService().notificationDelete(new NotifyList(removeIdList)).compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // After the items are removed, the cast that follows requires the host to
                        // be SystemNotificationActivity, whose delete count is then refreshed from
                        // the smaller list.
                        for (SystemNotificationBean systemNotificationBean : deleteList) {
                            mAdapter.remove(systemNotificationBean);
                        }
                        ((SystemNotificationActivity) getActivity()).setToolbarRight();
                        // The event goes to every registered subscriber, including this fragment's
                        // own onMessageEvent.
                        DeleteNotificationEvent removeVideoEvent = new DeleteNotificationEvent(removeIdList);
                        EventBus.getDefault().post(removeVideoEvent);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AllFragment.this.onError(t);
                    }
                });
    }

    /**
     * Sets isShow on every item loaded so far, then redraws the whole list; only pages already
     * fetched are affected.
     */
    public void changeData(boolean changeShow) {
        List<SystemNotificationBean> data = mAdapter.getData();
        for (SystemNotificationBean datum : data) {
            datum.isShow = changeShow;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With three items of which two are selected, idList holds their two notify ids in list order
     * and deleteList holds the same two beans; with none selected, both lists are empty and the
     * request is still sent.
     */
    public void removeData() {
        List<SystemNotificationBean> data = mAdapter.getData();
        List<SystemNotificationBean> deleteList = new ArrayList<>();
        List<Integer> idList = new ArrayList<>();
        for (SystemNotificationBean datum : data) {
            if (datum.isSelect) {
                deleteList.add(datum);
                idList.add(datum.getNotifyId());
            }
        }
        removeData(idList, deleteList);
    }

    /**
     * Re-enabling restores load-more from canLoad, so a list whose last page was short does not
     * offer load-more again.
     */
    public void setSwipeEnable(boolean isEnable) {
        if (isEnable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

}
