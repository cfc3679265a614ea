/*
 * Lists the user's certificates and reloads them from the server in three cases: when the screen
 * opens, when the add form returns RESULT_OK under REQUEST_ADD, and when a DeleteCertificate event
 * arrives. The activity registers on EventBus in initData and unregisters in onDestroy. That way
 * it receives deletions made while it sits behind the details screen. The empty view doubles as a
 * retry control.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.MyCertificateAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Certificates;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.EventConstant;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.List;

/**
 * 我的证书: my professional certificates and their review state. The toolbar's "Add" opens the form
 * for a new one (the list reloads when it is sent); a row opens its details, where it is deleted.
 */
public class MyCertificateActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    /**
     * One adapter lives for the whole screen, and setList replaces its data on every reload.
     */
    private final MyCertificateAdapter mAdapter = new MyCertificateAdapter();
    private EmptyView emptyView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCertificateActivity.class));
    }

    /**
     * Starts the screen through the fragment. The activity argument only supplies the Context for
     * the Intent.
     */
    public static void start(Activity activity, Fragment fragment) {
        fragment.startActivity(new Intent(activity, MyCertificateActivity.class));
    }

    @Override
    public void initData() {
        // Registered before the first load, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        toolbar.rightOnclick(v -> AddCertificateActivity.start(this));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                CertificateDetailsActivity.start(this, mAdapter.getItem(position).getCertificateId()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        emptyView = new EmptyView(this);
        // Tapping the empty view retries the load. goPublish does nothing on this screen.
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }

            @Override
            public void goPublish(View view) {
            }
        });
        mAdapter.setEmptyView(emptyView);
        loadData();
    }

    private void loadData() {
        RetrofitManager.getRetrofitManager().getMyService().certificates()
                .compose(RxSchedulers.<List<Certificates>>handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Certificates>>(emptyView, true) {
                    @Override
                    public void onNext(List<Certificates> list) {
                        mAdapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        MyCertificateActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add reloads. A cancelled form leaves the list as it is.
        if (requestCode == AddCertificateActivity.REQUEST_ADD && resultCode == RESULT_OK) loadData();
    }

    /**
     * MAIN thread mode lets loadData touch the adapter whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Events with other codes on the same bus are ignored.
        if (event.getCode() == EventConstant.DeleteCertificate) loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_certificate;
    }
}
