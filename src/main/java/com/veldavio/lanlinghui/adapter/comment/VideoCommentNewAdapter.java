/*
 * Binds the first-level comments of a video with the shared row binding from
 * VideoDialogCommentAdapter, plus a summary of each comment's replies. bindReplySummary is
 * package-visible, so VideoDialogCommentAdapter reuses it for its first-level rows when a subclass
 * turns summaries on.
 */
package com.veldavio.lanlinghui.adapter.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.utils.TimeUtil;

import java.util.List;

/**
 * First-level comments of a learning video, each with a summary of its replies.
 */
public class VideoCommentNewAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * How many replies a first-level row quotes.
     */
    private static final int PREVIEW_REPLIES = 2;

    public VideoCommentNewAdapter(Context context) {
        super(R.layout.layout_comment_first_adapter);
        // The summary block and its count are clickable too, so the host can react to a tap on a
        // row's replies.
        addChildClickViewIds(R.id.ivAvatar, R.id.tvNickname, R.id.llLike, R.id.tvLike, R.id.tvComment,
                R.id.ll_reply, R.id.tv_reply_num);
        addChildLongClickViewIds(R.id.tvComment);
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment item) {
        VideoDialogCommentAdapter.bindComment(holder, item.getAvatar(), item.getNickname(), item.getCommentContent(),
                item.getLikeNum(), item.isLikeStatus());
        holder.setText(R.id.tvTime, TimeUtil.formatCommentTime(item.getCreateTime()));
        bindReplySummary(holder, item.getTotalNum(), item.getSecondComments());
    }

    /**
     * Shows the reply count and quotes the first replies; hidden while there are none.
     */
    static void bindReplySummary(BaseViewHolder holder, int totalNum, List<Comment> replies) {
        // A recycled row that once showed a summary gets it hidden here when the count is zero.
        holder.setGone(R.id.ll_reply, totalNum <= 0);
        if (totalNum <= 0) {
            return;
        }
        Context context = holder.itemView.getContext();
        SpannableStringBuilder preview = new SpannableStringBuilder();
        if (replies != null) {
            // Quotes at most PREVIEW_REPLIES replies, one per line. For example, with totalNum 5
            // and 3 replies in the list, two lines are shown and the count still reads 5.
            for (int i = 0; i < replies.size() && i < PREVIEW_REPLIES; i++) {
                Comment reply = replies.get(i);
                if (preview.length() > 0) {
                    preview.append('\n');
                }
                preview.append(context.getString(R.string.adapters_reply_preview, reply.getNickname(), reply.getCommentContent()));
            }
        }
        holder.setText(R.id.tvReplyPreview, preview);
        // If totalNum is above zero but the list is null or empty, only the count shows and the
        // quote line is hidden.
        holder.setGone(R.id.tvReplyPreview, preview.length() == 0);
        holder.setText(R.id.tv_reply_num, String.format(context.getString(R.string.total_reply_num_xx_m), totalNum));
    }
}
