/*
 * Shows a bottom-sheet popup that lists, posts, likes, sorts, copies, reports and deletes
 * two-level comments for a video, a learning video or a dynamic post. Every server request goes
 * through a CommentDataFeeder created with this popup as its callback. Its replies arrive in the
 * onLoaded, onAdd, onDelete and onLike callbacks, which update the VideoDialogCommentAdapter and
 * the running total in the header. Row taps, long-press menus from CommentOperatorDialog and the
 * shared input popup all lead back to the feeder. Callers set the target id with setCurrentId
 * before show(), because show() and onShow() compare against and query with the feeder's current
 * id.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.VideoDialogCommentAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.MoreComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.CommentDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.ICommentDataFeeder;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.MyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Event is used only as the type argument of the LifecycleProvider handed to the feeder and to the
 * profile request, which ties those requests to that lifecycle.
 */
public class BaseCommentDialog<Event> extends BottomPopupView implements ICommentDataFeeder.CommentDataCallback, CommentOperatorDialog.CommentOperatorListener, View.OnClickListener {

    //视频评论
    public static final int COMMENT_FROM_VIDEO = 11;

    //学习视频评论
    public static final int COMMENT_FROM_LEARN_VIDEO = 12;

    //动态评论
    public static final int COMMENT_FROM_DYNAMIC = 13;


    /**
     * Restricts int parameters to the three source constants above; onReport picks the report
     * screen from this value and throws for anything else.
     */
    @IntDef(value = {COMMENT_FROM_VIDEO, COMMENT_FROM_LEARN_VIDEO, COMMENT_FROM_DYNAMIC})
    public @interface CommentType{}
    /**
     * Sort field and direction keys; sortComments joins them as "field:direction", for example
     * "likeNum:DESC", before passing them to the feeder.
     */
    private static final String SORT_TYPE_BY_TIME = "createTime";
    private static final String SORT_TYPE_BY_HOT = "likeNum";
    private static final String SORT_DESC = "DESC";
    private static final String SORT_ASC = "ASC";
    /**
     * Read only in initView, so setSortVisibility has to be called before the popup is first
     * created for the sort buttons to appear.
     */
    private boolean mSortVisibility = false;
    private String sortType = SORT_TYPE_BY_TIME;
    private String sort = SORT_DESC;
    private TextView tvTotalCommentCount;
    private TextView tvNoComment;
    private InputCommentDialog inputCommentDialog;
    private BasePopupView inputCommentPopup;
    private RecyclerView rvComment;
    private VideoDialogCommentAdapter commentAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CommentOperatorDialog commentOperatorDialog;
    private CurrentInfo mCurrentInfo;
    private TextView tvSortByHot;
    private TextView tvSortByTime;
    /**
     * Together with isLoadComment and curVideoId, decides in show() whether the list must be
     * cleared and queried again.
     */
    private boolean isNeedToRefresh;
    private boolean isLoadComment;
    private int curVideoId;
    private Activity mActivity;
    private OnCommentListener mListener;
    @CommentType
    private int mFromType;
    private CommentDataFeeder commentDataFeeder;
    private LifecycleProvider<Event> mLifecycleProvider;
    /**
     * Running comment count shown in the header; it is replaced by the server total on each page
     * load and shifted by deltas on add and delete.
     */
    private int mCommentTotalNum;
    /**
     * The feeder is built here with this popup as its callback, so it exists before any view does;
     * views are created only in onCreate.
     */
    public BaseCommentDialog(@NonNull Activity activity, LifecycleProvider<Event> lifecycleProvider, @CommentType int type) {
        super(activity);
        mActivity = activity;
        mFromType = type;
        commentDataFeeder = new CommentDataFeeder(this, lifecycleProvider, type);
        mLifecycleProvider = lifecycleProvider;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_browser_dialog_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    /**
     * Builds the list, the input popup and the operator menu once; the same instances are reused
     * every time the popup is shown.
     */
    private void initView() {
        tvTotalCommentCount = findViewById(R.id.tvTotalCommentCount);
        ConstraintLayout clComment = findViewById(R.id.clComment);
        clComment.setOnClickListener(this);
        tvNoComment = findViewById(R.id.tvNoComment);
        tvNoComment.setVisibility(View.VISIBLE);
        tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_loading));
        rvComment = findViewById(R.id.rvComment);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        rvComment.setLayoutManager(linearLayoutManager);
        commentAdapter = new VideoDialogCommentAdapter(mActivity, new ArrayList<>());
        rvComment.setAdapter(commentAdapter);
        // Scrolling near the end asks the feeder for the next page of top-level comments; the
        // answer comes back in onLoadedVideoCommentData, which closes or ends the load-more state.
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                commentDataFeeder.loadMoreVideoComments();
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(this);
        inputCommentDialog = new InputCommentDialog(mActivity);
        // The input popup focuses its edit text and opens the keyboard on each show; the reply
        // target is set on inputCommentDialog just before showing it.
        inputCommentPopup = new XPopup.Builder(mActivity)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .autoOpenSoftInput(true)
                .asCustom(inputCommentDialog);
        commentOperatorDialog = new CommentOperatorDialog(mActivity);
        tvSortByHot = findViewById(R.id.tvSortByHot);
        // The tags carry the sort field key, which onClick passes to sortComments unchanged.
        tvSortByHot.setTag(SORT_TYPE_BY_HOT);
        tvSortByTime = findViewById(R.id.tvSortByTime);
        tvSortByTime.setTag(SORT_TYPE_BY_TIME);
        tvSortByTime.setVisibility(mSortVisibility ? View.VISIBLE : View.GONE);
        tvSortByHot.setVisibility(mSortVisibility ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        commentOperatorDialog.setOperatorListener(this);
        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
            @Override
            public void onComment(int replyCommentPosition, String content) {
                int parentCommentId = 0;
                int sacCommentId = 0;
                String sacNickName = "";
                int sacId = 0;
                int totalNum = 0;
                FirstLevelComment firstLevelComment = null;
                if (replyCommentPosition < 0) {//直接点击的输入框
                    if (mCurrentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    firstLevelComment = new FirstLevelComment(mCurrentInfo.getAccountId(), mCurrentInfo.getAvatar(), mCurrentInfo.getNickname(), content);
                    // Parent and target ids of 0 tell the feeder this is a top-level comment.
                    commentDataFeeder.commitComment(0, 0, firstLevelComment);
                } else {//点击的评论列表中的 回复 按钮
                    MultiItemEntity entity = (MultiItemEntity) commentAdapter.getItem(replyCommentPosition);
                    if (entity instanceof FirstLevelComment) {//一级评论
                        firstLevelComment = (FirstLevelComment) entity;
                        parentCommentId = firstLevelComment.getCommentId();
                        sacCommentId = firstLevelComment.getCommentId();
                        sacNickName = firstLevelComment.getNickname();
                        sacId = firstLevelComment.getAccountId();
                    } else if (entity instanceof SecondLevelComment) {//二级评论
                        SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
                        firstLevelComment = (FirstLevelComment) commentAdapter.getItem(secondLevelComment.getParentPosition());
                        parentCommentId = firstLevelComment.getCommentId();
                        sacCommentId = secondLevelComment.getCommentId();
                        sacNickName = secondLevelComment.getNickname();
                        sacId = secondLevelComment.getAccountId();
                        totalNum = secondLevelComment.getTotalNum();
                    }
                    // A row that is neither comment type, such as a MoreComment row, leaves
                    // firstLevelComment null, and nothing is sent.
                    if (firstLevelComment == null) {
                        return;
                    }
                    if (mCurrentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    // The new reply records the parent's adapter position so the adapter can
                    // insert it under that parent after onAddCommentSuccess.
                    SecondLevelComment secondLevelComment = new SecondLevelComment(parentCommentId, firstLevelComment.getPosition(), mCurrentInfo.getAccountId(), mCurrentInfo.getAvatar(), mCurrentInfo.getNickname(), content, sacCommentId, sacNickName, sacId, totalNum);
                    commentDataFeeder.commitComment(parentCommentId, sacCommentId, secondLevelComment);
                }
            }
        });
        // Routes taps on views inside a row by view id; each branch reads the row object at the
        // tapped adapter position.
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivAvatar: {
                        // accountId stays 0 when the row is neither comment type, and the profile
                        // screen is still opened with 0.
                        MultiItemEntity multiItemEntity = (MultiItemEntity) commentAdapter.getItem(position);
                        int accountId = 0;
                        if (multiItemEntity instanceof FirstLevelComment) {
                            accountId = ((FirstLevelComment) multiItemEntity).getAccountId();
                        } else if (multiItemEntity instanceof SecondLevelComment) {
                            accountId = ((SecondLevelComment) multiItemEntity).getAccountId();
                        }
                        PersonalCenterActivity.start(mActivity, accountId);
                        break;
                    }
                    case R.id.llLike:
                    case R.id.tvLike:
                        // The row is cast to FirstLevelComment, so these like views must belong
                        // only to top-level rows; the feeder reports back through
                        // onLikeCommentSuccess with the same position.
                        FirstLevelComment firstLevelComment = (FirstLevelComment) commentAdapter.getItem(position);
                        commentDataFeeder.likeComment(position, firstLevelComment);
                        break;
                    case R.id.tvComment:
                        onReply(position);
                        break;
                    case R.id.ivMoreComment: {
                        // A MoreComment row points to its parent through parentPosition. If the
                        // parent still has reply pages, the next page is fetched. Otherwise the
                        // expanded replies are collapsed and the list scrolls back to the parent.
                        MoreComment secondLevelMoreAction = (MoreComment) commentAdapter.getItem(position);
                        FirstLevelComment item = (FirstLevelComment) commentAdapter.getItem(secondLevelMoreAction.getParentPosition());
                        if (item.isHasLoadMore()) {
                            loadMoreSecondComment(item);
                        } else {
                            commentAdapter.hideSecondComment(position);
                            rvComment.smoothScrollToPosition(item.getPosition());
                        }
                        break;
                    }
                    case R.id.llMoreComment: {
                        // Same handling as the arrow above, but the row is read straight from the
                        // adapter's data list.
                        MoreComment secondLevelMoreAction = (MoreComment) commentAdapter.getData().get(position);
                        FirstLevelComment item = (FirstLevelComment) commentAdapter.getItem(secondLevelMoreAction.getParentPosition());
                        if (item.isHasLoadMore()) {
                            loadMoreSecondComment(item);
                        } else {
                            commentAdapter.hideSecondComment(position);
                            rvComment.smoothScrollToPosition(item.getPosition());
                        }
                        break;
                    }
                }
            }
        });
        commentAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // accountId stays 0 without user info, and curAccountId starts at -1, so a view id
                // that matches no case is not treated as the user's own comment.
                int accountId = 0;
                if (mCurrentInfo != null) {
                    accountId = mCurrentInfo.getAccountId();
                }
                int curAccountId = -1;
                // The menu is anchored to the name area inside the pressed row so it pops up above
                // the author name; if that lookup gives null, the whole row is used instead.
                View anchorItemView = linearLayoutManager.findViewByPosition(position);
                View anchorView = null;
                switch (view.getId()) {
                    case R.id.nameLayout:
                    case R.id.tvComment:
                    case R.id.clFirstCommentItem: {
                        anchorView = anchorItemView.findViewById(R.id.nameLayout);
                        FirstLevelComment firstLevelComment = (FirstLevelComment) adapter.getItem(position);
                        curAccountId = firstLevelComment.getAccountId();
                        break;
                    }
                    case R.id.tvChildComment:
                    case R.id.clSecondCommentItem:
                    case R.id.nameChildLayout: {
                        anchorView = anchorItemView.findViewById(R.id.nameChildLayout);
                        SecondLevelComment secondLevelComment = (SecondLevelComment) adapter.getItem(position);
                        curAccountId = secondLevelComment.getAccountId();
                        break;
                    }
                }
                // Marks the comment as the user's own when the ids match and stores the position,
                // which comes back in onCopy, onReply, onReport or onDelete.
                commentOperatorDialog.setSelfComment(accountId == curAccountId);
                commentOperatorDialog.setPosition(position);
                new XPopup.Builder(mActivity)
                        .hasShadowBg(false)
                        .atView(anchorView != null ? anchorView : anchorItemView)
                        .popupPosition(PopupPosition.Top)
                        .isCenterHorizontal(true)
                        .asCustom(commentOperatorDialog)
                        .show();
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }

        });
        tvSortByHot.setOnClickListener(this);
        tvSortByTime.setOnClickListener(this);
    }

    /**
     * The feeder receives the parent's id, its reply page number and its adapter position, and
     * answers through onLoadedSecondCommentData with that same position.
     */
    private void loadMoreSecondComment(FirstLevelComment result) {
        commentDataFeeder.loadMoreSecondComments(result.getCommentId(), result.getPageNo(), result.getPosition());
    }

    /**
     * Caches the user info on first show. A reload happens when a refresh was requested, no page
     * has loaded yet, or the target id changed since the last load. Before onCreate the adapter is
     * still null, so the first show skips this and onShow does the loading.
     */
    @Override
    public BasePopupView show() {
        if (mCurrentInfo == null) {
            mCurrentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        }
        if (isNeedToRefresh || !isLoadComment || curVideoId != commentDataFeeder.getCurrentId()) {
            if (commentAdapter != null) {
                tvTotalCommentCount.setText(MyApp.getInstance().getString(R.string._0_comments));
                isNeedToRefresh = false;
                isLoadComment = false;
                commentAdapter.getData().clear();
                commentAdapter.notifyDataSetChanged();
                tvNoComment.setVisibility(View.VISIBLE);
                tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_loading));
                commentDataFeeder.queryVideoComments();
                curVideoId = commentDataFeeder.getCurrentId();
            }
        }
        return super.show();
    }

    /**
     * Runs each time the popup appears. It clears the list, redraws the header with the unchanged
     * total (delta 0), for example one preset by setCommentTotalNum, then records the id and
     * queries the first page.
     */
    @Override
    protected void onShow() {
        super.onShow();
        tvTotalCommentCount.setText(MyApp.getInstance().getString(R.string._0_comments));
        isNeedToRefresh = false;
        isLoadComment = false;
        commentAdapter.getData().clear();
        commentAdapter.notifyDataSetChanged();
        sendCommentTotalNumUpdate(0);
        curVideoId = commentDataFeeder.getCurrentId();
        commentDataFeeder.queryVideoComments();
    }

    /**
     * The listener is told only after the popup's own dismiss has run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSortByTime://最新
            case R.id.tvSortByHot://最热
                sortComments((String) v.getTag());
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.clComment:
                // A logged-out user is sent to the login screen and the popup closes. A user with
                // too low a credit score only gets a toast.
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(mActivity);
                    dismiss();
                } else if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                    ToastUtil.showToast(mActivity.getString(R.string.low_credit));
                } else {
                    // For learning videos the profile is fetched and saved first. The input popup
                    // opens after both success and failure, so a failed request does not block
                    // commenting.
                    if(mFromType == COMMENT_FROM_LEARN_VIDEO){
                        RetrofitManager.getRetrofitManager().getMyService()
                                .info().compose(RxSchedulers.handleResult(mLifecycleProvider))
                                .subscribe(new LlhFlowableSubscriber<MyInfo>() {
                                    @Override
                                    public void onNext(MyInfo myInfo) {
                                        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(null,myInfo);
                                        showInputComment();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        showInputComment();
                                    }
                                });
                    }else{
                        showInputComment();
                    }
                }
                break;
        }
    }

    /**
     * Clearing the reply target and setting position -1 makes onComment post a top-level comment.
     */
    private void showInputComment() {
        inputCommentDialog.setReplyTo("");
        inputCommentDialog.setReplyCommentPosition(-1);
        inputCommentPopup.show();
    }

    /**
     * Tapping the active sort field flips the direction; tapping the other field switches to it
     * and keeps the current direction. From createTime:DESC, tapping time gives createTime:ASC,
     * then tapping hot gives likeNum:ASC. The active button gets the main color and a direction
     * arrow, the other the faded color and the unsorted icon, and the first page is queried again.
     */
    private void sortComments(String tag) {
        if (sortType.equalsIgnoreCase(tag)) {
            sort = (sort.equals(SORT_DESC)) ? SORT_ASC : SORT_DESC;
        }
        sortType = tag;
        Drawable sortDrawable = ContextCompat.getDrawable(mActivity, sort.equalsIgnoreCase(SORT_DESC) ? R.mipmap.video_browser_comment_sort_desc : R.mipmap.video_browser_comment_sort_asc);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so each
        // icon gets its natural size here.
        sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
        Drawable unsortDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.video_browser_comment_unsort);
        unsortDrawable.setBounds(0, 0, unsortDrawable.getMinimumWidth(), unsortDrawable.getMinimumHeight());
        int mainColor = ContextCompat.getColor(mActivity, R.color.video_browser_color_33);
        int subColor = ContextCompat.getColor(mActivity, R.color.video_browser_color_33_60);
        commentDataFeeder.setSort(tag + ":" + sort);
        switch (sortType) {
            case SORT_TYPE_BY_HOT:
                tvSortByHot.setTextColor(mainColor);
                tvSortByHot.setCompoundDrawables(sortDrawable, null, null, null);
                tvSortByTime.setTextColor(subColor);
                tvSortByTime.setCompoundDrawables(unsortDrawable, null, null, null);
                break;
            case SORT_TYPE_BY_TIME:
                tvSortByTime.setTextColor(mainColor);
                tvSortByTime.setCompoundDrawables(sortDrawable, null, null, null);
                tvSortByHot.setTextColor(subColor);
                tvSortByHot.setCompoundDrawables(unsortDrawable, null, null, null);
                break;
        }
        commentDataFeeder.queryVideoComments();
    }

    @Override
    public void onLoadedVideoCommentData(List<FirstLevelComment> data, int totalNum) {
        tvNoComment.setVisibility(View.GONE);
        if (data == null) {
            commentDataFeeder.getCurrentPage();
            commentAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        mCommentTotalNum = totalNum;
        sendCommentTotalNumUpdate(0);
        isLoadComment = true;
        if (commentDataFeeder.getCurrentPage() == 1) {
            if (CollectionUtils.isEmpty(data)) {
                tvNoComment.setVisibility(View.VISIBLE);
                tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
            } else {
                tvNoComment.setVisibility(View.GONE);
            }
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        }
        commentAdapter.addFirstLevelComments(data);
        if (commentDataFeeder.hasMoreData()) {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onLoadedSecondCommentData(List<SecondLevelComment> data, int currentPosition) {
        // currentPosition is the parent's adapter position, so the adapter knows where to insert
        // this page of replies.
        commentAdapter.addSecondLevelComments(data, currentPosition);
    }

    @Override
    public void onAddCommentSuccess(int commentId, MultiItemEntity entity) {
        // Item type 1 is a top-level comment, the same test onReport uses. The server id is stored
        // on the local object before insertion so later delete, report and reply calls have a real
        // id.
        boolean isFirstComment = entity.getItemType() == 1;
        if (isFirstComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) entity;
            firstLevelComment.setCommentId(commentId);
            commentAdapter.addFirstLevelReply(firstLevelComment);
            // New top-level comments go in at the top, so the list scrolls there to show them.
            rvComment.smoothScrollToPosition(0);
        } else {
            SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
            secondLevelComment.setCommentId(commentId);
            commentAdapter.addSecondLevelReply(secondLevelComment);
        }
        // Each successful post adds one to the header count and hides the empty-state text.
        sendCommentTotalNumUpdate(1);
        tvNoComment.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteCommentSuccess(Integer commentId, MultiItemEntity entity) {
        // Deleting a top-level comment also removes its replies, so the count drops by its reply
        // total plus one; a comment with 3 replies subtracts 4. A reply subtracts 1.
        if (entity instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) entity;
            commentAdapter.removeFirstLevelComment(firstLevelComment);
            sendCommentTotalNumUpdate(-firstLevelComment.getTotalNum() - 1);
            rvComment.smoothScrollToPosition(firstLevelComment.getPosition());
        } else if (entity instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
            commentAdapter.removeSecondLevelComment(secondLevelComment);
            sendCommentTotalNumUpdate(-1);
        }
        // When no rows are left, the empty-state text is restored.
        if (commentAdapter.getItemCount() == 0) {
            tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLikeCommentSuccess(int position, FirstLevelComment firstLevelComment) {
        // Runs only after the server confirms. It flips the local like state, then moves the count
        // by the new state: a liked comment with 10 likes becomes unliked with 9.
        firstLevelComment.setLikeStatus(!firstLevelComment.isLikeStatus());
        firstLevelComment.setLikeNum(firstLevelComment.isLikeStatus() ? firstLevelComment.getLikeNum() + 1 : firstLevelComment.getLikeNum() - 1);
        commentAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCopy(int position) {
        String content = "";
        MultiItemEntity entity = (MultiItemEntity) commentAdapter.getItem(position);
        if (entity instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) entity;
            content = firstLevelComment.getCommentContent();
        } else if (entity instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
            content = secondLevelComment.getCommentContent();
        }
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(ResourceUtils.getString(R.string.video_browser_comment_operator_copy_tips));
    }

    @Override
    public void onReply(int position) {
        // The same credit score gate as the input box, checked before any reply target is set.
        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
            ToastUtil.showToast(mActivity.getString(R.string.low_credit));
            return;
        }
        // Stores the author's name and the row's own position. onComment later reads that position
        // back as an adapter index to find the comment being answered.
        MultiItemEntity entity = (MultiItemEntity) commentAdapter.getItem(position);
        if (entity instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) entity;
            inputCommentDialog.setReplyTo(firstLevelComment.getNickname());
            inputCommentDialog.setReplyCommentPosition(firstLevelComment.getPosition());
        } else if (entity instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
            inputCommentDialog.setReplyTo(secondLevelComment.getNickname());
            inputCommentDialog.setReplyCommentPosition(secondLevelComment.getPosition());
        }
        inputCommentPopup.show();
    }

    @Override
    public void onReport(int position) {
        // Any type other than 1 is cast to SecondLevelComment. The report screen is picked by the
        // source type set in the constructor or setFromType.
        MultiItemEntity entity = commentAdapter.getItem(position);
        int commentId = 0;
        if (entity.getItemType() == 1) {
            commentId = ((FirstLevelComment) entity).getCommentId();
        } else {
            commentId = ((SecondLevelComment) entity).getCommentId();
        }
        switch (mFromType){
            case COMMENT_FROM_VIDEO:
                ChooseReportTypeActivity.startCommentVideo(mActivity, commentId);
                break;
            case COMMENT_FROM_DYNAMIC:
                ChooseReportTypeActivity.startCommentDynamic(mActivity, commentId);
                break;
            case COMMENT_FROM_LEARN_VIDEO:
                ChooseReportTypeActivity.startCommentLearnVideo(mActivity, commentId);
                break;
            default:throw new IllegalStateException("Unexpected value: " + mFromType);
        }

    }

    @Override
    public void onDelete(int position) {
        // Asks for confirmation first. Only the confirm button calls deletePosition; cancel just
        // closes the confirmation popup captured by the listener.
        ChooseDialog chooseDialog = new ChooseDialog(mActivity,
                MyApp.getInstance().getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                MyApp.getInstance().getString(R.string.cancel),
                MyApp.getInstance().getString(R.string.delete));
        BasePopupView popupView = new XPopup.Builder(mActivity)
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View v) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View v) {
                popupView.dismiss();
                deletePosition(position);
            }
        });
    }

    /**
     * Resolves the comment id at the position (0 if the row is neither type) and asks the feeder
     * to delete it. The result arrives in onDeleteCommentSuccess with the same row object.
     */
    public void deletePosition(int position) {
        MultiItemEntity entity = (MultiItemEntity) commentAdapter.getItem(position);
        int commentId = 0;
        if (entity instanceof FirstLevelComment) {
            commentId = ((FirstLevelComment) entity).getCommentId();
        } else if (entity instanceof SecondLevelComment) {
            commentId = ((SecondLevelComment) entity).getCommentId();
        }
        commentDataFeeder.deleteComment(commentId, entity);
    }

    /**
     * Applies the delta, then writes the count followed by the localized suffix, for example 5
     * plus the suffix string.
     */
    private void sendCommentTotalNumUpdate(int detal) {
        mCommentTotalNum += detal;
        tvTotalCommentCount.setText(mCommentTotalNum + MyApp.getInstance().getString(R.string.comments));
    }

    public void setSortVisibility(boolean visibility) {
        mSortVisibility = visibility;
    }

    /**
     * Only stores the number; the header shows it the next time sendCommentTotalNumUpdate runs,
     * which onShow does with delta 0.
     */
    public void setCommentTotalNum(int commentTotalNum) {
        this.mCommentTotalNum = commentTotalNum;
    }

    /**
     * Stored in the feeder. show() compares it with curVideoId, so a new id clears the list and
     * reloads it on the next show.
     */
    public void setCurrentId(int currentId) {
        commentDataFeeder.setCurrentId(currentId);
    }

    public interface OnCommentListener {
        void onDismiss();
    }

    public void setOnCommentListener(OnCommentListener listener) {
        mListener = listener;
    }

    /**
     * Setting true forces show() to clear and reload the list once; show() sets it back to false.
     */
    public void isNeedToRefresh(boolean needToRefresh) {
        isNeedToRefresh = needToRefresh;
    }

    /**
     * Also passed to the feeder when it exists, so later requests and reports both use the new
     * source type.
     */
    public void setFromType(@CommentType int type) {
        mFromType = type;
        if (commentDataFeeder != null) {
            commentDataFeeder.setFromType(type);
        }
    }

}
