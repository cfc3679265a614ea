package com.veldavio.lanlinghui.ui.main;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.my.CaptureActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.dialog.QrDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Jobs 5 (app update at start), 59 (scan a user's QR card) and 60 (report the device's region). */
@RunWith(RobolectricTestRunner.class)
public class UpdateScanRegionJobsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    @Test
    public void startOffersServersNewVersionAndReportsFailedDownload() throws Exception {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("Faster feed and bug fixes"));
        click(update.findViewById(R.id.tv_update_confirm));
        waitFor(() -> main.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !update.isShowing());
    }

    @Test
    public void scannedCardOpensThatUsersPage() {
        CaptureActivity a = start(CaptureActivity.class);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.ACTION_SCAN, scan.getAction());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.SCAN_RESULT, String.format(QrDialog.CARD_URL, 3)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(PersonalCenterActivity.PERSONAL_CENTER_ACCOUNT_ID, 0));
        assertTrue(a.isFinishing());
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }
}
