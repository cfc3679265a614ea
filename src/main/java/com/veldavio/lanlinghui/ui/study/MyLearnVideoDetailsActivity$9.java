/*
 * Applies the result of a comment like toggle to the host's child-like views and to the adapter
 * row at position. onNext derives the new count and state from the comment's status before the
 * request. onError shows the server's own message for error code "000600" and a generic
 * like-failed text for every other failure.
 */
package com.veldavio.lanlinghui.ui.study;

import android.text.TextUtils;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.ui.BaseThrowable;
import com.ui.ToastUtil;

class MyLearnVideoDetailsActivity$9 extends LlhFlowableSubscriber<Object> {
    final MyLearnVideoDetailsActivity host;
    final Comment comment;
    final int position;

    MyLearnVideoDetailsActivity$9(MyLearnVideoDetailsActivity host, Comment comment, int position) {
        this.host = host;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        // Example: a comment with likeStatus true and likeNum 5 becomes 4, gets the gray icon and
        // status false. With status false and 5, it becomes 6 and gets the liked icon. Only the
        // row at position is redrawn.
        boolean unLike = this.comment.isLikeStatus();
        int likeNum = comment.getLikeNum();
        if (unLike) {
            likeNum = likeNum - 1;
        } else {
            likeNum++;
        }
        host.tvChildLike.setText(String.valueOf(likeNum));
        host.ivChildLike.setImageResource(unLike ? R.mipmap.ic_good_gray : R.mipmap.home_niced);
        host.mAdapter.getData().get(position).setLikeStatus(!unLike);
        host.mAdapter.getData().get(position).setLikeNum(likeNum);
        host.mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Only a BaseThrowable carries an error code. Any other exception falls through to the
        // generic text.
        if (e instanceof BaseThrowable) {
            BaseThrowable baseThrowable = (BaseThrowable) e;
            if (TextUtils.equals(baseThrowable.getErrorCode(), "000600")) {
                ToastUtil.showToast(baseThrowable.getMessage());
            } else {
                ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
            }
        } else {
            ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
        }
    }
}
