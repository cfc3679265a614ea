/*
 * Shows one dynamic (a post) that arrives as a DynamicBean in the launch intent. The screen has
 * its image grid, author, privacy label and like, favour, comment and forward counters. Actions go
 * straight to Retrofit services and update the shared mDynamicBean. finish returns that bean, so
 * the opening screen sees the changes. First-level comments are paged through a CommentDataFeeder,
 * which reports back through the CommentDataCallback methods. A reply panel (llMoreReply and
 * rvChild) pages the replies of a single comment. Other screens are kept in sync through EventBus:
 * favour, like and delete results are posted, and permission changes are received.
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
import androidx.annotation.Nullable;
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
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.ui.BaseActivity;
import com.ui.BaseThrowable;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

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
 * Serves as the comment feeder's callback, so query, add, delete and like results come back here.
 * It is also the listener for the shared top-level comment operator popup, which provides copy,
 * reply, report and delete for items of the main comment list.
 */
public class MyDynamicDetailsActivity extends BaseActivity implements ICommentDataFeeder.CommentDataCallback, CommentOperatorDialog.CommentOperatorListener {
    /**
     * Both start methods launch with this request code. The caller can match it in its
     * onActivityResult to pick up the bean that finish puts in the result intent.
     */
    public final static int DYNAMIC_DETAILS_REQUEST_CODE = 155;

    /**
     * A single key is used for the parcelable bean going in (read in initData) and the updated
     * bean coming back (written in finish and read by the caller).
     */
    public final static String DYNAMIC_DETAILS_BEAN = "dynamic_details_bean";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * The four action rows are handled in onViewClicked. The like row toggles like status and
     * updates ivLike and likeNum. The give row toggles favour status and updates ivGive and
     * favourNum. The comment row opens the input popup. The forward row opens the share dialog.
     */
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.give)
    LinearLayout give;
    @BindView(R.id.forward)
    LinearLayout forward;

    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.ivGive)
    ImageView ivGive;
    @BindView(R.id.ivForward)
    ImageView ivForward;

    /**
     * The counters are always rendered through NumberUtils.processMaxNum from the matching
     * mDynamicBean field. Each action changes the bean first and then rewrites the text from it.
     */
    @BindView(R.id.likeNum)
    TextView likeNum;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.favourNum)
    TextView favourNum;
    @BindView(R.id.transpondNum)
    TextView transpondNum;


    /**
     * The views from here down to tvReplyNumber form the reply panel header and list.
     * setMoreReplyData fills them for one first-level comment. llMoreReply's visibility decides
     * whether the comment button replies to that comment or posts a new top-level comment.
     */
    @BindView(R.id.clFirstCommentItem)
    ConstraintLayout clFirstCommentItem;
    @BindView(R.id.clComment)
    ConstraintLayout clComment;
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
    @BindView(R.id.rvChild)
    RecyclerViewEmptySupport rvChild;

    @BindView(R.id.tv_reply_number)
    TextView tvReplyNumber;

    @BindView(R.id.etText)
    TextView etText;

    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvNoComment)
    TextView tvNoComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_more_reply)
    LinearLayout llMoreReply;
    @BindView(R.id.vSplit)
    View vSplit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * The detail response shows or hides commentLayout together with clComment. initData hides
     * both until that response arrives.
     */
    @BindView(R.id.commentLayout)
    ConstraintLayout commentLayout;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.iv_send)
    ImageView ivSend;


    /**
     * Long-pressing an item in the main comment list shows this popup. Its listener is this
     * activity, set once in initDialog. setPosition is called before every show, so the activity
     * callbacks receive the index of the pressed item.
     */
    private CommentOperatorDialog commentOperatorDialog;
    private InputCommentDialog inputCommentDialog;
    private CommentChildDialog commentChildDialog;
    /**
     * Holds a mixed list of FirstLevelComment, SecondLevelComment and MoreComment items. Every
     * position the dialogs and callbacks pass around is an index into getData() of this adapter,
     * so items must not be reordered while a popup holds a position.
     */
    VideoCommentAdapter commentAdapter;
    /**
     * Pages the first-level comments for the dynamic id given to setCurrentId. It also submits,
     * deletes and likes comments, and reports each result back to this activity.
     */
    private ICommentDataFeeder commentDataFeeder;
    private LinearLayoutManager linearLayoutManager;

    /**
     * 是否加载过评论了
     */
    private boolean isLoadComment;
    /**
     * Index in commentAdapter of the comment whose reply list was opened, or -1 when none is open.
     * The comment button uses it as the reply target while llMoreReply is visible.
     * onAddCommentSuccess uses it to decide whether to update the reply panel. hideReplyData
     * resets it to -1.
     */
    private int clickMoreCommentPosition = -1;
    /**
     * Set true in onStart and false in onStop, so it tracks whether the activity is started.
     */
    private volatile boolean isLife;

    private ShareDialog shareDialog;
    /**
     * Starts as the intent's bean and is replaced wholesale by the dynamicDetail response. The
     * favour, like, share and comment paths mutate it in place, and finish returns it to the
     * caller.
     */
    private DynamicBean mDynamicBean;
    /**
     * 二级回复
     */
    private CommentOperatorDialog childCommentOperatorDialog;
    /**
     * Built with a second argument of false, unlike the other two operator dialogs. It is shown
     * for long-presses on rows of the reply panel list, and its listener is replaced on each show.
     */
    private CommentOperatorDialog childRecycleOperatorDialog;

    /**
     * Built once around inputCommentDialog and reused on every show. Because of that, setReplyTo
     * and setReplyCommentPosition must be called before each show, or the previous reply target
     * would carry over.
     */
    private BasePopupView inputCommentPopup;
    /**
     * 是否分享中
     */
    private volatile boolean isShare;
    /**
     * Page number and size for the reply panel list. setMoreReplyData resets them to 1 and 20,
     * load-more increments the page, and a failed load decrements it again.
     */
    int pageChildNo;
    int pageChildSize;


    /**
     * Starts the screen for a result from an activity, so the bean set in finish is delivered to
     * that activity's onActivityResult.
     */
    public static void start(Activity activity, DynamicBean dynamicBean) {
        Intent intent = new Intent(activity, MyDynamicDetailsActivity.class);
        intent.putExtra(DYNAMIC_DETAILS_BEAN, dynamicBean);
        activity.startActivityForResult(intent, DYNAMIC_DETAILS_REQUEST_CODE);
    }

    /**
     * Creates the same intent, but the fragment starts it, so the result comes back to the
     * fragment's onActivityResult rather than the host activity's.
     */
    public static void start(Activity activity, Fragment fragment, DynamicBean dynamicBean) {
        Intent intent = new Intent(activity, MyDynamicDetailsActivity.class);
        intent.putExtra(DYNAMIC_DETAILS_BEAN, dynamicBean);
        fragment.startActivityForResult(intent, DYNAMIC_DETAILS_REQUEST_CODE);
    }


    /**
     * No presenter is used. Every request in this class goes directly through RetrofitManager.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_dynamic_details;
    }

    /**
     * Reads the bean first, since every step below depends on it, then builds the dialogs and
     * fills the static header. Next it fires a view request and sets up the comment list and its
     * listeners. Last it requests the full detail, whose response reveals the comment area and
     * starts the first comment query.
     */
    @Override
    public void initData() {
        mDynamicBean = getIntent().getParcelableExtra(DYNAMIC_DETAILS_BEAN);
        initDialog();
        // When the intent carries "to_main" as true, the back button starts the main screen before
        // finishing. Either way it goes through the overridden finish, so the result bean is still
        // set.
        toolbar.setListener(new TitleToolBar.NavigationOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                if (getIntent().getBooleanExtra("to_main", false)){
                    MainActivity.startNew(MyDynamicDetailsActivity.this);
                }
                finish();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // dynamicUrl holds image addresses separated by commas; when it is null or empty, the grid
        // is hidden. The split array backs a fixed-size list, and the grid adapter and the image
        // viewer share that list, so a tap at index n opens image n.
        String dynamicUrl = mDynamicBean.getDynamicUrl();
        if (!TextUtils.isEmpty(dynamicUrl)){
            recyclerView.setVisibility(View.VISIBLE);
            String[] split = dynamicUrl.split(",");
            List<String> list = Arrays.asList(split);
            LikeDynamicChildAdapter adapter = new LikeDynamicChildAdapter(list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ImageViewerHelper.INSTANCE.showMultipleImage(
                            MyDynamicDetailsActivity.this,
                            list,
                            position
                    );
                }
            });
            // Column count follows the image count. One image gives one column, two give two
            // columns, and three or more give three. String.split drops trailing empty strings, so
            // "a.jpg," still counts as one image and gets one column.
            if (split.length == 1) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            }else if (split.length == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            }else {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            }
        }else{
            recyclerView.setVisibility(View.GONE);
        }
        tvName.setText(mDynamicBean.getNickname());
        Glide.with(this).load(mDynamicBean.getAvatar()).into(circleImageView);
        // "ALL" hides the privacy label. "FRIEND" and "ONSELF" show it with the matching text. Any
        // other value shows it with whatever text it already had. onMessageEvent repeats this
        // mapping when the privacy setting changes.
        if ("ALL".equals(mDynamicBean.getPrivacyState())){
            tvPrivate.setVisibility(View.GONE);
        }else {
            tvPrivate.setVisibility(View.VISIBLE);
            if ("FRIEND".equals(mDynamicBean.getPrivacyState())){
                tvPrivate.setText(getString(R.string.friends_only));
            }else if ("ONSELF".equals(mDynamicBean.getPrivacyState())){
                tvPrivate.setText(getString(R.string.only_visible_to_oneself));
            }
        }
        tvTime.setText(TimeUtil.formatCommentTime(mDynamicBean.getCreateTime()));
        if (TextUtils.isEmpty(mDynamicBean.getContent())){
            tvDetail.setVisibility(View.GONE);
        }else {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(mDynamicBean.getContent());
        }
        likeNum.setText(NumberUtils.processMaxNum(mDynamicBean.getLikeNum()));
        favourNum.setText(NumberUtils.processMaxNum(mDynamicBean.getFavourNum()));
        commentNum.setText(NumberUtils.processMaxNum(mDynamicBean.getCommentNum()));
        transpondNum.setText(NumberUtils.processMaxNum(mDynamicBean.getTranspondNum()));
        // Favour status drives ivGive (home_niced or ic_good_gray) and like status drives ivLike
        // (home_collected or ic_collect_gray). The click handlers flip these same pairs after a
        // successful request.
        ivGive.setImageResource(mDynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
        ivLike.setImageResource(mDynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
        shareDialog = new ShareDialog(this, 23);
        // The SAVE and REPORT items do nothing here. Every other item sets isShare and shares
        // through ShareUtils with iuiListener, so a result that arrives through the Tencent SDK
        // lands in the listener below.
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                switch (item) {
                    case SAVE:
                    case REPORT:
                        break;
                    default:
                        isShare = true;
                        ShareUtils.shareDynamic(MyDynamicDetailsActivity.this, item, mDynamicBean, iuiListener);
                        break;
                }
            }
        });

        // Only the call matters here, since the response body is ignored.
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicView(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }
                });
        // The comment area starts hidden. The detail response below toggles clComment, so starting
        // from GONE makes the first response show it.
        clComment.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);

        // The feeder is bound to this activity as context and callback and given this dynamic's
        // id. That id is later compared with the detail response's id to decide whether to query
        // comments again.
        commentDataFeeder = new CommentDataFeeder<FirstLevelComment>(this,this,13);
        commentDataFeeder.setCurrentId(mDynamicBean.getDynamicId());
        linearLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager);
        commentAdapter = new VideoCommentAdapter(this,new ArrayList<>());
        rvComment.setAdapter(commentAdapter);
        // Scrolling to the end asks the feeder for the next page. The result arrives in
        // onLoadedVideoCommentData, which calls loadMoreComplete or loadMoreEnd to release the
        // footer.
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                commentDataFeeder.loadMoreVideoComments();
            }
        });
        // position indexes the mixed adapter list, so each case casts the item to the type that
        // its view id belongs to.
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseAdapter, @NonNull View view, int position) {
                FirstLevelComment item;
                switch (view.getId()) {
                    // The tapped item is a MoreComment row, and its parentPosition points at the
                    // owning FirstLevelComment. If the parent still has pages left, the next page
                    // of replies is fetched and comes back through onLoadedSecondCommentData.
                    // Otherwise the expanded replies are collapsed and the list scrolls back to
                    // the parent.
                    case R.id.ivMoreComment:
                        MoreComment moreComment = (MoreComment) commentAdapter.getItem(position);
                        FirstLevelComment parentComment = (FirstLevelComment) commentAdapter.getItem(moreComment.getParentPosition());
                        if (parentComment.isHasLoadMore()) {
                            loadMoreSecondComment(parentComment);
                        } else {
                            commentAdapter.hideSecondComment(position);
                            rvComment.smoothScrollToPosition(parentComment.getPosition());
                        }
                        break;
                    // The like request goes through the feeder. Only on success does
                    // onLikeCommentSuccess flip the status and count, so a failed request leaves
                    // the row unchanged.
                    case R.id.tvLike:
                    case R.id.llLike:
                        item = (FirstLevelComment) commentAdapter.getItem(position);
                        commentDataFeeder.likeComment(position, item);
                        break;

                    // Records the index of the tapped first-level comment and opens a reply dialog
                    // for it. The callbacks below capture that index and the bean, and they change
                    // the main list directly when the dialog reports a delete, a new reply, a like
                    // or a removed reply.
                    case R.id.tv_reply_num:
                    case R.id.ll_reply:
                        clickMoreCommentPosition = position;
                        FirstLevelComment bean = (FirstLevelComment) commentAdapter.getItem(position);
                        int dynamicId = mDynamicBean.getDynamicId();
                        commentChildDialog = new CommentChildDialog(MyDynamicDetailsActivity.this, MyDynamicDetailsActivity.this, 13, bean, dynamicId);
                        commentChildDialog.setCallBackListener(new CommentChildDialog.CallBackListener() {
                            @Override
                            public void onDelete() {
                                commentAdapter.getData().remove(position);
                                commentAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onComment(Comment comment, SecondLevelComment secondComment) {
                                FirstLevelComment item = (FirstLevelComment) commentAdapter.getItem(position);
                                item.getSecondComments().add(comment);
                                item.getSecondLevelCommentList().add(secondComment);
                                commentAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void likeOrCancelComment(boolean likeStatus) {
                                FirstLevelComment item = (FirstLevelComment) commentAdapter.getItem(position);
                                item.setLikeStatus(likeStatus);
                                commentAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void deleteChild(int commentId) {
                                // Removes the first entry with the given id from each of the two
                                // reply lists and then stops. If ids were duplicated, later
                                // matches would stay.
                                List<Comment> secondComments = bean.getSecondComments();
                                Iterator<Comment> it1 = secondComments.iterator();
                                while (it1.hasNext()) {
                                    Comment next = it1.next();
                                    if (next.getCommentId() == commentId) {
                                        it1.remove();
                                        break;
                                    }
                                }
                                List<SecondLevelComment> secondLevelCommentList = bean.getSecondLevelCommentList();
                                Iterator<SecondLevelComment> it2 = secondLevelCommentList.iterator();
                                while (it2.hasNext()) {
                                    SecondLevelComment next = it2.next();
                                    if (next.getCommentId() == commentId) {
                                        it2.remove();
                                        break;
                                    }
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        });
                        // isDestroyOnDismiss(true) discards the dialog when it closes, which is
                        // why a new CommentChildDialog is built on every tap.
                        new XPopup.Builder(MyDynamicDetailsActivity.this).moveUpToKeyboard(false)
                                .autoOpenSoftInput(true)
                                .enableDrag(true)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(commentChildDialog)
                                .show();
                        break;

                    // Does the same as the ivMoreComment case, reached from the row's container
                    // instead of its icon. Here the MoreComment is read through getData().get
                    // rather than getItem.
                    case R.id.llMoreComment:
                        MoreComment moreCommentItem = (MoreComment) commentAdapter.getData().get(position);
                        FirstLevelComment moreCommentParentItem = (FirstLevelComment) commentAdapter.getItem(moreCommentItem.getParentPosition());
                        if (moreCommentParentItem.isHasLoadMore()) {
                            loadMoreSecondComment(moreCommentParentItem);
                        } else {
                            commentAdapter.hideSecondComment(position);
                            rvComment.smoothScrollToPosition(moreCommentParentItem.getPosition());
                        }
                        break;
                    // Tapping a comment's text opens the input popup set up to reply to that item,
                    // in onReply below.
                    case R.id.tvComment:
                        onReply(position);
                        break;
                    default:
                        break;
                }
            }
        });
        commentAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A user who is not logged in counts as id 0. The author id starts at -1 and is
                // set only for the tvComment (first-level) and clSecondCommentItem (second-level)
                // views. Long-pressing any other view therefore never matches a user. For example,
                // user 42 long-pressing their own first-level comment gets setSelfComment(true).
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                int userId = currentInfo != null ? currentInfo.getAccountId() : 0;
                //当前评论的人
                int acountId = -1;
                switch (view.getId()) {
                    case R.id.tvComment:
                        FirstLevelComment firstLevelComment = (FirstLevelComment) adapter.getItem(position);
                        acountId = firstLevelComment.getAccountId();
                        break;
                    case R.id.clSecondCommentItem:
                        SecondLevelComment secondLevelComment = (SecondLevelComment) adapter.getItem(position);
                        acountId = secondLevelComment.getAccountId();
                        break;
                }
                // The single shared popup gets its self flag and position just before each show.
                // The activity's onCopy, onReply, onReport and onDelete then read the item at that
                // position.
                commentOperatorDialog.setSelfComment((userId == acountId));
                commentOperatorDialog.setPosition(position);
                View itemView = linearLayoutManager.findViewByPosition(position);
                new XPopup.Builder(MyDynamicDetailsActivity.this).hasShadowBg(false)
                        .atView(view)
                        .popupPosition(PopupPosition.Top)
                        .isCenterHorizontal(true)
                        .asCustom(commentOperatorDialog)
                        .show();
                return true;
            }
        });
        // The full detail replaces the intent's bean. On the first response the comment area
        // changes from hidden to shown. A query then starts when no page has loaded yet or when
        // the feeder is bound to a different dynamic id; the list is cleared first and a loading
        // text is shown until onLoadedVideoCommentData replaces it.
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicDetail(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<DynamicBean>(){
                    @Override
                    public void onNext(DynamicBean dynamicBean) {
                        mDynamicBean = dynamicBean;
                        if (clComment.getVisibility() == View.VISIBLE){
                            clComment.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.GONE);
                        }else {
                            clComment.setVisibility(View.VISIBLE);
                            commentLayout.setVisibility(View.VISIBLE);
                            if (!isLoadComment || mDynamicBean.getDynamicId() != commentDataFeeder.getCurrentId()){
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
     * Creates three operator dialogs. Only the top-level one gets its listener here; the two child
     * dialogs receive a new listener each time they are shown. The input popup is built once, with
     * focus and the soft keyboard requested on open.
     */
    private void initDialog() {
        childCommentOperatorDialog = new CommentOperatorDialog(this);
        childRecycleOperatorDialog = new CommentOperatorDialog(this, false);
        commentOperatorDialog = new CommentOperatorDialog(this);
        commentOperatorDialog.setOperatorListener(this);

        inputCommentDialog = new InputCommentDialog(this);
        inputCommentPopup = new XPopup.Builder(this)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .autoOpenSoftInput(true)
                .asCustom(inputCommentDialog);
        inputCommentDialog.setListener(new InputCommentDialog.CommentListener() {
            @Override
            public void onComment(int position, String commentContent) {
                CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                if (position < 0) {
                    if (currentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    // 评论动态
                    FirstLevelComment firstLevelComment = new FirstLevelComment(currentInfo.getAccountId(), currentInfo.getAvatar(), currentInfo.getNickname(), commentContent);
                    commentDataFeeder.commitComment(0, 0, firstLevelComment);
                } else {
                    Object itemObject = commentAdapter.getItem(position);
                    FirstLevelComment firstLevelComment = null;
                    int parentCommentId = 0;
                    String reNickname = "";
                    int reAccountId = 0;
                    int reCommentId = 0;
                    int reTotalNum = 0;
                    // For a first-level target, the parent id and the reply id are both that
                    // comment's id. For a second-level target, the parent is the first-level item
                    // at its parentPosition and the reply id is its own. For example, replying to
                    // reply 77 under comment 12 sends commitComment(12, 77, ...).
                    if (itemObject instanceof FirstLevelComment) {
                        firstLevelComment = (FirstLevelComment) itemObject;
                        parentCommentId = firstLevelComment.getCommentId();
                        reCommentId = firstLevelComment.getCommentId();
                        reNickname = firstLevelComment.getNickname();
                        reAccountId = firstLevelComment.getAccountId();
                        reTotalNum = firstLevelComment.getTotalNum();
                    } else if (itemObject instanceof SecondLevelComment) {
                        // 回复评论
                        SecondLevelComment secondLevelComment = (SecondLevelComment) itemObject;
                        // 回复谁的
                        firstLevelComment = (FirstLevelComment) commentAdapter.getItem(secondLevelComment.getParentPosition());
                        parentCommentId = firstLevelComment.getCommentId();
                        reCommentId = secondLevelComment.getCommentId();
                        reNickname = secondLevelComment.getNickname();
                        reAccountId = secondLevelComment.getAccountId();
                        reTotalNum = secondLevelComment.getTotalNum();
                    }
                    // Any other item type, such as a MoreComment row, leaves firstLevelComment
                    // null, and the input is dropped without a message.
                    if (firstLevelComment == null) {
                        return;
                    }
                    if (currentInfo == null) {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_get_user_information));
                        return;
                    }
                    // 二级回复一级,二级回复二级,调用同一口子
                    SecondLevelComment secondLevelComment = new SecondLevelComment(parentCommentId, firstLevelComment.getPosition(),
                            currentInfo.getAccountId(), currentInfo.getAvatar(), currentInfo.getNickname(), commentContent,
                            reCommentId, reNickname, reAccountId, reTotalNum);
                    // The server id is not known yet. onAddCommentSuccess receives it together
                    // with this same object and inserts the reply into the list.
                    commentDataFeeder.commitComment(parentCommentId, reCommentId, secondLevelComment);
                }
            }
        });
    }

    /**
     * Fills the reply panel for the first-level comment at index p of commentAdapter. It sets the
     * header text, avatar and like state, wires the header's like and long-press, and builds a new
     * child adapter. Then it resets paging and loads page 1 of the replies.
     */
    private void setMoreReplyData(FirstLevelComment item, int p) {
        pageChildNo = 1;
        pageChildSize = 20;
        if (item != null) {
            tvNickname.setText(item.getNickname());
            tvChildComment.setText(item.getCommentContent());
            tvCreateTime.setText(TimeUtil.formatCommentTime(item.getCreateTime()));
            Glide.with(this)
                    .load(item.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            // Zero likes show as an empty label rather than "0".
            tvChildLike.setText(item.getLikeNum() > 0 ? (item.getLikeNum() + "") : "");
            ivChildLike.setImageResource(item.isLikeStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            llChildLike.setOnClickListener((it) -> {
                // Sends the comment's current like status. On success it flips the status and
                // adjusts the count from that value, and writes both back to the main list entry
                // at p. For example, a liked comment with 5 likes becomes unliked with 4 and shows
                // the gray icon.
                RetrofitManager.getRetrofitManager().getCommentService()
                        .dynamicCommentLike(item.getCommentId(), new LikeRequest(item.isLikeStatus()))
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                boolean isLike = item.isLikeStatus();
                                int likeCount = item.getLikeNum();
                                if (isLike) {
                                    likeCount--;
                                } else {
                                    likeCount++;
                                }
                                tvChildLike.setText(String.valueOf(likeCount));
                                ivChildLike.setImageResource(isLike ? R.mipmap.ic_good_gray : R.mipmap.home_niced);
                                ((FirstLevelComment) commentAdapter.getData().get(p)).setLikeStatus(!isLike);
                                ((FirstLevelComment) commentAdapter.getData().get(p)).setLikeNum(likeCount);
                                commentAdapter.notifyItemChanged(p);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // A BaseThrowable with error code "000600" shows the server's
                                // message. Every other failure shows the generic like-failed text.
                                if (t instanceof BaseThrowable) {
                                    BaseThrowable be = (BaseThrowable) t;
                                    if (TextUtils.equals(be.getErrorCode(), "000600")) {
                                        ToastUtil.showToast(be.getMessage());
                                    } else {
                                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
                                    }
                                } else {
                                    ToastUtil.showToast(MyApp.getInstance().getString(R.string.like_comment_failed));
                                }
                            }
                        });
            });
            tvChildComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The self check compares the current user with the header comment's author.
                    // Delete confirms first and then removes the whole first-level comment at p
                    // through deleteChildPosition. Reply does nothing here, and report treats the
                    // position as an index in commentAdapter.
                    CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                    int userId = currentInfo != null ? currentInfo.getAccountId() : 0;
                    //当前评论的人
                    int acountId = item.getAccountId();
                    childCommentOperatorDialog.setSelfComment((userId == acountId));
                    childCommentOperatorDialog.setPosition(p);
                    childCommentOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
                        @Override
                        public void onCopy(int position) {
                            MyUtil.copy(MyDynamicDetailsActivity.this, item.getCommentContent());
                        }

                        @Override
                        public void onDelete(int childPosition) {
                            ChooseDialog chooseDialog = new ChooseDialog(MyDynamicDetailsActivity.this,
                                    getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                                    getString(R.string.cancel),
                                    getString(R.string.delete));
                            BasePopupView popupView = new XPopup.Builder(MyDynamicDetailsActivity.this)
                                    .hasShadowBg(true)
                                    .asCustom(chooseDialog)
                                    .show();
                            chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                                @Override
                                public void onCancel(View view) {
                                    popupView.dismiss();
                                }

                                @Override
                                public void onDefine(View view) {
                                    popupView.dismiss();
                                    deleteChildPosition(childPosition);
                                }
                            });
                        }

                        @Override
                        public void onReply(int position) {
                        }

                        @Override
                        public void onReport(int position) {
                            int commentId = ((FirstLevelComment) commentAdapter.getData().get(position)).getCommentId();
                            ChooseReportTypeActivity.startCommentDynamic(MyDynamicDetailsActivity.this, commentId);
                        }
                    });
                    new XPopup.Builder(MyDynamicDetailsActivity.this).hasShadowBg(false)
                            .atView(v)
                            .popupPosition(PopupPosition.Top)
                            .isCenterHorizontal(true)
                            .asCustom(childCommentOperatorDialog)
                            .show();
                    return true;
                }
            });
            int totalNum = item.getTotalNum();
            tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m), totalNum));

            // Each panel gets a new child adapter bound to the header comment's id. The click and
            // long-press listeners below capture this adapter, so they always act on the list that
            // is currently shown.
            VideoCommentChildNewAdapter childNewAdapter = new VideoCommentChildNewAdapter(this,item.getCommentId());
            childNewAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            showChildRecycleOperatorDialog(childNewAdapter, view,item,position);
                            return true;
                        }
                    });
            childNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    switch (view.getId()) {
                        case R.id.tvLike:
                        case R.id.llLike:
                            Comment item = (Comment) childNewAdapter.getItem(position);
                            // The like request sends the row's current status. On success the
                            // row's status flips, and its count moves by one from the value it had
                            // at click time; for example, 3 unliked becomes 4 liked.
                            RetrofitManager.getRetrofitManager().getCommentService()
                                    .dynamicCommentLike(item.getCommentId(), new LikeRequest(item.isLikeStatus()))
                                    .compose(RxSchedulers.handleResult(MyDynamicDetailsActivity.this))
                                    .subscribe(new LlhFlowableSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                            boolean isLike = item.isLikeStatus();
                                            childNewAdapter.getData().get(position).setLikeStatus(!isLike);
                                            childNewAdapter.getData().get(position).setLikeNum(isLike ? item.getLikeNum() - 1 : item.getLikeNum() + 1);
                                            childNewAdapter.notifyItemChanged(position);
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            super.onError(t);
                                            if (t instanceof BaseThrowable) {
                                                BaseThrowable be = (BaseThrowable) t;
                                                if (TextUtils.equals(be.getErrorCode(), "000600")) {
                                                    ToastUtil.showToast(be.getMessage());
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
            // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView.
            // Further pages come from the refresh layout's load-more footer rather than from the
            // RecyclerView itself.
            rvChild.setNestedScrollingEnabled(false);
            rvChild.setLayoutManager(new LinearLayoutManager(this));
            rvChild.setAdapter(childNewAdapter);

            // Pull-to-refresh is off and load-more is on. Each load-more bumps pageChildNo and
            // appends the next page, with isAnimator true so the footer animation is finished.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    pageChildNo++;
                    loadChildCommentData(childNewAdapter,item,pageChildNo,pageChildSize,false,true);
                }
            });
            // The first load uses isFile true, which replaces the list and places up to two of the
            // comment's cached replies in front of the fetched page.
            loadChildCommentData(childNewAdapter,item,pageChildNo,pageChildSize,true,false);
        }
    }

    /**
     * Sets up the shared child-list popup for a long-pressed reply row at index p of
     * childNewAdapter. The self flag and the copied text come from the first-level comment passed
     * in as item. Delete and report use the row at the dialog's position in the child adapter.
     */
    private void showChildRecycleOperatorDialog(VideoCommentChildNewAdapter childNewAdapter, View v, FirstLevelComment item, int p) {
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        int userId = currentInfo != null ? currentInfo.getAccountId() : 0;
        //当前评论的人
        int acountId = item.getAccountId();
        childRecycleOperatorDialog.setSelfComment((userId == acountId));
        childRecycleOperatorDialog.setPosition(p);
        childRecycleOperatorDialog.setOperatorListener(new CommentOperatorDialog.CommentOperatorListener() {
            @Override
            public void onCopy(int position) {
                MyUtil.copy(MyDynamicDetailsActivity.this, item.getCommentContent());
            }

            @Override
            public void onDelete(int p) {
                ChooseDialog chooseDialog = new ChooseDialog(MyDynamicDetailsActivity.this,
                        getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                        getString(R.string.cancel),
                        getString(R.string.delete));
                BasePopupView popupView = new XPopup.Builder(MyDynamicDetailsActivity.this)
                        .hasShadowBg(true)
                        .asCustom(chooseDialog)
                        .show();
                chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                    @Override
                    public void onCancel(View view) {
                        popupView.dismiss();
                    }

                    @Override
                    public void onDefine(View view) {
                        popupView.dismiss();
                        // The row is read only after confirmation, and its own comment id is
                        // passed as the second argument of deleteChildRecyclerPosition.
                        Comment itemChileData = childNewAdapter.getItem(p);
                        deleteChildRecyclerPosition(childNewAdapter, itemChileData.getCommentId(), p);
                    }
                });
            }

            @Override
            public void onReply(int position) {
            }

            @Override
            public void onReport(int position) {
                int commentId = childNewAdapter.getData().get(position).getCommentId();
                ChooseReportTypeActivity.startCommentDynamic(MyDynamicDetailsActivity.this, commentId);
            }
        });
        new XPopup.Builder(this).hasShadowBg(false)
                .atView(v)
                .popupPosition(PopupPosition.Top)
                .isCenterHorizontal(true)
                .asCustom(childRecycleOperatorDialog)
                .show();
    }
    /**
     * Deletes the first-level comment at position in commentAdapter on the server. On success it
     * removes that entry and closes the reply panel, because the panel was showing that comment. A
     * failure leaves the list as it was and shows a toast.
     */
    public void deleteChildPosition(int position) {
        int commentId = ((FirstLevelComment) commentAdapter.getData().get(position)).getCommentId();
        RetrofitManager.getRetrofitManager()
                .getCommentService()
                .dynamicCommentDelete(commentId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
     * Fetches one page of replies for item. isFile true replaces the list and isFile false appends
     * to it. isAnimator true means a load-more footer is running and must be finished on both
     * success and error.
     */
    private void loadChildCommentData(VideoCommentChildNewAdapter childNewAdapter, FirstLevelComment item, int pageNo, int pageSize, boolean isFile,boolean isAnimator){
        RetrofitManager.getRetrofitManager().getCommentService()
                .dynamicSecondComments(item.getCommentId(),pageNo, pageSize, "")
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Comment>>() {
                    @Override
                    public void onNext(List<Comment> dynamicBeans) {
                        // A page shorter than pageSize is taken as the last one. With a size of
                        // 20, a response of 12 turns load-more off and a response of 20 keeps it
                        // on.
                        refreshLayout.setEnableLoadMore(dynamicBeans.size() < pageSize ? false : true);
                        if (isFile) {
                            // The first page puts at most the first two cached replies in front.
                            // subList returns a view of item's list, and addAll copies those
                            // entries into the response list.
                            if (item.getSecondComments() != null && item.getSecondComments().size() > 0) {
                                List<Comment> secondComments = item.getSecondComments();
                                secondComments = secondComments.size() > 2 ? secondComments.subList(0, 2) : secondComments;
                                dynamicBeans.addAll(0,secondComments);
                            }
                            childNewAdapter.setList(dynamicBeans);
                        } else {
                            childNewAdapter.addData(dynamicBeans);
                        }
                        if (isAnimator){
                            refreshLayout.finishLoadMore();
                        }
                        childNewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The page counter is rolled back so the next load-more asks for the same
                        // page again. If the first page fails, it drops from 1 to 0, and the next
                        // load-more asks for page 1.
                        pageChildNo--;
                        if (isAnimator){
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_load_comments));
                    }
                });
    }

    /**
     * The id passed in is sent to the delete service. Only after the server confirms is the row at
     * position removed from the given child adapter.
     */
    public void deleteChildRecyclerPosition(VideoCommentChildNewAdapter childAdapter, int dynamicId, int position) {
        RetrofitManager.getRetrofitManager()
                .getCommentService()
                .dynamicCommentDelete(dynamicId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        childAdapter.getData().remove(position);
                        childAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_delete_comment));
                    }
                });
    }

    /**
     * Asks the feeder for the parent's next reply page using the parent's id, its current page
     * number and its index. That index comes back through onLoadedSecondCommentData, so the
     * replies are inserted under the right parent.
     */
    private void loadMoreSecondComment(FirstLevelComment item) {
        commentDataFeeder.loadMoreSecondComments(item.getCommentId(), item.getPageNo(), item.getPosition());
    }

    /**
     * A delta of 0 leaves the count unchanged and only rewrites the counter text from the bean
     * before the first page is queried.
     */
    private void loadData() {
        sendCommentTotalNumUpdate(0);
        commentDataFeeder.queryVideoComments();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife binding happens after super.onCreate. EventBus registration here is paired
        // with the unregister in onDestroy, which stops events reaching a destroyed activity.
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
     * Every finish through this method returns the current bean with RESULT_OK, so the opening screen receives counts
     * and statuses changed here, including after back navigation.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(DYNAMIC_DETAILS_BEAN, mDynamicBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Each callback acts only while a share is pending and clears isShare first. Success shows a
     * toast and records the share on the server. An error goes through the base onError with the
     * SDK's message, and both cancel and warning show the cancel text.
     */
    private final IUiListener iuiListener = new IUiListener() {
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
                MyDynamicDetailsActivity.super.onError(new Throwable(uiError.errorMessage));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is first passed to the Tencent SDK together with iuiListener. For
        // request code 10100 with one of the three listed result codes, the intent is also handed
        // to handleResultData with the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        // QQ 分享结果回调
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

    @OnClick({R.id.ivMore, R.id.give, R.id.clComment,
            R.id.comment, R.id.circleImageView,
            R.id.forward, R.id.like, R.id.iv_close, 2131363014})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clComment:
            case R.id.comment:
                // Users who are not logged in are sent to the login screen, and users with low
                // credit get a toast. When the reply panel is open, the input targets the
                // remembered first-level comment. Otherwise position -1 tells onComment to post a
                // top-level comment on the dynamic.
                if (!CurrentInfoSetting.INSTANCE.isLogin()) {
                    VerificationCodeLoginActivity.start(this);
                    return;
                }
                if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                    ToastUtil.showToast( getString(R.string.low_credit));
                    return;
                }
                if (llMoreReply.getVisibility() == View.VISIBLE) {
                    inputCommentDialog.setReplyTo(((FirstLevelComment) commentAdapter.getItem(clickMoreCommentPosition)).getNickname());
                    inputCommentDialog.setReplyCommentPosition(clickMoreCommentPosition);
                } else {
                    inputCommentDialog.setReplyTo("");
                    inputCommentDialog.setReplyCommentPosition(-1);
                }
                inputCommentPopup.show();
                break;
            case R.id.circleImageView:
                PersonalCenterActivity.start(this,mDynamicBean.getAccountId());
                break;
            case R.id.give:
                // The favour request carries only the dynamic id, and the new state is computed
                // locally after success. For example, a favoured dynamic with 10 favours becomes
                // unfavoured with 9. EventBean 125 then posts the id and new status so other
                // screens can match this change.
                RetrofitManager.getRetrofitManager()
                        .getDynamicService()
                        .dynamicFavour(mDynamicBean.getDynamicId())
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean favourStatus = mDynamicBean.isFavourStatus();
                                int favourNum = mDynamicBean.getFavourNum();
                                mDynamicBean.setFavourStatus(!favourStatus);
                                mDynamicBean.setFavourNum(favourStatus ? favourNum - 1 : favourNum + 1);
                                ivGive.setImageResource(mDynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("Id", mDynamicBean.getDynamicId());
                                map.put("Status", mDynamicBean.isFavourStatus());
                                EventBus.getDefault().post(new EventBean(125, map));
                                MyDynamicDetailsActivity.this.favourNum.setText(NumberUtils.processMaxNum(mDynamicBean.getFavourNum()));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });
                break;
            case R.id.forward:
                // A share state other than "NONE" lets anyone open the share dialog. With "NONE",
                // only the dynamic's own author (matched against currentId()) can open it;
                // everyone else gets a toast.
                if (!TextUtils.equals(mDynamicBean.getShareState(),"NONE")){
                    new XPopup.Builder(this).hasShadowBg(false).asCustom(shareDialog).show();
                }else{
                    if (mDynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                        new XPopup.Builder(this).hasShadowBg(false).asCustom(shareDialog).show();
                    }else{
                        ToastUtil.showToast(getString(R.string.this_dynamic_cant_be_shared));
                    }
                }
                break;
            case R.id.like:
                // The like toggle works like the favour toggle. It flips status and count only
                // after success, updates ivLike and likeNum, and posts EventBean 126 with the id
                // and new status.
                RetrofitManager.getRetrofitManager()
                        .getDynamicService()
                        .dynamicLike(mDynamicBean.getDynamicId())
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                boolean likeStatus = mDynamicBean.isLikeStatus();
                                int likeNum = mDynamicBean.getLikeNum();
                                mDynamicBean.setLikeStatus(!likeStatus);
                                mDynamicBean.setLikeNum(likeStatus ? likeNum - 1 : likeNum + 1);
                                ivLike.setImageResource(mDynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("Id", mDynamicBean.getDynamicId());
                                map.put("Status", mDynamicBean.isLikeStatus());
                                EventBus.getDefault().post(new EventBean(126, map));
                                MyDynamicDetailsActivity.this.likeNum.setText(NumberUtils.processMaxNum(mDynamicBean.getLikeNum()));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });
                break;
            case R.id.iv_close:
                hideReplyData();
                break;
            case R.id.ivMore:
                // The options dialog offers delete and permission settings. Permission opens the
                // settings screen, and its result comes back as EventBean 110, handled in
                // onMessageEvent below.
                PersonalInformationPermissionDialog personalInformationPermissionDialog = new PersonalInformationPermissionDialog(this);
                new XPopup.Builder(this).hasShadowBg(false).asCustom(personalInformationPermissionDialog).show();
                personalInformationPermissionDialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
                    @Override
                    public void onDelete() {
                        List<Integer> idList = new ArrayList<>();
                        idList.add(mDynamicBean.getDynamicId());
                        RetrofitManager.getRetrofitManager().getDynamicService()
                                .dynamicsDelete(new IdList(idList))
                                .compose(RxSchedulers.handleResult(MyDynamicDetailsActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // After a delete, EventBean 111 with the dynamic id is
                                        // posted and RESULT_CANCELED is set. super.finish is
                                        // called to bypass the overridden finish, so the deleted
                                        // bean is not sent back with RESULT_OK.
                                        EventBus.getDefault().post(new EventBean(111, mDynamicBean.getDynamicId()));
                                        setResult(RESULT_CANCELED);
                                        MyDynamicDetailsActivity.super.finish();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        MyDynamicDetailsActivity.this.onError(t);
                                    }
                                });
                    }

                    @Override
                    public void onPower() {
                        DynamicPermissionSettingActivity.start(MyDynamicDetailsActivity.this,
                                mDynamicBean.getDynamicId(),
                                mDynamicBean.getPrivacyState(),
                                mDynamicBean.getShareState());
                    }
                });
                break;
        }
    }

    /**
     * Closes the reply panel and shows the main comment list again, with a white background. With
     * the position reset to -1, the comment button and onAddCommentSuccess go back to top-level
     * behavior.
     */
    private void hideReplyData() {
        clickMoreCommentPosition = -1;
        llMoreReply.setVisibility(View.GONE);
        rvComment.setVisibility(View.VISIBLE);
        scrollView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
    }

    /**
     * 累计动态分享次数
     */
    private void accumulateVideoShare() {
        RetrofitManager.getRetrofitManager()
                .getDynamicService()
                .dynamicTranspond(mDynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            int transpondNum = mDynamicBean.getTranspondNum();
                            mDynamicBean.setTranspondNum(transpondNum+1);
                            MyDynamicDetailsActivity.this.transpondNum.setText(NumberUtils.processMaxNum(mDynamicBean.getTranspondNum()));
                        }else{
                            ToastUtil.showToast(MyApp.getInstance().getString(R.string.you_ve_already_shared_this_dynamic));
                        }
                    }
                });
    }

    @Override
    public void onLoadedVideoCommentData(List<FirstLevelComment> comments, int position) {
        // A null list from the feeder means no more pages, so the footer is ended. A non-null
        // list, even an empty one, counts as a loaded page.
        if (comments == null) {
            // 没有更多评论数据
            commentDataFeeder.getCurrentPage();
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // 加载成功
            isLoadComment = true;
            // Page 1 clears whatever the list held, such as items from an earlier query, and
            // decides whether to show the empty text. Later pages are only appended.
            if (commentDataFeeder.getCurrentPage() == 1) {
                // 第一页重置
                commentAdapter.getData().clear();
                commentAdapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(comments)) {
                    tvNoComment.setVisibility(View.VISIBLE);
                    tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
                } else {
                    tvNoComment.setVisibility(View.GONE);
                }
            }
            commentAdapter.addFirstLevelComments(comments);
            // hasMoreData decides whether the footer can trigger again or shows the end state.
            if (commentDataFeeder.hasMoreData()) {
                commentAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                commentAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadedSecondCommentData(List<SecondLevelComment> secondComments, int position) {
        // position is the parent index that loadMoreSecondComment passed to the feeder. The
        // adapter inserts the replies relative to that parent.
        commentAdapter.addSecondLevelComments(secondComments, position);
    }

    @Override
    public void onAddCommentSuccess(int commentId, MultiItemEntity reply) {
        // Item type 1 is a new first-level comment. It receives the server id, goes to the top of
        // the list, and the list scrolls to position 0 to show it.
        if (reply.getItemType() == 1) {
            // 第一层次评论回复
            FirstLevelComment firstLevelComment = (FirstLevelComment) reply;
            firstLevelComment.setCommentId(commentId);
            commentAdapter.addFirstLevelReply(firstLevelComment);
            rvComment.smoothScrollToPosition(0);
        } else {
            // A new reply raises its parent's total by one and is appended to both of the parent's
            // reply lists. A Comment copy is built for the reply panel, stamped with the current
            // time in seconds.
            SecondLevelComment secondLevelComment = (SecondLevelComment) reply;
            secondLevelComment.setCommentId(commentId);
            FirstLevelComment firstLevelComment = (FirstLevelComment) commentAdapter.getItem(secondLevelComment.getParentPosition());
            int totalNum = firstLevelComment.getTotalNum() + 1;
            firstLevelComment.setTotalNum(totalNum);
            Comment comment = new Comment();
            comment.setCommentId(commentId);
            comment.setAccountId(secondLevelComment.getAccountId());
            comment.setParentCommentId(secondLevelComment.getParentCommentId());
            comment.setAvatar(secondLevelComment.getAvatar());
            comment.setNickname(secondLevelComment.getNickname());
            comment.setCommentContent(secondLevelComment.getCommentContent());
            comment.setLikeNum(secondLevelComment.getLikeNum());
            comment.setReplyNickname(secondLevelComment.getReplyNickname());
            comment.setReplyAccountId(secondLevelComment.getReplyAccountId());
            comment.setReplyCommentId(secondLevelComment.getReplyCommentId());
            comment.setCreateTime((int) (System.currentTimeMillis() / 1000));
            firstLevelComment.getSecondComments().add(comment);
            firstLevelComment.getSecondLevelCommentList().add(secondLevelComment);
            commentAdapter.notifyDataSetChanged();

            // When a reply panel is open and has an adapter, the new reply goes to the top of the
            // panel list and the panel's total is refreshed.
            if (clickMoreCommentPosition > -1) {
                if (rvChild.getAdapter() != null) {
                    tvReplyNumber.setText(String.format(getString(R.string.total_reply_num_xx_m),totalNum));
                    VideoCommentChildNewAdapter childAdapter = (VideoCommentChildNewAdapter) rvChild.getAdapter();
                    childAdapter.getData().add(0,comment);
                    childAdapter.notifyDataSetChanged();
                }
            }
        }
        // Both branches add one to the dynamic's comment counter and hide the empty or loading
        // text.
        sendCommentTotalNumUpdate(1);
        tvNoComment.setText("");
        tvNoComment.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteCommentSuccess(Integer commentId, MultiItemEntity reply) {
        // Deleting a first-level comment also removes its replies, so the counter drops by its
        // total plus one; a comment with 3 replies lowers the count by 4. Deleting a reply lowers
        // it by 1.
        if (reply instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) reply;
            commentAdapter.removeFirstLevelComment(firstLevelComment);
            sendCommentTotalNumUpdate(-firstLevelComment.getTotalNum() - 1);
            rvComment.smoothScrollToPosition(firstLevelComment.getPosition());
        } else if (reply instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) reply;
            commentAdapter.removeSecondLevelComment(secondLevelComment);
            sendCommentTotalNumUpdate(-1);
        }
        if (commentAdapter.getItemCount() == 0) {
            tvNoComment.setText(StringUtils.getString(R.string.video_browser_video_comment_no_comment));
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the status first and then moves the count in the direction of the new status. An
     * unliked comment with 2 likes becomes liked with 3; a liked one with 3 becomes unliked with
     * 2.
     */
    @Override
    public void onLikeCommentSuccess(int position, FirstLevelComment firstLevelComment) {
        firstLevelComment.setLikeStatus(!firstLevelComment.isLikeStatus());
        firstLevelComment.setLikeNum(firstLevelComment.isLikeStatus() ? firstLevelComment.getLikeNum() + 1 : firstLevelComment.getLikeNum() - 1);
        commentAdapter.notifyItemChanged(position);
    }

    /**
     * Applies a signed delta to the bean's comment count and rewrites the counter. The returned
     * bean carries the adjusted count.
     */
    private void sendCommentTotalNumUpdate(int updateNum) {
        mDynamicBean.setCommentNum(mDynamicBean.getCommentNum() + updateNum);
        commentNum.setText(NumberUtils.processMaxNum(mDynamicBean.getCommentNum()));
    }

    @Override
    public void onCopy(int position) {
        // Only first-level and second-level items have text. Any other item type copies an empty
        // string, and the copy toast still shows.
        Object itemData = commentAdapter.getItem(position);
        String copyStr = "";
        if (itemData instanceof FirstLevelComment) {
            copyStr = ((FirstLevelComment) itemData).getCommentContent();
        } else if (itemData instanceof SecondLevelComment) {
            copyStr = ((SecondLevelComment) itemData).getCommentContent();
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast( getString(R.string.video_browser_comment_operator_copy_tips));
    }

    @Override
    public void onReply(int position) {
        // Only the credit score is checked here. The reply position stored in the input dialog is
        // the item's own getPosition(), which onComment later uses as an index into
        // commentAdapter.
        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
            ToastUtil.showToast( getString(R.string.low_credit));
            return;
        }
        Object itemData = commentAdapter.getItem(position);
        String replyName = "";
        if (itemData instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) itemData;
            replyName = firstLevelComment.getNickname();
            inputCommentDialog.setReplyTo(replyName);
            inputCommentDialog.setReplyCommentPosition(firstLevelComment.getPosition());
        } else if (itemData instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) itemData;
            replyName = secondLevelComment.getNickname();
            inputCommentDialog.setReplyTo(replyName);
            inputCommentDialog.setReplyCommentPosition(secondLevelComment.getPosition());
        }
        inputCommentPopup.show();
    }

    @Override
    public void onReport(int position) {
        // Item type 1 is reported as a first-level comment. Any other type is cast to
        // SecondLevelComment.
        MultiItemEntity item = commentAdapter.getItem(position);
        ChooseReportTypeActivity.startCommentDynamic(this, item.getItemType() == 1 ? ((FirstLevelComment) item).getCommentId() : ((SecondLevelComment) item).getCommentId());
    }

    @Override
    public void onDelete(int position) {
        // Nothing is deleted until the user confirms. Cancel only closes the popup, and confirm
        // closes it and passes the same position on to deletePosition.
        ChooseDialog chooseDialog = new ChooseDialog(this,
                getString(R.string.are_you_sure_you_want_to_delete_the_current_comment),
                getString(R.string.cancel),
                getString(R.string.delete));
        BasePopupView popupView = new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                deletePosition(position);
            }
        });
    }

    /**
     * Sends the item at position to the feeder for deletion, with comment id 0 for item types that
     * are neither first nor second level. The feeder reports success through
     * onDeleteCommentSuccess, which updates the list and the counter.
     */
    public void deletePosition(int position) {
        MultiItemEntity itemData = commentAdapter.getItem(position);
        int commentId = 0;
        if (itemData instanceof FirstLevelComment) {
            FirstLevelComment firstLevelComment = (FirstLevelComment) itemData;
            commentId = firstLevelComment.getCommentId();
        } else if (itemData instanceof SecondLevelComment) {
            SecondLevelComment secondLevelComment = (SecondLevelComment) itemData;
            commentId = secondLevelComment.getCommentId();
        }
        commentDataFeeder.deleteComment(commentId, itemData);
    }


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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean bean) {
        // 动态权限设置变更
        if (bean.getCode() == 110) {
            HashMap<String, Object> objectHashMap = (HashMap<String, Object>) bean.getObject();
            if (objectHashMap != null) {
                Integer dynamicId = (Integer) objectHashMap.get("dynamic_id");
                String privacyState = (String) objectHashMap.get("privacy_state");
                String shareState = (String)objectHashMap.get("share_state");
                // dynamicId is an Integer from the map, so this comparison unboxes it before
                // comparing with the bean's int id.
                if (dynamicId == mDynamicBean.getDynamicId()){
                    mDynamicBean.setPrivacyState(privacyState);
                    mDynamicBean.setShareState(shareState);
                    if ("ALL".equals(mDynamicBean.getPrivacyState())){
                        tvPrivate.setVisibility(View.GONE);
                    }else {
                        tvPrivate.setVisibility(View.VISIBLE);
                        if ("FRIEND".equals(mDynamicBean.getPrivacyState())){
                            tvPrivate.setText(getString(R.string.friends_only));
                        }else if ("ONSELF".equals(mDynamicBean.getPrivacyState())){
                            tvPrivate.setText(getString(R.string.only_visible_to_oneself));
                        }
                    }
                }
            }
        }
    }

}
