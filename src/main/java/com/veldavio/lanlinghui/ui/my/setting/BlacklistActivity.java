/*
 * Shows the user's blocked accounts in a list and lets each row be unblocked. initData builds the
 * adapter, wires each row's removeBlackout button to unblock, and loads the list in one request.
 * unblock sends the row's block id. On success it drops that row from the adapter and posts a
 * sticky BlacklistEvent. Both requests use the adapter field, so initData must have run before any
 * unblock.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Blacklist;
import com.veldavio.lanlinghui.event.BlacklistEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 黑名单: the accounts I blocked; unblocking one lets it chat and follow again.
 */
public class BlacklistActivity extends BaseActivity {
    /**
     * Held as a field because unblock's success callback removes the row from it.
     */
    private BaseQuickAdapter<Blacklist, BaseViewHolder> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_blacklist;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        adapter = new BaseQuickAdapter<Blacklist, BaseViewHolder>(R.layout.layout_my_blacklist_adapter) {
            @Override
            protected void convert(BaseViewHolder holder, Blacklist item) {
                holder.setText(R.id.tvName, item.getNickname());
            }
        };
        // Child clicks fire only for views registered here; without this line the row's unblock
        // button would do nothing.
        adapter.addChildClickViewIds(R.id.removeBlackout);
        adapter.setOnItemChildClickListener((a, view, position) -> unblock(adapter.getItem(position)));
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        // Fetches with the arguments 0 and 1000 in a single call; nothing here asks for more, so
        // only what this one reply holds is shown.
        RetrofitManager.getRetrofitManager().getMyService().blacklist(0, 1000)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Blacklist>>() {
                    @Override
                    public void onNext(List<Blacklist> list) {
                        // setList replaces whatever the adapter held with the reply.
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the subscriber's own error handling first, then the activity's.
                        super.onError(t);
                        BlacklistActivity.this.onError(t);
                    }
                });
    }

    private void unblock(Blacklist item) {
        RetrofitManager.getRetrofitManager().getMyService().blacklistUnblock(item.getBlockId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Removes by item rather than by position, so the right row goes even if
                        // the list shifted while the request was in flight.
                        adapter.remove(item);
                        // Sticky, so a screen that registers for BlacklistEvent after this post
                        // still receives it.
                        EventBus.getDefault().postSticky(new BlacklistEvent());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BlacklistActivity.this.onError(t);
                    }
                });
    }
}
