/*
 * Robolectric tests of the positions VideoDialogCommentAdapter keeps on each row. rows() renders
 * the list compactly and checks that every row's own position equals its index. Each step then
 * compares that rendering after adding, paging, collapsing, prepending and removing comments.
 */
package com.veldavio.lanlinghui.adapter.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.MoreComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The comment sheet finds a reply's parent, and a "more" row's comment, by the positions the
 * adapter keeps; they must name the right rows after every change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDialogCommentAdapterTest {
    /**
     * A fresh adapter per test, since JUnit builds a new instance for each test method.
     */
    private final VideoDialogCommentAdapter adapter = new VideoDialogCommentAdapter(null, new ArrayList<>());

    private static Comment comment(int id, int totalNum, Comment... replies) {
        Comment comment = new Comment();
        comment.setCommentId(id);
        // Every id used here is at most 100, so each parent id is 0.
        comment.setParentCommentId(id > 100 ? id / 10 : 0);
        comment.setTotalNum(totalNum);
        comment.setSecondComments(new ArrayList<>(Arrays.asList(replies)));
        return comment;
    }

    private static List<SecondLevelComment> replies(int... ids) {
        List<SecondLevelComment> list = new ArrayList<>();
        for (int id : ids) {
            list.add(SecondLevelComment.commentToSecond(comment(id, 0)));
        }
        return list;
    }

    /** Renders the rows as F(first)/S(reply)/M(more) with their ids and parent positions. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity item = data.get(i);
            if (item instanceof FirstLevelComment) {
                // A stale position fails here, inside the rendering.
                assertEquals(i, ((FirstLevelComment) item).getPosition());
                rows.append("F").append(((FirstLevelComment) item).getCommentId());
            } else if (item instanceof SecondLevelComment) {
                assertEquals(i, ((SecondLevelComment) item).getPosition());
                rows.append("S").append(((SecondLevelComment) item).getCommentId()).append("^").append(((SecondLevelComment) item).getParentPosition());
            } else {
                // Any other row is taken as a "more" row, and only its parent position is shown.
                rows.append("M^").append(((MoreComment) item).getParentPosition());
            }
            rows.append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void repliesPageInUnderTheirCommentAndCollapse() {
        adapter.addFirstLevelComments(Arrays.asList(
                FirstLevelComment.commentToFirst(comment(1, 5, comment(11, 0), comment(12, 0))),
                FirstLevelComment.commentToFirst(comment(2, 0))));
        // Comment 1 shows its two replies and then a "more" row, because 5 replies exist. Comment
        // 2, with none, gets no such row.
        assertEquals("F1 S11^0 S12^0 M^0 F2", rows());

        // The first page repeats the replies already shown; a short page is the last one.
        adapter.addSecondLevelComments(replies(11, 12, 13, 14), 0);
        FirstLevelComment first = (FirstLevelComment) adapter.getItem(0);
        assertEquals("F1 S11^0 S12^0 S13^0 S14^0 M^0 F2", rows());
        // One page has been loaded, so the next page number is 2.
        assertEquals(2, first.getPageNo());
        assertFalse(first.isHasLoadMore());

        // Position 5 is the "more" row (F1 at 0, replies at 1 to 4). Collapsing removes all four
        // replies and resets paging to page 1 with more to load.
        adapter.hideSecondComment(5);
        assertEquals("F1 M^0 F2", rows());
        assertEquals(1, first.getPageNo());
        assertTrue(first.isHasLoadMore());
    }

    @Test
    public void newAndRemovedCommentsKeepPositions() {
        adapter.addFirstLevelComments(Arrays.asList(
                FirstLevelComment.commentToFirst(comment(1, 1, comment(11, 0))),
                FirstLevelComment.commentToFirst(comment(2, 0))));
        SecondLevelComment reply = new SecondLevelComment(1, 0, 7, "", "me", "hi", 11, "n", 0, 1);
        reply.setCommentId(15);
        adapter.addSecondLevelReply(reply);
        assertEquals("F1 S11^0 S15^0 F2", rows());
        // Adding a reply raises the parent's total from 1 to 2.
        assertEquals(2, ((FirstLevelComment) adapter.getItem(0)).getTotalNum());

        FirstLevelComment top = new FirstLevelComment(7, "", "me", "top");
        top.setCommentId(3);
        adapter.addFirstLevelReply(top);
        // A new top comment goes first and shifts every later row by one, so S11's parent position
        // changes from 0 to 1.
        assertEquals("F3 F1 S11^1 S15^1 F2", rows());

        adapter.removeSecondLevelComment(reply);
        // Item 1 is F1 once S15 is gone. Removing F1 removes its reply S11 too, leaving "F3 F2".
        adapter.removeFirstLevelComment((FirstLevelComment) adapter.getItem(1));
        assertEquals("F3 F2", rows());
    }
}
