/*
 * Shows the current user's nickname, avatar and a QR code built from the account id. onCreate
 * reads the current user once, loads the avatar with Glide, and renders the code through qrBitmap.
 * qrBitmap turns ZXing's bit matrix into an opaque black-and-white ARGB bitmap.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lxj.xpopup.core.CenterPopupView;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;

/**
 * The current user's card: avatar, nickname and a QR code of the user's share link.
 */
public class QrDialog extends CenterPopupView {
    /**
     * String.format fills the single placeholder with the account id.
     */
    public static final String CARD_URL = "https://share.app.example/personal?accountId=%s&osType=ANDROID";

    public QrDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_qr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        // With no current user, every view keeps its layout default.
        if (info == null) return;
        ((TextView) findViewById(R.id.qr_name)).setText(info.getNickname());
        Glide.with(this).load(info.getAvatar()).into((ImageView) findViewById(R.id.qr_avatar));
        ((ImageView) findViewById(R.id.qr_code)).setImageBitmap(qrBitmap(String.format(CARD_URL, info.getAccountId()), 400));
    }

    static Bitmap qrBitmap(String text, int size) {
        try {
            // The matrix is requested at size by size pixels, so a size of 400 yields a 400 by 400
            // image.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // One int per pixel; a size of 400 needs 160000 entries.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so pixel (x, y) lands at index y * size + x;
                    // for example, (3, 2) at size 400 is index 803.
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Returns null instead of a bitmap when encoding fails.
            return null;
        }
    }
}
