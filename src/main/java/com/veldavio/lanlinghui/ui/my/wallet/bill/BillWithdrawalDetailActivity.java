/*
 * Shows the details of one withdrawal bill entry. start packs the entry id and type into intent
 * extras. initData reads them, requests the bill detail from the money service and, for each
 * BillDetailBean received, writes the amounts, channel, times and order number into the bound
 * views. The copy view passes the shown order number to MyUtil.copy.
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

/*
提现详情
 */
public class BillWithdrawalDetailActivity extends BaseActivity {

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_launch_time)
    TextView tvLaunchTime;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @BindView(R.id.tv_estimated_amount)
    TextView tvEstimatedAmount; //预估金额
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;    //实际金额
    @BindView(R.id.tv_platform_tax)
    TextView tvPlatformTax; //平台税费
    @BindView(R.id.rl_content)
    RoundLinearLayout rlContent;
    @BindView(R.id.tv_payment_date)
    TextView tvPaymentDate; //支付日期
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo; //订单号
    @BindView(R.id.tv_copy)
    RoundTextView tvCopy;   //复制
    private int detailId;
    private String type;

    /**
     * For example, start(ctx, 7, t) makes initData call getBillDetail(7, t).
     */
    public static void start(Context context,int id,String type){
        Intent intent = new Intent(context, BillWithdrawalDetailActivity.class);
        intent.putExtra("DetailId",id);
        intent.putExtra("Type",type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_withdrawal_detail;
    }

    @Override
    public void initData() {
        // Defaults to 0 for a missing id and null for a missing type.
        detailId = getIntent().getIntExtra("DetailId",0);
        type = getIntent().getStringExtra("Type");
        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId,type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean billDetailBean) {
                        tvAmount.setText(MyUtil.getAmountByFen(billDetailBean.getMainAmount()));
                        tvLaunchTime.setText(billDetailBean.getCreateTime());
                        // The channel is chosen by an exact, case-sensitive match. A payType of
                        // "WX" shows the wechat string, while any other value, such as "wx" or
                        // "ALI", shows the alipay string.
                        tvChannel.setText(billDetailBean.getPayType().equals("WX")?
                                getString(R.string.wechat):getString(R.string.alipay_payment));
                        // The withdrawal amount repeats the main amount already shown in tvAmount.
                        tvWithdrawalAmount.setText(MyUtil.getAmountByFen(billDetailBean.getMainAmount()));
                        // The estimated, actual and tax figures each come from a separate bean
                        // field passed through MyUtil.getAmountByFen; none is computed from the
                        // others.
                        tvEstimatedAmount.setText(MyUtil.getAmountByFen(billDetailBean.getPreAmount()));
                        tvActualAmount.setText(MyUtil.getAmountByFen(billDetailBean.getAfterAmount()));
                        tvPlatformTax.setText(MyUtil.getAmountByFen(billDetailBean.getWithhold()));
                        tvOrderNo.setText(billDetailBean.getOrderNo());
                        // The payment date uses the bean's deal time, which is a different field
                        // from the creation time shown as the launch time.
                        tvPaymentDate.setText(billDetailBean.getDealTime());
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_copy)
    public void onClick() {
        // Copies the order number as it is currently displayed.
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
