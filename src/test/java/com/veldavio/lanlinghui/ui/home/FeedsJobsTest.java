/*
 * Runs user journeys from the main screen against the seeded local backend. Each result is checked
 * on screen and on the server, through Retrofit services or BackendServer rows. Each test reloads
 * the seed, logs in by phone and starts MainActivity through home, which returns only once the
 * feed shows the knife video (id 106). That activity is kept in app so closeApp can pause, stop
 * and destroy it afterwards. The helpers detail, video and study read the server's view of a
 * video, so assertions do not rely on what the screen shows.
 */
package com.veldavio.lanlinghui.ui.home;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.find;
import static com.veldavio.lanlinghui.AppTestSupport.idle;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.png;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static com.veldavio.lanlinghui.ui.home.FeedsTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.VideoAdapter2;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.net.service.StudyService;
import com.veldavio.lanlinghui.ui.activitys.InviteActivity;
import com.veldavio.lanlinghui.ui.activitys.TaskActivity;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.ReportActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.BackendServer;

/** From the Home tab's feeds: watch, like, follow, comment, tip, forward, report, search, profiles, tasks. */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest {
    /**
     * Description of video 106, used both to tell that the feed has loaded and to find that
     * video's row.
     */
    private static final String KNIFE = "Sharpening a chef knife the right way";
    private MainActivity app;

    @Before
    public void reloadSeed() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    /** Closing the start takes its screens out of the app's static login observers before the next test. */
    @After
    public void closeApp() {
        // A test that failed before home() leaves app null, so there is nothing to close.
        if (app == null) return;
        // Drives the lifecycle through Instrumentation in the order pause, stop, destroy, so the
        // activity's own teardown runs.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(app);
        system.callActivityOnStop(app);
        system.callActivityOnDestroy(app);
    }

    /** Welder Wang (50 coins, follows Lan Ling) starts the app: the Home tab's Recommend feed. */
    private MainActivity home() throws Exception {
        return home("13800000002");
    }

    private MainActivity home(String phone) throws Exception {
        login(phone);
        // The activity is stored in app before the wait, so closeApp still tears it down if the
        // wait fails.
        MainActivity main = app = (MainActivity) start();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(KNIFE));
        return main;
    }

    /** Chef Zhao's profile, opened from his avatar on the feed. */
    private PersonalCenterActivity chefProfile() throws Exception {
        MainActivity main = home();
        // next returns the screen opened by the avatar on the knife video's row.
        PersonalCenterActivity profile = next(main, item(main.getWindow().getDecorView(), KNIFE).findViewById(R.id.ivAvatar));
        // The profile counts as loaded only when both the video grid and the brief show seeded
        // content.
        waitFor(() -> texts(profile.findViewById(R.id.magicViewPager)).contains(KNIFE)
                && texts(profile.findViewById(R.id.tvBrief)).contains("Kitchen tips in one minute"));
        return profile;
    }

    private static VideoDetail detail(int id) {
        // A blocking read of a video's detail from the server.
        return RetrofitManager.getRetrofitManager().getShortVideoService().fetchVideoDetail(id).blockingFirst().resultData;
    }

    private static StudyService study() {
        return RetrofitManager.getRetrofitManager().getStudyService();
    }

    private static VideoInfo video(int id) {
        // coverVideoInfo gives the VideoInfo inside the detail, where like, favour and follow
        // status and the counts are read.
        return detail(id).coverVideoInfo();
    }

    /** The newest video plays and its view counts; swiped on after some 4 s, the seconds it played (of its 30) are reported. */
    @Test
    public void recommendFeedShowsTheNewestVideoAndCountsItsView() throws Exception {
        // Taken before login and start, so the upper bound below counts every second the video
        // could have played.
        long opened = System.currentTimeMillis();
        MainActivity main = home();
        // Waits for the server's view count of 106 to reach 81, the view that the opening play
        // adds.
        waitFor(() -> detail(106).getViewNum() == 81);
        long counted = System.currentTimeMillis();
        // About four seconds of play after the view counted; this gives the lower bound of 3
        // below.
        waitFor(() -> System.currentTimeMillis() - counted > 4000);
        // Swiping to row 1 ends play of 106, after which its played seconds are reported.
        swipe(recycler(main.getWindow().getDecorView(), KNIFE), 1);
        waitFor(() -> watched(106) > 0);
        // the count's first one-second tick comes at once: a count may be one over the whole seconds passed
        assertTrue(watched(106) >= 3 && watched(106) <= (System.currentTimeMillis() - opened) / 1000 + 1);
    }

    /**
     * Reads the viewDuration stored for a video in the backend's rows, or 0 while none is stored;
     * the wait above polls on that 0.
     */
    private static int watched(int videoId) {
        for (JsonObject v : BackendServer.rows("videos")) {
            if (v.get("videoId").getAsInt() == videoId && v.has("viewDuration")) return v.get("viewDuration").getAsInt();
        }
        return 0;
    }

    /** The whole seeded feed is swiped through and back; each row keeps its cover. */
    @Test
    public void recommendFeedIsSwipedThroughAndBack() throws Exception {
        MainActivity main = home();
        RecyclerView feed = recycler(main.getWindow().getDecorView(), KNIFE);
        // There are nine rows. The forward loop visits 1 to 8 and the backward loop 7 to 0, and
        // each step waits for the target row's cover.
        assertEquals(9, feed.getAdapter().getItemCount());
        for (int page = 1; page < 9; page++) swipe(feed, page);
        for (int page = 7; page >= 0; page--) swipe(feed, page);
    }

    /**
     * Polls until the list is idle and the row at page is bound, then passes only if that row
     * holds its cover view.
     */
    private static void swipe(RecyclerView feed, int page) throws InterruptedException {
        feed.smoothScrollToPosition(page);
        waitFor(() -> {
            if (feed.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(page);
            if (row == null) {
                // a scroll that stopped short (the list grew under it) goes on, as a finger swipes again
                feed.smoothScrollToPosition(page);
                return false;
            }
            return row.itemView.findViewById(R.id.img_thumb) != null;
        });
    }

    @Test
    public void followFeedShowsOnlyFollowedAuthors() throws Exception {
        MainActivity main = home();
        // The Follow tab in the top bar switches to the followed-authors feed.
        click(main.findViewById(R.id.topLayout).findViewById(R.id.tvFollow));
        // recycler yields null until a list holds the given text, so this waits for a followed
        // author's video to appear.
        waitFor(() -> recycler(main.getWindow().getDecorView(), "Overhead weld, step by step") != null);
        // The knife video's author is not followed by this user, so that video must not appear.
        assertFalse(texts(recycler(main.getWindow().getDecorView(), "Overhead weld, step by step")).contains(KNIFE));
    }

    @Test
    public void likeAndFollowFromTheFeedReachTheServer() throws Exception {
        MainActivity main = home();
        View item = item(main.getWindow().getDecorView(), KNIFE);
        // The like lands on the server, and the count goes from none to 1.
        click(item.findViewById(R.id.ivVideoFav));
        waitFor(() -> video(106).isLikeStatus());
        assertEquals(1, video(106).getLikeNum());
        // ivVideoGive sets the favour status, a flag separate from the like.
        click(item.findViewById(R.id.ivVideoGive));
        waitFor(() -> video(106).isFavourStatus());
        TextView followWord = find(item.findViewById(R.id.rightLayout), main.getString(R.string.follow));
        // The width is checked first, so the later width of 0 shows that the follow tap hid the
        // word.
        assertTrue(followWord.getWidth() > 0);
        click(item.findViewById(R.id.ivFocus));
        waitFor(() -> video(106).isFollowStatus());
        // "Following" shows beside the author; the word on the follow button goes with the button
        waitFor(() -> find(item.findViewById(R.id.llFollow), main.getString(R.string.attention_paid)) != null && followWord.getWidth() == 0);
    }

    /** A learn video liked in the feed stays liked once the comment panel has reloaded its row. */
    @Test
    public void learnVideoLikedInTheFeedStaysLikedAfterTheCommentPanel() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        RecyclerView feed = recycler(root, KNIFE);
        swipe(feed, 1);
        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 holds the learning video (203 on the server); its item must have loaded before its
        // fields are read.
        waitFor(() -> ((VideoAdapter2) feed.getAdapter()).getItem(1).isLoaded());
        // the learning video's row shows when it was published, as a short video's does
        assertEquals("2024-05-19 10:00:00", ((TextView) row.findViewById(R.id.tvPublishTime)).getText().toString());
        TextView likes = row.findViewById(R.id.tvVideoFavCount);
        // This like reaches the study service, as the learnVideo check shows.
        click(row.findViewById(R.id.ivVideoFav));
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertTrue(study().learnVideo(203).blockingFirst().resultData.isLikeStatus());
        // closing the panel reloads the row from the learn video's detail (the last one the feed keeps)
        click(row.findViewById(R.id.ivVideoComment));
        click(root.findViewById(R.id.ivClose));
        // Closing the panel stores the reloaded row as the last video, whose like count must still
        // be 1.
        waitFor(() -> DataSettings.INSTANCE.loadLastVideoInfo().getLikeNum() == 1);
        // A second tap unlikes it: the label returns to the word for like, and the server flag
        // clears.
        click(row.findViewById(R.id.ivVideoFav));
        waitFor(() -> main.getString(R.string.like).contentEquals(likes.getText()));
        assertFalse(study().learnVideo(203).blockingFirst().resultData.isLikeStatus());
    }

    /** After a learn video: back on a short video, the comment goes to the short video. */
    @Test
    public void commentWrittenOnTheFeedIsListed() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        RecyclerView feed = recycler(root, KNIFE);
        swipe(feed, 1);
        // Loading the learn video first makes it the item the feed touched before the test returns
        // to the short video.
        waitFor(() -> ((VideoAdapter2) feed.getAdapter()).getItem(1).isLoaded());
        swipe(feed, 0);
        click(item(root, KNIFE).findViewById(R.id.ivVideoComment));
        // the panel's own load of the (empty) list ends before the comment is written
        String none = main.getString(R.string.video_browser_video_comment_no_comment);
        waitFor(() -> none.contentEquals(((TextView) root.findViewById(R.id.tvNoComment)).getText()));
        // clComment opens the input; the text is typed and sent with ic_send.
        click(root.findViewById(R.id.clComment));
        ((EditText) root.findViewById(R.id.ic_input)).setText("Which stone do you use?");
        click(root.findViewById(R.id.ic_send));
        waitFor(() -> texts(root.findViewById(R.id.rvComment)).contains("Which stone do you use?"));
        // A comment count of 1 on 106 shows the comment went to the short video and not the learn
        // video.
        assertEquals(1, video(106).getCommentNum());
        // "hot" puts the liked comment above the newer one
        click(root.findViewById(R.id.clComment));
        ((EditText) root.findViewById(R.id.ic_input)).setText("How long does it stay sharp?");
        click(root.findViewById(R.id.ic_send));
        waitFor(() -> texts(root.findViewById(R.id.rvComment)).contains("How long does it stay sharp?"));
        // Before any likes, the newer comment is listed above the older one.
        assertTrue(above(root, "How long does it stay sharp?", "Which stone do you use?"));
        // Likes the older comment directly on the server, so the hot sort has a reason to lift it.
        for (com.veldavio.lanlinghui.entry.comment.Comment c : RetrofitManager.getRetrofitManager().getCommentService().videoComments(106, 1, 20, "").blockingFirst().resultData.getRecords()) {
            if (c.getCommentContent().equals("Which stone do you use?")) RetrofitManager.getRetrofitManager().getCommentService().videoCommentLike(c.getCommentId(), new LikeRequest(false)).blockingFirst();
        }
        click(root.findViewById(R.id.tvSortByHot));
        waitFor(() -> above(root, "Which stone do you use?", "How long does it stay sharp?"));
    }

    /**
     * Compares positions in the list's joined text; a text that is missing has index -1 and so
     * counts as above.
     */
    private static boolean above(View root, String upper, String lower) {
        String shown = texts(root.findViewById(R.id.rvComment));
        return shown.indexOf(upper) < shown.indexOf(lower);
    }

    @Test
    public void tipTakesCoinsFromTheWallet() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivGift));
        // tvGoldBean10 picks 10 coins and tvGiveGoldBean sends them.
        click(root.findViewById(R.id.tvGoldBean10));
        click(root.findViewById(R.id.tvGiveGoldBean));
        // The user starts with 50 coins, so a tip of 10 leaves 40.
        waitFor(() -> RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getCoinNum() == 40);
    }

    @Test
    public void forwardSendsTheVideoCardToAChat() throws Exception {
        MainActivity main = home();
        // An incoming message creates the one conversation the share list should offer.
        V2TIMManager.getInstance().deliverText("im4", null, "Hi Wang");
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivVideoShare));
        ShortVideoShareActivity share = next(main, root.findViewById(R.id.sd_friend));
        RecyclerView chats = share.findViewById(R.id.recyclerView);
        // The list shows exactly that conversation; tapping it sends the card and closes the
        // screen with result code 1.
        waitFor(() -> chats.getChildCount() == 1);
        click(chats.getChildAt(0));
        assertTrue(share.isFinishing());
        assertEquals(1, shadowOf(share).getResultCode());
        V2TIMMessage[] last = new V2TIMMessage[1];
        // Reads back the single newest message of that conversation into last[0].
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("im4", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                last[0] = messages.get(0);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // The forwarded card is a custom element whose JSON gives type 1 and the video id 106.
        assertEquals("{\"customType\":1,\"tagId\":106}", new String(last[0].getCustomElem().getData()));
    }

    /** The seeded cover shows, and a share to WeChat reaches its SDK, which answers as a phone without WeChat. */
    @Test
    public void videoSharedToWeChatReachesItsSdk() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        View row = item(root, KNIFE);
        // The cover view's tag holds the URL it loaded; a match with the server's cover URL shows
        // that the seeded cover was used.
        waitFor(() -> video(106).getCoverUrl().equals(row.findViewById(R.id.img_thumb).getTag()));
        click(row.findViewById(R.id.ivVideoShare));
        click(root.findViewById(R.id.sd_wechat));
        // The share SDK's answer surfaces as the not-installed toast.
        waitFor(() -> main.getString(R.string.wechat_is_not_installed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** "Save" asks for the storage permission; once the user allows it, the video is saved and the app says so. */
    @Test
    public void saveAsksForStorageAndTheVideoIsSaved() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        // what a device grants by itself: INTERNET at install, READ_EXTERNAL_STORAGE with WRITE
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(item(root, KNIFE).findViewById(R.id.ivVideoShare));
        click(root.findViewById(R.id.sd_save));
        // Only WRITE_EXTERNAL_STORAGE is still ungranted, so it is the only permission requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is fed back by hand, as a user's consent would be, which starts the download.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Aria's listeners outlive a test's screens in this process: this screen's word is looked for among the toasts
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.download_success)));
        // The saved file is named by video id under the app's Download folder, and its bytes must
        // equal a fresh download of the video URL.
        File saved = new File(PublishBitmapUtils.getFileRoot(main) + "/Download/106.mp4");
        assertArrayEquals(new OkHttpClient().newCall(new Request.Builder().url(video(106).getVideoUrl()).build()).execute().body().bytes(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void reportWithReasonAndPictureReachesTheServer() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivVideoShare));
        ChooseReportTypeActivity types = next(main, root.findViewById(R.id.sd_report));
        RecyclerView reasons = types.findViewById(R.id.rvReportType);
        // The reason at position 4 is the junk-advertising type asserted below; tapping its name
        // opens the report form.
        ReportActivity report = next(types, reasons.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvName));
        ((EditText) report.findViewById(R.id.etReason)).setText("Sells knives in every video");
        RecyclerView images = report.findViewById(R.id.rvImage);
        // The first image slot starts the picture picker, and its result is then delivered with
        // receiveResult.
        click(images.findViewHolderForAdapterPosition(0).itemView);
        LocalMedia picked = new LocalMedia();
        File picture = png();
        // The picked media's cut path points at a generated PNG, whose bytes must come back from
        // the server.
        picked.setCutPath(picture.getPath());
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // The image list grows to two items once the picture is added.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        click(report.findViewById(R.id.stateButton));
        waitFor(report::isFinishing);
        // The first stored report row holds what the form sent; its picture URL is fetched to
        // compare bytes.
        JsonObject sent = BackendServer.rows("reports").get(0);
        assertEquals(106, sent.get("videoId").getAsInt());
        assertEquals("Sells knives in every video", sent.get("informReason").getAsString());
        assertEquals(types.getString(R.string.junk_advertising), sent.get("informType").getAsString());
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(sent.get("informPictures").getAsString()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
    }

    @Test
    public void profileVideoIsLikedInTheFullScreenBrowser() throws Exception {
        PersonalCenterActivity profile = chefProfile();
        RecyclerView grid = profile.findViewById(R.id.magicViewPager).findViewById(R.id.recyclerView);
        // Tapping the first video in the profile's grid opens the full-screen browser.
        ComplexVideoBrowserActivity browser = next(profile, grid.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> texts(browser.getWindow().getDecorView()).contains(KNIFE));
        click(item(browser.getWindow().getDecorView(), KNIFE).findViewById(R.id.ivVideoFav));
        waitFor(() -> video(106).isLikeStatus());
    }

    @Test
    public void searchFindsVideosAndUsers() throws Exception {
        MainActivity main = home();
        HomeSearchActivity search = next(main, main.findViewById(R.id.ivSearch));
        ((EditText) search.findViewById(R.id.chs_content)).setText("chef");
        VideoUserLiveActivity results = next(search, search.findViewById(R.id.chs_search));
        View root = results.getWindow().getDecorView();
        waitFor(() -> texts(root.findViewById(R.id.magicViewPager)).contains(KNIFE));
        click(find(root.findViewById(R.id.magicIndicator), results.getString(R.string.user)));
        waitFor(() -> texts(root.findViewById(R.id.magicViewPager)).contains("Kitchen tips in one minute"));
    }

    @Test
    public void profileShowsTheUserAndFollowsHim() throws Exception {
        PersonalCenterActivity profile = chefProfile();
        assertTrue(texts(profile.findViewById(R.id.tvTitle)).contains("Chef Zhao"));
        // collapsed, the header stops below the title bar and the tabs stay in sight
        ((AppBarLayout) profile.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        idle();
        int[] tabs = new int[2];
        profile.findViewById(R.id.magicIndicator).getLocationInWindow(tabs);
        // The second value is the tabs' top in the window, which must not be under the title bar.
        assertTrue(tabs[1] >= profile.findViewById(R.id.llTitle).getBottom());
        // and its Follow reads on the black bar
        assertTrue(Color.luminance(((TextView) profile.findViewById(R.id.tvFollowTip)).getCurrentTextColor()) > 0.5f);
        click(profile.findViewById(R.id.followButton));
        // texts ends each text with a newline, so one fan reads "1\n".
        waitFor(() -> texts(profile.findViewById(R.id.tvFans)).equals("1\n"));
        // The header lists following and fans in that order, one of each.
        assertTrue(texts(profile.findViewById(R.id.app_bar_layout)).contains(profile.getString(R.string.following) + "\n1\n" + profile.getString(R.string.fans) + "\n1\n"));
        // personal(4) must now report the follow on the server.
        assertTrue(RetrofitManager.getRetrofitManager().getMyService().personal(4).blockingFirst().resultData.isFollowStatus());
    }

    @Test
    public void profileShowsItsOwnersBadgesNotTheViewers() throws Exception {
        MainActivity main = home("13800000003");
        PersonalCenterActivity profile = next(main, item(main.getWindow().getDecorView(), KNIFE).findViewById(R.id.ivAvatar));
        waitFor(() -> texts(profile.findViewById(R.id.tvTitle)).contains("Chef Zhao"));
        // Chef Zhao has no badge; the viewer's own enterprise badge is not his
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.nameLayout)).getChildCount());
    }

    @Test
    public void taskRewardAndInviteRewardAreClaimed() throws Exception {
        MainActivity main = home("13800000001");
        // A down and up 50 ms apart at the same point make a tap on the bar, which opens the task
        // screen.
        View bar = main.findViewById(R.id.countdownBar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TaskActivity tasks = next(main);
        // The balance starts at 0.00, and signing in adds 0.10.
        waitFor(() -> texts(tasks.findViewById(R.id.tv_amount)).contains("0.00"));
        click(tasks.findViewById(R.id.tv_sign));
        waitFor(() -> texts(tasks.findViewById(R.id.tv_amount)).contains("0.10"));
        InviteActivity invite = next(tasks, tasks.findViewById(R.id.iv_invite));
        // One invite is waiting; claiming it shows 1 in the rewarded count.
        waitFor(() -> texts(invite.findViewById(R.id.tvInviteNum)).contains("1"));
        click(invite.findViewById(R.id.tvClaim));
        waitFor(() -> texts(invite.findViewById(R.id.tvRewardedNum)).contains("1"));
    }
}
