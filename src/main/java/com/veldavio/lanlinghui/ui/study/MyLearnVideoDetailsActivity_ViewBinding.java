/*
 * Binds MyLearnVideoDetailsActivity's fields to views found by id under one root. The layout
 * covers the video player, author and counter rows, a comment list, a comment input area, and a
 * reply panel with a single highlighted comment entry. Eight views get debounced click listeners,
 * all forwarding to onViewClicked(View), including the comment box and a close icon. The
 * constructor binds every field or throws IllegalStateException on the first missing or mistyped
 * view. unbind(), allowed once, nulls every field and detaches the eight listeners.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.MyStandardGSYVideoPlayer;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MyLearnVideoDetailsActivity's views and routes its clicks.
 */
public class MyLearnVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null here means the binding is released.
     */
    private MyLearnVideoDetailsActivity target;
    private View viewAppreciate;
    /**
     * Besides the five action rows and the avatar, the clickable views include the comment box
     * (clComment) and the close icon (ivClose).
     */
    private View viewClComment;
    private View viewComment;
    private View viewForward;
    private View viewGive;
    private View viewIvHead;
    /**
     * Held so unbind() can remove the close icon's listener after target.ivClose is nulled.
     */
    private View viewIvClose;
    private View viewLike;

    /**
     * The decor view makes the whole activity window the search root; setContentView must already
     * have run.
     */
    public MyLearnVideoDetailsActivity_ViewBinding(MyLearnVideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Stops at the first missing or wrongly typed view with an IllegalStateException. Fields bound
     * before that point stay assigned, and no binding object is returned.
     */
    public MyLearnVideoDetailsActivity_ViewBinding(final MyLearnVideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The first lookup, so a layout without R.id.videoFullContainer fails before any other
        // field is set.
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
        // Untyped lookup first, so the same view can be cast into ivHead and also given the click
        // listener below.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        viewIvHead = view;
        // The debouncing listener drops repeat taps until it re-arms on the main thread, so a
        // rapid double tap on the avatar is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All eight clickable views share this handler, which receives the tapped view to
                // decide what to do.
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", RoundTextView.class);
        target.tvReprint = Utils.findRequiredViewAsType(source, R.id.tv_reprint, "field 'tvReprint'", RoundTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.ivTime, "field 'ivTime'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", MyStandardGSYVideoPlayer.class);
        // The like row takes the click; tvLike and ivLike, bound next, only get references and no
        // listener.
        view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
        target.like = Utils.castView(view, R.id.like, "field 'like'", LinearLayout.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tvMovie, "field 'tvMovie'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", LinearLayout.class);
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvForward = Utils.findRequiredViewAsType(source, R.id.tvForward, "field 'tvForward'", TextView.class);
        target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
        target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
        view = Utils.findRequiredView(source, R.id.give, "field 'give' and method 'onViewClicked'");
        target.give = Utils.castView(view, R.id.give, "field 'give'", LinearLayout.class);
        viewGive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivGive = Utils.findRequiredViewAsType(source, R.id.ivGive, "field 'ivGive'", ImageView.class);
        target.tvGive = Utils.findRequiredViewAsType(source, R.id.tvGive, "field 'tvGive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appreciate, "field 'appreciate' and method 'onViewClicked'");
        target.appreciate = Utils.castView(view, R.id.appreciate, "field 'appreciate'", LinearLayout.class);
        viewAppreciate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAppreciate = Utils.findRequiredViewAsType(source, R.id.tvAppreciate, "field 'tvAppreciate'", TextView.class);
        target.ivAppreciate = Utils.findRequiredViewAsType(source, R.id.ivAppreciate, "field 'ivAppreciate'", ImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundTextView.class);
        target.tvcategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvcategory'", RoundTextView.class);
        target.ivMovie = Utils.findRequiredViewAsType(source, R.id.ivMovie, "field 'ivMovie'", ImageView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        // Bound as RecyclerViewEmptySupport, so the layout must use that class under
        // R.id.recyclerView; a plain RecyclerView there fails the cast with field 'recyclerView'
        // named.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        // Required like every other view, so the layout must contain this id even though the field
        // has its own role beside the list.
        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tvNoComment, "field 'tvNoComment'", TextView.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
        // etText is bound only as TextView. Any subclass in the layout passes the cast, so an
        // EditText under R.id.etText binds without error.
        target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", TextView.class);
        // The comment box container is clickable as a whole and forwards to the same onViewClicked
        // as the action rows.
        view = Utils.findRequiredView(source, R.id.clComment, "field 'clComment' and method 'onViewClicked'");
        target.clComment = Utils.castView(view, R.id.clComment, "field 'clComment'", ConstraintLayout.class);
        viewClComment = view;
        // Same debounced forwarding as the other seven listeners; the handler receives clComment
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llMoreReply = Utils.findRequiredViewAsType(source, R.id.ll_more_reply, "field 'llMoreReply'", LinearLayout.class);
        target.tvReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_reply_number, "field 'tvReplyNumber'", TextView.class);
        // ivClose is an ImageView that is also a click source; the cast and the listener use the
        // same looked-up view.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // A tap on the close icon reaches onViewClicked with ivClose, once per debounce window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The second list also uses RecyclerViewEmptySupport, bound under R.id.rvChild together
        // with its own SmartRefreshLayout on the next line.
        target.rvChild = Utils.findRequiredViewAsType(source, R.id.rvChild, "field 'rvChild'", RecyclerViewEmptySupport.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // vSplit is taken as a plain View, which every widget satisfies, so this lookup can fail
        // only when the id is missing.
        target.vSplit = Utils.findRequiredViewAsType(source, R.id.vSplit, "field 'vSplit'", View.class);
        // From here the avatar, nickname, text, time and like views of a single comment entry are
        // bound straight into the activity; each id must exist at bind time.
        target.clFirstCommentItem = Utils.findRequiredViewAsType(source, R.id.clFirstCommentItem, "field 'clFirstCommentItem'", ConstraintLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvChildComment = Utils.findRequiredViewAsType(source, R.id.tvChildComment, "field 'tvChildComment'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.llChildLike = Utils.findRequiredViewAsType(source, R.id.llChildLike, "field 'llChildLike'", LinearLayout.class);
        target.ivChildLike = Utils.findRequiredViewAsType(source, R.id.ivChildLike, "field 'ivChildLike'", ImageView.class);
        // Last lookup; reaching the end means every required view was found with an acceptable
        // type.
        target.tvChildLike = Utils.findRequiredViewAsType(source, R.id.tvChildLike, "field 'tvChildLike'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing steps after this.target is
        // reset.
        MyLearnVideoDetailsActivity target = this.target;
        // Guards against a double call: the second unbind() finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even if a later line fails.
        this.target = null;

        // Every bound field, including the comment panel views, becomes null; activity code
        // running after unbind() that reads them will see null.
        target.videoFullContainer = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvOriginal = null;
        target.tvReprint = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.ivTime = null;
        target.tvShare = null;
        target.ivShare = null;
        target.linearLayout = null;
        target.nameLayout = null;
        target.detailPlayer = null;
        target.like = null;
        target.tvMovie = null;
        target.tvLike = null;
        target.ivLike = null;
        target.comment = null;
        target.tvComment = null;
        target.ivComment = null;
        target.forward = null;
        target.tvForward = null;
        target.ivForward = null;
        target.flexLayout = null;
        target.tvBrief = null;
        target.give = null;
        target.ivGive = null;
        target.tvGive = null;
        target.appreciate = null;
        target.tvAppreciate = null;
        target.ivAppreciate = null;
        target.tvTag = null;
        target.tvcategory = null;
        target.ivMovie = null;
        target.tvRecommend = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvNoComment = null;
        target.ivSend = null;
        target.etText = null;
        target.clComment = null;
        target.llMoreReply = null;
        target.tvReplyNumber = null;
        target.ivClose = null;
        target.rvChild = null;
        target.refreshLayout = null;
        target.vSplit = null;
        target.clFirstCommentItem = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvChildComment = null;
        target.tvCreateTime = null;
        target.llChildLike = null;
        target.ivChildLike = null;
        target.tvChildLike = null;

        // Each listener captured the activity, so removing it stops these views from keeping the
        // activity reachable.
        viewAppreciate.setOnClickListener(null);
        viewAppreciate = null;
        viewClComment.setOnClickListener(null);
        viewClComment = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewForward.setOnClickListener(null);
        viewForward = null;
        viewGive.setOnClickListener(null);
        viewGive = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLike.setOnClickListener(null);
        // The last of the eight listeners; after this line the binding holds no references to
        // views or to the activity.
        viewLike = null;
    }
}
