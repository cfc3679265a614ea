package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.Protocol;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.my.ProtocolDetailBean;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * 协议: one agreement or policy from the server, by its type or, from the list, by its id.
 */
public class ProtocolActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "protocol_type";
    private static final String EXTRA_ID = "protocol_id";
    private TitleToolBar toolbar;
    private TextView tvContent;

    public static void start(Activity activity, ProtocolEnum protocol) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra(EXTRA_TYPE, protocol.getIntroduce());
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int protocolId) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra(EXTRA_ID, protocolId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_protocol;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        toolbar = findViewById(R.id.toolbar);
        tvContent = findViewById(R.id.tvContent);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        if (type != null) {
            RetrofitManager.getRetrofitManager().getCommonService().protocol(type)
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Protocol>() {
                        @Override
                        public void onNext(Protocol protocol) {
                            show(protocol.getProtocolTitle(), protocol.getProtocolContent());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProtocolActivity.this.onError(t);
                        }
                    });
        } else {
            RetrofitManager.getRetrofitManager().getMyService().getProtocolDetails(getIntent().getIntExtra(EXTRA_ID, 0))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<ProtocolDetailBean>() {
                        @Override
                        public void onNext(ProtocolDetailBean protocol) {
                            show(protocol.getProtocolTitle(), protocol.getProtocolContent());
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProtocolActivity.this.onError(t);
                        }
                    });
        }
    }

    private void show(String title, String content) {
        toolbar.setTitle(title);
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
    }
}
