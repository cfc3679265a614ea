/*
 * Eight actions, in declared order, that an operation panel can offer.
 */
package com.veldavio.lanlinghui.entry;

/**
 * 分享面板的操作项
 */
public enum OperatorItem {
    WECHAT_FRIEND, WECHAT_CYCLE, QQ, QZONE, FRIEND, SAVE, REPORT, DELETE
}
