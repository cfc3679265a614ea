/*
 * Hosts a vertical RecyclerView that fills this frame, with a CommentAdapter that starts empty.
 * Each addComment appends at the end and scrolls there, so the newest row stays in view.
 */
package com.veldavio.lanlinghui.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavio.lanlinghui.adapter.live.CommentAdapter;
import com.veldavio.lanlinghui.entry.live.CommentBean;

import java.util.ArrayList;

/**
 * The room's comment stream: comments, arrivals, notices and gifts, newest at the bottom.
 */
public class LiveCommentView extends FrameLayout {
    private final RecyclerView recyclerView;
    /**
     * Created as a field initializer, so the adapter exists before the constructor sets up the
     * RecyclerView.
     */
    private final CommentAdapter adapter = new CommentAdapter(new ArrayList<>());

    public LiveCommentView(Context context) {
        this(context, null);
    }

    public LiveCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addComment(CommentBean comment) {
        adapter.addData(comment);
        // The last index is count minus one: with three rows the new one is at index 2, and the
        // list jumps there.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
}
