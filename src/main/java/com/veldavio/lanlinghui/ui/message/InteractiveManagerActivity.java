/*
 * Shows the user's interaction messages, one page at a time, filtered by the type picked in a
 * drop-down list under the title. From that list the user can act on a single message (follow or
 * unfollow, reply, report, open its target, delete) or switch into a selection mode to delete
 * several at once. initData wires every view and listener, then starts the first load. loadData
 * shares pageNo across pull-to-refresh and load-more, and the mType field picks both the centre
 * title and the server filter string. Selection state lives on the Interactive items themselves
 * (show/select flags); setToolbarRight recounts them to label the delete button.
 */
package com.veldavio.lanlinghui.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.itemdecoration.DividerItemDecoration;
import com.veldavio.lanlinghui.adapter.message.InteractiveManagerAdapter;
import com.veldavio.lanlinghui.adapter.message.InteractiveTypeAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.entry.list.AccountList;
import com.veldavio.lanlinghui.entry.list.InteractiveList;
import com.veldavio.lanlinghui.entry.message.Interactive;
import com.veldavio.lanlinghui.entry.message.InteractiveType;
import com.veldavio.lanlinghui.entry.publish.request.CommentV2Request;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.dialog.InputCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.ReportDialog;
import com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.my.MyDynamicDetailsActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.utils.UnreadUtils;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动
 */

public class InteractiveManagerActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate, so none of them may be used before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.barView)
    View barView;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Pull-to-refresh calls loadData(true) and load-more calls loadData(false); updateRefresh ends
     * whichever animation the request started.
     */
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_bar)
    Toolbar titleBar;
    /**
     * Bottom-bar delete button; setToolbarRight rewrites its label with the number of selected
     * rows.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_all_select)
    TextView tvAllCheck;
    /**
     * Bottom bar holding select-all and delete; it is shown only while selection mode is on.
     */
    @BindView(R.id.ll_btm)
    LinearLayout llBtm;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    /**
     * Arrow next to the title; chooseBillType swaps it between up and down to match whether the
     * type list is open.
     */
    @BindView(R.id.ivLowerUpper)
    ImageView ivLowerUpper;
    @BindView(R.id.recyclerViewTitle)
    RecyclerView recyclerViewTitle;
    /**
     * Its visibility is the single flag for whether the type list is open; tapping it closes the
     * list.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.centerLayout)
    LinearLayout centerLayout;
    @BindView(R.id.rl_back)
    FrameLayout rlBack;

    /**
     * Shared by the adapter (shown when the list is empty) and by the loadData subscriber, which
     * receives it together with the refresh flag.
     */
    private EmptyView emptyView;
    /**
     * Each Interactive in its data list carries show (checkbox visible) and select (checked)
     * flags, which make up the whole state of selection mode.
     */
    private InteractiveManagerAdapter mAdapter;
    private InteractiveTypeAdapter mTitleAdapter;

    //0：所有的消息，，1评论，2点赞，3@我的
    private int mType = 0;

    /**
     * Filled in initData in the order 0–3, so each entry's type code matches the mType values used
     * by setCenterTitle and loadData.
     */
    private List<InteractiveType> interactiveTypeList = new ArrayList<>();
    /**
     * A static field, so it is evaluated once when the class first loads; the application instance
     * must already exist by then.
     */
    private static final String TAG_MANAGER = MyApp.getInstance().getString(R.string.administration);

    /**
     * 1-based page index: reset to 1 on refresh, increased before each load-more request and
     * decreased again if that request fails.
     */
    private int pageNo = 1;
    /**
     * True when the last page came back full (20 items); it also drives setEnableLoadMore.
     */
    private boolean canLoad = true;

    /**
     * Launches through the fragment, and adds no "to_main" extra, so the back button on this
     * screen only finishes it.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, InteractiveManagerActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * No presenter is used; every network call in this class is made directly through
     * RetrofitManager.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_interactive_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Order matters here: the type list, adapters and listeners are all set up before the first
     * loadData(true) near the end.
     */
    @Override
    public void initData() {
        tvCenterTitle.setSelected(true);
        // Sizes the placeholder bar to the status bar height, so the toolbar starts below the
        // status bar.
        barView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BarUtils.getStatusBarHeight()));

        //返回
        titleBar.setNavigationIcon(R.mipmap.login_icon_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when the launching intent carries to_main=true is MainActivity started
                // before this screen closes; otherwise back just finishes.
                if (getIntent().getBooleanExtra("to_main", false)) {
                    MainActivity.startNew(InteractiveManagerActivity.this);
                }
                finish();
            }
        });
        // Sets the title for the starting mType of 0 (all messages).
        setCenterTitle();
        //标题点击，展开或收起类型列表
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the type list. On opening, setType first refreshes the check marks so
                // the current mType is shown as chosen.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    chooseBillType(false);
                } else {
                    chooseBillType(true);
                    setType();
                }
            }
        });
        // tvLeft starts hidden; only its own click handler hides it again, and nothing shown here
        // makes it visible.
        tvLeft.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        interactiveTypeList.add(new InteractiveType(getString(R.string.all_news), 0));
        interactiveTypeList.add(new InteractiveType(getString(R.string.comment), 1));
        interactiveTypeList.add(new InteractiveType(getString(R.string.fabulous), 2));
        // Type codes 1–3 map in loadData to COMMENT, FAVOUR and AT_ME; code 0 sends an empty type,
        // which asks for all messages.
        interactiveTypeList.add(new InteractiveType("@" + getString(R.string.a_my), 3));
        mTitleAdapter = new InteractiveTypeAdapter();
        recyclerViewTitle.setAdapter(mTitleAdapter);
        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1-pixel divider between type rows in a light grey colour.
        recyclerViewTitle.addItemDecoration(new DividerItemDecoration(this, 1, ColorUtils.getColor(R.color.color_ddd), 1));
        mTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Choosing a type updates mType and the title, closes the list, then reloads from
                // page 1 so pages of the old filter are replaced rather than appended.
                InteractiveType interactiveType = mTitleAdapter.getItem(position);
                mType = interactiveType.getType();
                setCenterTitle();
                //点击消失
                chooseBillType(false);
                // Pull-to-refresh stays enabled here. The reload below goes through loadData(true)
                // directly.
                swipeRefreshLayout.setEnableRefresh(true);
                loadData(true);
            }
        });
        mTitleAdapter.setList(interactiveTypeList);
        mAdapter = new InteractiveManagerAdapter();
        emptyView = new EmptyView(this);
        // Tapping the empty view retries a full refresh; the publish callback is left empty here,
        // so that button does nothing on this screen.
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
        // RecyclerView only lets stable ids be set before any observer is attached, which is why
        // this call comes before setAdapter.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setToolbarTitle();
        // A row checkbox toggled inside the adapter only needs the delete label recounted.
        mAdapter.setOnCheckedChangeListener(new InteractiveManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                setToolbarRight();
            }
        });
        // Tapping a whole row does nothing; every action goes through the child views registered
        // below.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @ClickLimit
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        // Only these child view ids reach onItemChildClick; any other view inside a row is not
        // routed to it.
        mAdapter.addChildClickViewIds(R.id.tvFollow, R.id.tvNoFollow, R.id.more, R.id.reply, R.id.linearLayout, R.id.avatar, R.id.rootView, R.id.tvDelete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            @ClickLimit
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Interactive interactive = mAdapter.getItem(position);
                // In selection mode (isShow) a tap on any registered child only toggles that row's
                // selection. For example, tapping the avatar selects the row instead of opening
                // the profile.
                if (interactive.isShow()) {
                    interactive.setSelect(!interactive.isSelect());
                    mAdapter.notifyItemChanged(position);
                    setToolbarRight();
                } else {
                    if (view.getId() == R.id.tvFollow) {
                        //取关
                        List<Integer> list = new ArrayList<>();
                        list.add(interactive.getAccountId());
                        RetrofitManager.getRetrofitManager().getMyService()
                                .followsDelete(new AccountList(list))
                                .compose(RxSchedulers.handleResult(InteractiveManagerActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {

                                    @Override
                                    public void onNext(Object object) {
                                        // Updates the stored follow count with (false, 1), the
                                        // counterpart of the (true, 1) call after a follow. The
                                        // relation then moves FRIEND→FANS or FOLLOW→NONE; any
                                        // other value is left as is.
                                        CurrentInfoSetting.INSTANCE.saveFollowNum(false, 1);
                                        if (TextUtils.equals(interactive.getContactsType(), "FRIEND")) {
                                            interactive.setContactsType("FANS");
                                        } else if (TextUtils.equals(interactive.getContactsType(), "FOLLOW")) {
                                            interactive.setContactsType("NONE");
                                        }
                                        // Redraws only this row so its follow button matches the
                                        // new relation.
                                        mAdapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        InteractiveManagerActivity.this.onError(t);
                                    }
                                });
                    } else if (view.getId() == R.id.tvNoFollow) {
                        //关注
                        RetrofitManager.getRetrofitManager().getMyService()
                                .followAccount(interactive.getAccountId())
                                .compose(RxSchedulers.handleResult(InteractiveManagerActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {

                                    @Override
                                    public void onNext(Object object) {
                                        CurrentInfoSetting.INSTANCE.saveFollowNum(true, 1);
                                        // After a follow succeeds the relation moves FANS→FRIEND
                                        // or NONE→FOLLOW, the reverse of the unfollow branch
                                        // above.
                                        if (TextUtils.equals(interactive.getContactsType(), "FANS")) {
                                            interactive.setContactsType("FRIEND");
                                        } else if (TextUtils.equals(interactive.getContactsType(), "NONE")) {
                                            interactive.setContactsType("FOLLOW");
                                        }
                                        mAdapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        InteractiveManagerActivity.this.onError(t);
                                    }
                                });
                    } else if (view.getId() == R.id.more) {
                        //评论更多
                        ReportDialog reportDialog = new ReportDialog(InteractiveManagerActivity.this);
                        // Anchors the report popup above the tapped "more" view, centred
                        // horizontally, with no dimmed background.
                        new XPopup.Builder(InteractiveManagerActivity.this)
                                .hasShadowBg(false)
                                .atView(view)
                                .popupPosition(PopupPosition.Top)
                                .isCenterHorizontal(true)
                                .asCustom(reportDialog)
                                .show();
                        reportDialog.setReportListener(new ReportDialog.MessageReportListener() {
                            @Override
                            public void onReport() {
                                // Reports the message's target id as a learn-video comment,
                                // whatever the interactive type is.
                                ChooseReportTypeActivity.startCommentLearnVideo(InteractiveManagerActivity.this, interactive.getTargetId());
                            }
                        });

                    } else if (view.getId() == R.id.reply) {
                        //信用分是否允许回复信息
                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                            // The credit-score check runs before the dialog is built, so a blocked
                            // user never sees the input box.
                            ToastUtil.showToast(InteractiveManagerActivity.this.getString(R.string.low_credit));
                            return;
                        }
                        InputCommentDialog inputCommentDialog = new InputCommentDialog(InteractiveManagerActivity.this);
                        new XPopup.Builder(InteractiveManagerActivity.this)
                                .autoFocusEditText(true)
                                .isRequestFocus(true)
                                .autoOpenSoftInput(true)
                                .asCustom(inputCommentDialog)
                                .show();
                        // An empty reply-to value gives the dialog no name to show.
                        inputCommentDialog.setReplyTo("");
                        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
                            @Override
                            public void onComment(int commentType, String content) {
                                // Each request is built from targetId, the type "COMMENT" and the
                                // text. Video types post to videoCommentV2, learn types to
                                // learnCommentV2 and dynamic types to dynamicCommentV2. For
                                // example, REPLY_DYNAMIC_COMMENT with targetId 42 posts (42,
                                // "COMMENT", text) to the dynamic endpoint.
                                int targetId = interactive.getTargetId();
                                int superiorId = interactive.getSuperiorId();
                                Flowable flowable = null;
                                switch (interactive.getInteractiveType()) {
                                    case "REPLY_VIDEO":
                                        CommentV2Request commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().videoCommentV2(commentV2Request);
                                        break;
                                    case "REPLY_VIDEO_COMMENT":
                                        commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().videoCommentV2(commentV2Request);
                                        break;
                                    case "REPLY_LEARN_VIDEO":
                                        commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().learnCommentV2(commentV2Request);
                                        break;
                                    case "REPLY_LEARN_VIDEO_COMMENT":
                                        commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().learnCommentV2(commentV2Request);
                                        break;
                                    case "REPLY_DYNAMIC":
                                        commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicCommentV2(commentV2Request);
                                        break;
                                    case "REPLY_DYNAMIC_COMMENT":
                                        commentV2Request = new CommentV2Request(targetId, "COMMENT", content);
                                        flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicCommentV2(commentV2Request);
                                        break;
                                }

                                // Any type not listed in the switch leaves flowable null, so
                                // nothing is sent and no message is shown.
                                if (flowable != null) {
                                    flowable.compose(RxSchedulers.handleResult(InteractiveManagerActivity.this))
                                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object o) {
                                                    ToastUtil.showToast(InteractiveManagerActivity.this.getString(R.string.reply_succeeded));
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                    InteractiveManagerActivity.this.onError(t);
                                                }
                                            });
                                }
                            }
                        });
                    } else if (view.getId() == R.id.linearLayout) {
                        // Both ids are passed on; startDetails picks which one to open based on
                        // the interactive type.
                        int targetId = interactive.getTargetId();
                        int superiorId = interactive.getSuperiorId();
                        startDetails(interactive, targetId, superiorId);
                    } else if (view.getId() == R.id.avatar) {
                        // Opens the sender's profile by account id.
                        PersonalCenterActivity.start(InteractiveManagerActivity.this, interactive.getAccountId());
                    } else if (view.getId() == R.id.tvDelete) {
                        // Single-row delete: the server is asked first, and the row leaves the
                        // local list only after it succeeds.
                        List<Integer> list = new ArrayList<>();
                        list.add(interactive.getInteractiveId());
                        RetrofitManager.getRetrofitManager().getMessageService()
                                .interactiveDelete(new InteractiveList(list))
                                .compose(RxSchedulers.handleResult(InteractiveManagerActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {

                                    @Override
                                    public void onNext(Object o) {
                                        // Removal is by object rather than by position, so it
                                        // still hits the right row if the list shifted while the
                                        // request was running.
                                        mAdapter.getData().remove(interactive);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        InteractiveManagerActivity.this.onError(t);
                                    }
                                });
                    }
                }

            }
        });
        //右边管理按钮
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the type list is open, this tap only closes it; selection mode is not
                // toggled.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    chooseBillType(false);
                } else {
                    List<Interactive> mList = mAdapter.getData();
                    // The mode is read from the button's current text. Text equal to the
                    // "administration" string enters selection mode and relabels the button as
                    // cancel.
                    if (TextUtils.equals(tvRight.getText().toString(), getString(R.string.administration))) {
                        tvRight.setText(getString(R.string.cancel));
                        // Shows checkboxes on every loaded row. Rows loaded later by load-more
                        // keep whatever show flag they arrived with.
                        for (Interactive interactive : mList) {
                            interactive.setShow(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        llBtm.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setText(getString(R.string.live_more_live_manager));
                        // Leaving selection mode clears both flags, so no old selection comes back
                        // the next time the mode is entered.
                        for (Interactive interactive : mList) {
                            interactive.setShow(false);
                            interactive.setSelect(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        llBtm.setVisibility(View.GONE);
                    }
                    // Recounts the delete label after the mode changes.
                    setToolbarRight();
                    setToolbarTitle();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the back icon and the management button, and hides every row checkbox.
                // Select flags are left as they were.
                titleBar.setNavigationIcon(R.mipmap.login_icon_back);
                tvLeft.setVisibility(View.GONE);
                for (Interactive interactive : mAdapter.getData()) {
                    interactive.setShow(false);
                }
                mAdapter.notifyDataSetChanged();
                tvRight.setText(getString(R.string.administration));
                tvRight.setTextColor(ContextCompat.getColor(InteractiveManagerActivity.this, R.color.color50));
                setToolbarTitle();
            }
        });

        //刷新和加载
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);

        });
        // The first load runs after the refresh listeners are set up and the adapter is attached.
        loadData(true);
//点击消失
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBillType(false);
            }
        });
        // The cancel button also just closes the type list; it does not change the selection.
        tvCancel.setOnClickListener(view -> {
            chooseBillType(false);
        });

        tvAllCheck.setOnClickListener(view -> {
            //全选
            List<Interactive> mList = mAdapter.getData();
            // Works as a toggle: if every row is selected, all are cleared; otherwise all are
            // selected. For example, 3 of 5 selected → all 5; tap again → none. On an empty list
            // isCheckAll is true, so nothing changes.
            boolean select = !isCheckAll();
            for (Interactive interactive : mList) {
                interactive.setSelect(select);
            }
            mAdapter.notifyDataSetChanged();
            setToolbarRight();
        });
        tvDelete.setOnClickListener(view -> {
            //删除选中的消息
            List<Interactive> mList = mAdapter.getData();
            List<Integer> ids = new ArrayList<>();
            List<Interactive> deleteList = new ArrayList<>();
            for (Interactive interactive : mList) {
                if (interactive.isSelect()) {
                    deleteList.add(interactive);
                    ids.add(interactive.getInteractiveId());
                }
            }
            // With nothing selected a hint is shown and no dialog opens.
            if (ids.size() == 0) {
                ToastUtil.showToast(getString(R.string.please_select_a_message_to_delete));
                return;
            }
            ChooseDialog chooseDialog = new ChooseDialog(this,
                    getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                    getString(R.string.cancel),
                    getString(R.string.delete));
            BasePopupView dialog = new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .asCustom(chooseDialog).show();
            chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                @Override
                public void onCancel(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onDefine(View v) {
                    // The dialog is dismissed before the request goes out; the rows stay until
                    // removeData gets a success.
                    dialog.dismiss();
                    removeData(ids, deleteList);
                }
            });
        });
    }

    /**
     * Stops at the first unselected row. A list with no rows counts as all selected.
     */
    private boolean isCheckAll() {
        boolean isCheck = true;
        for (Interactive interactive : mAdapter.getData()) {
            if (!interactive.isSelect()) {
                isCheck = false;
                break;
            }
        }
        return isCheck;
    }

    /**
     * Like types (FAVOUR_*) open the liked content by targetId. Reply and comment-like types open
     * the parent content by superiorId. A root state of DELETED or SHIELD shows a toast instead of
     * navigating. FOLLOW_ACCOUNT and any unlisted type do nothing.
     */
    private void startDetails(@NonNull Interactive interactive, int targetId, int superiorId) {
        switch (interactive.getInteractiveType()) {
            case "FAVOUR_VIDEO":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_1));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_2));
                } else {
                    startVideo(targetId);
                }
                break;
            case "REPLY_VIDEO":
            case "REPLY_VIDEO_COMMENT":
            case "LIKE_VIDEO_COMMENT":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_1));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_2));
                } else {
                    startVideo(superiorId);
                }
                break;
            case "FAVOUR_LEARN_VIDEO":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_3));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_4));
                } else {
                    startLearnVideo(targetId);
                }
                break;
            case "REPLY_LEARN_VIDEO":
            case "REPLY_LEARN_VIDEO_COMMENT":
            case "LIKE_LEARN_VIDEO_COMMENT":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_3));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_4));
                } else {
                    startLearnVideo(superiorId);
                }
                break;
            case "FOLLOW_ACCOUNT":
                break;
            case "FAVOUR_DYNAMIC":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_5));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_6));
                } else {
                    startDynamic(targetId);
                }
                break;
            case "REPLY_DYNAMIC":
            case "REPLY_DYNAMIC_COMMENT":
            case "LIKE_DYNAMIC_COMMENT":
                if (TextUtils.equals(interactive.getMessageRootState(), "DELETED")) {
                    ToastUtil.showToast(getString(R.string.interactive_5));
                } else if (TextUtils.equals(interactive.getMessageRootState(), "SHIELD")) {
                    ToastUtil.showToast(getString(R.string.interactive_6));
                } else {
                    startDynamic(superiorId);
                }
                break;
        }

    }

    /**
     * Fetches the dynamic first and opens its detail screen with the returned bean; on failure the
     * user stays here and the error is reported.
     */
    private void startDynamic(int id) {
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicDetail(id)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<DynamicBean>() {

                    @Override
                    public void onNext(DynamicBean dynamicBean) {
                        MyDynamicDetailsActivity.start(InteractiveManagerActivity.this, dynamicBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        InteractiveManagerActivity.this.onError(t);
                    }
                });
    }

    /**
     * The detail screen is opened with the id, only after the fetch succeeds, so content the
     * server cannot return never opens a blank page.
     */
    private void startLearnVideo(int id) {
        RetrofitManager.getRetrofitManager().getStudyService()
                .learnVideo(id)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LearnVideo>() {

                    @Override
                    public void onNext(LearnVideo learnVideo) {
                        LearnVideoDetailsActivity.start(InteractiveManagerActivity.this, id);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        InteractiveManagerActivity.this.onError(t);
                    }
                });
    }

    /**
     * Fetches the video detail and opens the browser with a one-element list holding its cover
     * video info.
     */
    private void startVideo(int id) {
        RetrofitManager.getRetrofitManager().getShortVideoService()
                .fetchVideoDetail(id)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<VideoDetail>() {

                    @Override
                    public void onNext(VideoDetail videoDetail) {
                        VideoInfo videoInfo = videoDetail.coverVideoInfo();
                        ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
                        videoInfoList.add(videoInfo);
                        ComplexVideoBrowserActivity.start(InteractiveManagerActivity.this, videoInfoList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        InteractiveManagerActivity.this.onError(t);
                    }
                });
    }

    /**
     * Maps mType 0–3 to the list title; any other value leaves the current text unchanged.
     */
    private void setCenterTitle() {
        switch (mType) {
            case 0:
                tvCenterTitle.setText(getString(R.string.all_news));
                break;
            case 1:
                tvCenterTitle.setText(getString(R.string.comment));
                break;
            case 2:
                tvCenterTitle.setText(getString(R.string.fabulous));
                break;
            case 3:
                tvCenterTitle.setText("@" + getString(R.string.a_my));
                break;
        }
    }

    /**
     * Selection-mode variants of the same four titles, chosen by the same mType mapping.
     */
    private void setCenterTitleManager() {
        switch (mType) {
            case 0:
                tvCenterTitle.setText(getString(R.string.all_message_management));
                break;
            case 1:
                tvCenterTitle.setText(getString(R.string.comment_management));
                break;
            case 2:
                tvCenterTitle.setText(getString(R.string.praise_management));
                break;
            case 3:
                tvCenterTitle.setText("@" + getString(R.string.a_my_management));
                break;
        }
    }

    /**
     * Keeps the list's visibility and the arrow icon in step; call this rather than setting either
     * one alone.
     */
    private void chooseBillType(boolean isShow) {
        frameLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivLowerUpper.setImageResource(isShow ? R.mipmap.ic_upper : R.mipmap.ic_lower);
    }

    /**
     * Marks only the entry whose code equals mType as chosen, then redraws the whole type list.
     */
    public void setType() {
        for (InteractiveType type : interactiveTypeList) {
            if (type.getType() == mType) type.setChoose(true);
            else type.setChoose(false);
        }
        mTitleAdapter.notifyDataSetChanged();
    }

    /**
     * Batch delete of the given interactive ids. On success each object is removed and the delete
     * label recounted. On failure the rows and their selection stay, so the user can retry.
     */
    final void removeData(List<Integer> pageId, List<Interactive> deleteList) {
        RetrofitManager.getRetrofitManager().getMessageService()
                .interactiveDelete(new InteractiveList(pageId))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {

                    @Override
                    public void onNext(Object object) {
                        for (Interactive interactive : deleteList) {
                            mAdapter.remove(interactive);
                        }
                        mAdapter.notifyDataSetChanged();
                        setToolbarRight();
                        setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        InteractiveManagerActivity.this.onError(t);
                    }
                });

    }

    /**
     * Ends whichever animation the request started: the refresh header for page 1, the load-more
     * footer otherwise. The flag tells the layout whether it succeeded.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    private void setToolbarTitle() {
    }

    /**
     * Page arithmetic: a refresh sets page 1; two load-mores after it request pages 2 and 3. If
     * page 3 fails, pageNo goes back to 2, so the next load-more asks for 3 again.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // The local String hides the int field of the same name; the field is reached through
        // this.mType. Type 0 keeps the empty string, which asks for all messages.
        String mType = "";
        if (this.mType == 1) {
            mType = "COMMENT";
        } else if (this.mType == 2) {
            mType = "FAVOUR";
        } else if (this.mType == 3) {
            mType = "AT_ME";
        }

        // Pages are fixed at 20 items; the same 20 is used below to decide whether another page
        // may exist.
        RetrofitManager.getRetrofitManager().getMessageService()
                .interactives(mType, pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Interactive>>(emptyView, isRefresh) {

                    @Override
                    public void onNext(List<Interactive> entities) {
                        // Reports zero unread interactions after every successful load, whether a
                        // refresh or a load-more.
                        UnreadUtils.sendInteractive(0);
                        updateRefresh(isRefresh, true);
                        // A full page keeps load-more enabled; a short one turns it off. For
                        // example, 20 items → enabled, 7 → disabled.
                        canLoad = entities.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        // A refresh replaces the list, and a load-more appends to it.
                        if (isRefresh) {
                            mAdapter.setList(entities);
                        } else {
                            mAdapter.addData(entities);
                        }
                        setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only load-more rolls the page back; a failed refresh leaves pageNo at 1.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        updateRefresh(isRefresh, false);
                        InteractiveManagerActivity.this.onError(t);
                    }
                });

    }

    /**
     * Counts the selected rows to label the delete button, for example "Delete (3)" for three
     * rows, or the plain label when none are selected.
     */
    private void setToolbarRight() {
        List<Interactive> mList = mAdapter.getData();
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            Interactive interactive = mList.get(i);
            if (interactive.isSelect()) {
                count++;
            }
        }
        if (count > 0) {
            tvDelete.setText(getString(R.string.delete) + " (" + count + ")");
        } else {
            tvDelete.setText(getString(R.string.delete));
        }
    }

}
