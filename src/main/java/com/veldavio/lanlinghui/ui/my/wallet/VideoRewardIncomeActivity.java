/*
 * Shows the video-reward income for one chosen month as a paged list together with its total.
 * initData wires a month-only time picker, the list adapter, the empty view and the
 * pull-to-refresh layout, then fetches page one. Pull-down, scroll-to-end, an empty-view tap and a
 * month choice all funnel into loadData. The shared pageNo and startDate fields decide which page
 * and which month each request asks for, so getTime must set startDate before the first loadData.
 * Each response passes through the two updateRefresh overloads, which fill or extend the adapter
 * and end the refresh or load-more animation.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.BillAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BillEntry;
import com.veldavio.lanlinghui.entry.money.BillReward;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillVideoDetailActivity;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 视频打赏 金额明细
 */
public class VideoRewardIncomeActivity extends BaseActivity {

    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDetailed)
    TextView tvDetailed;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private BillAdapter mAdapter;
    private TimePickerView pvTime;
    /**
     * One-based page of the current request: reset to 1 on refresh, bumped before a load-more, and
     * stepped back if that load-more fails.
     */
    private int pageNo = 1;
    /**
     * First day of the selected month in the form "yyyy-MM-01", sent as the month filter; only
     * getTime writes it.
     */
    private String startDate;
    /**
     * format1 builds the request date, while format2 builds the label shown in tvDate.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM");
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月");

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VideoRewardIncomeActivity.class));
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
        initTimePicker();
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvTime != null) {
                    pvTime.show(v);
                }
            }
        });
        // Seeds startDate and the label with the current month; this must run before the loadData
        // call at the end of this method, which reads startDate.
        getTime(new Date());
        mAdapter = new BillAdapter();
        emptyView = new EmptyView(this);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped record's detail id and order type are what the detail screen needs to
                // open that entry.
                BillEntry item = mAdapter.getItem(position);
                BillVideoDetailActivity.start(VideoRewardIncomeActivity.this, item.getDetailId(), item.getOrderType());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    /**
     * Fetches one page of 20 records for startDate. A refresh resets pageNo to 1 and later
     * replaces the list, while a load-more increments pageNo first and later appends. Both total
     * labels are rewritten from every response, load-more pages included.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getMoneyService().billReward(startDate, pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillReward>(emptyView, isRefresh) {
                    @Override
                    public void onNext(BillReward billReward) {
                        tvTotal.setText(toFloat(billReward.getTotalAmount()) + "");
                        tvDetailed.setText(getString(R.string.income) + "￥" + toFloat(billReward.getTotalAmount()));
                        List<BillEntry> records = billReward.getRecords();
                        for (BillEntry billEntry : records) {
                            billEntry.setItemType(4);
                        }
                        updateRefresh(records, isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment made for this failed load-more, so the next scroll
                        // retries the same page instead of skipping it; if page 3 fails, pageNo
                        // drops back to 2 and the next attempt asks for 3 again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        updateRefresh(isRefresh, false);
                        VideoRewardIncomeActivity.this.onError(e);
                    }
                });
    }

    /**
     * Replaces the list on refresh or appends on load-more, then ends the matching animation as a
     * success.
     */
    private void updateRefresh(List<BillEntry> data, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setList(data);
        } else {
            mAdapter.addData(data);
        }
        updateRefresh(isRefresh, true);
        // Load-more stays enabled only when a full page came back: 20 records keep it on, while 13
        // turn it off because no further page is expected. This check also runs after a refresh.
        swipeRefreshLayout.setEnableLoadMore(data.size() >= 20);
    }

    /**
     * Ends whichever animation started the request, passing whether it succeeded so the layout can
     * show the matching finish state.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initTimePicker() {
        // Only the year and month wheels are shown, from the first two type flags. Choosing a
        // month moves startDate to it and reloads from page one.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getTime(date);
                loadData(true);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(false)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.f)
                .isAlphaGradient(true)
                .build();

        // The null check skips this styling when the picker has no dialog. Otherwise the container
        // stretches across the full width and both it and the window sit at the bottom, with a 0.3
        // dim behind them.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Whatever the day of the given date, startDate becomes the first of its month, and the label
     * shows only year and month.
     */
    private void getTime(Date date) {
        startDate = format1.format(date) + "-01";
        tvDate.setText(format2.format(date));
    }

    /**
     * Amounts arrive as integer hundredths, so 1234 is displayed as 12.34.
     */
    private float toFloat(int data) {
        return data / 100.f;
    }
}
