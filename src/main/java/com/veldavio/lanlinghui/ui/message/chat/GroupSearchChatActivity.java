/*
 * Searches the loaded text messages of the current group chat for a keyword and lists the matches,
 * with the user's saved search history shown as tags while the keyword is empty. loadData saves
 * the keyword to the local history table, filters the current group chat provider's messages by
 * text content, sorts the matches and hands them to the adapter. Tapping a result opens
 * ChatRecordActivity on that message, using group details fetched by loadDetail. loadHistory reads
 * every history row and updateHistory lays them out as tags. After layout, it counts wrapped lines
 * and, while folding is on, trims the tags before a fold toggle that always ends the flow.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.SearchChatAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.AppDatabase;
import com.veldavio.lanlinghui.db.bean.MessageSearchHistory;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.lanlinghui.widget.ui.CustomHomeSearchView;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Subscription;

public class GroupSearchChatActivity extends BaseActivity {

    public static final String SEARCH_CHAT_SEARCH_KEY = "SEARCH_CHAT_SEARCH_KEY";
    public static final String SEARCH_CHAT_GROUP_ID = "SEARCH_CHAT_GROUP_ID";
    /**
     * start passes this request code to startActivityForResult.
     */
    public static final int SEARCH_CHAT_REQUEST_CODE = 19;
    @BindView(R.id.historyLayout)
    FlexboxLayout historyLayout;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.noDataLayout)
    FrameLayout noDataLayout;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.hasDataLayout)
    LinearLayout hasDataLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_view)
    CustomHomeSearchView searchView;
    /**
     * This single toggle tag is inflated once in initData and re-added as the last child by every
     * addItem call, so it always ends the history flow.
     */
    private View fold;
    private ImageView ivFold;
    private String mKeyword = "";
    private SearchChatAdapter mAdapter;
    private AppDatabase mAppDatabase;
    /**
     * This is the index of the child that begins the third laid-out line, recorded while
     * measuring. The folded list is cut just before it.
     */
    private int currentPos = 0;                                // 当前索引
    /**
     * The fold tag flips this flag. While it is false, the layout pass skips measuring and every
     * history entry stays shown.
     */
    private boolean isAddFold = true;
    /**
     * This flag is true only between a rebuild in updateHistory and the layout pass that measures
     * it, so trimming happens at most once per rebuild.
     */
    private boolean isFold = true;
    private float totalWidth = 0;                              // 当前宽度
    private int rows = 1;                                      // 计算时应显示出来的行数
    /**
     * loadHistory replaces this list wholesale, and updateHistory reads a prefix of it when
     * folding.
     */
    private List<MessageSearchHistory> recordList = new ArrayList<>();

    private MessageGroupDetail mGroupDetail;
    /**
     * This comes from the intent extra, defaulting to 0, and is used only for the group detail
     * request.
     */
    private int groupId;

    /**
     * The keyword may be null or empty; then no search runs on open and the history panel shows.
     */
    public static void start(Activity activity, String keyWord, int groupId) {
        Intent intent = new Intent(activity, GroupSearchChatActivity.class);
        intent.putExtra(SEARCH_CHAT_SEARCH_KEY, keyWord);
        intent.putExtra(SEARCH_CHAT_GROUP_ID, groupId);
        activity.startActivityForResult(intent, SEARCH_CHAT_REQUEST_CODE);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The database handle must be set before loadHistory and loadData run, since both read
        // through it.
        mAppDatabase = MyApp.getInstance().getAppDatabase();
        mAdapter = new SearchChatAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Until the group detail has loaded there is nothing to open; a failed load is
                // retried so a later tap works.
                if (mGroupDetail == null) {
                    loadDetail();
                    return;
                }
                // The clicked message's id becomes INFO_ID and the current keyword becomes
                // KEY_WORD. ChatRecordActivity.start can still refuse to launch if its credit
                // check fails.
                MessageInfo messageInfo = mAdapter.getItem(position);
                ChatRecordActivity.start(GroupSearchChatActivity.this,
                        true,
                        mGroupDetail.getImGroupId(),
                        mGroupDetail.getGroupName(),
                        mGroupDetail.getGroupId(),
                        mGroupDetail.getAccountId(),
                        mKeyword,
                        messageInfo.getId());
            }
        });

        // The search action hides the keyboard and searches with mKeyword, which the text watcher
        // keeps in step with the field.
        searchView.setOnSearchOnClick(new CustomHomeSearchView.OnSearchOnClick() {
            @Override
            public void onSearch(String keyword) {
                GroupSearchChatActivity.this.hideSoftInputFromWindow();
                loadData();
            }
        });
        searchView.getEdContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mKeyword is refreshed and trimmed on every edit, so a field holding only spaces
                // counts as empty. Non-empty edits do not search until the search action or a
                // history tap.
                mKeyword = searchView.getEdContent().getText().toString().trim();
                if (TextUtils.isEmpty(mKeyword)) {
                    // Clearing the field returns to the history panel: the results are dropped and
                    // history is reloaded from the database.
                    GroupSearchChatActivity.this.showSoftInputFromWindow(searchView.getEdContent());
                    noDataLayout.setVisibility(View.VISIBLE);
                    hasDataLayout.setVisibility(View.GONE);
                    mAdapter.setList(null);
                    loadHistory();
                }
            }
        });
        // The toggle is inflated without attaching, so addItem decides where it goes. ivFold is
        // the image that gets the toggle's click listener.
        fold = getLayoutInflater().inflate(R.layout.item_search_history_image, historyLayout, false);
        ivFold = fold.findViewById(R.id.ivTag);
        noDataLayout.setVisibility(View.VISIBLE);
        hasDataLayout.setVisibility(View.GONE);
        loadHistory();
        GroupSearchChatActivity.this.showSoftInputFromWindow(searchView.getEdContent());

        // The watcher is already attached, so setText below also runs afterTextChanged and sets
        // mKeyword from the trimmed field before loadData reads it.
        groupId = getIntent().getIntExtra(SEARCH_CHAT_GROUP_ID, 0);
        mKeyword = getIntent().getStringExtra(SEARCH_CHAT_SEARCH_KEY);
        if (!TextUtils.isEmpty(mKeyword)) {
            searchView.getEdContent().setText(mKeyword);
            loadData();
        }
        // Result clicks read mGroupDetail, which stays null until this request succeeds; a click
        // before then is ignored and requests it again.
        loadDetail();
    }

    /**
     * Each call sends a fresh request, and only a successful onNext writes mGroupDetail. After a
     * failure the field keeps its previous value.
     */
    private void loadDetail() {
        RetrofitManager.getRetrofitManager().getMessageService()
                .groupDetailForId(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail messageGroupDetail) {
                        mGroupDetail = messageGroupDetail;
                    }
                });
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Every history row is read inside Flowable.create and emitted once as a single list.
        Flowable.create(new FlowableOnSubscribe<List<MessageSearchHistory>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageSearchHistory>> emitter) throws Exception {
                emitter.onNext(mAppDatabase.messageSearchHistory().getAll());
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageSearchHistory>>() {
                    @Override
                    public void onNext(List<MessageSearchHistory> messageHistories) {
                        // The list is replaced rather than merged, and the tag flow is rebuilt
                        // from it.
                        recordList = messageHistories;
                        updateHistory();
                    }
                });
    }

    private void updateHistory() {
        // Resetting the flag lets the next layout pass measure the freshly added tags.
        isFold = true;
        // A 12dp gap, converted to pixels for this screen, is counted after each tag when widths
        // are summed.
        float itemDividerWidth = ScreenUtils.dp2px(this, 12);
        // 重新刷新
        historyLayout.removeAllViews();
        //list全部加进去进行测量总长度
        addItem(recordList, true);
        // Child widths are known only after layout, so measuring waits for a global layout
        // callback.
        ViewTreeObserver vto = historyLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Measuring runs only when folding is enabled by the toggle and this rebuild has
                // not been measured yet.
                if (isFold && isAddFold) {
                    rows = 0;            // 清理计算好的行数
                    totalWidth = 0;      // 清理计算好的宽度
                    int measuredWidth = historyLayout.getWidth();//flowlayout的宽
                    int itemWidth;
                    int count = historyLayout.getChildCount();
                    // The loop also measures the fold tag, because it is the last child.
                    for (int i = 0; i < count; i++) {
                        itemWidth = historyLayout.getChildAt(i).getWidth();
                        totalWidth += (itemWidth + itemDividerWidth);
                        // A tag that overflows starts a new line and the running width restarts at
                        // that tag. For example, with a width of 1000 and 300px tags plus 36px
                        // gaps, tag 2 reaches 1008 and starts line two (rows 1). Tag 5 reaches
                        // 1308 and starts line three (rows 2, currentPos 5).
                        if (totalWidth > measuredWidth) {
                            rows++;//开始计算显示行数
                            totalWidth = itemWidth;
                            if (isFold && rows == 2) {// 进行宽高判断，够了1行就去掉
                                currentPos = i;// 保存此时的索引
                            }
                        }
                    }

                    // Trimming happens only when tags wrapped at least twice, meaning they span
                    // three or more lines. The kept prefix ends one before currentPos: in the
                    // example above, subList(0, 4) keeps tags 0 to 3 and the fold tag follows
                    // them.
                    if (rows > 1) {// 如果 > 1 行标灰色折叠符
                        // 刷新
                        historyLayout.removeAllViews();
                        List<MessageSearchHistory> newData = recordList.subList(0, currentPos - 1);
                        addItem(newData, false);
                    }
                    // Clearing the flag stops later layout passes, including the one caused by the
                    // removal above, from measuring and trimming again.
                    isFold = false;
                }
            }
        });

    }

    /**
     * The isFold parameter shadows the field and only chooses the toggle icon: search_more_top
     * after a full list, search_more after a trimmed one.
     */
    private void addItem(final List<MessageSearchHistory> newData, boolean isFold) {
        for (int i = 0; i < newData.size(); i++) {
            MessageSearchHistory searchHistory = newData.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_search_history, historyLayout, false);
            view.setTag(i);
            TextView title = view.findViewById(R.id.tvTag);
            title.setText(searchHistory.getHistory());
            historyLayout.addView(view);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag puts its text in the search view and then searches. loadData
                    // reads mKeyword, which the text watcher sets from the edit field.
                    searchView.setText(searchHistory.getHistory());
                    loadData();
                }
            });
        }
        // fold is the single instance inflated in initData. Every caller clears historyLayout
        // first, so fold has no parent when it is added here.
        historyLayout.addView(fold);
        if (isFold) {
            ivFold.setBackgroundResource(R.mipmap.search_more_top);
        } else {
            ivFold.setBackgroundResource(R.mipmap.search_more);
        }
        ivFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag and rebuilding switches between the full history and the
                // trimmed one.
                isAddFold = (!isAddFold);
                updateHistory();
            }
        });
    }

    private void loadData() {
        // An empty keyword runs no search: it shows a toast and reloads history without switching
        // panels.
        if (TextUtils.isEmpty(mKeyword)) {
            ToastUtil.showToast(getString(R.string.search_term_cannot_be_empty));
            loadHistory();
            return;
        }

        noDataLayout.setVisibility(View.GONE);
        hasDataLayout.setVisibility(View.VISIBLE);
        // The keyword is saved to history in doOnSubscribe, so it is stored when the chain
        // subscribes, before any filtering runs.
        Flowable.just(mKeyword)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        mAppDatabase.messageSearchHistory().insert(new MessageSearchHistory(mKeyword, 4));
                    }
                })
                .map(new Function<String, List<MessageInfo>>() {
                    @Override
                    public List<MessageInfo> apply(String s) throws Exception {
                        List<MessageInfo> messageInfoList = new ArrayList<>();
                        // Only messages already held by the current group chat provider are
                        // searched; with no provider the result list is empty.
                        ChatProvider chatProvider = GroupChatManagerKit.getInstance().getCurrentProvider();
                        if (chatProvider != null) {
                            // dataSource 获取搜索会话中的消息 然后根据内容进行过滤
                            List<MessageInfo> dataSource = chatProvider.getDataSource();
                            for (MessageInfo messageInfo : dataSource) {
                                // Only text messages can match, by case-sensitive substring of
                                // their extra content. For example, keyword "ab" matches "cab" but
                                // not "AB".
                                if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT && messageInfo.getExtra().toString().contains(mKeyword)) {
                                    messageInfoList.add(messageInfo);
                                }
                            }
                        }
                        return messageInfoList;
                    }
                })
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageInfo>>() {
                    @Override
                    public void onNext(List<MessageInfo> messageInfoList) {
                        // Matches are sorted by MessageInfo's natural order, and the adapter
                        // receives the keyword before the list.
                        Collections.sort(messageInfoList);
                        mAdapter.setSearchKey(mKeyword);
                        mAdapter.setList(messageInfoList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the subscriber's default handling, the error is also passed to the
                        // activity's own onError.
                        GroupSearchChatActivity.this.onError(t);
                    }
                });
    }

    @OnClick({R.id.tvCancel, R.id.ivDeleteHistory})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // Cancel closes the screen only when the field is empty. Otherwise it clears the
                // field, which the watcher turns into the history panel.
                if (TextUtils.isEmpty(searchView.getEdContent().getText().toString())) {
                    finish();
                } else {
                    searchView.setText("");
                }
                break;
            case R.id.ivDeleteHistory:
                ChooseDialog chooseDialog = new ChooseDialog(GroupSearchChatActivity.this, getString(R.string.are_you_sure_to_delete_all_search_history),
                        getString(R.string.cancel),
                        getString(R.string.delete));
                BasePopupView popupView = new XPopup.Builder(GroupSearchChatActivity.this)
                        .hasShadowBg(true)
                        .asCustom(chooseDialog)
                        .show();
                // The listener is attached after show and dismisses through the returned popup.
                // Only the delete choice clears history.
                chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View v) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View v) {
                        popupView.dismiss();
                        clearAll();
                    }
                });
                break;
        }
    }

    private void clearAll() {
        // All rows are read, that exact list is deleted, and on success history is reloaded,
        // leaving a flow that holds only the fold tag.
        Flowable.create(new FlowableOnSubscribe<List<MessageSearchHistory>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageSearchHistory>> emitter) throws Exception {
                emitter.onNext(mAppDatabase.messageSearchHistory().getAll());
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<List<MessageSearchHistory>, Integer>() {
                    @Override
                    public Integer apply(List<MessageSearchHistory> result) throws Exception {
                        return mAppDatabase.messageSearchHistory().deleteAll(result);
                    }
                }).compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // Setting isAddFold to true means the next history list starts with
                        // folding enabled.
                        isAddFold = true;
                        loadHistory();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_messgae_search_chat;
    }

}
