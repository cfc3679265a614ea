/*
 * Drives the live-streaming screens under Robolectric against a BackendServer seeded before each
 * test. An anchor creates a live, broadcasts, ends it and reads its income; a viewer opens a live
 * from the list, chats, gives a gift and opens the ranking and report; a gift above the coin
 * balance is refused; an ended live shows the anchor has left. Each test first logs in by calling
 * the app's login service directly, then starts or builds activities and moves the main looper
 * forward through click and waitFor. Screens are checked through texts, which joins all TextView
 * text under a view, and find, which locates a TextView by its exact text.
 */
package com.veldavio.lanlinghui.ui.live;

import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.entry.live.request.SendGiftReq;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.ui.my.wallet.LiveBroadcastRevenueActivity;
import com.veldavio.lanlinghui.ui.my.wallet.bill.BillLiveDetailActivity;
import com.veldavio.txlive.Going;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starting a live and ending it, and watching one from the live list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Before
    public void setUp() throws Exception {
        // The balances, rows and ids asserted below, such as live 901 and the 10-coin account,
        // come from this seed file.
        BackendServer.start("stubs/seed.json");
    }

    @Test
    public void anchorCreatesLiveOnCoverScreenThenBroadcastsAndEndsIt() throws Exception {
        // Logging in before start() lets the main activity open with a kept login.
        login("13800000001");
        Activity main = start();
        click(main.findViewById(R.id.show_add));
        // show_add opens a popup window, so the live entry is looked up in the latest popup
        // Robolectric recorded rather than in the activity's views.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mha_live));
        // Waits until main has started a screen; next(main) then takes it as the
        // StartLiveActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        StartLiveActivity start = next(main);
        // Clicking the cover starts a picker for a result; the lines below answer that request
        // with one LocalMedia whose cut path is an 8×8 PNG.
        click(start.findViewById(R.id.ivCover));
        LocalMedia cover = new LocalMedia();
        cover.setCutPath(png().getPath());
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(cover))));
        ImageView ivCover = start.findViewById(R.id.ivCover);
        // The cover loads asynchronously, so the title is only typed once the ImageView has a
        // drawable.
        waitFor(() -> ivCover.getDrawable() != null);
        ((EditText) start.findViewById(R.id.etTitle)).setText("Pipe fitting live");
        click(start.findViewById(R.id.ivCheckBox));
        click(start.findViewById(R.id.stateButton));
        // Submitting is expected to finish the screen with RESULT_OK, which main reacts to.
        waitFor(start::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());

        // MainActivity's answer to result 80: the live going on enters the anchor room.
        Going going = RetrofitManager.getRetrofitManager().getLiveService().going().blockingFirst().resultData;
        // The test does not follow main into the room; it asks the live service for the live going
        // on and checks it carries the typed title.
        assertTrue(going.getResult());
        assertEquals("Pipe fitting live", going.getLiveTitle());
        // The anchor's bean balance before any gift, compared again at the very end.
        int beans = RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getBeanNum();
        // a viewer gives a 20-coin toolbox while the live goes on
        login("13800000002");
        // Gift id 3 is given by viewer 13800000002 through the live service; logging back in as
        // the anchor also calls LoginUtils.setLiveInfo, so the TCLive login info read next is the
        // anchor's.
        RetrofitManager.getRetrofitManager().getLiveService().giftGive(new SendGiftReq(going.getLiveId(), 3)).blockingFirst();
        login("13800000001");
        LoginInfo me = TCLive.instance().getLoginInfo();
        // Builds the room directly with a LIVE_START extra made from the going live's group, id,
        // push URL, title and cover plus the anchor's account, name and avatar; the fourth
        // argument is null.
        AnchorLiveActivity room = Robolectric.buildActivity(AnchorLiveActivity.class, new Intent(start, AnchorLiveActivity.class)
                .putExtra("LIVE_START", new LiveStart(going.getGroupId(), going.getLiveId(), going.getRtmpUrl(), null,
                        going.getLiveTitle(), going.getCoverUrl(), me.accountId, me.userName, me.userAvatar))).setup().get();
        assertTrue(TCLive.instance().isPushing());
        assertEquals("Pipe fitting live", ((TextView) room.findViewById(R.id.noticeTv)).getText().toString());
        // Delivers a group text from account im2 into the live's group; the room's comment view
        // must show it.
        V2TIMManager.getInstance().deliverText("im2", going.getGroupId(), "Hi anchor");
        waitFor(() -> texts(room.findViewById(R.id.liveCommentView)).contains("Hi anchor"));

        // Closing asks for confirmation through dm_confirm, and the end screen is recognised by
        // lf_back appearing.
        click(room.findViewById(R.id.lb_close));
        click(room.findViewById(R.id.dm_confirm));
        waitFor(() -> room.findViewById(R.id.lf_back) != null);
        assertFalse(TCLive.instance().isPushing());
        // After the end, pushing has stopped and the live service no longer reports a live going
        // on.
        assertFalse(RetrofitManager.getRetrofitManager().getLiveService().going().blockingFirst().resultData.getResult());

        // the gifts are booked as this month's live income: 20 coins are 2 yuan, half of it the anchor's
        LiveBroadcastRevenueActivity revenue = Robolectric.buildActivity(LiveBroadcastRevenueActivity.class).setup().get();
        RecyclerView incomes = revenue.findViewById(R.id.recyclerView);
        // One income row and a total of ￥1.00: the 20-coin gift is 2 yuan and the anchor's half of
        // 2 is 1.00.
        waitFor(() -> incomes.getAdapter().getItemCount() == 1 && texts(revenue.findViewById(R.id.tvTotal)).contains("￥1.00"));
        // Clicking the row starts the detail screen; its intent is used to build
        // BillLiveDetailActivity.
        click(incomes.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = Robolectric.buildActivity(BillLiveDetailActivity.class, shadowOf(revenue).getNextStartedActivity()).setup().get();
        // texts of a single TextView ends in one newline, so "1.00\n" means the field holds
        // exactly 1.00.
        waitFor(() -> texts(detail.findViewById(R.id.tv_amount)).equals("1.00\n"));
        // Two single fields joined: gift income "2" and share ratio "50%", each followed by its
        // newline.
        assertEquals("2\n50%\n", texts(detail.findViewById(R.id.tv_get_gift)) + texts(detail.findViewById(R.id.tv_share_ratio)));
        // The start time shown must equal createTime of the first row in the backend's lives
        // table.
        assertEquals(BackendServer.rows("lives").get(0).get("createTime").getAsString() + "\n", texts(detail.findViewById(R.id.tv_start_time)));
        // The duration must read 00:0m:ss, that is, under ten minutes.
        assertTrue(texts(detail.findViewById(R.id.tv_live_duration)).matches("00:0\\d:\\d\\d\n"));
        // the gifts' beans are settled into that income, so the anchor holds them once
        assertEquals(beans, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getBeanNum());
    }

    @Test
    public void viewerOpensLiveFromListChatsAndGivesGift() throws Exception {
        login("13800000001");
        Activity main = start();
        // next with the ivLive view yields the live list screen.
        LiveListActivity list = next(main, main.findViewById(R.id.ivLive));
        RecyclerView lives = list.findViewById(R.id.recyclerView);
        // Waits for the seeded live's title before clicking row 0.
        waitFor(() -> texts(lives).contains("Live: panel wiring Q&A"));
        click(lives.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(list).getNextStartedActivity();
        AudiencePlayerActivity room = Robolectric.buildActivity(AudiencePlayerActivity.class, next).setup().get();
        View top = room.findViewById(R.id.topLiveRoomInfoView);
        // "1 watching" in the top bar shows the room info has loaded; the anchor name is checked
        // after it.
        waitFor(() -> texts(top).contains("1 watching"));
        assertTrue(texts(top).contains("Spark Electric Co."));
        assertTrue(TCLive.instance().isPlaying());

        // One message comes from im2 through group live901 and one is typed and sent by this
        // viewer; both must appear.
        V2TIMManager.getInstance().deliverText("im2", "live901", "Hello from Wang");
        ((EditText) room.findViewById(R.id.lb_comment)).setText("Nice wiring");
        click(room.findViewById(R.id.lb_send));
        waitFor(() -> texts(room.findViewById(R.id.liveCommentView)).contains("Hello from Wang")
                && texts(room.findViewById(R.id.liveCommentView)).contains("Nice wiring"));

        giveGift(room, "20 blue-collar coins");
        waitFor(() -> texts(room.findViewById(R.id.liveCommentView)).contains("Toolbox"));
        // After paying 20 coins the viewer's balance must be 180.
        assertEquals(180, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getCoinNum());

        click(room.findViewById(R.id.tr_ranking));
        waitFor(() -> texts(room.findViewById(R.id.pl_list)).contains("Lan Ling"));
        // contains("2") matches any ranking text holding the digit 2.
        assertTrue(texts(room.findViewById(R.id.pl_list)).contains("2"));

        click(room.findViewById(R.id.lb_report));
        // The report screen must be started with REPORT_ID 901, the id of the room opened.
        assertEquals(901, shadowOf(room).getNextStartedActivity().getIntExtra(ChooseReportTypeActivity.REPORT_ID, 0));
    }

    @Test
    public void giftAboveTheCoinBalanceIsRefused() throws Exception {
        login("13800000004");
        // Opens room 901 directly through the AUDIENCE_ROOM_INFO extra, skipping the list.
        AudiencePlayerActivity room = Robolectric.buildActivity(AudiencePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudiencePlayerActivity.class).putExtra("AUDIENCE_ROOM_INFO", 901)).setup().get();
        giveGift(room, "20 blue-collar coins");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal toast must begin with the gift_giving string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(room.getString(R.string.gift_giving)));
        // the gift dialog stays open and shows each gift's name beside its price
        assertTrue(find(room.getWindow().getDecorView(), "Toolbox") != null);
        // The balance stays at 10 and no gift message reaches the comments.
        assertEquals(10, RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getCoinNum());
        assertFalse(texts(room.findViewById(R.id.liveCommentView)).contains("Toolbox"));
    }

    @Test
    public void endedLiveShowsTheAnchorHasLeft() throws Exception {
        login("13800000001");
        AudiencePlayerActivity room = Robolectric.buildActivity(AudiencePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudiencePlayerActivity.class).putExtra("AUDIENCE_ROOM_INFO", 900)).setup().get();
        // Room 900 has ended: the anchor-left view must become visible and the player must not be
        // playing.
        waitFor(() -> room.findViewById(R.id.anchorLeaveMoment).getVisibility() == View.VISIBLE);
        assertFalse(TCLive.instance().isPlaying());
    }

    /** Logs in through the app's login service with the code the stand-in sent, as the app keeps a login. */
    private static void login(String phone) {
        // Requests a code, logs in with the code BackendServer recorded for the phone, then saves
        // login data and homepage data; each blockingFirst waits for its call, so the steps run in
        // order. Unlike FeedsTestSupport.login it does no TUIKit login but calls
        // LoginUtils.setLiveInfo.
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        service.validatecode(phone).blockingFirst();
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(service.login(
                new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData);
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(service.homepage().blockingFirst().resultData, null);
        LoginUtils.setLiveInfo();
    }

    /**
     * Opens the gift panel, waits for the label with exactly the given price, clicks that label's
     * parent as the gift cell, then confirms with dm_confirm.
     */
    private static void giveGift(Activity room, String price) throws InterruptedException {
        click(room.findViewById(R.id.lb_gift));
        waitFor(() -> find(room.getWindow().getDecorView(), price) != null);
        click((View) find(room.getWindow().getDecorView(), price).getParent());
        click(room.findViewById(R.id.dm_confirm));
    }

    private static void click(View view) {
        // idle runs the main-thread work the click posted, so results are visible on return.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png() throws Exception {
        // Writes an 8×8 ARGB bitmap as PNG at quality 100 into a temp file and returns it.
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds; each moves the looper clock 20 ms, so delayed posts run, then sleeps
        // 10 ms of wall time for other threads; about 10 s of looper time before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static String texts(View view) {
        // Depth-first, each TextView's text followed by a newline: a row holding "Toolbox" and "20
        // blue-collar coins" gives "Toolbox\n20 blue-collar coins\n"; a view with no text gives
        // "".
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    private static TextView find(View view, String text) {
        // Returns the first TextView in depth-first order whose whole text equals the given one,
        // or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
