/*
 * Inflates layout_my_system_message_fragment and offers the same changeData, setSwipeEnable and
 * removeData calls as AllFragment. Those three and requestData all have empty bodies, so nothing
 * is loaded or changed.
 */
package com.veldavio.lanlinghui.ui.my.notification;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;

public class SystemMessageFragment extends LazyLoadFragment {

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_system_message_fragment;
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
