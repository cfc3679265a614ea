/*
 * Lazily loaded, paged list of one account's learning videos, built on the same argument key and
 * paging rules as HomePersonalDynamicFragment. It has no full-screen container of its own and
 * takes one from its parent fragment, so it works only when nested in a
 * HomePersonalCenterFragment. requestData wires the video helper, adapter and refresh listeners,
 * loads page 1 and marks the fragment as initialised. loadData and setAccountId keep the page
 * counter and the account in step, and setAccountId reloads only after initialisation.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.PersonalLearnVideoAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.widget.EmptyView;

import java.util.List;

/**
 * home 个人中心的学习视频页面: the account's learning videos, 20 a page; a tap opens the video.
 */
public class HomePersonalLearningVideoFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private PersonalLearnVideoAdapter mAdapter;
    private EmptyView emptyView;
    private int pageNo = 1;
    protected int mAccountId;
    protected boolean isInit;

    public static HomePersonalLearningVideoFragment newInstance(int id) {
        HomePersonalLearningVideoFragment fragment = new HomePersonalLearningVideoFragment();
        fragment.setArguments(HomePersonalDynamicFragment.arguments(id));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_short_video_fragment;
    }

    /** Where a video goes full screen. */
    protected FrameLayout getVideoFullContainer() {
        // requireParentFragment throws when the fragment is not nested, and the cast fails under
        // any other parent. It is called from requestData, so the parent must be able to provide
        // the container by then.
        return ((HomePersonalCenterFragment) requireParentFragment()).getVideoFullContainer();
    }

    @Override
    protected void requestData() {
        if (getArguments() != null) {
            // Without arguments, the current mAccountId is kept.
            mAccountId = getArguments().getInt("personal_center_account_id");
        }
        SmallVideoHelper smallVideoHelper = new SmallVideoHelper(requireContext());
        smallVideoHelper.setFullViewContainer(getVideoFullContainer());
        SmallVideoHelper.GSYVideoHelperBuilder builder = new SmallVideoHelper.GSYVideoHelperBuilder();
        // Unlike the dynamics list, full screen here locks to landscape; the other options match.
        builder.setHideStatusBar(true).setNeedLockFull(true).setCacheWithPlay(true).setShowFullAnimation(false)
                .setRotateViewAuto(false).setLockLand(true);
        smallVideoHelper.setGsyVideoOptionBuilder(builder);
        // The account id is handed to the adapter when it is constructed.
        mAdapter = new PersonalLearnVideoAdapter(mAccountId, smallVideoHelper, builder);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                LearnVideoDetailsActivity.start(requireActivity(), this, mAdapter.getItem(position).getLearnVideoId()));
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_nostudy, getString(R.string.cur_user_haveno_learning_video));
        mAdapter.setEmptyView(emptyView);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
        isInit = true;
    }

    protected void loadData(boolean isRefresh) {
        // A refresh resets the counter to 1; a load-more after page 2 asks for page 3.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getLearnVideoService()
                .personalLearnVideo(mAccountId, pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<LearnVideoBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<LearnVideoBean> list) {
                        if (isRefresh) {
                            // A refresh replaces the whole list; a load-more appends below.
                            mAdapter.setList(list);
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(list);
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // Twenty rows keep load-more on; a shorter page such as 7 rows marks the
                        // end and turns it off.
                        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh(false);
                        } else {
                            // Rolls the counter back so a retry asks for the page that failed, for
                            // example 3 after a failed page 3.
                            pageNo--;
                            swipeRefreshLayout.finishLoadMore(false);
                        }
                        // Runs after the base subscriber's own handling, so the fragment's onError
                        // sees the error too.
                        HomePersonalLearningVideoFragment.this.onError(e);
                    }
                });
    }

    public void setAccountId(int accountId) {
        // Reloads only for a different id, so setting the same account twice costs no request.
        if (mAccountId != accountId) {
            mAccountId = accountId;
            if (getArguments() != null) {
                // Keeps the arguments in step so a later requestData uses this account.
                getArguments().putInt("personal_center_account_id", accountId);
            }
            // Before initialisation, the reload is left to requestData.
            if (isInit) {
                // Scrolls back to the top before the new account's first page replaces the list.
                recyclerView.scrollToPosition(0);
                loadData(true);
            }
        }
    }
}
