/*
 * Drives the app's study, creator and coin screens under Robolectric and checks what they show
 * against what the study, login and money services return when called directly. Each test logs in,
 * opens screens by clicking, then builds the started activity from the intent its caller queued.
 * The helpers at the bottom do the taps, lay lists out at a fixed size and read the texts. Tests
 * share only the host field, which host() sets and the recharge test then reads.
 */
package com.veldavio.lanlinghui.ui.study;

import static com.veldavio.lanlinghui.AppTestSupport.backend;
import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.idle;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.login;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.veldavio.lanlinghui.AppTestSupport;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.StandardCategoryEvent;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.net.service.StudyService;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.my.CreatorCenterActivity;
import com.veldavio.lanlinghui.ui.my.info.LearnVideoPermissionSettingActivity;
import com.veldavio.lanlinghui.ui.my.manager.LearnVideoManagerActivity;
import com.veldavio.lanlinghui.ui.my.wallet.ExchangeBlueCurrencyActivity;
import com.veldavio.lanlinghui.ui.my.wallet.MyRechargeBlueCurrencyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Creators, the learn tab, learning videos, buying coins, standard content, my learning videos. */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the debounce reset and any login or screen start.
        backend();
        // ButterKnife's DebouncingOnClickListener keeps one static enabled flag. A click clears
        // it, and a task posted to the main looper sets it again. If that task is still queued
        // from an earlier test, every bound click would be ignored, so the flag is forced back to
        // true through reflection.
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // Runs the tasks still queued on the paused main looper, such as the debounce reset, so
        // they do not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void learnTabOpensACategoryWhoseSubscriptionShowsOnTheTab() throws Exception {
        login("13800000002");
        Activity main = learnTab();
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        RecyclerView subscriptions = main.findViewById(R.id.rvSubscriptions);
        // The subscription list starts empty for this user, so the count of one checked below can
        // only come from the subscribe tap.
        assertEquals(0, subscriptions.getAdapter().getItemCount());

        tap(categories, 0);
        LearnTagActivity tag = start(LearnTagActivity.class, main);
        TextView subscribe = tag.findViewById(R.id.tvSubscribe);
        // Waits until the button reads Subscribe, so the click below subscribes rather than
        // unsubscribes.
        waitFor(() -> tag.getString(R.string.subscribe).contentEquals(subscribe.getText()));
        subscribe.performClick();
        waitFor(subscribe::isSelected);

        // The shadow's private controller field is the one that set up the main screen, so pausing
        // and resuming it runs that same instance's resume path. The tab is expected to refresh
        // its subscriptions there without being rebuilt.
        ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").pause().resume();
        waitFor(() -> subscriptions.getAdapter().getItemCount() == 1);
        assertTrue(shown(subscriptions).contains("Welding"));
    }

    @Test
    public void learningVideoFromACategoryIsWatchedAndLiked() throws Exception {
        login("13800000002");
        LearnTagActivity tag = tagPage(0);
        RecyclerView videos = tag.findViewById(R.id.rvItems);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        // the seed's length in seconds (320)
        assertTrue(shown(videos).contains("05:20"));
        tap(videos, 0);
        LearnVideoDetailsActivity video = start(LearnVideoDetailsActivity.class, tag);
        // Reads the id the list row put in the intent; 0 is only the fallback when the extra is
        // absent.
        int id = video.getIntent().getIntExtra(LearnVideoDetailsActivity.DETAILS_LEARN_VIDEO_ID, 0);
        TextView title = video.findViewById(R.id.tvTitle);
        // blockingFirst waits for the service's first emission. The video it returns is the
        // expected value for the title and the like count.
        LearnVideo shown = study().learnVideo(id).blockingFirst().resultData;
        waitFor(() -> shown.getVideoTitle().contentEquals(title.getText()));
        // the player stays at the top and the title shows below it on opening
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        // the author's follow button reads Follow, as it does everywhere else
        assertEquals(video.getString(R.string.follow), ((TextView) ((ViewGroup) video.findViewById(R.id.rl_attention)).getChildAt(0)).getText().toString());
        // a tap on Follow shows Following in the same place
        View follow = video.findViewById(R.id.rl_attention), following = video.findViewById(R.id.tv_attentiond);
        // Records the Follow view's top before the click, to compare with the Following view's top
        // once layout has run.
        int top = follow.getTop();
        click(follow);
        waitFor(() -> following.getVisibility() == View.VISIBLE);
        idle();
        assertEquals(top, following.getTop());

        video.findViewById(R.id.like).performClick();
        // The expected count is the one before the tap plus one, so a video with 7 likes must then
        // show "8".
        String liked = String.valueOf(shown.getLikeNum() + 1);
        waitFor(() -> liked.contentEquals(((TextView) video.findViewById(R.id.tvLike)).getText()));
        assertTrue(study().learnVideo(id).blockingFirst().resultData.isLikeStatus());
        // on the category's row the icon beside the Like count lights, the one beside Give stays grey
        RecyclerView again = tagPage(0).findViewById(R.id.rvItems);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        // The category page is opened again so its row is bound from fresh data; layout makes the
        // first row a child that can be read.
        layout(again);
        View row = again.getChildAt(0);
        // getCreatedFromResId gives the mipmap the ImageView's drawable was loaded from.
        assertEquals(R.mipmap.home_collected, shadowOf(((ImageView) row.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_good_gray, shadowOf(((ImageView) row.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecommendedVideoPageAskedForAnotherVideoShowsThatVideo() throws Exception {
        login("13800000002");
        LearnTagActivity tag = tagPage(0);
        RecyclerView videos = tag.findViewById(R.id.rvItems);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        tap(videos, 0);
        LearnVideoDetailsActivity video = start(LearnVideoDetailsActivity.class, tag);
        RecyclerView recommended = video.findViewById(R.id.recyclerView);
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        tap(recommended, 0);
        // The recommended row starts a LearnVideoDetailsActivity2, and this takes its intent off
        // the details screen's queue.
        Intent first = shadowOf(video).getNextStartedActivity();
        ActivityController<LearnVideoDetailsActivity2> page = Robolectric.buildActivity(LearnVideoDetailsActivity2.class, first).setup();
        TextView title = page.get().findViewById(R.id.tvTitle);
        String firstTitle = study().learnVideo(first.getIntExtra(LearnVideoDetailsActivity2.DETAILS_LEARN_VIDEO_ID, 0)).blockingFirst().resultData.getVideoTitle();
        waitFor(() -> firstTitle.contentEquals(title.getText()));
        int other = video.getIntent().getIntExtra(LearnVideoDetailsActivity.DETAILS_LEARN_VIDEO_ID, 0);
        // newIntent hands the already running page an intent carrying the first video's id. The
        // title must then switch without the page being built again.
        page.newIntent(new Intent(first).putExtra(LearnVideoDetailsActivity2.DETAILS_LEARN_VIDEO_ID, other));
        String otherTitle = study().learnVideo(other).blockingFirst().resultData.getVideoTitle();
        waitFor(() -> otherTitle.contentEquals(title.getText()));
    }

    @Test
    public void aLearningVideoWatchedFullScreenCountsEachSecondOnce() throws Exception {
        login("13800000002");
        LearnTagActivity tag = tagPage(0);
        RecyclerView videos = tag.findViewById(R.id.rvItems);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        tap(videos, 0);
        // Kept as a controller, not just an activity, so the page can be paused and stopped after
        // watching.
        ActivityController<LearnVideoDetailsActivity> page = Robolectric.buildActivity(LearnVideoDetailsActivity.class, shadowOf(tag).getNextStartedActivity()).setup();
        GSYBaseVideoPlayer player = page.get().findViewById(R.id.detail_player);
        LoginService account = RetrofitManager.getRetrofitManager().getLoginService();
        // Baseline watch total before playback; the test compares later totals against it.
        int used = account.start().blockingFirst().resultData.getYouthMode().getTotalTime();
        waitFor(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        // Wall-clock start, taken once the player reports it is playing.
        long playing = System.nanoTime();
        click(player.getFullscreenButton());
        // Real time passes here, so the player's per-second timer can tick a few times in full
        // screen.
        Thread.sleep(4000);
        page.pause().stop();
        // Rounds the elapsed nanoseconds up to whole seconds: 4.2 s gives (4 200 000 000 + 999 999
        // 999) / 1 000 000 000 = 5.
        long seconds = (System.nanoTime() - playing + 999_999_999L) / 1_000_000_000L;
        // Waits for at least one tick to reach the backend. With 5 seconds elapsed, the assertion
        // below allows a rise of at most 7.
        waitFor(() -> account.start().blockingFirst().resultData.getYouthMode().getTotalTime() > used);
        // a tick on each start of the timer, then one a second
        assertTrue(account.start().blockingFirst().resultData.getYouthMode().getTotalTime() - used <= seconds + 2);
    }

    @Test
    public void coinsBoughtWithTheBalanceShowOnTheRechargeScreen() throws Exception {
        Activity main = me("13800000002");
        Activity myWallet = next(main, main.findViewById(R.id.walletLayout));
        MyRechargeBlueCurrencyActivity screen = next(myWallet, myWallet.findViewById(R.id.recharge));
        TextView coins = screen.findViewById(R.id.tvCoinNum);
        RecyclerView amounts = screen.findViewById(R.id.recyclerView);
        // Waits for both the three amounts and the starting 50 coins, so the later 60 can only
        // come from this purchase.
        waitFor(() -> amounts.getAdapter().getItemCount() == 3 && "50".contentEquals(coins.getText()));
        tap(amounts, 0);
        screen.findViewById(R.id.stateButton).performClick();
        // Chooses paying from the balance before confirming; the wallet then shows 60 coins and a
        // balance of 1100.
        screen.findViewById(R.id.bp_balance).performClick();
        screen.findViewById(R.id.bp_pay).performClick();
        waitFor(() -> "60".contentEquals(coins.getText()));
        Wallet wallet = RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData;
        assertEquals(60, wallet.getCoinNum());
        assertEquals(1100, wallet.getBalance());
    }

    @Test
    public void rechargeSheetOfALearningVideosTipShowsTheCoinBalance() throws Exception {
        login("13800000002");
        LearnTagActivity tag = tagPage(0);
        RecyclerView videos = tag.findViewById(R.id.rvItems);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        // the seed's length in seconds (320)
        assertTrue(shown(videos).contains("05:20"));
        tap(videos, 0);
        LearnVideoDetailsActivity video = start(LearnVideoDetailsActivity.class, tag);
        waitFor(() -> ((TextView) video.findViewById(R.id.tvTitle)).getText().length() > 0);
        click(video.findViewById(R.id.appreciate));
        click(video.findViewById(R.id.tvRecharge));
        waitFor(() -> ((TextView) video.findViewById(R.id.rc_coin_num)).getText().length() > 0);
        assertEquals("50", ((TextView) video.findViewById(R.id.rc_coin_num)).getText().toString());
    }

    @Test
    public void coinsAreNotAddedWhenWeChatCannotPayOrTheBalanceIsTooLow() throws Exception {
        login("13800000004");
        // host() builds a bare FragmentActivity and stores it in the field. The next line reads
        // that field to find the intent, so this call has to come first.
        MyRechargeBlueCurrencyActivity.start(host());
        MyRechargeBlueCurrencyActivity recharge = start(MyRechargeBlueCurrencyActivity.class, host);
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        waitFor(() -> amounts.getAdapter().getItemCount() == 3);
        tap(amounts, 0);
        recharge.findViewById(R.id.stateButton).performClick();
        // No balance option is chosen here, and the test expects the WeChat not installed toast.
        recharge.findViewById(R.id.bp_pay).performClick();
        waitFor(() -> recharge.getString(R.string.wechat_is_not_installed).equals(ShadowToast.getTextOfLatestToast()));

        ExchangeBlueCurrencyActivity.start(host);
        ExchangeBlueCurrencyActivity exchange = start(ExchangeBlueCurrencyActivity.class, host);
        RecyclerView options = exchange.findViewById(R.id.recyclerView);
        waitFor(() -> options.getAdapter().getItemCount() == 3);
        tap(options, 0);
        exchange.findViewById(R.id.stateButton).performClick();
        // The exchange is refused with this toast, and the coin count afterwards must still be 10.
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getCoinNum());
    }

    @Test
    public void standardChapterIsBookmarkedAndTheCatalogueOpensAnother() throws Exception {
        login("13800000002");
        StandardContentActivity page = openChapter(tagPage(0), 0);
        waitFor(() -> shown(page.findViewById(R.id.recyclerView)).contains("groove forms for gas"));
        page.findViewById(R.id.bookmark).performClick();
        // Bookmarks are queried straight from the service until the new one appears, then its
        // title is checked.
        waitFor(() -> study().bookmarks(502, 1, 20).blockingFirst().resultData.size() == 1);
        assertEquals("1 Scope", study().bookmarks(502, 1, 20).blockingFirst().resultData.get(0).getBookmarkTitle());

        page.findViewById(R.id.tvLetter).performClick();
        // Idling commits the fragment transaction that shows the catalogue, so the fragment and
        // its view exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment catalogue = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView chapters = catalogue.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> chapters.getAdapter().getItemCount() == 3);
        tap(chapters, 1);
        // Choosing a chapter finishes this page and starts a new StandardContentActivity for that
        // chapter.
        assertTrue(page.isFinishing());
        StandardContentActivity next = start(StandardContentActivity.class, page);
        waitFor(() -> shown(next.findViewById(R.id.recyclerView)).contains("Groove, root face"));
    }

    @Test
    public void chapterPagingStopsAtTheLastChapterAndGoesBack() throws Exception {
        login("13800000002");
        // Row 2 is the last of the three chapters that openChapter waits for.
        StandardContentActivity page = openChapter(tagPage(0), 2);
        RecyclerView words = page.findViewById(R.id.recyclerView);
        waitFor(() -> shown(words).contains("Tables of groove forms"));
        // EventBus delivers on the posting thread by default, so the toast can be checked at once
        // without waiting. With true on the last chapter, only the last-chapter toast appears.
        EventBus.getDefault().post(new StandardCategoryEvent(803, true));
        assertEquals(page.getString(R.string.this_is_the_last_chapter), ShadowToast.getTextOfLatestToast());
        // With false the page is expected to load the text the second chapter shows elsewhere in
        // these tests.
        EventBus.getDefault().post(new StandardCategoryEvent(803, false));
        waitFor(() -> shown(words).contains("Groove, root face"));
    }


    @Test
    public void creatorCenterShowsTheLevelTheTotalsTheCalendarMenuAndTheCourses() throws Exception {
        Activity main = me("13800000001");
        click(main.findViewById(R.id.linearLayout4));
        // peek leaves the intent queued, so start below can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CreatorCenterActivity center = start(CreatorCenterActivity.class, main);
        // Expected level and total views are read from the service, not fixed in the test.
        String level = study().composerLevel().blockingFirst().resultData.getLevelName();
        int views = study().composerDataTotal().blockingFirst().resultData.getDataPresentation().getSumViewNum();
        waitFor(() -> level.contentEquals(((TextView) center.findViewById(R.id.tvLevel)).getText())
                && String.valueOf(views).contentEquals(((TextView) center.findViewById(R.id.sumViewNum)).getText()));
        RecyclerView menu = center.findViewById(R.id.rvMenu);
        waitFor(() -> shown(menu).contains("Earning rules") && shown(center.findViewById(R.id.rvCourses)).contains("Making your first learning video"));
        // The menu's second row is expected to open an AlertDialog with the earning rules.
        tap(menu, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Income comes from views and tips"));
    }

    @Test
    public void certifiedUserAppliesAsCreatorWithAVideoAndAwaitsReview() throws Exception {
        Activity main = me("13800000003");
        click(main.findViewById(R.id.linearLayout4));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SeniorCreatorExplainActivity explain = next(main);
        SeniorCreatorVideoActivity apply = next(explain, explain.findViewById(R.id.openLayout));

        File clip = AppTestSupport.png();
        // Registers a bitmap for this path, so a frame read by the shadow MediaMetadataRetriever
        // finds one and a cover can be shown.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        TCVideoFileInfo picked = new TCVideoFileInfo();
        picked.setFilePath(clip.getPath());
        picked.setVideoDuration(15480);
        picked.setVideoSize(clip.length());
        // Granting storage up front keeps the pick from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(apply.findViewById(R.id.roundLinearLayout));
        waitFor(() -> shadowOf(apply).peekNextStartedActivityForResult() != null);
        // Answers the picker the screen started with a RESULT_OK intent carrying the picked video
        // under the key the screen reads.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("key_tc_video_file_info", picked));
        waitFor(() -> apply.findViewById(R.id.coverShow).getVisibility() == View.VISIBLE);

        ShortTagActivity2 tags = next(apply, apply.findViewById(R.id.selectIndustryLayout));
        RecyclerView tagList = tags.findViewById(R.id.recyclerViewRight);
        waitFor(() -> tagList.getAdapter().getItemCount() > 0);
        tap(tagList, 0);
        // Robolectric does not route the tag screen's result on its own, so its result code and
        // intent are fed to the apply screen by hand.
        shadowOf(apply).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        ((TextView) apply.findViewById(R.id.etTitle)).setText("Wiring a motor");
        ((TextView) apply.findViewById(R.id.etDetail)).setText("Three-phase basics");
        click(apply.findViewById(R.id.smoothCheckBox));
        click(apply.findViewById(R.id.stateButton));

        waitFor(apply::isFinishing);
        assertEquals(apply.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("WAIT_CHECK", study().composerExplain().blockingFirst().resultData.getComposerState());
        assertEquals("Wiring a motor", study().composerApply().blockingFirst().resultData.getVideoTitle());
        // Passes the apply screen's result code back to the explanation screen, which must then
        // finish too.
        shadowOf(explain).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), null);
        assertTrue(explain.isFinishing());
    }

    /** The application criteria popup shows the words of the paragraphs the explanation screen shows. */
    @Test
    public void applicationCriteriaShowTheParagraphsWords() throws Exception {
        Activity main = me("13800000003");
        click(main.findViewById(R.id.linearLayout4));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SeniorCreatorExplainActivity explain = next(main);
        click(explain.findViewById(R.id.application_criteria));
        // The popup's content is looked up through the explanation screen's decor view and waited
        // for until it appears.
        View popup = explain.getWindow().getDecorView();
        waitFor(() -> popup.findViewById(R.id.dm_content) != null);
        assertEquals("Creators publish learning videos and earn from views and tips.",
                ((TextView) popup.findViewById(R.id.dm_content)).getText().toString());
    }

    @Test
    public void myLearningVideoOpensInMyDetailsWhoseMenuSetsWhoMaySeeIt() throws Exception {
        Activity main = me("13800000001");
        LearnVideoManagerActivity mine = next(main, main.findViewById(R.id.learningVideoLayout));
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lays out the list so the first row exists as a child to click.
        layout(list);
        list.getChildAt(0).findViewById(R.id.rootView).performClick();
        MyLearnVideoDetailsActivity details = start(MyLearnVideoDetailsActivity.class, mine);
        int id = details.getIntent().getIntExtra(MyLearnVideoDetailsActivity.DETAILS_LEARN_VIDEO_ID, 0);
        waitFor(() -> ((TextView) details.findViewById(R.id.tvTitle)).getText().length() > 0);
        assertTrue(details.findViewById(R.id.detail_player).getGlobalVisibleRect(new Rect()) && details.findViewById(R.id.tvTitle).getGlobalVisibleRect(new Rect()));
        int comments = study().learnVideo(id).blockingFirst().resultData.getCommentNum();
        click(details.findViewById(R.id.clComment));
        ((TextView) details.getWindow().getDecorView().findViewById(R.id.ic_input)).setText("Part 3 next week");
        click(details.getWindow().getDecorView().findViewById(R.id.ic_send));
        // Success is judged by the comment count in the service rising by one.
        waitFor(() -> study().learnVideo(id).blockingFirst().resultData.getCommentNum() == comments + 1);
        // the comment button opens the video's comments, the one just sent among them
        click(details.findViewById(R.id.comment));
        waitFor(() -> shown(details.getWindow().getDecorView().findViewById(R.id.rvComment)).contains("Part 3 next week"));

        // The right title-bar icon opens the menu whose permission item starts the settings
        // screen.
        details.findViewById(R.id.ttb_iv_right).performClick();
        details.findViewById(R.id.pp_permission).performClick();
        LearnVideoPermissionSettingActivity settings = start(LearnVideoPermissionSettingActivity.class, details);
        settings.findViewById(R.id.llPrivacyFirend).performClick();
        // The settings screen reports RESULT_OK once a choice is saved, and the service must then
        // hold FRIEND.
        waitFor(() -> shadowOf(settings).getResultCode() == Activity.RESULT_OK);
        assertEquals("FRIEND", study().learnVideo(id).blockingFirst().resultData.getPrivacyState());
    }

    @Test
    public void aCommentOnMyLearningVideoIsReportedAsALearningVideoComment() throws Exception {
        login("13800000001");
        // The details screen is built straight from an intent with a fixed video id, with no list
        // navigation.
        MyLearnVideoDetailsActivity details = Robolectric.buildActivity(MyLearnVideoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLearnVideoDetailsActivity.class)
                        .putExtra(MyLearnVideoDetailsActivity.DETAILS_LEARN_VIDEO_ID, 201)).setup().get();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() > 0);
        // Reports the comment at position 0. The started intent must mark it as a learning video
        // comment and carry the expected report id.
        details.onReport(0);
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals("LEARN_VIDEO", report.getStringExtra(ChooseReportTypeActivity.FROM_TYPE));
        assertEquals(404, report.getIntExtra(ChooseReportTypeActivity.REPORT_ID, 0));
    }

    // ------------------------------------------------------------ helpers

    private FragmentActivity host;

    /** The screen a start call comes from. */
    private FragmentActivity host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return host;
    }

    /** Builds the screen the caller has just started, from the intent it started. */
    private static <T extends Activity> T start(Class<T> screen, Activity caller) {
        // getNextStartedActivity removes the intent from the caller's queue, so each started
        // screen can be built from it only once.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Checking the class name makes a wrong screen fail here, naming both classes, instead of
        // failing later as a bad cast.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the start, the Learn tab with its categories loaded. */
    private static Activity learnTab() throws Exception {
        Activity main = AppTestSupport.start();
        click(main.findViewById(R.id.main_shop));
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        // The tab is ready once its three categories are bound.
        waitFor(() -> categories.getAdapter().getItemCount() == 3);
        return main;
    }

    /** From the start, the Learn tab's category in the given row (0: Welding) opened. */
    private static LearnTagActivity tagPage(int row) throws Exception {
        Activity main = learnTab();
        tap(main.findViewById(R.id.rvCategories), row);
        return start(LearnTagActivity.class, main);
    }

    /** Logged in, from the start, the Me tab shown. */
    private static Activity me(String phone) throws Exception {
        login(phone);
        Activity main = AppTestSupport.start();
        // The Me tab is opened by clicking; the tests then click its rows to reach wallet, creator
        // and video screens.
        click(main.findViewById(R.id.main_my));
        return main;
    }

    /** Opens the category's standard and one of its chapters. */
    private static StandardContentActivity openChapter(LearnTagActivity tag, int chapter) throws Exception {
        RecyclerView contents = tag.findViewById(R.id.rvContents);
        RecyclerView items = tag.findViewById(R.id.rvItems);
        // Waits for the two content tabs, then picks the second. Its list is expected to switch to
        // the three chapters.
        waitFor(() -> contents.getAdapter().getItemCount() == 2);
        tap(contents, 1);
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        tap(items, chapter);
        return start(StandardContentActivity.class, tag);
    }



    private static StudyService study() {
        // Lets tests query the backend directly for expected values and for checks after an
        // action.
        return RetrofitManager.getRetrofitManager().getStudyService();
    }


    private static String shown(View view) {
        // Lays the view out first, so a RecyclerView has bound its rows as children before their
        // texts are read.
        layout(view);
        return texts(view);
    }

    private static void tap(RecyclerView list, int row) {
        layout(list);
        // getChildAt counts laid-out children, so row matches the adapter position only while the
        // list is unscrolled, and it must fit within the 4000 px height.
        list.getChildAt(row).performClick();
    }

    /** Tall enough for all its rows, where its parent put it. */
    private static void layout(View view) {
        // Exactly 1080 by 4000 px, tall enough for every list these tests read. The view keeps its
        // left and top and only gets this size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + 1080, view.getTop() + 4000);
    }


}
