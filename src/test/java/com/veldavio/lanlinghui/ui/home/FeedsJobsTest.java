package com.veldavio.lanlinghui.ui.home;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.texts;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static com.veldavio.lanlinghui.ui.home.FeedsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.home.VideoDetail;
import com.veldavio.lanlinghui.entry.home.VideoInfo;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** Jobs 6 to 12 from the Home tab's feeds: watch, like, follow, comment, tip, forward. */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest {
    private static final String KNIFE = "Sharpening a chef knife the right way";
    private MainActivity app;

    @Before
    public void reloadSeed() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    /** Closing the start takes its screens out of the app's static login observers before the next test. */
    @After
    public void closeApp() {
        if (app == null) return;
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(app);
        system.callActivityOnStop(app);
        system.callActivityOnDestroy(app);
    }

    /** Welder Wang (50 coins, follows Lan Ling) starts the app: the Home tab's Recommend feed. */
    private MainActivity home() throws Exception {
        login("13800000002");
        MainActivity main = app = (MainActivity) start();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(KNIFE));
        return main;
    }

    private static VideoDetail detail(int id) {
        return RetrofitManager.getRetrofitManager().getShortVideoService().fetchVideoDetail(id).blockingFirst().resultData;
    }

    private static VideoInfo video(int id) {
        return detail(id).coverVideoInfo();
    }

    @Test
    public void recommendFeedShowsTheNewestVideoAndCountsItsView() throws Exception {
        home();
        waitFor(() -> detail(106).getViewNum() == 81);
    }

    @Test
    public void followFeedShowsOnlyFollowedAuthors() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.topLayout).findViewById(R.id.tvFollow));
        waitFor(() -> recycler(main.getWindow().getDecorView(), "Overhead weld, step by step") != null);
        assertFalse(texts(recycler(main.getWindow().getDecorView(), "Overhead weld, step by step")).contains(KNIFE));
    }

    @Test
    public void likeAndFollowFromTheFeedReachTheServer() throws Exception {
        MainActivity main = home();
        View item = item(main.getWindow().getDecorView(), KNIFE);
        click(item.findViewById(R.id.ivVideoFav));
        waitFor(() -> video(106).isLikeStatus());
        assertEquals(1, video(106).getLikeNum());
        click(item.findViewById(R.id.ivVideoGive));
        waitFor(() -> video(106).isFavourStatus());
        click(item.findViewById(R.id.ivFocus));
        waitFor(() -> video(106).isFollowStatus());
    }

    @Test
    public void commentWrittenOnTheFeedIsListed() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivVideoComment));
        click(root.findViewById(R.id.clComment));
        ((EditText) root.findViewById(R.id.ic_input)).setText("Which stone do you use?");
        click(root.findViewById(R.id.ic_send));
        waitFor(() -> texts(root.findViewById(R.id.rvComment)).contains("Which stone do you use?"));
        assertEquals(1, video(106).getCommentNum());
    }

    @Test
    public void tipTakesCoinsFromTheWallet() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivGift));
        click(root.findViewById(R.id.tvGoldBean10));
        click(root.findViewById(R.id.tvGiveGoldBean));
        waitFor(() -> RetrofitManager.getRetrofitManager().getMoneyService().wallet().blockingFirst().resultData.getCoinNum() == 40);
    }

    @Test
    public void forwardSendsTheVideoCardToAChat() throws Exception {
        MainActivity main = home();
        V2TIMManager.getInstance().deliverText("im4", null, "Hi Wang");
        View root = main.getWindow().getDecorView();
        click(item(root, KNIFE).findViewById(R.id.ivVideoShare));
        ShortVideoShareActivity share = next(main, root.findViewById(R.id.sd_friend));
        RecyclerView chats = share.findViewById(R.id.recyclerView);
        waitFor(() -> chats.getChildCount() == 1);
        click(chats.getChildAt(0));
        assertTrue(share.isFinishing());
        assertEquals(1, shadowOf(share).getResultCode());
        V2TIMMessage[] last = new V2TIMMessage[1];
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("im4", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                last[0] = messages.get(0);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("{\"customType\":1,\"tagId\":106}", new String(last[0].getCustomElem().getData()));
    }
}
