/*
 * Runs the messaging features end to end against BackendServer. The local login(phone) switches
 * the current account through the login service, CurrentInfoSetting and the IM, so one test can
 * act as several accounts in turn: earlier accounts create likes, applications or notices, and the
 * last one logged in checks them. Screens are reached by clicking from start(), or by building the
 * next activity from the intent the previous one started. Assertions read either the texts of
 * views (texts, onScreen) or state read back from the server through the Retrofit services, as
 * role() does for group members.
 */
package com.veldavio.lanlinghui.ui.message;

import static com.veldavio.lanlinghui.AppTestSupport.click;
import static com.veldavio.lanlinghui.AppTestSupport.find;
import static com.veldavio.lanlinghui.AppTestSupport.idle;
import static com.veldavio.lanlinghui.AppTestSupport.next;
import static com.veldavio.lanlinghui.AppTestSupport.start;
import static com.veldavio.lanlinghui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.Homepage;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.entry.publish.request.VideoCommentRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.net.service.MessageService;
import com.veldavio.lanlinghui.ui.message.add.AddSearchGroupActivity;
import com.veldavio.lanlinghui.ui.message.add.AddUserGroupActivity;
import com.veldavio.lanlinghui.ui.message.add.fragment.AddGroupFragment;
import com.veldavio.lanlinghui.ui.message.add.fragment.AddUserFragment;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.message.chat.ChatRecordActivity;
import com.veldavio.lanlinghui.ui.message.chat.PersonalSearchChatActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupAddActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupInfoActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupNoticeActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupSettingActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupTransferActivity;
import com.veldavio.lanlinghui.ui.my.NotificationDetailActivity;
import com.veldavio.lanlinghui.ui.my.SystemNotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** Messages, chats, groups, finding people and groups, interactions, notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Phone numbers of the seeded accounts, passed to login() to switch to that account.
     */
    private static final String WANG = "13800000002", LAN = "13800000001", SPARK = "13800000003", ZHAO = "13800000004";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test's server calls start from stubs/seed.json.
        BackendServer.start("stubs/seed.json");
        // A chat another test left open would read the messages that reach it.
        C2CChatManagerKit.getInstance().destroyChat();
        // The one-to-one and group chat managers are separate singletons, so both are reset.
        GroupChatManagerKit.getInstance().destroyChat();
    }

    @Test
    public void messagesTabShowsChatsAndUnreadAndOpensChat() throws Exception {
        login(WANG);
        // The last login is the current account, so LAN is the one that receives the text
        // delivered next.
        login(LAN);
        // A null group id makes this a one-to-one message from "im2"; it is delivered before
        // start(), so the conversation list must show it on its first load.
        V2TIMManager.getInstance().deliverText("im2", null, "Need a welder tomorrow?");
        // The count passed here is what the notification badge must show, "3".
        com.veldavio.lanlinghui.utils.UnreadUtils.sendNotify(3);
        Activity main = start();
        View page = messages(main);
        View list = page.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("Need a welder tomorrow?"));
        assertEquals("3", ((TextView) page.findViewById(R.id.tvNotifyUnread)).getText().toString());
        // The first row is the conversation just delivered, and its unread badge shows because
        // nothing has opened it yet.
        assertEquals(View.VISIBLE, ((ViewGroup) ((RecyclerView) list).getChildAt(0)).findViewById(R.id.tvUnread).getVisibility());

        ((RecyclerView) list).getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so next(main) can still take it
        // after the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = next(main);
        // The chat's messages are read from the views under R.id.empty_view.
        assertTrue(texts(chat.findViewById(R.id.empty_view)).contains("Need a welder tomorrow?"));
    }

    @Test
    public void oneToOneChatSendsAndBlockingClosesIt() throws Exception {
        login(WANG);
        login(LAN);
        ChatActivity chat = openChat(null, "Coming at nine?");
        ((EditText) chat.findViewById(R.id.tuikit_chat_input)).setText("See you at nine");
        chat.findViewById(R.id.tuikit_chat_send).performClick();
        waitFor(() -> texts(chat.findViewById(R.id.empty_view)).contains("See you at nine"));

        // The top-bar right icon opens the personal settings; the settings activity is built from
        // that intent so it runs in this test.
        chat.findViewById(R.id.ttb_iv_right).performClick();
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        waitFor(() -> "Welder Wang".equals(((TextView) settings.findViewById(R.id.name)).getText().toString()));
        settings.findViewById(R.id.block).performClick();
        // Blocking needs the confirm button of the dialog; only after it does the chat finish and
        // the server report the block for account 2.
        settings.findViewById(R.id.dm_confirm).performClick();
        waitFor(chat::isFinishing);
        assertTrue(RetrofitManager.getRetrofitManager().getMyService().checkBlacklist(2).blockingFirst().resultData);
    }

    @Test
    public void keptLoginChatsAfterRestart() throws Exception {
        login(WANG);
        login(LAN);
        // A new process: the login is kept, the IM starts logged out.
        V2TIMManager.getInstance().logout(new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Activity main = start();
        RecyclerView list = messages(main).findViewById(R.id.recyclerView);
        // This message arrives after the screen has started, so the list must pick up live
        // messages once the app has logged back into the IM.
        V2TIMManager.getInstance().deliverText("im2", null, "Back online?");
        waitFor(() -> texts(list).contains("Back online?"));
        // find returns the text view, and findContainingItemView climbs to the RecyclerView row
        // that handles the click.
        list.findContainingItemView(find(list, "Back online?")).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = next(main);
        ((EditText) chat.findViewById(R.id.tuikit_chat_input)).setText("Yes, all good");
        chat.findViewById(R.id.tuikit_chat_send).performClick();
        waitFor(() -> texts(chat.findViewById(R.id.empty_view)).contains("Yes, all good"));
    }

    @Test
    public void ownerPublishesNoticeMemberSeesItOnceAndOwnerTransfers() throws Exception {
        login(LAN);
        // With a group id, openChat delivers the text inside group1001 and opens the group chat.
        ChatActivity group = openChat("group1001", "Who brings the tools?");
        GroupSettingActivity settings = next(group, group.findViewById(R.id.ttb_iv_right));
        // The member list loads asynchronously; the notice and transfer items are used only after
        // it has shown.
        waitFor(() -> texts(settings.findViewById(R.id.recyclerView)).contains("Welder Wang"));
        settings.findViewById(R.id.groupNotice).performClick();
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) notice.findViewById(R.id.etTitle)).setText("Meetup");
        ((EditText) notice.findViewById(R.id.etContent)).setText("Saturday 10:00 at the yard");
        // The top-bar right text publishes the notice, and the activity finishes once publishing
        // is done.
        notice.findViewById(R.id.ttb_right).performClick();
        waitFor(notice::isFinishing);

        settings.findViewById(R.id.groupTransfer).performClick();
        Intent transferIntent = shadowOf(settings).getNextStartedActivity();
        GroupTransferActivity transfer = Robolectric.buildActivity(GroupTransferActivity.class, transferIntent).setup().get();
        RecyclerView members = transfer.findViewById(R.id.recyclerView);
        waitFor(() -> texts(members).contains("Welder Wang"));
        // The current owner is left out of the transfer candidates.
        assertFalse(texts(members).contains("Lan Ling"));
        members.getChildAt(0).performClick();
        transfer.findViewById(R.id.dm_confirm).performClick();
        waitFor(transfer::isFinishing);
        // The transfer result is handed back to the settings screen by hand, and only after the
        // transfer screen has finished; receiving RESULT_OK makes the settings screen finish too.
        shadowOf(settings).receiveResult(transferIntent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());

        login(WANG);
        // Server side, account 2 is now the owner of group 1001.
        assertTrue(role(1001, 2).equals("OWNER"));
        // chatIntent opens the group chat directly, and ownerId 2 marks the chat as the user's own
        // only when the current account's id is 2.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(true, "group1001", 1001, 2)).setup().get();
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("Saturday 10:00 at the yard"));
        // The notice shows in a dialog on the first open, and its confirm button dismisses it
        // before the message is typed.
        chat.findViewById(R.id.dm_confirm).performClick();
        ((EditText) chat.findViewById(R.id.tuikit_chat_input)).setText("I'll bring tools");
        chat.findViewById(R.id.tuikit_chat_send).performClick();
        waitFor(() -> texts(chat.findViewById(R.id.empty_view)).contains("I'll bring tools"));
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chatIntent(true, "group1001", 1001, 2)).setup().get();
        // idle runs pending work so that a notice would have appeared if it were going to; on this
        // second open the same notice must not show.
        idle();
        assertFalse(texts(again.getWindow().getDecorView()).contains("Saturday 10:00 at the yard"));
    }

    @Test
    public void searchInChatHistoryOpensChatAtMessage() throws Exception {
        login(WANG);
        login(LAN);
        ChatActivity chat = openChat(null, "Welding tips: clean the joint first");
        chat.findViewById(R.id.ttb_iv_right).performClick();
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.find).performClick();
        PersonalSearchChatActivity search = Robolectric.buildActivity(PersonalSearchChatActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.chs_content)).setText("tips");
        search.findViewById(R.id.chs_search).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        waitFor(() -> texts(results).contains("clean the joint"));
        // The keyword typed into the search is saved in the app database's message search history.
        assertEquals("tips", MyApp.getInstance().getAppDatabase().messageSearchHistory().getAll().get(0).getHistory());
        results.getChildAt(0).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent record = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), record.getComponent().getClassName());
        // The chat record screen receives the found message's id in INFO_ID.
        assertNotNull(record.getStringExtra(ChatRecordActivity.INFO_ID));
    }

    @Test
    public void findGroupBySearchAndJoinByAnswering() throws Exception {
        login(ZHAO);
        Activity main = start();
        AddUserGroupActivity add = next(main, messages(main).findViewById(R.id.ivAdd));
        waitFor(() -> texts(add.findViewById(R.id.viewPager)).contains("Welder Wang"));
        // a dismissed recommendation stays away when the list is loaded again
        RecyclerView people = fragment(add, AddUserFragment.class).getView().findViewById(R.id.recyclerView);
        // Closing a recommendation removes its row from the list.
        click(people.findContainingItemView(find(people, "Welder Wang")).findViewById(R.id.close));
        waitFor(() -> !texts(people).contains("Welder Wang"));
        // A second AddUserGroupActivity reloads the recommendations; the test waits for another
        // account to show, then checks that the dismissed one did not come back.
        AddUserGroupActivity again = next(main, messages(main).findViewById(R.id.ivAdd));
        waitFor(() -> texts(again.findViewById(R.id.viewPager)).contains("Spark Electric Co."));
        assertFalse(texts(again.findViewById(R.id.viewPager)).contains("Welder Wang"));
        Fragment groups = fragment(add, AddGroupFragment.class);
        // The group recommendations are pager page 1, and the wait checks getView() for null
        // before reading the fragment's texts.
        add.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        waitFor(() -> groups.getView() != null && texts(groups.getView()).contains("Electricians club"));
        groups.getView().findViewById(R.id.search).performClick();
        AddSearchGroupActivity search = Robolectric.buildActivity(AddSearchGroupActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.chs_content)).setText("electric");
        search.findViewById(R.id.chs_search).performClick();
        // The search screen opens another AddUserGroupActivity holding the results, whose group
        // page is read directly.
        AddUserGroupActivity results = Robolectric.buildActivity(AddUserGroupActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView found = fragment(results, AddGroupFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> texts(found).contains("Electricians club"));
        found.getChildAt(0).performClick();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(info.findViewById(R.id.tvIntro)).contains("Certified electricians only"));
        info.findViewById(R.id.tvJoin).performClick();
        Intent answerIntent = shadowOf(info).getNextStartedActivity();
        // Joining this group asks a question first; the answer screen comes from the intent
        // started by tvJoin.
        GroupAddActivity answer = Robolectric.buildActivity(GroupAddActivity.class, answerIntent).setup().get();
        assertEquals("What does RCD stand for?", ((TextView) answer.findViewById(R.id.tvQuestion)).getText().toString());
        ((EditText) answer.findViewById(R.id.etAnswer)).setText("Residual current device");
        answer.findViewById(R.id.tvSubmit).performClick();
        waitFor(answer::isFinishing);
        // After the answer, account 4 is a MEMBER of group 1002 at once; compare
        // joinRequestWaitsForOwnerApproval, where an application waits for approval.
        assertEquals("MEMBER", role(1002, 4));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void interactionsShowLikeCommentAndFollowAndFollowBack() throws Exception {
        login(WANG);
        // Three accounts act in turn through the services (a like, a comment, a follow of account
        // 4), and then ZHAO opens the interactions screen to see all three.
        RetrofitManager.getRetrofitManager().getShortVideoService().likeVideo(106, new LikeRequest(false)).blockingFirst();
        login(LAN);
        RetrofitManager.getRetrofitManager().getCommentService().videoComment(106, 0, 0, new VideoCommentRequest("Sharp knife work")).blockingFirst();
        login(SPARK);
        RetrofitManager.getRetrofitManager().getMyService().followAccount(4).blockingFirst();
        login(ZHAO);
        Activity main = start();
        InteractiveManagerActivity inbox = next(main, messages(main).findViewById(R.id.interactiveLayout));
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("Spark Electric Co."));
        // The screen opens out of edit mode, so neither the cancel text nor the bottom bar shows.
        assertFalse(inbox.findViewById(R.id.tv_cancel).isShown() || inbox.findViewById(R.id.ll_btm).isShown());
        for (String text : new String[]{"Welder Wang", "liked your short video", "Lan Ling", "Sharp knife work", "Spark Electric Co.", "followed you"}) {
            // The text doubles as the failure message, so a failing run names the missing entry.
            assertTrue(text, onScreen(list, text));
        }
        View followBack = list.findContainingItemView(find(list, "Spark Electric Co.")).findViewById(R.id.tvNoFollow);
        // Before following back, the button shows the plain follow label.
        assertTrue(onScreen(followBack, inbox.getString(R.string.follow)));
        followBack.performClick();
        // After the click the row swaps tvNoFollow for tvFollow, which must show the mutual label;
        // the server then reports account 3 as followed.
        waitFor(() -> list.findContainingItemView(find(list, "Spark Electric Co.")).findViewById(R.id.tvFollow).isShown());
        assertTrue(onScreen(list.findContainingItemView(find(list, "Spark Electric Co.")).findViewById(R.id.tvFollow), inbox.getString(R.string.mutual_relations)));
        assertTrue(RetrofitManager.getRetrofitManager().getMyService().personal(3).blockingFirst().resultData.isFollowStatus());
    }

    @Test
    public void systemNotificationOpensDetailAndIsDeleted() throws Exception {
        login(LAN);
        // LAN applies to group 1003; ZHAO, logged in next, receives that application as a system
        // notification.
        RetrofitManager.getRetrofitManager().getMessageService()
                .groupApply(new com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest(1003, null)).blockingFirst();
        login(ZHAO);
        Activity main = start();
        SystemNotificationActivity notices = next(main, messages(main).findViewById(R.id.notifyLayout));
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list must show both a seeded notification and the one the application just created.
        waitFor(() -> texts(list).contains("Read the content release specifications") && texts(list).contains("applied to join Kitchen crew"));
        list.findContainingItemView(find(list, "A user applied to join Kitchen crew")).performClick();
        // The detail screen is built from the intent the row click started.
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertTrue(texts(detail.findViewById(R.id.tvContent)).contains("applied to join Kitchen crew"));

        // The top-bar right text switches on edit mode; all rows are then selected and deleted.
        notices.findViewById(R.id.ttb_right).performClick();
        notices.findViewById(R.id.tv_all_select).performClick();
        notices.findViewById(R.id.tv_delete).performClick();
        View confirm = notices.findViewById(R.id.dm_confirm);
        // The confirm button is clicked only when the activity's own views contain it, so the test
        // runs the same way whether or not deleting asks for confirmation there.
        if (confirm != null) confirm.performClick();
        waitFor(() -> !texts(list).contains("Read the content release specifications") && !texts(list).contains("Kitchen crew"));
        // The server's first page of 20 notifications is empty, so the deletion reached the server
        // and not only the list.
        assertTrue(RetrofitManager.getRetrofitManager().getMessageService().notification(1, 20).blockingFirst().resultData.isEmpty());
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void blockedAccountsChatDoesNotOpenAndItsConversationIsHidden() throws Exception {
        login(WANG);
        login(LAN);
        V2TIMManager.getInstance().deliverText("im2", null, "Are you there?");
        // Account 2 is blocked on the server, and then the blacklist, read with a page size of
        // 1000, is saved into BlacklistManager, which the screens read.
        RetrofitManager.getRetrofitManager().getMyService().black(2).blockingFirst();
        List<com.veldavio.lanlinghui.entry.my.Blacklist> blocked = RetrofitManager.getRetrofitManager().getMyService().blacklist(0, 1000).blockingFirst().resultData;
        com.veldavio.lanlinghui.utils.BlacklistManager.INSTANCE.saveBlacklist(blocked);
        // The messages fragment is hosted alone in an empty activity, so no launcher is involved.
        AppCompatActivity host = host(MainMessageFragment.newInstance());
        idle();
        assertFalse(texts(host.findViewById(R.id.recyclerView)).contains("Are you there?"));
        // Opening a chat with the blocked account shows a toast and starts no activity.
        ChatActivity.start(host, false, "im2", "Welder Wang", 2, 2, "");
        assertEquals(host.getString(R.string.the_user_has_been_hacked), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        com.veldavio.lanlinghui.utils.BlacklistManager.INSTANCE.clearDelete();
    }

    @Test
    public void onlyOwnerOrAdminManagesAndOwnerCannotLeave() throws Exception {
        login(WANG);
        MessageService service = RetrofitManager.getRetrofitManager().getMessageService();
        // WANG is not allowed to manage group 1001, so removing account 1 comes back with error
        // code "100403".
        assertEquals("100403", service.groupRemove(1001, new com.veldavio.lanlinghui.entry.list.IdList(java.util.Collections.singletonList(1)))
                .blockingFirst().errorCode);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("MESSAGE_GROUP_ID", 1001)).setup().get();
        waitFor(() -> texts(settings.findViewById(R.id.recyclerView)).contains("Lan Ling"));
        // As a plain member, the notice item is hidden and the leave item shows.
        assertEquals(View.GONE, settings.findViewById(R.id.groupNotice).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.groupOut).getVisibility());
        // The current account changes to LAN while the screen stays open, so the leave request is
        // sent as the owner and is refused.
        login(LAN);
        settings.findViewById(R.id.groupOut).performClick();
        settings.findViewById(R.id.dm_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("owner cannot leave"));
        // A refused leave keeps the settings screen open.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void joinRequestWaitsForOwnerApproval() throws Exception {
        login(LAN);
        MessageService service = RetrofitManager.getRetrofitManager().getMessageService();
        service.groupApply(new com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest(1003, null)).blockingFirst();
        // role() returns "" for an account that is not in the member list, so the application
        // alone has not made account 1 a member.
        assertEquals("", role(1003, 1));
        login(ZHAO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.veldavio.lanlinghui.ui.message.group.GroupMemberActivity.class)
                .putExtra("MESSAGE_GROUP_ID", 1003).putExtra("type", 1);
        Activity approvals = Robolectric.buildActivity(com.veldavio.lanlinghui.ui.message.group.GroupMemberActivity.class, intent).setup().get();
        RecyclerView list = approvals.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("Lan Ling"));
        list.getChildAt(0).findViewById(R.id.tvAgree).performClick();
        // The row changes to the agreed label, and the server then lists account 1 as a MEMBER.
        waitFor(() -> texts(list).contains(approvals.getString(R.string.agreed)));
        assertEquals("MEMBER", role(1003, 1));
    }

    @Test
    public void groupNoticeShowsAgainOnlyWhenChanged() throws Exception {
        login(LAN);
        MessageService service = RetrofitManager.getRetrofitManager().getMessageService();
        service.groupNoticePut(1001, new com.veldavio.lanlinghui.entry.message.request.GroupNoticeRequest("Rules", "Be kind")).blockingFirst();
        login(WANG);
        assertTrue(noticeShown("Be kind"));
        // The same notice content does not show a second time for the same account.
        assertFalse(noticeShown("Be kind"));
        login(LAN);
        service.groupNoticePut(1001, new com.veldavio.lanlinghui.entry.message.request.GroupNoticeRequest("Rules", "Be kinder")).blockingFirst();
        login(WANG);
        // Changed content shows again for the account that had already seen the earlier version.
        assertTrue(noticeShown("Be kinder"));
    }

    // ---------------------------------------------------------------- helpers

    private boolean noticeShown(String content) throws Exception {
        // Opens group1001 with ownerId 1, so the chat counts as the user's own only when the
        // current account's id is 1.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(true, "group1001", 1001, 1)).setup().get();
        // A bounded poll, at most 100 rounds of idle plus 20 ms, about 2 seconds, is used instead
        // of waitFor because the method must also return false when the notice never appears.
        for (int i = 0; i < 100 && !texts(chat.getWindow().getDecorView()).contains(content); i++) {
            idle();
            Thread.sleep(20);
        }
        boolean shown = texts(chat.getWindow().getDecorView()).contains(content);
        // Finishing the chat means the next call opens a fresh one.
        chat.finish();
        return shown;
    }

    /** From the start: Messages tab, then the conversation that the text from Welder Wang (in the group, if given) opened. */
    private static ChatActivity openChat(String groupId, String text) throws Exception {
        // The text is delivered before start() so the conversation exists when the list first
        // loads.
        V2TIMManager.getInstance().deliverText("im2", groupId, text);
        Activity main = start();
        RecyclerView list = messages(main).findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains(text));
        list.findContainingItemView(find(list, text)).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** Clicks the Messages tab of the start screen and returns its page. */
    private static View messages(Activity main) {
        main.findViewById(R.id.main_message).performClick();
        // idle lets the tab switch settle before the fragment and its view are looked up.
        idle();
        return fragment((FragmentActivity) main, MainMessageFragment.class).getView();
    }

    /**
     * Builds a ChatActivity intent without the conversation list; chatIntent(true, "group1001",
     * 1001, 1) gives a group chat marked as the user's own only if CurrentInfoSetting's current id
     * is 1.
     */
    private static Intent chatIntent(boolean group, String chatId, int customId, int ownerId) {
        com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo info = new com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo();
        // The boolean picks the IM conversation type, group or one-to-one.
        info.setType(group ? com.tencent.imsdk.v2.V2TIMConversation.V2TIM_GROUP : com.tencent.imsdk.v2.V2TIMConversation.V2TIM_C2C);
        info.setId(chatId);
        info.setChatName("Welders of Shenzhen");
        info.setCustomId(customId);
        info.setSelf(ownerId == CurrentInfoSetting.INSTANCE.currentId());
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra(ChatActivity.CHAT_INFO, info).putExtra(ChatActivity.KEY_WORD, "");
    }

    private static String role(int groupId, int accountId) {
        // A linear scan of the group's member list as the server reports it for the current
        // account; it returns the first matching account's role type, or "" when the account is
        // not listed.
        for (MessageGroupMember m : RetrofitManager.getRetrofitManager().getMessageService().groupMembers(groupId).blockingFirst().resultData) {
            if (m.getAccountId() == accountId) return m.getRoleType();
        }
        return "";
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Returns the first fragment of the given type that this activity's fragment manager
        // holds, and throws an AssertionError named after the type when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static AppCompatActivity host(Fragment fragment) {
        // A bare AppCompatActivity gives the fragment a host without the launcher's own setup.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists when it
        // returns; idle then runs the work the fragment posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /** Logs in through the app's login service and IM, and writes the account into the IM profile, as the app's login does. */
    private static void login(String phone) {
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        // A verification code is requested first, and the login sends the code that
        // BackendServer.code(phone) reports for that phone.
        service.validatecode(phone).blockingFirst();
        com.ui.setting.LoginBean bean = service.login(new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData;
        // The login result is saved first and the homepage data after it, so CurrentInfoSetting
        // ends with the homepage's account details.
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(bean);
        Homepage home = service.homepage().blockingFirst().resultData;
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(home, null);
        // The IM login uses the IM id and signature from the login result; onError throws an
        // AssertionError carrying the IM's message.
        TUIKit.login(bean.getImId(), bean.getSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        // Writes the homepage's account id, avatar and nickname into the IM profile.
        LoginUtils.loginSelfInfo(home.getAccountId(), home.getAvatar(), home.getNickname(), new CountDownLatch(1));
    }

    /** A shown text under the view holds the words and lies within the screen, unclipped by its rows. */
    private static boolean onScreen(View view, String words) {
        // A view that is not VISIBLE, and everything under it, never counts.
        if (view.getVisibility() != View.VISIBLE) return false;
        android.graphics.Rect shown = new android.graphics.Rect();
        // A matching TextView counts only if part of it is visible and the visible part is as tall
        // as the view; a 48px row of which 30px show gives 30 against 48 and fails, while widths
        // are not compared.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
        }
        if (view instanceof ViewGroup) {
            // Depth-first; the first matching descendant ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (onScreen(((ViewGroup) view).getChildAt(i), words)) return true;
        }
        return false;
    }

    private static String texts(View view) {
        StringBuilder b = new StringBuilder();
        // Every TextView, including EditTexts and buttons, adds its text and a newline; visibility
        // is not checked, so hidden texts are included and onScreen is used where visibility
        // matters.
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
