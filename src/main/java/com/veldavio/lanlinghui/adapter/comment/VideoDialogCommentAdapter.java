/*
 * Keeps a flat list of three kinds of row: first-level comments, their loaded replies, and a row
 * that offers more replies or a collapse. Each mutating method edits the list, keeps the parent's
 * reply list and counts in step, then renumbers and refreshes. The more row finds its parent
 * through its stored parent position. When a subclass turns summaries on, addFirstLevelComments
 * and addSecondLevelReply keep reply rows out of the list.
 */
package com.veldavio.lanlinghui.adapter.comment;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.MoreComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flat comment list: each first-level comment is followed by the replies shown so far and a
 * "more" row. Positions in the comments are their adapter indexes and are renumbered after every
 * change, so callers can index the adapter with them.
 */
public class VideoDialogCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements LoadMoreModule {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_MORE = 3;
    /**
     * Page size of the reply requests; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    public VideoDialogCommentAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_FIRST, R.layout.layout_comment_first_adapter);
        addItemType(TYPE_SECOND, R.layout.layout_comment_second_adapter);
        addItemType(TYPE_MORE, R.layout.layout_comment_more_adapter);
        // These are the views whose clicks and long clicks reach the adapter's child listeners.
        // The long clicks cover both first-level and second-level rows.
        addChildClickViewIds(R.id.ivAvatar, R.id.llLike, R.id.tvLike, R.id.tvComment,
                R.id.ivMoreComment, R.id.llMoreComment, R.id.ll_reply, R.id.tv_reply_num);
        addChildLongClickViewIds(R.id.clFirstCommentItem, R.id.nameLayout, R.id.tvComment,
                R.id.clSecondCommentItem, R.id.nameChildLayout, R.id.tvChildComment);
    }

    /**
     * True where a first-level row sums up its replies itself instead of listing them below.
     */
    protected boolean showsReplySummary() {
        return false;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Each row's class must match its type, for example FirstLevelComment for TYPE_FIRST,
        // because the cases below cast without checking.
        switch (holder.getItemViewType()) {
            case TYPE_FIRST:
                FirstLevelComment first = (FirstLevelComment) item;
                bindComment(holder, first.getAvatar(), first.getNickname(), first.getCommentContent(),
                        first.getLikeNum(), first.isLikeStatus());
                holder.setText(R.id.tvTime, TimeUtil.formatCommentTime(first.getCreateTime()));
                if (showsReplySummary()) {
                    VideoCommentNewAdapter.bindReplySummary(holder, first.getTotalNum(), first.getSecondComments());
                } else {
                    holder.setGone(R.id.ll_reply, true);
                }
                break;
            case TYPE_SECOND:
                SecondLevelComment second = (SecondLevelComment) item;
                Glide.with(getContext()).load(second.getAvatar()).into((ImageView) holder.getView(R.id.ivAvatar));
                holder.setText(R.id.tvNickname, second.getNickname());
                holder.setText(R.id.tvChildComment, replyText(getContext(), second.getReplyCommentId(),
                        second.getParentCommentId(), second.getReplyNickname(), second.getCommentContent()));
                break;
            case TYPE_MORE:
                // The more row holds no state of its own. Its text and arrow come from the
                // parent's hasLoadMore, read through the parent position that renumber set.
                FirstLevelComment parent = (FirstLevelComment) getData().get(((MoreComment) item).getParentPosition());
                // When hasLoadMore is true, the row offers more replies with the arrow at 0
                // degrees. When it is false, the last page is in, so the row offers to collapse
                // and the arrow turns 180 degrees.
                holder.setText(R.id.tvMoreComment, parent.isHasLoadMore() ? R.string.adapters_more_replies : R.string.adapters_collapse_replies);
                holder.getView(R.id.ivMoreComment).setRotation(parent.isHasLoadMore() ? 0 : 180);
                break;
        }
    }

    /**
     * Shared with the other comment adapters of this package, so every comment row binds avatar,
     * name, text, like count and like icon the same way.
     */
    static void bindComment(BaseViewHolder holder, String avatar, String nickname, CharSequence content, int likeNum, boolean liked) {
        Glide.with(holder.itemView.getContext()).load(avatar).into((ImageView) holder.getView(R.id.ivAvatar));
        holder.setText(R.id.tvNickname, nickname);
        holder.setText(R.id.tvComment, content);
        // A count of 0 shows as blank text rather than "0".
        holder.setText(R.id.tvLike, likeNum > 0 ? String.valueOf(likeNum) : "");
        holder.setImageResource(R.id.ivLike, liked ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
    }

    /**
     * A reply to another reply names whom it answers; a reply to the first-level comment does not.
     */
    static String replyText(Context context, int replyCommentId, int parentCommentId, String replyNickname, String content) {
        // For example, under parent 42 a reply with replyCommentId 42 or 0 shows its content as it
        // is. A reply answering comment 57 goes through the reply-to string with the replied
        // nickname.
        if (replyCommentId != 0 && replyCommentId != parentCommentId) {
            return context.getString(R.string.adapters_reply_to, replyNickname, content);
        }
        return content;
    }

    public void addFirstLevelComments(List<FirstLevelComment> comments) {
        for (FirstLevelComment comment : comments) {
            int position = getData().size();
            comment.setPageNo(1);
            getData().add(comment);
            List<SecondLevelComment> replies = comment.getSecondLevelCommentList();
            int shown = 0;
            if (!showsReplySummary() && replies != null) {
                getData().addAll(replies);
                shown = replies.size();
            }
            // A more row is needed only while there are replies beyond those shown. For example,
            // totalNum 5 with 2 attached replies gives hasLoadMore true and a more row, while
            // totalNum 2 gives none. With summaries on, hasLoadMore is false.
            comment.setHasLoadMore(!showsReplySummary() && comment.getTotalNum() > shown);
            if (comment.isHasLoadMore()) {
                getData().add(new MoreComment(position));
            }
        }
        // renumber runs before notifyDataSetChanged, so rows bound during the refresh see the new
        // indexes.
        renumber();
        notifyDataSetChanged();
    }

    /**
     * Appends a loaded page of replies below the first-level comment at parentPosition, skipping
     * replies already shown.
     */
    public void addSecondLevelComments(List<SecondLevelComment> comments, int parentPosition) {
        // parentPosition must be the index of a first-level comment, as kept by renumber.
        FirstLevelComment parent = (FirstLevelComment) getData().get(parentPosition);
        int end = parentPosition + 1;
        Set<Integer> shownIds = new HashSet<>();
        // Walks the reply rows directly below the parent. end stops at the more row, the next
        // comment or the end of the list, and that is where the page is inserted.
        while (end < getData().size() && getData().get(end) instanceof SecondLevelComment) {
            shownIds.add(((SecondLevelComment) getData().get(end)).getCommentId());
            end++;
        }
        List<SecondLevelComment> added = new ArrayList<>();
        for (SecondLevelComment comment : comments) {
            // Set.add returns false for an id that is already present. This drops replies that are
            // already shown as well as repeats within the page.
            if (shownIds.add(comment.getCommentId())) {
                added.add(comment);
            }
        }
        getData().addAll(end, added);
        if (parent.getSecondLevelCommentList() != null) {
            parent.getSecondLevelCommentList().addAll(added);
        }
        parent.setPageNo(parent.getPageNo() + 1);
        // This is judged on the page as received, not on what survived the duplicate filter. A
        // full page of 10 with 2 already shown adds 8 rows and still keeps hasLoadMore true.
        parent.setHasLoadMore(comments.size() >= PAGE_SIZE);
        // For example, take a parent at 3 with replies at 4 and 5 and a more row at 6. Eight new
        // replies go in at 6 to 13, end becomes 14, and the more row found there is kept.
        end += added.size();
        // A more row is added only when none follows the replies, as for a comment that was added
        // without one.
        if (!(end < getData().size() && getData().get(end) instanceof MoreComment)) {
            getData().add(end, new MoreComment(parentPosition));
        }
        renumber();
        notifyDataSetChanged();
    }

    public void addFirstLevelReply(FirstLevelComment comment) {
        // A new first-level comment goes to the top, with no reply rows and no more row. renumber
        // then shifts every later index by one.
        comment.setPageNo(1);
        getData().add(0, comment);
        renumber();
        notifyDataSetChanged();
    }

    /**
     * Puts a new reply last among the replies shown under its first-level comment.
     */
    public void addSecondLevelReply(SecondLevelComment comment) {
        int parentPosition = comment.getParentPosition();
        FirstLevelComment parent = (FirstLevelComment) getData().get(parentPosition);
        // The count and the parent's list are updated even in summary mode, where no row is
        // inserted and the summary is redrawn from them.
        parent.setTotalNum(parent.getTotalNum() + 1);
        if (parent.getSecondLevelCommentList() != null) {
            parent.getSecondLevelCommentList().add(comment);
        }
        if (!showsReplySummary()) {
            int end = parentPosition + 1;
            // The walk stops before the more row if there is one. The new reply therefore lands
            // after the last shown reply and above that row.
            while (end < getData().size() && getData().get(end) instanceof SecondLevelComment) {
                end++;
            }
            getData().add(end, comment);
        }
        renumber();
        notifyDataSetChanged();
    }

    /**
     * Removes the comment together with its replies and its "more" row.
     */
    public void removeFirstLevelComment(FirstLevelComment comment) {
        int start = getData().indexOf(comment);
        if (start < 0) {
            return;
        }
        int end = start + 1;
        // Everything up to the next first-level comment belongs to this one: its reply rows and
        // its more row.
        while (end < getData().size() && !(getData().get(end) instanceof FirstLevelComment)) {
            end++;
        }
        getData().subList(start, end).clear();
        renumber();
        notifyDataSetChanged();
    }

    public void removeSecondLevelComment(SecondLevelComment comment) {
        int index = getData().indexOf(comment);
        int parentPosition = comment.getParentPosition();
        if (parentPosition >= 0 && parentPosition < getData().size() && getData().get(parentPosition) instanceof FirstLevelComment) {
            FirstLevelComment parent = (FirstLevelComment) getData().get(parentPosition);
            parent.setTotalNum(Math.max(0, parent.getTotalNum() - 1));
            if (parent.getSecondLevelCommentList() != null) {
                parent.getSecondLevelCommentList().remove(comment);
            }
        }
        if (index >= 0) {
            getData().remove(index);
        }
        renumber();
        notifyDataSetChanged();
    }

    /**
     * Collapses the replies above the "more" row at morePosition; the row then offers to load them
     * again from the first page.
     */
    public void hideSecondComment(int morePosition) {
        int parentPosition = ((MoreComment) getData().get(morePosition)).getParentPosition();
        FirstLevelComment parent = (FirstLevelComment) getData().get(parentPosition);
        // Removes the rows between the parent and the more row and keeps the more row itself.
        // morePosition must index a MoreComment.
        getData().subList(parentPosition + 1, morePosition).clear();
        if (parent.getSecondLevelCommentList() != null) {
            parent.getSecondLevelCommentList().clear();
        }
        parent.setPageNo(1);
        parent.setHasLoadMore(true);
        renumber();
        notifyDataSetChanged();
    }

    /**
     * Makes one pass in list order. Each first-level comment records its index and becomes the
     * current parent. Every later reply and more row takes that parent's index until the next
     * comment. A row placed before any first-level comment would get parent -1.
     */
    private void renumber() {
        int parent = -1;
        List<MultiItemEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = data.get(i);
            if (entity instanceof FirstLevelComment) {
                ((FirstLevelComment) entity).setPosition(i);
                parent = i;
            } else if (entity instanceof SecondLevelComment) {
                ((SecondLevelComment) entity).setPosition(i);
                ((SecondLevelComment) entity).setParentPosition(parent);
            } else if (entity instanceof MoreComment) {
                ((MoreComment) entity).setParentPosition(parent);
            }
        }
    }
}
