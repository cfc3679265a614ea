/*
 * GroupNoticeTask variant whose show opens the notice dialog on a ChatRecordActivity.
 */
package com.veldavio.lanlinghui.ui.task;

import com.veldavio.lanlinghui.entry.message.GroupNotice;
import com.veldavio.lanlinghui.ui.message.chat.ChatRecordActivity;

/**
 * GroupNoticeTask for a group chat opened at a searched message.
 */
public class GroupRecordNoticeTask extends GroupNoticeTask {

    /**
     * Goes through the protected constructor, so show's cast holds.
     */
    public GroupRecordNoticeTask(ChatRecordActivity activity, int groupId) {
        super(activity, groupId);
    }

    /**
     * Same dedup as the parent; only the display target differs.
     */
    @Override
    protected void show(GroupNotice notice) {
        ((ChatRecordActivity) activity).onGroupNoticeDialog(notice);
    }
}
