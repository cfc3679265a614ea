/*
 * Robolectric tests of CurrentInfoSetting, the stored account. A login and its homepage are saved
 * into it and read back from SharedPreferences as Gson JSON, then clearAccount empties it. The
 * coin count, credit thresholds and freeze state are derived from the saved homepage.
 */
package com.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrentInfoSettingTest {

    private final CurrentInfoSetting setting = CurrentInfoSetting.INSTANCE;

    /**
     * Saves the login token first and the homepage second, as the app does after signing in.
     */
    private void login(Homepage homepage) {
        LoginBean login = new LoginBean();
        login.setAccountId(7);
        login.setAccessToken("token-7");
        setting.saveCurrentInfoFromLogin(login);
        setting.saveCurrentInfoFromBean(homepage, null);
    }

    @Test
    public void loginIsStoredForARestartUntilClearAccount() {
        Homepage homepage = new Homepage();
        homepage.setAccountId(7);
        homepage.setNickname("Lan Ling");
        login(homepage);

        // Reads the raw JSON from the "current_info" preferences file, so the check covers what a
        // restart would load, not only memory.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("current_info", Context.MODE_PRIVATE).getString("current_info", null);
        CurrentInfo restored = new Gson().fromJson(stored, CurrentInfo.class);
        assertEquals("token-7", restored.getAccessToken());
        assertEquals("Lan Ling", restored.getNickname());
        assertTrue(setting.isLogin());
        assertEquals(7, setting.currentId());

        // After clearing, the id falls back to 0 and no info is held.
        setting.clearAccount();
        assertFalse(setting.isLogin());
        assertNull(setting.getCurrentInfo());
        assertEquals(0, setting.currentId());
    }

    @Test
    public void coinsCreditAndFreezeRules() {
        Homepage homepage = new Homepage();
        homepage.setCoinNum(10);
        homepage.setCreditScore(80);
        homepage.setLimitCreateGroupCreditScore(80);
        homepage.setLimitComposerApplyCreditScore(90);
        homepage.setFreezeStatus("FREEZE_ONCE");
        login(homepage);

        // With false, 3 coins are taken off: 10 − 3 = 7.
        setting.calculationCoinNum(3, false);
        assertEquals(7, setting.getCoinNum());
        // Credit 80 meets the create-group limit of 80, since equal passes, but not the senior
        // limit of 90. "FREEZE_ONCE" counts as frozen.
        assertTrue(setting.getCreditScoreForCreateGroup());
        assertFalse(setting.getCreditScoreForSenior());
        assertTrue(setting.isFrozen());
    }
}
