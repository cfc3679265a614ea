/*
 * Shows the current lives in a two-column grid, loaded 20 per page by searchLive, with
 * pull-to-refresh and load-more both driven by pageNo. Tapping an item opens the audience room,
 * unless the live belongs to the current account. In that case camera permission is asked and the
 * server's going live is resumed in AnchorLiveActivity. The activity registers on EventBus in
 * initData and unregisters in onDestroy, and in between it removes a live from the list when a
 * LiveCloseEvent for it arrives.
 */
package com.veldavio.lanlinghui.ui.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.permissionx.guolindev.PermissionX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.home.SearchLiveAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.LiveBean;
import com.veldavio.lanlinghui.event.LiveCloseEvent;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.txlive.Going;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lives going on now, two to a row. A viewer's tap opens the audience room; the anchor's own
 * live is resumed in the anchor room.
 */
public class LiveListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActivity.class));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private final SearchLiveAdapter mAdapter = new SearchLiveAdapter();
    private EmptyView emptyView;
    /**
     * Page last requested, starting at 1. Load-more increments it before the request, and a failed
     * load-more steps it back.
     */
    private int pageNo = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(mAdapter);
        emptyView = new EmptyView(this, R.mipmap.empty_novideo, getString(R.string.live_none));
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
        // The adapter's item at the tapped position is passed to open.
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
        swipeRefreshLayout.setOnRefreshListener(v -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(v -> loadData(false));
        loadData(true);
    }

    private void open(LiveBean item) {
        // Lives from other accounts open straight in the audience room.
        if (CurrentInfoSetting.INSTANCE.currentId() != item.getAccountId()) {
            AudiencePlayerActivity.start(this, item.getLiveId());
            return;
        }
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    // If the camera is denied, nothing opens.
                    if (!allGranted) return;
                    // The live is fetched from the server with going, not taken from the list
                    // item. LiveStart is built from going's group id, live id, RTMP URL, title and
                    // cover plus the IM login's id, name and avatar, with a null play URL because
                    // AnchorLiveActivity only pushes.
                    RetrofitManager.getRetrofitManager().getLiveService()
                            .going()
                            .compose(RxSchedulers.handleResult(this))
                            .subscribe(new LlhFlowableSubscriber<Going>() {
                                @Override
                                public void onNext(Going going) {
                                    LoginInfo loginInfo = TCLive.instance().getLoginInfo();
                                    AnchorLiveActivity.start(LiveListActivity.this, new LiveStart(going.getGroupId(), going.getLiveId(),
                                            going.getRtmpUrl(), null, going.getLiveTitle(), going.getCoverUrl(),
                                            loginInfo.accountId, loginInfo.userName, loginInfo.userAvatar));
                                }
                            });
                });
    }

    private void loadData(boolean isRefresh) {
        // Refresh resets to page 1; otherwise the next page is asked for, for example 3 after
        // pages 1 and 2.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getLiveService()
                .searchLive(pageNo, 20, null)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LiveBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<LiveBean> list) {
                        if (isRefresh) {
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A page shorter than 20 means no more pages, so load-more is turned off.
                        // A full page of 20 keeps it on, even if no further lives exist.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh(false);
                        } else {
                            swipeRefreshLayout.finishLoadMore(false);
                            // Undoes the increment so the next load-more asks for the same page
                            // again.
                            pageNo--;
                        }
                        LiveListActivity.this.onError(e);
                    }
                });
    }

    /**
     * Runs on the main thread and removes only the first row whose live id matches; with no match
     * the list stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LiveCloseEvent event) {
        List<LiveBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getLiveId() == event.getLiveId()) {
                mAdapter.removeAt(i);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
