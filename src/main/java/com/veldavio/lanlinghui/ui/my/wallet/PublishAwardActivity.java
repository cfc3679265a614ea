/*
 * Pages through one month of bills from billCreativeReward, 20 per request, and shows the month's
 * total above a pull-to-refresh list. setMonth turns a date into the first day of its month,
 * stores it in startDate and reloads from page 1. Refresh and load-more both go through loadData,
 * which reads startDate and pageNo. pageNo changes only when a page arrives. Tapping a record
 * opens its detail using detailId and orderType.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.BillAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BillEntry;
import com.veldavio.lanlinghui.entry.money.BillListBean;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillPublishDetailActivity;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 营养发布奖励: a month of publish reward bills (this month first, another from the date), each opening its detail.
 */
public class PublishAwardActivity extends BaseActivity {
    private TextView tvTotal;
    private TextView tvDate;
    private SmartRefreshLayout refreshLayout;
    /**
     * Refresh replaces its data with setList and load-more appends with addData. The click
     * listener reads items from it by position.
     */
    private final BillAdapter mAdapter = new BillAdapter();
    private TimePickerView pvTime;
    /**
     * Last page that loaded successfully. Every month change resets the request to page 1.
     */
    private int pageNo = 1;
    /**
     * First day of the selected month in yyyy-MM-01 form, sent with every page request.
     */
    private String startDate;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublishAwardActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet_video_reward_income;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        ((TitleToolBar) findViewById(R.id.titleToolBar)).setTitle(getString(R.string.publish_award));
        tvTotal = findViewById(R.id.tvTotal);
        tvDate = findViewById(R.id.tvDate);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BillEntry item = mAdapter.getItem(position);
            BillPublishDetailActivity.start(this, item.getDetailId(), item.getOrderType());
        });
        // Only the year and month columns are enabled. setMonth drops the day anyway.
        pvTime = new TimePickerBuilder(this, (date, v) -> setMonth(date))
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        tvDate.setOnClickListener(v -> pvTime.show(v));
        refreshLayout.setOnRefreshListener(r -> loadData(true));
        refreshLayout.setOnLoadMoreListener(r -> loadData(false));
        // Starts on the current month, and this call also triggers the first load.
        setMonth(new Date());
    }

    private void setMonth(Date date) {
        // A fixed locale keeps the formatted month independent of the device's locale.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
        // The query uses the month's first day, so any date picked within a month gives the same
        // request.
        startDate = month + "-01";
        tvDate.setText(month);
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Refresh always asks for page 1. Load-more asks for the page after the last successful
        // one, for example pageNo 3 leads to page 4.
        int page = isRefresh ? 1 : pageNo + 1;
        RetrofitManager.getRetrofitManager().getMoneyService().billCreativeReward(startDate, page, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillListBean>() {
                    @Override
                    public void onNext(BillListBean bill) {
                        // Stored only on success, so a failed load-more leaves pageNo unchanged
                        // and the next pull asks for the same page again.
                        pageNo = page;
                        // The total comes with every page and is overwritten each time, not added
                        // up.
                        tvTotal.setText("￥" + MyUtil.getAmountByFen(String.valueOf(bill.getTotalAmount())));
                        List<BillEntry> records = bill.getRecords();
                        for (BillEntry billEntry : records) {
                            // Every record is given the BILL_PUBLISH_VIDEO item type before the
                            // adapter sees it, whatever type it had before.
                            billEntry.setItemType(BillEntry.BILL_PUBLISH_VIDEO);
                        }
                        if (isRefresh) {
                            mAdapter.setList(records);
                            refreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.addData(records);
                            refreshLayout.finishLoadMore(true);
                        }
                        // A full page of 20 keeps load-more on. A shorter page turns it off, and
                        // so does an empty one. For example, with exactly 20 records, the second
                        // request returns none and then disables it.
                        refreshLayout.setEnableLoadMore(records.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The failure must end whichever animation was started, either the refresh
                        // or the load-more, matching the request that failed.
                        if (isRefresh) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                        PublishAwardActivity.this.onError(t);
                    }
                });
    }
}
