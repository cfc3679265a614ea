/*
 * Shows one top-level comment and its paged replies in a bottom popup, where the user can reply,
 * like, copy, report or delete. The constructor turns the given entity into a FirstLevelComment,
 * onCreate runs initView, and initView binds the header and requests the first page of replies;
 * later pages are appended as the user scrolls. mFromType picks the video, learn-video or dynamic
 * service for every network call. New replies go out through the ICommentDataFeeder and come back
 * in onAddCommentSuccess, which reads replyCommentPosition to tell whether the reply targeted the
 * top comment or one of its replies. Changes are reported to an optional CallBackListener.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.VideoCommentChildNewAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.CommentDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.ICommentDataFeeder;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.BaseThrowable;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import org.jetbrains.annotations.NotNull;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页面的评论子回复
 */
public class CommentChildDialog<Event> extends BottomPopupView implements ICommentDataFeeder.CommentDataCallback, View.OnClickListener {

    /**
     * Menu for long-pressing the header comment; its position is always -1.
     */
    private CommentOperatorDialog childCommentOperatorDialog;
    /**
     * Menu for long-pressing a reply row; its position is the reply's index in the adapter.
     */
    private CommentOperatorDialog childRecycleOperatorDialog;

    /**
     * The input popup wraps inputCommentDialog and is built once in initView. Both are reused for
     * every reply, so the reply target must be set on them before each show().
     */
    private InputCommentDialog inputCommentDialog;
    private BasePopupView inputCommentPopup;
    private VideoCommentChildNewAdapter childNewAdapter;
    private Activity mActivity;
    private LifecycleProvider<Event> mLifecycleProvider;
    private ImageView ivClose;
    private TextView tvChildComment;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvCreateTime;
    private TextView tvNoComment;
    private TextView tvEdit;
    private ImageView ivChildLike;
    private TextView tvChildLike;

    private RecyclerViewEmptySupport rvComment;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private FirstLevelComment firstLevelComment;
    private TextView tvReplyNumber;
    /**
     * Local copy of the reply count. Each change is written back to firstLevelComment so that the
     * caller's object stays in step with the label.
     */
    private int mCommentTotalNum;
    /**
     * Next page to fetch. It starts at 1 and is rolled back by one when a load fails.
     */
    private int pageChildNo = 1;
    private int pageChildSize = 10;
    private CallBackListener callBack;
    /**
     * -1 means the reply targets the top comment. Zero or more is the adapter index of the reply
     * being answered. onAddCommentSuccess reads it to fill in the new reply's target fields.
     */
    private int replyCommentPosition = -1;

    private ICommentDataFeeder commentDataFeeder;
    /**
     * Ids of replies posted from this dialog. Load-more pages skip them so a reply already added
     * locally is not shown twice.
     */
    private List<Integer> addCommentIds = new ArrayList<>();
    /**
     * One of the three COMMENT_FROM_* values. It chooses the endpoints and the report screen.
     */
    private int mFromType;

    public static final int COMMENT_FROM_VIDEO = 11;
    public static final int COMMENT_FROM_LEARN_VIDEO = 12;
    public static final int COMMENT_FROM_DYNAMIC = 13;
    /**
     * Keeps the entity as passed in when the source is not dynamic. The converted copy lives in
     * firstLevelComment.
     */
    private Comment learnFirstComment;
    private NestedScrollView scrollView;
    /**
     * Forwarded to the data feeder in initView before any request is made.
     */
    private int currentId;

    /**
     * Restricts int parameters to the three source constants, so lint can flag other values passed
     * as fromType.
     */
    @IntDef({COMMENT_FROM_VIDEO, COMMENT_FROM_LEARN_VIDEO, COMMENT_FROM_DYNAMIC})
    public @interface CommentType {
    }

    /**
     * Builds the data feeder right away, with this dialog as its callback, so its results land in
     * the onXxxSuccess methods below. Views are not touched until onCreate.
     */
    public CommentChildDialog(@NonNull Activity activity, LifecycleProvider<Event> lifecycleProvider, @CommentType int fromType, MultiItemEntity firstLevelComment, int currentId) {
        super(activity);
        mActivity = activity;
        mFromType = fromType;
        commentDataFeeder = new CommentDataFeeder<>(this, lifecycleProvider, fromType);
        mLifecycleProvider = lifecycleProvider;
        // 13 is COMMENT_FROM_DYNAMIC, where the entity is already a FirstLevelComment. Any other
        // source passes a Comment, which must be converted.
        if (fromType == 13) {
            this.firstLevelComment = (FirstLevelComment) firstLevelComment;
        } else {
            this.learnFirstComment = (Comment) firstLevelComment;
            // Converts by serializing to JSON and parsing back, so only fields whose JSON names
            // match carry over into the FirstLevelComment. The result is a separate object from
            // learnFirstComment.
            this.firstLevelComment = GsonUtils.fromJson(GsonUtils.toJson(learnFirstComment), new TypeToken<FirstLevelComment>() {
            }.getType());
        }
        this.currentId = currentId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_comment_child;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every view lookup happens in initView, so it must run after super.onCreate() has
        // inflated dialog_comment_child.
        initView();
    }

    private void initView() {
        // Set before the first commitComment or likeComment call can reach the feeder.
        commentDataFeeder.setCurrentId(currentId);
        childCommentOperatorDialog = new CommentOperatorDialog(mActivity);
        childRecycleOperatorDialog = new CommentOperatorDialog(mActivity);
        inputCommentDialog = new InputCommentDialog(mActivity);
        // Called when the user submits from the input popup. position is the value last passed to
        // setReplyCommentPosition.
        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
            @Override
            public void onComment(int position, String comment) {
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                // A position of zero or more means a reply to the reply at that adapter index. Its
                // id becomes the target passed to commitComment, while the top comment's id stays
                // the first argument.
                if (position >= 0) {
                    Comment comment1 = childNewAdapter.getData().get(position);
                    SecondLevelComment secondLevelComment = new SecondLevelComment(comment1.getCommentId(), childNewAdapter.getItemCount(), currentInfo.getAccountId(),
                            currentInfo.getAvatar(), currentInfo.getNickname(), comment,
                            comment1.getCommentId(), comment1.getNickname(), comment1.getAccountId(), 1);

                    commentDataFeeder.commitComment(firstLevelComment.getCommentId(), comment1.getCommentId(), secondLevelComment);
                } else {
                    // A reply to the top comment, so the top comment's id is passed both as parent
                    // and as target.
                    SecondLevelComment secondLevelComment = new SecondLevelComment(firstLevelComment.getCommentId(), firstLevelComment.getPosition(), currentInfo.getAccountId(),
                            currentInfo.getAvatar(), currentInfo.getNickname(), comment,
                            firstLevelComment.getCommentId(), firstLevelComment.getNickname(), firstLevelComment.getAccountId(), firstLevelComment.getTotalNum());
                    commentDataFeeder.commitComment(firstLevelComment.getCommentId(), firstLevelComment.getCommentId(), secondLevelComment);
                }

            }
        });
        // Mirrors the popup's text into the inline field, which the send button reads in onClick.
        inputCommentDialog.setTextWatchListener(new InputCommentDialog.TextWatchListener() {
            @Override
            public void onChange(String commentContent) {
                tvEdit.setText(commentContent);
            }
        });
        // Built once with focus and keyboard options, so every show() opens the keyboard on the
        // edit text.
        inputCommentPopup = new XPopup.Builder(mActivity)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .autoOpenSoftInput(true)
                .asCustom(inputCommentDialog);
        scrollView = findViewById(R.id.scrollView);
        refreshLayout = findViewById(R.id.refresh_layout);
        ivClose = findViewById(R.id.ivClose);
        ivChildLike = findViewById(R.id.ivChildLike);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvNickname = findViewById(R.id.tvNickname);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvChildLike = findViewById(R.id.tvChildLike);
        tvChildComment = findViewById(R.id.tvChildComment);
        tvReplyNumber = findViewById(R.id.tv_reply_number);
        tvNoComment = findViewById(R.id.tvNoComment);
        tvEdit = findViewById(R.id.etText);

        rvComment = findViewById(R.id.rvChild);

        // Header clicks are routed through onClick below, keyed by view id.
        findViewById(R.id.llChildLike).setOnClickListener(this);
        findViewById(R.id.ivSend).setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvChildComment.setOnClickListener(this);
        // Long-pressing the header text opens the operator menu for the top comment. Each press
        // installs a new listener, so the callbacks always see the current comment.
        tvChildComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                // A missing login counts as account 0, so the delete option shows only when the
                // top comment's account id equals the current one.
                int currentAccountId = (currentInfo != null) ? currentInfo.getAccountId() : 0;
                int accountId = firstLevelComment.getAccountId();
                childCommentOperatorDialog.setSelfComment(currentAccountId == accountId);
                // -1 marks the header comment. None of the listener methods below reads the
                // position they receive.
                childCommentOperatorDialog.setPosition(-1);
                childCommentOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
                    @Override
                    public void onCopy(int position) {
                        MyUtil.copy(mActivity, firstLevelComment.getCommentContent());
                    }

                    @Override
                    public void onReply(int position) {
                        // Replies to the top comment are blocked with a toast when the chat credit
                        // check returns false.
                        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                            ToastUtil.showToast(mActivity.getString(R.string.low_credit));
                            return;
                        }
                        // Clears any earlier reply-to-reply target, so onAddCommentSuccess
                        // attributes the reply to the top comment.
                        replyCommentPosition = -1;
                        inputCommentDialog.setReplyTo(firstLevelComment.getNickname());
                        inputCommentDialog.setReplyCommentPosition(-1);
                        inputCommentPopup.show();
                    }

                    @Override
                    public void onReport(int position) {
                        int commentId = firstLevelComment.getCommentId();
                        // Any source that is neither learn-video nor video falls through to the
                        // dynamic report screen.
                        if (mFromType == COMMENT_FROM_LEARN_VIDEO) {
                            ChooseReportTypeActivity.startCommentLearnVideo(mActivity, commentId);
                        } else if (mFromType == COMMENT_FROM_VIDEO) {
                            ChooseReportTypeActivity.startCommentVideo(mActivity, commentId);
                        } else {
                            ChooseReportTypeActivity.startCommentDynamic(mActivity, commentId);
                        }
                    }

                    @Override
                    public void onDelete(int position) {
                        ChooseDialog chooseDialog = new ChooseDialog(mActivity,
                                ResourceUtils.getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                                ResourceUtils.getString(R.string.cancel),
                                ResourceUtils.getString(R.string.delete));
                        // Confirmation popup; both buttons dismiss it before acting.
                        BasePopupView popupView = new XPopup.Builder(mActivity).hasShadowBg(true)
                                .asCustom(chooseDialog)
                                .show();
                        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                            @Override
                            public void onCancel(View contentView) {
                                popupView.dismiss();
                            }

                            @Override
                            public void onDefine(View contentView) {
                                popupView.dismiss();
                                // Deleting the top comment makes no request here; it is left
                                // entirely to the listener, and nothing happens when no listener
                                // is set.
                                if (callBack != null) {
                                    callBack.onDelete();
                                }
                            }
                        });
                    }
                });
                // Anchored above the pressed view and centered horizontally, without a dimmed
                // background.
                new XPopup.Builder(mActivity).hasShadowBg(false)
                        .atView(view)
                        .popupPosition(PopupPosition.Top)
                        .isCenterHorizontal(true)
                        .asCustom(childCommentOperatorDialog)
                        .show();
                // Returning true consumes the long press, so the click listener on the same view
                // does not also fire.
                return true;
            }
        });
        tvEdit.setOnClickListener(this);
        // The adapter gets the top comment's id at construction.
        childNewAdapter = new VideoCommentChildNewAdapter(mActivity, firstLevelComment.getCommentId());
        // Long-pressing a reply row's child view opens the per-reply menu for that position.
        childNewAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Comment comment = childNewAdapter.getItem(position);
                showChildRecycleOperatorDialog(childNewAdapter, view, comment, position);
                return true;
            }
        });
        childNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The item is read before the switch, so the like callback below works on the
                // object captured at click time.
                Comment comment = childNewAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ivAvatar:
                    case R.id.tvNickname:
                        int accountId = comment.getAccountId();
                        PersonalCenterActivity.start(getContext(), accountId);
                        break;
                    case R.id.llLike:
                    case R.id.tvLike:

                        // Stays null when mFromType matches none of the three cases.
                        Flowable flowable = null;

                        switch (mFromType) {
                            case COMMENT_FROM_VIDEO:
                                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                                        .videoCommentLike(comment.getCommentId(), new LikeRequest(comment.isLikeStatus()));
                                break;
                            case COMMENT_FROM_LEARN_VIDEO:
                                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                                        .learnVideoCommentLike(comment.getCommentId(), new LikeRequest(comment.isLikeStatus()));
                                break;
                            case COMMENT_FROM_DYNAMIC:
                                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                                        .dynamicCommentLike(comment.getCommentId(), new LikeRequest(comment.isLikeStatus()));
                                break;
                        }

                        // On success the like flag is flipped locally instead of reloading the
                        // page.
                        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // Status is read before the flip and drives the count. For
                                        // example, liked with 5 likes gives unliked with 4, and
                                        // unliked with 5 gives liked with 6.
                                        boolean likeStatus = comment.isLikeStatus();
                                        childNewAdapter.getData().get(position).setLikeStatus(!likeStatus);
                                        childNewAdapter.getData().get(position).setLikeNum(likeStatus ? comment.getLikeNum() - 1 : comment.getLikeNum() + 1);
                                        childNewAdapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        if (t instanceof BaseThrowable) {
                                            BaseThrowable throwable = (BaseThrowable) t;
                                            // For this one error code the server's own message is
                                            // shown; every other failure shows the generic
                                            // like-failed text.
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
                        break;
                }
            }
        });
        rvComment.setAdapter(childNewAdapter);
        // Pull-to-refresh is off; the list only grows through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request and rolled back in onError if it
                // fails.
                pageChildNo++;
                loadChildCommentData(childNewAdapter, firstLevelComment, pageChildNo, pageChildSize, false, true);
            }
        });

        tvNickname.setText(firstLevelComment.getNickname());
        tvChildComment.setText(firstLevelComment.getCommentContent());
        tvCreateTime.setText(TimeUtil.formatCommentTime(firstLevelComment.getCreateTime()));
        Glide.with(this)
                .load(firstLevelComment.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivAvatar);
        // A zero like count shows as empty text rather than "0".
        tvChildLike.setText(firstLevelComment.getLikeNum() > 0 ? firstLevelComment.getLikeNum() + "" : "");
        ivChildLike.setImageResource(firstLevelComment.isLikeStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        // Seeds the local counter from the top comment. Later posts and deletes adjust it one step
        // at a time.
        mCommentTotalNum = firstLevelComment.getTotalNum();
        tvReplyNumber.setText(String.format(ResourceUtils.getString(R.string.total_reply_num_xx_m), mCommentTotalNum));

        linearLayoutManager = new LinearLayoutManager(mActivity);
        // Stacks items from the bottom, so a short list sits at the end of the view.
        linearLayoutManager.setStackFromEnd(true);
        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setNestedScrollingEnabled(false);
        // First page: isRefresh replaces the adapter data, and isAnimator is false because no
        // load-more animation is running.
        loadChildCommentData(childNewAdapter, firstLevelComment, pageChildNo, pageChildSize, true, false);
    }

    /**
     * Fetches one page of replies for the top comment from the endpoint for mFromType. isRefresh
     * chooses between replacing and appending. isAnimator says a load-more animation must be
     * finished afterwards.
     */
    private void loadChildCommentData(VideoCommentChildNewAdapter childNewAdapter, FirstLevelComment firstLevelComment, int pageNo, int pageSize, boolean isRefresh, boolean isAnimator) {
        Flowable flowable = null;
        switch (mFromType) {
            case COMMENT_FROM_VIDEO:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .videoSecondComments(firstLevelComment.getCommentId(), pageNo, pageSize, "");
                break;
            case COMMENT_FROM_LEARN_VIDEO:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .learnVideoSecondComments(firstLevelComment.getCommentId(), pageNo, pageSize, "");
                break;
            case COMMENT_FROM_DYNAMIC:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .dynamicSecondComments(firstLevelComment.getCommentId(), pageNo, pageSize, "");

                break;
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> list) {
                        // On the first page, up to two replies already embedded in the top comment
                        // are put in front of the fetched list. With 5 embedded replies, only the
                        // first 2 are prepended.
                        if (isRefresh) {
                            if (firstLevelComment.getSecondComments() != null && firstLevelComment.getSecondComments().size() > 0) {
                                List<Comment> secondComments = firstLevelComment.getSecondComments();
                                List<Comment> subList = secondComments.size() > 2 ? secondComments.subList(0, 2) : secondComments;
                                list.addAll(0, subList);
                            }
                            // The first page replaces the adapter contents outright; addCommentIds
                            // is not checked on this path.
                            childNewAdapter.setList(list);
                        } else {
                            // Appends each fetched reply unless its id was posted from this
                            // dialog, since that reply is already in the list.
                            for (Comment comment : list) {
                                if (!addCommentIds.contains(comment.getCommentId())) {
                                    childNewAdapter.addData(comment);
                                }
                            }
                        }
                        // Load-more stays on only when the list reached a full page. With pageSize
                        // 10, 10 items keep it on and 7 turn it off. On the first page the count
                        // includes the prepended replies.
                        refreshLayout.setEnableLoadMore(list.size() >= pageSize);
                        // Only a load-more call started the footer animation, so only it needs
                        // finishing.
                        if (isAnimator) {
                            refreshLayout.finishLoadMore();
                        }
                        // A full rebind after setList or addData.
                        childNewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the increment from onLoadMore, so the next scroll asks for the
                        // same page again.
                        pageChildNo--;
                        if (isAnimator) {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
                    }
                });
    }

    /**
     * Handles the header controls and the send button, keyed by view id.
     */
    @Override
    public void onClick(View view) {
        CurrentInfo currentInfo;
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.etText:
            case R.id.tvChildComment:
                showInputComment();
                break;
            case R.id.ivSend:
                // The text comes from the inline field, which mirrors the popup through the text
                // watcher. Input that is empty after trimming is ignored.
                String commentContent = tvEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                    // Same branching as the popup's onComment, driven by the replyCommentPosition
                    // field instead of a passed position.
                    if (replyCommentPosition >= 0) {
                        Comment comment = childNewAdapter.getData().get(replyCommentPosition);
                        SecondLevelComment secondLevelComment = new SecondLevelComment(comment.getCommentId(), childNewAdapter.getItemCount(), currentInfo.getAccountId(),
                                currentInfo.getAvatar(), currentInfo.getNickname(), commentContent,
                                comment.getCommentId(), comment.getNickname(), comment.getAccountId(), 1);

                        commentDataFeeder.commitComment(firstLevelComment.getCommentId(), comment.getCommentId(), secondLevelComment);
                    } else {
                        SecondLevelComment secondLevelComment = new SecondLevelComment(firstLevelComment.getCommentId(), firstLevelComment.getPosition(), currentInfo.getAccountId(),
                                currentInfo.getAvatar(), currentInfo.getNickname(), commentContent,
                                firstLevelComment.getCommentId(), firstLevelComment.getNickname(), firstLevelComment.getAccountId(), firstLevelComment.getTotalNum());
                        commentDataFeeder.commitComment(firstLevelComment.getCommentId(), firstLevelComment.getCommentId(), secondLevelComment);
                    }
                }
                break;
            case R.id.llChildLike:
                // Likes the top comment through the feeder. The result returns in
                // onLikeCommentSuccess with this same object.
                commentDataFeeder.likeComment(-1, firstLevelComment);
                break;
            case R.id.ivAvatar:
                int accountId = firstLevelComment.getAccountId();
                PersonalCenterActivity.start(mActivity, accountId);
                break;
        }
    }

    /**
     * Opens the input for a reply to the top comment with no reply-to name, resetting any previous
     * reply target.
     */
    private void showInputComment() {
        replyCommentPosition = -1;
        inputCommentDialog.setReplyTo("");
        inputCommentDialog.setReplyCommentPosition(-1);
        inputCommentPopup.show();
    }

    /**
     * Configures the shared per-reply menu for one row and shows it above the pressed view. The
     * delete option shows only when the reply's account matches the current user, with 0 standing
     * in when logged out.
     */
    private void showChildRecycleOperatorDialog(VideoCommentChildNewAdapter adapter, View view, Comment comment, int position) {
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        int currentAccountId = (currentInfo != null) ? currentInfo.getAccountId() : 0;
        int accountId = comment.getAccountId();
        childRecycleOperatorDialog.setSelfComment(currentAccountId == accountId);

        // Passed back to each listener method as its position argument.
        childRecycleOperatorDialog.setPosition(position);
        childRecycleOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
            @Override
            public void onCopy(int position) {
                MyUtil.copy(mActivity, comment.getCommentContent());
            }

            @Override
            public void onReply(int position) {
                // Stores the target index before showing the input. onAddCommentSuccess later
                // reads this index to fill the new reply's target fields.
                replyCommentPosition = position;
                inputCommentDialog.setReplyTo(comment.getNickname());
                inputCommentDialog.setReplyCommentPosition(position);
                inputCommentPopup.show();
            }

            @Override
            public void onReport(int position) {
                // The id is read from the adapter at the given position when report is chosen.
                int commentId = adapter.getData().get(position).getCommentId();
                if (mFromType == COMMENT_FROM_LEARN_VIDEO) {
                    ChooseReportTypeActivity.startCommentLearnVideo(mActivity, commentId);
                } else if (mFromType == COMMENT_FROM_VIDEO) {
                    ChooseReportTypeActivity.startCommentVideo(mActivity, commentId);
                } else {
                    ChooseReportTypeActivity.startCommentDynamic(mActivity, commentId);
                }
            }

            @Override
            public void onDelete(int position) {
                ChooseDialog chooseDialog = new ChooseDialog(mActivity,
                        ResourceUtils.getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                        ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.delete));
                BasePopupView popupView = new XPopup.Builder(mActivity).hasShadowBg(true)
                        .asCustom(chooseDialog)
                        .show();
                chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View contentView) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View contentView) {
                        popupView.dismiss();
                        // The item is re-read at confirmation time from the position captured when
                        // the menu opened.
                        Comment item = (Comment) adapter.getItem(position);
                        deleteChildRecyclerPosition(adapter, item.getCommentId(), position);
                    }
                });
            }
        });
        new XPopup.Builder(mActivity)
                .hasShadowBg(false)
                .atView(view)
                .popupPosition(PopupPosition.Top)
                .isCenterHorizontal(true)
                .asCustom(childRecycleOperatorDialog)
                .show();
    }

    /**
     * Deletes one reply on the server. On success it removes the reply at position from the
     * adapter and lowers the reply count.
     */
    public void deleteChildRecyclerPosition(VideoCommentChildNewAdapter adapter, int commentId, int position) {
        Flowable flowable = null;
        switch (mFromType) {
            case COMMENT_FROM_VIDEO:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .videoCommentDelete(commentId);
                break;
            case COMMENT_FROM_LEARN_VIDEO:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .learnVideoCommentDelete(commentId);
                break;
            case COMMENT_FROM_DYNAMIC:
                flowable = RetrofitManager.getRetrofitManager().getCommentService()
                        .dynamicCommentDelete(commentId);

                break;
        }

        flowable.compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The listener is told the deleted id before the local list changes.
                        if (callBack != null) {
                            callBack.deleteChild(commentId);
                        }
                        // Removes by index, so position must still point at the deleted reply when
                        // the response arrives.
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        // Decrements and writes the count back to the shared top comment, then
                        // refreshes the label.
                        --mCommentTotalNum;
                        firstLevelComment.setTotalNum(mCommentTotalNum);
                        tvReplyNumber.setText(String.format(ResourceUtils.getString(R.string.total_reply_num_xx_m), mCommentTotalNum));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * No-op; this dialog fills its list through loadChildCommentData.
     */
    @Override
    public void onLoadedVideoCommentData(@NotNull List<FirstLevelComment> firstComments, int total) {

    }

    /**
     * No-op; replies arrive through loadChildCommentData instead of the feeder.
     */
    @Override
    public void onLoadedSecondCommentData(@NotNull List<SecondLevelComment> secondComments, int total) {

    }

    /**
     * Runs after the feeder commits a reply. It turns the posted SecondLevelComment into a Comment
     * row, appends it locally, bumps the count and reports to the listener.
     */
    @Override
    public void onAddCommentSuccess(int id, @NonNull MultiItemEntity entity) {
        tvEdit.setText("");
        // Recording the id keeps later load-more pages from adding this reply a second time.
        addCommentIds.add(id);
        SecondLevelComment secondComment = (SecondLevelComment) entity;
        secondComment.setCommentId(id);
        Comment comment = new Comment();
        // Uses the local clock in whole seconds, cast to int, as the creation time until the
        // server data is reloaded.
        comment.setCreateTime((int) (System.currentTimeMillis() / 1000));
        comment.setAccountId(secondComment.getAccountId());
        comment.setAvatar(secondComment.getAvatar());
        comment.setNickname(secondComment.getNickname());
        comment.setCommentContent(secondComment.getCommentContent());
        comment.setCommentId(id);
        comment.setParentCommentId(firstLevelComment.getCommentId());
        // Fills the reply target from the reply at replyCommentPosition, or from the top comment
        // when it is -1. This relies on the index still matching the item that was answered.
        if (replyCommentPosition >= 0) {
            Comment replyToSecondComment = childNewAdapter.getItem(replyCommentPosition);
            comment.setReplyNickname(replyToSecondComment.getNickname());
            comment.setReplyAccountId(replyToSecondComment.getAccountId());
            comment.setReplyCommentId(replyToSecondComment.getCommentId());
        } else {
            comment.setReplyNickname(firstLevelComment.getNickname());
            comment.setReplyAccountId(firstLevelComment.getAccountId());
            comment.setReplyCommentId(firstLevelComment.getCommentId());
        }
        // Appended at the end, so with stack-from-end the new reply appears at the bottom.
        childNewAdapter.getData().add(comment);
        childNewAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the new row has been laid out; scrolling at once would
        // stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Pre-increment, so the stored total and the label both show the new count.
        firstLevelComment.setTotalNum(++mCommentTotalNum);
        tvReplyNumber.setText(String.format(ResourceUtils.getString(R.string.total_reply_num_xx_m), mCommentTotalNum));
        if (callBack != null) {
            callBack.onComment(comment, secondComment);
        }
    }

    /**
     * The feeder reports a successful like on the top comment. Status is flipped first, then the
     * count moves one step in the same direction, and the listener gets the new status.
     */
    @Override
    public void onLikeCommentSuccess(int position, @NonNull FirstLevelComment comment) {
        comment.setLikeStatus(!comment.isLikeStatus());
        if (callBack != null) {
            callBack.likeOrCancelComment(comment.isLikeStatus());
        }
        // For example, liked with 3 likes gives status false and count 2, and the icon turns gray.
        if (comment.isLikeStatus()) {
            comment.setLikeNum(comment.getLikeNum() + 1);
            ivChildLike.setImageResource(R.mipmap.home_niced);
        } else {
            comment.setLikeNum(comment.getLikeNum() - 1);
            ivChildLike.setImageResource(R.mipmap.ic_good_gray);
        }
        // Written as a plain number here, so a count of 0 shows "0", unlike the initial binding.
        tvChildLike.setText(String.valueOf(comment.getLikeNum()));
    }

    @Override
    public void onDeleteCommentSuccess(@Nullable Integer deletePosition, @Nullable MultiItemEntity entity) {
    }

    /**
     * Lets the opener react to changes made in this dialog: a reply posted, a reply deleted by id,
     * a like toggled on the top comment, and a confirmed request to delete the top comment.
     */
    public interface CallBackListener {
        void onComment(Comment comment, SecondLevelComment secondLevelComment);

        void deleteChild(int commentId);

        void likeOrCancelComment(boolean isLike);

        void onDelete();
    }

    /**
     * Optional; each call site checks for null before using the listener.
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBack = callBackListener;
    }
}
