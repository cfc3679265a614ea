/*
 * Lists the accounts the current user follows, 20 per page, with pull to refresh and load more.
 * The user can pick rows and remove them in one request, or toggle a single follow. initData wires
 * the views and listeners and starts the first load, and loadData then fills the adapter page by
 * page. The toolbar's right text doubles as the mode flag: it reads the administration label
 * outside manage mode and a delete count inside it. title, list and delete are the hooks
 * FanActivity overrides to show fans instead.
 */
package com.veldavio.lanlinghui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.FollowAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.Follow;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的关注: the accounts I follow; "Manage" selects rows to unfollow together.
 */
public class FollowActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared row store; the Follow objects in it carry the isShow and isSelect flags that manage
     * mode reads and writes.
     */
    private final FollowAdapter mAdapter = new FollowAdapter();
    private EmptyView emptyView;
    /**
     * Last page requested. It is set to 1 on a refresh and rolled back by one when a load-more
     * fails.
     */
    private int pageNo = 1;

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, FollowActivity.class));
    }

    /**
     * This and the next two methods are overridden by FanActivity, so the rest of the class runs
     * unchanged for both lists.
     */
    protected int title() {
        return R.string.follow;
    }

    protected Flowable<List<Follow>> list(int pageNo) {
        return RetrofitManager.getRetrofitManager().getMyService().follows(pageNo, 20)
                .compose(RxSchedulers.<List<Follow>>handleResult(this));
    }

    protected Flowable<Object> delete(List<Integer> accountIds) {
        return RetrofitManager.getRetrofitManager().getMyService().followsDelete(new AccountList(accountIds))
                .compose(RxSchedulers.handleResult(this));
    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(title()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        emptyView = new EmptyView(this);
        // A tap on the empty view retries by reloading page 1; goPublish does nothing on this
        // screen.
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true);
            }

            @Override
            public void goPublish(View view) {
            }
        });
        mAdapter.setEmptyView(emptyView);
        // Each checkbox change recounts the selection and rewrites the toolbar's delete label.
        mAdapter.setOnCheckedChangeListener(this::setToolbarRight);
        mAdapter.addChildClickViewIds(R.id.cl_user, R.id.ivChat, R.id.tvFollow, R.id.tvNoFollow);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Follow follow = mAdapter.getItem(position);
            if (view.getId() == R.id.cl_user) {
                PersonalCenterActivity.start(this, follow.getAccountId());
            } else if (view.getId() == R.id.ivChat) {
                ChatActivity.start(this, false, follow.getImId(), follow.name, follow.getAccountId(), follow.getAccountId(), "");
            } else {
                // Only tvFollow and tvNoFollow reach this branch. on is true for tvNoFollow, so
                // that button sends a follow request and tvFollow sends a removal.
                follow(follow, view.getId() == R.id.tvNoFollow);
            }
        });
        toolbar.rightOnclick(v -> {
            // The right text decides the mode. While it still reads the administration label the
            // tap enters manage mode; otherwise the tap means delete.
            boolean manage = TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
            if (!manage) {
                // Must run before the loop below clears isSelect, or it would find nothing
                // selected. The list leaves manage mode at once while the removal request is still
                // in flight.
                removeSelected();
            }
            for (Follow follow : mAdapter.getData()) {
                follow.isShow = manage;
                follow.isSelect = false;
            }
            mAdapter.notifyDataSetChanged();
            if (manage) {
                // Entering manage mode shows the count, which is 0 here because every flag was
                // just cleared.
                setToolbarRight();
            } else {
                toolbar.getTvRight().setText(R.string.administration);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    private void setToolbarRight() {
        int count = 0;
        for (Follow follow : mAdapter.getData()) {
            if (follow.isSelect) count++;
        }
        // For example, with three rows checked the text becomes the delete label followed by "
        // (3)". Because it no longer matches the administration label, the screen stays in manage
        // mode.
        toolbar.getTvRight().setText(getString(R.string.delete) + " (" + count + ")");
    }

    private void loadData(boolean isRefresh) {
        // For example, after pages 1 and 2 a load more asks for page 3; a refresh always restarts
        // at 1.
        pageNo = isRefresh ? 1 : pageNo + 1;
        list(pageNo).subscribe(new LlhFlowableSubscriber<List<Follow>>(emptyView, isRefresh) {
            @Override
            public void onNext(List<Follow> list) {
                // Rows of a new page take the current mode, so they show checkboxes when they load
                // during manage mode.
                boolean manage = !TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
                for (Follow follow : list) {
                    // The letter groups of the list: an initial letter, or "#".
                    char c = TextUtils.isEmpty(follow.name) ? '#' : Character.toUpperCase(follow.name.charAt(0));
                    // For example, "abc" groups under "A", while a digit or a letter outside A–Z
                    // such as 'É' falls under "#".
                    follow.sortLetters = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                    follow.isShow = manage;
                }
                if (isRefresh) {
                    // A refresh replaces the rows and load more appends them; each path closes its
                    // own spinner.
                    mAdapter.setList(list);
                    swipeRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter.addData(list);
                    swipeRefreshLayout.finishLoadMore(true);
                }
                // A short page marks the end: 20 rows leave load more on, 7 rows turn it off. The
                // threshold matches the page size passed to list.
                swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (isRefresh) swipeRefreshLayout.finishRefresh(false);
                else {
                    // Undoes the increment so the next load more asks for the same page again; a
                    // failed page 3 is retried as page 3.
                    pageNo--;
                    swipeRefreshLayout.finishLoadMore(false);
                }
                FollowActivity.this.onError(t);
            }
        });
    }

    private void removeSelected() {
        List<Follow> selected = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (Follow follow : mAdapter.getData()) {
            if (follow.isSelect) {
                selected.add(follow);
                ids.add(follow.getAccountId());
            }
        }
        // With nothing selected, no request is sent.
        if (ids.isEmpty()) return;
        delete(ids).subscribe(new LlhFlowableSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Rows are removed only after the request succeeds. On failure they stay, though
                // manage mode has already ended.
                for (Follow follow : selected) mAdapter.remove(follow);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FollowActivity.this.onError(t);
            }
        });
    }

    /** Follows (back) or unfollows one account, as the profile page does. */
    private void follow(Follow follow, boolean on) {
        // When on is true this sends followAccount. When on is false it reuses the bulk
        // followsDelete with a one-item list, whichever list this screen shows.
        Flowable<Object> request = on
                ? RetrofitManager.getRetrofitManager().getMyService().followAccount(follow.getAccountId()).compose(RxSchedulers.handleResult(this))
                : RetrofitManager.getRetrofitManager().getMyService().followsDelete(new AccountList(Collections.singletonList(follow.getAccountId())))
                .compose(RxSchedulers.handleResult(this));
        request.subscribe(new LlhFlowableSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                follow.isFollow = on;
                // Adjusts the stored follow count by one in the direction given by on.
                CurrentInfoSetting.INSTANCE.saveFollowNum(on, 1);
                // A full redraw is used because only the Follow object, not its position, is at
                // hand.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FollowActivity.this.onError(t);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through RetrofitManager.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_manager;
    }
}
