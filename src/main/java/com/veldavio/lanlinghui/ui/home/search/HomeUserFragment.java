/*
 * Shows people-search results for a keyword as a paged vertical list, with follow and unfollow
 * buttons on each row and navigation to the person's profile. requestData builds the adapter,
 * click handlers and empty view, then makes the first load. searchData stores a new keyword and
 * refreshes once the adapter exists. loadData keeps pageNo, fetches pages of 20, saves the keyword
 * to local search history as each request subscribes, and settles the indicators. Follow changes
 * update the row's contacts type in place; an unfollow also posts a RemoveChatInfoEvent.
 */
package com.veldavio.lanlinghui.ui.home.search;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.home.SearchUserAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.entry.RemoveChatInfo;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.entry.message.PeopleSearch;
import com.veldavio.lanlinghui.event.RemoveChatInfoEvent;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.ui.ClickLimit;
import com.ui.setting.CurrentInfoSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

public class HomeUserFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private SearchUserAdapter mAdapter;

    /**
     * One-based page index: reset by refresh, incremented by load-more, and rolled back when a
     * load-more fails.
     */
    private int pageNo = 1;

    /**
     * Null until searchData is called; while it is empty, loadData makes no request.
     */
    private String keyword;

    private EmptyView emptyView;

    public static Fragment newInstance() {
        return new HomeUserFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_search_user_fragment;
    }

    @Override
    protected void requestData() {

        mAdapter = new SearchUserAdapter();
        // A single-column list that loadData never replaces.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        // Clicks on these three child views go to onItemChildClick; a tap elsewhere on the row
        // goes to onItemClick.
        mAdapter.addChildClickViewIds(R.id.tvFollow, R.id.tvNoFollow, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @ClickLimit
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives a raw adapter, so the item is cast to PeopleSearch.
                PeopleSearch item = (PeopleSearch) mAdapter.getItem(position);
                if (view.getId() == R.id.tvFollow) {
                    // tvFollow unfollows: the account id goes to followsDelete in a one-element
                    // AccountList.
                    List<Integer> list = new ArrayList<>();
                    list.add(item.getAccountId());
                    RetrofitManager.getRetrofitManager()
                            .getMyService()
                            .followsDelete(new AccountList(list))
                            .compose(RxSchedulers.handleResult(HomeUserFragment.this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    // saveFollowNum gets false here and true on follow, with a
                                    // count of 1 each time.
                                    CurrentInfoSetting.INSTANCE.saveFollowNum(false, 1);
                                    // Unfollow turns FRIEND into FANS and FOLLOW into NONE; other
                                    // values stay unchanged. The item is changed in place, and
                                    // only its row is redrawn.
                                    if (TextUtils.equals(item.getContactsType(), "FRIEND")) {
                                        item.setContactsType("FANS");
                                    } else if (TextUtils.equals(item.getContactsType(), "FOLLOW")) {
                                        item.setContactsType("NONE");
                                    }
                                    mAdapter.notifyItemChanged(position);

                                    List<RemoveChatInfo> removeList = new ArrayList<>();
                                    removeList.add(new RemoveChatInfo(item.getAccountId(), item.getImId()));
                                    // Posts a RemoveChatInfoEvent carrying the unfollowed person's
                                    // account id and IM id.
                                    EventBus.getDefault().post(new RemoveChatInfoEvent(removeList));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    HomeUserFragment.this.onError(e);
                                }
                            });
                } else if (view.getId() == R.id.tvNoFollow) {
                    // tvNoFollow follows the account. On success, FANS becomes FRIEND and NONE
                    // becomes FOLLOW, and no event is posted.
                    RetrofitManager.getRetrofitManager()
                            .getMyService()
                            .followAccount(item.getAccountId())
                            .compose(RxSchedulers.handleResult(HomeUserFragment.this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                                    if (TextUtils.equals(item.getContactsType(), "FANS")) {
                                        item.setContactsType("FRIEND");
                                    } else if (TextUtils.equals(item.getContactsType(), "NONE")) {
                                        item.setContactsType("FOLLOW");
                                    }
                                    mAdapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    HomeUserFragment.this.onError(e);
                                }
                            });
                } else if (view.getId() == R.id.image) {
                    // The avatar opens the same profile screen as a tap on the row.
                    PersonalCenterActivity.start(requireActivity(), item.getAccountId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PeopleSearch item = mAdapter.getItem(position);
                PersonalCenterActivity.start(requireActivity(), item.getAccountId());
            }
        });

        // The adapter shows this view when the list is empty; tapping it retries a refresh.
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
        // Pull-to-refresh reloads page 1; load-more requests the next page.
        swipeRefreshLayout.setOnRefreshListener(v -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(v -> loadData(false));

        loadData(true);
    }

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
     * Paging trace: a refresh sets pageNo to 1, and load-mores ask for 2 and then 3. A failed page
     * 3 returns pageNo to 2. peopleSearch takes the keyword first, then page and size.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // With no keyword, the active indicator is stopped as a success and nothing is requested.
        if (TextUtils.isEmpty(keyword)) {
            updateRefresh(isRefresh, true);
            return;
        }
        RetrofitManager.getRetrofitManager()
                .getMessageService()
                .peopleSearch(keyword, pageNo, 20)
                .doOnSubscribe(this::accept)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<PeopleSearch>>(emptyView, isRefresh) {

                    @Override
                    public void onNext(List<PeopleSearch> o) {
                        hideLoading();
                        // A refresh replaces the list; a load-more appends to it.
                        if (isRefresh) {
                            mAdapter.setList(o);
                        } else {
                            mAdapter.addData(o);
                        }
                        updateRefresh(isRefresh, true);
                        // Load-more stays on only after a full page of 20. For example, 8 results
                        // mark the end of the list.
                        swipeRefreshLayout.setEnableLoadMore(o.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // Roll back the increment so the next load-more retries the failed page; a
                        // failed refresh leaves pageNo at 1.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        updateRefresh(isRefresh, false);
                        HomeUserFragment.this.onError(e);
                    }
                });
    }

    /**
     * Inserts the current keyword with type 2 into the local search-history table. The
     * subscription is not used.
     */
    private void accept(Subscription subscription) throws Exception {
        HomeSearchHistory history = new HomeSearchHistory(keyword, 2);
        MyApp.getInstance().getAppDatabase().homeSearchHistory().insert(history);
    }

    /**
     * A repeated keyword is ignored. Before requestData runs, mAdapter is null, so the keyword is
     * only stored, and the first load uses it.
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
}
