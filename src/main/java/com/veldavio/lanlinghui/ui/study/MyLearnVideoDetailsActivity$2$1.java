/*
 * Handles the result of deleting the shown learn video, reaching the activity through the
 * listener's host field. On success it posts an EventBean carrying 114 and the video's id to the
 * default EventBus, then finishes the host. On error it runs the subscriber's handling and then
 * the host's onError.
 */
package com.veldavio.lanlinghui.ui.study;

import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.event.EventBean;

import org.greenrobot.eventbus.EventBus;

class MyLearnVideoDetailsActivity$2$1 extends LlhFlowableSubscriber<Object> {
    final MyLearnVideoDetailsActivity$2 listener;

    MyLearnVideoDetailsActivity$2$1(MyLearnVideoDetailsActivity$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        EventBus.getDefault()
                .post(new EventBean(114, listener.host.mLearnVideo.getLearnVideoId()));
        listener.host.finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        listener.host.onError(e);
    }
}
