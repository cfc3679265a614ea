/*
 * Generic JSON response envelope: a boxed success flag that may be null, an error code and
 * message, and a payload of type T.
 */
package com.veldavio.lanlinghui.net;

public class BaseResp<T> {
    public Boolean resultStatus;
    public String errorCode;
    public String errorMessage;
    public T resultData;

    public BaseResp(Boolean resultStatus, String errorCode, String errorMessage, T resultData) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.resultData = resultData;
    }
}
