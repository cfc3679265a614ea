/*
 * Hands scanning to an external app through the SCAN intent and acts on the text it returns.
 * onCreate starts the scanner once. onActivityResult sorts the text into a user card, a web link
 * or plain text and acts on it. It finishes in every case, so this activity sets no layout of its
 * own.
 */
package com.veldavio.lanlinghui.ui.my;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ui.ToastUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.dialog.QrDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫: the device's QR scanner reads a code; a user's card (QrDialog) opens that user's page, a
 * web link opens in the browser, other text is shown.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    private static final int REQUEST_SCAN = 1;
    /**
     * Built from the part of QrDialog.CARD_URL before its %s, quoted so its characters match
     * literally, then a group of digits. With lookingAt, text made of that prefix and "42" gives
     * user id 42, and anything after the digits is ignored.
     */
    private static final Pattern CARD = Pattern.compile(Pattern.quote(QrDialog.CARD_URL.substring(0, QrDialog.CARD_URL.indexOf("%s"))) + "(\\d+)");

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so the scanner is not launched a second time
        // while its result is still on the way.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(ACTION_SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                // No installed app answers the SCAN action, so the screen closes after the toast.
                ToastUtil.showToast(getString(R.string.no_scanner));
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled scan or missing data gives null, which skips straight to finish.
        String text = resultCode == RESULT_OK && data != null ? data.getStringExtra(SCAN_RESULT) : null;
        if (text != null) {
            Matcher card = CARD.matcher(text);
            // Checked before the link test, so text that matches the card pattern never opens the
            // browser.
            if (card.lookingAt()) {
                PersonalCenterActivity.start(this, Integer.parseInt(card.group(1)));
            } else if (text.startsWith("http://") || text.startsWith("https://")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } else {
                ToastUtil.showToast(text);
            }
        }
        finish();
    }
}
