/*
 * Inflates layout_my_event_notification_fragment and offers the same changeData, setSwipeEnable
 * and removeData calls as AllFragment. Those three and requestData all have empty bodies, so
 * nothing is loaded or changed.
 */
package com.veldavio.lanlinghui.ui.my.notification;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;

public class EventNotificationFragment extends LazyLoadFragment {

    public static EventNotificationFragment newInstance() {
        return new EventNotificationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_event_notification_fragment;
    }

    @Override
    protected void requestData() {

    }

    public void changeData(boolean changeShow) {

    }
    public void setSwipeEnable(boolean isEnable) {

    }
    public void removeData() {

    }

}
