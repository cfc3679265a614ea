package com.veldavio.lanlinghui.base.rxjava;

import com.elvishew.xlog.XLog;
import com.veldavio.lanlinghui.widget.EmptyView;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * The subscriber the screens use after RxSchedulers.handleResult: it requests every item, and its
 * onError (called first by the screens' own onError) logs the error and, on a refresh, turns the
 * list's empty view to its network-error state. A refused answer arrives as a BaseThrowable.
 */
public abstract class LlhFlowableSubscriber<T> implements FlowableSubscriber<T> {

    private EmptyView emptyView;
    private boolean isRefresh;

    public LlhFlowableSubscriber() {
    }

    public LlhFlowableSubscriber(EmptyView emptyView, boolean isRefresh) {
        this.emptyView = emptyView;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        XLog.e("request failed: " + t);
        if (emptyView != null && isRefresh) {
            emptyView.errorNetWork();
        }
    }

    @Override
    public void onComplete() {
    }
}
