/*
 * Lists groups the user can join inside the host AddUserGroupActivity. With no keyword in the
 * activity, it fetches recommended groups after joining the locally stored ignored group ids into
 * one comma-separated string. With a keyword, it fetches search results 20 per page and converts
 * them to MessageGroup rows. Tapping a row opens the group info screen, or fetches group details
 * and branches on the apply-join option. Pull-to-refresh, load-more, the empty view and a bus
 * event with code 121 all reread the activity keyword to pick one of the two loads, and all use
 * the adapter built in requestData.
 */
package com.veldavio.lanlinghui.ui.message.add.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.AddGroupAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.bean.IgnoreGroupId;
import com.veldavio.lanlinghui.entry.message.GroupSearch;
import com.veldavio.lanlinghui.entry.message.MessageGroup;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.message.add.AddSearchGroupActivity;
import com.veldavio.lanlinghui.ui.message.add.AddUserGroupActivity;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupAddActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupCreateActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupInfoActivity;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.OCRDialog;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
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
 * 群组搜索界面
 * <p>
 * 若无搜索内容，展示推荐群组，否则展示搜索结果
 */
public class AddGroupFragment extends LazyLoadFragment {
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * One adapter serves both the recommended list and the search list, so its contents belong to
     * whichever load finished last.
     */
    private AddGroupAdapter mAdapter;
    /**
     * The empty view is handed to each list subscriber together with the refresh flag, and its
     * retry and create-group buttons are wired in requestData.
     */
    private EmptyView emptyView;
    //当前页
    private int pageNo = 1;
    //当前页
    private int pageSearchNo = 1;
    /**
     * Index of the last tapped row. onActivityResult and a successful applyGroup both remove the
     * row at this index, so it must be set before either runs.
     */
    private int currentPosition;

    public static AddGroupFragment newInstance() {
        AddGroupFragment fragment = new AddGroupFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_add_search_user_group;
    }

    /**
     * Registers with the event bus, which onDestroy undoes, and builds the adapter and all its
     * listeners. It then turns load-more off and makes the first load.
     */
    @Override
    protected void requestData() {
        EventBus.getDefault().register(this);
        mAdapter = new AddGroupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MessageGroup group = mAdapter.getItem(position);
                // The position is stored before the detail request starts, because the row is
                // removed by index only after a later network reply or activity result.
                currentPosition = position;
                showApplyDialog(group);
            }
        });

        String emptyTips = getString(R.string.search_group_null_tip);
        emptyView = new EmptyView(requireContext(), R.mipmap.search_no, emptyTips);
        emptyView.setBtnShow();
        emptyView.setBtnText(getString(R.string.create_group));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            // Retry reloads page one of whichever list matches the current activity keyword:
            // recommendations when the keyword is empty, search otherwise.
            @Override
            public void onClick(View view) {
                AddUserGroupActivity activity = (AddUserGroupActivity) getActivity();
                if (activity != null) {
                    String keyword = activity.keyword;
                    if (TextUtils.isEmpty(keyword)) {
                        loadData(true);
                    } else {
                        loadSearchData(true, keyword);
                    }
                }
            }

            @Override
            public void goPublish(View view) {
                // Group creation needs two checks in order: real-name certification first, then
                // the credit flag. An uncertified user gets the authentication dialog and never
                // reaches the credit check.
                if (!CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                    OCRDialog ocrDialog = new OCRDialog(requireActivity());
                    ocrDialog.setContent(getString(R.string.real_name_authentication_is_needed_for_create_group));
                    new XPopup.Builder(requireActivity()).asCustom(ocrDialog).show();
                    // The listener is attached after the popup is shown. Pressing go in the dialog
                    // opens the real-name authentication screen.
                    ocrDialog.setOcrListener(new OCRDialog.OCRListener() {
                        @Override
                        public void onGo() {
                            RealAuthenticationActivity.start(requireActivity());
                        }
                    });
                    return;
                }
                if (!CurrentInfoSetting.INSTANCE.getCreditScoreForCreateGroup()) {
                    ToastUtil.showToast(getString(R.string.low_credit));
                    return;
                }
                GroupCreateActivity.start(requireContext());
            }
        });
        mAdapter.setEmptyView(emptyView);

        // Only the close view inside each row reports child clicks. That is the button that hides
        // a recommended group.
        mAdapter.addChildClickViewIds(R.id.close);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @ClickLimit
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MessageGroup messageGroup = mAdapter.getItem(position);
                // Stores the group id in the local ignore table, which loadData reads to build the
                // exclusion list for the next recommendation request. onNext ignores the returned
                // row id and only uses the signal to remove the row.
                Flowable.just(messageGroup.getGroupId())
                        .map(new Function<Integer, Long>() {
                            @Override
                            public Long apply(Integer groupId) throws Exception {
                                IgnoreGroupId ignoreGroupId = new IgnoreGroupId(groupId);
                                return MyApp.getInstance().getAppDatabase()
                                        .ignoreGroupIdDao().insert(ignoreGroupId);
                            }
                        })
                        .compose(RxSchedulers.rxFSchedulerHelper())
                        .subscribe(new LlhFlowableSubscriber<Long>() {
                            @Override
                            public void onNext(Long rowId) {
                                // The row captured at click time is looked up again, since the
                                // list may have changed; it is removed only if still there.
                                int current = mAdapter.getData().indexOf(messageGroup);
                                if (current >= 0) {
                                    mAdapter.removeAt(current);
                                }
                            }
                        });
            }
        });

        // A pull-to-refresh always restarts from page one of the list that the current keyword
        // selects.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            AddUserGroupActivity activity = (AddUserGroupActivity) getActivity();
            if (activity != null) {
                String keyword = activity.keyword;
                if (TextUtils.isEmpty(keyword)) {
                    loadData(true);
                } else {
                    loadSearchData(true, keyword);
                }
            }
        });

        // Load-more asks for the next page of the same list. It can only fire while a search page
        // came back full, because loadData keeps it disabled.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            AddUserGroupActivity activity = (AddUserGroupActivity) getActivity();
            if (activity != null) {
                String keyword = activity.keyword;
                if (TextUtils.isEmpty(keyword)) {
                    loadData(false);
                } else {
                    loadSearchData(false, keyword);
                }
            }
        });

        // Load-more starts disabled. Only a search page of at least 20 rows turns it back on.
        swipeRefreshLayout.setEnableLoadMore(false);

        // The first load uses the keyword the activity already holds, so an existing search shows
        // results rather than recommendations.
        AddUserGroupActivity activity = (AddUserGroupActivity) getActivity();
        if (activity != null) {
            String keyword = activity.keyword;
            if (TextUtils.isEmpty(keyword)) {
                loadData(true);
            } else {
                loadSearchData(true, keyword);
            }
        }
        search.setText(R.string.enter_group_name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 97 returns RESULT_OK, the last tapped row is
        // removed using currentPosition.
        if (requestCode == 97 && resultCode == Activity.RESULT_OK) {
            mAdapter.removeAt(currentPosition);
        }
    }

    /**
     * Shows no dialog itself. A row whose join status is true goes through requestGroupDetails,
     * and any other row opens group info in non-member mode.
     */
    private void showApplyDialog(MessageGroup messageGroup) {

        if (messageGroup.getJoinGroupStatus()) {
            requestGroupDetails(messageGroup);
        } else {
            //参数1上下文context
            //参数2群组Id group_id
            //参数3是否为正式成员 false
            GroupInfoActivity.start(requireActivity(), messageGroup.getGroupId(), false);
        }
    }

    /**
     * Fetches the full group detail. A member is sent to group info in member mode. A non-member's
     * applyJoinOption string is mapped to a scene number that picks the next step.
     */
    private void requestGroupDetails(MessageGroup messageGroup) {
        RetrofitManager.getRetrofitManager().getMessageService().groupDetailForId(messageGroup.getGroupId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        boolean joinGroupStatus = messageGroupDetail.getJoinGroupStatus();//是否已加入当前群组
                        if (joinGroupStatus) {
                            GroupInfoActivity.start(requireContext(), messageGroupDetail.getGroupId(), true);
                        } else {
                            String applyJoinOption = messageGroupDetail.getApplyJoinOption();//申请加入群组选项(包括不允许任何人加入、需要权限、自由进入、回答问题)
                            int scene;
                            // For example, "NEED_PERMISSION" maps to 1 and "ANSWER_QUESTION" to 3.
                            // Any unknown string gives -1.
                            switch (applyJoinOption) {
                                case "DISABLE_APPLE":
                                    //不允许任何人加入
                                    scene = 0;
                                    break;
                                case "NEED_PERMISSION":
                                    //需要权限
                                    scene = 1;
                                    break;
                                case "FREE_ASCCESS":
                                    //自由进入
                                    scene = 2;
                                    break;
                                case "ANSWER_QUESTION":
                                    //回答问题
                                    scene = 3;
                                    break;
                                default:
                                    //以上皆不是
                                    scene = -1;
                                    break;
                            }

                            // Scene 0 only shows a toast, and 3 opens the question screen with
                            // this fragment passed along. Both 1 and 2 send an application. The
                            // value -1 matches no case, so nothing happens.
                            switch (scene) {
                                case 0:
                                    ToastUtil.showToast(getString(R.string.no_one_is_allowed_to_join_the_group));
                                    break;
                                case 3:
                                    GroupAddActivity.start(requireActivity(), AddGroupFragment.this, messageGroupDetail.getGroupId(), messageGroupDetail.getQuestion());
                                    break;
                                case 1:
                                case 2:
                                    applyGroup(messageGroupDetail);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the subscriber's own error handling first, then the fragment's
                        // onError.
                        super.onError(t);
                        AddGroupFragment.this.onError(t);
                    }
                });
    }

    /**
     * Sends the group id and the detail's answer. On success it toasts according to the option.
     * For "FREE_ASCCESS" it also opens the group chat. In every success case it then removes the
     * row at currentPosition.
     */
    private void applyGroup(MessageGroupDetail messageGroupDetail) {
        GroupApplyRequest groupApplyRequest = new GroupApplyRequest(messageGroupDetail.getGroupId(), messageGroupDetail.getAnswer());
        RetrofitManager.getRetrofitManager().getMessageService().groupApply(groupApplyRequest)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (TextUtils.equals(messageGroupDetail.getApplyJoinOption(), "NEED_PERMISSION")) {
                            ToastUtil.showToast(getString(R.string.group_notification_sent));
                        } else if (TextUtils.equals(messageGroupDetail.getApplyJoinOption(), "FREE_ASCCESS")) {
                            ToastUtil.showToast(getString(R.string.joined_the_group));
                            ChatActivity.start(requireContext(),
                                    true,
                                    messageGroupDetail.getImGroupId(),
                                    messageGroupDetail.getGroupName(),
                                    messageGroupDetail.getGroupId(),
                                    messageGroupDetail.getAccountId(),
                                    "");
                        }
                        mAdapter.removeAt(currentPosition);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AddGroupFragment.this.onError(t);
                    }
                });
    }

    /**
     * Ends the pull-to-refresh or the load-more animation, matching how the load began, marked as
     * succeeded or failed.
     */
    private void updateRefresh(boolean refresh, boolean success) {
        if (refresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Shows the recommendation title and moves pageNo. The request itself carries only the
     * ignore-id string, built by reading the local table before the network call.
     */
    private void loadData(boolean refresh) {
        tvTitle.setVisibility(View.VISIBLE);
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        /*
         * 1. 先读取本地缓存的忽略群组Id IgnoreGroupId
         * 2. 然后请求推荐群组列表
         */
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                List<IgnoreGroupId> all = MyApp.getInstance().getAppDatabase().ignoreGroupIdDao().getAll();
                // For stored ids 5, 9 and 12 the loop builds "5,9,12". An empty or null table
                // leaves the string empty.
                if (all != null && all.size() > 0) {
                    for (int i = 0; i < all.size(); i++) {
                        stringBuilder.append(all.get(i).getIgnoreGroupId());
                        if (i != all.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                emitter.onNext(stringBuilder.toString());
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(new Function<String, Publisher<BaseResp<List<MessageGroup>>>>() {
                    @Override
                    public Publisher<BaseResp<List<MessageGroup>>> apply(String s) throws Exception {
                        return RetrofitManager.getRetrofitManager().getMessageService().groupRecommend(s);
                    }
                })
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroup>>(emptyView, refresh) {
                    @Override
                    public void onNext(List<MessageGroup> list) {
                        // Recommended rows show their close button, while search results hide it.
                        mAdapter.showHideClose(true);
                        if (refresh) {
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        updateRefresh(refresh, true);
                        // Recommendations never enable load-more, whatever the list size.
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed load ends the animation as failed, then hands the error to the
                        // fragment.
                        updateRefresh(refresh, false);
                        AddGroupFragment.this.onError(t);
                    }
                });
    }

    /**
     * Hides the recommendation title. An empty keyword sends no request and only stops the running
     * animation as a success.
     */
    private void loadSearchData(boolean refresh, String keyword) {
        tvTitle.setVisibility(View.GONE);
        if (TextUtils.isEmpty(keyword)) {
            updateRefresh(refresh, true);
            return;
        }
        // pageSearchNo is kept apart from pageNo, so switching between search and recommendations
        // does not mix the two counters.
        if (refresh) {
            pageSearchNo = 1;
        } else {
            pageSearchNo++;
        }

        // The page size of 20 here must match the threshold that enables load-more below.
        RetrofitManager.getRetrofitManager().getMessageService().groupSearch(keyword, pageSearchNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<GroupSearch>>(emptyView, refresh) {
                    @Override
                    public void onNext(List<GroupSearch> list) {
                        // Each search hit becomes a MessageGroup. The value 0 and the two false
                        // flags are fixed, since the search response carries no such data.
                        List<MessageGroup> messageGroupList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (GroupSearch groupSearch : list) {
                                messageGroupList.add(new MessageGroup(groupSearch.getGroupId(),
                                        groupSearch.getImGroupId(), groupSearch.getGroupName(),
                                        groupSearch.getFaceUrl(), 0, groupSearch.getJoinStatus(),
                                        groupSearch.getApplyJoinOption(), groupSearch.getQuestion(),
                                        false, false));
                            }
                        }
                        mAdapter.showHideClose(false);
                        // An empty page clears the list only on refresh. An empty load-more page
                        // keeps the rows already shown.
                        if (messageGroupList.size() > 0) {
                            if (refresh) {
                                mAdapter.setList(messageGroupList);
                            } else {
                                mAdapter.addData(messageGroupList);
                            }
                        } else if (refresh) {
                            mAdapter.setList(messageGroupList);
                        }
                        updateRefresh(refresh, true);
                        // A full page of 20 rows keeps load-more on, while a page of 7 rows turns
                        // it off as the last page.
                        swipeRefreshLayout.setEnableLoadMore(messageGroupList.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed load-more undoes its increment. If page 3 fails, the counter
                        // returns to 2, so the next attempt asks for page 3 again.
                        if (!refresh) {
                            pageSearchNo--;
                        }
                        updateRefresh(refresh, false);
                        AddGroupFragment.this.onError(t);
                    }
                });
    }

    /**
     * Opens the group search screen and passes this fragment along with the context.
     */
    @ClickLimit
    @OnClick(R.id.search)
    public void onViewClicked() {
        AddSearchGroupActivity.start(requireContext(), this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        // A bus event with code 121 reloads page one of the list chosen by the current keyword.
        if (eventBean.getCode() == 121) {
            AddUserGroupActivity activity = (AddUserGroupActivity) getActivity();
            if (activity != null) {
                String keyword = activity.keyword;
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
        // Matches the registration made in requestData.
        EventBus.getDefault().unregister(this);
    }
}
