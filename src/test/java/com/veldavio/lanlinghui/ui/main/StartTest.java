/*
 * Drives the app's launcher screen under Robolectric on a fixed 360x640dp xhdpi screen with native
 * graphics, so views lay out and draw real pixels. Each test starts the launcher with start() and
 * polls with waitFor until content that loads asynchronously appears. The tests cover the first
 * screen and its screenshot, switching tabs before and after login, the update dialog and its
 * download, and a start with youth mode switched on.
 */
package com.veldavio.lanlinghui.ui.main;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.login.request.YouthPasswordRequest;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start: the launcher as the device opens it, over the backend stand-in with the seed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** Also the README's start command: prints the first screen's texts and writes target/start.png. */
    @Test
    public void launcherShowsTheHomeFeed() throws Exception {
        Activity start = start();
        View root = start.getWindow().getDecorView();
        // The feed arrives asynchronously, so the test polls for one known item before printing or
        // drawing; a screenshot taken earlier would capture the screen before the feed arrives.
        waitFor(() -> texts(root).contains("Sharpening a chef knife the right way"));
        System.out.println("--- first screen:\n" + texts(root));
        // The bitmap takes the decor view's laid-out size, which the fixed screen qualifier keeps
        // constant between runs.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Messages and Me wait behind the login; once logged in, each tab shows its page. */
    @Test
    public void tabsOpenBehindTheLoginGate() throws Exception {
        Activity start = start();
        ViewPager pager = start.findViewById(R.id.viewPager);
        // Before any login, tapping the Me tab starts the login activity instead of switching
        // pages, so the pager stays on page 0.
        click(start.findViewById(R.id.main_my));
        assertEquals(VerificationCodeLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        // Once logged in, the tabs map to pager pages: main_shop to 1, main_message to 2 and
        // main_my to 3.
        login("13800000001");
        click(start.findViewById(R.id.main_shop));
        assertEquals(1, pager.getCurrentItem());
        click(start.findViewById(R.id.main_my));
        // The Me page fills in the profile after a load, so the test waits for both the page index
        // and the profile text.
        waitFor(() -> pager.getCurrentItem() == 3 && texts(pager).contains("Lan Ling"));
        click(start.findViewById(R.id.main_message));
        assertEquals(2, pager.getCurrentItem());
    }

    /** The start asks the server for a newer version, offers it, and its download completes into the app's storage. */
    @Test
    public void startOffersTheNewerVersionForDownload() throws Exception {
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faster feed and bug fixes"));
        Dialog update = ShadowDialog.getLatestDialog();
        click(update.findViewById(R.id.tv_update_confirm));
        Application app = RuntimeEnvironment.getApplication();
        // The file name must match the one the download writes to; the directory is the external
        // cache when it exists, otherwise the internal cache.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "蓝领荟2.apk");
        // File.length() is 0 for a file that does not exist, so the assertion fails both when the
        // download never wrote the file and when it wrote nothing.
        waitFor(() -> !update.isShowing());
        assertTrue(apk.length() > 0);
        // getTextOfLatestToast returns null when no toast was shown, and that also passes the
        // check.
        assertNotEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The start keeps the server's youth mode: only Home and Study show, and Study lists the learning videos. */
    @Test
    public void youthModeStartShowsOnlyHomeAndLearningVideos() throws Exception {
        login("13800000002");
        // Youth mode is switched on through the server for the logged-in account, and
        // blockingFirst waits for the call before the launcher starts and reads it.
        RetrofitManager.getRetrofitManager().getLoginService().youthOpen(new YouthPasswordRequest("1234")).blockingFirst();
        Activity first = start();
        // With youth mode on, the launcher starts another activity instead of showing its own
        // tabs; the test waits for that intent and builds it with next().
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Activity youth = next(first);
        assertEquals(View.GONE, youth.findViewById(R.id.main_my).getVisibility());
        assertEquals(View.GONE, youth.findViewById(R.id.main_message).getVisibility());
        click(youth.findViewById(R.id.main_shop));
        ViewPager pager = youth.findViewById(R.id.viewPager);
        // main_shop selects page 1, and its list loads asynchronously.
        waitFor(() -> pager.getCurrentItem() == 1 && texts(pager).contains("Reading an electrical drawing"));
    }
}
