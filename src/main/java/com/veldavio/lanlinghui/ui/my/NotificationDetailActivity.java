/*
 * Shows one system notification in full. start copies the notification's description, creation
 * time and content into the launching Intent, and initData reads them back into three TextViews.
 */
package com.veldavio.lanlinghui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.SystemNotificationBean;

/**
 * 通知详情: one system notification in full, with its kind and time.
 */
public class NotificationDetailActivity extends BaseActivity {

    public static void start(Context context, SystemNotificationBean item) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        // The keys type, time and content must match the ones initData reads; the description is
        // stored under type.
        intent.putExtra("type", item.getNotifyDescription());
        intent.putExtra("time", item.getCreateTime());
        intent.putExtra("content", item.getNotifyContent());
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Reads the extras straight into the views, so the screen shows the notification only when it
     * was launched through start.
     */
    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tvType)).setText(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tvTime)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("content"));
    }
}
