/*
 * Drives login, onboarding and account screens under Robolectric against a BackendServer seeded
 * before each test. Some tests log in through the UI: enterPhone walks from the main activity to
 * the code screen and the code typed there is read from BackendServer; others log in with
 * AppTestSupport.login and reach the Me tab through me(). Screens are followed with next, or with
 * started, which drains the activity's started intents until one of the wanted class appears.
 * Picker results are handed back by pick as files holding text. idle and waitFor run the main
 * looper without moving its clock forward, and texts, find and click read and tap views by their
 * exact text.
 */
package com.veldavio.lanlinghui.ui.login;

import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.Homepage;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.ui.login.youth.YouthModeActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolListActivity;
import com.veldavio.lanlinghui.ui.my.setting.enterprise.EnterpriseCertificationInfoActivity;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Log in, onboarding, agreements, youth mode, real-name and enterprise certification. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The seeded existing account, shown as "Welder Wang" once logged in.
     */
    private static final String WANG = "13800000002";

    @Before
    public void setUp() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    @Test
    public void newUserLogsInWithPhoneAndSmsCode() throws Exception {
        EnterVerificationCodeActivity code = enterPhone("13912345678");
        // The code screen's tips show the phone's last four digits.
        assertTrue(((TextView) code.findViewById(R.id.tvValidateCodeTips)).getText().toString().contains("5678"));
        ((EditText) code.findViewById(R.id.verify_code_view).findViewById(R.id.vcv_edit)).setText(BackendServer.code("13912345678"));
        code.findViewById(R.id.stateButton).performClick();
        // A new number lands on SelectionGuidanceActivity; its nickname "User5678" is built from
        // the last four digits, and the IM user logged in matches the saved imId.
        started(code, SelectionGuidanceActivity.class);
        assertTrue(CurrentInfoSetting.INSTANCE.isLogin());
        assertEquals("User5678", CurrentInfoSetting.INSTANCE.getCurrentInfo().getNickname());
        assertEquals(CurrentInfoSetting.INSTANCE.getCurrentInfo().getImId(), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void loginRefusesBadPhoneAndWrongCodeAndSendsKnownUserToMain() throws Exception {
        VerificationCodeLoginActivity login = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("1380000");
        login.findViewById(R.id.stateButton).performClick();
        idle();
        assertEquals(login.getString(R.string.please_input_mobile_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        EnterVerificationCodeActivity code = enterPhone(WANG);
        ((EditText) code.findViewById(R.id.vcv_edit)).setText("000000".equals(BackendServer.code(WANG)) ? "111111" : "000000");
        code.findViewById(R.id.stateButton).performClick();
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the app logged out.
        assertFalse(CurrentInfoSetting.INSTANCE.isLogin());

        ((EditText) code.findViewById(R.id.vcv_edit)).setText(BackendServer.code(WANG));
        code.findViewById(R.id.stateButton).performClick();
        // A known user goes straight to MainActivity.
        started(code, MainActivity.class);
        assertEquals("Welder Wang", CurrentInfoSetting.INSTANCE.getCurrentInfo().getNickname());
    }

    @Test
    public void firstLoginChoosesCareerThenInterests() throws Exception {
        EnterVerificationCodeActivity code = enterPhone("13912340000");
        ((EditText) code.findViewById(R.id.vcv_edit)).setText(BackendServer.code("13912340000"));
        code.findViewById(R.id.stateButton).performClick();
        // started skips the picker and other screens the code screen may have launched before the
        // guide.
        SelectionGuidanceActivity guide = Robolectric.buildActivity(SelectionGuidanceActivity.class, started(code, SelectionGuidanceActivity.class)).setup().get();
        guide.findViewById(R.id.stateButton).performClick();
        ChoosingCareerActivity career = Robolectric.buildActivity(ChoosingCareerActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(career.findViewById(R.id.recyclerView)).contains("Electrician"));
        // Rows are clicked by their exact text once the career list has loaded.
        click(career.findViewById(R.id.recyclerView), "Electrician");
        career.findViewById(R.id.stateButton).performClick();
        ChoosingCareer2Activity interests = Robolectric.buildActivity(ChoosingCareer2Activity.class, started(career, ChoosingCareer2Activity.class)).setup().get();
        waitFor(() -> texts(interests.findViewById(R.id.recyclerView)).contains("Cook"));
        click(interests.findViewById(R.id.recyclerView), "Cook");
        interests.findViewById(R.id.stateButton).performClick();
        started(interests, MainActivity.class);
        Homepage home = RetrofitManager.getRetrofitManager().getLoginService().homepage().blockingFirst().resultData;
        // Tag id 22 is the major the backend must store after these choices.
        assertEquals(22, home.getMajorTagId());
    }

    @Test
    public void agreementsListOpensTheAgreementText() throws Exception {
        login(WANG);
        Activity main = me();
        Activity set = next(main, main.findViewById(R.id.ivSet));
        ProtocolListActivity list = next(set, set.findViewById(R.id.agreement));
        View rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rows).contains("Privacy Policy"));
        click(rows, "Privacy Policy");
        ProtocolActivity text = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The protocol screen loads the agreement text asynchronously, hence the wait.
        waitFor(() -> texts(text.findViewById(R.id.tvContent)).contains("This is the privacy policy of the app."));
    }

    @Test
    public void youthModeTurnsOnWithPasswordAndOffOnlyWithTheSamePassword() throws Exception {
        login(WANG);
        Activity main = me();
        YouthModeActivity on = next(main, main.findViewById(R.id.youthLayout));
        ((EditText) on.findViewById(R.id.etPassword)).setText("1234");
        on.findViewById(R.id.stateButton).performClick();
        waitFor(on::isFinishing);
        assertTrue(CurrentInfoSetting.INSTANCE.isYouthMode());
        // Youth mode must be on both in the saved info and in the start service's answer.
        assertTrue(RetrofitManager.getRetrofitManager().getLoginService().start().blockingFirst().resultData.getYouthMode().isYouthModeStatus());

        // A fresh screen opened while the mode is on shows the on state and asks for the password
        // to turn it off.
        YouthModeActivity off = Robolectric.buildActivity(YouthModeActivity.class).setup().get();
        assertEquals(off.getString(R.string.youth_mode_is_on), ((TextView) off.findViewById(R.id.tvState)).getText().toString());
        ((EditText) off.findViewById(R.id.etPassword)).setText("4321");
        off.findViewById(R.id.stateButton).performClick();
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password is refused and the mode stays on.
        assertTrue(CurrentInfoSetting.INSTANCE.isYouthMode());
        ((EditText) off.findViewById(R.id.etPassword)).setText("1234");
        off.findViewById(R.id.stateButton).performClick();
        waitFor(off::isFinishing);
        assertFalse(CurrentInfoSetting.INSTANCE.isYouthMode());
    }

    @Test
    public void realNameVerificationReadsBothSidesAndCertifies() throws Exception {
        login(WANG);
        Activity main = me();
        Activity info = next(main, main.findViewById(R.id.headLayout));
        RealAuthenticationActivity real = next(info, info.findViewById(R.id.readLayout));
        assertTrue(texts(real.findViewById(R.id.toolbar)).contains(real.getString(R.string.real_name_certification)));
        // The picked file for the front side holds name, idcard and sex lines; the wait ends once
        // mUserInfo.idcard is filled from it.
        pick(real, real.findViewById(R.id.positiveLayout), "name: Wang Hai\nidcard: 11010519491231002X\nsex: M\n");
        waitFor(() -> real.mUserInfo.idcard != null);
        pick(real, real.findViewById(R.id.reverseLayout), "authority: Beijing Public Security Bureau\ntimelimit: 2020.01.01-2040.01.01\n");
        // After the back side the submit button becomes enabled.
        waitFor(() -> real.findViewById(R.id.stateButton).isEnabled());
        real.findViewById(R.id.stateButton).performClick();
        Intent identityIntent = started(real, IdentityAuthenticationActivity.class);
        IdentityAuthenticationActivity identity = Robolectric.buildActivity(IdentityAuthenticationActivity.class, identityIntent).setup().get();
        assertEquals("Wang Hai", ((TextView) identity.findViewById(R.id.tvName)).getText().toString());
        identity.findViewById(R.id.stateButton).performClick();
        waitFor(identity::isFinishing);
        // IdentityAuthenticationActivity was built by hand, so its result code is handed back to
        // the real-name screen explicitly through the intent it was started with.
        shadowOf(real).receiveResult(identityIntent, shadowOf(identity).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(real).getResultCode());
        assertTrue(real.isFinishing());
        // The common service must report the certificate as granted.
        assertTrue(RetrofitManager.getRetrofitManager().getCommonService().certification().blockingFirst().resultData.getCertificateStatus());
    }

    @Test
    public void enterpriseCertificationUploadsPicturesAndWaitsForCheck() throws Exception {
        login(WANG);
        Activity main = me();
        Activity set = next(main, main.findViewById(R.id.ivSet));
        Activity account = next(set, set.findViewById(R.id.account));
        EnterpriseCertificationInfoActivity e = next(account, account.findViewById(R.id.tvEnterprise));
        assertTrue(texts(e.findViewById(R.id.titleToolBar)).contains(e.getString(R.string.enterprise_certification)));
        // Fields and values are paired by index, so both arrays must keep the same order and
        // length.
        int[] fields = {R.id.etCorporateNickname, R.id.etNameOperator, R.id.etPhoneNumber, R.id.etContactEmail, R.id.etFullEnterprise, R.id.etOrganizationType, R.id.etCreditCode};
        String[] values = {"Wang Welding", "Wang Hai", WANG, "wang@example.com", "Wang Welding Co., Ltd.", "Company", "91110000000000000X"};
        for (int i = 0; i < fields.length; i++) ((EditText) e.findViewById(fields[i])).setText(values[i]);
        e.findViewById(R.id.tvCheckRepetition).performClick();
        // The nickname check must answer with the no-duplicate toast before the pictures are
        // added.
        waitFor(() -> e.getString(R.string.no_duplicate_nicknames).equals(ShadowToast.getTextOfLatestToast()));
        pickImage(e, R.id.recyclerViewLicense);
        pickImage(e, R.id.recyclerViewLetter);
        e.findViewById(R.id.tvSendVerification).performClick();
        // Waits until BackendServer has recorded a code for the phone, then types it.
        waitFor(() -> BackendServer.code(WANG) != null);
        ((EditText) e.findViewById(R.id.etVerificationCode)).setText(BackendServer.code(WANG));
        ((SmoothCheckBox) e.findViewById(R.id.smoothCheckBox)).setChecked(true);
        // idle lets the check box's change reach the screen before the submit click.
        idle();
        e.findViewById(R.id.stateButton).performClick();
        // On a timeout the error carries the latest toast and whether the submit button was
        // enabled.
        try { waitFor(e::isFinishing); } catch (AssertionError x) { throw new AssertionError("" + ShadowToast.getTextOfLatestToast() + e.findViewById(R.id.stateButton).isEnabled()); }
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The homepage must show the enterprise certification waiting for check.
        assertEquals("WAIT_CHECK", RetrofitManager.getRetrofitManager().getLoginService().homepage().blockingFirst()
                .resultData.getEnterpriseCertificationStatus());
    }

    // ---------------------------------------------------------------- helpers

    /** The start with a kept login, on the Me tab. */
    private static Activity me() throws Exception {
        Activity main = start();
        // Clicking main_my with a kept login shows the Me tab in the same activity.
        main.findViewById(R.id.main_my).performClick();
        idle();
        return main;
    }

    /** Start → Me (logged out) → the login screen → phone → the code screen. */
    private static EnterVerificationCodeActivity enterPhone(String phone) throws Exception {
        Activity main = start();
        // Logged out, main_my starts the login screen instead.
        VerificationCodeLoginActivity login = next(main, main.findViewById(R.id.main_my));
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.stateButton).performClick();
        // The code screen is built from the intent the login screen started.
        return Robolectric.buildActivity(EnterVerificationCodeActivity.class, started(login, EnterVerificationCodeActivity.class)).setup().get();
    }

    /** The gallery (a device) hands back a picked picture: here a file holding the given text. */
    private static void pick(Activity activity, View view, String content) throws Exception {
        // Moves the looper clock one second so earlier posted work runs before the new pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // PictureSelector opens no gallery within 800 ms of wall time after its last one (in any test): a
        // user's taps are further apart, and a result handed back then would reach the screen last opened
        Thread.sleep(800);
        view.performClick();
        idle();
        // Peeks rather than takes the for-result request, so receiveResult can answer that same
        // intent.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".jpg");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Both path and cut path point at the file, so the result holds whichever path the screen
        // reads.
        media.setCutPath(file.getPath());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    private static void pickImage(Activity activity, int list) throws Exception {
        RecyclerView rv = activity.findViewById(list);
        int before = rv.getAdapter().getItemCount();
        // Clicks the image of the last row and waits for one more item; the list needs at least
        // one row, since before being 0 makes getChildAt(-1) return null.
        pick(activity, rv.getChildAt(before - 1).findViewById(R.id.image), "picture");
        waitFor(() -> rv.getAdapter().getItemCount() > before);
    }

    /** The next screen of the given type that the activity started (the gallery's are passed over). */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-slot array lets the lambda store the match; non-matching intents taken on the way
        // are dropped for good.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text; unlike LiveJobsTest.click it does not idle afterwards.
        if (v == null) throw new AssertionError("no " + text);
        v.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares with the TextView's CharSequence as is; the first match in
        // depth-first order wins, else null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder b = new StringBuilder();
        // Same walk as LiveJobsTest.texts: each TextView's text plus a newline, in depth-first
        // order.
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    private static void idle() {
        // Runs only main-looper tasks already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idle and a 10 ms sleep, about 5 s of wall time; delayed posts never
        // come due here, only work posted by other threads does.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
