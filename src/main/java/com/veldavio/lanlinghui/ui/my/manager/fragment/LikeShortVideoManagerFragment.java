/*
 * Shows the user's liked short videos in a two-column grid, loaded 20 per page from the short
 * video service, with pull-to-refresh and load-more. The hosting LikeManagerActivity runs an edit
 * mode through changeData, checkAllData, removeData, getDeleteNum and setSwipeEnable. The fragment
 * calls back into that activity's toolbar whenever the selection or the list changes. Each
 * VideoDetail's isShow flag decides whether a tap toggles its isSelect mark or opens the video
 * browser, and isSelect marks items to unlike. EventBus events keep like, favourite and removal
 * state in step, from the registration in requestData until onDestroy.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.LikeShortVideoManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.event.DeleteLikeVideoEvent;
import com.veldavio.lanlinghui.event.DeleteVideoEvent;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.my.manager.LikeManagerActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.ClickLimit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeShortVideoManagerFragment extends LazyLoadFragment {

    /**
     * Last requested page: reset to 1 on refresh, advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int pageNo = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private LikeShortVideoManagerAdapter mAdapter;

    private EmptyView emptyView;

    /**
     * Whether the last page came back full; setSwipeEnable uses it to decide whether load-more may
     * be switched back on.
     */
    private boolean canLoad = true;

    public static LikeShortVideoManagerFragment newInstance() {
        return new LikeShortVideoManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_like_short_video_manager_fragment;
    }

    @Override
    protected void requestData() {
        // The subscriptions registered here are removed in onDestroy.
        EventBus.getDefault().register(this);

        mAdapter = new LikeShortVideoManagerAdapter();

        emptyView = new EmptyView(requireContext(), R.mipmap.empty_novideo, getString(R.string.no_like_short_video));
        // Tapping the empty view reloads from page 1; the publish callback does nothing here.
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
        recyclerView.setAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),2);
        // With no data the adapter's only position holds the empty view, so it spans both columns;
        // otherwise each video takes one of the two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getData().size() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        mAdapter.setOnCheckedChangeListener(new LikeShortVideoManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((LikeManagerActivity)getActivity()).setToolbarRight();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap toggles the item's selection and refreshes the toolbar.
                // Otherwise it opens the browser with this fragment, the loaded list, the tapped
                // position, the current page and page size 20.
                VideoDetail videoDetail = (VideoDetail) mAdapter.getItem(position);
                if (videoDetail.isShow) {
                    videoDetail.isSelect = !videoDetail.isSelect;
                    mAdapter.notifyItemChanged(position);
                    ((LikeManagerActivity)getActivity()).setToolbarRight();
                } else {
                    ComplexVideoBrowserActivity.start(requireActivity(),LikeShortVideoManagerFragment.this,5,mAdapter.getData(),position,pageNo,20,-1,"");
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        loadData(true);
    }

    /**
     * Ends whichever gesture started the request, passing the outcome so the layout shows the
     * matching finished state.
     */
    private void updateRefresh(boolean isRefresh,boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }


    /**
     * 点赞的短视频
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getShortVideoService().likeVideo(pageNo,20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<VideoDetail>>(emptyView,isRefresh){
                    @Override
                    public void onNext(List<VideoDetail> data) {
                        // Every item in this list is one the user liked, so like status is forced
                        // true before display.
                        if(data != null) {
                            for (VideoDetail item : data) {
                                item.setLikeStatus(true);
                            }

                            // A refresh replaces the list; load-more appends to it.
                            if (isRefresh){
                                mAdapter.setList(data);
                            }else{
                                mAdapter.addData(data);
                            }
                            updateRefresh(isRefresh, true);
                            // A short page means there is nothing further. For example, 20 items
                            // keep load-more on, while 13 turn it off.
                            canLoad = data.size() >= 20;
                            swipeRefreshLayout.setEnableLoadMore(canLoad);

                            ((LikeManagerActivity)getActivity()).setToolbarTitle();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Undo the increment for the failed load-more so the next attempt asks for
                        // the same page. For example, if page 3 fails, pageNo returns to 2 and the
                        // next load-more requests 3 again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        updateRefresh(isRefresh,false);
                        LikeShortVideoManagerFragment.this.onError(throwable);
                    }
                });
    }

    /**
     * Lets the host activity read the list and its state.
     */
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.short_video);
    }

    /**
     * Switches edit mode on or off for every loaded item and redraws all rows.
     */
    public void changeData(boolean isShow) {
        List<VideoDetail> data = mAdapter.getData();
        for (VideoDetail item : data) {
            item.isShow = isShow;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Gathers the selected items and their ids. With none selected it returns without showing a
     * dialog. Otherwise the unlike request is sent only after the user confirms.
     */
    public void removeData() {
        List<VideoDetail> data = mAdapter.getData();
        final List<VideoDetail> deleteList = new ArrayList<>();
        final List<Integer> deleteIdList = new ArrayList<>();
        for (VideoDetail item : data) {
            if (item.isSelect) {
                deleteList.add(item);
                deleteIdList.add(item.getVideoId());
            }
        }
        if(deleteIdList.size() == 0){
            return;
        }
        ChooseDialog chooseDialog = new ChooseDialog(requireContext(), getString(R.string.are_you_sure_to_cancel_the_short_video_you_like),
                getString(R.string.cancel), getString(R.string.determine));
        BasePopupView basePopupView =  new XPopup.Builder(requireContext())
                .hasShadowBg(true)
                .asCustom(chooseDialog).show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                basePopupView.dismiss();
            }
            @Override
            public void onDefine(View view) {
                // The dialog closes before the request starts. The lists captured above are the
                // ones sent, even if the selection changes meanwhile.
                basePopupView.dismiss();
                removeData(deleteIdList,deleteList);
            }
        });
    }

    /**
     * Acts as a toggle: if every item is already selected it clears them all, otherwise it selects
     * them all. Either way every item is put into edit mode. On an empty list isCheckAll returns
     * true, so nothing is selected.
     */
    public void checkAllData() {
        boolean isSelect = !isCheckAll();
        List<VideoDetail> data = mAdapter.getData();
        for (VideoDetail item : data) {
            item.setShow(true);
            item.setSelect(isSelect);
        }

        mAdapter.notifyDataSetChanged();
        ((LikeManagerActivity)getActivity()).setToolbarRight();
    }

    /**
     * Sends the ids to the unlike endpoint. Only on success does it remove those same item objects
     * from the adapter, refresh the toolbar and post a DeleteVideoEvent with the ids. On failure
     * the list stays as it was.
     */
    private void removeData(final List<Integer> deleteIdList, final List<VideoDetail> dataList) {
        RetrofitManager.getRetrofitManager().getShortVideoService().likeVideoDelete(deleteIdList)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        for (VideoDetail item : dataList) {
                            mAdapter.remove(item);
                        }
                        ((LikeManagerActivity)getActivity()).setToolbarRight();
                        EventBus.getDefault().post(new DeleteVideoEvent(deleteIdList));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LikeShortVideoManagerFragment.this.onError(throwable);
                    }
                });
    }

    /**
     * Number of items currently marked for unliking, for the host's toolbar.
     */
    public int getDeleteNum() {
        int count = 0;
        List<VideoDetail> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * Edit mode turns both gestures off. Turning them back on restores load-more only if the last
     * page was full, so a finished list does not start paging again.
     */
    public void setSwipeEnable(boolean enable) {
        if (enable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The lookup uses a probe VideoDetail holding only the id, so indexOf matches through
     * VideoDetail's equals. A new like bumps the count by one. An unlike drops the item, because
     * this list holds only liked videos. Unknown ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoLikeStatusEvent event) {
        int videoId = event.getVideoId();
        boolean likeStatus = event.isLikeStatus();

        VideoDetail detail = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(detail);
        if (index == -1) {
            return;
        }

        if (likeStatus) {
            VideoDetail item = mAdapter.getItem(index);
            item.setLikeStatus(true);
            item.setLikeNum(item.getLikeNum() + 1);
        } else {
            mAdapter.removeAt(index);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFavourStatusEvent event) {
        int videoId = event.getVideoId();
        boolean favourStatus = event.isFavourStatus();

        // Only the favourite flag of a loaded item with this id changes; unknown ids are ignored.
        VideoDetail detail = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(detail);
        if (index == -1) {
            return;
        }

        VideoDetail item = mAdapter.getItem(index);
        item.setFavourStatus(favourStatus);

        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteLikeVideoEvent event) {
        List<Integer> videoIdList = event.getVideoIdList();

        // Removal goes through the data list's own iterator, so items can be dropped during the
        // walk. Every loaded item whose id is in the event's list is removed, then all rows are
        // redrawn.
        Iterator<VideoDetail> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            VideoDetail next = iterator.next();
            if(videoIdList.contains(next.getVideoId())) {
                iterator.remove();
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * True when no item is unselected, which includes an empty list.
     */
    private boolean isCheckAll() {
        for (VideoDetail item : mAdapter.getData()) {
            if (!item.isSelect) {
                return false;
            }
        }
        return true;
    }
}
