/*
 * Holds a payment order result: one signed string, and seven fields that toWxBody passes on
 * together.
 */
package com.veldavio.lanlinghui.entry;

import com.veldavio.lanlinghui.ext.Wxbody;

/**
 * 充值下单结果: signStr for Alipay, the other fields for WeChat Pay.
 */
public class MoneyPayResult {
    private String signStr;
    private String appId;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timestamp;

    public String getSignStr() {
        return signStr;
    }

    public Wxbody toWxBody() {
        // The arguments must follow Wxbody's parameter order. All seven are Strings, so the
        // compiler cannot catch a swap.
        return new Wxbody(appId, nonceStr, packageValue, partnerId, prepayId, sign, timestamp);
    }
}
