/*
 * Shows people the user can add, either as a recommendation feed or as keyword search results,
 * based on the keyword held by the hosting AddUserGroupActivity. requestData sets up the adapter,
 * empty view and refresh layout, then loads the first list. Each later trigger (empty-view tap,
 * pull-to-refresh, load-more, an EventBus event with code 121) reads the same keyword and calls
 * loadData when it is empty or loadSearchData otherwise. Recommendations are requested with a
 * comma-joined list of account ids saved in the local database, and a row's close button adds that
 * account to that list.
 */
package com.veldavio.lanlinghui.ui.message.add.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.AddUserAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.IgnoreId;
import com.veldavio.lanlinghui.entry.message.MessagePeople;
import com.veldavio.lanlinghui.entry.message.PeopleSearch;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.message.add.AddSearchUserActivity;
import com.veldavio.lanlinghui.ui.message.add.AddUserGroupActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.ClickLimit;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

/**
 * 添加好友
 */
public class AddUserFragment extends LazyLoadFragment {

    private int pageNo = 1;
    /**
     * Current page of the keyword search, sent with a page size of 20; reset to 1 on refresh,
     * advanced on load-more and stepped back when a load-more request fails.
     */
    private int pageSearchNo = 1;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * One adapter serves both modes; each load replaces or extends its rows and toggles whether
     * the close button shows.
     */
    private AddUserAdapter mAdapter;
    /**
     * Shown by the adapter while its list is empty; tapping it reruns the current mode from page
     * one.
     */
    private EmptyView emptyView;

    public static AddUserFragment newInstance() {
        AddUserFragment fragment = new AddUserFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_add_search_user_group;
    }

    @Override
    protected void requestData() {
        // Paired with the unregister in onDestroy, so onMessageEvent receives events for the
        // fragment's whole lifetime from here on.
        EventBus.getDefault().register(this);
        mAdapter = new AddUserAdapter();
        emptyView = new EmptyView(requireContext(), R.mipmap.search_no, getString(R.string.empty_search_user_tip));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void goPublish(View view) {
            }

            @Override
            public void onClick(View view) {
                // getActivity returns null once the fragment is detached, which skips the reload;
                // the cast throws ClassCastException if the host is any other activity.
                AddUserGroupActivity addUserGroupActivity = (AddUserGroupActivity) getActivity();
                if (addUserGroupActivity != null) {
                    String keyword = addUserGroupActivity.keyword;
                    if (TextUtils.isEmpty(keyword)) {
                        loadData(true);
                    } else {
                        loadSearchData(true, keyword);
                    }
                }
            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is the row's index in the adapter's current data.
                MessagePeople messagePeople = mAdapter.getItem(position);
                PersonalCenterActivity.start(requireActivity(), messagePeople.getAccountId());
            }
        });
        // Only the view with id close in each row reaches the child click listener below.
        mAdapter.addChildClickViewIds(R.id.close);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is captured at click time and looked up again after the async insert
                // completes. It is removed only if it is still in the list.
                MessagePeople messagePeople = mAdapter.getItem(position);
                // The database insert runs inside map, so it executes on whatever thread
                // RxSchedulers.rxFSchedulerHelper assigns, and onNext receives the value returned
                // by the DAO's insert.
                Flowable.just(messagePeople.getAccountId())
                        .map(new Function<Integer, Long>() {
                            @Override
                            public Long apply(Integer integer) throws Exception {
                                IgnoreId ignoreId = new IgnoreId(integer);
                                return MyApp.getInstance().getAppDatabase().ignoreIdDao().insert(ignoreId);
                            }
                        }).compose(RxSchedulers.rxFSchedulerHelper())
                        .subscribe(new LlhFlowableSubscriber<Long>() {

                            @Override
                            public void onNext(Long aLong) {
                                int current = mAdapter.getData().indexOf(messagePeople);
                                if (current >= 0) {
                                    mAdapter.removeAt(current);
                                }
                            }
                        });
            }
        });
        // Load-more starts off; only a search page with 20 or more rows turns it on, and
        // recommendation results keep it off.
        swipeRefreshLayout.setEnableLoadMore(false);
        // A pull-to-refresh reloads whichever mode the current keyword selects, starting again at
        // page one.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            AddUserGroupActivity addUserGroupActivity = (AddUserGroupActivity) getActivity();
            if (addUserGroupActivity != null) {
                String keyword = addUserGroupActivity.keyword;
                if (TextUtils.isEmpty(keyword)) {
                    loadData(true);
                } else {
                    loadSearchData(true, keyword);
                }
            }
        });
        // Reached only after loadSearchData has enabled load-more, so normally it continues a
        // keyword search.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            AddUserGroupActivity addUserGroupActivity = (AddUserGroupActivity) getActivity();
            if (addUserGroupActivity != null) {
                String keyword = addUserGroupActivity.keyword;
                if (TextUtils.isEmpty(keyword)) {
                    loadData(false);
                } else {
                    loadSearchData(false, keyword);
                }
            }
        });
        // First load, using the same keyword choice as every other trigger.
        AddUserGroupActivity addUserGroupActivity = (AddUserGroupActivity) getActivity();
        if (addUserGroupActivity != null) {
            String keyword = addUserGroupActivity.keyword;
            if (TextUtils.isEmpty(keyword)) {
                loadData(true);
            } else {
                loadSearchData(true, keyword);
            }
        }
        search.setText(getString(R.string.enter_friend_name));
    }

    /**
     * Shows a ChooseDialog inside an XPopup; cancel only dismisses it, while confirm dismisses it
     * and then calls requestFollow with the same item and position.
     */
    private void showFollowDialog(int position, MessagePeople messagePeople) {
        ChooseDialog mChooseDialog = new ChooseDialog(requireContext(),
                getString(R.string.ok_to_add) + messagePeople.getNickname() + getString(R.string.for_friends),
                getString(R.string.cancel),
                getString(R.string.determine));
        BasePopupView popupView = new XPopup.Builder(requireContext()).hasShadowBg(true).asCustom(mChooseDialog).show();
        mChooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                requestFollow(messagePeople, position);
            }
        });

    }

    /**
     * On success the local follow count goes up by 1, the row at the given position is removed and
     * the person's profile opens. Errors go to the subscriber's default handler and then to the
     * fragment's onError.
     */
    private void requestFollow(MessagePeople messagePeople, int position) {
        RetrofitManager.getRetrofitManager().getMyService().followAccount(messagePeople.getAccountId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        //关注，成功，关注数 +1
                        CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                        mAdapter.removeAt(position);
                        mAdapter.notifyDataSetChanged();
                        PersonalCenterActivity.start(requireActivity(), messagePeople.getAccountId());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AddUserFragment.this.onError(t);
                    }

                });
    }

    /**
     * isRefresh picks which indicator to stop, so a refresh and a load-more each end only their
     * own spinner; isSuccess is passed through unchanged.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Recommendation mode: the title is shown here and hidden again by loadSearchData.
     */
    private void loadData(boolean isRefresh) {
        tvTitle.setVisibility(View.VISIBLE);
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Flowable.create(new FlowableOnSubscribe<String>() {

            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Joins the stored ids with commas and no trailing separator: ids 5, 9 and 12 give
                // "5,9,12", and an empty table gives an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                List<IgnoreId> arrayList = MyApp.getInstance().getAppDatabase().ignoreIdDao().getAll();
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        stringBuilder.append(arrayList.get(i).getIgnoreId());
                        if (i != arrayList.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                // Exactly one string is emitted per call, so flatMap issues exactly one
                // recommendation request.
                emitter.onNext(stringBuilder.toString());
            }
        }, BackpressureStrategy.BUFFER).flatMap(new Function<String, Publisher<BaseResp<List<MessagePeople>>>>() {
            @Override
            public Publisher<BaseResp<List<MessagePeople>>> apply(String s) throws Exception {
                // The joined id string is the only argument sent with the recommendation request.
                return RetrofitManager.getRetrofitManager().getMessageService().peopleRecommend(s);
            }
        }).compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessagePeople>>(emptyView, isRefresh) {

                    @Override
                    public void onNext(List<MessagePeople> messagePeople) {
                        // Recommended rows show the close button; search results hide it.
                        mAdapter.showHideClose(true);
                        if (isRefresh) {
                            mAdapter.setList(messagePeople);
                        } else {
                            mAdapter.addData(messagePeople);
                        }
                        updateRefresh(isRefresh, true);
                        // Recommendation results are not paged here, so load-more stays off after
                        // every successful recommendation load.
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Stops the spinner that started this request and marks it failed, then
                        // passes the error on to the fragment.
                        updateRefresh(isRefresh, false);
                        AddUserFragment.this.onError(t);
                    }

                });
    }

    /**
     * Search mode: requests pages of 20 people that match the keyword.
     */
    private void loadSearchData(boolean isRefresh, String keyword) {
        tvTitle.setVisibility(View.GONE);
        if (isRefresh) {
            pageSearchNo = 1;
        } else {
            pageSearchNo++;
        }
        RetrofitManager.getRetrofitManager().getMessageService().peopleSearch(keyword, pageSearchNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<PeopleSearch>>() {
                    @Override
                    public void onNext(List<PeopleSearch> peopleSearchList) {
                        List<MessagePeople> messagePeopleList = new ArrayList<>();
                        if (peopleSearchList != null && peopleSearchList.size() > 0) {
                            for (PeopleSearch bean : peopleSearchList) {
                                // Each PeopleSearch is copied into a MessagePeople so both modes
                                // use the same adapter; a null or empty about becomes "".
                                MessagePeople messagePeople = new MessagePeople(bean.getNickname(), bean.getAvatar(), bean.getAccountId(),
                                        bean.getImId(), TextUtils.isEmpty(bean.getAbout()) ? "" : bean.getAbout(), bean.getContactsType());
                                messagePeopleList.add(messagePeople);
                            }
                        }
                        mAdapter.showHideClose(false);
                        // An empty result on refresh goes through setList. This clears the list so
                        // the adapter's empty view shows; an empty load-more page keeps the list.
                        if (messagePeopleList.size() > 0) {
                            if (isRefresh) {
                                mAdapter.setList(messagePeopleList);
                            } else {
                                mAdapter.addData(messagePeopleList);
                            }
                        } else if (isRefresh) {
                            mAdapter.setList(messagePeopleList);
                        }
                        updateRefresh(isRefresh, true);
                        // A full page suggests more may follow: 20 rows turns load-more on, while
                        // 7 rows or an empty page turns it off.
                        swipeRefreshLayout.setEnableLoadMore(messagePeopleList.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the increment so the next load-more asks for the same page again:
                        // if page 2 fails, the counter returns to 1 and the next attempt requests
                        // 2.
                        if (!isRefresh) {
                            pageSearchNo--;
                        }
                        updateRefresh(isRefresh, false);
                        AddUserFragment.this.onError(t);
                    }

                });
    }

    @ClickLimit
    @OnClick(R.id.search)
    public void onViewClicked() {
        // Opens the search screen, passing this fragment as the second argument.
        AddSearchUserActivity.start(requireContext(), this);
    }

    /**
     * Delivered on the main thread; code 121 reloads the current mode from page one and every
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        if (eventBean.getCode() == 121) {
            AddUserGroupActivity addUserGroupActivity = (AddUserGroupActivity) getActivity();
            if (addUserGroupActivity != null) {
                String keyword = addUserGroupActivity.keyword;
                if (TextUtils.isEmpty(keyword)) {
                    loadData(true);
                } else {
                    loadSearchData(true, keyword);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, balancing the register in
        // requestData.
        EventBus.getDefault().unregister(this);
    }
}
