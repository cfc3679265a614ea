/*
 * Shows the signed-in user's wallet bills for one category and one month as a paged list, with a
 * summary line above it and a tap-through to a per-order detail screen. The current category code
 * (mType) and month (startDate) are shared state: a category grid, a month picker and
 * pull-to-refresh all change them and then call loadData. loadData picks one endpoint per
 * category, tags each returned row with a view type for BillAdapter, and hands the rows to the
 * first updateRefresh. That overload either replaces or appends adapter data, and it turns
 * load-more on or off from the page size. The second updateRefresh closes the refresh or load-more
 * indicator and rolls pageNo back when a load-more fails.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.BillAdapter;
import com.veldavio.lanlinghui.adapter.my.BillTypeAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BillBalance;
import com.veldavio.lanlinghui.entry.money.BillBean;
import com.veldavio.lanlinghui.entry.money.BillCoin;
import com.veldavio.lanlinghui.entry.money.BillCreative;
import com.veldavio.lanlinghui.entry.money.BillEntry;
import com.veldavio.lanlinghui.entry.money.BillListBean;
import com.veldavio.lanlinghui.entry.money.BillLive;
import com.veldavio.lanlinghui.entry.money.BillPay;
import com.veldavio.lanlinghui.entry.money.BillReward;
import com.veldavio.lanlinghui.entry.money.BillType;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillBlueCoinDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillLiveDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillPlayNumDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillPublishDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillRechargeDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillVideoDetailActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillWithdrawalDetailActivity;
import com.veldavio.lanlinghui.widget.dialog.TipDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 账单
 */
public class BillActivity extends BaseActivity {

    /**
     * Intent extra key for the starting category code; initData reads it into mType.
     */
    private static final String BILL_POSITION = "bill_position";

    /**
     * The position argument is not a grid index; it is stored straight into mType, so it must be
     * one of the category codes that setCenterTitle and loadData handle (-1 to 9).
     */
    public static void start(Activity activity, int position) {
        Intent starter = new Intent(activity, BillActivity.class);
        starter.putExtra(BILL_POSITION, position);
        activity.startActivity(starter);
    }


    @BindView(R.id.barView)
    View barView;
    @BindView(R.id.title_bar)
    Toolbar titleBar;
    @BindView(R.id.ivDateArrow)
    ImageView ivDateArrow;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivLowerUpper)
    ImageView ivLowerUpper;
    @BindView(R.id.tvDetailed)
    TextView tvDetailed;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewTitle)
    RecyclerView recyclerViewTitle;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.frameLayout)
    LinearLayout frameLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_back)
    FrameLayout rlBack;

    /**
     * List adapter; its view type per row comes from the item type that loadData or setBillType
     * sets on each BillEntry.
     */
    private BillAdapter mAdapter;
    /**
     * Adapter for the category grid inside the drop-down panel, fed from billTypeList.
     */
    private BillTypeAdapter mTitleAdapter;
    /**
     * Current category code. It selects the endpoint in loadData, the heading in setCenterTitle
     * and the highlighted grid cell in setType.
     */
    private int mType;
    /**
     * Grid entries in display order, each pairing a label with the category code it stands for.
     * Codes 6 and 8 have no entry here, so they can only be reached through the start extra.
     */
    private List<BillType> billTypeList = new ArrayList<>();
    /**
     * One-based page index sent with each request. It is reset to 1 on refresh, raised before each
     * load-more and lowered again when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * First day of the selected month, in yyyy-MM-01 form. Every endpoint in loadData receives it,
     * and getTime is the only method that writes it.
     */
    private String startDate;
    /**
     * Month picker built once in initTimePicker; tvDate's click listener checks it for null before
     * showing it.
     */
    private TimePickerView pvTime;
    /**
     * Gives the year-month part of startDate; getTime appends the day.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    /**
     * Gives the month label shown in tvDate.
     */
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields here; they stay null until this call.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        // With no extra, the screen opens on code 0, the account balance bill.
        mType = getIntent().getIntExtra(BILL_POSITION, 0);
        // Sizes the spacer view to the status bar height so the toolbar sits below it.
        barView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BarUtils.getStatusBarHeight()));
        titleBar.setNavigationIcon(R.mipmap.login_icon_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the heading from the starting code before the user has touched anything.
        setCenterTitle();
        tvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel is paired with setType so the highlighted cell matches the
                // current code, which may have come from the intent.
                chooseBillType(true);
                setType();
            }
        });
        // The arrow next to the heading opens the panel the same way the heading does.
        ivDateArrow.setOnClickListener(view -> {
            chooseBillType(true);
            setType();
        });
        // Cancel only hides the panel and leaves mType and the list unchanged.
        tvCancel.setOnClickListener(v -> chooseBillType(false));
        // Shows the explanatory text for the bill screen in a popup with no dimmed background.
        ivTip.setOnClickListener(view -> showTipDialog(getString(R.string.bill_description), getString(R.string.bill_description_tip)));
        // The category panel starts hidden.
        frameLayout.setVisibility(View.GONE);
        //1-充值，2-蓝豆，3-直播，4-发布的视频打赏,5-上传的视频点赞-创作者奖励，6-蓝钻明细 7-提现 8-上传的视频点赞-发布者奖励 9-视频播放量
        billTypeList.add(new BillType(getString(R.string.whole), -1));
        // The first entry (code -1) covers every category. Each later entry maps to one branch of
        // loadData.
        billTypeList.add(new BillType(getString(R.string.account_balance), 0));
        // The live income entry is added only when the application's live flag is set, so grid
        // positions after it shift by one when it is missing.
        if (MyApp.getInstance().isOpenLive) {
            billTypeList.add(new BillType(getString(R.string.live_broadcast_revenue), 3));
        }
        billTypeList.add(new BillType(getString(R.string.video_reward_income), 4));
        billTypeList.add(new BillType(getString(R.string.withdrawal), 7));
        billTypeList.add(new BillType(getString(R.string.recharge), 1));
        billTypeList.add(new BillType(getString(R.string.blue_collar_bill), 2));
        billTypeList.add(new BillType(getString(R.string.post_video_award), 5));
        billTypeList.add(new BillType(getString(R.string.video_num_award), 9));
        mTitleAdapter = new BillTypeAdapter();
        recyclerViewTitle.setAdapter(mTitleAdapter);
        // Lays out the category cells three to a row.
        recyclerViewTitle.setLayoutManager(new GridLayoutManager(this, 3));
        mTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the code from the tapped item rather than from its position, because
                // positions depend on whether the live entry was added.
                BillType billType = (BillType) mTitleAdapter.getItem(position);
                mType = billType.getType();
                setCenterTitle();
                chooseBillType(false);
                // Once a type has been picked from the grid, pull-to-refresh stays off until
                // this reload finishes. Loading more still works.
                swipeRefreshLayout.setEnableRefresh(false);
                loadData(true);
            }
        });
        mTitleAdapter.setList(billTypeList);
        // Builds the picker before the date label's click listener can fire; the listener still
        // guards against a null pvTime.
        initTimePicker();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTime != null) {
                    pvTime.show(v);
                }
            }
        });
        // Starts on the current month. This runs before the first loadData so startDate is set for
        // that request.
        getTime(new Date());
        mAdapter = new BillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens a detail screen chosen by the row's order type and passes its detail id
                // and order type. Order types not listed here do nothing on tap.
                BillEntry item = (BillEntry) adapter.getData().get(position);
                String orderType = item.getOrderType();
                if ("LIVE_INCOME".equals(orderType)) {
                    BillLiveDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("WITHDRAW".equals(orderType)) {
                    BillWithdrawalDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("LEARN_VIDEO_COIN".equals(orderType)) {
                    BillVideoDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("LEARN_VIDEO_PUBLISH".equals(orderType)) {
                    BillPublishDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("DEPOSIT".equals(orderType)) {
                    BillRechargeDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("LEARN_VIDEO_VIEW_INCOME".equals(orderType)) {
                    BillPlayNumDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                } else if ("GIVE_COIN".equals(orderType)) {
                    BillBlueCoinDetailActivity.start(BillActivity.this, item.getDetailId(), item.getOrderType());
                }
            }
        });
        // A pull refresh reloads page 1 of the current code and month.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        // Load-more asks for the next page; updateRefresh enables it only after a full page has
        // arrived.
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // First load for the starting code and month.
        loadData(true);
        // Tapping the panel outside its grid cells closes it, the same as Cancel.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBillType(false);
            }
        });
    }


    /**
     * Shows or hides the category panel and flips the arrow icon to match, upper when open and
     * lower when closed.
     */
    private void chooseBillType(boolean isChoose) {
        frameLayout.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        ivLowerUpper.setImageResource(isChoose ? R.mipmap.ic_upper : R.mipmap.ic_lower);
    }

    /**
     * Maps mType to the heading text. A code outside -1 to 9 leaves the heading as it was.
     */
    private void setCenterTitle() {
        switch (mType) {
            case -1:
                tvCenterTitle.setText(getString(R.string.whole) + getString(R.string.bill));
                break;
            case 0:
                tvCenterTitle.setText(getString(R.string.account_balance_statement));
                break;
            case 1:
                tvCenterTitle.setText(getString(R.string.recharge_bill));
                break;
            case 2:
                tvCenterTitle.setText(getString(R.string.blue_collar_bill));
                break;
            case 3:
                tvCenterTitle.setText(getString(R.string.live_broadcast_income_bill));
                break;
            case 4:
                tvCenterTitle.setText(getString(R.string.video_reward_bill));
                break;
            case 5:
                tvCenterTitle.setText(getString(R.string.creative_reward_bill));
                break;
            case 6:
                tvCenterTitle.setText(getString(R.string.blue_diamond_bill));
                break;
            case 7:
                tvCenterTitle.setText(getString(R.string.withdrawal) + getString(R.string.bill));
                break;
            case 8:
                tvCenterTitle.setText(getString(R.string.str_publish_video_award_bill));
                break;
            case 9:
                tvCenterTitle.setText(getString(R.string.video_num_award) + getString(R.string.bill));
                break;
            default:
                break;
        }
    }

    /**
     * Requests one page of 20 rows for the current code and month. Each branch uses its own
     * endpoint and response type, sets the summary line from that response, and passes the rows
     * and the isRefresh flag on. The failure path of every branch closes the indicator before the
     * error is reported.
     */
    private void loadData(boolean isRefresh) {
        // pageNo changes before the request is sent, so a failed load-more must undo it; the
        // second updateRefresh overload does that.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // A code outside -1 to 9 matches no case, so no request is sent.
        switch (mType) {
            case -1:
                // The all-categories list mixes order types, so setBillType tags each row from its
                // own order type instead of using one fixed view type.
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billAll(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillBalance>() {
                            @Override
                            public void accept(BillBalance billBalance) throws Exception {
                                // No summary is shown for the combined list.
                                tvDetailed.setText("");
                                List<BillEntry> list = billBalance.getRecords();
                                setBillType(list);
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 0:
                //账户余额
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billBalance(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillBalance>() {
                            @Override
                            public void accept(BillBalance billBalance) throws Exception {
                                // Shows income and spending. Both amounts pass through toFloat, so
                                // the server values are in hundredths of the shown unit.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billBalance.getIncomeAmount()) + " " +
                                        getString(R.string.expenditure) + "￥" + toFloat(billBalance.getExpenditureAmount()));
                                List<BillEntry> list = billBalance.getRecords();
                                setBillType(list);
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 1:
                //充蓝豆
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billPay(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillPay>() {
                            @Override
                            public void accept(BillPay billBalance) throws Exception {
                                tvDetailed.setText(getString(R.string.subtotal) + "￥" + toFloat(billBalance.getTotalAmount()));
                                List<BillEntry> list = billBalance.getRecords();
                                // Every row in a single-category list gets that category's code as
                                // its view type.
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(1);
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 2:
                //蓝豆
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billCoin(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillCoin>() {
                            @Override
                            public void accept(BillCoin billCoin) throws Exception {
                                // The consumed count is shown as returned, with no division by
                                // 100, and is followed by the currency label instead of a ￥ sign.
                                tvDetailed.setText(getString(R.string.consume) + billCoin.getConsumeNum() + getString(R.string.currency));
                                List<BillEntry> list = billCoin.getRecords();
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(2);
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 3:
                //直播
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billLive(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillLive>() {
                            @Override
                            public void accept(BillLive billLive) throws Exception {
                                // Live income total, converted with toFloat.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billLive.getTotalAmount()));
                                List<BillEntry> list = billLive.getRecords();
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(3);
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 4:
                //视频打赏
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billReward(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillReward>() {
                            @Override
                            public void accept(BillReward billBalance) throws Exception {
                                // Video reward income total, converted with toFloat.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billBalance.getTotalAmount()));
                                List<BillEntry> list = billBalance.getRecords();
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(4);
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 5:
                //创作者奖励
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billCreative(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillCreative>() {
                            @Override
                            public void accept(BillCreative billBalance) throws Exception {
                                // Creator reward income total, converted with toFloat.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billBalance.getTotalAmount()));
                                List<BillEntry> list = billBalance.getRecords();
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(5);
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 6:
                //蓝钻
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billBean(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<BillBean>() {
                            @Override
                            public void accept(BillBean billBean) throws Exception {
                                // Income and withdrawal are both converted with toFloat but shown
                                // without the ￥ sign used by the other categories.
                                tvDetailed.setText(getString(R.string.income) + toFloat(billBean.getIncomeAmount()) + " " +
                                        getString(R.string.withdrawal) + toFloat(billBean.getWithdrawAmount()));
                                // Records here are BeanRecord, not BillEntry, so each one is
                                // wrapped through the BillEntry constructor. No item type is set
                                // here.
                                List<BillEntry> list = new ArrayList<>();
                                for (BillBean.BeanRecord beanRecord : billBean.getRecords()) {
                                    list.add(new BillEntry(beanRecord));
                                }
                                updateRefresh(list, isRefresh);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                updateRefresh(isRefresh, false);
                                onError(throwable);
                            }
                        });
                break;
            case 7:
                //提现
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billWithdraw(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<List<BillEntry>>() {
                            @Override
                            public void onNext(List<BillEntry> billListBeans) {
                                // This endpoint returns a bare list with no totals, so the summary
                                // is cleared.
                                tvDetailed.setText("");
                                // The rows are copied into a new list before they are tagged and
                                // passed on.
                                List<BillEntry> list = new ArrayList(billListBeans);
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(7);
                                }
                                updateRefresh(list, isRefresh);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // The base subscriber's error handling runs first. The indicator
                                // is then closed, and the activity's own onError is called through
                                // BillActivity.this because this method's name shadows it.
                                super.onError(t);
                                updateRefresh(isRefresh, false);
                                BillActivity.this.onError(t);
                            }
                        });
                break;

            case 8:
                //发布者奖励
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billCreativeReward(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<BillListBean>() {
                            @Override
                            public void onNext(BillListBean billListBean) {
                                // Publisher reward income total, converted with toFloat.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billListBean.getTotalAmount()));
                                List<BillEntry> list = new ArrayList(billListBean.getRecords());
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(8);
                                }
                                updateRefresh(list, isRefresh);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                updateRefresh(isRefresh, false);
                                BillActivity.this.onError(t);
                            }
                        });
                break;
            case 9:
                //播放量
                RetrofitManager.getRetrofitManager().getMoneyService()
                        .billView(startDate, pageNo, 20)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<BillListBean>() {
                            @Override
                            public void onNext(BillListBean billListBean) {
                                // Play-count reward income total, converted with toFloat.
                                tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billListBean.getTotalAmount()));
                                List<BillEntry> list = new ArrayList(billListBean.getRecords());
                                for (BillEntry billEntry : list) {
                                    billEntry.setItemType(9);
                                }
                                updateRefresh(list, isRefresh);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                updateRefresh(isRefresh, false);
                                BillActivity.this.onError(t);
                            }
                        });
                break;
        }


    }


    /**
     * A refresh replaces the adapter data and a load-more appends to it, and then the indicator is
     * closed as a success. A page shorter than 20 is taken as the last one, so load-more is turned
     * off. For example, 20 rows keep it on and 13 rows turn it off.
     */
    private void updateRefresh(List<BillEntry> list, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setList(list);
        } else {
            mAdapter.addData(list);
        }
        updateRefresh(isRefresh, true);
        swipeRefreshLayout.setEnableLoadMore(list.size() >= 20);

    }

    /**
     * Closes whichever indicator the request started. After a refresh, pull-to-refresh is always
     * switched back on, which ends the block set by a grid selection.
     */
    private void updateRefresh(boolean isRefresh, boolean success) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(success);
            swipeRefreshLayout.setEnableRefresh(true);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
            if (!success) {
                // Undoes the increment from loadData. If page 3 fails, pageNo drops back to 2, so
                // the next load-more asks for page 3 again.
                pageNo--;
            }
        }
    }


    /**
     * Sets view types for rows of the combined list from their order type, using the same codes as
     * the single-category branches. LEARN_VIDEO_COIN maps to 4 and LEARN_VIDEO_PUBLISH maps to 8.
     * Any other order type keeps the item type it already had.
     */
    private void setBillType(List<BillEntry> list) {
        for (BillEntry billEntry : list) {
            switch (billEntry.getOrderType()) {
                case "LIVE_INCOME":
                    billEntry.setItemType(3);
                    break;
                case "LEARN_VIDEO_COIN":
                    billEntry.setItemType(4);
                    break;
                case "DEPOSIT":
                    billEntry.setItemType(1);
                    break;
                case "WITHDRAW":
                    billEntry.setItemType(7);
                    break;
                case "LEARN_VIDEO_PUBLISH":
                    billEntry.setItemType(8);
                    break;
                case "GIVE_COIN":
                    billEntry.setItemType(2);
                    break;
                case "LEARN_VIDEO_VIEW_INCOME":
                    billEntry.setItemType(9);
                    break;
            }
        }
    }

    /**
     * This screen has no presenter; all loading is done directly in loadData.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Layout that holds the views bound above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.layout_my_bill;
    }

    /**
     * Marks only the grid entry whose code equals mType as chosen and clears the mark on every
     * other entry. The whole grid is then redrawn so the highlight changes.
     */
    public void setType() {
        for (int i = 0; i < billTypeList.size(); i++) {
            BillType billType = billTypeList.get(i);
            if (billType.getType() == mType) {
                billType.setChoose(true);
            } else {
                billType.setChoose(false);
            }
        }
        mTitleAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a year-and-month picker; the six flags turn off the day, hour, minute and second
     * columns. Choosing a month sets startDate and the label through getTime, then reloads page 1
     * of the current category.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getTime(date);
                loadData(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(false)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The placement and window setup below runs only when the picker supplies a dialog.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Stretches the picker's container to full width, pinned to the bottom, with no side
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // Makes the dialog window slide in from the bottom over a light dim.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Any date within a month gives that month's first day for the request and the matching
     * year-month label. Both format objects use the China locale.
     */
    private void getTime(Date date) {
        startDate = format1.format(date) + "-01";
        tvDate.setText(format2.format(date));
    }

    /**
     * Wraps the title and text in a TipDialog and shows it through an XPopup with no shadow
     * background.
     */
    private void showTipDialog(String title, String content) {
        TipDialog tipDialog = new TipDialog(this, title, content);
        new XPopup.Builder(this).hasShadowBg(false).asCustom(tipDialog).show();
    }

    /**
     * Turns an integer amount in hundredths into the shown amount; 1234 becomes 12.34 and 5
     * becomes 0.05.
     */
    private float toFloat(int value) {
        return value / 100F;
    }


}
