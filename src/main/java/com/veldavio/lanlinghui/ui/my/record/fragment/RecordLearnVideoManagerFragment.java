/*
 * Shows the user's learn-video history as a paged list with pull-to-refresh and load-more, plays
 * videos inline, and lets entries be selected and deleted. requestData runs when the lazy fragment
 * loads. It builds the SmallVideoHelper and the adapter, wires the listeners and fetches page 1,
 * so the lifecycle methods and onBackPressed check the helper for null first. The host must be
 * RecordManagerActivity: the fragment takes its full-screen container from it and calls it back to
 * refresh its toolbar. The host drives edit mode through changeData, checkAllData, removeData and
 * setSwipeEnable, where each item's isShow flag marks edit mode and isSelect marks it for
 * deletion.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.RecordLearnVideoManagerAdapter;
import com.veldavio.lanlinghui.base.listener.XLogGSYSampleCallBack;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.list.LearnTarget;
import com.veldavio.lanlinghui.entry.list.LearnTargetList;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ui.my.record.RecordManagerActivity;
import com.veldavio.lanlinghui.ui.study.LearnTagActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.List;

public class RecordLearnVideoManagerFragment extends LazyLoadFragment {
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecordLearnVideoManagerAdapter mAdapter;
    /**
     * Shared with the adapter and remembers which position is playing; null until requestData
     * runs.
     */
    private SmallVideoHelper smallVideoHelper;

    /**
     * The last page requested. It is advanced before a load-more request and rolled back if that
     * request fails.
     */
    private int pageNo = 1;
    /**
     * True when the last response filled a whole page of 20, so another page may exist;
     * setSwipeEnable reads it to restore load-more.
     */
    private boolean canLoad = false;

    public static RecordLearnVideoManagerFragment newInstance() {
        return new RecordLearnVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_record_learn_video_manager_fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();//暂停，但保存播放实例，全屏不受这个影响
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before lazy loading has created the helper, hence the null check.
        if(smallVideoHelper != null)smallVideoHelper.getGsyVideoPlayer().onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(smallVideoHelper != null)smallVideoHelper.releaseVideoPlayer();//释放资源
    }



    @Override
    protected void requestData() {
        smallVideoHelper = new SmallVideoHelper(requireContext());
        // The cast fails unless the host is RecordManagerActivity; its container receives the
        // player in full-screen mode.
        smallVideoHelper.setFullViewContainer(((RecordManagerActivity)requireActivity()).getVideoFullContainer());
        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new SmallVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOptionBuilder
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)//是否旋转
                .setLockLand(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);

        // The adapter gets the same helper and options, so every row plays through one shared
        // player with these full-screen settings.
        mAdapter = new RecordLearnVideoManagerAdapter(smallVideoHelper,gsyVideoOptionBuilder);
        var manager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        smallVideoHelper.getGsyVideoPlayer().setVideoAllCallBack(new XLogGSYSampleCallBack(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // 记录浏览次数
                int playPosition = smallVideoHelper.getPlayPosition();
                // The play position indexes the adapter's data, so this bean is the one whose
                // video just became ready; the request records a view and its result is ignored.
                LearnVideoBean bean = mAdapter.getItem(playPosition);
                RetrofitManager.getRetrofitManager().getLearnVideoService()
                        .learnVideoHistory(bean.getLearnVideoId())
                        .compose(RxSchedulers.handleResult(RecordLearnVideoManagerFragment.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {

                            }
                        });
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mAdapter.setImageView();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                //不小于0说明有播放
                int playPosition = smallVideoHelper.getPlayPosition();
                //对应的播放列表TAG
                if (playPosition >= 0 && smallVideoHelper.getPlayTAG().equals("RecordLearnVideoManagerAdapter")) {
                    // Example: with items 3 to 7 visible and item 5 playing, a floating player
                    // returns to its row; once item 5 scrolls out of view, the player shrinks into
                    // a floating window.
                    if (playPosition >= firstVisibleItem && playPosition <= lastVisibleItem) {
                        //回到显示区域，小窗口恢复正常
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    } else if (!smallVideoHelper.isSmall()) {
                        // The floating window is a square of 150dp converted to pixels, for
                        // example 300 by 300 pixels on a density-2 screen.
                        float size = CommonUtil.dip2px(requireContext(), 150);
                        //移出显示区域，显示小窗口
                        smallVideoHelper.showSmallVideo(new Point((int) size, (int) size), false, true);
                    }
                }


            }
        });
        // Each selection change in the adapter makes the host update its toolbar.
        mAdapter.setOnCheckedChangeListener(new RecordLearnVideoManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((RecordManagerActivity)getActivity()).setToolbarRight();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LearnVideoBean bean = mAdapter.getItem(position);
                // In edit mode a tap toggles the item's selection instead of opening it, and the
                // host then updates its toolbar.
                if(bean.isShow){
                    bean.isSelect = !bean.isSelect;
                    mAdapter.notifyItemChanged(position);
                    ((RecordManagerActivity)getActivity()).setToolbarRight();
                }else {
                    // 跳到视频详情页或标签页
                    if(TextUtils.equals(bean.getTargetType(), "LEARN_VIDEO")) {
                        // LEARN_VIDEO items open the detail page with this fragment passed in, so
                        // the result can come back to onActivityResult; any other type opens the
                        // tag page for the same id.
                        LearnVideoDetailsActivity.start(requireActivity(),RecordLearnVideoManagerFragment.this,bean.getLearnVideoId());
                    }
                    else{
                        LearnTagActivity.start(requireActivity(), bean.getLearnVideoId(), 1);
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
        // The first load runs last, after the adapter and all listeners are in place.
        loadData(true);
    }

    /**
     * 返回按键处理
     */
    public boolean onBackPressed() {
        // Lets the host leave full-screen playback first; returns false when nothing was handled
        // or the helper does not exist yet.
        return smallVideoHelper == null ? false : smallVideoHelper.backFromFull();
    }

    /**
     * Ends whichever indicator the request started: refresh for page 1, load-more otherwise. The
     * success flag decides how it finishes.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if(isRefresh){
            swipeRefreshLayout.finishRefresh(success);
        }
        else{
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    private void loadData(boolean isRefresh) {
        if(isRefresh){
            // A refresh restarts at page 1 and later replaces the whole list; load-more asks for
            // the next page and appends it.
            pageNo = 1;
        }
        else{
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .historyLearn(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LearnVideoBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again; for example, a failed page 3 leaves pageNo at 2.
                        if(!isRefresh) pageNo--;
                        updateRefresh(isRefresh, false);
                        RecordLearnVideoManagerFragment.this.onError(e);
                    }

                    @Override
                    public void onNext(List<LearnVideoBean> l) {
                        if(isRefresh)mAdapter.setList(l);
                        else mAdapter.addData(l);
                        updateRefresh(isRefresh, true);
                        // A full page of 20 keeps load-more on and a page of 13 turns it off. If
                        // the last page holds exactly 20, one more request is needed before it
                        // turns off.
                        canLoad = l.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        ((RecordManagerActivity)requireActivity()).setToolbarTitle();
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
     * Enters or leaves edit mode on every item. Leaving also clears all selections, so none carry
     * into the next edit session.
     */
    public void changeData(boolean isShow) {
        List<LearnVideoBean> data = mAdapter.getData();
        for (LearnVideoBean datum : data) {
            datum.isShow = isShow;
            if(!isShow) datum.setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void checkAllData() {
        // Toggles the selection: if every item is selected all are cleared, otherwise all are
        // selected, and each item is put into edit mode. An empty list counts as all selected, so
        // nothing changes.
        boolean checkAll = !isCheckAll();
        List<LearnVideoBean> data = mAdapter.getData();
        for (LearnVideoBean datum : data) {
            datum.setShow(true);
            datum.setSelect(checkAll);
        }
        mAdapter.notifyDataSetChanged();
        ((RecordManagerActivity)getActivity()).setToolbarRight();
    }

    public void removeData() {
        List<LearnVideoBean> data = mAdapter.getData();
        List<LearnTarget> ids = new ArrayList<>();
        List<LearnVideoBean> deleteList = new ArrayList<>();
        // Keeps the id and target type of each selected item for the request, and the beans
        // themselves so the same rows can be removed after the server confirms.
        for (LearnVideoBean datum : data) {
            if(datum.isSelect) {
                ids.add(new LearnTarget(datum.getLearnVideoId(), datum.getTargetType()));
                deleteList.add(datum);
            }
        }
        LearnTargetList req = new LearnTargetList(ids);
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .historyLearnDelete(req)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RecordLearnVideoManagerFragment.this.onError(e);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // Rows are removed, by object, only on success, so a failed delete leaves
                        // the list as it was.
                        for (LearnVideoBean learnVideoBean : deleteList) {
                            mAdapter.remove(learnVideoBean);
                        }
                        ((RecordManagerActivity)getActivity()).setToolbarRight();
                    }
                });
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    private boolean isCheckAll() {
        for (LearnVideoBean datum : mAdapter.getData()) {
            if(!datum.isSelect) return false;
        }
        return true;
    }

    /**
     * Counts the items marked for deletion, whether or not edit mode is on.
     */
    public int getDeleteNum() {
        int count = 0;
        var data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            LearnVideoBean item = data.get(i);
            if(item.isSelect) count++;
        }
        return count;
    }

    public void setSwipeEnable(boolean isEnable) {
        // Enabling restores refresh but brings back load-more only if the last page was full;
        // disabling turns off both gestures.
        if(isEnable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        }
        else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 39 carries a LearnVideo under the key
        // learn_video_details_request_data.
        if(requestCode == 39 && resultCode == Activity.RESULT_OK) {
            LearnVideo updateInfo = data.getParcelableExtra("learn_video_details_request_data");
            if(updateInfo != null) {
                int id = updateInfo.getLearnVideoId();
                LearnVideoBean tmp = new LearnVideoBean(id);
                // The lookup uses a bean built from the id alone, so it finds a row only if
                // LearnVideoBean equality matches on that id; a missing row is ignored.
                int index = mAdapter.getData().indexOf(tmp);
                if(index == -1) return;
                LearnVideoBean dynamicBean = mAdapter.getItem(index);
                // Copies the counts and the like, favourite and share states from the returned
                // video, so the row shows them without a reload.
                dynamicBean.setCommentNum(updateInfo.getCommentNum());
                dynamicBean.setTranspondNum(updateInfo.getTranspondNum());
                dynamicBean.setLikeNum(updateInfo.getLikeNum());
                dynamicBean.setLikeStatus(updateInfo.isLikeStatus());
                dynamicBean.setFavourNum(updateInfo.getFavourNum());
                dynamicBean.setFavourStatus(updateInfo.isFavourStatus());
                dynamicBean.setShareStatus(updateInfo.isShare());
                dynamicBean.setViewNum(updateInfo.getViewNum());
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
