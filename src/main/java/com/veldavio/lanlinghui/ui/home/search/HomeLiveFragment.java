/*
 * Shows live-stream search results for a keyword as a paged grid, and sends a tap either to
 * broadcasting or to watching. requestData, the base-class hook, builds the adapter, empty view
 * and listeners, registers for EventBus, and makes the first load. searchData stores a new keyword
 * and refreshes once the adapter exists. loadData keeps pageNo, fetches pages of 20, saves the
 * keyword to local search history as each request subscribes, and settles the refresh or load-more
 * indicator. A LiveCloseEvent removes the closed stream from the list.
 */
package com.veldavio.lanlinghui.ui.home.search;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.home.SearchLiveAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.event.LiveCloseEvent;
import com.veldavio.lanlinghui.ui.live.AnchorLiveActivity;
import com.veldavio.lanlinghui.ui.live.AudiencePlayerActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.txlive.Going;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;
import com.ui.ClickLimit;
import com.ui.setting.CurrentInfoSetting;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class HomeLiveFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private SearchLiveAdapter mAdapter;
    private EmptyView emptyView;

    /**
     * One-based page index: reset to 1 by a refresh, incremented by load-more, and decremented
     * again when a load-more fails.
     */
    private int pageNo = 1;

    /**
     * Null until searchData is called; while it is empty, loadData sends no request.
     */
    private String keyword;

    public static Fragment newInstance() {
        return new HomeLiveFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_search_live_fragment;
    }

    @Override
    protected void requestData() {
        // Registration happens here rather than on creation, and onDestroy unregisters.
        // onMessageEvent reads mAdapter, which this method assigns next.
        EventBus.getDefault().register(this);

        mAdapter = new SearchLiveAdapter();
        // Starts as a two-column grid; loadData switches between one and two columns depending on
        // each refresh result.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(mAdapter);

        // The adapter shows this view when its list is empty; tapping it retries a refresh with
        // the current keyword.
        emptyView = new EmptyView(requireActivity(), R.mipmap.search_no, getString(R.string.your_search_was_not_found));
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
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveBean item = mAdapter.getItem(position);
                int accountId = item.getAccountId();    //直播信息里面的accountId
                // A stream owned by the signed-in user opens the broadcaster screen after a camera
                // permission check; any other stream opens the player for its liveId.
                if (CurrentInfoSetting.INSTANCE.currentId() == accountId) {

                    PermissionX.init(HomeLiveFragment.this)
                            .permissions(Manifest.permission.CAMERA)
                            .request(new RequestCallback() {

                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    // If the camera is denied, nothing else happens and no request
                                    // is made.
                                    if (allGranted) {
                                        RetrofitManager.getRetrofitManager().getLiveService()
                                                .going()
                                                .compose(RxSchedulers.handleResult(HomeLiveFragment.this))
                                                .subscribe(new LlhFlowableSubscriber<Going>() {
                                                    @Override
                                                    public void onNext(Going going) {
                                                        // The session from going() supplies the group id,
                                                        // live id, push URL, title and cover. The current
                                                        // TCLive login info supplies the account id, name
                                                        // and avatar for the LiveStart passed to
                                                        // AnchorLiveActivity.
                                                        LoginInfo loginInfo = TCLive.instance().getLoginInfo();
                                                        LiveStart video = new LiveStart(going.getGroupId(), going.getLiveId(), going.getRtmpUrl(), null, going.getLiveTitle(), going.getCoverUrl(),
                                                                loginInfo.accountId, loginInfo.userName, loginInfo.userAvatar);
                                                        AnchorLiveActivity.start(requireContext(), video);
                                                    }
                                                });
                                    }
                                }
                            });
                } else {
                    AudiencePlayerActivity.start(requireContext(), item.getLiveId());
                }

            }
        });


        // Pull-to-refresh reloads page 1; reaching the end asks for the next page.
        swipeRefreshLayout.setOnRefreshListener(v -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(v -> loadData(false));

        loadData(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops whichever indicator belongs to the request, refresh or load-more, with the given
     * success flag.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            //刷新动画停止状态更新
            swipeRefreshLayout.finishRefresh(success);
        } else {
            //加载更多动画停止状态更新
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Paging trace: a refresh sets pageNo to 1, and two load-mores ask for pages 2 and 3. If page
     * 3 fails, pageNo returns to 2, so the next load-more asks for 3 again.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // With no keyword, the indicator started by the gesture is just stopped as a success, and
        // the list stays as it is.
        if (TextUtils.isEmpty(keyword)) {
            updateRefresh(isRefresh, true);
            return;
        }
        RetrofitManager.getRetrofitManager()
                .getLiveService()
                .searchLive(pageNo, 20, keyword)
                .doOnSubscribe(this::accept)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LiveBean>>(emptyView, isRefresh) {

                    @Override
                    public void onNext(List<LiveBean> list) {
                        // An empty first page uses one column so the empty view takes the full
                        // width. A non-empty refresh restores two columns, and a load-more keeps
                        // the current layout.
                        if (isRefresh && list.size() == 0) {
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        } else if (isRefresh) {
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                        }
                        hideLoading();
                        // A refresh replaces the list; a load-more appends to it.
                        if (isRefresh) {
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        updateRefresh(isRefresh, true);
                        // Only a full page of 20 leaves load-more on. For example, 20 items keep
                        // it enabled, while 13 items turn it off as the last page.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh falls back to one column for the empty state. A failed
                        // load-more keeps the current two-column grid, so the rows already loaded
                        // stay in place.
                        if (isRefresh) {
                            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
                        } else {
                            // Undo the increment made at the start of loadData, so the next
                            // load-more asks for the same page.
                            pageNo--;
                        }
                        super.onError(e);
                        hideLoading();
                        updateRefresh(isRefresh, false);
                        HomeLiveFragment.this.onError(e);
                    }
                });
    }

    /**
     * Method reference target for doOnSubscribe: inserts the current keyword with type 3 into the
     * local search-history table. The subscription itself is not used.
     */
    private void accept(Subscription subscription) throws Exception {
        HomeSearchHistory history = new HomeSearchHistory(keyword, 3);
        MyApp.getInstance().getAppDatabase().homeSearchHistory().insert(history);
    }

    /**
     * Repeating the current keyword does nothing. Before requestData has run, mAdapter is null, so
     * only the keyword is kept, and the first load there uses it.
     */
    public void searchData(String keyword) {
        if (!TextUtils.equals(keyword, this.keyword)) {
            this.keyword = keyword;
            if (mAdapter == null) {
                return;
            }
            swipeRefreshLayout.autoRefresh();
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关播的话，首页直播删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LiveCloseEvent event) {
        // Runs on the main thread. The loop scans the whole list and keeps the last index whose
        // liveId matches. For example, liveId 7 at index 2 removes that item and redraws the list,
        // while no match leaves the list untouched.
        int liveId = event.getLiveId();
        List<LiveBean> data = mAdapter.getData();
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getLiveId() == liveId) {
                position = i;
            }
        }
        if (position >= 0) {
            mAdapter.getData().remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
