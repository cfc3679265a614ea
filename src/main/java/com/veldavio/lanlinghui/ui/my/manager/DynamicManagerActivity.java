/*
 * Shows the user's dynamics in a list paged 20 at a time, with inline video playback through a
 * GSYVideoHelper shared with the adapter. Manage mode is kept in two places, held in step: the
 * toolbar's right-hand text (the administration string when idle, a delete count while managing)
 * and each item's isShow flag; isSelect marks the chosen items. A toolbar click enters manage mode
 * or, when already managing, sends the selected ids for deletion and returns to idle. Changes made
 * elsewhere arrive through onActivityResult from the details screen and through EventBus events,
 * and are matched to loaded rows by dynamic id.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.dynamic.DynamicManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.ui.my.MyDynamicDetailsActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态管理: my dynamics; "Manage" selects dynamics to delete, a tap opens my dynamic's details.
 */
public class DynamicManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;

    private DynamicManagerAdapter mAdapter;
    private EmptyView emptyView;
    private GSYVideoHelper smallVideoHelper;
    /**
     * Last page requested, 1-based; loadData moves it and steps it back when a load-more fails.
     */
    private int pageNo = 1;

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, DynamicManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events still arrive while this screen sits paused
        // behind the details screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.dynamic));
        // One helper drives playback for every row; it gets the full-screen container and the
        // option builder, and the adapter receives the same helper and builder.
        smallVideoHelper = new GSYVideoHelper(this);
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        GSYVideoHelper.GSYVideoHelperBuilder builder = new GSYVideoHelper.GSYVideoHelperBuilder();
        builder.setHideStatusBar(true).setNeedLockFull(true).setCacheWithPlay(true).setShowFullAnimation(false).setRotateViewAuto(false).setLockLand(false);
        smallVideoHelper.setGsyVideoOptionBuilder(builder);
        mAdapter = new DynamicManagerAdapter(smallVideoHelper, builder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        emptyView = new EmptyView(this);
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view reloads from page 1.
                loadData(true);
            }

            @Override
            public void goPublish(View view) {
            }
        });
        mAdapter.setEmptyView(emptyView);
        // Checking a row in the adapter recounts the selection shown on the toolbar.
        mAdapter.setOnCheckedChangeListener(this::setToolbarRight);
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
        // A row click and a touch inside a dynamic's content both go through open, which toggles
        // selection in manage mode and navigates otherwise.
        mAdapter.setDynamicTouchListener(this::open);
        toolbar.rightOnclick(v -> {
            // manage is true when the toolbar is idle, so this click enters manage mode; when
            // false the screen is leaving it, and the selection is sent for deletion before the
            // loop below clears every isSelect flag it reads.
            boolean manage = isNormal();
            if (!manage) removeSelected();
            for (DynamicBean item : mAdapter.getData()) {
                item.isShow = manage;
                item.isSelect = false;
            }
            mAdapter.notifyDataSetChanged();
            // Entering shows " (0)", since every selection was just cleared; leaving restores the
            // administration text that isNormal() tests for.
            if (manage) setToolbarRight();
            else toolbar.getTvRight().setText(R.string.administration);
            // Pull-to-refresh is off while managing; load-more stays as the last page left it.
            swipeRefreshLayout.setEnableRefresh(!manage);
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    private void open(DynamicBean item) {
        // isShow marks manage mode on the item: a tap toggles its selection and recounts;
        // otherwise shared playback is paused before the details screen opens.
        if (item.isShow) {
            item.isSelect = !item.isSelect;
            mAdapter.notifyDataSetChanged();
            setToolbarRight();
        } else {
            GSYVideoManager.onPause();
            MyDynamicDetailsActivity.start(this, item);
        }
    }

    private boolean isNormal() {
        return TextUtils.equals(toolbar.getTvRight().getText(), getString(R.string.administration));
    }

    private void setToolbarRight() {
        int count = 0;
        for (DynamicBean item : mAdapter.getData()) {
            if (item.isSelect) count++;
        }
        // The count is shown even when it is 0; this text no longer equals the administration
        // string, which is what makes isNormal() false while managing.
        toolbar.getTvRight().setText(getString(R.string.delete) + " (" + count + ")");
    }

    private void loadData(boolean isRefresh) {
        // Refresh resets to page 1; load-more asks for the next page, e.g. 2 after the first 20
        // rows.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getDynamicService().dynamics(pageNo, 20)
                .compose(RxSchedulers.<List<DynamicBean>>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<DynamicBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<DynamicBean> list) {
                        // Rows that arrive while managing get isShow true, so a page loaded
                        // mid-selection matches the rows already shown.
                        for (DynamicBean item : list) item.isShow = !isNormal();
                        if (isRefresh) {
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A full page of 20 means more may exist; a short page, e.g. 13 rows,
                        // turns load-more off.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isRefresh) swipeRefreshLayout.finishRefresh(false);
                        else {
                            swipeRefreshLayout.finishLoadMore(false);
                            // Stepping back makes the next load-more ask for the page that failed:
                            // page 3 fails, pageNo returns to 2, and the retry asks for 3 again.
                            pageNo--;
                        }
                        // Both the subscriber's own error handling and the activity's onError run.
                        DynamicManagerActivity.this.onError(t);
                    }
                });
    }

    /**
     * Collects the chosen items and their ids in one pass; the items are kept so the same objects
     * can be removed from the adapter once the server accepts the ids.
     */
    private void removeSelected() {
        List<DynamicBean> selected = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (DynamicBean item : mAdapter.getData()) {
            if (item.isSelect) {
                selected.add(item);
                ids.add(item.getDynamicId());
            }
        }
        // With nothing selected, no request is sent.
        if (ids.isEmpty()) return;
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicsDelete(new IdList(ids))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Rows are removed only when the delete call succeeds; on failure they
                        // stay in the list.
                        for (DynamicBean item : selected) mAdapter.remove(item);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        DynamicManagerActivity.this.onError(t);
                    }
                });
    }

    /**
     * Linear search by dynamic id over the loaded rows; -1 when the id is not among them.
     */
    private int indexOf(int dynamicId) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getDynamicId() == dynamicId) return i;
        }
        return -1;
    }

    /** The details screen hands back the dynamic with its new counts and states. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyDynamicDetailsActivity.DYNAMIC_DETAILS_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            DynamicBean bean = data.getParcelableExtra(MyDynamicDetailsActivity.DYNAMIC_DETAILS_BEAN);
            // A missing bean, or one whose id is not loaded, is ignored; otherwise its row is
            // replaced in place.
            int index = bean == null ? -1 : indexOf(bean.getDynamicId());
            if (index >= 0) mAdapter.setData(index, bean);
        }
    }

    /** 110: a dynamic's visibility changed; 111: a dynamic was deleted on its details screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        if (event.getCode() == 110) {
            // Event 110 carries a map with dynamic_id, privacy_state and share_state; only the two
            // states are copied onto the matching row.
            Map<?, ?> map = (Map<?, ?>) event.getObject();
            int index = indexOf((int) map.get("dynamic_id"));
            if (index >= 0) {
                mAdapter.getItem(index).setPrivacyState((String) map.get("privacy_state"));
                mAdapter.getItem(index).setShareState((String) map.get("share_state"));
                mAdapter.notifyItemChanged(index);
            }
        } else if (event.getCode() == 111) {
            // Event 111 carries the deleted dynamic's id as its object.
            int index = indexOf((int) event.getObject());
            if (index >= 0) mAdapter.removeAt(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video manager so playback stops when the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown; the helper is still null if initData
        // never ran.
        if (smallVideoHelper != null) smallVideoHelper.releaseVideoPlayer();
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
