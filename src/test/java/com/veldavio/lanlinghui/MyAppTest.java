/*
 * Checks that the application Robolectric builds from the manifest is the instance both MyApp and
 * BaseApplication hand out. Its database opens with an empty ignore-id table, Settings stores and
 * returns a device token, and logging accepts a call.
 */
package com.veldavio.lanlinghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvishew.xlog.XLog;
import com.ui.BaseApplication;
import com.ui.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startsFromManifestWithDatabaseSettingsAndLogging() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        assertSame(app, BaseApplication.getApplication());
        assertTrue(app.getAppDatabase().ignoreIdDao().getAll().isEmpty());
        Settings.INSTANCE.setDevice_token("device-1");
        assertEquals("device-1", Settings.INSTANCE.getDevice_token());
        // No assertion: the call passes only if it does not throw.
        XLog.d("logging is ready");
    }
}
