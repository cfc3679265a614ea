/*
 * Callback that receives the failure when opening a conversation fails.
 */
package com.veldavio.lanlinghui.ext;

public interface ConversationStartListener {

    void onError(Throwable throwable);
}
