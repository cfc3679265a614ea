/*
 * Loads the list of agreements, shows each by name, and opens ProtocolActivity by the tapped row's
 * id. The adapter is created and attached before the request, so the reply only has to fill it.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.ProtocolBean;

import java.util.List;

/**
 * 协议列表: the agreements and policies; a row opens its text.
 */
public class ProtocolListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProtocolListActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_protocol_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Each row binds only the name; the id is read from the item at tap time.
        BaseQuickAdapter<ProtocolBean, BaseViewHolder> adapter = new BaseQuickAdapter<ProtocolBean, BaseViewHolder>(R.layout.item_protocol) {
            @Override
            protected void convert(BaseViewHolder holder, ProtocolBean item) {
                holder.setText(R.id.tvName, item.getProtocolName());
            }
        };
        // Uses ProtocolActivity's id path, so the text is fetched by id rather than by type.
        adapter.setOnItemClickListener((a, view, position) ->
                ProtocolActivity.start(this, adapter.getItem(position).getProtocolId()));
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        RetrofitManager.getRetrofitManager().getMyService().getProtocols()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<ProtocolBean>>() {
                    @Override
                    public void onNext(List<ProtocolBean> list) {
                        // setList replaces the adapter's content with the reply.
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ProtocolListActivity.this.onError(t);
                    }
                });
    }
}
