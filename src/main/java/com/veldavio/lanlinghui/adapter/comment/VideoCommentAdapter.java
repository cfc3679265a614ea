package com.veldavio.lanlinghui.adapter.comment;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Comment list of a dynamic: each first-level row sums up its replies and opens them all from
 * its reply count.
 */
public class VideoCommentAdapter extends VideoDialogCommentAdapter {

    public VideoCommentAdapter(Context context, List<MultiItemEntity> data) {
        super(context, data);
    }

    @Override
    protected boolean showsReplySummary() {
        return true;
    }
}
