/*
 * Looks up each view field of LearnVideoDetailsActivity2 by resource id under one root view, casts
 * it to its declared widget type, and attaches a debounced click listener to eight of them. All
 * eight listeners forward to the activity's single onViewClicked(View) handler. The constructor
 * does every lookup at once, so a layout that lacks an id, or holds a view of another class, fails
 * immediately with an IllegalStateException from Butter Knife's Utils. unbind() reverses the work
 * by nulling the activity's view fields and detaching the eight listeners. It may run only once
 * per binding.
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
 * Binds LearnVideoDetailsActivity2's views and routes its clicks.
 */
public class LearnVideoDetailsActivity2_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); a null here is the only sign that this binding has already been
     * released.
     */
    private LearnVideoDetailsActivity2 target;
    /**
     * The eight clickable views are also kept here, not only in the activity's fields. unbind()
     * nulls the activity fields first and still needs these references to detach the listeners.
     */
    private View viewIvHead;
    private View viewTvAttentiond;
    private View viewRlAttention;
    private View viewGive;
    private View viewLike;
    private View viewComment;
    private View viewForward;
    private View viewAppreciate;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity hierarchy. The content view must already be set, or the first required lookup
     * throws.
     */
    public LearnVideoDetailsActivity2_ViewBinding(LearnVideoDetailsActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in the order written. The first id that is missing or of the wrong type throws, which
     * leaves earlier fields assigned and later ones untouched, and gives the caller no binding
     * object to unbind.
     */
    public LearnVideoDetailsActivity2_ViewBinding(final LearnVideoDetailsActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one call. The quoted text appears only in the
        // exception message; for example, it names field 'detailPlayer' when R.id.detail_player is
        // absent.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", MyStandardGSYVideoPlayer.class);
        target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.videoFullContainer, "field 'videoFullContainer'", FrameLayout.class);
        target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tvMovie, "field 'tvMovie'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        // Clickable views take two steps: an untyped lookup kept in the local so a listener can be
        // attached, then a cast into the activity field.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        // Saved so unbind() can still remove this listener after target.ivHead has been set to
        // null.
        viewIvHead = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every bound click arrives here with the tapped view as the only argument, so the
                // handler can tell the eight sources apart only from that view, for example by its
                // id.
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
        target.tvGive = Utils.findRequiredViewAsType(source, R.id.tvGive, "field 'tvGive'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        // castView checks the real class: if R.id.tv_tag held a plain TextView instead of a
        // RoundTextView, this line would throw and name field 'tvTag'.
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", RoundTextView.class);
        target.tvcategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvcategory'", RoundTextView.class);
        target.tvForward = Utils.findRequiredViewAsType(source, R.id.tvForward, "field 'tvForward'", TextView.class);
        target.ivGive = Utils.findRequiredViewAsType(source, R.id.ivGive, "field 'ivGive'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        target.ivMovie = Utils.findRequiredViewAsType(source, R.id.ivMovie, "field 'ivMovie'", ImageView.class);
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.ivTime, "field 'ivTime'", ImageView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
        target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
        target.ivAppreciate = Utils.findRequiredViewAsType(source, R.id.ivAppreciate, "field 'ivAppreciate'", ImageView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
        target.tvAppreciate = Utils.findRequiredViewAsType(source, R.id.tvAppreciate, "field 'tvAppreciate'", TextView.class);
        // rl_attention and, just below, tv_attentiond each get their own listener; both reach the
        // same handler, which receives whichever of the two was tapped.
        view = Utils.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onViewClicked'");
        target.rlAttention = Utils.castView(view, R.id.rl_attention, "field 'rlAttention'", RoundLinearLayout.class);
        viewRlAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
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
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        // give, comment, forward, appreciate and like are bound as LinearLayout rows and the
        // listener sits on the row; the icon and counter views bound above get no listener here.
        view = Utils.findRequiredView(source, R.id.give, "field 'give' and method 'onViewClicked'");
        target.give = Utils.castView(view, R.id.give, "field 'give'", LinearLayout.class);
        viewGive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", LinearLayout.class);
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.appreciate, "field 'appreciate' and method 'onViewClicked'");
        target.appreciate = Utils.castView(view, R.id.appreciate, "field 'appreciate'", LinearLayout.class);
        viewAppreciate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
        target.like = Utils.castView(view, R.id.like, "field 'like'", LinearLayout.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
        // Last lookup; reaching the end of the constructor means every required view was found
        // with the expected type.
        target.countdownBar = Utils.findRequiredViewAsType(source, R.id.countdownBar, "field 'countdownBar'", CountDownProgressBar.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the remaining lines can still reach
        // the activity.
        LearnVideoDetailsActivity2 target = this.target;
        // A second call finds the field already null and throws, so unbind() must be called
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block, activity code that reads any of these fields gets null, and calling a
        // method on one throws a NullPointerException.
        target.detailPlayer = null;
        target.videoFullContainer = null;
        target.tvMovie = null;
        target.tvTime = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvBrief = null;
        target.tvGive = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvTag = null;
        target.tvcategory = null;
        target.tvForward = null;
        target.ivGive = null;
        target.ivLike = null;
        target.ivMovie = null;
        target.ivTime = null;
        target.ivComment = null;
        target.ivForward = null;
        target.ivAppreciate = null;
        target.tvRecommend = null;
        target.tvAppreciate = null;
        target.rlAttention = null;
        target.tvAttentiond = null;
        target.tvOriginal = null;
        target.tvReprint = null;
        target.toolbar = null;
        target.ivShare = null;
        target.tvShare = null;
        target.give = null;
        target.comment = null;
        target.forward = null;
        target.appreciate = null;
        target.like = null;
        target.linearLayout = null;
        target.flexLayout = null;
        target.countdownBar = null;

        // Each anonymous listener captured target, so clearing it stops these views from keeping
        // the activity reachable through their click listeners.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewTvAttentiond.setOnClickListener(null);
        viewTvAttentiond = null;
        viewRlAttention.setOnClickListener(null);
        viewRlAttention = null;
        viewGive.setOnClickListener(null);
        viewGive = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewForward.setOnClickListener(null);
        viewForward = null;
        viewAppreciate.setOnClickListener(null);
        viewAppreciate = null;
    }
}
