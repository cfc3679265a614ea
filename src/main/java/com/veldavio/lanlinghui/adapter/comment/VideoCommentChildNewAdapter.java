/*
 * Binds the replies under one first-level comment with the first-level row layout, through the row
 * binding shared from VideoDialogCommentAdapter.
 */
package com.veldavio.lanlinghui.adapter.comment;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.utils.TimeUtil;

/**
 * All replies under one first-level comment.
 */
public class VideoCommentChildNewAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    private final int parentCommentId;

    public VideoCommentChildNewAdapter(Context context, int parentCommentId) {
        super(R.layout.layout_comment_first_adapter);
        this.parentCommentId = parentCommentId;
        addChildClickViewIds(R.id.ivAvatar, R.id.tvNickname, R.id.llLike, R.id.tvLike);
        addChildLongClickViewIds(R.id.tvComment);
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment item) {
        // The parent id lets replyText add the answered nickname only for a reply to another
        // reply, not for a reply to the parent itself.
        VideoDialogCommentAdapter.bindComment(holder, item.getAvatar(), item.getNickname(),
                VideoDialogCommentAdapter.replyText(getContext(), item.getReplyCommentId(), parentCommentId,
                        item.getReplyNickname(), item.getCommentContent()),
                item.getLikeNum(), item.isLikeStatus());
        holder.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()));
        // Reply rows carry no reply summary of their own, so that block of the shared layout stays
        // hidden.
        holder.setGone(R.id.ll_reply, true);
    }
}
