/*
 * Supplies FlowableTransformers for use with compose. They move subscription work to the IO
 * scheduler and delivery to the Android main thread. Some also bind the stream to a lifecycle, and
 * handleResult unwraps BaseResp envelopes into their payload or a BaseThrowable error.
 */
package com.veldavio.lanlinghui.base.net;

import com.veldavio.lanlinghui.net.BaseResp;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.BaseThrowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> rxFSchedulerHelper() {    //compose简化线程
        return flowable -> flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bindToLifecycle ends the stream at the lifecycle event matching the current one, so results
     * do not arrive after the screen is gone.
     */
    public static <T> FlowableTransformer<T, T> executeFlow(LifecycleProvider<?> lifecycle) { //compose绑定生命周期
        return flowable -> {
            return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).compose(lifecycle.bindToLifecycle());
        };
    }

    /**
     * The same, for callers that name the item type: RxSchedulers.<T>executeFlow(provider).
     */
    public static <T> FlowableTransformer<T, T> executeFlow(Object lifecycle) {
        // The cast happens when this is called, so passing an object that is not a
        // LifecycleProvider throws ClassCastException there.
        return executeFlow((LifecycleProvider<?>) lifecycle);
    }

    /**
     * When resultStatus is true, a non-null resultData is emitted; a null payload cannot be
     * emitted in RxJava 2, so that case takes the Flowable.create branch and completes. When
     * resultStatus is false, the stream fails with a BaseThrowable carrying errorCode and
     * errorMessage, which LazyLoadFragment.onError inspects.
     */
    public static <D, T extends BaseResp<D>> FlowableTransformer<T, D> handleResult(LifecycleProvider<?> lifecycle) { //compose判断结果
        return flowable -> flowable.flatMap(new Function<T, Flowable<D>>() {
            @Override
            public Flowable<D> apply(T result) throws Exception {
                if (result.resultStatus) {
                    if (result.resultData != null) {
                        return Flowable.just(result.resultData);
                    }
                    return Flowable.create(new FlowableOnSubscribe<D>() {
                        @Override
                        public void subscribe(FlowableEmitter<D> emitter) throws Exception {
                            emitter.onNext((D) new Object());
                            emitter.onComplete();
                        }
                    }, BackpressureStrategy.BUFFER);
                }
                return Flowable.error(new BaseThrowable(result.errorCode, result.errorMessage));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(lifecycle.bindToLifecycle());
    }

    /**
     * The same, for callers that name the result type: RxSchedulers.<D>handleResult(provider).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <D> FlowableTransformer<BaseResp, D> handleResult(Object lifecycle) {
        // The raw casts let a caller compose onto a Flowable of raw BaseResp while naming only the
        // payload type D.
        return (FlowableTransformer) RxSchedulers.<D, BaseResp<D>>handleResult((LifecycleProvider<?>) lifecycle);
    }
}
