/*
 * Shows the detail of one income bill with a main amount and a separate total. start passes a
 * detail id and a type through Intent extras. initData reads them, requests the detail from the
 * money service and fills the amount, order number, income time, total and payment date in onNext.
 * onCreate additionally binds the annotated fields through ButterKnife. The copy button passes the
 * shown order number to MyUtil.copy.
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

public class BillPublishDetailActivity extends BaseActivity {
    /**
     * tvZf, tvUnit, tvStatus and rlContent are bound but never written by onNext.
     */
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
     * Keys "DetailId" and "Type" pair with the reads in initData. Changing one side alone breaks
     * the lookup quietly.
     */
    public static void start(Context context, int detailId,String type) {
        Intent starter = new Intent(context, BillPublishDetailActivity.class);
        starter.putExtra("DetailId",detailId);
        starter.putExtra("Type",type);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // Defaults apply when extras are missing: id 0 and a null type are still used for the
        // request.
        detailId = getIntent().getIntExtra("DetailId", 0);
        type = getIntent().getStringExtra("Type");

        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId,type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean data) {

                        // The headline amount comes from the main amount, while the total below
                        // comes from the second amount. This is the reverse of the play-count
                        // screen, which shows the main amount twice.
                        tvAmount.setText(MyUtil.getAmountByFen(data.getMainAmount()));
                        tvOrderNo.setText(data.getOrderNo());
                        tvIncomeTime.setText(data.getCreateTime());
                        // "￥" is prefixed to the converted second amount. The headline amount gets
                        // no prefix.
                        tvTotalIncome.setText("￥" + MyUtil.getAmountByFen(data.getSecondAmount()));
                        tvPaymentDate.setText(data.getDealTime());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Each bound id must already be in the window, or the lookup
        // throws.
        ButterKnife.bind(this);
    }
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_publish_detail;
    }


    @OnClick(R.id.tv_copy)
    public void onClick() {
        // Copies the text tvOrderNo holds at tap time, which is the order number once onNext has
        // run.
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
