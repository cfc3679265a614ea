/*
 * Lists the user's own short videos in a two-column grid, twenty per page, with pull-to-refresh
 * and load-more, and offers a manage mode in which taps select videos instead of opening the
 * browser. The toolbar's right-hand text is the only record of the mode. It reads the
 * administration string in normal mode and "Delete (n)" while managing, and isNormal tests against
 * it. Deletion goes to the server. The list shrinks only when the resulting DeleteVideoEvent comes
 * back through EventBus, so the same handler also serves deletions made in the browser.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.ShortVideoManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.PageBean;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频管理: my published short videos; "Manage" selects videos to delete, a tap opens the browser.
 */
public class ShortVideoManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private final ShortVideoManagerAdapter mAdapter = new ShortVideoManagerAdapter();
    private EmptyView emptyView;
    /**
     * Page last asked for. A refresh resets it to 1, and a load-more adds one before its request.
     */
    private int pageNo = 1;
    /**
     * Total count reported by the latest page; shown in the title and lowered locally for each
     * video the delete handler actually removes.
     */
    private int mTotalNum;

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, ShortVideoManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that onMessageEvent receives deletions
        // posted by this screen and by the browser.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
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
        mAdapter.setOnCheckedChangeListener(this::setToolbarRight);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoDetail item = mAdapter.getItem(position);
            // In manage mode a tap flips the selection and recounts "Delete (n)". Otherwise the
            // browser opens on the loaded list at this position, given the current page and the
            // page size of 20.
            if (item.isShow) {
                item.isSelect = !item.isSelect;
                mAdapter.notifyItemChanged(position);
                setToolbarRight();
            } else {
                ComplexVideoBrowserActivity.start(this, null, 4, mAdapter.getData(), position, pageNo, 20, -1, "");
            }
        });
        toolbar.rightOnclick(v -> {
            // manage is true when entering manage mode. When leaving, removeSelected must run
            // before the loop, because it reads the isSelect flags that the loop clears.
            boolean manage = isNormal();
            if (!manage) removeSelected();
            for (VideoDetail item : mAdapter.getData()) {
                item.isShow = manage;
                item.isSelect = false;
            }
            mAdapter.notifyDataSetChanged();
            // Entering shows "Delete (0)", which also makes isNormal false from then on. Refresh
            // stays off while managing, so a reload cannot replace the items being selected.
            if (manage) setToolbarRight();
            else toolbar.getTvRight().setText(R.string.administration);
            swipeRefreshLayout.setEnableRefresh(!manage);
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        setTitle();
        loadData(true);
    }

    private boolean isNormal() {
        return TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
    }

    private void setTitle() {
        toolbar.setTitle(getString(R.string.short_video) + " (" + mTotalNum + ")");
    }

    /**
     * Counts selected items among everything loaded; for example, 3 picked gives "Delete (3)".
     */
    private void setToolbarRight() {
        int count = 0;
        for (VideoDetail item : mAdapter.getData()) {
            if (item.isSelect) count++;
        }
        toolbar.getTvRight().setText(getString(R.string.delete) + " (" + count + ")");
    }

    private void loadData(boolean isRefresh) {
        // Example: a refresh asks for page 1, and two load-mores ask for 2 and then 3. If page 3
        // fails, onError steps back to 2, so the next load-more asks for 3 again.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getShortVideoService().video(pageNo, 20)
                .compose(RxSchedulers.<PageBean<VideoDetail>>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<PageBean<VideoDetail>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(PageBean<VideoDetail> page) {
                        mTotalNum = page.getTotalNum();
                        List<VideoDetail> list = page.getRecords();
                        // New items follow the current mode, so a page loaded while managing
                        // arrives selectable.
                        for (VideoDetail item : list) item.isShow = !isNormal();
                        if (isRefresh) {
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A page shorter than 20 is taken as the last one; for example, 13 items
                        // turn load-more off. Exactly 20 keeps it on.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                        setTitle();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isRefresh) swipeRefreshLayout.finishRefresh(false);
                        else {
                            pageNo--;
                            swipeRefreshLayout.finishLoadMore(false);
                        }
                        ShortVideoManagerActivity.this.onError(t);
                    }
                });
    }

    private void removeSelected() {
        List<Integer> ids = new ArrayList<>();
        for (VideoDetail item : mAdapter.getData()) {
            if (item.isSelect) ids.add(item.getVideoId());
        }
        // With nothing selected, no request is sent and leaving manage mode only resets the flags.
        if (ids.isEmpty()) return;
        RetrofitManager.getRetrofitManager().getShortVideoService().videoDelete(new IdList(ids))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Success only posts the event. Removal and the count change happen in
                        // onMessageEvent on this same activity.
                        EventBus.getDefault().post(new DeleteVideoEvent(ids));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ShortVideoManagerActivity.this.onError(t);
                    }
                });
    }

    /** Videos deleted here or in the browser leave the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteVideoEvent event) {
        // List.remove(Object) matches through VideoDetail's equals against an object built from
        // the id alone. mTotalNum drops only when something was removed, so ids not loaded here
        // leave the count unchanged.
        for (Integer id : event.getVideoIdList()) {
            if (mAdapter.getData().remove(new VideoDetail(id))) mTotalNum--;
        }
        mAdapter.notifyDataSetChanged();
        setTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_manager;
    }
}
