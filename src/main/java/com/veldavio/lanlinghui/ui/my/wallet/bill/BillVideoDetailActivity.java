/*
 * Shows the details of one video-related bill entry. start passes the entry id and type through
 * intent extras. initData reads them, fetches the bill detail from the money service, and fills
 * the amount, time, gift, share-ratio, payment-date and order-number views from the returned
 * BillDetailBean. Tapping the copy view passes the displayed order number to MyUtil.copy.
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
视频详情
 */
public class BillVideoDetailActivity extends BaseActivity {

    @BindView(R.id.tv_zf)
    TextView tvZf;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_get_gift)
    TextView tvGetGift;
    @BindView(R.id.tv_share_ratio)
    TextView tvShareRatio;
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
     * The extra keys DetailId and Type are the ones initData reads. Renaming only one side leaves
     * detailId at 0 or type at null.
     */
    public static void start(Context context,int id,String type){
        Intent intent = new Intent(context, BillVideoDetailActivity.class);
        intent.putExtra("DetailId",id);
        intent.putExtra("Type",type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bill_video_detail;
    }

    @Override
    public void initData() {
        detailId = getIntent().getIntExtra("DetailId",0);
        type = getIntent().getStringExtra("Type");
        RetrofitManager.getRetrofitManager().getMoneyService().getBillDetail(detailId,type)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<BillDetailBean>() {
                    @Override
                    public void onNext(BillDetailBean billDetailBean) {
                        // Only the main amount is passed through MyUtil.getAmountByFen here.
                        tvAmount.setText(MyUtil.getAmountByFen(billDetailBean.getMainAmount()));
                        tvTime.setText(billDetailBean.getCreateTime());
                        // The gift line is the raw second amount with the currency string
                        // appended; for example, a second amount of 5 shows as 5 followed by the
                        // text of R.string.currency.
                        tvGetGift.setText(billDetailBean.getSecondAmount() + getString(R.string.currency));
                        tvOrderNo.setText(billDetailBean.getOrderNo());
                        tvShareRatio.setText(billDetailBean.getIncomeRate());
                        // The payment-date view shows the bean's content field, not one of its
                        // time fields.
                        tvPaymentDate.setText(billDetailBean.getContent());
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
    /**
     * Bound to the copy view through the binding's debouncing listener, so rapid repeated taps are
     * filtered before this runs.
     */
    @OnClick(R.id.tv_copy)
    public void onClick() {
        MyUtil.copy(this,tvOrderNo.getText().toString());
    }
}
