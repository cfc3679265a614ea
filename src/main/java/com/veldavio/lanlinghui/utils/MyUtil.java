package com.veldavio.lanlinghui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.ui.ToastUtil;
import com.veldavio.lanlinghui.R;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyUtil {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtil.showToast(context.getString(R.string.video_browser_comment_operator_copy_tips));
    }

    /** An amount in fen (cents) as yuan with two decimals: 1050 → "10.50". */
    public static String getAmountByFen(String fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /** The map as a JSON request body. */
    public static RequestBody getRequestBodyObject(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /** The colour with its alpha scaled by fraction (0–1). */
    public static int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * Math.max(0f, Math.min(1f, fraction)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
