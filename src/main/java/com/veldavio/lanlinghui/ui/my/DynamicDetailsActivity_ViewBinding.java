/*
 * Binds the views of DynamicDetailsActivity's layout to that activity's fields and routes clicks
 * to its onViewClicked method, in ButterKnife's Unbinder style. The constructor looks up each view
 * by id and stores it in the activity. For each clickable view it also keeps the view here and
 * attaches a debouncing listener. unbind later reverses both steps. Binding must run after the
 * activity's layout is set, and unbind may run only once.
 */
package com.veldavio.lanlinghui.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.RecyclerViewEmptySupport;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind, which uses null here to
   * detect a second call.
   */
  private DynamicDetailsActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, because unbind clears the
   * activity's fields first and still needs these references to remove the listeners.
   */
  private View viewcircleImageView;
  private View viewgive;
  private View viewlike;
  private View viewcomment;
  private View viewforward;
  private View viewiv_close;
  private View viewclComment;
  private View viewiv_send;
  /**
   * ivMore takes clicks but has no field in the activity, so this is the only stored reference to
   * it.
   */
  private View viewivMore;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window; the
   * content view must already be set, or the required lookups fail.
   */
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an exception naming the field when its id is absent from source.
   * A layout that drops any of these ids therefore breaks binding at once instead of leaving a
   * null field.
   */
  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // For views that also take clicks, the view is found first and then cast, so the same
    // reference serves the field, the listener and the stored copy.
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    viewcircleImageView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread has run its queued work, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views call the same method with the clicked view, so onViewClicked
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener; these fields are only stored.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.transpondNum = Utils.findRequiredViewAsType(source, R.id.transpondNum, "field 'transpondNum'", TextView.class);
    target.ivGive = Utils.findRequiredViewAsType(source, R.id.ivGive, "field 'ivGive'", ImageView.class);
    target.favourNum = Utils.findRequiredViewAsType(source, R.id.favourNum, "field 'favourNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.give, "field 'give' and method 'onViewClicked'");
    target.give = Utils.castView(view, R.id.give, "field 'give'", LinearLayout.class);
    viewgive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", LinearLayout.class);
    viewlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
    viewcomment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", LinearLayout.class);
    viewforward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id refresh_layout is spelled differently from the field refreshLayout, so renaming one
    // does not rename the other.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.clFirstCommentItem = Utils.findRequiredViewAsType(source, R.id.clFirstCommentItem, "field 'clFirstCommentItem'", ConstraintLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvChildComment = Utils.findRequiredViewAsType(source, R.id.tvChildComment, "field 'tvChildComment'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.ivChildLike = Utils.findRequiredViewAsType(source, R.id.ivChildLike, "field 'ivChildLike'", ImageView.class);
    target.tvChildLike = Utils.findRequiredViewAsType(source, R.id.tvChildLike, "field 'tvChildLike'", TextView.class);
    target.llChildLike = Utils.findRequiredViewAsType(source, R.id.llChildLike, "field 'llChildLike'", LinearLayout.class);
    target.tvReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_reply_number, "field 'tvReplyNumber'", TextView.class);
    // Cast to the project's RecyclerViewEmptySupport, so the view with id rvChild must be of that
    // class or the cast fails.
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rvChild, "field 'rvChild'", RecyclerViewEmptySupport.class);
    target.llMoreReply = Utils.findRequiredViewAsType(source, R.id.ll_more_reply, "field 'llMoreReply'", LinearLayout.class);
    // ivClose, clComment and ivSend follow the same find, cast, store and listen steps as the
    // clickable views above.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewiv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vSplit and lineView are bound as plain View, so any view type in the layout is accepted.
    target.vSplit = Utils.findRequiredViewAsType(source, R.id.vSplit, "field 'vSplit'", View.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", View.class);
    view = Utils.findRequiredView(source, R.id.clComment, "field 'clComment' and method 'onViewClicked'");
    target.clComment = Utils.castView(view, R.id.clComment, "field 'clComment'", ConstraintLayout.class);
    viewclComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tvNoComment, "field 'tvNoComment'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    viewiv_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", ConstraintLayout.class);
    // Typed as TextView, which also accepts an EditText in the layout, since EditText extends
    // TextView.
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // Bound only for its click: the message names just the method, and nothing is written to the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onViewClicked'");
    viewivMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set, so the activity keeps no bound views afterwards and the
   * listeners no longer reach it.
   */
  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, further calls are
    // still rejected.
    this.target = null;

    // Fields are set to null in the same order they were bound, covering every field the
    // constructor assigned.
    target.toolbar = null;
    target.circleImageView = null;
    target.recyclerView = null;
    target.transpondNum = null;
    target.ivGive = null;
    target.favourNum = null;
    target.give = null;
    target.ivLike = null;
    target.likeNum = null;
    target.like = null;
    target.ivComment = null;
    target.commentNum = null;
    target.comment = null;
    target.ivForward = null;
    target.forward = null;
    target.refreshLayout = null;
    target.rvComment = null;
    target.clFirstCommentItem = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvChildComment = null;
    target.tvCreateTime = null;
    target.ivChildLike = null;
    target.tvChildLike = null;
    target.llChildLike = null;
    target.tvReplyNumber = null;
    target.rvChild = null;
    target.llMoreReply = null;
    target.ivClose = null;
    target.vSplit = null;
    target.lineView = null;
    target.clComment = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.tvNoComment = null;
    target.nameLayout = null;
    target.tvPrivate = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.ivSend = null;
    target.commentLayout = null;
    target.etText = null;
    target.linearLayout = null;

    // Removing each listener drops the link from the view back to the activity through the
    // captured target, and nulling the stored view releases it here too.
    viewcircleImageView.setOnClickListener(null);
    viewcircleImageView = null;
    viewgive.setOnClickListener(null);
    viewgive = null;
    viewlike.setOnClickListener(null);
    viewlike = null;
    viewcomment.setOnClickListener(null);
    viewcomment = null;
    viewforward.setOnClickListener(null);
    viewforward = null;
    viewiv_close.setOnClickListener(null);
    viewiv_close = null;
    viewclComment.setOnClickListener(null);
    viewclComment = null;
    viewiv_send.setOnClickListener(null);
    viewiv_send = null;
    viewivMore.setOnClickListener(null);
    viewivMore = null;
  }
}
