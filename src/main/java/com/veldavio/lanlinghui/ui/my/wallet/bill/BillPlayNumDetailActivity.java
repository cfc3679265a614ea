/*
 * Shows the detail of one income bill whose second amount is displayed as a play count. start puts
 * a detail id and a type into the Intent. initData reads them, requests the bill detail from the
 * money service and, in onNext, fills the income time, content, count, amounts, payment date and
 * order number. onCreate also binds the annotated fields through ButterKnife after the superclass
 * has run. The copy button passes the displayed order number to MyUtil.copy.
 */
package com.veldavio.lanlinghui.ui.my.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

public class BillPlayNumDetailActivity extends BaseActivity {
    @BindView(R.id.tv_zf)
    TextView tvZf;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_income_time)
    TextView tvIncomeTime;
    @BindView(R.id.tv_income_content)
    TextView tvIncomeContent;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.rl_content)
    RoundLinearLayout rlContent;
    @BindView(R.id.tv_payment_date)
    TextView tvPaymentDate;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_copy)
    RoundTextView tvCopy;

    private int detailId;
    private String type;
    /**
     * The extra keys must match those read in initData. The id and type are forwarded unchecked.
     */
    public static void start(Context context,int detailId,String type) {
        Intent starter = new Intent(context, BillPlayNumDetailActivity.class);
        starter.putExtra("DetailId",detailId);
        starter.putExtra("Type",type);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // A missing id extra becomes 0 and a missing type becomes null, and both are still sent to
        // getBillDetail.
        detailId = getIntent().getIntExtra("DetailId", 0);
        type = getIntent().getStringExtra("Type");

        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId,type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean data) {

                        // tvAmount and tvTotalIncome both come from the main amount. The total
                        // only adds a "￥" prefix to the same converted text.
                        tvAmount.setText(MyUtil.getAmountByFen(data.getMainAmount()));
                        tvIncomeTime.setText(data.getCreateTime());
                        tvIncomeContent.setText(data.getContent());
                        // The second amount is shown as returned, without getAmountByFen, unlike
                        // the money fields.
                        tvPlayNum.setText(data.getSecondAmount());
                        tvTotalIncome.setText("￥" +MyUtil.getAmountByFen(data.getMainAmount()));
                        // The payment date uses the deal time, while the income time above uses
                        // the creation time.
                        tvPaymentDate.setText(data.getDealTime());
                        tvOrderNo.setText(data.getOrderNo());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The view lookups it triggers throw if the ids are not yet in
        // the window.
        ButterKnife.bind(this);
    }
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_play_num_detail;
    }


    @OnClick(R.id.tv_copy)
    public void onClick() {
        // Copies the order number as currently displayed, which is whatever the view started with
        // until onNext runs.
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
