/*
 * Binds LearnVideoDetailsActivity's view fields to the views found by id under a root view,
 * casting each to its declared class. It attaches debounced click listeners to eight of them, all
 * forwarding to the activity's onViewClicked(View). Lookup happens once, in the constructor, and
 * any missing or mistyped view aborts it with an IllegalStateException. unbind() later nulls those
 * same fields in the same order and removes the eight listeners, after which the binding cannot be
 * used again.
 */
package com.veldavio.lanlinghui.ui.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.MyStandardGSYVideoPlayer;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.ui.CountDownProgressBar;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds LearnVideoDetailsActivity's views and routes its clicks.
 */
public class LearnVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses it as a once-only guard.
     */
    private LearnVideoDetailsActivity target;
    /**
     * Separate references to the eight clicked views, kept because unbind() clears the activity's
     * copies before it detaches the listeners.
     */
    private View viewAppreciate;
    private View viewComment;
    private View viewForward;
    private View viewGive;
    private View viewIvHead;
    private View viewLike;
    private View viewRlAttention;
    private View viewTvAttentiond;

    /**
     * Searches from the decor view, so this form works only after the activity's content view is
     * in place; called earlier, the toolbar lookup below throws first.
     */
    public LearnVideoDetailsActivity_ViewBinding(LearnVideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view that contains all the required ids; the activity's own fields receive
     * the results.
     */
    public LearnVideoDetailsActivity_ViewBinding(final LearnVideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // If R.id.toolbar is missing, the exception text names field 'toolbar', which points
        // straight at the layout entry to add.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.countdownBar = Utils.findRequiredViewAsType(source, R.id.countdownBar, "field 'countdownBar'", CountDownProgressBar.class);
        // The player must be a MyStandardGSYVideoPlayer or a subclass of it; castView rejects any
        // other class under R.id.detail_player.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", MyStandardGSYVideoPlayer.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivMovie = Utils.findRequiredViewAsType(source, R.id.ivMovie, "field 'ivMovie'", ImageView.class);
        target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tvMovie, "field 'tvMovie'", TextView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.ivTime, "field 'ivTime'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvcategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvcategory'", RoundTextView.class);
        target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundTextView.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
        // The lookup message names both the field and the handler method, since this view supplies
        // the ivHead field and also feeds onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        // Kept so the listener can still be removed in unbind() once target.ivHead is null.
        viewIvHead = view;
        // The debouncing wrapper drops repeat clicks until it re-arms on the main thread, so one
        // quick double tap on the avatar triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The same handler serves all eight clickable views and receives the view that was
                // tapped.
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // tv_attentiond is clickable on its own, separate from the rl_attention row bound further
        // down; both send their own view to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_attentiond, "field 'tvAttentiond' and method 'onViewClicked'");
        target.tvAttentiond = Utils.castView(view, R.id.tv_attentiond, "field 'tvAttentiond'", RoundTextView.class);
        viewTvAttentiond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", RoundTextView.class);
        target.tvReprint = Utils.findRequiredViewAsType(source, R.id.tv_reprint, "field 'tvReprint'", RoundTextView.class);
        // The give, like, comment, forward and appreciate rows are LinearLayouts that take the
        // click; their icon and text children are bound right after each row without listeners.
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
        view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
        target.like = Utils.castView(view, R.id.like, "field 'like'", LinearLayout.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", LinearLayout.class);
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
        target.tvForward = Utils.findRequiredViewAsType(source, R.id.tvForward, "field 'tvForward'", TextView.class);
        // Same row-plus-listener pattern as the rows above; the appreciate row's click is routed
        // through the shared handler.
        view = Utils.findRequiredView(source, R.id.appreciate, "field 'appreciate' and method 'onViewClicked'");
        target.appreciate = Utils.castView(view, R.id.appreciate, "field 'appreciate'", LinearLayout.class);
        viewAppreciate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAppreciate = Utils.findRequiredViewAsType(source, R.id.ivAppreciate, "field 'ivAppreciate'", ImageView.class);
        target.tvAppreciate = Utils.findRequiredViewAsType(source, R.id.tvAppreciate, "field 'tvAppreciate'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        // A plain FrameLayout is enough for this field, so any FrameLayout subclass in the layout
        // also passes the cast.
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
        // rl_attention is bound as a RoundLinearLayout; a plain LinearLayout under that id fails
        // the cast and names field 'rlAttention'.
        view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onViewClicked'");
        target.rlAttention = Utils.castView(view, R.id.rl_attention, "field 'rlAttention'", RoundLinearLayout.class);
        viewRlAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Final lookup; arriving here means every required view bound successfully.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared after this.target is reset.
        LearnVideoDetailsActivity target = this.target;
        // Calling unbind() a second time throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even a failure later in this method leaves the binding
        // marked as released.
        this.target = null;

        // These fields become null from here on; activity code running after unbind() must not
        // dereference them.
        target.toolbar = null;
        target.countdownBar = null;
        target.detailPlayer = null;
        target.tvTitle = null;
        target.ivMovie = null;
        target.tvMovie = null;
        target.ivTime = null;
        target.tvTime = null;
        target.tvcategory = null;
        target.flexLayout = null;
        target.tvTag = null;
        target.tvBrief = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvAttentiond = null;
        target.tvOriginal = null;
        target.tvReprint = null;
        target.give = null;
        target.ivGive = null;
        target.tvGive = null;
        target.like = null;
        target.ivLike = null;
        target.tvLike = null;
        target.comment = null;
        target.ivComment = null;
        target.tvComment = null;
        target.forward = null;
        target.ivForward = null;
        target.tvForward = null;
        target.appreciate = null;
        target.ivAppreciate = null;
        target.tvAppreciate = null;
        target.tvShare = null;
        target.ivShare = null;
        target.tvRecommend = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.videoFullContainer = null;
        target.rlAttention = null;
        target.linearLayout = null;

        // Removing each listener drops the anonymous class that captured the activity, so the
        // views stop holding it through their click listeners.
        viewAppreciate.setOnClickListener(null);
        viewAppreciate = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewForward.setOnClickListener(null);
        viewForward = null;
        viewGive.setOnClickListener(null);
        viewGive = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewRlAttention.setOnClickListener(null);
        viewRlAttention = null;
        // The eighth and last clickable view; once it is cleared, no listener of this binding
        // remains on any view.
        viewTvAttentiond.setOnClickListener(null);
        viewTvAttentiond = null;
    }
}
