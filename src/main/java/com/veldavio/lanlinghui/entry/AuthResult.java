/*
 * Parses an authorization result map. resultStatus is copied as it is, and the result string is
 * split on '&' into key=value pairs, of which three known keys are kept. A null map leaves every
 * field null, and an empty result sets only resultStatus.
 */
package com.veldavio.lanlinghui.entry;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay authorization result: resultStatus/result/memo from the SDK map, and result_code,
 * auth_code and alipay_open_id read from the "k=v&k=v" result string.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // The pair is split at the first '=', so a value may itself contain '='. A pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets, one pair of surrounding quotes is stripped, so "abc" becomes
            // abc. A lone quote character stays, because its length is 1.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
