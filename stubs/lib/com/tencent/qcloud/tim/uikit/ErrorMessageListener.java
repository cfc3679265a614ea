// Stand-in for Tencent TUIKit (customised): told when a chat message cannot be sent.
package com.tencent.qcloud.tim.uikit;

public interface ErrorMessageListener {
    void onError(int code, String msg);
}
