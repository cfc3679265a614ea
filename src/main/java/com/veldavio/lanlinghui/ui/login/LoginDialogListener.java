package com.veldavio.lanlinghui.ui.login;

/**
 * Called once the steps after a login (profile, IM login, first-login screens) are done.
 */
public interface LoginDialogListener {
    void onFinish();
}
