package com.veldavio.lanlinghui.ext;

/**
 * Alipay pay result fields (resultStatus is the status code, e.g. "9000").
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
