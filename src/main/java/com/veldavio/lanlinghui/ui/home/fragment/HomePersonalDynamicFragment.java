/*
 * Lazily loaded, paged list of one account's dynamics with pull-to-refresh and load-more.
 * requestData reads the account id from the arguments, builds the small-video helper and adapter,
 * sends taps to DynamicDetailsActivity, starts the first refresh and then marks the fragment as
 * initialised. loadData keeps the page counter in step with the responses: a refresh resets it to
 * 1, load-more advances it, and a failed load-more steps it back. setAccountId can switch accounts
 * later, but it reloads only after requestData has run.
 */
package com.veldavio.lanlinghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.dynamic.PersonalDynamicAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.my.PersonalDynamic;
import com.veldavio.lanlinghui.ui.my.DynamicDetailsActivity;
import com.veldavio.lanlinghui.widget.EmptyView;

/**
 * home 个人中心的动态页面: the account's dynamics, 20 a page; a tap opens the dynamic.
 */
public class HomePersonalDynamicFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Passed to the video helper as the full-screen container for items that play inline.
     */
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;

    private PersonalDynamicAdapter mAdapter;
    private EmptyView emptyView;
    /**
     * Number of the page last requested, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Read from the arguments in requestData, changed by setAccountId, and sent with every page
     * request.
     */
    protected int mAccountId;
    /**
     * False until requestData has built the adapter and listeners; setAccountId checks it because
     * reloading before that would reach an adapter that does not exist yet.
     */
    protected boolean isInit;

    public static HomePersonalDynamicFragment newInstance(int id) {
        HomePersonalDynamicFragment fragment = new HomePersonalDynamicFragment();
        fragment.setArguments(arguments(id));
        return fragment;
    }

    /**
     * HomePersonalLearningVideoFragment also builds its arguments here, so both fragments use the
     * same key.
     */
    protected static Bundle arguments(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("personal_center_account_id", id);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_record_dynamic_manager_fragment;
    }

    @Override
    protected void requestData() {
        // Without arguments, mAccountId keeps its current value: 0, or whatever setAccountId set
        // earlier.
        if (getArguments() != null) {
            mAccountId = getArguments().getInt("personal_center_account_id");
        }
        // The inline player is set to hide the status bar and lock in full screen, cache while
        // playing, skip the full-screen animation and not rotate on its own.
        GSYVideoHelper smallVideoHelper = new GSYVideoHelper(requireContext());
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOption.setHideStatusBar(true).setNeedLockFull(true).setCacheWithPlay(true).setShowFullAnimation(false)
                .setRotateViewAuto(false).setLockLand(false);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        // The adapter receives the helper and its option builder so items can play inline.
        mAdapter = new PersonalDynamicAdapter(smallVideoHelper, gsyVideoOption);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
        // A tap on a row and a touch reported from inside a dynamic both open the same details
        // screen.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                DynamicDetailsActivity.start(requireActivity(), this, mAdapter.getItem(position)));
        mAdapter.setDynamicTouchListener(bean -> DynamicDetailsActivity.start(requireActivity(), this, bean));
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_nodynamic, getString(R.string.cur_user_haveno_dynamic));
        // The empty view is set on the adapter and also passed to each request's subscriber.
        mAdapter.setEmptyView(emptyView);
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
        isInit = true;
    }

    protected void loadData(boolean isRefresh) {
        // After pages 1 and 2, a load-more asks for page 3; a refresh returns to page 1.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getDynamicService()
                .personalDynamic(mAccountId, pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<PersonalDynamic>(emptyView, isRefresh) {
                    @Override
                    public void onNext(PersonalDynamic personalDynamic) {
                        if (isRefresh) {
                            mAdapter.setList(personalDynamic.getRecords());
                            swipeRefreshLayout.finishRefresh(true);
                        } else {
                            // Appends the page, so the list grows by up to 20 rows per load.
                            mAdapter.addData(personalDynamic.getRecords());
                            swipeRefreshLayout.finishLoadMore(true);
                        }
                        // A full page of 20 keeps load-more on, and 13 rows turn it off. A last
                        // page of exactly 20 costs one more request, which returns no rows and
                        // then turns load-more off.
                        swipeRefreshLayout.setEnableLoadMore(personalDynamic.getRecords().size() >= 20);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh(false);
                        } else {
                            // Undoes the increment so the next load-more asks for the same page
                            // again: a failed page 3 sets the counter back to 2.
                            pageNo--;
                            swipeRefreshLayout.finishLoadMore(false);
                        }
                        // The base subscriber handles the error first, then the fragment's own
                        // onError runs as well.
                        HomePersonalDynamicFragment.this.onError(e);
                    }
                });
    }

    public void setAccountId(int accountId) {
        // The same id is ignored, so no reload happens.
        if (mAccountId != accountId) {
            mAccountId = accountId;
            if (getArguments() != null) {
                // Written back so a later requestData reads the new id instead of the one from
                // newInstance.
                getArguments().putInt("personal_center_account_id", accountId);
            }
            // Before initialisation the id is only stored, and requestData loads it.
            if (isInit) {
                // Jumps to the top so the new account's list does not open at the old scroll
                // position.
                recyclerView.scrollToPosition(0);
                loadData(true);
            }
        }
    }
}
