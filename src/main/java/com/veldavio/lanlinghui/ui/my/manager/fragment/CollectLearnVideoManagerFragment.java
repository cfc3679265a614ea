/*
 * Shows the user's collected learning videos in a vertical list, twenty per page, with in-list
 * playback, inside CollectManagerActivity. The fragment casts to that host for the full-screen
 * container, the toolbar title and the selection count. LazyLoadFragment's requestData builds the
 * player helper, adapter and empty view, and the public methods rely on them afterwards. The host
 * switches manage mode with changeData, reads getDeleteNum, triggers removeData and toggles
 * swiping with setSwipeEnable. Confirmed removals drop items from the adapter only after the
 * server accepts them.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.CollectLearnVideoManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.ui.my.manager.CollectManagerActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected learning videos, played in the list, with multi-select removal from the collection.
 * Hosted by CollectManagerActivity.
 */
public class CollectLearnVideoManagerFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Null until requestData runs, so getAdapter returns null before then, and changeData,
     * removeData and getDeleteNum need it set.
     */
    private CollectLearnVideoManagerAdapter mAdapter;
    /**
     * One helper drives playback for every row and takes over back presses while a video is full
     * screen.
     */
    private SmallVideoHelper smallVideoHelper;
    private EmptyView emptyView;
    /**
     * Page last asked for: reset to 1 on refresh, raised before each load-more and lowered again
     * when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Whether the last page came back full, so setSwipeEnable never re-enables load-more past the
     * end.
     */
    private boolean canLoad = true;

    public static CollectLearnVideoManagerFragment newInstance() {
        return new CollectLearnVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_collect_short_video_manager_fragment;
    }

    @Override
    protected void requestData() {
        smallVideoHelper = new SmallVideoHelper(requireContext());
        // The host supplies the full-screen container, so the fragment must be placed in a
        // CollectManagerActivity or this cast throws.
        smallVideoHelper.setFullViewContainer(((CollectManagerActivity) requireActivity()).getVideoFullContainer());
        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new SmallVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOption.setHideStatusBar(true).setNeedLockFull(true).setCacheWithPlay(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        // The adapter receives the same options object as the helper, so rows play with the hidden
        // status bar, full-screen lock and caching set here.
        mAdapter = new CollectLearnVideoManagerAdapter(smallVideoHelper, gsyVideoOption);
        emptyView = new EmptyView(requireContext());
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
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
        // Each selection change the adapter reports updates the host's delete count.
        mAdapter.setOnCheckedChangeListener(() -> ((CollectManagerActivity) getActivity()).setToolbarRight());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LearnVideoBean item = mAdapter.getItem(position);
                // In manage mode (isShow) a tap toggles the selection and refreshes the host's
                // count; otherwise the video's details open by its id.
                if (item.isShow) {
                    item.isSelect = !item.isSelect;
                    mAdapter.notifyItemChanged(position);
                    ((CollectManagerActivity) getActivity()).setToolbarRight();
                } else {
                    LearnVideoDetailsActivity.start(requireActivity(), CollectLearnVideoManagerFragment.this, item.getLearnVideoId());
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Example: a refresh asks for page 1, then a load-more asks for 2. A failed page 2 brings
        // pageNo back to 1, so retrying asks for 2 again.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .collectLearn(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LearnVideoBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<LearnVideoBean> list) {
                        if (isRefresh) {
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A short page ends paging; for example, 7 items turn load-more off, while
                        // exactly 20 keep it on.
                        canLoad = list.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        ((CollectManagerActivity) getActivity()).setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) swipeRefreshLayout.finishRefresh(false);
                        else swipeRefreshLayout.finishLoadMore(false);
                        // Only a load-more undoes its increment; a refresh always starts again at
                        // page 1.
                        if (!isRefresh) pageNo--;
                        CollectLearnVideoManagerFragment.this.onError(e);
                    }
                });
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.learning_videos);
    }

    /**
     * Shows or hides the selection state on every loaded item without changing isSelect.
     */
    public void changeData(boolean isShow) {
        for (LearnVideoBean item : mAdapter.getData()) {
            item.isShow = isShow;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before the selected learning videos leave the collection; nothing selected, nothing
     * asked.
     */
    public void removeData() {
        // One pass collects both the items and their ids, fixing the selection at the moment the
        // dialog opens.
        List<LearnVideoBean> deleteList = new ArrayList<>();
        List<Integer> deleteIdList = new ArrayList<>();
        for (LearnVideoBean item : mAdapter.getData()) {
            if (item.isSelect) {
                deleteList.add(item);
                deleteIdList.add(item.getLearnVideoId());
            }
        }
        if (deleteIdList.isEmpty()) {
            return;
        }
        ChooseDialog chooseDialog = new ChooseDialog(requireContext(), getString(R.string.are_you_sure_you_want_to_cancel_the_selected_learning_video)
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
                RetrofitManager.getRetrofitManager().getLearnVideoService()
                        .collectLearnDelete(new IdList(deleteIdList))
                        .compose(RxSchedulers.handleResult(CollectLearnVideoManagerFragment.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // Runs only on server success, removing each captured item and
                                // then letting the host recount; a failure keeps list and
                                // selections as they were.
                                for (LearnVideoBean item : deleteList) {
                                    mAdapter.remove(item);
                                }
                                ((CollectManagerActivity) getActivity()).setToolbarRight();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                CollectLearnVideoManagerFragment.this.onError(e);
                            }
                        });
            }
        });
    }

    /**
     * Number of selected items across every loaded page; for example, 4 picked among 40 gives 4.
     */
    public int getDeleteNum() {
        int deleteNum = 0;
        for (LearnVideoBean item : mAdapter.getData()) {
            if (item.isSelect) {
                deleteNum++;
            }
        }
        return deleteNum;
    }

    /**
     * Load-more is allowed only when refresh is, and only if the last page was full; for example,
     * false and any page gives false.
     */
    public void setSwipeEnable(boolean canRefresh) {
        swipeRefreshLayout.setEnableRefresh(canRefresh);
        swipeRefreshLayout.setEnableLoadMore(canRefresh && canLoad);
    }

    /**
     * Back leaves a full-screen video first.
     */
    public boolean onBackPressed() {
        // False before requestData, when there is no helper. Otherwise it is whatever backFromFull
        // reports, true when it handled the press.
        return smallVideoHelper != null && smallVideoHelper.backFromFull();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the helper exists only once requestData has run.
        if (smallVideoHelper != null) {
            smallVideoHelper.releaseVideoPlayer();
        }
    }
}
