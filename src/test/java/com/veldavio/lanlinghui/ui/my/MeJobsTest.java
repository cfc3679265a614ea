/*
 * Drives the launcher's Me tab and the screens it opens in Robolectric, then checks each result
 * twice: in the views, and on the server by reading it back through the RetrofitManager services
 * with blockingFirst. Each test is logged in with the same phone number in setUp and opens its
 * screen with me() or fromMe(), which share the launcher through the main field. Results handed
 * between screens are passed back by hand with receiveResult. The helpers listed and row force the
 * lists to lay out every row so their texts can be searched, and the two removeFirst overloads run
 * the manage, tick, delete and confirm flow shared by the manager screens.
 */
package com.veldavio.lanlinghui.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.veldavio.lanlinghui.AppTestSupport.backend;
import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.idle;
import static com.veldavio.lanlinghui.AppTestSupport.find;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.png;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.Follow;
import com.veldavio.lanlinghui.entry.request.FavourRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.net.service.MyService;
import com.veldavio.lanlinghui.ui.main.fragment.MyFragment;
import com.veldavio.lanlinghui.ui.my.info.AddCertificateActivity;
import com.veldavio.lanlinghui.ui.my.info.CertificateDetailsActivity;
import com.veldavio.lanlinghui.ui.my.info.ChangeNicknameActivity;
import com.veldavio.lanlinghui.ui.my.info.DynamicPermissionSettingActivity;
import com.veldavio.lanlinghui.ui.my.info.MyCertificateActivity;
import com.veldavio.lanlinghui.ui.my.manager.CollectManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.DynamicManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.LikeManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.LiveManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.ShortVideoManagerActivity;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectDynamicManagerFragment;
import com.veldavio.lanlinghui.ui.my.manager.fragment.CollectLearnVideoManagerFragment;
import com.veldavio.lanlinghui.ui.my.record.RecordManagerActivity;
import com.veldavio.lanlinghui.ui.my.record.fragment.RecordDynamicManagerFragment;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/** From the launcher's Me tab to what it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Before the application starts: RetrofitManager takes its base URL when the app first uses it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend();
    }

    @Before
    public void setUp() throws Exception {
        backend();
        // ButterKnife's debouncing listener drops clicks while its static enabled flag is false,
        // and only a posted task sets it back. A test that ends before that task runs could leave
        // it false for the next test in the same JVM, so it is forced true here and the first
        // click of every test counts.
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
        // Every test acts as this account; later steps read the SMS code sent to this same number
        // from BackendServer.code.
        login("13800000001");
    }

    /**
     * The launcher started by me(); fromMe() starts its next screen from it, so me() must run
     * first.
     */
    private Activity main;

    @After
    public void tearDown() {
        idle();
    }

    @Test
    public void mePageShowsProfile() throws Exception {
        View page = me();
        // The fan and following counts come from the profile the server returns for the logged-in
        // account.
        assertEquals("3", ((TextView) page.findViewById(R.id.tvFans)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tvFollow)).getText().toString());
        // texts joins the page's strings with newlines, so this checks that the labels and their
        // values appear in this order.
        assertTrue(texts(page).contains("Fans\n3\nFollowing\n1\nLikes received\n"));
    }

    @Test
    public void expiredSessionLogsOutAndMePageSendsToLogin() throws Exception {
        // The waitFor below expects the app to drop the login made in setUp after this second
        // call.
        backend();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // MyFragment is hosted alone in a bare activity rather than the launcher; commitNow
        // attaches it at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow();
        waitFor(() -> !CurrentInfoSetting.INSTANCE.isLogin());
        assertTrue(host.findViewById(R.id.noLogin).isShown());
        // With no session, the fan count shows zero instead of a server value.
        assertEquals("0", text(host, R.id.tvFans));
        click(host.findViewById(R.id.fansLayout));
        // Logged out, tapping the fans row starts the SMS-code login screen instead of the fan
        // list.
        assertEquals("com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fansAreFollowedBackAndRemoved() throws Exception {
        FanActivity fans = fromMe(R.id.fansLayout);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        waitFor(() -> listed(list).contains("Welder Wang"));
        // The first row shows its letter header.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvLetter).getVisibility());
        // Tapping the row's follow button follows that fan back; the next line confirms it through
        // the server's follow list rather than the view.
        click(row(list, "Chef Zhao").findViewById(R.id.tvNoFollow));
        waitFor(() -> follows().contains("Chef Zhao"));

        TitleToolBar toolbar = fans.findViewById(R.id.toolbar);
        // The toolbar's right text first switches the list into manage mode, then becomes the
        // delete action.
        click(toolbar.getTvRight());
        click(row(list, "Welder Wang").findViewById(R.id.smoothCheckBox));
        // The label counts the ticked rows: after one tick it reads one.
        assertEquals("Delete (1)", toolbar.getTvRight().getText().toString());
        click(toolbar.getTvRight());
        waitFor(() -> !listed(list).contains("Welder Wang"));
        // The removal is checked on the server's first page of up to 20 fans, not only in the
        // list.
        assertFalse(names(my().fans(1, 20).blockingFirst().resultData).contains("Welder Wang"));
    }

    @Test
    public void nicknameIsChangedFromPersonalInformation() throws Exception {
        PersonalInformationActivity info = fromMe(R.id.headLayout);
        // Waits for the profile load, so the nickname screen starts with the current name filled
        // in.
        waitFor(() -> "Lan Ling".equals(text(info, R.id.tvName)));
        click(info.findViewById(R.id.nikeLayout));
        Activity edit = next(info);
        assertTrue(edit instanceof ChangeNicknameActivity);
        EditText field = edit.findViewById(R.id.etContent);
        assertEquals("Lan Ling", field.getText().toString());
        field.setText("Master Lan");
        click(((TitleToolBar) edit.findViewById(R.id.toolbar)).getTvRight());
        // Saving is asynchronous; the screen finishes only after the server accepts the name.
        waitFor(edit::isFinishing);
        // Robolectric does not hand results back on its own, so the edit screen's result code and
        // intent are passed to the caller, which updates its name from them.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Master Lan", text(info, R.id.tvName));
        assertEquals("Master Lan", my().info().blockingFirst().resultData.getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        // Built directly with no caller, since only the refusal matters.
        ChangeNicknameActivity edit = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.etContent)).setText("   ");
        click(((TitleToolBar) edit.findViewById(R.id.toolbar)).getTvRight());
        assertEquals(edit.getString(R.string.please_enter_a_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused save must not reach the server either.
        assertEquals("Lan Ling", my().info().blockingFirst().resultData.getNickname());
    }

    @Test
    public void certificateIsAddedOpenedAndDeletedWithTheSmsCode() throws Exception {
        PersonalInformationActivity info = fromMe(R.id.headLayout);
        click(info.findViewById(R.id.certificateLayout));
        Activity certificates = next(info);
        assertTrue(certificates instanceof MyCertificateActivity);
        RecyclerView list = certificates.findViewById(R.id.recyclerView);
        // Waits for the certificate already stored for the account.
        waitFor(() -> listed(list).contains("Welder Certificate"));

        // next with a view clicks it and returns the screen that click started.
        AddCertificateActivity add = next(certificates, ((TitleToolBar) certificates.findViewById(R.id.toolbar)).getTvRight());
        ((EditText) add.findViewById(R.id.etName)).setText("Electrician Licence");
        ((EditText) add.findViewById(R.id.etNumber)).setText("E-2024-7");
        click(add.findViewById(R.id.tvLevel));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("INTERMEDIATE", text(add, R.id.tvLevel));
        // The picker is never run here: its result is built from a LocalMedia whose compressed
        // path points at a PNG file and delivered back with receiveResult.
        click(add.findViewById(R.id.tvPicture));
        LocalMedia picture = new LocalMedia();
        picture.setCompressPath(png().getPath());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture))));
        // The preview shows only after the chosen picture is loaded, so submitting earlier could
        // send no picture.
        waitFor(() -> ((ImageView) add.findViewById(R.id.ivPicture)).getDrawable() != null);
        click(add.findViewById(R.id.tvSubmit));
        waitFor(add::isFinishing);
        // Hands the add screen's result back so the certificate list reloads.
        shadowOf(certificates).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> listed(list).contains("Electrician Licence"));
        // The stored picture field of the first certificate row must hold an uploaded path, not
        // the local file path.
        assertTrue(BackendServer.rows("certificates").get(0).get("certificatePicture").getAsString().contains("/oss/"));

        CertificateDetailsActivity details = next(certificates, row(list, "Electrician Licence"));
        waitFor(() -> "E-2024-7".equals(text(details, R.id.tvNumber)));
        click(details.findViewById(R.id.tvGetCode));
        waitFor(() -> details.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
        EditText code = details.findViewById(R.id.etCode);
        // A code the test expects the server to reject: the delete is refused with a toast and the
        // screen stays open.
        code.setText("000000");
        click(details.findViewById(R.id.tvDelete));
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server actually sent to the account's number.
        code.setText(BackendServer.code("13800000001"));
        click(details.findViewById(R.id.tvDelete));
        waitFor(details::isFinishing);
        waitFor(() -> !listed(list).contains("Electrician Licence"));
        // Only the certificate that was there before the test remains.
        assertEquals(1, my().certificates().blockingFirst().resultData.size());
    }

    @Test
    public void shortVideosAreListedAndDeleted() throws Exception {
        ShortVideoManagerActivity screen = fromMe(R.id.shortVideoLayout);
        TitleToolBar toolbar = screen.findViewById(R.id.toolbar);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> listed(list).contains("TIG vs MIG in 60 seconds"));
        // The toolbar title carries the video count, which drops by one after the delete.
        assertTrue(texts(toolbar).contains("Short videos (3)"));

        click(toolbar.getTvRight());
        click(row(list, "TIG vs MIG in 60 seconds").findViewById(R.id.smoothCheckBox));
        click(toolbar.getTvRight());
        waitFor(() -> !listed(list).contains("TIG vs MIG"));
        assertTrue(texts(toolbar).contains("Short videos (2)"));
        // The server's total matches the new title count.
        assertEquals(2, RetrofitManager.getRetrofitManager().getShortVideoService().video(1, 20).blockingFirst().resultData.getTotalNum());

        click(row(list, "Safety gear you should never skip"));
        // Tapping a remaining row opens the video browser rather than a detail screen.
        assertEquals("com.veldavio.lanlinghui.ui.home.ComplexVideoBrowserActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dynamicVisibilityIsSetFromMyDynamics() throws Exception {
        DynamicManagerActivity screen = fromMe(R.id.dynamicLayout);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> listed(list).contains("New workshop, new tools"));
        click(row(list, "New workshop, new tools"));
        MyDynamicDetailsActivity details = next(screen);
        assertTrue(texts(details.getWindow().getDecorView()).contains("New workshop, new tools"));
        // The comment panel shows only after the screen's own load of the dynamic, so the layout
        // checks and the comment wait for it.
        waitFor(() -> details.findViewById(R.id.commentLayout).getVisibility() == View.VISIBLE);
        // the poster, the pictures, the text and the actions stand one below the other
        assertTrue(bottom(details, R.id.circleImageView) <= top(details, R.id.recyclerView));
        // bottom and top are window coordinates, so each check says one view ends at or above
        // where the next begins.
        assertTrue(bottom(details, R.id.recyclerView) <= top(details, R.id.tvDetail));
        assertTrue(bottom(details, R.id.tvDetail) <= top(details, R.id.like));
        comment(details, "Looks great");
        // The comment count is read again from the server until it reaches one.
        waitFor(() -> dynamic(302).getCommentNum() == 1);

        click(details.findViewById(R.id.ivMore));
        // The more button opens a popup whose permission item starts the visibility screen.
        click(details.findViewById(R.id.pp_permission));
        Activity permission = next(details);
        assertTrue(permission instanceof DynamicPermissionSettingActivity);
        click(permission.findViewById(R.id.llPrivacyOnself));
        // The manager list behind the details shows the new visibility label without reopening.
        waitFor(() -> listed(list).contains(screen.getString(R.string.only_visible_to_oneself)));
        // The server stores the choice as this state name.
        assertEquals("ONSELF", dynamic(302).getPrivacyState());

        click(details.findViewById(R.id.ivMore));
        click(details.findViewById(R.id.pp_delete));
        // Deleting from the popup closes the details and drops the row from the list behind it.
        waitFor(details::isFinishing);
        waitFor(() -> !listed(list).contains("New workshop, new tools"));
    }

    @Test
    public void othersDynamicIsViewedAndLiked() throws Exception {
        // Viewing dynamic 303 through the service first is what puts it into the view history the
        // screen loads.
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicView(303).blockingFirst();
        RecordManagerActivity history = fromMe(R.id.historyLayout);
        // Before the tab is clicked its text has one color; clicking the tab view, the text's
        // parent, changes it.
        assertEquals(0xFF999999, find(history.findViewById(R.id.tab_layout), history.getString(R.string.dynamic)).getCurrentTextColor());
        click((View) find(history.findViewById(R.id.tab_layout), history.getString(R.string.dynamic)).getParent());
        assertEquals(0xFF333333, find(history.findViewById(R.id.tab_layout), history.getString(R.string.dynamic)).getCurrentTextColor());
        // The history screen holds several pages, each with its own list, so the list is taken
        // from the dynamic page's fragment.
        RecyclerView list = page(history, RecordDynamicManagerFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> listed(list).contains("Passed my welding certificate today!"));
        DynamicDetailsActivity details = next(history, row(list, "Passed my welding certificate today!"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("Passed my welding certificate today!"));
        // the screen's own reload of the dynamic shows the comment panel; a like before it would be overwritten
        waitFor(() -> details.findViewById(R.id.commentLayout).getVisibility() == View.VISIBLE);
        // the pictures, the text and the comments stand one below the other
        waitFor(() -> texts(details.findViewById(R.id.rvComment)).contains("Congratulations!"));
        assertTrue(bottom(details, R.id.recyclerView) <= top(details, R.id.tvDetail));
        assertTrue(bottom(details, R.id.tvDetail) <= top(details, R.id.rvComment));
        click(details.findViewById(R.id.like));
        // The like count goes up by one, to two, once the server answers.
        waitFor(() -> "2".equals(text(details, R.id.likeNum)));
        assertTrue(dynamic(303).isLikeStatus());
        assertEquals(2, dynamic(303).getLikeNum());
        comment(details, "Well done");
        waitFor(() -> texts(details.findViewById(R.id.rvComment)).contains("Well done"));
        // With the earlier comment, the server now counts two.
        assertEquals(2, dynamic(303).getCommentNum());
    }

    @Test
    public void likedVideoIsListedAndUnliked() throws Exception {
        // Made through the service before the screen opens, this call is what puts video 105 on
        // the liked list the screen loads.
        RetrofitManager.getRetrofitManager().getShortVideoService().likeVideo(105, new LikeRequest(false)).blockingFirst();
        LikeManagerActivity screen = fromMe(R.id.likeLayout);
        assertEquals(0xFF999999, find(screen.findViewById(R.id.tab_layout), screen.getString(R.string.dynamic)).getCurrentTextColor());
        // The delete bar is hidden until manage mode is turned on.
        assertFalse(screen.findViewById(R.id.ll_btm).isShown());
        removeFirst(screen, "Wiring a three-phase motor", R.id.smoothCheckBox);
        // The liked list is re-read from the server until it is empty.
        waitFor(() -> RetrofitManager.getRetrofitManager().getShortVideoService().likeVideo(1, 20).blockingFirst().resultData.isEmpty());
    }

    @Test
    public void collectedVideoLearningVideoAndDynamicAreListedAndRemoved() throws Exception {
        // The three favourites are made through the services first, so each collect tab has one
        // item to remove.
        RetrofitManager.getRetrofitManager().getShortVideoService().favourVideo(105, new FavourRequest(false)).blockingFirst();
        RetrofitManager.getRetrofitManager().getLearnVideoService().favour(203).blockingFirst();
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicFavour(303).blockingFirst();
        CollectManagerActivity screen = fromMe(R.id.collectLayout);
        // The short video tab starts selected: its text color differs from the dynamic tab's.
        assertEquals(0xFF333333, find(screen.findViewById(R.id.tab_layout), screen.getString(R.string.short_video)).getCurrentTextColor());
        assertEquals(0xFF999999, find(screen.findViewById(R.id.tab_layout), screen.getString(R.string.dynamic)).getCurrentTextColor());
        removeFirst(screen, "Wiring a three-phase motor", R.id.smoothCheckBox);
        waitFor(() -> RetrofitManager.getRetrofitManager().getShortVideoService().collectVideo(1, 20).blockingFirst().resultData.isEmpty());

        // Clicking the tab's parent view switches the pager to the learning videos page.
        click((View) find(screen.findViewById(R.id.tab_layout), screen.getString(R.string.learning_videos)).getParent());
        // Each page has its own list, so the page's list is passed in; a lookup from the activity
        // could return another page's list.
        removeFirst(screen, page(screen, CollectLearnVideoManagerFragment.class).findViewById(R.id.recyclerView), "Reading an electrical drawing");
        assertTrue(RetrofitManager.getRetrofitManager().getLearnVideoService().collectLearn(1, 20).blockingFirst().resultData.isEmpty());

        click((View) find(screen.findViewById(R.id.tab_layout), screen.getString(R.string.dynamic)).getParent());
        removeFirst(screen, page(screen, CollectDynamicManagerFragment.class).findViewById(R.id.recyclerView), "Passed my welding certificate today!");
        assertTrue(RetrofitManager.getRetrofitManager().getDynamicService().collectDynamic(1, 20).blockingFirst().resultData.isEmpty());
    }

    @Test
    public void pastLivesAreListedFromMe() throws Exception {
        LiveManagerActivity screen = fromMe(R.id.liveLayout);
        waitFor(() -> listed(screen.findViewById(R.id.recyclerView)).contains("Welding live class"));
        assertTrue(listed(screen.findViewById(R.id.recyclerView)).contains("2024-05-12 20:00:00"));
        // its length is kept in seconds
        assertTrue(listed(screen.findViewById(R.id.recyclerView)).contains(screen.getString(R.string.duration) + ":1:00:00"));
    }

    @Test
    public void watchedVideoIsInHistoryAndRemoved() throws Exception {
        // Recording a view through the service puts video 105 into the watch history first.
        RetrofitManager.getRetrofitManager().getShortVideoService().accumulateVideoView(105).blockingFirst();
        RecordManagerActivity screen = fromMe(R.id.historyLayout);
        // The history screen's rows use a different check view from the other manager screens.
        removeFirst(screen, "Wiring a three-phase motor", R.id.ivCheck);
        waitFor(() -> RetrofitManager.getRetrofitManager().getShortVideoService().historyVideo(1, 20).blockingFirst().resultData.isEmpty());
    }

    /** Taps the details screen's comment bar and sends the text from the input that it opens. */
    static void comment(Activity details, String text) {
        // Clicking the comment bar opens the input; the input and send views are looked up only
        // after that click.
        click(details.findViewById(R.id.clComment));
        ((EditText) details.getWindow().getDecorView().findViewById(R.id.ic_input)).setText(text);
        click(details.getWindow().getDecorView().findViewById(R.id.ic_send));
    }

    private static int top(Activity screen, int id) {
        // getLocationInWindow fills x then y; the y at index 1 is the view's top in window
        // coordinates.
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(Activity screen, int id) {
        // For example, a view whose top is 200 and height 150 ends at 350.
        return top(screen, id) + screen.findViewById(id).getHeight();
    }

    /** Manage, tick the video's row, delete and confirm if asked, on a manager screen. */
    private static void removeFirst(Activity screen, String title, int checkBox) throws InterruptedException {
        View window = screen.getWindow().getDecorView();
        // Waits on the whole window, since the rows load after the screen opens.
        waitFor(() -> texts(window).contains(title));
        click(((TitleToolBar) screen.findViewById(R.id.toolbar)).getTvRight());
        click(row(screen.findViewById(R.id.recyclerView), title).findViewById(checkBox));
        click(screen.findViewById(R.id.tv_delete));
        // Some screens delete without asking; where no confirm button is shown the click is
        // skipped.
        if (screen.findViewById(R.id.dm_confirm) != null) click(screen.findViewById(R.id.dm_confirm));
        // Each call reads the list again from the activity, so a rebuilt list is still found.
        waitFor(() -> !listed(screen.findViewById(R.id.recyclerView)).contains(title));
    }

    /** Manage, tick the row of the page's list, delete and confirm. */
    private static void removeFirst(Activity screen, RecyclerView list, String title) throws InterruptedException {
        waitFor(() -> listed(list).contains(title));
        click(((TitleToolBar) screen.findViewById(R.id.toolbar)).getTvRight());
        click(row(list, title).findViewById(R.id.smoothCheckBox));
        click(screen.findViewById(R.id.tv_delete));
        // These pages always ask, so the confirm is clicked without a check.
        click(screen.findViewById(R.id.dm_confirm));
        waitFor(() -> !listed(list).contains(title));
    }

    /** The launcher, logged in, on its Me tab: the Me page once it shows the profile. */
    private View me() throws Exception {
        // Starts the launcher logged in with the account from setUp.
        main = start();
        click(main.findViewById(R.id.main_my));
        // The page counts as loaded only once its text holds the account's nickname; until then
        // the fragment may not exist or may still be empty.
        waitFor(() -> page(main, MyFragment.class) != null && texts(page(main, MyFragment.class)).contains("Lan Ling"));
        return page(main, MyFragment.class);
    }

    /** Clicks the view on the Me page and opens the screen it starts. */
    private <T extends Activity> T fromMe(int id) throws Exception {
        View page = me();
        // T is inferred from the caller's variable, so a different started screen fails with a
        // ClassCastException.
        return next(main, page.findViewById(id));
    }

    /** The view of the screen's page (fragment) of the type. */
    private static View page(Activity screen, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the type, or null when there is none or its
        // view is not yet created.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static MyService my() {
        return RetrofitManager.getRetrofitManager().getMyService();
    }

    private static String follows() {
        // Only the server's first page of up to 20 follows is read.
        return names(my().follows(1, 20).blockingFirst().resultData);
    }

    private static String names(List<? extends Follow> people) {
        StringBuilder b = new StringBuilder();
        // One name per line: two follows give "A\nB\n". Callers use contains, so a name also
        // matches inside a longer one.
        for (Follow f : people) b.append(f.name).append('\n');
        return b.toString();
    }

    private static DynamicBean dynamic(int id) {
        // Read from the server on every call, so each wait sees the latest counts.
        return RetrofitManager.getRetrofitManager().getDynamicService().dynamicDetail(id).blockingFirst().resultData;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the list shows when it is tall enough for all its rows, where its parent put it. */
    private static String listed(View list) {
        // RecyclerView binds only the rows that fit, so the list is measured at 1080 by 8000
        // pixels to bind every row of a short list; a list longer than that would still be cut
        // off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // It stays at its current left and top, so top and bottom values around it keep their
        // meaning.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + 8000);
        return texts(list);
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out first, so the children searched below are the rows now bound.
        listed(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row whose text contains the string, so a partial title is enough.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Fails with the whole list's text, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + listed(list));
    }
}
