/*
 * Loads the user's past lives from the live service page by page, 20 at a time, into a
 * LiveManagerAdapter. Pull-to-refresh starts again from page 1, and load-more asks for the next
 * page. Each response is a page wrapper whose records become the list rows. An empty view stands
 * in when nothing is shown and reloads on tap.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.LiveManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.entry.LiveParentBean;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.List;

/**
 * 直播管理: my past lives, a page of 20 at a time.
 */
public class LiveManagerActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private final LiveManagerAdapter mAdapter = new LiveManagerAdapter();
    private EmptyView emptyView;
    /**
     * Last page requested, 1-based.
     */
    private int pageNo = 1;

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, LiveManagerActivity.class));
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        emptyView = new EmptyView(this);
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
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Refresh resets to page 1 and load-more asks for pageNo + 1; e.g. after two pages, the
        // next load-more asks for 3.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getMyService().live(pageNo, 20)
                .compose(RxSchedulers.<LiveParentBean>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LiveParentBean>(emptyView, isRefresh) {
                    @Override
                    public void onNext(LiveParentBean page) {
                        // The rows are the wrapper's records, not the wrapper itself.
                        List<LiveBean> list = page.getRecords();
                        if (isRefresh) {
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A full page of 20 keeps load-more on; any shorter page, e.g. 7 records,
                        // marks the end and turns it off.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isRefresh) swipeRefreshLayout.finishRefresh(false);
                        else {
                            // A failed load-more steps pageNo back, so the retry asks for the same
                            // page again.
                            pageNo--;
                            swipeRefreshLayout.finishLoadMore(false);
                        }
                        LiveManagerActivity.this.onError(t);
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; loading happens directly in loadData.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_live_manager;
    }
}
