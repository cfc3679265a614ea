/*
 * Shows one account's short videos in a two-column grid with pull-to-refresh and paged load-more,
 * 20 items per page. Setup runs lazily in requestData: it reads the account id, registers with
 * EventBus, wires the adapter, empty view and refresh listeners, then loads page one; onDestroy
 * unregisters. loadData drives every fetch and keeps pageNo in step with the adapter's contents.
 * Like and favourite events patch matching items in place, and setAccountId switches the account
 * and reloads once setup has run.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.video.PersonalShortVideoAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.event.VideoFavourStatusEvent;
import com.veldavio.lanlinghui.event.VideoLikeStatusEvent;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.ui.ClickLimit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * home 个人中心的短视频页面
 */
public class HomePersonalShortVideoFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private PersonalShortVideoAdapter mAdapter;
    private EmptyView emptyView;
    /**
     * Page last requested. It is reset to 1 on refresh, advanced on load-more and rolled back when
     * a load-more fails.
     */
    private int pageNo = 1;
    private int mAccountId;
    /**
     * False until requestData has built the views and adapter; setAccountId checks it before
     * touching them.
     */
    private boolean isInit;

    /**
     * The id goes into the arguments because requestData reads mAccountId from there.
     */
    public static HomePersonalShortVideoFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        HomePersonalShortVideoFragment fragment = new HomePersonalShortVideoFragment();
        bundle.putInt("personal_center_account_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_short_video_fragment;
    }

    /**
     * The EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void requestData() {
        if (getArguments() != null) {
            mAccountId = getArguments().getInt("personal_center_account_id");
        }
        EventBus.getDefault().register(this);
        mAdapter = new PersonalShortVideoAdapter();
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            //检查是否为空
            @Override
            public int getSpanSize(int position) {
                // With no items, the single empty-view row takes both columns so it spans the full
                // width; each video then takes one of the two columns.
                if (mAdapter.getData().size() == 0) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FragmentActivity context = requireActivity();
                // The browser gets the loaded list, the tapped index, the current page and the
                // page size of 20, so it can keep paging from where this grid stopped.
                ComplexVideoBrowserActivity.start(context, HomePersonalShortVideoFragment.this, 3, mAdapter.getData(), position, pageNo, 20, mAccountId,"");
            }
        });

        emptyView = new EmptyView(requireContext(), R.mipmap.empty_novideo, getString(R.string.cur_user_haveno_short_video));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void goPublish(View view) {

            }

            @Override
            public void onClick(View view) {
                loadData(true);
            }
        });
        mAdapter.setEmptyView(emptyView);

        // A pull reloads from page one, while reaching the bottom fetches the next page.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        loadData(true);

        // Once set, setAccountId reloads immediately. Before this, it only stores the id, also
        // in the arguments that requestData re-reads.
        isInit = true;
    }


    private void updateRefresh(boolean isRefresh, boolean isSucc) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSucc);
        } else {
            swipeRefreshLayout.finishLoadMore(isSucc);
        }
    }


    /**
     * Example: after two refreshes and one load-more pageNo is 2; if that load-more fails, onError
     * lowers it back to 1, so the next attempt asks for page 2 again.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        RetrofitManager.getRetrofitManager().getShortVideoService()
                .personalVideo(mAccountId, pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<VideoDetail>>(emptyView,isRefresh) {

                    @Override
                    public void onNext(List<VideoDetail> shortVideoDetailEntries) {
                        if (isRefresh) {
                            // A refresh replaces the list, and a load-more appends to it.
                            mAdapter.setList(shortVideoDetailEntries);
                        } else {
                            mAdapter.addData(shortVideoDetailEntries);
                        }
                        updateRefresh(isRefresh, true);
                        // A short page means the end was reached: 13 items turns load-more off, 20
                        // turns it on.
                        swipeRefreshLayout.setEnableLoadMore(shortVideoDetailEntries.size() >= 20);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            pageNo--;
                        }
                        // The refresh or load-more spinner is always stopped, marked as failed.
                        updateRefresh(isRefresh, false);
                        HomePersonalShortVideoFragment.this.onError(e);
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The lookup uses a VideoDetail built only from the id, so finding the item depends on
     * VideoDetail.equals matching on that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoLikeStatusEvent event) {
        int videoId = event.getVideoId();
        boolean likeStatus = event.isLikeStatus();
        VideoDetail shortVideoDetailEntry = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(shortVideoDetailEntry);
        if (index == -1) {
            return;
        }
        VideoDetail item = mAdapter.getItem(index);
        item.setLikeStatus(likeStatus);
        // The count moves by one toward the new state, so it stays right only when each event
        // reports a real change.
        if (likeStatus) {
            item.setLikeNum(item.getLikeNum() + 1);
        } else {
            item.setLikeNum(item.getLikeNum() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the favourite flag changes here; no count is kept for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFavourStatusEvent event) {
        int videoId = event.getVideoId();
        boolean favourStatus = event.isFavourStatus();
        VideoDetail shortVideoDetailEntry = new VideoDetail(videoId);
        int index = mAdapter.getData().indexOf(shortVideoDetailEntry);
        if (index == -1) {
            return;
        }
        VideoDetail item = mAdapter.getItem(index);
        item.setFavourStatus(favourStatus);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Repeating the current id does nothing. Before setup the id is only stored, and requestData
     * later loads it from the arguments.
     */
    public void setAccountId(int accountId) {
        if (mAccountId != accountId) {
            mAccountId = accountId;
            if (getArguments() != null) {
                getArguments().putInt("personal_center_account_id", accountId);
            }
            if (isInit) {
                // Scrolling back to the top first means the new account's first page is not shown
                // at the old scroll offset.
                recyclerView.scrollToPosition(0);
                loadData(true);
            }
        }
    }

}
