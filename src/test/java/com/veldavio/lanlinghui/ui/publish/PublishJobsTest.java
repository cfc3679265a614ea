/*
 * Robolectric tests that publish a dynamic, a short video and a learning video through the app's
 * screens, then read the result back from the backend seeded from stubs/seed.json. Camera and
 * gallery screens are not run: the test takes the Intent that PictureSelector started, hands back
 * a LocalMedia result, and forward passes each finished screen's result to the one that started
 * it. Local files stand in for media; ShadowMediaMetadataRetriever is given each clip's duration
 * and a frame, and fetch compares what the backend serves against the bytes written. Own helpers
 * for login and waitFor replace the shared ones, and pickerReady must run before each picker open.
 */
package com.veldavio.lanlinghui.ui.publish;

import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.ui.study.MajorActivity;
import com.veldavio.lanlinghui.ui.study.MultipleShortTagActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.shortvideo.module.record.view.ChooseVideoActivity;
import com.veldavio.shortvideo.module.record.view.RecordVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Publishing a dynamic, a short video and a learning video, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend from the seed file before each test, so each test begins with the
        // same accounts and no published items.
        BackendServer.start("stubs/seed.json");
        // ButterKnife's click debounce is re-armed by a main-looper post, which a test that ends early drops.
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Runs any posts left on the main looper so they do not carry into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dynamicWithAPhotoFromTheRecorderIsPublished() throws Exception {
        login("13800000002");
        // The "+" menu's dynamic entry is expected to open DynamicPublishActivity.
        DynamicPublishActivity screen = plus(R.id.mha_dynamic);
        File photo = file("photo", ".png", png());
        RecordVideoActivity recorder = addPicture(screen);
        pickerReady();
        recorder.findViewById(R.id.tvRecord).performClick();
        // The photo goes back to the recorder as the picker's result, identified by the Intent the
        // recorder started.
        shadowOf(recorder).receiveResult(picker(recorder), Activity.RESULT_OK, media(photo.getPath(), 0));
        // The recorder finishes with the photo as its result, and that result is handed to the
        // publish screen's grid.
        forward(recorder, screen);
        ((EditText) screen.findViewById(R.id.et_video_des)).setText("New welding helmet");
        screen.findViewById(R.id.stateButton).performClick();
        waitFor(screen::isFinishing);

        // The newest dynamic is expected first in the first page of 20.
        DynamicBean posted = RetrofitManager.getRetrofitManager().getDynamicService().dynamics(0, 20).blockingFirst().resultData.get(0);
        assertEquals("New welding helmet", posted.getContent());
        // The bytes served at the posted URL must equal a fresh PNG encoding, so the upload
        // carried the file unchanged.
        assertArrayEquals(png(), fetch(posted.getDynamicUrl()));
    }

    @Test
    public void recordedVideoIsPublishedWithItsTagAndCover() throws Exception {
        login("13800000002");
        RecordVideoActivity recorder = plus(R.id.mha_video);
        File clip = video(15480);
        pickerReady();
        recorder.findViewById(R.id.tvRecord).performClick();
        // 15480 ms matches the duration registered for this file in the metadata shadow.
        shadowOf(recorder).receiveResult(picker(recorder), Activity.RESULT_OK, media(clip.getPath(), 15480));
        // Once the clip arrives, the recorder itself starts the video publish screen.
        VideoPublishActivity screen = Robolectric.buildActivity(VideoPublishActivity.class, shadowOf(recorder).getNextStartedActivity()).setup().get();

        FlexboxLayout tags = screen.findViewById(R.id.flexLayout);
        // The last child of the tag row is the control that opens the tag picker.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        MultipleShortTagActivity picker = Robolectric.buildActivity(MultipleShortTagActivity.class, shadowOf(screen).peekNextStartedActivity()).setup().get();
        RecyclerView children = picker.findViewById(R.id.recyclerViewRight);
        waitFor(() -> children.getChildCount() > 0);
        tap(children, 0);
        ((TitleToolBar) picker.findViewById(R.id.ttb_liked_title)).getTvRight().performClick();
        forward(picker, screen);
        // One picked tag beside the add control is expected to give two children.
        assertEquals(2, tags.getChildCount());

        ((EditText) screen.findViewById(R.id.et_video_des)).setText("Butt weld in one pass");
        screen.findViewById(R.id.stateButton).performClick();
        waitFor(screen::isFinishing);
        // The publish screen's OK result goes back to the recorder, which must then end with
        // RESULT_OK as well.
        forward(screen, recorder);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

        VideoDetail posted = RetrofitManager.getRetrofitManager().getShortVideoService().video(0, 20).blockingFirst().resultData.getRecords().get(0);
        assertEquals("Butt weld in one pass", posted.getDescription());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(posted.getVideoUrl()));
        // The cover is taken from the frame registered for the clip, so some bytes must be served.
        assertTrue(fetch(posted.getCoverUrl()).length > 0);
    }

    @Test
    public void creatorPublishesALearningVideoChosenFromTheAlbum() throws Exception {
        login("13800000001");
        LearnVideoPublishActivity screen = plus(R.id.mha_study);
        // 45000 ms is over the 30-second minimum for learning videos.
        chooseVideo(screen, 45000);
        ((EditText) screen.findViewById(R.id.etTitle)).setText("Welding basics");
        ((EditText) screen.findViewById(R.id.etDetail)).setText("Stance, arc length and speed");
        screen.findViewById(R.id.selectIndustryLayout).performClick();
        MajorActivity majors = Robolectric.buildActivity(MajorActivity.class, shadowOf(screen).peekNextStartedActivity()).setup().get();
        RecyclerView list = majors.findViewById(R.id.recyclerViewRight);
        waitFor(() -> list.getChildCount() > 0);
        tap(list, 0);
        // Picking an industry is the last required field, so the publish button becomes enabled.
        forward(majors, screen);
        assertTrue(screen.findViewById(R.id.stateButton).isEnabled());

        screen.findViewById(R.id.stateButton).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Welding basics", RetrofitManager.getRetrofitManager().getLearnVideoService()
                .learnVideo(0, 20).blockingFirst().resultData.getRecords().get(0).getVideoTitle());
    }

    @Test
    public void pictureGridHoldsNineAndAsksTheRecorderOnlyForWhatIsLeft() throws Exception {
        login("13800000002");
        DynamicPublishActivity screen = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        File photo = file("photo", ".png", png());
        RecyclerView grid = screen.findViewById(R.id.rvImage);
        for (int i = 0; i < 9; i++) {
            RecordVideoActivity recorder = addPicture(screen);
            // The recorder is asked only for the free slots: 9 on the first add, 1 on the ninth.
            assertEquals(9 - i, recorder.getIntent().getIntExtra("record_max_num", 0));
            // The result is delivered with the recorder's own Intent, so the screen matches it to
            // its request.
            shadowOf(screen).receiveResult(recorder.getIntent(), Activity.RESULT_OK,
                    new Intent().putExtra("image_result_type", 1).putExtra("image_result_data", photo.getPath()));
        }
        // With nine pictures the add tile is gone, leaving nine items.
        assertEquals(9, grid.getAdapter().getItemCount());
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        // After one delete the count stays nine, as the add tile returns beside eight pictures,
        // and the recorder is asked for 1.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(1, addPicture(screen).getIntent().getIntExtra("record_max_num", 0));
    }

    @Test
    public void learningVideoUnderThirtySecondsOrReprintWithoutSourceIsRefused() throws Exception {
        login("13800000001");
        LearnVideoPublishActivity screen = Robolectric.buildActivity(LearnVideoPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LearnVideoPublishActivity.class).putExtra("category_video_publish_category_id", 21)).setup().get();
        // 29999 ms is one millisecond under the 30-second limit.
        chooseVideo(screen, 29999);
        ((EditText) screen.findViewById(R.id.etTitle)).setText("Too short");
        ((EditText) screen.findViewById(R.id.etDetail)).setText("Clip");
        // Marking the video as reprinted makes a source required, so the button stays off until
        // one is typed.
        screen.findViewById(R.id.scbReprint).performClick();
        assertFalse(screen.findViewById(R.id.stateButton).isEnabled());
        ((EditText) screen.findViewById(R.id.etSource)).setText("Welders' weekly");
        assertTrue(screen.findViewById(R.id.stateButton).isEnabled());
        // Pending main-looper work runs before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.stateButton).performClick();
        assertEquals(screen.getString(R.string.learn_video_publish_duration_limit), ShadowToast.getTextOfLatestToast());
        // The duration check refuses before any upload, so the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void atMostThreeIndustryTagsArePicked() throws Exception {
        login("13800000002");
        MultipleShortTagActivity picker = Robolectric.buildActivity(MultipleShortTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultipleShortTagActivity.class)
                        .putExtra("List", new ArrayList<>(Collections.singletonList(21)))).setup().get();
        RecyclerView children = picker.findViewById(R.id.recyclerViewRight);
        waitFor(() -> children.getChildCount() == 3);
        tap(children, 1);
        // With 21 and these two taps, three tags are selected.
        tap(children, 2);
        tap(picker.findViewById(R.id.recyclerViewLeft), 1);
        // A fourth tag, from another category picked on the left, is refused with this toast.
        tap(children, 0);
        assertEquals(picker.getString(R.string.more_check_three_industry), ShadowToast.getTextOfLatestToast());
        ((TitleToolBar) picker.findViewById(R.id.ttb_liked_title)).getTvRight().performClick();
        // The result still holds exactly three tag ids.
        assertEquals(3, ((ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("short_result_tag_id")).size());
    }

    // ------------------------------------------------------------ helpers

    /** Start → "+" → the menu's entry → the screen it opens. */
    private static <T extends Activity> T plus(int entry) throws Exception {
        Activity main = start();
        main.findViewById(R.id.show_add).performClick();
        // The "+" menu is a popup window, reached through the application shadow rather than the
        // activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // The entry may start its screen after a post, so the start is awaited before next(main)
        // builds it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** Taps the grid's add tile and opens the recorder as the screen started it. */
    private static RecordVideoActivity addPicture(DynamicPublishActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.rvImage);
        // Laying out creates the grid's holders; the add tile is its last item.
        layout(grid);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.image).performClick();
        // The screen starts the recorder for a result, so the Intent is taken from the for-result
        // queue.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RecordVideoActivity.class, intent).setup().get();
    }

    /** Picks a video in the album screen LearnVideoPublishActivity opens. */
    private static void chooseVideo(LearnVideoPublishActivity screen, long durationMs) throws Exception {
        // The storage permission is granted before the tap; the wait below expects the album to
        // start from that tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = video(durationMs);
        pickerReady();
        screen.findViewById(R.id.roundLinearLayout).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek leaves the Intent queued; the album's own queue then gives the picker Intent.
        ChooseVideoActivity album = Robolectric.buildActivity(ChooseVideoActivity.class, shadowOf(screen).peekNextStartedActivity()).setup().get();
        shadowOf(album).receiveResult(picker(album), Activity.RESULT_OK, media(clip.getPath(), durationMs));
        forward(album, screen);
        // The cover view shows once the chosen video has been taken in, which chooseVideo's
        // callers rely on.
        waitFor(() -> screen.findViewById(R.id.coverShow).getVisibility() == View.VISIBLE);
    }

    /** The picture picker or camera the activity started (PictureSelector: a device's screen). */
    private static Intent picker(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only an Intent into the PictureSelector package counts; anything else fails the test.
        assertTrue(intent.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        return intent;
    }

    /** What the device's camera or gallery hands back. */
    private static Intent media(String path, long durationMs) {
        // The path is set as the path, real path and cut path, so the screen finds the file
        // whichever field it reads.
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setCutPath(path);
        media.setDuration(durationMs);
        // PictureSelector.putIntentResult packs the list the way the library returns it.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** Hands a finished activity's result to the one that started it for a result. */
    private static void forward(Activity done, Activity caller) throws InterruptedException {
        waitFor(done::isFinishing);
        // The finished activity's own Intent identifies the request, so the caller matches the
        // result to what it started.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** PictureSelector ignores a second open within 800 ms. */
    private static void pickerReady() throws InterruptedException {
        // 850 ms leaves a 50 ms margin over the 800 ms window.
        Thread.sleep(850);
    }

    private static File video(long durationMs) throws Exception {
        // 4096 zero bytes make the file; its duration and frame come only from the shadow, keyed
        // by path.
        File clip = file("clip", ".mp4", new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // The frame registered at time 1 is what a cover would be drawn from.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return clip;
    }

    private static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The first test encodes twice and compares the bytes, so equal bitmaps must encode the
        // same.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File file(String name, String suffix, byte[] bytes) throws Exception {
        // Each call makes a new temporary file, so repeated calls do not collide.
        File file = File.createTempFile(name, suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // A file: URL is read from local disk; any other URL is fetched with a plain HTTP GET.
        if (url.startsWith("file:")) return Files.readAllBytes(new File(java.net.URI.create(url)).toPath());
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** Taps a list row once the list is laid out (rows lose their position on a data change until then). */
    private static void tap(RecyclerView list, int row) {
        layout(list);
        // getChildAt counts laid-out children, not adapter positions, which match here because
        // every row fits in the 4000-pixel layout.
        list.getChildAt(row).performClick();
    }

    private static void layout(View view) {
        // An exact 1080 by 4000 size gives the list room to create its child views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Logs in through the app's login service with the code the stand-in sent, as the app keeps a login. */
    private static void login(String phone) {
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        // The code must be requested first; BackendServer.code then reads the code sent for that
        // phone.
        service.validatecode(phone).blockingFirst();
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(service.login(
                new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData);
        // The homepage profile is stored after the login data, completing what the app reads as a
        // logged-in user.
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(service.homepage().blockingFirst().resultData, null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of main-looper idling and a 10 ms sleep, about five seconds plus idle
        // time, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // The last toast is added to the failure message, since screens report refusals through
        // toasts.
        throw new AssertionError("timed out, last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
