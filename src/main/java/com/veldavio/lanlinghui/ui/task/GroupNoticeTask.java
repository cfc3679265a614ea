/*
 * Shows a group's notice when its chat opens, at most once per account for the same title and
 * content. run fetches the notice, ignores one whose title and content are both empty, and checks
 * the local GroupNoticeRecord table for that group, account, title and content. An unseen notice
 * is recorded as read before show displays it through the owning activity. show is the only step
 * subclasses replace.
 */
package com.veldavio.lanlinghui.ui.task;

import android.text.TextUtils;

import com.ui.BaseActivity;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.bean.GroupNoticeRecord;
import com.veldavio.lanlinghui.db.dao.GroupNoticeRecordDao;
import com.veldavio.lanlinghui.entry.message.GroupNotice;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;

/**
 * Shows a group's notice once when its chat opens: a notice this account has already seen (same
 * title and content, kept in GroupNoticeRecordDao) is not shown again.
 */
public class GroupNoticeTask implements Runnable {
    /**
     * Protected so subclasses can cast it to their own activity type in show.
     */
    protected final BaseActivity activity;
    private final int groupId;

    public GroupNoticeTask(ChatActivity activity, int groupId) {
        this((BaseActivity) activity, groupId);
    }

    /**
     * Accepts any BaseActivity; the public constructors fix which activity type show will cast to.
     */
    protected GroupNoticeTask(BaseActivity activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        RetrofitManager.getRetrofitManager().getMessageService().groupNotice(groupId)
                .compose(RxSchedulers.handleResult(activity))
                .subscribe(new LlhFlowableSubscriber<GroupNotice>() {
                    @Override
                    public void onNext(GroupNotice notice) {
                        if (TextUtils.isEmpty(notice.getNoticeTitle()) && TextUtils.isEmpty(notice.getNoticeContent())) {
                            return;
                        }
                        int accountId = CurrentInfoSetting.INSTANCE.currentId();
                        GroupNoticeRecordDao dao = MyApp.getInstance().getAppDatabase().groupNoticeRecordDao();
                        // Any matching record means this account saw this exact notice; an edited
                        // title or content makes a new record and shows again.
                        if (!dao.queryNotice(groupId, accountId, notice.getNoticeTitle(), notice.getNoticeContent()).isEmpty()) {
                            return;
                        }
                        GroupNoticeRecord record = new GroupNoticeRecord();
                        record.setGroupId(groupId);
                        record.setAccountId(accountId);
                        record.setRead(true);
                        record.setNoticeTitle(notice.getNoticeTitle());
                        record.setNoticeContent(notice.getNoticeContent());
                        // The record is written before showing, so a later run skips this notice
                        // even if the dialog is dismissed at once.
                        dao.insert(record);
                        show(notice);
                    }
                });
    }

    protected void show(GroupNotice notice) {
        ((ChatActivity) activity).onGroupNoticeDialog(notice);
    }
}
