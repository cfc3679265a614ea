/*
 * Shows a paged, refreshable list of the learning videos the user has liked. Rows play inline,
 * playback moves to a floating small window when its row scrolls away, and an edit mode lets the
 * user select rows and unlike them. requestData wires the video helper, adapter, empty view and
 * listeners, then loads page one; loadData fills showDataList, which goes to the adapter on
 * refresh and is appended to on load-more. The host LikeManagerActivity drives edit mode through
 * changeData, checkAllData, removeData, getDeleteNum and setSwipeEnable, and is told to update its
 * toolbar after loads and selection changes. Results coming back from the detail screen update or
 * drop the matching row.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.LikeLearnVideoManagerAdapter;
import com.veldavio.lanlinghui.base.listener.XLogGSYSampleCallBack;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ui.my.manager.LikeManagerActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by LikeManagerActivity, since several methods cast the activity to it without a
 * check and would throw ClassCastException under any other host.
 */
public class LikeLearnVideoManagerFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Rows received from the server in load order; refresh clears it before adding the new page,
     * load-more appends to it, and item clicks index into it by adapter position.
     */
    private List<LearnVideoBean> showDataList = new ArrayList<>();//视图显示数据
    private LikeLearnVideoManagerAdapter mAdapter;
    /**
     * One-based page last requested; loadData moves it before the call, and a failed load-more
     * steps it back.
     */
    private int pageNo = 1;
    private EmptyView emptyView;
    /**
     * Whether the last page came back full (20 rows); setSwipeEnable restores load-more from this
     * flag.
     */
    private boolean canLoad = true;
    /**
     * Player helper shared with the adapter; it is created in requestData, so the lifecycle
     * methods and onBackPressed check it for null.
     */
    private SmallVideoHelper smallVideoHelper;

    public static LikeLearnVideoManagerFragment newInstance() {
        return new LikeLearnVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_like_learn_video_manager_fragment;
    }

    /**
     * One-time setup that ends with the first refresh; the helper and its option builder must
     * exist before the adapter is built from them, and the listeners below all read mAdapter.
     */
    @Override
    protected void requestData() {

        //创建视频工具类
        smallVideoHelper = new SmallVideoHelper(requireContext());
        // Full-screen playback is drawn into a container owned by the host activity.
        smallVideoHelper.setFullViewContainer(((LikeManagerActivity) requireActivity()).getVideoFullContainer());

        //配置视频
        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new SmallVideoHelper.GSYVideoHelperBuilder();
        // Full screen is locked to landscape with the status bar hidden and no auto-rotate, and
        // video is cached while it plays.
        gsyVideoOption
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        // The same builder goes to the adapter, so the rows and the helper share one player
        // configuration.
        mAdapter = new LikeLearnVideoManagerAdapter(smallVideoHelper, gsyVideoOption);

        //空视图
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_nostudy, getString(R.string.no_like_learn_video));
        // Tapping the empty view retries a refresh; goPublish has no action here.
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

        //构建视图列表
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        //视频回调
        smallVideoHelper.getGsyVideoPlayer().setVideoAllCallBack(new XLogGSYSampleCallBack() {

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                int playPosition = smallVideoHelper.getPlayPosition();
                // -1 means no row is playing; otherwise the playing row's video id is sent as a
                // history record and the reply body is ignored.
                if (playPosition != -1) {
                    LearnVideoBean item = mAdapter.getItem(playPosition);
                    //上传历史记录
                    RetrofitManager.getRetrofitManager().getLearnVideoService()
                            .learnVideoHistory(item.getLearnVideoId())
                            .compose(RxSchedulers.handleResult(LikeLearnVideoManagerFragment.this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {

                                @Override
                                public void onNext(Object response) {

                                }
                            });
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                //设置列表封面图显示
                mAdapter.setImageView();
            }
        });

        //列表滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int playPosition = smallVideoHelper.getPlayPosition();
                // Runs on every scroll event, but only a playback tagged
                // "LearnVideoManagerAdapter" is moved between the list and the small window.
                if (playPosition >= 0 && smallVideoHelper.getPlayTAG().equals("LearnVideoManagerAdapter")) {
                    //当前播放的位置
                    if ((playPosition < firstVisibleItemPosition || playPosition > lastVisibleItemPosition)) {
                        //播放项滑出可见区域时显示小窗
                        int size = CommonUtil.dip2px(requireContext(), 150);
                        // Guarded so repeated scroll events do not reopen the window; the window
                        // is a square 150dp wide, converted to pixels.
                        if (!smallVideoHelper.isSmall()) {
                            smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                        }
                    } else {
                        // Example: with row 2 playing and rows 5 to 12 visible the small window
                        // opens; once rows 0 to 6 are visible again, row 2 is in range and
                        // playback goes back to the list.
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            /**
             * 列表项点击事件
             */
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LearnVideoBean data = showDataList.get(position);
                // isShow marks edit mode, where a tap flips isSelect, redraws that row and lets
                // the activity recount the selection; outside edit mode the tap opens the detail
                // screen for this video id.
                if (data.isShow) {
                    //编辑状态
                    data.setSelect(!data.isSelect);
                    mAdapter.notifyItemChanged(position);
                    ((LikeManagerActivity) getActivity()).setToolbarRight();
                } else {
                    LearnVideoDetailsActivity.start(requireActivity(), LikeLearnVideoManagerFragment.this, data.getLearnVideoId());
                }
            }
        });

        // Checkbox taps inside a row also make the activity refresh its toolbar.
        mAdapter.setOnCheckedChangeListener(new LikeLearnVideoManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((LikeManagerActivity) getActivity()).setToolbarRight();
            }
        });

        // Pull-down reloads from page one, pull-up requests the next page.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });

        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the inline player only once requestData has built the helper.
        if (smallVideoHelper != null) {
            smallVideoHelper.getGsyVideoPlayer().onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through the global video manager, which needs no helper instance.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if setup ran.
        if (smallVideoHelper != null) {
            smallVideoHelper.releaseVideoPlayer();
        }
    }

    /**
     * 处理返回键
     */
    public boolean onBackPressed() {
        // Returns true when the helper used the back press to leave full screen, and false when
        // the host should handle it, including before setup.
        if (smallVideoHelper == null) {
            return false;
        }
        return smallVideoHelper.backFromFull();
    }

    /**
     * Closes whichever indicator the load started, the refresh header or the load-more footer,
     * marking it as success or failure.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // Example: a refresh sets pageNo to 1, two load-mores then ask for pages 2 and 3, and if
        // page 3 fails onError sets pageNo back to 2 so the next pull asks for page 3 again.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Asks for 20 rows per page and passes emptyView and isRefresh to the subscriber base
        // class.
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .likeLearnNew(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LearnVideoBean>>(emptyView, isRefresh) {

                    @Override
                    public void onNext(List<LearnVideoBean> data) {
                        // A null page is ignored.
                        if (data != null) {
                            if (isRefresh) {
                                showDataList.clear();
                            }
                            showDataList.addAll(data);
                            // Every row in the list, earlier pages included, is marked liked
                            // again.
                            for (LearnVideoBean curShowData : showDataList) {
                                curShowData.setLikeStatus(true);
                            }
                            // Refresh hands the whole list to setList; load-more only calls
                            // notifyDataSetChanged after appending to showDataList.
                            if (isRefresh) {
                                mAdapter.setList(showDataList);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            updateRefresh(isRefresh, true);
                            // A short page (under 20 rows) turns load-more off; a full page of
                            // exactly 20 keeps it on, and an empty next page then turns it off.
                            canLoad = data.size() >= 20;
                            swipeRefreshLayout.setEnableLoadMore(canLoad);
                            ((LikeManagerActivity) getActivity()).setToolbarTitle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more undoes its pageNo increment so the same page is asked
                        // for next time.
                        updateRefresh(isRefresh, false);
                        if (!isRefresh) {
                            pageNo--;
                        }
                        LikeLearnVideoManagerFragment.this.onError(e);
                    }
                });
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.study);
    }

    /**
     * 设置全部条目的编辑显示状态
     */
    public void changeData(boolean isShow) {
        // Turns edit mode on or off for every row by setting isShow, then redraws them all;
        // isSelect flags stay as they were.
        for (LearnVideoBean curShowData : mAdapter.getData()) {
            curShowData.setShow(isShow);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选中数据
     */
    public void removeData() {
        // Gathers the selected rows and their ids in one pass; with nothing selected no dialog is
        // shown.
        List<LearnVideoBean> data = mAdapter.getData();
        List<Integer> deleteIdList = new ArrayList<>();
        List<LearnVideoBean> deleteList = new ArrayList<>();
        for (LearnVideoBean curShowData : data) {
            if (curShowData.isSelect) {
                deleteList.add(curShowData);
                deleteIdList.add(curShowData.getLearnVideoId());
            }
        }

        if (deleteIdList.size() == 0) {
            return;
        }

        // Deleting needs confirmation; the dialog shows over a dimmed background and both buttons
        // close it.
        ChooseDialog chooseDialog = new ChooseDialog(requireContext(),
                getString(R.string.are_you_sure_you_want_to_cancel_the_selected_learning_video),
                getString(R.string.cancel), getString(R.string.determine));
        BasePopupView basePopupView = new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .asCustom(chooseDialog).show();

        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                basePopupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                basePopupView.dismiss();
                // Uses the rows and ids gathered before the dialog opened.
                removeData(deleteIdList, deleteList);
            }
        });
    }

    /**
     * 设置选中所有
     */
    public void checkAllData() {
        // If every row is already selected this clears them all, otherwise it selects them all,
        // and it always turns edit mode on; on an empty list isCheckAll returns true, so check is
        // false.
        boolean check = !isCheckAll();
        for (LearnVideoBean curShowData : showDataList) {
            curShowData.setShow(true);
            curShowData.setSelect(check);
        }
        mAdapter.notifyDataSetChanged();
        ((LikeManagerActivity) getActivity()).setToolbarRight();
    }

    /**
     * 请求移除数据
     */
    private void removeData(List<Integer> deleteIdList, List<LearnVideoBean> deleteList) {
        // Sends all ids in one request; rows leave the adapter only after the request succeeds,
        // one remove call per row.
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .likeLearnDeleteNew(new IdList(deleteIdList))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        for (LearnVideoBean curDeleteData : deleteList) {
                            mAdapter.remove(curDeleteData);
                        }
                        ((LikeManagerActivity) getActivity()).setToolbarRight();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LikeLearnVideoManagerFragment.this.onError(e);
                    }
                });
    }

    /**
     * Counts rows with isSelect set in the adapter's data; zero when nothing is selected or the
     * list is empty.
     */
    public int getDeleteNum() {
        List<LearnVideoBean> data = mAdapter.getData();
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            LearnVideoBean articleBean = data.get(i);
            if (articleBean.isSelect) {
                num++;
            }
        }
        return num;
    }

    public void setSwipeEnable(boolean enable) {
        // Re-enabling restores load-more only when canLoad is set, so a list whose last page was
        // short gets no footer back; disabling turns off both gestures.
        if (enable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableRefresh(false);
            swipeRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 39 with RESULT_OK is handled.
        if (requestCode == 39 &&
                resultCode == Activity.RESULT_OK) {
            LearnVideo learnVideoDetailsRequestData = data.getParcelableExtra("learn_video_details_request_data");
            if (learnVideoDetailsRequestData != null) {
                int learnVideoId = learnVideoDetailsRequestData.getLearnVideoId();
                // A bean built from the id alone is found with indexOf, so the match depends on
                // how LearnVideoBean defines equals; a video not in the list is ignored.
                LearnVideoBean learnVideoBean = new LearnVideoBean(learnVideoId);
                int index = mAdapter.getData().indexOf(learnVideoBean);
                if (index == -1) {
                    return;
                }

                // A video unliked on the detail screen leaves this list; one still liked has its
                // counts and statuses copied onto the existing row, and then the list is redrawn.
                if (!learnVideoDetailsRequestData.isLikeStatus()) {
                    mAdapter.removeAt(index);
                } else {
                    LearnVideoBean item = mAdapter.getItem(index);
                    item.setCommentNum(learnVideoDetailsRequestData.getCommentNum());
                    item.setTranspondNum(learnVideoDetailsRequestData.getTranspondNum());
                    item.setLikeNum(learnVideoDetailsRequestData.getLikeNum());
                    item.setLikeStatus(learnVideoDetailsRequestData.isLikeStatus());
                    item.setFavourNum(learnVideoDetailsRequestData.getFavourNum());
                    item.setFavourStatus(learnVideoDetailsRequestData.isFavourStatus());
                    item.setShareStatus(learnVideoDetailsRequestData.isShare());
                    item.setViewNum(learnVideoDetailsRequestData.getViewNum());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取全选状态
     */
    private boolean isCheckAll() {
        // True when no row is unselected, which includes an empty list.
        for (LearnVideoBean learnVideoBean : mAdapter.getData()) {
            if (!learnVideoBean.isSelect) {
                return false;
            }
        }
        return true;
    }
}
