// Stand-in for the QQ Open SDK: an error reported by QQ.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
