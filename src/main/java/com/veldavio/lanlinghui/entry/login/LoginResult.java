/*
 * Reports a login outcome: the no-arg constructor marks success, and the two-argument one marks
 * failure with an error code and message.
 */
package com.veldavio.lanlinghui.entry.login;

public class LoginResult {
    private boolean isSuccess;
    private String errorCode;
    private String errorMsg;
    private boolean youthMode;//是否开启青少年模式

    public LoginResult() {
        isSuccess = true;
    }

    public LoginResult(String errorCode, String errorMsg) {
        isSuccess = false;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isYouthMode() {
        return youthMode;
    }

    /**
     * Youth mode is the only field changeable after construction, and it defaults to false.
     */
    public void setYouthMode(boolean youthMode) {
        this.youthMode = youthMode;
    }
}
