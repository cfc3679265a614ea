/*
 * Shows the details of one recharge bill entry. Callers open it through start, which packs the
 * entry id and a type string into the intent. initData reads them back, requests the bill detail
 * from the money service and, when a BillDetailBean arrives, writes its amount, channel, time and
 * order number into the bound views. The copy view passes the displayed order number to
 * MyUtil.copy.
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
充值详情
 */
public class BillRechargeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_amount)
    TextView tvAmount;  //充值金额
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_recharge_amount)
    TextView tvRechargeAmount;  //充值金额
    @BindView(R.id.tv_channel)
    TextView tvChannel; //充值渠道
    @BindView(R.id.tv_recharge_time)
    TextView tvRechargeTime;    //充值时间
    @BindView(R.id.rl_content)
    RoundLinearLayout rlContent;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo; //订单号
    @BindView(R.id.tv_copy)
    RoundTextView tvCopy;   //复制
    private int detailId;
    private String type;

    /**
     * For example, start(ctx, 42, "R") leads initData to request getBillDetail(42, "R"). The extra
     * keys must match the ones read there.
     */
    public static void start(Context context,int id,String type){
        Intent intent = new Intent(context,BillRechargeDetailActivity.class);
        intent.putExtra("DetailId",id);
        intent.putExtra("Type",type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_recharge_detail;
    }

    @Override
    public void initData() {
        // A missing DetailId extra yields 0 and a missing Type yields null, and both are still
        // sent to the service.
        detailId = getIntent().getIntExtra("DetailId",0);
        type = getIntent().getStringExtra("Type");
        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId,type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean billDetailBean) {
                        tvAmount.setText(billDetailBean.getMainAmount());
                        // The second amount goes through MyUtil.getAmountByFen, while the main
                        // amount above is shown as returned.
                        tvRechargeAmount.setText(MyUtil.getAmountByFen(billDetailBean.getSecondAmount()));
                        tvChannel.setText(billDetailBean.getContent());
                        tvRechargeTime.setText(billDetailBean.getCreateTime());
                        tvOrderNo.setText(billDetailBean.getOrderNo());
                    }
                });
    }

    /**
     * There is no presenter; the screen calls the service directly from initData.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_copy)
    public void onClick() {
        // Copies whatever the order-number view currently shows, so before the response arrives it
        // copies the layout's initial text.
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
