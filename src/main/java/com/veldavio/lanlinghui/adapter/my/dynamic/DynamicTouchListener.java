/*
 * Callback that DynamicManagerAdapter calls with the post whose image grid received a finger lift.
 */
package com.veldavio.lanlinghui.adapter.my.dynamic;

import com.veldavio.lanlinghui.entry.DynamicBean;

public interface DynamicTouchListener {
    /**
     * 触摸事件
     * @param dynamicBean 被触摸的动态
     */
    void onDynamicTouch(DynamicBean dynamicBean);
}
