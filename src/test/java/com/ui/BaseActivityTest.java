/*
 * Robolectric tests of behaviour shared by the app's screens, run through
 * CompleteValidationActivity. They check that it opens with no action bar, becomes AppManager's
 * current activity and closes with RESULT_OK on its button. They also check that error code 100106
 * ends the saved login and opens the verification-code login, while any other error is shown as a
 * toast with its message.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.LoginBean;
import com.ui.state.StateButton;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.login.CompleteValidationActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private CompleteValidationActivity open() {
        return Robolectric.buildActivity(CompleteValidationActivity.class).setup().get();
    }

    @Test
    public void screenOpensWithItsLayoutAndThemeAndReturnsOk() {
        CompleteValidationActivity activity = open();
        // The theme in use gives the screen no support action bar.
        assertNull(activity.getSupportActionBar());
        assertSame(activity, AppManager.currentActivity());
        StateButton button = activity.findViewById(R.id.stateButton);
        // The click finishes the screen with RESULT_OK.
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void expiredLoginLogsOutAndOpensLoginOtherErrorsToast() {
        LoginBean login = new LoginBean();
        login.setAccessToken("token");
        // A saved token makes the user count as logged in, so the expiry path has a login to
        // clear.
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(login);
        CompleteValidationActivity activity = open();

        // Code 100106 means the token expired: the saved login is cleared and the login screen is
        // started.
        activity.onError(new BaseThrowable("100106", "expired"));
        assertFalse(CurrentInfoSetting.INSTANCE.isLogin());
        assertEquals(VerificationCodeLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Any other code shows only the message text as a toast.
        activity.onError(new BaseThrowable("200001", "Bad phone number"));
        assertEquals("Bad phone number", ShadowToast.getTextOfLatestToast());
    }
}
