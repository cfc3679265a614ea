/*
 * Shows the detail of one bill. start packs a detail id and a type string into the launching
 * Intent. initData reads them back, asks the money service for that bill's detail and, in onNext,
 * copies the amount, content, creation time and order number into the bound text views. The copy
 * button passes the order number currently on screen to MyUtil.copy.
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

public class BillBlueCoinDetailActivity extends BaseActivity {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_use_for)
    TextView tvUseFor;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.rl_content)
    RoundLinearLayout rlContent;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_copy)
    RoundTextView tvCopy;

    private int detailId;
    private String type;
    /**
     * The extra keys "DetailId" and "Type" must match the ones initData reads. A mismatch is not
     * reported and would give id 0 and a null type.
     */
    public static void start(Context context, int detailId,String type) {
        Intent starter = new Intent(context, BillBlueCoinDetailActivity.class);
        starter.putExtra("DetailId",detailId);
        starter.putExtra("Type",type);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        // getIntExtra falls back to 0 when the extra is absent, so a launch that bypasses start
        // still sends a request, with id 0.
        detailId = getIntent().getIntExtra("DetailId", 0);
        type = getIntent().getStringExtra("Type");

        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId, type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean data) {

                        // The main amount is shown as returned. It does not go through
                        // MyUtil.getAmountByFen, unlike the other bill screens.
                        tvAmount.setText(data.getMainAmount());
                        tvUseFor.setText(data.getContent());
                        tvUseTime.setText(data.getCreateTime());
                        tvOrderNo.setText(data.getOrderNo());
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_blue_coin_detail;
    }


    @OnClick(R.id.tv_copy)
    public void onClick() {
        // Copies whatever tvOrderNo shows at tap time. Before onNext has run, that is the view's
        // starting text.
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
