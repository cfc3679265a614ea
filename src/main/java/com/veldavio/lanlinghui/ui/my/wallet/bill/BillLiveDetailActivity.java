/*
 * Shows the detail of one live income bill. start passes a detail id and a type through Intent
 * extras. initData reads them, requests the bill detail from the money service and, in onNext,
 * fills the income, start and end times, duration, gift value, share ratio, payment date and
 * serial number. The copy button passes the displayed serial number to MyUtil.copy.
 */
package com.veldavio.lanlinghui.ui.my.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BillDetailBean;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;

public class BillLiveDetailActivity extends BaseActivity {
    /**
     * tvZf, tvUnit, tvStatus and rlContent are bound like the others, but onNext never writes
     * them.
     */
    @BindView(R.id.tv_zf)
    TextView tvZf;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_live_duration)
    TextView tvLiveDuration;
    @BindView(R.id.tv_get_gift)
    TextView tvGetGift;
    @BindView(R.id.tv_share_ratio)
    TextView tvShareRatio;
    @BindView(R.id.rl_content)
    RoundLinearLayout rlContent;
    @BindView(R.id.tv_payment_date)
    TextView tvPaymentDate;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_copy)
    RoundTextView tvCopy;

    private String type;
    private int detailId;

    /**
     * Both extras must use the same keys that initData reads back. Nothing here checks that
     * detailId or type is meaningful.
     */
    public static void start(Context context, int detailId, String type) {
        Intent starter = new Intent(context, BillLiveDetailActivity.class);
        starter.putExtra("DetailId",detailId);
        starter.putExtra("Type",type);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // Both extras are read before the request because getBillDetail needs them. Missing extras
        // give id 0 and a null type.
        detailId = getIntent().getIntExtra("DetailId", 0);
        type = getIntent().getStringExtra("Type");

        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId, type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean data) {

                        // Income, not the main amount, feeds the headline amount on this screen,
                        // converted through MyUtil.getAmountByFen.
                        tvAmount.setText(MyUtil.getAmountByFen(data.getIncome()));
                        tvStartTime.setText(data.getStartTime());
                        tvEndTime.setText(data.getEndTime());
                        tvLiveDuration.setText(data.getLiveDuration());
                        tvGetGift.setText(data.getGiftPrice());
                        // The rate only has a percent sign appended, so a rate of 30 shows as
                        // "30%". No scaling happens here.
                        tvShareRatio.setText(data.getLiveIncomeRate() + "%");
                        tvPaymentDate.setText(data.getReachTime());
                        // The serial number, not the order number, fills tvOrderNo, so the serial
                        // number is what the copy button copies.
                        tvOrderNo.setText(data.getSerialNo());
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_live_detail;
    }


    @OnClick(R.id.tv_copy)
    public void onClick() {
        MyUtil.copy(this, tvOrderNo.getText().toString());
    }
}
