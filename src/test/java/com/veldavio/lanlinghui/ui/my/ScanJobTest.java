/*
 * Checks that scanning a user's card from the Me tab opens that user's page. The scan screen is
 * started from the Me tab's scan icon, its request to the scanner is captured, and a card URL for
 * account 3 is fed back as the scan result. The test then reads the next started activity and the
 * account id it carries.
 */
package com.veldavio.lanlinghui.ui.my;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.dialog.QrDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan a user's QR card. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Test
    public void scannedCardOpensThatUsersPage() throws Exception {
        login("13800000001");
        // Granted before the start, so the scan screen can start scanning without asking for the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = start();
        click(main.findViewById(R.id.main_my));
        CaptureActivity a = next(main, main.findViewById(R.id.ivScan));
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.ACTION_SCAN, scan.getAction());
        // The result is the card URL formatted with account id 3, which the page intent must carry
        // on.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.SCAN_RESULT, String.format(QrDialog.CARD_URL, 3)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(PersonalCenterActivity.PERSONAL_CENTER_ACCOUNT_ID, 0));
        // The scan screen closes itself after handing off.
        assertTrue(a.isFinishing());
    }
}
