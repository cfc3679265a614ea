/*
 * Reuses the nickname screen's save flow for the signature by overriding its hooks. It supplies
 * its own extra keys, title and request setter, and uses request code 31.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.request.InfoRequest;

/**
 * 修改简介: saves the signature on the server and hands it back (request 31, "change_signature_data").
 */
public class ChangeSignatureActivity extends ChangeNicknameActivity {

    public static void start(Activity activity, String signature) {
        Intent intent = new Intent(activity, ChangeSignatureActivity.class);
        intent.putExtra("signature", signature);
        activity.startActivityForResult(intent, 31);
    }

    @Override
    protected String key() {
        return "signature";
    }

    @Override
    protected int title() {
        return R.string.change_signature;
    }

    @Override
    protected void fill(InfoRequest request, String value) {
        request.setSignature(value);
    }

    @Override
    protected boolean accept(String value) {
        // Any value is accepted, even one that is empty after trimming, so the signature can be
        // cleared.
        return true;
    }

    @Override
    protected String resultKey() {
        return "change_signature_data";
    }
}
