/*
 * Shows one learning video, fetched by the id in the launching intent, above a paged list of its
 * first-level comments. initData wires the toolbar, comment adapter, refresh listeners and
 * dialogs. loadVideoData then stores the result in mLearnVideo, and updateVideo fills the header,
 * configures and starts the player and loads the first comment page. Like, favour, gift, payment,
 * share and download actions call RetrofitManager services through RxSchedulers and patch
 * mLearnVideo or adapter items in place on success. Share and payment outcomes come back through
 * onActivityResult, the Tencent listener and EventBus, and isShare decides which share callbacks
 * count.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.elvishew.xlog.XLog;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.comment.VideoCommentChildNewAdapter;
import com.veldavio.lanlinghui.adapter.comment.VideoCommentNewAdapter;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.GSYBaseActivity;
import com.veldavio.lanlinghui.base.video.MyStandardGSYVideoPlayer;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.MoneyPayResult;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.comment.Comment;
import com.veldavio.lanlinghui.entry.comment.CommentDetail;
import com.veldavio.lanlinghui.entry.comment.SecondLevelComment;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.money.request.DepositRequest;
import com.veldavio.lanlinghui.entry.my.request.GiveCoinRequest;
import com.veldavio.lanlinghui.entry.publish.request.CommentRequest;
import com.veldavio.lanlinghui.entry.request.LikeRequest;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.WxPayEvent;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ext.AliPayExtKt;
import com.veldavio.lanlinghui.ext.PayResult;
import com.veldavio.lanlinghui.ext.WxPayExtKt;
import com.veldavio.lanlinghui.ext.Wxbody;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CoinGiftDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CommentChildDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.CommentOperatorDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.InputCommentDialog;
import com.veldavio.lanlinghui.ui.comment.dialog.RechargeCoinDialog;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.ui.my.setting.ChildrenPrivacyActivity;
import com.veldavio.lanlinghui.ui.my.setting.MyPrivacyPolicyActivity;
import com.veldavio.lanlinghui.ui.my.setting.PrivacySettingsActivity;
import com.veldavio.lanlinghui.ui.my.setting.ShareInformationActivity;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.BluePayDialog;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs without a presenter and calls services directly. The download callbacks onTaskFail and
 * onTaskComplete come from MyDownloadTaskListener, alongside the Aria registration in onCreate.
 * Implementing CommentOperatorListener lets commentOperatorDialog, whose listener initDialog sets
 * to this activity, call onCopy, onReply, onReport and onDelete with an index into mAdapter.
 */
public class MyLearnVideoDetailsActivity extends GSYBaseActivity<BasePresenter> implements MyDownloadTaskListener, CommentOperatorDialog.CommentOperatorListener {
    /**
     * Intent extra holding the learning video id. initData treats a missing value (default -1) as
     * invalid and finishes at once.
     */
    public static final String DETAILS_LEARN_VIDEO_ID = "details_learn_video_id";
    /**
     * Result extra under which finish returns the current mLearnVideo to the caller with
     * RESULT_OK.
     */
    public static final String LEARN_VIDEO_DETAILS_REQUEST_DATA = "learn_video_details_request_data";
    /**
     * Request code used by both start overloads, so the caller's onActivityResult can recognise
     * this screen's result.
     */
    public static final int LEARN_VIDEO_DETAILS_REQUEST_CODE = 39;
    /**
     * ButterKnife.bind in onCreate assigns these view fields by id, and it binds the OnClick
     * method onViewClicked the same way.
     */
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_original)
    RoundTextView tvOriginal;
    @BindView(R.id.tv_reprint)
    RoundTextView tvReprint;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivTime)
    ImageView ivTime;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;
    @BindView(R.id.detail_player)
    MyStandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.tvMovie)
    TextView tvMovie;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.forward)
    LinearLayout forward;
    @BindView(R.id.tvForward)
    TextView tvForward;
    @BindView(R.id.ivForward)
    ImageView ivForward;
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;
    @BindView(R.id.tvBrief)
    TextView tvBrief;
    @BindView(R.id.give)
    LinearLayout give;
    @BindView(R.id.ivGive)
    ImageView ivGive;
    @BindView(R.id.tvGive)
    TextView tvGive;
    @BindView(R.id.appreciate)
    LinearLayout appreciate;
    @BindView(R.id.tvAppreciate)
    TextView tvAppreciate;
    @BindView(R.id.ivAppreciate)
    ImageView ivAppreciate;
    @BindView(R.id.tv_tag)
    RoundTextView tvTag;
    @BindView(R.id.tv_category)
    RoundTextView tvcategory;
    @BindView(R.id.ivMovie)
    ImageView ivMovie;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoComment)
    TextView tvNoComment;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.etText)
    TextView etText;
    @BindView(R.id.clComment)
    ConstraintLayout clComment;
    /**
     * Reply panel for one first-level comment. Its visibility decides whether clComment writes a
     * reply to clickMoreCommentPosition or a new top-level comment.
     */
    @BindView(R.id.ll_more_reply)
    LinearLayout llMoreReply;
    @BindView(R.id.tv_reply_number)
    TextView tvReplyNumber;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Lists the panel's second-level replies. The reply path in initDialog checks that this list
     * has an adapter before appending a new reply to it.
     */
    @BindView(R.id.rvChild)
    RecyclerViewEmptySupport rvChild;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.vSplit)
    View vSplit;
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
    @BindView(R.id.llChildLike)
    LinearLayout llChildLike;
    @BindView(R.id.ivChildLike)
    ImageView ivChildLike;
    @BindView(R.id.tvChildLike)
    TextView tvChildLike;
    /**
     * Null until loadVideoData succeeds. onViewClicked and the privacy-settings handler return
     * early while it is null, and finish sets a result only once it is set. Like, favour, forward
     * and comment counts are updated on this object in place.
     */
    LearnVideo mLearnVideo;
    /**
     * Set to true right before ShareUtils.shareLearnVideo. Every share callback, both the
     * iuiListener methods and the WxShareEvent subscriber, checks the flag and clears it. A result
     * therefore counts once per share, and callbacks that arrive with no share pending are
     * ignored.
     */
    private volatile boolean isShare;
    /**
     * True between onStart and onStop. The download callbacks use it to skip the toast and the
     * album save while the screen is not visible.
     */
    private volatile boolean isLife;
    private ShareDialog shareDialog;
    private InputCommentDialog inputCommentDialog;
    /**
     * Built once in initDialog around inputCommentDialog. clComment and onReply set the reply
     * target and then show it again.
     */
    private BasePopupView inputCommentPopup;
    /**
     * Holds the first-level comments. The operator dialogs, the reply input and the delete
     * requests all identify a comment by its index in this adapter's data.
     */
    VideoCommentNewAdapter mAdapter;
    /**
     * Index in mAdapter of the comment whose replies were opened, or -1 when none. iv_close resets
     * it, and clComment uses it as the reply target while llMoreReply is visible. A successful
     * reply uses it to update the panel.
     */
    private int clickMoreCommentPosition = -1;
    /**
     * Recreated each time the reply row of a comment is tapped. Its popup is destroyed on dismiss.
     */
    private CommentChildDialog commentChildDialog;
    /**
     * commentOperatorDialog serves long presses in the main list and reports to this activity.
     * childCommentOperatorDialog serves the panel's header comment, and childRecycleOperatorDialog
     * serves rows of rvChild. The last two get a fresh listener each time they are shown.
     */
    private CommentOperatorDialog commentOperatorDialog;
    private CommentOperatorDialog childCommentOperatorDialog;
    private CommentOperatorDialog childRecycleOperatorDialog;
    /**
     * Full comment popup for this video. It is created with the same source type 12 that
     * onMessageEvent checks, and dismissing it reloads the comment list.
     */
    private BaseCommentDialog commentDialog;
    /**
     * Copied from the intent in initData; -1 means no id was passed.
     */
    private int mLearnVideoId = -1;
    /**
     * 1-based page of first-level comments, 20 per page. loadCommendData resets it to 1 on
     * refresh, advances it for load-more and steps it back if that request fails.
     */
    private int pageNo = 1;
    private RechargeCoinDialog rechargeCoinDialog;
    private CoinGiftDialog giftDialog;
    /**
     * Deposit setting for the payment in progress. deposit records it before it starts the WX, ALI
     * or BALANCE path.
     */
    private DepositSettings.SettingsBean currentSettingsBean;
    /**
     * Handle returned by AliPayExtKt.payAli. onDestroy disposes it if it has not been disposed
     * yet.
     */
    private Disposable payAliDisposable;
    /**
     * Page number and page size for second-level replies in the panel. setMoreReplyData resets
     * them to 1 and 20, onLoadMore advances pageChildNo, and loadChildCommentData steps it back on
     * failure.
     */
    int pageChildNo;
    int pageChildSize;

    /**
     * Receives Tencent share results. It is passed to ShareUtils.shareLearnVideo and to
     * Tencent.onActivityResultData and handleResultData in onActivityResult. Each method does
     * nothing unless isShare is set, and it clears the flag first, so only one outcome is handled
     * per share.
     */
    private IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // Success shows a toast and then calls accumulateVideoShare, which raises the forward
            // counter when the server confirms.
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
                // The qualified super call sends the SDK's error message to the activity's
                // inherited onError handler, not to this listener's own onError.
                MyLearnVideoDetailsActivity.super.onError(new Throwable(uiError.errorMessage));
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
            // A warning is handled exactly like a cancel: the flag is cleared and the cancel toast
            // is shown.
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * No presenter is created; every request in this class goes straight to RetrofitManager.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_study_video_details;
    }

    /**
     * Reads the video id. If the id is present, it wires the toolbar, player chrome, comment
     * adapter and its listeners, refresh callbacks and popups, then starts loading the video.
     */
    @Override
    public void initData() {
        mLearnVideoId = getIntent().getIntExtra(DETAILS_LEARN_VIDEO_ID, -1);
        // Without an id, finish runs while mLearnVideo is still null, so no result is set.
        if (mLearnVideoId == -1) {
            finish();
        } else {
            toolbar.setListener(new TitleToolBar.NavigationOnClickListener() {
                @Override
                public void OnClickListener(View view) {
                    // When the screen was launched with to_main set, MainActivity.startNew runs
                    // before this screen finishes.
                    if (getIntent().getBooleanExtra("to_main", false)) {
                        MainActivity.startNew(MyLearnVideoDetailsActivity.this);
                    }
                    finish();
                }
            });
            // The right toolbar icon opens PersonalInformationPermissionDialog. Its four callbacks
            // open this video's privacy settings, the privacy policy, the third-party sharing list
            // and the children's privacy page.
            toolbar.setIvRightOnClick(view -> {
                PersonalInformationPermissionDialog dialog = new PersonalInformationPermissionDialog(this);
                new XPopup.Builder(this).hasShadowBg(false).asCustom(dialog).show();
                dialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {

                    @Override
                    public void information(View view) {
                        // Privacy settings need the loaded video's current states and id, so
                        // nothing opens before loadVideoData has finished.
                        if (mLearnVideo == null) {
                            return;
                        }
                        // The last argument, 145, is the requestCode that onActivityResult checks
                        // before copying privacy_state and share_state back into mLearnVideo.
                        PrivacySettingsActivity.start(MyLearnVideoDetailsActivity.this, mLearnVideo.getPrivacyState(), mLearnVideo.getShareState(), mLearnVideo.getLearnVideoId(), 38, 145);
                    }

                    @Override
                    public void privacy(View view) {
                        MyPrivacyPolicyActivity.start(MyLearnVideoDetailsActivity.this);
                    }

                    @Override
                    public void thirdPartySharingListener(View v) {
                        ShareInformationActivity.startShareListActivity(MyLearnVideoDetailsActivity.this);
                    }

                    @Override
                    public void childrenProtect(View v) {
                        ChildrenPrivacyActivity.start(MyLearnVideoDetailsActivity.this);
                    }
                });

            });
            // The player's own title and back button are hidden; the toolbar listener above
            // handles going back.
            detailPlayer.getTitleTextView().setVisibility(View.GONE);
            detailPlayer.getBackButton().setVisibility(View.GONE);
            // Helper options: hidden status bar, locked full screen, cache while playing, no
            // full-screen animation, no auto rotation and landscape lock.
            SmallVideoHelper smallVideoHelper = new SmallVideoHelper(this);
            //配置
            SmallVideoHelper.GSYVideoHelperBuilder builder = new SmallVideoHelper.GSYVideoHelperBuilder();
            builder.setHideStatusBar(true)
                    .setNeedLockFull(true)
                    .setCacheWithPlay(true)
                    .setShowFullAnimation(false)
                    .setRotateViewAuto(false)
                    .setLockLand(true);
            smallVideoHelper.setGsyVideoOptionBuilder(builder);
            SmallVideoHelper smallVideoHelper1 = new SmallVideoHelper(this);
            //配置
            SmallVideoHelper.GSYVideoHelperBuilder builder2 = new SmallVideoHelper.GSYVideoHelperBuilder();
            builder.setHideStatusBar(true)
                    .setNeedLockFull(true)
                    .setCacheWithPlay(true)
                    .setShowFullAnimation(false)
                    .setRotateViewAuto(false)
                    .setLockLand(true);
            smallVideoHelper1.setGsyVideoOptionBuilder(builder2);
            mAdapter = new VideoCommentNewAdapter(MyLearnVideoDetailsActivity.this);
            // A long press on a comment child view passes setSelfComment whether the author
            // matches the signed-in account; the current id is 0 when no account info exists. Only
            // a long press on tvComment reads the author. For any other view commentId stays -1,
            // so the match is false for any ordinary account id.
            mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                    int currentId = currentInfo != null ? currentInfo.getAccountId() : 0;
                    int commentId = -1;
                    if (view.getId() == R.id.tvComment) {
                        Comment comment = (Comment) adapter.getItem(position);
                        commentId = comment.getAccountId();
                    }
                    commentOperatorDialog.setSelfComment(currentId == commentId);
                    // The dialog keeps the position. Its callbacks here (onCopy, onReply,
                    // onReport, onDelete) all look the comment up again with mAdapter.getItem.
                    commentOperatorDialog.setPosition(position);
                    new XPopup.Builder(MyLearnVideoDetailsActivity.this)
                            .hasShadowBg(false)
                            .atView(view)
                            .popupPosition(PopupPosition.Top)//手动指定位置
                            .isCenterHorizontal(true)
                            .asCustom(commentOperatorDialog)
                            .show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                @ClickLimit
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Fetched once and captured by the like request below. Its success handler
                    // reads the old like status after the response arrives.
                    Comment comment = mAdapter.getItem(position);
                    switch (view.getId()) {
                        // The reply-count row remembers its index as clickMoreCommentPosition and
                        // opens a new CommentChildDialog for this comment, with source type 12 and
                        // this video's id. The dialog's callbacks write changes back to the
                        // mAdapter item at the captured position, then redraw the list.
                        case R.id.ll_reply:
                        case R.id.tv_reply_num:
                            clickMoreCommentPosition = position;
                            Comment item = mAdapter.getItem(position);
                            commentChildDialog = new CommentChildDialog<>(MyLearnVideoDetailsActivity.this, MyLearnVideoDetailsActivity.this,
                                    12, item, mLearnVideo.getLearnVideoId());
                            commentChildDialog.setCallBackListener(new CommentChildDialog.CallBackListener() {
                                @Override
                                public void onDelete() {
                                    mAdapter.getData().remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onComment(Comment comment, SecondLevelComment secondLevelComment) {
                                    Comment item = mAdapter.getItem(position);
                                    // The new reply is appended to the parent's embedded replies,
                                    // and totalNum rises by one so the row's reply count matches,
                                    // e.g. 4 becomes 5.
                                    item.getSecondComments().add(comment);
                                    item.setTotalNum(item.getTotalNum() + 1);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void likeOrCancelComment(boolean likeStatus) {
                                    mAdapter.getItem(position).setLikeStatus(likeStatus);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void deleteChild(int commentId) {
                                    // Removes the first reply whose id matches and breaks at once.
                                    // Continuing the for-each after remove would throw
                                    // ConcurrentModificationException on lists such as ArrayList.
                                    for (Comment comment : mAdapter.getItem(position).getSecondComments()) {
                                        if (comment.getCommentId() == commentId) {
                                            mAdapter.getItem(position).getSecondComments().remove(comment);
                                            break;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            new XPopup.Builder(MyLearnVideoDetailsActivity.this)
                                    .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                                    .autoOpenSoftInput(true)
                                    .enableDrag(true)
                                    .hasShadowBg(false)
                                    .isDestroyOnDismiss(true)
                                    .asCustom(commentChildDialog)
                                    .show();
                            break;
                        // Tapping the text opens the input popup as a reply to this comment, the
                        // same as choosing reply in the operator dialog.
                        case R.id.tvComment:
                            onReply(position);
                            break;
                        case R.id.ivAvatar:
                        case R.id.tvNickname:
                            int accountId = comment.getAccountId();
                            PersonalCenterActivity.start(MyLearnVideoDetailsActivity.this, accountId);
                            break;
                        // Like toggle: LikeRequest carries the status from before the tap. On
                        // success the item's status is flipped and its count moves by one, e.g.
                        // liked with 5 becomes not liked with 4, and not liked with 0 becomes
                        // liked with 1. Only this row is rebound.
                        case R.id.llLike:
                        case R.id.tvLike:
                            RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentLike(comment.getCommentId(),
                                    new LikeRequest(comment.isLikeStatus()))
                                    .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                                    .subscribe(new LlhFlowableSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                            boolean likeStatus = comment.isLikeStatus();
                                            mAdapter.getData().get(position).setLikeStatus(!likeStatus);
                                            mAdapter.getData().get(position).setLikeNum(likeStatus ? comment.getLikeNum() - 1 : comment.getLikeNum() + 1);
                                            mAdapter.notifyItemChanged(position);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // Server error code 000600 shows the server's own
                                            // message. Any other failure, with or without a code,
                                            // shows the generic like-failed text.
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
                                    });
                            break;
                    }
                }
            });
            // tvNoComment is registered as the list's empty view.
            recyclerView.setEmptyView(tvNoComment);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            // Pull-down reloads page 1, and load-more asks for the next page. Both go through
            // loadCommendData, which finishes the matching indicator.
            swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadCommendData(true));
            swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadCommendData(false));
            // Comments are not requested here. updateVideo calls loadComment once the video itself
            // has arrived.
            loadVideoData();
            // commentDialog lists every type-12 comment for this video, and updateVideo fills in
            // its id and total. On dismiss, loadComment refetches the current page so the main
            // list reflects changes made in the popup.
            commentDialog = new BaseCommentDialog<>(this, this, 12);
            commentDialog.setOnCommentListener(new BaseCommentDialog.OnCommentListener() {
                @Override
                public void onDismiss() {
                    loadComment();
                }
            });
            // Creates commentOperatorDialog and the other popups used by the handlers above. Those
            // handlers run only on later user input, after this call has returned.
            initDialog();
        }
    }

    /**
     * Starts the screen with the result going to the fragment. With CLEAR_TOP and SINGLE_TOP, an
     * instance already in the task is brought to the top, any activities above it are cleared, and
     * it receives onNewIntent instead of a new copy being created.
     */
    public static void start(Activity context, Fragment fragment, int learnVideoId) {
        Intent intent = new Intent(context, MyLearnVideoDetailsActivity.class);
        intent.putExtra(DETAILS_LEARN_VIDEO_ID, learnVideoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, LEARN_VIDEO_DETAILS_REQUEST_CODE);
    }

    /**
     * Same launch, with the result going to the calling activity.
     */
    public static void start(Activity context, int learnVideoId) {
        Intent intent = new Intent(context, MyLearnVideoDetailsActivity.class);
        intent.putExtra(DETAILS_LEARN_VIDEO_ID, learnVideoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, LEARN_VIDEO_DETAILS_REQUEST_CODE);
    }

    /**
     * Only forwards to super; it reloads nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Loads the current pageNo of first-level comments, 20 per page. The list is replaced only
     * when the server reports a positive totalNum, and load-more is enabled when totalNum is at
     * least 20. With 35 comments the first page shows and more can load; with 12, load-more is
     * turned off. A totalNum of 0 leaves the adapter and the load-more state unchanged.
     */
    private void loadComment() {
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoComments(mLearnVideoId, pageNo, 20, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CommentDetail>() {
                    @Override
                    public void onNext(CommentDetail commentDetail) {
                        int totalNum = commentDetail.getTotalNum();
                        if (totalNum > 0) {
                            mAdapter.setList(commentDetail.getRecords());
                            swipeRefreshLayout.setEnableLoadMore(totalNum >= 20);
                        }
                    }
                });
    }

    /**
     * Builds the popups that are reused, each with its listener: the comment input, the three
     * operator dialogs, the share menu, and the coin gift dialog with its recharge flow.
     */
    private void initDialog() {
        inputCommentDialog = new InputCommentDialog(this);
        // The popup is built once with focus and keyboard requested automatically, then shown
        // repeatedly.
        inputCommentPopup = new XPopup.Builder(this)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .autoOpenSoftInput(true)
                .asCustom(inputCommentDialog);
        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
            // A replyCommentPosition below 0 posts a top-level comment; otherwise the comment
            // replies to the mAdapter item at that index.
            @Override
            public void onComment(int replyCommentPosition, String comment) {
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                if (replyCommentPosition < 0) {
                    // The local copy shown after posting needs the user's nickname, avatar and id,
                    // so posting stops with a toast when no account info is available.
                    if (currentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    // The top-level request passes 0 as both the reply id and the parent id.
                    CommentRequest commentRequest = new CommentRequest(comment, 0, 0);
                    RetrofitManager.getRetrofitManager().getCommentService().learnVideoComment(mLearnVideoId, commentRequest)
                            .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                            .subscribe(new LlhFlowableSubscriber<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    // The server returns the new comment id. A local Comment is
                                    // built from that id and the account info and inserted at
                                    // index 0, so it shows at the top without a refetch.
                                    // createTime is stored in seconds to fit the int field.
                                    Comment comment1 = new Comment();
                                    comment1.setCommentId(integer);
                                    comment1.setCommentContent(comment);
                                    comment1.setNickname(currentInfo.getNickname());
                                    comment1.setAvatar(currentInfo.getAvatar());
                                    comment1.setAccountId(currentInfo.getAccountId());
                                    comment1.setCreateTime((int) (System.currentTimeMillis() / 1000));
                                    // An empty reply list is set so later replies can be appended
                                    // to this item without a null check.
                                    comment1.setSecondComments(new ArrayList<>());
                                    mAdapter.getData().add(0, comment1);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    ToastUtil.showToast(StringUtils.getString(R.string.video_browser_video_comment_failed));
                                }
                            });
                } else {
                    // The target comment is captured now. Its nickname, id and author become the
                    // reply fields of the local copy.
                    Comment comm = mAdapter.getItem(replyCommentPosition);
                    // Both the reply id and the parent id are the target's comment id, because in
                    // this branch the target is a first-level item of mAdapter.
                    int replyCommentId = mAdapter.getData().get(replyCommentPosition).getCommentId();
                    int parentCommentId = mAdapter.getData().get(replyCommentPosition).getCommentId();
                    CommentRequest commentRequest = new CommentRequest(comment, replyCommentId, parentCommentId);
                    RetrofitManager.getRetrofitManager().getCommentService().learnVideoComment(mLearnVideoId, commentRequest)
                            .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                            .subscribe(new LlhFlowableSubscriber<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    Comment comment1 = new Comment();
                                    comment1.setCommentId(integer);
                                    comment1.setCommentContent(comment);
                                    comment1.setNickname(currentInfo.getNickname());
                                    comment1.setAvatar(currentInfo.getAvatar());
                                    comment1.setAccountId(currentInfo.getAccountId());
                                    comment1.setReplyNickname(comm.getNickname());
                                    comment1.setReplyCommentId(comm.getCommentId());
                                    comment1.setReplyAccountId(comm.getAccountId());
                                    comment1.setCreateTime((int) (System.currentTimeMillis() / 1000));
                                    // The parent's totalNum rises by one and the reply is appended
                                    // to its embedded list, e.g. 2 replies become 3.
                                    int totalNum = mAdapter.getData().get(replyCommentPosition).getTotalNum() + 1;
                                    mAdapter.getData().get(replyCommentPosition).setTotalNum(totalNum);
                                    mAdapter.getData().get(replyCommentPosition).getSecondComments().add(comment1);
                                    mAdapter.notifyDataSetChanged();
                                    // If a reply panel has been opened and rvChild has an adapter,
                                    // the panel's count text is rewritten from that comment's
                                    // totalNum and the reply is appended to its list. When the
                                    // reply came from clComment while the panel was visible,
                                    // clickMoreCommentPosition equals replyCommentPosition.
                                    if (clickMoreCommentPosition > -1 && rvChild.getAdapter() != null) {
                                        int total = mAdapter.getData().get(clickMoreCommentPosition).getTotalNum();
                                        tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m), total));

                                        VideoCommentChildNewAdapter childAdapter = (VideoCommentChildNewAdapter) rvChild.getAdapter();
                                        childAdapter.getData().add(comment1);
                                        childAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    ToastUtil.showToast(StringUtils.getString(R.string.video_browser_video_comment_failed));
                                }
                            });
                }
            }
        });
        // Only the main list's operator dialog reports to this activity. The child dialogs receive
        // a listener each time they are shown.
        commentOperatorDialog = new CommentOperatorDialog(this);
        commentOperatorDialog.setOperatorListener(this);
        childCommentOperatorDialog = new CommentOperatorDialog(this);
        childRecycleOperatorDialog = new CommentOperatorDialog(this, false);
        // Share menu created with 22 and the current account id. updateVideo later tells it
        // whether the video is the user's own and what sharing authority applies.
        shareDialog = new ShareDialog(this, 22, CurrentInfoSetting.INSTANCE.currentId());
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem operatorItem) {
                switch (operatorItem) {
                    // Download target: the Download folder under PublishBitmapUtils' root, named
                    // after the URL's last path segment, so .../video/abc.mp4 gives abc.mp4. The
                    // folder is created if absent, and an existing file of that name is deleted so
                    // Aria writes a fresh copy. onTaskComplete or onTaskFail hides the loading
                    // indicator shown here.
                    case SAVE:
                        String rootPath = PublishBitmapUtils.getFileRoot(MyLearnVideoDetailsActivity.this) + "/Download";
                        String fileName = mLearnVideo.getVideoUrl().substring(mLearnVideo.getVideoUrl().lastIndexOf("/") + 1);
                        File dir = new File(rootPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        rootPath += "/" + fileName;
                        File apkFile = new File(rootPath);
                        if (apkFile.isFile() && apkFile.exists()) {
                            boolean delete = apkFile.delete();
                            XLog.e(delete);
                        }
                        Aria.download(this).load(mLearnVideo.getVideoUrl()).setFilePath(rootPath).create();
                        showLoading(getString(R.string.start_downloading_video_in_background), true);
                        break;
                    case REPORT:
                        // Report opens the report screen for this video id. FRIEND opens
                        // ShortVideoShareActivity with this id and 1.
                        ChooseReportTypeActivity.startLearnVideo(MyLearnVideoDetailsActivity.this, mLearnVideoId);
                        break;
                    case FRIEND:
                        ShortVideoShareActivity.start(MyLearnVideoDetailsActivity.this, mLearnVideoId, 1);
                        break;
                    // Platform share: every branch sets isShare and then calls
                    // ShareUtils.shareLearnVideo with the same arguments, so the outcome reaches
                    // iuiListener or the WxShareEvent subscriber. The branches differ only in that
                    // an unrecognised source type or reprint permission also writes an error log.
                    default:
                        if (mLearnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                            isShare = true;
                            ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                        } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "REPRINT")) {
                            isShare = true;
                            ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                        } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "ORIGINAL")) {
                            if (TextUtils.equals(mLearnVideo.getReprintPermission(), "REPRINT_ALLOWED")) {
                                isShare = true;
                                ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                            } else if (TextUtils.equals(mLearnVideo.getReprintPermission(), "NO_REPRINT")) {
                                isShare = true;
                                ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                            } else {
                                XLog.e("权限未知");
                                isShare = true;
                                ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                            }
                        } else {
                            XLog.e("权限未知");
                            isShare = true;
                            ShareUtils.shareLearnVideo(MyLearnVideoDetailsActivity.this, operatorItem, mLearnVideo, iuiListener);
                        }
                        break;
                }
            }
        });
        giftDialog = new CoinGiftDialog<>(this, this);
        giftDialog.setOperatorListener(new CoinGiftDialog.OperatorListener() {
            @Override
            public void onGiveGoldenBean(int num) {
                GiveCoinRequest giveCoinRequest = new GiveCoinRequest(num);

                RetrofitManager.getRetrofitManager().getLearnVideoService().giveCoin(mLearnVideo.getLearnVideoId(), giveCoinRequest)
                        .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                RetrofitManager.getRetrofitManager().getMoneyService().wallet()
                                        .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                                        .subscribe(new LlhFlowableSubscriber<Wallet>() {
                                            @Override
                                            public void onNext(Wallet wallet) {
                                                CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                                                CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                                                ToastUtil.showToast(getString(R.string.reward_success));
                                                if (giftDialog != null && giftDialog.isShow()) {
                                                    giftDialog.updateGoldBean();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                MyLearnVideoDetailsActivity.this.onError(t);
                            }
                        });
            }

            @Override
            public void onRecharge() {
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }
                rechargeCoinDialog = new RechargeCoinDialog<>(MyLearnVideoDetailsActivity.this, MyLearnVideoDetailsActivity.this);
                new XPopup.Builder(MyLearnVideoDetailsActivity.this)
                        .asCustom(rechargeCoinDialog).show();
                rechargeCoinDialog.setRechargeCoinListener(new RechargeCoinDialog.RechargeCoinListener() {
                    @Override
                    public void onPay(DepositSettings.SettingsBean settingsBean) {
                        pay(settingsBean);
                    }
                });
            }
        });
    }

    /**
     * Fills the reply panel for the first-level comment at mAdapter index position. It sets the
     * header text, avatar and like state, the header like and long-press handlers, a new child
     * adapter with its own handlers, and paging. Paging resets to page 1 of 20 before the first
     * page is requested. A null comment changes nothing.
     */
    private void setMoreReplyData(Comment comment, int position) {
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
            // Zero likes shows an empty label rather than 0.
            tvChildLike.setText(comment.getLikeNum() > 0 ? comment.getLikeNum() + "" : "");
            ivChildLike.setImageResource(comment.isLikeStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            // The header like toggle sends the comment's current status. On success the header
            // label and icon show the flipped state and count, and the same values go into the
            // mAdapter item at position so the main list row matches. Example: liked with 3
            // becomes not liked with 2.
            llChildLike.setOnClickListener(view -> {
                RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentLike(comment.getCommentId(),
                        new LikeRequest(comment.isLikeStatus()))
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                boolean likeStatus = comment.isLikeStatus();
                                boolean newLikeStatus = !likeStatus;
                                int likeNum = likeStatus ? comment.getLikeNum() - 1 : comment.getLikeNum() + 1;
                                tvChildLike.setText(likeNum > 0 ? likeNum + "" : "");
                                ivChildLike.setImageResource(newLikeStatus ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
                                mAdapter.getData().get(position).setLikeStatus(newLikeStatus);
                                mAdapter.getData().get(position).setLikeNum(likeNum);
                                mAdapter.notifyItemChanged(position);
                            }
                        });
            });
            // A long press on the header text opens the operator dialog with a listener bound to
            // this comment. Copy uses the comment's text and reply does nothing. Report uses the
            // mAdapter item at the given position, and delete asks for confirmation before calling
            // deleteChildPosition.
            tvChildComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                    int currentId = currentInfo != null ? currentInfo.getAccountId() : 0;
                    int commentId = comment.getAccountId();
                    childCommentOperatorDialog.setSelfComment(currentId == commentId);
                    childCommentOperatorDialog.setPosition(position);
                    childCommentOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
                        @Override
                        public void onCopy(int position) {
                            MyUtil.copy(MyLearnVideoDetailsActivity.this, comment.getCommentContent());
                        }

                        @Override
                        public void onReply(int position) {

                        }

                        @Override
                        public void onReport(int position) {
                            int commentId = mAdapter.getItem(position).getCommentId();
                            ChooseReportTypeActivity.startCommentLearnVideo(MyLearnVideoDetailsActivity.this, commentId);
                        }

                        @Override
                        public void onDelete(int deletePosition) {
                            ChooseDialog dialog = new ChooseDialog(MyLearnVideoDetailsActivity.this, getString(R.string.are_you_sure_you_want_to_delete_the_current_comment)
                                    , getString(R.string.cancel), getString(R.string.delete));
                            BasePopupView popupView = new XPopup.Builder(MyLearnVideoDetailsActivity.this).hasShadowBg(true).asCustom(dialog)
                                    .show();
                            dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                                @Override
                                public void onCancel(View v) {
                                    popupView.dismiss();
                                }

                                @Override
                                public void onDefine(View v) {
                                    popupView.dismiss();
                                    deleteChildPosition(deletePosition);
                                }
                            });
                        }
                    });
                    new XPopup.Builder(MyLearnVideoDetailsActivity.this)
                            .hasShadowBg(false)
                            .atView(v)
                            .popupPosition(PopupPosition.Top)//手动指定位置
                            .isCenterHorizontal(true)
                            .asCustom(childCommentOperatorDialog)
                            .show();
                    return true;
                }
            });
            // The header count comes from the comment's totalNum, which the reply path keeps up to
            // date.
            int totalNum = comment.getTotalNum();
            tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m), totalNum));
            // The child adapter is tied to the parent comment's id. A new adapter replaces the
            // previous one each time the panel is filled.
            VideoCommentChildNewAdapter childNewAdapter = new VideoCommentChildNewAdapter(this, comment.getCommentId());
            // A long press on a reply row hands the adapter, the view, the panel's parent comment
            // and the row index to showChildRecycleOperatorDialog.
            childNewAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int pbsition) {
                    showChildRecycleOperatorDialog(childNewAdapter, view, comment, pbsition);
                    return true;
                }
            });
            childNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                    switch (view.getId()) {
                        // The reply like toggle follows the same rule as the main list.
                        // LikeRequest carries the old status, success flips it and moves the count
                        // by one, and error 000600 shows the server's message.
                        case R.id.llLike:
                        case R.id.tvLike:
                            Comment item = childNewAdapter.getItem(pos);
                            RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentLike(item.getCommentId(),
                                    new LikeRequest(item.isLikeStatus()))
                                    .compose(RxSchedulers.handleResult(MyLearnVideoDetailsActivity.this))
                                    .subscribe(new LlhFlowableSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                            boolean likeStatus = item.isLikeStatus();
                                            childNewAdapter.getData().get(pos).setLikeStatus(!likeStatus);
                                            childNewAdapter.getData().get(pos).setLikeNum(likeStatus ? item.getLikeNum() - 1 : item.getLikeNum() + 1);
                                            childNewAdapter.notifyItemChanged(pos);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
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
                                    });
                            break;
                    }
                }
            });
            rvChild.setLayoutManager(new LinearLayoutManager(this));
            rvChild.setAdapter(childNewAdapter);
            // The panel only pages forward, with refresh turned off. Each load-more advances
            // pageChildNo before requesting, and loadChildCommentData finishes the indicator and
            // steps the page back on failure.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    pageChildNo += 1;
                    loadChildCommentData(childNewAdapter, comment, pageChildNo, pageChildSize, false, true);
                }
            });
            // The first request uses refresh, so this page replaces the list and the comment's
            // embedded replies are merged in.
            loadChildCommentData(childNewAdapter, comment, pageChildNo, pageChildSize, true, false);
        }
    }

    /**
     * Shows the operator popup for a reply row. The own-comment check and copy use the comment
     * argument. Report and delete look up the row in adapter by position, and delete asks for
     * confirmation first.
     */
    private void showChildRecycleOperatorDialog(VideoCommentChildNewAdapter adapter, View view, Comment comment, int pbsition) {
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        int currentId = currentInfo != null ? currentInfo.getAccountId() : 0;
        int commentId = comment.getAccountId();
        childRecycleOperatorDialog.setSelfComment(currentId == commentId);
        childRecycleOperatorDialog.setPosition(pbsition);
        childRecycleOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
            @Override
            public void onCopy(int position) {
                MyUtil.copy(MyLearnVideoDetailsActivity.this, comment.getCommentContent());
            }

            @Override
            public void onReply(int position) {

            }

            @Override
            public void onReport(int position) {
                int commentId = adapter.getItem(position).getCommentId();
                ChooseReportTypeActivity.startCommentLearnVideo(MyLearnVideoDetailsActivity.this, commentId);
            }

            @Override
            public void onDelete(int deletePosition) {
                ChooseDialog dialog = new ChooseDialog(MyLearnVideoDetailsActivity.this, getString(R.string.are_you_sure_you_want_to_delete_the_current_comment)
                        , getString(R.string.cancel), getString(R.string.delete));
                BasePopupView popupView = new XPopup.Builder(MyLearnVideoDetailsActivity.this).hasShadowBg(true).asCustom(dialog)
                        .show();
                dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View v) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View v) {
                        popupView.dismiss();
                        // The id is read from the row when delete is confirmed and passed along
                        // with the index, so the request and the local removal refer to the same
                        // reply.
                        deleteChildRecyclerPosition(adapter, adapter.getItem(deletePosition).getCommentId(), deletePosition);
                    }
                });
            }
        });
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .atView(view)
                .popupPosition(PopupPosition.Top)//手动指定位置
                .isCenterHorizontal(true)
                .asCustom(childRecycleOperatorDialog)
                .show();
    }

    /**
     * Deletes the mAdapter comment at position on the server. On success it leaves the list and
     * the reply panel is hidden, since the panel was showing that comment. On failure everything
     * stays and a toast is shown.
     */
    public void deleteChildPosition(int position) {
        int commentId = mAdapter.getItem(position).getCommentId();
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentDelete(commentId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                        llMoreReply.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Deletes reply dataId on the server and, on success, removes row position from the given
     * child adapter. A failure only shows a toast.
     */
    public void deleteChildRecyclerPosition(VideoCommentChildNewAdapter adapter, int dataId, int position) {
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentDelete(dataId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Requests one page of replies for comment. Load-more stays enabled while pages come back
     * full, e.g. 20 of 20, and stops at a short page such as 7. With refresh the list is replaced;
     * otherwise the page is appended. mustIsLoadMore marks calls started by the load-more
     * indicator, and only those calls finish it.
     */
    private void loadChildCommentData(VideoCommentChildNewAdapter childNewAdapter, Comment comment, int pageNo, int pageSize, boolean refresh, boolean mustIsLoadMore) {
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoSecondComments(comment.getCommentId(), pageNo, pageSize, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> comments) {
                        refreshLayout.setEnableLoadMore(comments.size() >= pageSize);
                        if (refresh) {
                            // Before the list is replaced, up to two of the comment's embedded
                            // replies are put in front of the first page. Five embedded replies
                            // give the first two, one gives that one, and none or null adds
                            // nothing.
                            if (comment.getSecondComments() != null && comment.getSecondComments().size() > 0) {
                                List<Comment> subList = comment.getSecondComments();
                                comments.addAll(0, subList.size() > 2 ? subList.subList(0, 2) : subList);
                            }
                            childNewAdapter.setList(comments);
                        } else {
                            childNewAdapter.addData(comments);
                        }
                        if (mustIsLoadMore) {
                            refreshLayout.finishLoadMore();
                        }
                        childNewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the page advance made before the request, so the next load-more
                        // retries the same page.
                        MyLearnVideoDetailsActivity.this.pageChildNo -= 1;
                        if (mustIsLoadMore) {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
                    }
                });
    }

    /**
     * Shows BluePayDialog for the setting's total amount. The chosen pay type goes to deposit, and
     * the picker is dismissed.
     */
    private void pay(DepositSettings.SettingsBean bean) {
        //支付方式
        BluePayDialog payDialog = new BluePayDialog(MyLearnVideoDetailsActivity.this, bean.getTotalAmount());
        BasePopupView popupView = new XPopup.Builder(MyLearnVideoDetailsActivity.this)
                .asCustom(payDialog)
                .show();
        payDialog.setOnBluePayListener(new BluePayDialog.OnBluePayListener() {

            @Override
            public void onPay(String payType) {
                deposit(payType, bean);
                popupView.dismiss();
            }
        });
    }

    /**
     * Creates a deposit order for the chosen setting. executeFlow delivers the whole BaseResp, so
     * success is checked here through resultStatus; a null or unsuccessful response does nothing.
     * WX hands a Wxbody to the payment SDK and waits for WxPayEvent. ALI runs payAli with the sign
     * string, and BALANCE calls paySuccess directly. Each path records currentSettingsBean first.
     */
    private void deposit(String payType, DepositSettings.SettingsBean bean) {
        RetrofitManager.getRetrofitManager().getMoneyService().deposit(new DepositRequest(bean.getSettingId(), payType))
                .compose(RxSchedulers.executeFlow(this))
                .subscribe(new LlhFlowableSubscriber<BaseResp<MoneyPayResult>>() {
                    @Override
                    public void onNext(BaseResp<MoneyPayResult> baseResp) {
                        if (baseResp != null && baseResp.resultStatus) {
                            if (payType == "WX") {
                                currentSettingsBean = bean;
                                Wxbody wxbody = baseResp.resultData.toWxBody();
                                WxPayExtKt.payWx(MyLearnVideoDetailsActivity.this, wxbody);
                            } else if (payType == "ALI") {
                                currentSettingsBean = bean;
                                MoneyPayResult resultData = baseResp.resultData;
                                payAliDisposable = AliPayExtKt.payAli(MyLearnVideoDetailsActivity.this, resultData.getSignStr(), new Function1<PayResult, Unit>() {
                                    @Override
                                    public Unit invoke(PayResult payResult) {
                                        // Ali result status 9000 leads to paySuccess, 6001 is
                                        // ignored without a message, and any other status leads to
                                        // payFail.
                                        switch (payResult.getResultStatus()) {
                                            case "9000":
                                                paySuccess();
                                                break;
                                            case "6001":
                                                break;
                                            default:
                                                payFail();
                                                break;
                                        }
                                        return null;
                                    }
                                });
                            } else if (payType == "BALANCE") {
                                currentSettingsBean = bean;
                                paySuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        MyLearnVideoDetailsActivity.this.onError(throwable);
                    }
                });
    }

    /**
     * 累计分享数量
     */
    private void accumulateVideoShare() {
        // On a true response the local forward count rises by one and tvForward shows the plain
        // number, e.g. 12 becomes 13. A false response leaves both unchanged.
        RetrofitManager.getRetrofitManager().getLearnVideoService().transpond(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mLearnVideo.setTranspondNum(mLearnVideo.getTranspondNum() + 1);
                            tvForward.setText(String.valueOf(mLearnVideo.getTranspondNum()));
                        }
                    }
                });
    }

    /**
     * Fetches the video by mLearnVideoId. On success it replaces mLearnVideo and redraws through
     * updateVideo; on failure the activity's onError reports the error.
     */
    private void loadVideoData() {
        RetrofitManager.getRetrofitManager().getStudyService().learnVideo(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LearnVideo>() {
                    @Override
                    public void onNext(LearnVideo learnVideo) {
                        mLearnVideo = learnVideo;
                        updateVideo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        MyLearnVideoDetailsActivity.this.onError(t);
                    }
                });
    }

    /**
     * Renders mLearnVideo into the header and the action counters, then sets up and starts
     * playback and loads comments. Counters use NumberUtils.processMaxNum here, while the later
     * toggle handlers write plain numbers.
     */
    private void updateVideo() {
        Glide.with(this).load(mLearnVideo.getAvatar()).into(ivHead);
        tvName.setText(mLearnVideo.getNickname());
        // The share menu learns whether the signed-in account owns the video and what
        // ShareUtils.authority derives from it.
        shareDialog.setSelfAndDown(mLearnVideo.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()
                , ShareUtils.authority(mLearnVideo));
        String title = mLearnVideo.getVideoTitle();
        // REPRINT shows the reprint badge and hides the reprint-permission indicator. ORIGINAL
        // shows the original badge and the indicator, and an unknown permission is drawn like
        // NO_REPRINT. Any other type only sets the title and leaves the badges and indicator as
        // they were.
        if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "REPRINT")) {
            tvOriginal.setVisibility(View.GONE);
            tvReprint.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            ivShare.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (TextUtils.equals(mLearnVideo.getVideoSourceType(), "ORIGINAL")) {
            tvOriginal.setVisibility(View.VISIBLE);
            tvReprint.setVisibility(View.GONE);
            tvTitle.setText(title);
            ivShare.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mLearnVideo.getReprintPermission(), "REPRINT_ALLOWED")) {
                ivShare.setImageResource(R.mipmap.video_detail_reprinted);
                tvShare.setText(R.string.reprinted);
            } else if (TextUtils.equals(mLearnVideo.getReprintPermission(), "NO_REPRINT")) {
                ivShare.setImageResource(R.mipmap.video_detail_noreprint);
                tvShare.setText(R.string.no_reprint);
            } else {
                ivShare.setImageResource(R.mipmap.video_detail_noreprint);
                tvShare.setText(R.string.no_reprint);
            }
        } else {
            tvTitle.setText(title);
        }
        tvMovie.setText(NumberUtils.processMaxNum(mLearnVideo.getViewNum()));
        tvTime.setText(TimeUtil.formatCommentTime(mLearnVideo.getCreateTime()));
        tvBrief.setText(mLearnVideo.getVideoAbout());
        tvGive.setText(NumberUtils.processMaxNum(mLearnVideo.getFavourNum()));
        tvLike.setText(NumberUtils.processMaxNum(mLearnVideo.getLikeNum()));
        tvComment.setText(NumberUtils.processMaxNum(mLearnVideo.getCommentNum()));
        tvForward.setText(NumberUtils.processMaxNum(mLearnVideo.getTranspondNum()));
        tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(this, R.color.color_0b6) : ContextCompat.getColor(this, R.color.color99));
        ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
        List<String> tags = new ArrayList<>();
        String labelArr = mLearnVideo.getVideoTags();
        if (labelArr != null) {
            // Tags come from one comma-separated string that is trimmed at both ends and split on
            // commas, so "math,art" gives two chips.
            String[] arrs = labelArr.trim().split(",");
            if (arrs.length > 0) {
                tags.addAll(Arrays.asList(arrs));
            }
        }
        if (!TextUtils.isEmpty(mLearnVideo.getCategoryName())) {
            tvcategory.setVisibility(View.VISIBLE);
            tvcategory.setText(mLearnVideo.getCategoryName());
        } else {
            tvcategory.setVisibility(View.GONE);
        }
        if (tags.size() > 0) {
            flexLayout.setVisibility(View.VISIBLE);
            // Old chips are cleared first so another call to updateVideo does not duplicate them.
            flexLayout.removeAllViews();
            for (String tag : tags) {
                View view = getLayoutInflater().inflate(R.layout.layout_flex_item_video_details, flexLayout, false);
                flexLayout.addView(view);
                RoundTextView tvTag = view.findViewById(R.id.tvTag);
                tvTag.setText(tag);
            }
        } else {
            flexLayout.setVisibility(View.GONE);
        }
        // This class's getGSYVideoOptionBuilder reads the cover, URL and title from mLearnVideo,
        // which is set by this point.
        initVideoBuilderMode();
        commentDialog.setCurrentId(mLearnVideo.getLearnVideoId());
        commentDialog.setCommentTotalNum(mLearnVideo.getCommentNum());
        detailPlayer.startPlayLogic();
        // Comments load only after the video, so the first page appears once the header is filled.
        loadComment();
    }

    /**
     * Finishes whichever indicator started the load, passing the success flag.
     */
    private void updateRefresh(boolean refresh, boolean success) {
        if (refresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Loads first-level comments, 20 per page. Refresh fetches page 1 and replaces the list;
     * load-more advances pageNo and appends. Load-more stays enabled only while full pages come
     * back. A failed load-more steps pageNo back, e.g. 3 returns to 2, so the next attempt retries
     * page 3.
     */
    private void loadCommendData(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoComments(mLearnVideoId, pageNo, 20, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CommentDetail>() {
                    @Override
                    public void onNext(CommentDetail commentDetail) {
                        List<Comment> records = commentDetail.getRecords();
                        if (refresh) {
                            mAdapter.setList(records);
                        } else {
                            mAdapter.addData(records);
                        }
                        updateRefresh(refresh, true);
                        swipeRefreshLayout.setEnableLoadMore(records.size() >= 20);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!refresh) {
                            pageNo--;
                        }
                        updateRefresh(refresh, false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound here. The EventBus registration for the Subscribe methods and the Aria
        // registration made here are undone in onDestroy.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Aria.download(this).register();
    }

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

    @Override
    protected void onDestroy() {
        // Unregisters Aria and EventBus so no download or event callbacks reach the destroyed
        // activity, and disposes a pending Ali payment.
        super.onDestroy();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
        if (payAliDisposable != null && !payAliDisposable.isDisposed()) {
            payAliDisposable.dispose();
        }
    }

    /**
     * 充值成功回调
     *
     * @param resp resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxPayEvent resp) {
        // Payment result from the WX path. Only events marked ok are read, and their bean is the
        // open SDK's BaseResp. A user cancel is ignored, ERR_OK runs paySuccess, and any other
        // code runs payFail.
        if (resp.getOk()) {
            com.tencent.mm.opensdk.modelbase.BaseResp baseResp = (com.tencent.mm.opensdk.modelbase.BaseResp) resp.getBean();
            switch (baseResp.errCode) {
                case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK:
                    paySuccess();
                    break;
                default:
                    payFail();
                    break;
            }
        }
    }

    /**
     * Refetches the wallet after a payment and saves its coin count and balance to
     * CurrentInfoSetting. It then shows a toast, closes the recharge dialog if it is showing, and
     * refreshes the gift dialog's amount.
     */
    private void paySuccess() {
        RetrofitManager.getRetrofitManager().getMoneyService().wallet().compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                        CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                        ToastUtil.showToast(getString(R.string.payment_successful));
                        if (rechargeCoinDialog != null && rechargeCoinDialog.isShow()) {
                            rechargeCoinDialog.dismiss();
                        }
                        if (giftDialog != null && giftDialog.isShow()) {
                            giftDialog.updateGoldBean();
                        }
                    }
                });
    }

    /**
     * Shared failure toast for the Ali and WX payment paths.
     */
    private void payFail() {
        ToastUtil.showToast(getString(R.string.payment_failed));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped so AUDIO_SERVICE comes from the application context, while
        // every other service is looked up normally. Any AudioManager obtained through this
        // activity is therefore the application's.
        super.attachBaseContext(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Once a video has loaded, its latest state goes back to the caller with RESULT_OK before the
     * screen closes; otherwise no result is set.
     */
    @Override
    public void finish() {
        if (mLearnVideo != null) {
            Intent intent = new Intent();
            intent.putExtra(LEARN_VIDEO_DETAILS_REQUEST_DATA, mLearnVideo);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Applies a new comment total only when the event's source type is 12 and its id is this
     * video's, then shows the plain number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent countEvent) {
        int total = countEvent.getTotalCount();
        int currentId = countEvent.getCurrentId();
        if (countEvent.getFromType() == 12 && mLearnVideo.getLearnVideoId() == currentId) {
            mLearnVideo.setCommentNum(total);
            tvComment.setText(String.valueOf(mLearnVideo.getCommentNum()));
        }
    }

    /**
     * Event code 122 shows the forward-success toast dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        if (event.getCode() == 122) {
            new XPopup.Builder(this).hasShadowBg(false)
                    .asCustom(new ToastDialog(this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
    }

    @Override
    public MyStandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    protected FrameLayout getFullViewContainer() {
        return videoFullContainer;
    }

    /**
     * Player options are built from mLearnVideo, so this must not run before loadVideoData
     * succeeds. A new ImageView loads the cover as the thumbnail. Playback caches while playing,
     * touch gestures are on, and the player is not released when audio focus is lost. It does not
     * rotate automatically, locks full screen and uses the custom enlarge icon.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
        boolean rotateViewAuto = false;
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(mLearnVideo.getVideoUrl())
                .setCacheWithPlay(true)
                .setVideoTitle(mLearnVideo.getVideoTitle())
                .setIsTouchWiget(true)
                .setReleaseWhenLossAudio(false)
                .setRotateViewAuto(rotateViewAuto)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setEnlargeImageRes(R.mipmap.video_detail_full);
    }

    /**
     * The full-screen player gets its own freshly loaded cover thumbnail.
     */
    @Override
    public void clickForFullScreen(GSYBaseVideoPlayer player) {
        if (player != null) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(mLearnVideo.getCoverUrl()).into(imageView);
            player.setThumbImageView(imageView);
        }
    }

    /**
     * Every bound action needs the loaded video, so taps before loadVideoData finishes are
     * ignored.
     */
    @OnClick({R.id.appreciate, R.id.clComment, R.id.comment, R.id.forward, R.id.give, R.id.ivHead, R.id.iv_close, R.id.like})
    @ClickLimit
    public void onViewClicked(View view) {
        if (mLearnVideo == null) {
            return;
        }
        switch (view.getId()) {
            // Favour toggle: on success the status flips and the count moves by one, e.g. favoured
            // with 8 becomes not favoured with 7. tvGive shows the plain number with the matching
            // colour and icon, and errors reach the activity's onError.
            case R.id.give:
                RetrofitManager.getRetrofitManager().getLearnVideoService().favour(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean favourStatus = mLearnVideo.isFavourStatus();
                                mLearnVideo.setFavourStatus(!favourStatus);
                                mLearnVideo.setFavourNum(favourStatus ? mLearnVideo.getFavourNum() - 1 : mLearnVideo.getFavourNum() + 1);
                                tvGive.setText(String.valueOf(mLearnVideo.getFavourNum()));
                                tvGive.setTextColor(mLearnVideo.isFavourStatus() ? ContextCompat.getColor(MyLearnVideoDetailsActivity.this, R.color.color_0b6) : ContextCompat.getColor(MyLearnVideoDetailsActivity.this, R.color.color99));
                                ivGive.setImageResource(mLearnVideo.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MyLearnVideoDetailsActivity.this.onError(throwable);
                            }
                        });
                break;
            // Frozen accounts cannot open the coin gift dialog.
            case R.id.appreciate:
                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }
                new XPopup.Builder(this).asCustom(giftDialog).show();
                break;
            // Like toggle, following the same pattern as favour: the status flips, the count moves
            // by one, and the plain number and icon are updated.
            case R.id.like:
                RetrofitManager.getRetrofitManager().getLearnVideoService().like(mLearnVideoId)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean likeStatus = mLearnVideo.isLikeStatus();
                                mLearnVideo.setLikeStatus(!likeStatus);
                                mLearnVideo.setLikeNum(likeStatus ? mLearnVideo.getLikeNum() - 1 : mLearnVideo.getLikeNum() + 1);
                                tvLike.setText(String.valueOf(mLearnVideo.getLikeNum()));
                                ivLike.setImageResource(mLearnVideo.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MyLearnVideoDetailsActivity.this.onError(throwable);
                            }
                        });
                break;
            case R.id.iv_close:
                // Closing the panel clears clickMoreCommentPosition, so the reply path stops
                // updating the panel.
                clickMoreCommentPosition = -1;
                llMoreReply.setVisibility(View.GONE);
                break;
            case R.id.ivHead:
                PersonalCenterActivity.start(this, mLearnVideo.getAccountId());
                break;
            case R.id.comment:
                showCommentDialog();
                break;
            case R.id.clComment:
                // With the panel open, the input replies to the panel's parent comment; otherwise
                // -1 makes the input post a new top-level comment.
                if (llMoreReply.getVisibility() == View.VISIBLE) {
                    inputCommentDialog.setReplyTo(mAdapter.getItem(clickMoreCommentPosition).getNickname());
                    inputCommentDialog.setReplyCommentPosition(clickMoreCommentPosition);
                } else {
                    inputCommentDialog.setReplyTo("");
                    inputCommentDialog.setReplyCommentPosition(-1);
                }
                inputCommentPopup.show();
                break;
            case R.id.forward:
                if (mLearnVideo != null) {
                    new XPopup.Builder(this).hasShadowBg(false).asCustom(shareDialog).show();
                }
                break;
        }
    }

    /**
     * The full comment popup is kept after dismissal, so the same commentDialog instance, with the
     * id and total set by updateVideo, is shown again.
     */
    private void showCommentDialog() {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                .autoOpenSoftInput(true)
                .enableDrag(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(commentDialog)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 145 comes back from privacy settings and refreshes privacy_state and share_state on
        // mLearnVideo. Code 2001 with result 1 shows the forward-success toast.
        if (requestCode == 145) {
            if (resultCode == RESULT_OK && data != null) {
                String privacyState = data.getStringExtra("privacy_state");
                String shareState = data.getStringExtra("share_state");
                mLearnVideo.setPrivacyState(privacyState);
                mLearnVideo.setShareState(shareState);
            }
        } else if (requestCode == 2001 && resultCode == 1) {
            new XPopup.Builder(this).hasShadowBg(false)
                    .asCustom(new ToastDialog(this, getString(R.string.forward_success), R.mipmap.ic_forward_success))
                    .show();
        }
        // Every result is also given to the Tencent SDK, so a share started by ShareUtils reports
        // through iuiListener. For request code 10100 with result 10103, 10104 or 11103,
        // handleResultData is called as well.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        // Counts a share only while isShare is set and errCode is 0. When the flag is set, it is
        // cleared whatever the result.
        if (isShare) {
            isShare = false;
            com.tencent.mm.opensdk.modelbase.BaseResp bean = (com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean();
            if (bean.errCode == 0) {
                accumulateVideoShare();
            }
        }
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The loading indicator from SAVE is hidden either way, and the failure toast is shown
        // only while the screen is visible.
        hideLoading();
        if (isLife) {
            ToastUtil.showToast(getString(R.string.video_download_failed));
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // On completion the downloaded file is saved to the album only while the screen is
        // visible.
        hideLoading();
        if (isLife) {
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0L);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Once the player is prepared, a view-history request is sent for this video; its result
        // is not used.
        super.onPrepared(url, objects);
        RetrofitManager.getRetrofitManager().getLearnVideoService().learnVideoHistory(mLearnVideoId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
    }

    /**
     * Copy from the main list's operator dialog puts the comment text on the clipboard as plain
     * text and confirms with a toast.
     */
    @Override
    public void onCopy(int position) {
        Comment comment = mAdapter.getItem(position);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", comment.getCommentContent());
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast(getString(R.string.video_browser_comment_operator_copy_tips));
    }

    /**
     * Reply from the operator dialog targets the comment at position and names its author in the
     * input.
     */
    @Override
    public void onReply(int position) {
        Comment comment = mAdapter.getItem(position);
        inputCommentDialog.setReplyTo(comment.getNickname());
        inputCommentDialog.setReplyCommentPosition(position);
        inputCommentPopup.show();
    }

    /**
     * Report opens the report screen for that comment's id.
     */
    @Override
    public void onReport(int position) {
        ChooseReportTypeActivity.startCommentLearnVideo(this, mAdapter.getItem(position).getCommentId());
    }

    /**
     * Delete asks for confirmation first, and only the confirm button calls deletePosition.
     */
    @Override
    public void onDelete(int position) {
        ChooseDialog dialog = new ChooseDialog(this, getString(R.string.are_you_sure_you_want_to_delete_the_current_comment)
                , getString(R.string.cancel), getString(R.string.delete));
        BasePopupView popupView = new XPopup.Builder(this).hasShadowBg(true)
                .asCustom(dialog)
                .show();
        dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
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
     * Deletes the comment on the server and removes it from mAdapter on success. A failure shows a
     * toast and keeps the row.
     */
    public void deletePosition(int position) {
        int commentId = mAdapter.getItem(position).getCommentId();
        RetrofitManager.getRetrofitManager().getCommentService().learnVideoCommentDelete(commentId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Overrides the base activity's detail-orientation auto-rotate setting with true.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }
}
