/*
 * Loads, posts, deletes and likes comments for one target item. The comment service endpoint is
 * chosen from the source type given at construction: 11, 12 or 13, while any other value makes the
 * first request method called throw IllegalStateException. A caller sets the target id with
 * setCurrentId, then calls queryVideoComments for page one and loadMoreVideoComments for later
 * pages. The page counter and the notEnough flag carry paging state between those calls. Every
 * request is composed with RxSchedulers.handleResult using the stored lifecycle provider; results
 * come back only through the CommentDataCallback, and failures are shown as toasts.
 */
package com.veldavio.lanlinghui.ui.comment.datafeeder;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.CommentDetail;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.entry.publish.request.CommentRequest;
import com.veldavio.lanlinghui.entry.publish.request.VideoCommentRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.BaseThrowable;
import com.ui.ToastUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论数据提供者：根据来源类型（11 短视频、12 学习视频、13 动态）加载评论数据
 */
public class CommentDataFeeder<Event> implements ICommentDataFeeder {
    /**
     * Page size sent with both first-level and second-level comment requests; a first-level page
     * with fewer records than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    private CommentDataCallback mCallback;
    /**
     * Only handed to RxSchedulers.handleResult; the class type parameter exists to match this
     * provider's event type.
     */
    private LifecycleProvider<Event> mLifecycleProvider;

    private int mFromType;// 请求评论的来源类型
    /**
     * 1-based number of the first-level page last requested; loadMoreVideoComments advances it
     * before the request, and a failed load steps it back.
     */
    private int mPageNo = 1;
    /**
     * Id of the item whose comments are loaded; paging and commitComment use it, but delete, like
     * and second-level loads do not, since they take their ids as arguments.
     */
    private int mCurrentId;
    /**
     * 返回的数据少于PAGE_SIZE，则没有更多数据了
     */
    private boolean notEnough;
    /**
     * Holds whatever sort string setSort last stored, starting as ascending creation time, and is
     * sent with every first-level page request.
     */
    private String CREATE_TIME_ASC_SORT = "createTime:ASC";
    private String CREATE_TIME_ASC_SORT_1 = "createTime:ASC";
    private String CREATE_TIME_DESC_SORT_1 = "createTime:DESC";

    public CommentDataFeeder(CommentDataCallback callback, LifecycleProvider<Event> lifecycleProvider, int fromType) {
        this.mCallback = callback;
        mFromType = fromType;
        this.mLifecycleProvider = lifecycleProvider;
    }

    @Override
    public void setCurrentId(int id) {
        mCurrentId = id;
    }

    @Override
    public int getCurrentId() {
        return mCurrentId;
    }

    /**
     * 从第一页重新查询评论
     */
    @Override
    public void queryVideoComments() {
        // Resetting the counter here makes a later loadMoreVideoComments ask for page 2 instead of
        // continuing from an old page.
        mPageNo = 1;
        queryVideoComments(mCurrentId, 1);
    }

    /**
     * 加载下一页一级评论
     */
    @Override
    public void loadMoreVideoComments() {
        // Once the last page response has set notEnough, the callback gets null and 0 and no
        // request is sent, so the caller can end its load-more state.
        if (notEnough) {
            mCallback.onLoadedVideoCommentData(null, 0);
            return;
        }
        // Pre-increment so the request carries the new page number; if it fails, onError in
        // queryVideoComments steps mPageNo back.
        queryVideoComments(mCurrentId, ++mPageNo);
    }

    /**
     * 加载二级评论
     * @param commentId
     * @param pageNo
     * @param position
     */
    @Override
    public void loadMoreSecondComments(int commentId, int pageNo, int position) {
        // pageNo and position pass through untouched; position is only echoed back to
        // onLoadedSecondCommentData so the caller can find the parent row.
        queryVideoSecondComments(commentId, pageNo, position);
    }

    @Override
    public boolean hasMoreData() {
        // Stays true until a page response with fewer than PAGE_SIZE records arrives, so before
        // any load it reports that more data exists.
        return !notEnough;
    }

    @Override
    public int getCurrentPage() {
        return mPageNo;
    }

    /**
     * 提交评论
     * @param parentId
     * @param userId
     * @param comment
     */
    @Override
    public void commitComment(int parentId, int userId, MultiItemEntity comment) {
        String content;
        // Item type 1 is read as a FirstLevelComment and every other type as a SecondLevelComment,
        // so the item must really be of that class or the cast throws ClassCastException.
        if (1 == comment.getItemType()) {
            content = ((FirstLevelComment)comment).getCommentContent();
        } else {
            content = ((SecondLevelComment)comment).getCommentContent();
        }

        Flowable flowable;
        // Both request bodies are built up front. Type 11 sends only the content in its body, with
        // parentId and userId as separate arguments, while types 12 and 13 send all three inside
        // CommentRequest.
        VideoCommentRequest request = new VideoCommentRequest(content);
        CommentRequest commentRequest = new CommentRequest(content, parentId, userId);
        switch (mFromType) {
            case 11:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().videoComment(mCurrentId, parentId, userId, request);
                break;
            case 12:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().learnVideoComment(mCurrentId, commentRequest);
                break;
            case 13:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicComment(mCurrentId, commentRequest);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFromType);
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
        .subscribe(new LlhFlowableSubscriber<Integer>() {
            @Override
            public void onNext(Integer id) {
                // The id emitted by the server is handed to the callback together with the same
                // item that was passed in, so the caller can attach the id to the new comment.
                onAddCommentSuccess(id, comment);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(StringUtils.getString(R.string.video_browser_video_comment_failed));
            }
        });

    }

    /**
     * 删除评论
     * @param commentId
     * @param item
     */
    @Override
    public void deleteComment(int commentId, MultiItemEntity item) {
        Flowable flowable;
        switch (mFromType) {
            case 11:
                // Deletion sends only commentId; mCurrentId is not part of the call.
                flowable = RetrofitManager.getRetrofitManager().getCommentService().videoCommentDelete(commentId);
                break;
            case 12:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentDelete(commentId);
                break;
            case 13:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicCommentDelete(commentId);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFromType);
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
        .subscribe(new LlhFlowableSubscriber<Object>() {
            @Override
            public void onNext(Object t) {
                // commentId and item are the caller's own arguments, so the callback gets them
                // back unchanged whatever the server emits.
                onDeleteCommentSuccess(commentId, item);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
            }
        });
    }

    @Override
    public void likeComment(int position, FirstLevelComment comment) {
        Flowable flowable;
        switch (mFromType) {
            case 11:
                // The like request carries the isLikeStatus value currently held on the item; the
                // item itself is not changed here.
                flowable = RetrofitManager.getRetrofitManager().getCommentService().videoCommentLike(comment.getCommentId(),
                        new LikeRequest(comment.isLikeStatus()));
                break;
            case 12:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentLike(comment.getCommentId(),
                        new LikeRequest(comment.isLikeStatus()));
                break;
            case 13:
                flowable  = RetrofitManager.getRetrofitManager().getCommentService().dynamicCommentLike(comment.getCommentId(),
                        new LikeRequest(comment.isLikeStatus()));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFromType);
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
        .subscribe(new LlhFlowableSubscriber<Object>() {
            @Override
            public void onNext(Object t) {
                onLikeCommentSuccess(position, comment);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (t instanceof BaseThrowable) {
                    BaseThrowable throwable = (BaseThrowable)t;
                    // For this one error code the server's own message is shown; every other
                    // failure, including errors that are not BaseThrowable, shows the generic
                    // like-failed string.
                    if (TextUtils.equals(throwable.getErrorCode(), "000600")) {
                        ToastUtil.showToast(throwable.getMessage());
                    } else {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
                    }
                } else {
                    ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
                }

            }
        });
    }

    /**
     * 设置排序字段
     * @param s 排序字段：正序、倒序
     */
    @Override
    public void setSort(String s) {
        // Takes effect only on the next page request; pages already loaded keep their old order
        // until queryVideoComments reloads them.
        CREATE_TIME_ASC_SORT = s;
    }

    /*
    * 请求评论
    * */
    private void queryVideoComments(int id, int pageNo) {
        // Builds the first-level page request for the given id and page, sending PAGE_SIZE and the
        // stored sort string.
        Flowable flowable;
        switch (mFromType) {
            case 11:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().videoComments(id, pageNo, PAGE_SIZE, CREATE_TIME_ASC_SORT);
                break;
            case 12:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().learnVideoComments(id, pageNo, PAGE_SIZE, CREATE_TIME_ASC_SORT);
                break;
            case 13:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicComments(id, pageNo, PAGE_SIZE, CREATE_TIME_ASC_SORT);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFromType);
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
        .subscribe(new LlhFlowableSubscriber<CommentDetail>() {
            @Override
            public void onNext(CommentDetail t) {
                List<Comment> records = t.getRecords();
                List<FirstLevelComment> list;
                if (records != null) {
                    // Example: with PAGE_SIZE 10, a page of 7 records sets notEnough. A page of
                    // exactly 10 clears it even when nothing follows, so the next load-more can
                    // return an empty page.
                    if (records.size() < PAGE_SIZE) {
                        notEnough = true;
                    } else {
                        notEnough = false;
                    }
                    list = new ArrayList<>();
                    for (Comment comment : records) {
                        list.add(FirstLevelComment.commentToFirst(comment));
                    }
                    // The total from getTotalNum goes to the callback with this page's list; a
                    // null records list reports null and 0 instead.
                    int totalCommentNum = t.getTotalNum();
                    mCallback.onLoadedVideoCommentData(list, totalCommentNum);
                } else {
                    mCallback.onLoadedVideoCommentData(null, 0);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Undoes the increment from loadMoreVideoComments only while the counter still
                // points at the failed page. Example: mPageNo is 3 and page 3 fails, so mPageNo
                // becomes 2 and the next load-more asks for 3 again. If a refresh has meanwhile
                // reset mPageNo to 1, the stale failure leaves it alone.
                if (pageNo > 1 && pageNo == mPageNo) {
                    mPageNo = pageNo - 1;
                }
                ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
            }
        });
    }

    private void queryVideoSecondComments(int id, int pageNo, int position) {
        Flowable flowable;
        switch (mFromType) {
            case 11:
                // Second-level requests always send an empty sort string, unlike first-level
                // pages, which use the stored sort.
                flowable = RetrofitManager.getRetrofitManager().getCommentService().videoSecondComments(id, pageNo, PAGE_SIZE, "");
                break;
            case 12:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().learnVideoSecondComments(id, pageNo, PAGE_SIZE, "");
                break;
            case 13:
                flowable = RetrofitManager.getRetrofitManager().getCommentService().dynamicSecondComments(id, pageNo, PAGE_SIZE, "");
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFromType);
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
        .subscribe(new LlhFlowableSubscriber<List<Comment>>() {
            @Override
            public void onNext(List<Comment> t) {
                // No paging state is kept for replies; the caller tracks reply pages itself and
                // passes pageNo in.
                List<SecondLevelComment> list = new ArrayList<>();
                for (Comment comment : t) {
                    list.add(SecondLevelComment.commentToSecond(comment));
                }
                mCallback.onLoadedSecondCommentData(list, position);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
            }
        });
    }

    /**
     * These three helpers only forward to the callback from inside the anonymous subscribers.
     */
    private void onAddCommentSuccess(Integer id, MultiItemEntity comment) {
        mCallback.onAddCommentSuccess(id, comment);
    }

    private void onDeleteCommentSuccess(Integer id, MultiItemEntity comment) {
        mCallback.onDeleteCommentSuccess(id, comment);
    }

    private void onLikeCommentSuccess(int position, FirstLevelComment comment) {
        mCallback.onLikeCommentSuccess(position, comment);
    }

    /**
     * Each request method reads mFromType when it builds its call, so a change here affects only
     * requests started afterwards.
     */
    public void setFromType(int fromType) {
        mFromType = fromType;
    }
}
