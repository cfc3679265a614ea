/*
 * Searches the text messages of one private chat for a keyword and keeps a local history of past
 * keywords. initData sets up the adapter, search box and text watcher and shows the history. It
 * then reads the keyword, account, IM id and nickname from the launch intent and searches at once
 * if a keyword was passed. loadData saves the keyword to the database, filters the message list
 * held by the current C2C chat provider and shows the sorted hits; tapping a hit opens
 * ChatRecordActivity at that message. History entries are shown as tags in a FlexboxLayout, which
 * a layout listener folds to about two rows with a toggle icon. Clearing the history deletes every
 * row and reloads the list.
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

import androidx.annotation.NonNull;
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
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.SearchChatAdapter;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.AppDatabase;
import com.veldavio.lanlinghui.db.bean.MessageSearchHistory;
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

/**
 * 私聊 查找聊天记录
 */
public class PersonalSearchChatActivity extends BaseActivity {
    /**
     * Request code that start passes to startActivityForResult, so the caller can match the
     * result.
     */
    public final static int SEARCH_CHAT_REQUEST_CODE = 19;
    /**
     * Intent extra keys; start writes each one and initData reads each one back.
     */
    public static final String SEARCH_CHAT_SEARCH_KEY = "SEARCH_CHAT_SEARCH_KEY";
    public static final String SEARCH_CHAT_ACCOUNT = "SEARCH_CHAT_ACCOUNT";
    public static final String SEARCH_CHAT_NAME = "SEARCH_CHAT_NAME";
    public static final String SEARCH_CHAT_IM_ID = "SEARCH_CHAT_IM_ID";

    @BindView(R.id.search_view)
    CustomHomeSearchView searchView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hasDataLayout)
    LinearLayout hasDataLayout;
    @BindView(R.id.noDataLayout)
    FrameLayout noDataLayout;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;
    @BindView(R.id.historyLayout)
    FlexboxLayout historyLayout;

    private SearchChatAdapter mAdapter;
    private AppDatabase mAppDatabase;
    /**
     * Current trimmed search text. The text watcher updates it and initData overwrites it from the
     * intent; loadData refuses to query while it is empty or null.
     */
    private String mKeyword = "";
    private String imId;//聊天的用户名
    private int account;//聊天的账号
    private String nickName;//聊天的远程名字

    /**
     * Index of the tag that the width sum places at the start of a third row; the folded view
     * keeps only the tags before it.
     */
    private int currentPos = 0;
    /**
     * True means the history is folded. The toggle icon flips it, and clearAll resets it to true.
     */
    private boolean isAddFold = true;//默认添加了
    private View fold;//更多布局
    /**
     * Running pixel width of the row being measured in the layout pass, with an 8dp margin added
     * after each tag.
     */
    private float totalWidth = 0f;//item的总宽度
    private ImageView ivFold;
    /**
     * The layout listener resets this to 0, so it counts overflows rather than rows and stops at
     * 2.
     */
    private int rows = 1;//行数，默认为1，索引从1开始

    /**
     * Latest history rows read from the database; updateHistory builds the tags from this list.
     */
    private List<MessageSearchHistory> recordList = new ArrayList<>();

    /**
     * Opens the search for one chat, optionally with a keyword to search for straight away.
     */
    public static void start(Activity activity, String keyword, int account, String imId, String nickName) {
        Intent intent = new Intent(activity, PersonalSearchChatActivity.class);
        intent.putExtra(SEARCH_CHAT_SEARCH_KEY, keyword);
        intent.putExtra(SEARCH_CHAT_ACCOUNT, account);
        intent.putExtra(SEARCH_CHAT_IM_ID, imId);
        intent.putExtra(SEARCH_CHAT_NAME, nickName);
        activity.startActivityForResult(intent, SEARCH_CHAT_REQUEST_CODE);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the database and chat queries are made directly in this activity.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_messgae_search_chat;
    }

    @Override
    public void initData() {
        mAppDatabase = MyApp.getInstance().getAppDatabase();

        mAdapter = new SearchChatAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position is the index in the adapter's current result list. The same account is
                // passed for both account arguments, together with the keyword and the message id.
                MessageInfo messageInfo = mAdapter.getItem(position);
                //跳转到聊天详情页面
                ChatRecordActivity.start(PersonalSearchChatActivity.this, false, imId, nickName, account, account, mKeyword, messageInfo.getId());

            }
        });

        // The search action hides the keyboard and then searches with mKeyword, which the text
        // watcher has already set.
        searchView.setOnSearchOnClick(new CustomHomeSearchView.OnSearchOnClick() {
            @Override
            public void onSearch(String keyword) {
                //隐藏软键盘
                hideSoftInputFromWindow();
                loadData();
            }
        });

        //edContent的输入监听
        searchView.getEdContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refreshes mKeyword, but only an empty result changes the screen, so
                // typing alone never starts a search.
                mKeyword = searchView.getEdContent().getText().toString().trim();
                if (TextUtils.isEmpty(mKeyword)) {
                    //再次弹出键盘
                    showSoftInputFromWindow(searchView.getEdContent());
                    // An empty box switches from results back to history, clears the old hits and
                    // reloads the history from the database.
                    noDataLayout.setVisibility(View.VISIBLE);
                    hasDataLayout.setVisibility(View.GONE);
                    //清除列表数据
                    mAdapter.setList(null);
                    //显示搜索历史
                    loadHistory();
                }
            }
        });
        //折叠/展开按钮
        fold = getLayoutInflater().inflate(R.layout.item_search_history_image, historyLayout, false);
        // The toggle view is inflated once and reused; addMoreIcon sets this image's icon and
        // click listener on every rebuild.
        ivFold = fold.findViewById(R.id.ivTag);

        // The screen starts on the history view with the keyboard shown, whatever the intent
        // carries.
        noDataLayout.setVisibility(View.VISIBLE);
        hasDataLayout.setVisibility(View.GONE);
        //显示搜索历史和键盘
        loadHistory();
        showSoftInputFromWindow(searchView.getEdContent());

        // If the extra is missing, getStringExtra returns null, which TextUtils.isEmpty treats as
        // empty, so no search starts.
        mKeyword = getIntent().getStringExtra(SEARCH_CHAT_SEARCH_KEY);
        account = getIntent().getIntExtra(SEARCH_CHAT_ACCOUNT, 0);
        imId = getIntent().getStringExtra(SEARCH_CHAT_IM_ID);
        nickName = getIntent().getStringExtra(SEARCH_CHAT_NAME);
        if (!TextUtils.isEmpty(mKeyword)) {
            // setText fires the text watcher, which replaces mKeyword with its trimmed form before
            // loadData runs; for example, " hi " is searched as "hi".
            searchView.getEdContent().setText(mKeyword);
            loadData();
        }
    }

    /**
     * Reads all history rows inside a Flowable composed with RxSchedulers.executeFlow. When the
     * rows arrive, it replaces recordList and rebuilds the tags. The emitter only calls onNext and
     * never completes.
     */
    private void loadHistory() {
        Flowable.create(new FlowableOnSubscribe<List<MessageSearchHistory>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageSearchHistory>> e) throws Exception {
                e.onNext(mAppDatabase.messageSearchHistory().getAll());
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageSearchHistory>>() {
                    @Override
                    public void onNext(List<MessageSearchHistory> messageSearchHistory) {
                        recordList = messageSearchHistory;
                        updateHistory();
                    }
                });

    }

    /**
     * Gate for the layout listener. addItem sets it true for the full list and false for the
     * folded subset, so the listener measures only the full list and leaves its own folded output
     * alone.
     */
    private boolean isObserver = true;

    /**
     * Removes all tags and adds every history entry, then registers a global-layout listener that
     * measures the tags once they have widths. If the history is folded and the tags overflow
     * twice, the listener keeps only the first tags. Whenever the tags overflow twice, it appends
     * the toggle icon.
     */
    private void updateHistory() {
        // 8dp of spacing converted to pixels; it is added after each tag when the row width is
        // summed.
        float marginDp = ScreenUtils.dp2px(this, 8);
        historyLayout.removeAllViews();
        addItem(recordList, true);

        historyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isObserver) {
                    if (historyLayout.getChildCount() == 0) {
                        return;
                    }

                    rows = 0;
                    totalWidth = 0f;
                    int width = historyLayout.getWidth();
                    int childCount = historyLayout.getChildCount();
                    int i = 0;
                    // Space left on the row before the last measured tag was added; after the
                    // break, this is the gap at the end of the second row.
                    float residueWidth = 0;
                    for (i = 0; i < childCount; i++) {
                        View childAt = historyLayout.getChildAt(i);
                        int childWidth = childAt.getWidth();
                        //可用的剩余宽度
                        residueWidth = (int) (width - totalWidth);
                        //需要绘制标志的总宽度
                        totalWidth = totalWidth + childWidth + marginDp;
                        // On overflow the tag starts a new row, so the running width restarts at
                        // this tag's width alone, without its margin.
                        if (totalWidth > width) {
                            rows++;
                            totalWidth = childWidth;
                            // Example: width 300px, tags 100px wide, margin 8px. Sums reach 108
                            // and 216, then 324 at tag 2 (first overflow, restart at 100), then
                            // 208 and 316 at tag 4, so currentPos is 4 and the gap is 92px.
                            if (rows == 2) {
                                currentPos = i;
                                break;
                            }
                        }
                    }

                    // Reached only after a second overflow. With a single overflow, neither the
                    // fold nor the toggle appears.
                    if (rows > 1) {
                        // When the history is expanded, all tags stay and only the toggle is
                        // appended.
                        if (isAddFold) {
                            //先全部清空
                            historyLayout.removeAllViews();
                            List<MessageSearchHistory> tempRecord;
                            // The tag at currentPos is always dropped. If the gap is wider than
                            // 36dp, the toggle fits after all earlier tags; otherwise one more tag
                            // goes. In the example, on a screen where 36dp is 72px, the 92px gap
                            // keeps tags 0 to 3.
                            if (residueWidth > ScreenUtils.dp2px(PersonalSearchChatActivity.this, 36)) {
                                tempRecord = recordList.
                                        subList(0, currentPos);

                            } else {
                                tempRecord = recordList.subList(0, currentPos - 1);
                            }
                            // Passing false closes the isObserver gate, so when the listener fires
                            // again after this change it leaves the folded list alone.
                            addItem(tempRecord, false);
                        }

                        addMoreIcon(isAddFold);
                    }
                }
            }
        });
    }

    /**
     * Adds one tag per entry in list order and records in isObserver whether this is the full
     * list. Tapping a tag puts its text into the search box and calls loadData.
     */
    private void addItem(List<MessageSearchHistory> tempRecord, boolean isObserver) {
        this.isObserver = isObserver;
        for (int i = 0; i < tempRecord.size(); i++) {
            MessageSearchHistory record = tempRecord.get(i);

            View itemView = getLayoutInflater().inflate(R.layout.item_search_history, historyLayout, false);
            // The tag holds the index within the list passed in; for the folded subset this equals
            // the index in recordList, because the subset starts at 0.
            itemView.setTag(i);
            TextView tvTag = itemView.findViewById(R.id.tvTag);
            tvTag.setText(record.getHistory());
            historyLayout.addView(itemView);

            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.setText(record.getHistory());
                    loadData();
                }
            });
        }
    }

    /**
     * Appends the shared toggle at the end and sets its icon: search_more while folded,
     * search_more_top while expanded. Tapping it flips isAddFold and rebuilds, which runs the fold
     * measurement again.
     */
    private void addMoreIcon(boolean isAddFold) {
        //fold没有父布局时才添加
        if (fold.getParent() == null) {
            historyLayout.addView(fold);
        }

        if (isAddFold) {
            ivFold.setBackgroundResource(R.mipmap.search_more);
        } else {
            ivFold.setBackgroundResource(R.mipmap.search_more_top);
        }
        ivFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置反状态
                PersonalSearchChatActivity.this.isAddFold = !PersonalSearchChatActivity.this.isAddFold;

                updateHistory();
            }
        });
    }

    /**
     * 查询数据
     */
    private void loadData() {
        // An empty keyword shows a toast and the history instead of running a query.
        if (TextUtils.isEmpty(mKeyword)) {
            ToastUtil.showToast(getString(R.string.search_term_cannot_be_empty));
            //显示搜索历史
            loadHistory();
            return;
        }

        noDataLayout.setVisibility(View.GONE);
        hasDataLayout.setVisibility(View.VISIBLE);
        // The keyword goes into the history table when the pipeline is subscribed, before the
        // filter runs.
        Flowable.just(mKeyword)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        //添加搜索记录
                        mAppDatabase.messageSearchHistory().insert(new MessageSearchHistory(mKeyword, 4));
                    }
                })
                .map(new Function<String, List<MessageInfo>>() {
                    @Override
                    public List<MessageInfo> apply(String keyword) throws Exception {
                        List<MessageInfo> messageInfoList = new ArrayList<>();

                        // Searches the messages the current C2C chat provider already holds. Only
                        // text messages whose extra text contains the keyword are kept, and the
                        // match is case-sensitive.
                        List<MessageInfo> messageInfos = C2CChatManagerKit.getInstance().getCurrentProvider().getDataSource();

                        for (MessageInfo messageInfo : messageInfos) {
                            if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT && messageInfo.getExtra().toString().contains(mKeyword)) {
                                messageInfoList.add(messageInfo);
                            }

                        }
                        return messageInfoList;
                    }
                })
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageInfo>>() {
                    @Override
                    public void onNext(List<MessageInfo> messageSearchHistory) {
                        //排序
                        Collections.sort(messageSearchHistory);
                        mAdapter.setSearchKey(mKeyword);
                        mAdapter.setList(messageSearchHistory);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors get the subscriber's default handling first and then the
                        // activity's onError.
                        PersonalSearchChatActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click listeners through
        // PersonalSearchChatActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @ClickLimit
    @OnClick({R.id.tvCancel, R.id.ivDeleteHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDeleteHistory:
                //show dialog
                ChooseDialog dialog = new ChooseDialog(this, getString(R.string.are_you_sure_to_delete_all_search_history), getString(R.string.cancel), getString(R.string.delete));
                // Deleting all history asks for confirmation first; only the confirm button clears
                // it.
                BasePopupView popupView = new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .asCustom(dialog)
                        .show();

                dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        popupView.dismiss();
                        //clear
                        clearAll();
                    }
                });
                break;
            case R.id.tvCancel:
                //首先判断是否有可输入文字
                if (TextUtils.isEmpty(searchView.getEdContent().getText().toString())) {
                    finish();
                } else {
                    searchView.setText("");
                }
                break;
        }
    }

    /**
     * Reads every history row and deletes them all in one deleteAll call. It then resets the
     * history to folded and reloads it, which now gives an empty list.
     */
    private void clearAll() {
        Flowable.create(new FlowableOnSubscribe<List<MessageSearchHistory>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageSearchHistory>> e) throws Exception {
                e.onNext(mAppDatabase.messageSearchHistory().getAll());
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<List<MessageSearchHistory>, Integer>() {
                    @Override
                    public Integer apply(List<MessageSearchHistory> messageSearchHistories) throws Exception {
                        return mAppDatabase.messageSearchHistory().deleteAll(messageSearchHistories);
                    }
                })
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        isAddFold = true;
                        loadHistory();
                    }
                });
    }
}
