/*
 * Shows one dynamic post that arrives as a Parcelable extra: its author, text, image grid, privacy
 * label and favour, like, comment and share counters, followed by a paged list of first-level
 * comments with their second-level replies. initData fills the views from the extra and then asks
 * the server for the post. When that response arrives it reveals the comment area and starts the
 * first comment query through a CommentDataFeeder, whose callbacks feed VideoCommentAdapter.
 * Favour, like, share, delete and comment actions call the REST services and, on success, patch
 * mDynamicBean and the counters in place. finish hands the possibly changed bean back to the
 * caller, and EventBus delivers share results and privacy changes between onCreate and onDestroy.
 */
package com.veldavio.lanlinghui.ui.my;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.draggable.library.extension.ImageViewerHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.VideoCommentAdapter;
import com.veldavio.lanlinghui.adapter.comment.VideoCommentChildNewAdapter;
import com.veldavio.lanlinghui.adapter.my.LikeDynamicChildAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.FirstLevelComment;
import com.veldavio.lanlinghui.entry.comment.MoreComment;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.datafeeder.CommentDataFeeder;
import com.veldavio.lanlinghui.ui.comment.datafeeder.ICommentDataFeeder;
import com.veldavio.lanlinghui.ui.comment.dialog.CommentChildDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CommentOperatorDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.InputCommentDialog;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.my.info.DynamicPermissionSettingActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.dialog.ReportMoreDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情
 */

public class DynamicDetailsActivity extends BaseActivity implements ICommentDataFeeder.CommentDataCallback, CommentOperatorDialog.CommentOperatorListener  {

    /**
     * Extra key used twice: for the post handed in by both start methods, and for the updated post
     * placed in the result Intent by finish.
     */
    public static final String DYNAMIC_DETAILS_BEAN = "dynamic_details_bean";
    /**
     * Request code given to startActivityForResult by both start overloads, so the caller can tell
     * this screen's result apart in its onActivityResult.
     */
    public static final int DYNAMIC_DETAILS_REQUEST_CODE = 155;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.transpondNum)
    TextView transpondNum;
    @BindView(R.id.ivGive)
    ImageView ivGive;
    @BindView(R.id.favourNum)
    TextView favourNum;
    @BindView(R.id.give)
    LinearLayout give;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.likeNum)
    TextView likeNum;
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.ivForward)
    ImageView ivForward;
    @BindView(R.id.forward)
    LinearLayout forward;
    /**
     * Wraps the expanded reply panel; setMoreReplyData turns its pull-to-refresh off and uses only
     * its load-more to page through rvChild.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.clFirstCommentItem)
    ConstraintLayout clFirstCommentItem;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvChildComment)
    TextView tvChildComment;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.ivChildLike)
    ImageView ivChildLike;
    @BindView(R.id.tvChildLike)
    TextView tvChildLike;
    @BindView(R.id.llChildLike)
    LinearLayout llChildLike;
    @BindView(R.id.tv_reply_number)
    TextView tvReplyNumber;
    /**
     * Holds a VideoCommentChildNewAdapter once setMoreReplyData has run; onAddCommentSuccess
     * checks that an adapter is set before inserting a new reply here.
     */
    @BindView(R.id.rvChild)
    RecyclerViewEmptySupport rvChild;
    /**
     * Its visibility is the switch read by the comment button: visible means the next comment
     * replies to the row at clickMoreCommentPosition, gone means a new top-level comment.
     */
    @BindView(R.id.ll_more_reply)
    LinearLayout llMoreReply;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.vSplit)
    View vSplit;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.clComment)
    ConstraintLayout clComment;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    /**
     * Shows either the loading text, the no-comment text, or nothing; the comment callbacks below
     * decide which.
     */
    @BindView(R.id.tvNoComment)
    TextView tvNoComment;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.contentLayout)
    ConstraintLayout contentLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.commentLayout)
    ConstraintLayout commentLayout;
    @BindView(R.id.etText)
    TextView etText;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Operator popup for long presses in the main comment list; this activity is its listener, so
     * onCopy, onReply, onReport and onDelete below handle its actions.
     */
    private CommentOperatorDialog commentOperatorDialog;
    /**
     * Operator popup for a long press on the expanded comment's own text; its listener is replaced
     * on every long press so it closes over the current comment.
     */
    private CommentOperatorDialog childCommentOperatorDialog;
    /**
     * Operator popup for long presses on replies inside rvChild; it is built with a false flag in
     * initDialog and its listener is replaced on each use.
     */
    private CommentOperatorDialog childRecycleOperatorDialog;
    /**
     * Loads, adds, likes and deletes comments for the current post and reports back through the
     * CommentDataCallback methods of this activity.
     */
    private ICommentDataFeeder commentDataFeeder;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Built once in initDialog and shown again each time; the reply target is set on
     * inputCommentDialog just before each show.
     */
    private BasePopupView inputCommentPopup;
    private InputCommentDialog inputCommentDialog;
    /**
     * Main comment adapter; its rows are first-level comments, second-level replies and
     * MoreComment rows, addressed by adapter position throughout this class.
     */
    VideoCommentAdapter commentAdapter;
    /**
     * Recreated on every click of a reply count; the popup is destroyed on dismiss, so one
     * instance serves one opening.
     */
    private CommentChildDialog commentChildDialog;
    /**
     * Adapter position of the comment whose replies were opened last, or -1 when none;
     * hideReplyData resets it, and onAddCommentSuccess inserts into rvChild only while it is above
     * -1.
     */
    private int clickMoreCommentPosition = -1;
    /**
     * Set in onStart and cleared in onStop, so it is true only while the activity is started.
     */
    private volatile boolean isLife;
    /**
     * Set just before a share is handed to ShareUtils and cleared by the first share result that
     * arrives, whether through iuiListener or a WxShareEvent, so one share counts at most once.
     */
    private volatile boolean isShare;
    private ShareDialog shareDialog;
    /**
     * Becomes true when the first page of comments has arrived; together with the feeder's current
     * id it decides whether the detail response must start a fresh comment query.
     */
    private boolean isLoadComment;

    /**
     * The post being shown; replaced by the server copy in the dynamicDetail response and mutated
     * by every toggle, and returned to the caller in finish.
     */
    private DynamicBean mDynamicBean;
    /**
     * Page state of the reply panel: setMoreReplyData resets it to page 1 of 20 items, load-more
     * advances pageChildNo before the request, and a failed request steps it back.
     */
    int pageChildNo;
    int pageChildSize;

    /**
     * Opens this screen for a result, with the post as the extra that initData reads.
     */
    public static void start(Activity activity, DynamicBean bean) {
        Intent intent = new Intent(activity, DynamicDetailsActivity.class);
        intent.putExtra(DYNAMIC_DETAILS_BEAN, bean);
        activity.startActivityForResult(intent, DYNAMIC_DETAILS_REQUEST_CODE);
    }

    /**
     * Same as the single-activity start, but the result is delivered to the given fragment rather
     * than to the activity.
     */
    public static void start(Activity activity, Fragment fragment, DynamicBean bean) {
        Intent intent = new Intent(activity, DynamicDetailsActivity.class);
        intent.putExtra(DYNAMIC_DETAILS_BEAN, bean);
        fragment.startActivityForResult(intent, DYNAMIC_DETAILS_REQUEST_CODE);
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    public int getContentViewId() {
        return R.layout.layout_dynamic_details;
    }

    /**
     * Builds the whole screen from the extra: header views, image grid, counters, share dialog and
     * comment list wiring, and then fires the view and detail requests. The comment area stays
     * hidden until the detail response arrives, which is what starts the first comment query.
     */
    @Override
    public void initData() {
        // Every later line dereferences mDynamicBean, so a start without this extra would throw
        // here; both start methods always put it.
        mDynamicBean = getIntent().getParcelableExtra(DYNAMIC_DETAILS_BEAN);
        // Dialogs must exist before the list listeners below, which read commentOperatorDialog and
        // inputCommentDialog.
        initDialog();

        toolbar.setListener(new TitleToolBar.NavigationOnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // When launched with the "to_main" flag set, the main screen is started before
                // this one finishes; without the flag the back button only finishes.
                if (getIntent().getBooleanExtra("to_main", false)) {
                    MainActivity.startNew(DynamicDetailsActivity.this);
                }
                finish();
            }
        });
        // Provisional three-column grid, replaced below once the image count is known.
        recyclerView.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 3));
        String dynamicUrl = mDynamicBean.getDynamicUrl();
        if (!TextUtils.isEmpty(dynamicUrl)) {
            recyclerView.setVisibility(View.VISIBLE);
            String str = dynamicUrl;
            // dynamicUrl holds image URLs separated by commas; each entry becomes one grid cell,
            // and a tap opens the full-screen viewer on the same list at the tapped index.
            String[] split = str.split(",");
            List<String> list = Arrays.asList(split);
            LikeDynamicChildAdapter adapter = new LikeDynamicChildAdapter(list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            ImageViewerHelper.INSTANCE.showMultipleImage(DynamicDetailsActivity.this, list, position);
                        }
                    });
            // Column count follows the image count up to three: one image gives one column, two
            // give two, and three or more give three, so for example five images fill a row of
            // three and a row of two.
            if (split.length == 1) {
                recyclerView.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 1));
            } else if (split.length == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 2));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(DynamicDetailsActivity.this, 3));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        tvName.setText(mDynamicBean.getNickname());
        Glide.with(this)
                .load(mDynamicBean.getAvatar())
                .into(circleImageView);
        tvTime.setText(TimeUtil.formatCommentTime(mDynamicBean.getCreateTime()));
        if (TextUtils.isEmpty(mDynamicBean.getContent())) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(mDynamicBean.getContent());
        }
        // The counters show processMaxNum's display form, while the raw numbers stay in
        // mDynamicBean and are what later increments work on.
        likeNum.setText(NumberUtils.processMaxNum(mDynamicBean.getLikeNum()));
        favourNum.setText(NumberUtils.processMaxNum(mDynamicBean.getFavourNum()));
        commentNum.setText(NumberUtils.processMaxNum(mDynamicBean.getCommentNum()));
        transpondNum.setText(NumberUtils.processMaxNum(mDynamicBean.getTranspondNum()));

        // Favour uses the "niced" and gray good icons, like uses the "collected" and gray collect
        // icons; the click handlers reuse the same mapping after a toggle.
        ivGive.setImageResource(mDynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(mDynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

        // "ALL" hides the label, "FRIEND" and "ONSELF" pick its text; any other value shows the
        // label with whatever text it already had.
        if ("ALL".equals(mDynamicBean.getPrivacyState())) {
            tvPrivate.setVisibility(View.GONE);
        } else {
            tvPrivate.setVisibility(View.VISIBLE);
            if ("FRIEND".equals(mDynamicBean.getPrivacyState())) {
                tvPrivate.setText(getString(R.string.friends_only));
            } else if ("ONSELF".equals(mDynamicBean.getPrivacyState())) {
                tvPrivate.setText(getString(R.string.only_visible_to_oneself));
            }
        }

        // SAVE and REPORT items are ignored here; every other item marks isShare before handing
        // the post and iuiListener to ShareUtils, so the share result can be recognised and
        // counted.
        shareDialog = new ShareDialog(this, 23);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                switch (item) {
                    case SAVE:
                        break;
                    case REPORT:
                        break;
                    default:
                        isShare = true;
                        ShareUtils.shareDynamic(DynamicDetailsActivity.this, item, mDynamicBean, iuiListener);
                        break;
                }
            }
        });

        // Reports a view of this post; the response body is not used.
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicView(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object advertisement) {

                    }
                });

        // The comment area and input bar start hidden and are revealed by the dynamicDetail
        // response below.
        clComment.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        // The feeder gets this activity both as context and as its callback, and setCurrentId ties
        // its queries and posts to this dynamic.
        commentDataFeeder = new CommentDataFeeder(this, this, 13);
        commentDataFeeder.setCurrentId(mDynamicBean.getDynamicId());

        linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        commentAdapter = new VideoCommentAdapter(this, new ArrayList<>());
        rvComment.setAdapter(commentAdapter);

        // Scrolling to the end asks the feeder for the next page; the data comes back through
        // onLoadedVideoCommentData, which ends or completes the load-more state.
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                commentDataFeeder.loadMoreVideoComments();
            }
        });

        // Dispatches clicks on child views of comment rows by view id; ids not listed are ignored.
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FirstLevelComment comment;
                switch (view.getId()) {
                    case R.id.tvComment:
                        onReply(position);
                        break;
                    // A MoreComment row knows its parent's adapter position; if the parent still
                    // has replies to fetch the next page is loaded, otherwise the expanded replies
                    // are folded and the list scrolls back to the parent.
                    case R.id.llMoreComment:
                    case R.id.ivMoreComment:
                        MoreComment moreComment = (MoreComment) commentAdapter.getData().get(position);
                        comment = (FirstLevelComment) commentAdapter.getItem(moreComment.getParentPosition());
                        if (comment.isHasLoadMore()) {
                            loadMoreSecondComment(comment);
                        } else {
                            commentAdapter.hideSecondComment(position);
                            rvComment.smoothScrollToPosition(comment.getPosition());
                        }
                        break;
                    // Only the request is sent here; onLikeCommentSuccess flips the row once the
                    // feeder reports success.
                    case R.id.llLike:
                    case R.id.tvLike:
                        comment = (FirstLevelComment) commentAdapter.getItem(position);
                        commentDataFeeder.likeComment(position, comment);
                        break;
                    case R.id.ivAvatar:
                        int accountId = ((FirstLevelComment) commentAdapter.getItem(position)).getAccountId();
                        PersonalCenterActivity.start(DynamicDetailsActivity.this, accountId);
                        break;
                    // Opens the full reply dialog for this comment and remembers its position;
                    // each callback below patches the row at the position captured at click time
                    // and redraws the list.
                    case R.id.ll_reply:
                    case R.id.tv_reply_num:
                        clickMoreCommentPosition = position;
                        // 点击更多回复
                        comment = (FirstLevelComment) commentAdapter.getItem(position);
                        int dynamicId = mDynamicBean.getDynamicId();
                        commentChildDialog = new CommentChildDialog<>(DynamicDetailsActivity.this, DynamicDetailsActivity.this, 13, comment, dynamicId);
                        commentChildDialog.setCallBackListener(new CommentChildDialog.CallBackListener() {
                            // Drops the first-level row itself when the dialog reports the comment
                            // deleted.
                            @Override
                            public void onDelete() {
                                // 删除当前item
                                commentAdapter.getData().remove(position);
                                commentAdapter.notifyDataSetChanged();
                            }

                            // Appends the new reply to both lists the comment keeps: the
                            // SecondLevelComment list used by this list's rows and the Comment
                            // list used by the reply panels.
                            @Override
                            public void onComment(Comment itemResponse, SecondLevelComment reply) {
                                FirstLevelComment curr = (FirstLevelComment) commentAdapter.getItem(position);

                                curr.getSecondLevelCommentList().add(reply);
                                curr.getSecondComments().add(itemResponse);
                                commentAdapter.notifyDataSetChanged();

                            }

                            // Copies the like state chosen in the dialog onto the first-level row
                            // and redraws.
                            @Override
                            public void likeOrCancelComment(boolean likeOrCancel) {
                                ((FirstLevelComment) commentAdapter.getItem(position)).setLikeStatus(likeOrCancel);
                                commentAdapter.notifyDataSetChanged();
                            }

                            // Removes the reply with this id from both of the comment's lists;
                            // each loop stops at its first match, so only one entry per list is
                            // removed.
                            @Override
                            public void deleteChild(int commentId) {
                                FirstLevelComment info = (FirstLevelComment) commentAdapter.getItem(position);
                                List<Comment> removeSecondComments = info.getSecondComments();
                                Iterator<Comment> secondIterator = removeSecondComments.iterator();
                                while (secondIterator.hasNext()) {
                                    Comment itemR = secondIterator.next();
                                    if (itemR.getCommentId() == commentId) {
                                        secondIterator.remove();
                                        break;
                                    }
                                }
                                List<SecondLevelComment> removeSecondLevelCommentList = info.getSecondLevelCommentList();
                                Iterator<SecondLevelComment> remove = removeSecondLevelCommentList.iterator();
                                while (remove.hasNext()) {
                                    SecondLevelComment itemRemove = remove.next();
                                    if (itemRemove.getCommentId() == commentId) {
                                        remove.remove();
                                        break;
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                        // The popup is destroyed on dismiss and a new CommentChildDialog is built
                        // per click, so no dialog state carries over between comments.
                        new XPopup.Builder(DynamicDetailsActivity.this)
                                .moveUpToKeyboard(false)
                                .autoOpenSoftInput(true)
                                .enableDrag(true)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(commentChildDialog)
                                .show();
                        break;
                }
            }
        });

        // Long-pressing a comment opens the operator popup above the pressed view; the self flag
        // decides which actions the popup offers.
        commentAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // accountId starts at -1 and currentAccountId falls back to 0 when no user is
                // stored, so a view id other than the two listed, or a logged-out user, never
                // counts as the author.
                int accountId = -1;
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                int currentAccountId = currentInfo != null ? currentInfo.getAccountId() : 0;
                switch (view.getId()) {
                    case R.id.tvComment:
                        // tvComment belongs to a first-level row and clSecondCommentItem to a
                        // reply row, which is why each branch casts to a different type.
                        accountId = ((FirstLevelComment) adapter.getItem(position)).getAccountId();
                        break;
                    case R.id.clSecondCommentItem:
                        accountId = ((SecondLevelComment) adapter.getItem(position)).getAccountId();
                        break;
                }
                commentOperatorDialog.setSelfComment(currentAccountId == accountId);
                commentOperatorDialog.setPosition(position);
                linearLayoutManager.findViewByPosition(position);
                new XPopup.Builder(DynamicDetailsActivity.this)
                        .hasShadowBg(false)
                        .atView(view)
                        .popupPosition(PopupPosition.Top)
                        .isCenterHorizontal(true)
                        .asCustom(commentOperatorDialog)
                        .show();
                return true;
            }
        });

        // Replaces mDynamicBean with the server copy, which is then what finish returns. The
        // response also toggles the comment area: if it is already visible it is hidden, otherwise
        // it is shown and comments may be loaded.
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicDetail(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<DynamicBean>() {
                    @Override
                    public void onNext(DynamicBean advertisement) {
                        DynamicDetailsActivity.this.mDynamicBean = advertisement;
                        if (clComment.getVisibility() == View.VISIBLE) {
                            clComment.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.GONE);
                        } else {
                            clComment.setVisibility(View.VISIBLE);
                            commentLayout.setVisibility(View.VISIBLE);

                            // Comments are queried only when none have arrived yet or the feeder
                            // points at another post; the list is cleared and the loading text
                            // shown first, so stale rows never stay next to new ones.
                            if (!isLoadComment || mDynamicBean.getDynamicId() != commentDataFeeder.getCurrentId()) {
                                if (commentAdapter != null) {
                                    isLoadComment = false;
                                    commentAdapter.getData().clear();
                                    commentAdapter.notifyDataSetChanged();
                                    tvNoComment.setVisibility(View.VISIBLE);
                                    tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_loading));
                                    commentDataFeeder.queryVideoComments();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Creates the three operator popups and the comment input popup; the input listener turns
     * submitted text into a first-level comment or a reply and passes it to the feeder.
     */
    private void initDialog() {
        childCommentOperatorDialog = new CommentOperatorDialog(this);
        childRecycleOperatorDialog = new CommentOperatorDialog(this,false);
        commentOperatorDialog = new CommentOperatorDialog(this);
        commentOperatorDialog.setOperatorListener(this);

        inputCommentDialog = new InputCommentDialog(this);
        // The popup focuses its edit text and opens the keyboard as it appears.
        inputCommentPopup = new XPopup.Builder(this)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .autoOpenSoftInput(true)
                .asCustom(inputCommentDialog);
        // position is the adapter position of the target row, or negative for a new top-level
        // comment. The two ints handed to commitComment carry comment ids despite their names:
        // replying to reply 77 under comment 12 gives commitComment(12, 77, reply), while a
        // top-level comment gives commitComment(0, 0, comment).
        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
            @Override
            public void onComment(int position, String text) {
                int refPositionOfParent = 0;
                int replyPositionOfComment = 0;
                int refId = 0;
                int accountId = 0;
                int parentCommentId = 0;
                String nickName = "";
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                // A top-level comment needs only the stored user; without one a toast is shown and
                // nothing is sent.
                if (position < 0) {
                    if (currentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    FirstLevelComment firstLevelComment =
                            new FirstLevelComment(currentInfo.getAccountId(), currentInfo.getAvatar(), currentInfo.getNickname(), text);
                    commentDataFeeder.commitComment(refPositionOfParent, replyPositionOfComment, firstLevelComment);
                } else {
                    FirstLevelComment parentItem = null;
                    Object replyItem = commentAdapter.getItem(position);
                    // Replying to a first-level comment uses its id both as parent and as
                    // reference, and addresses its author.
                    if (replyItem instanceof FirstLevelComment) {
                        parentItem = (FirstLevelComment) replyItem;
                        refPositionOfParent = parentItem.getCommentId();
                        refId = parentItem.getCommentId();
                        nickName = parentItem.getNickname();
                        accountId = parentItem.getAccountId();
                        parentCommentId = parentItem.getTotalNum();
                    } else if (replyItem instanceof SecondLevelComment) {
                        SecondLevelComment replyComment = (SecondLevelComment) replyItem;
                        parentItem = (FirstLevelComment) commentAdapter.getItem(replyComment.getParentPosition());
                        refPositionOfParent = parentItem.getCommentId();
                        refId = replyComment.getCommentId();
                        nickName = replyComment.getNickname();
                        accountId = replyComment.getAccountId();
                        parentCommentId = replyComment.getTotalNum();
                    }

                    // A target row of any other type, such as a MoreComment row, leaves parentItem
                    // null and the text is dropped.
                    if (parentItem == null) {
                        return;
                    }
                    if (currentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    SecondLevelComment secondCommentComment =
                            new SecondLevelComment(refPositionOfParent, parentItem.getPosition(), currentInfo.getAccountId(), currentInfo.getAvatar(),
                                    currentInfo.getNickname(), text, refId, nickName, accountId, parentCommentId);
                    commentDataFeeder.commitComment(refPositionOfParent, refId, secondCommentComment);
                }
            }
        });
    }

    /**
     * Fills the expanded-comment panel for one first-level comment at the given adapter position,
     * wires like, long-press and reply-list listeners, and loads page one of its replies. Each
     * call builds a new child adapter and resets paging, so a previously shown comment leaves no
     * rows behind.
     */
    private void setMoreReplyData(final FirstLevelComment comment, int position) {
        pageChildNo = 1;
        pageChildSize = 20;
        if (comment != null) {
            tvNickname.setText(comment.getNickname());
            tvChildComment.setText(comment.getCommentContent());
            tvCreateTime.setText(TimeUtil.formatCommentTime(comment.getCreateTime()));
            Glide.with(this)
                    .load(comment.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            // A like count of zero shows as empty text rather than "0".
            tvChildLike.setText(comment.getLikeNum() > 0 ? comment.getLikeNum() + "" : "");
            ivChildLike.setImageResource(comment.isLikeStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            // Sends the comment's current like state and, on success, inverts it locally: a liked
            // comment with 5 likes becomes unliked with 4 and the gray icon. The same change is
            // written into the main adapter row at position.
            llChildLike.setOnClickListener(view -> {
                RetrofitManager.getRetrofitManager().getCommentService()
                        .dynamicCommentLike(comment.getCommentId(),new LikeRequest(comment.isLikeStatus()))
                        .compose(RxSchedulers.handleResult(DynamicDetailsActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object s) {
                                boolean likeStatus = comment.isLikeStatus();
                                int likeNum = comment.getLikeNum();
                                if (likeStatus) {
                                    likeNum--;
                                } else {
                                    likeNum++;
                                }
                                tvChildLike.setText(String.valueOf(likeNum));
                                ivChildLike.setImageResource(likeStatus ? R.mipmap.ic_good_gray : R.mipmap.home_niced);
                                ((FirstLevelComment) commentAdapter.getData().get(position)).setLikeStatus(!likeStatus);
                                ((FirstLevelComment) commentAdapter.getData().get(position)).setLikeNum(likeNum);
                                commentAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                if (t instanceof BaseThrowable) {
                                    BaseThrowable throwable = (BaseThrowable) t;
                                    // For error code "000600" the server's own message is shown;
                                    // every other failure shows the generic like-failed text.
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
            });
            // Long-pressing the expanded comment text reuses childCommentOperatorDialog with a
            // fresh listener bound to this comment and position.
            tvChildComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                    int currentId = currentInfo != null ? currentInfo.getAccountId() : 0;
                    int accountId = comment.getAccountId();
                    childCommentOperatorDialog.setSelfComment(currentId == accountId);
                    childCommentOperatorDialog.setPosition(position);
                    childCommentOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
                        @Override
                        public void onCopy(int position) {
                            MyUtil.copy(DynamicDetailsActivity.this, comment.getCommentContent());
                        }

                        @Override
                        public void onReply(int position) {
                        }

                        @Override
                        public void onReport(int position) {
                            // position here is the one passed to setMoreReplyData, so the report
                            // targets the first-level comment shown in the panel.
                            int commentId = ((FirstLevelComment) commentAdapter.getData().get(position)).getCommentId();
                            ChooseReportTypeActivity.startCommentDynamic(DynamicDetailsActivity.this, commentId);
                        }

                        // Deletion asks for confirmation first; only the confirm button calls
                        // deleteChildPosition, which removes the row and closes the panel once the
                        // server agrees.
                        @Override
                        public void onDelete(int position) {
                            ChooseDialog chooseDialog =
                                    new ChooseDialog(DynamicDetailsActivity.this,
                                    getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                                    getString(R.string.cancel), getString(R.string.delete));
                            BasePopupView show = new XPopup.Builder(DynamicDetailsActivity.this)
                                    .hasShadowBg(true)
                                    .asCustom(chooseDialog).show();
                            chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                                @Override
                                public void onCancel(View view) {
                                    show.dismiss();
                                }

                                @Override
                                public void onDefine(View view) {
                                    show.dismiss();
                                    deleteChildPosition(position);
                                }
                            });
                        }
                    });
                    new XPopup.Builder(DynamicDetailsActivity.this)
                            .hasShadowBg(false)
                            .atView(v)
                            .popupPosition(PopupPosition.Top)
                            .isCenterHorizontal(true)
                            .asCustom(childCommentOperatorDialog)
                            .show();
                    return true;
                }
            });

            // The header shows the comment's total reply count as formatted by the
            // total_reply_num_xx_m string.
            int topNum = comment.getTotalNum();
            tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m), topNum));
            // The child adapter is created with the parent comment's id, and its long presses open
            // childRecycleOperatorDialog for the pressed reply.
            VideoCommentChildNewAdapter childNewAdapter = new VideoCommentChildNewAdapter(this, comment.getCommentId());
            childNewAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    showChildRecycleOperatorDialog(childNewAdapter, view, comment, position);
                    return true;
                }
            });
            // Avatar and nickname open the author's profile; like toggles the reply's like on the
            // server; other child views are ignored.
            childNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    Comment item = (Comment) childNewAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.ivAvatar:
                        case R.id.tvNickname:
                            PersonalCenterActivity.start(DynamicDetailsActivity.this, item.getAccountId());
                            break;
                        case R.id.llLike:
                        case R.id.tvLike:
                            // On success the reply at position is flipped and its count moved by
                            // one from the pre-toggle value: an unliked reply with 2 likes becomes
                            // liked with 3.
                            RetrofitManager.getRetrofitManager().getCommentService().dynamicCommentLike(item.getCommentId(),new LikeRequest(item.isLikeStatus()))
                                    .compose(RxSchedulers.handleResult(DynamicDetailsActivity.this))
                                    .subscribe(new LlhFlowableSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object s) {
                                            boolean likeStatus = item.isLikeStatus();
                                            Comment currItem = (Comment) childNewAdapter.getData().get(position);
                                            currItem.setLikeStatus(!likeStatus);
                                            currItem.setLikeNum(likeStatus ? item.getLikeNum() - 1 : item.getLikeNum() + 1);
                                            childNewAdapter.notifyItemChanged(position);
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            super.onError(t);
                                            if (t instanceof BaseThrowable) {
                                                BaseThrowable throwable = (BaseThrowable) t;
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
                        default:
                            break;
                    }
                }
            });
            // Nested scrolling is off so the outer NestedScrollView scrolls; refresh is off and
            // load-more on, and each load-more first advances pageChildNo and then requests that
            // page with isAnimator true.
            rvChild.setNestedScrollingEnabled(false);
            rvChild.setLayoutManager(new LinearLayoutManager(DynamicDetailsActivity.this));
            rvChild.setAdapter(childNewAdapter);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    pageChildNo++;
                    loadChildCommentData(childNewAdapter, comment, pageChildNo, pageChildSize, false, true);
                }
            });
            // The first page is loaded with isFirstLoad true, which replaces the list and prepends
            // replies already known from the main list.
            loadChildCommentData(childNewAdapter, comment, pageChildNo, pageChildSize, true, false);
        }
    }

    /**
     * Opens the operator popup over a reply in rvChild. The self flag compares the current account
     * with comment.getAccountId(), and a stored user of null counts as account 0. Report and
     * confirmed delete act on the reply at the pressed position in childNewAdapter.
     */
    private void showChildRecycleOperatorDialog(VideoCommentChildNewAdapter childNewAdapter, View view, FirstLevelComment comment, int position) {
        int accountId = comment.getAccountId();
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        int currentAccountId = currentInfo != null ? currentInfo.getAccountId() : 0;
        childRecycleOperatorDialog.setSelfComment(currentAccountId == accountId);
        childRecycleOperatorDialog.setPosition(position);
        childRecycleOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
            @Override
            public void onCopy(int position) {
                MyUtil.copy(DynamicDetailsActivity.this, comment.getCommentContent());
            }

            @Override
            public void onReply(int position) {

            }

            @Override
            public void onReport(int position) {
                int dynamicCommentId = ((Comment) childNewAdapter.getData().get(position)).getCommentId();
                ChooseReportTypeActivity.startCommentDynamic(DynamicDetailsActivity.this, dynamicCommentId);
            }

            @Override
            public void onDelete(int aPosition) {
                ChooseDialog chooseDialog =
                        new ChooseDialog(DynamicDetailsActivity.this,
                        getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                        getString(R.string.cancel), getString(R.string.delete));
                BasePopupView show = new XPopup.Builder(DynamicDetailsActivity.this)
                        .hasShadowBg(true)
                        .asCustom(chooseDialog).show();
                chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        show.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        show.dismiss();
                        // The reply's id is read at confirm time from the adapter and passed with
                        // its position, so the server call and the local removal refer to the same
                        // row.
                        deleteChildRecyclerPosition(childNewAdapter, ((Comment) childNewAdapter.getItem(aPosition)).getCommentId(), aPosition);
                    }
                });
            }
        });
        new XPopup.Builder(DynamicDetailsActivity.this)
                .hasShadowBg(false)
                .atView(view)
                .popupPosition(PopupPosition.Top)
                .isCenterHorizontal(true)
                .asCustom(childRecycleOperatorDialog)
                .show();
    }

    /**
     * 删除评论
     */
    public void deleteChildPosition(int position) {
        // Deletes the first-level comment shown in the reply panel: the id is read from the main
        // adapter row, and only after the server confirms is the row removed and the panel closed
        // through hideReplyData. A failure leaves both in place and shows a toast.
        int commentId = ((FirstLevelComment) commentAdapter.getData().get(position)).getCommentId();
        RetrofitManager.getRetrofitManager().getCommentService()
                .dynamicCommentDelete(commentId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        commentAdapter.getData().remove(position);
                        commentAdapter.notifyDataSetChanged();
                        hideReplyData();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Fetches one page of replies for a comment and feeds childNewAdapter. A page shorter than
     * pageSize turns load-more off, so with pageSize 20 a reply of 7 items ends paging, while 20
     * items leave it on. isFirstLoad replaces the list, otherwise the page is appended; isAnimator
     * tells it to end the refresh layout's load-more spinner.
     */
    private void loadChildCommentData(VideoCommentChildNewAdapter childNewAdapter, FirstLevelComment comment, int pageNo, int pageSize, boolean isFirstLoad, boolean isAnimator) {
        RetrofitManager.getRetrofitManager().getCommentService()
                .dynamicSecondComments(comment.getCommentId(), pageNo, pageSize, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> s) {
                        if (s.size() < pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (isFirstLoad) {
                            if (comment.getSecondComments() != null && comment.getSecondComments().size() > 0) {
                                List<Comment> secondComments = comment.getSecondComments();
                                // Up to two replies already held by the comment are placed before
                                // the fetched page: with five known replies only the first two are
                                // prepended, with one only that one.
                                s.addAll(0, secondComments.size() > 2 ? secondComments.subList(0, 2) : secondComments);
                            }
                            childNewAdapter.setList(s);
                        } else {
                            childNewAdapter.addData(s);
                        }
                        if (isAnimator) {
                            refreshLayout.finishLoadMore();
                        }
                        childNewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The page number is stepped back on failure, so the next load-more asks
                        // for the same page again.
                        pageChildNo--;
                        if (isAnimator) {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
                    }
                });
    }

    /**
     * 删除评论
     */
    public void deleteChildRecyclerPosition(VideoCommentChildNewAdapter childNewAdapter, int commentId, int position) {

        // Deletes one reply from the panel on the server and, only on success, removes it from
        // childNewAdapter at the given position; a failure leaves the list unchanged and shows a
        // toast.
        RetrofitManager.getRetrofitManager().getCommentService()
                .dynamicCommentDelete(commentId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        childNewAdapter.getData().remove(position);
                        childNewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Asks the feeder for the next page of replies using the comment's own page number and adapter
     * position; the result arrives in onLoadedSecondCommentData with the position needed to insert
     * it.
     */
    private void loadMoreSecondComment(FirstLevelComment firstLevelComment) {
        commentDataFeeder.loadMoreSecondComments(firstLevelComment.getCommentId(), firstLevelComment.getPageNo(), firstLevelComment.getPosition());
    }

    /**
     * Adding 0 leaves the comment count unchanged and only redraws its text before the first page
     * is queried again.
     */
    private void loadData() {
        sendCommentTotalNumUpdate(0);
        commentDataFeeder.queryVideoComments();
    }

    /**
     * Views are bound before the EventBus registration, so event handlers find them set; onDestroy
     * unregisters to match.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every exit, including the toolbar back button and the exit after deleting the post, returns
     * RESULT_OK with the current mDynamicBean so the caller can refresh its copy.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(DYNAMIC_DETAILS_BEAN, mDynamicBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**应该先调用super.onActivityResult()再将返回值回调
     * 分享需要
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Tencent SDK with iuiListener; for request code 10100
        // with one of the three listed result codes the result data is also passed to
        // handleResultData.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

    /**
     * Reports a completed share to the server. true means it was counted and the local share count
     * goes up by one, so 9 becomes 10; false means this post was already counted and only a toast
     * is shown.
     */
    private void accumulateVideoShare() {
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicTranspond(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        if (s) {
                            int num = mDynamicBean.getTranspondNum();
                            mDynamicBean.setTranspondNum(num+1);
                            transpondNum.setText(NumberUtils.processMaxNum(mDynamicBean.getTranspondNum()));
                        } else {
                            ToastUtil.showToast(MyApp.getInstance().getString(R.string.you_ve_already_shared_this_dynamic));
                        }
                    }
                });
    }

    /**
     * 分享
     */
    private final IUiListener iuiListener = new IUiListener() {
        // Every Tencent share callback acts only while isShare is set and clears it first, so a
        // late or repeated callback does nothing. Only onComplete counts the share; errors go to
        // BaseActivity.onError, and cancel and warning both show the cancel text.
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                showToast(getString(R.string.qq_share_success));
                isShare = false;
                accumulateVideoShare();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                DynamicDetailsActivity.super.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        @Override
        public void onWarning(int i) {
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * Share results arriving as a WxShareEvent carry a BaseResp; isShare is cleared for any code,
     * but the share is counted only for ERR_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        if (isShare) {
            isShare = false;
            BaseResp baseResp = (BaseResp) event.getBean();
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                accumulateVideoShare();
            }
        }
    }

    /**
     * isLife follows the started state: set here and cleared in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        isLife = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isLife = false;
    }

    @ClickLimit
    @OnClick({R.id.circleImageView,R.id.ivMore, R.id.clComment, R.id.forward, R.id.give, R.id.like, R.id.comment, R.id.iv_close, R.id.iv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clComment:
            case R.id.comment:
                // Commenting needs a logged-in user, who is sent to the code login screen
                // otherwise, and then passes the credit check before the input opens.
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(this);
                    return;
                }

                if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()){
                  ToastUtil.showToast(getString(R.string.low_credit));
                  return;
                }

                // With the reply panel open, the input targets the comment at
                // clickMoreCommentPosition; otherwise -1 tells the input listener to post a
                // top-level comment.
                if (llMoreReply.getVisibility() == View.VISIBLE) {
                    // 显示二级评论
                    FirstLevelComment replyObject = (FirstLevelComment) commentAdapter.getItem(clickMoreCommentPosition);
                    inputCommentDialog.setReplyTo(replyObject.getNickname());
                    inputCommentDialog.setReplyCommentPosition(clickMoreCommentPosition);
                } else {
                    inputCommentDialog.setReplyTo("");
                    inputCommentDialog.setReplyCommentPosition(-1);
                }
                inputCommentPopup.show();
                break;
            case R.id.circleImageView:
                PersonalCenterActivity.start(this, mDynamicBean.getAccountId());
                break;
            case R.id.iv_close:
                hideReplyData();
                break;
            // A share state other than "NONE" lets anyone open the share dialog; with "NONE" only
            // the post's author may, and everyone else gets a toast.
            case R.id.forward:
                if (!TextUtils.equals(mDynamicBean.getShareState(), "NONE")) {
                    new XPopup.Builder(this)
                            .hasShadowBg(false)
                            .asCustom(shareDialog)
                            .show();
                } else {
                    if (mDynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                        new XPopup.Builder(this)
                                .hasShadowBg(false)
                                .asCustom(shareDialog)
                                .show();
                    } else {
                        ToastUtil.showToast(getString(R.string.this_dynamic_cant_be_shared));
                    }
                }
                break;
            // The server call toggles the favour; on success the local state is inverted and the
            // count moved by one, so an unfavoured post with 3 favours becomes favoured with 4. An
            // EventBean with code 125 carries the post id and new status to other screens.
            case R.id.give:
                RetrofitManager.getRetrofitManager().getDynamicService()
                        .dynamicFavour(mDynamicBean.getDynamicId())
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object s) throws Exception {
                                //取消点赞或增加点赞
                                boolean favourStatus = mDynamicBean.isFavourStatus();
                                int favourNum = mDynamicBean.getFavourNum();
                                mDynamicBean.setFavourStatus(!favourStatus);
                                mDynamicBean.setFavourNum(favourStatus ? --favourNum : ++favourNum);
                                ivGive.setImageResource(mDynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("Id", mDynamicBean.getDynamicId());
                                map.put("Status", mDynamicBean.isFavourStatus());
                                EventBus.getDefault().post(new EventBean(125, map));

                                DynamicDetailsActivity.this.favourNum.setText(NumberUtils.processMaxNum(mDynamicBean.getFavourNum()));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                                }
                        });
                break;
            // Same toggle for like: a liked post with 8 likes becomes unliked with 7, and
            // EventBean code 126 carries the id and new status.
            case R.id.like:
              RetrofitManager.getRetrofitManager().getDynamicService()
                      .dynamicLike(mDynamicBean.getDynamicId())
                      .compose(RxSchedulers.handleResult(this))
                      .subscribe(new Consumer<Object>() {
                          @Override
                          public void accept(Object s) throws Exception {
                              //取消收藏或收藏
                              boolean likeStatus = mDynamicBean.isLikeStatus();
                              int likeNum = mDynamicBean.getLikeNum();
                              mDynamicBean.setLikeStatus(!likeStatus);
                              mDynamicBean.setLikeNum(likeStatus ? --likeNum : ++likeNum);
                              ivLike.setImageResource(mDynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

                              HashMap<String, Object> map = new HashMap<>();
                              map.put("Id", mDynamicBean.getDynamicId());
                              map.put("Status", mDynamicBean.isLikeStatus());
                              EventBus.getDefault().post(new EventBean(126, map));

                              DynamicDetailsActivity.this.likeNum.setText(NumberUtils.processMaxNum(mDynamicBean.getLikeNum()));
                          }
                      }, new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              onError(throwable);
                          }
                      });
                break;
            // The author gets the delete and permission dialog, everyone else a report menu
            // anchored below the button.
            case R.id.ivMore:
                if (CurrentInfoSetting.INSTANCE.currentId() == mDynamicBean.getAccountId()) {
                    PersonalInformationPermissionDialog dialog =
                            new PersonalInformationPermissionDialog(this);
                    new XPopup.Builder(this)
                            .asCustom(dialog)
                            .show();
                    dialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
                        @Override
                        public void onDelete() {
                            // Deletion sends a one-element id list; on success EventBean code 124
                            // is posted and the screen finishes, which still returns the bean
                            // through finish.
                            List<Integer> list = new ArrayList<>();
                            list.add(mDynamicBean.getDynamicId());
                            RetrofitManager.getRetrofitManager().getDynamicService()
                                    .dynamicsDelete(new IdList(list))
                                    .compose(RxSchedulers.handleResult(DynamicDetailsActivity.this))
                                    .subscribe(new LlhFlowableSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object s) {
                                            EventBus.getDefault().post(new EventBean(124));
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            super.onError(t);
                                            DynamicDetailsActivity.this.onError(t);
                                        }
                                    });
                        }

                        @Override
                        public void onPower() {
                            // Opens the permission screen with the current privacy and share
                            // states; changes come back as EventBean code 110, handled in
                            // onMessageEvent.
                            DynamicPermissionSettingActivity.start(
                                    DynamicDetailsActivity.this,
                                    mDynamicBean.getDynamicId(),
                                    mDynamicBean.getPrivacyState(),
                                    mDynamicBean.getShareState());
                        }

                    });
                } else {
                    ReportMoreDialog reportMoreDialog = new ReportMoreDialog(this, 0);
                    new XPopup.Builder(this)
                            .hasShadowBg(false)
                            .atView(view)
                            .popupPosition(PopupPosition.Bottom)
                            .offsetX(-Dp2Px.convert(DynamicDetailsActivity.this, 5))
                            .asCustom(reportMoreDialog)
                            .show();
                    reportMoreDialog.setReportMoreListener(new ReportMoreDialog.ReportMoreListener() {
                        @Override
                        public void onReport() {
                            int dynamicId = mDynamicBean.getDynamicId();
                            // view is the clicked ivMore button captured by the listener, so only
                            // the ivMore case can match here.
                            switch (view.getId()) {
                                case R.id.ivMore:
                                    ChooseReportTypeActivity.startDynamic(DynamicDetailsActivity.this, dynamicId);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Closes the reply panel: the reply target resets to -1, the main list is shown again and the
     * scroll view gets the color_fff background.
     */
    private void hideReplyData() {
        clickMoreCommentPosition = -1;
        llMoreReply.setVisibility(View.GONE);
        rvComment.setVisibility(View.VISIBLE);
        scrollView.setBackgroundColor(ContextCompat.getColor(DynamicDetailsActivity.this, R.color.color_fff));
    }

    /**
     * 评论回调
     */
    @Override
    public void onLoadedVideoCommentData(List<FirstLevelComment> data, int originSize) {
        // null means the feeder has nothing more to deliver, so load-more is ended without
        // touching the list.
        if (data == null) {
            commentDataFeeder.getCurrentPage();
            commentAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        isLoadComment = true;
        // Page 1 replaces the whole list and decides between the empty text and no text; later
        // pages only append.
        if (commentDataFeeder.getCurrentPage() == 1) {
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();

            if (CollectionUtils.isEmpty(data)) {
                tvNoComment.setVisibility(View.VISIBLE);
                tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
            } else {
                tvNoComment.setVisibility(View.GONE);
            }
        }
        commentAdapter.addFirstLevelComments(data);
        // The feeder decides whether more pages exist; without more, load-more shows its end state
        // and stops asking.
        if (commentDataFeeder.hasMoreData()) {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Inserts a page of replies using originSize from the feeder; the adapter places them under
     * their parent.
     */
    @Override
    public void onLoadedSecondCommentData(List<SecondLevelComment> data, int originSize) {
        commentAdapter.addSecondLevelComments(data, originSize);
    }

    /**
     * Called once the server accepted a new comment and returned its id. Item type 1 is treated as
     * a first-level comment, placed at the top with the list scrolled there; anything else is a
     * reply.
     */
    @Override
    public void onAddCommentSuccess(int commentId, MultiItemEntity entity) {
        if (entity.getItemType() == 1) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) entity;
            firstLevelComment.setCommentId(commentId);
            commentAdapter.addFirstLevelReply(firstLevelComment);
            rvComment.smoothScrollToPosition(0);
        } else {
            SecondLevelComment secondLevelComment = (SecondLevelComment) entity;
            secondLevelComment.setCommentId(commentId);

            FirstLevelComment firstLevelComment = (FirstLevelComment) commentAdapter.getItem(secondLevelComment.getParentPosition());

            // The parent's reply total goes up by one, so a comment with 4 replies shows 5 in the
            // panel header below.
            final int newNum = firstLevelComment.getTotalNum() + 1;
            firstLevelComment.setTotalNum(newNum);

            // The reply is mirrored as a Comment so both reply lists of the parent stay in step;
            // the creation time is the current time in whole seconds, cast to int.
            Comment response = new Comment();
            response.setCommentId(commentId);
            response.setAccountId(secondLevelComment.getAccountId());
            response.setParentCommentId(secondLevelComment.getParentCommentId());
            response.setAvatar(secondLevelComment.getAvatar());
            response.setNickname(secondLevelComment.getNickname());
            response.setCommentContent(secondLevelComment.getCommentContent());
            response.setLikeNum(secondLevelComment.getLikeNum());
            response.setReplyNickname(secondLevelComment.getReplyNickname());
            response.setReplyAccountId(secondLevelComment.getReplyAccountId());
            response.setReplyCommentId(secondLevelComment.getReplyCommentId());
            response.setCreateTime((int) (System.currentTimeMillis() / 1000));
            firstLevelComment.getSecondComments().add(response);
            firstLevelComment.getSecondLevelCommentList().add(secondLevelComment);
            commentAdapter.notifyDataSetChanged();
            // If a reply panel is open with an adapter, the new reply is put at its top and its
            // header count refreshed.
            if (clickMoreCommentPosition > -1 && rvChild.getAdapter() != null) {
                tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m),newNum));
                VideoCommentChildNewAdapter adapter = (VideoCommentChildNewAdapter) rvChild.getAdapter();
                adapter.getData().add(0, response);
                adapter.notifyDataSetChanged();
            }
        }
        // Any accepted comment adds one to the post's comment count and clears the empty-state
        // text.
        sendCommentTotalNumUpdate(1);

        tvNoComment.setText("");
        tvNoComment.setVisibility(View.GONE);
    }

    /**
     * A removed first-level comment also takes its replies with it, so the post's count drops by
     * totalNum + 1: a comment with 3 replies lowers it by 4. A removed reply lowers it by 1.
     */
    @Override
    public void onDeleteCommentSuccess(Integer position, MultiItemEntity entity) {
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

        // When the last row is gone, the no-comment text is shown again.
        if (commentAdapter.getItemCount() == 0) {
            tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is inverted first and the count is then adjusted from the new state: an unliked
     * comment with 6 likes becomes liked with 7, a liked one with 6 becomes unliked with 5.
     */
    @Override
    public void onLikeCommentSuccess(int position, FirstLevelComment firstLevelComment) {
        firstLevelComment.setLikeStatus(!firstLevelComment.isLikeStatus());
        firstLevelComment.setLikeNum(firstLevelComment.isLikeStatus() ? firstLevelComment.getLikeNum() + 1 : firstLevelComment.getLikeNum() - 1);
        commentAdapter.notifyItemChanged(position);
    }

    /**
     * 更新评论总量
     *
     * @param count 数量
     */
    private void sendCommentTotalNumUpdate(int count) {
        // count is a signed change to the post's comment total (+1 on add, negative on delete, 0
        // to only redraw), and the counter text is rebuilt from the stored value.
        mDynamicBean.setCommentNum(mDynamicBean.getCommentNum() + count);
        commentNum.setText(NumberUtils.processMaxNum(mDynamicBean.getCommentNum()));
    }

    /**
     * Copies the pressed row's text to the system clipboard; a row that is neither comment type
     * copies an empty string.
     */
    @Override
    public void onCopy(int position) {
        Object item = commentAdapter.getItem(position);
        String text = "";
        if (item instanceof FirstLevelComment) {
            FirstLevelComment parent = (FirstLevelComment) item;
            text = parent.getCommentContent();
        } else if (item instanceof SecondLevelComment) {
            SecondLevelComment reply = (SecondLevelComment) item;
            text = reply.getCommentContent();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);

        ToastUtil.showToast(getString(R.string.video_browser_comment_operator_copy_tips));
    }

    /**
     * Opens the input for a reply to the pressed row after the credit check; the reply position is
     * taken from the comment's own getPosition value.
     */
    @Override
    public void onReply(int position) {
        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()){
            ToastUtil.showToast(getString(R.string.low_credit));
            return;
        }

        Object item = commentAdapter.getItem(position);
        if (item instanceof FirstLevelComment) {
            FirstLevelComment comment = (FirstLevelComment) item;
            inputCommentDialog.setReplyTo(comment.getNickname());
            inputCommentDialog.setReplyCommentPosition(comment.getPosition());
        } else if (item instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) item;
            inputCommentDialog.setReplyTo(secondLevelComment.getNickname());
            inputCommentDialog.setReplyCommentPosition(secondLevelComment.getPosition());
        }
        inputCommentPopup.show();
    }

    /**
     * Reports the pressed row: item type 1 is read as a first-level comment, any other type as a
     * reply.
     */
    @Override
    public void onReport(int position) {
        MultiItemEntity item = commentAdapter.getItem(position);
        int dynamicCommentId;
        if (item.getItemType() == 1) {
            dynamicCommentId = ((FirstLevelComment) item).getCommentId();
        } else {
            dynamicCommentId = ((SecondLevelComment) item).getCommentId();
        }
        ChooseReportTypeActivity.startCommentDynamic(DynamicDetailsActivity.this, dynamicCommentId);
    }

    /**
     * Confirms before deleting; only the confirm button calls deletePosition, and cancel just
     * closes the popup.
     */
    @Override
    public void onDelete(int position) {
        ChooseDialog chooseDialog = new ChooseDialog(DynamicDetailsActivity.this,
                getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                getString(R.string.cancel), getString(R.string.delete));
        BasePopupView show = new XPopup.Builder(DynamicDetailsActivity.this)
                .hasShadowBg(true)
                .asCustom(chooseDialog).show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                show.dismiss();
            }

            @Override
            public void onDefine(View view) {
                show.dismiss();
                deletePosition(position);
            }
        });
    }

    /**
     * Passes the row's comment id and the row itself to the feeder, which reports back through
     * onDeleteCommentSuccess; a row of neither comment type sends id 0.
     */
    public void deletePosition(int position) {
        MultiItemEntity item = commentAdapter.getItem(position);
         //点击的评论的id
        int currentId = 0;
        if (item instanceof FirstLevelComment){
           currentId = ((FirstLevelComment) item).getCommentId();
        }else if(item instanceof SecondLevelComment){
           currentId = ((SecondLevelComment) item).getCommentId();
        }
        commentDataFeeder.deleteComment(currentId, item);
    }

    /**
     * Code 110 carries a map with dynamic_id, privacy_state and share_state; the change is applied
     * only when the id matches this post, and the label is redrawn with the same rules as
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        //动态的隐私可见与转发权限需实时更新
        if (eventBean.getCode() == 110) {
            HashMap<String, Object> result = (HashMap<String, Object>) eventBean.getObject();
            if (result != null) {
                int dynamicId = (int) result.get("dynamic_id");
                String privacyState = (String) result.get("privacy_state");
                String shareState = (String) result.get("share_state");
                if (dynamicId == mDynamicBean.getDynamicId()) {
                    mDynamicBean.setPrivacyState(privacyState);
                    mDynamicBean.setShareState(shareState);
                    if ("ALL".equals(mDynamicBean.getPrivacyState())) {
                        tvPrivate.setVisibility(View.GONE);
                    } else {
                        tvPrivate.setVisibility(View.VISIBLE);
                        if ("FRIEND".equals(mDynamicBean.getPrivacyState())) {
                            tvPrivate.setText(getString(R.string.friends_only));
                        } else if ("ONSELF".equals(mDynamicBean.getPrivacyState())) {
                            tvPrivate.setText(getString(R.string.only_visible_to_oneself));
                        }
                    }
                }
            }
        }
    }

    /**
     * This screen uses no MVP presenter, so none is created.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
