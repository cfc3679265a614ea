/*
 * Connects MyDynamicDetailsActivity's view fields to its layout and routes taps on nine views to
 * the activity's onViewClicked. Each tappable view is found and cast into its activity field where
 * there is one. It is also kept in a private field here and given a DebouncingOnClickListener that
 * forwards the tapped view. unbind reverses this: it nulls the activity's fields, then detaches
 * each listener through the kept references, and it may run once only.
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

public class MyDynamicDetailsActivity_ViewBinding implements Unbinder {
  private MyDynamicDetailsActivity target;

  /**
   * References to the tappable views, kept so that unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View viewivMore;
  private View viewlike;
  private View viewcomment;
  private View viewgive;
  private View viewforward;
  private View viewclComment;
  private View viewcircleImageView;
  private View viewiv_close;
  /**
   * The view with this literal id gets a listener but has no field on the activity.
   */
  private View view2131363014;

  public MyDynamicDetailsActivity_ViewBinding(MyDynamicDetailsActivity target) {
    // Looks everything up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is captured by every listener below. All of them call the same onViewClicked, which
   * receives the tapped view to tell the taps apart.
   */
  public MyDynamicDetailsActivity_ViewBinding(final MyDynamicDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each tappable view across the lookup, cast and listener setup.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    // findRequiredView throws when the id is absent; the description string only names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageView, so the layout type must match the
    // field.
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    viewivMore = view;
    // The debouncing listener drops a tap that arrives before an earlier debounced tap has been
    // handled and the main thread has moved on. This keeps a quick double tap from running
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields need only the typed lookup and keep no reference here, because unbind has no
    // listener to remove from them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onViewClicked'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", LinearLayout.class);
    viewlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", LinearLayout.class);
    viewcomment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.give, "field 'give' and method 'onViewClicked'");
    target.give = Utils.castView(view, R.id.give, "field 'give'", LinearLayout.class);
    viewgive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
    target.forward = Utils.castView(view, R.id.forward, "field 'forward'", LinearLayout.class);
    viewforward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The like, comment, give and forward icons and counts get only typed lookups; clicks are
    // wired to the rows bound above.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.ivGive = Utils.findRequiredViewAsType(source, R.id.ivGive, "field 'ivGive'", ImageView.class);
    target.ivForward = Utils.findRequiredViewAsType(source, R.id.ivForward, "field 'ivForward'", ImageView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.favourNum = Utils.findRequiredViewAsType(source, R.id.favourNum, "field 'favourNum'", TextView.class);
    target.transpondNum = Utils.findRequiredViewAsType(source, R.id.transpondNum, "field 'transpondNum'", TextView.class);
    target.clFirstCommentItem = Utils.findRequiredViewAsType(source, R.id.clFirstCommentItem, "field 'clFirstCommentItem'", ConstraintLayout.class);
    // clComment is tappable, while clFirstCommentItem above is only looked up.
    view = Utils.findRequiredView(source, R.id.clComment, "field 'clComment' and method 'onViewClicked'");
    target.clComment = Utils.castView(view, R.id.clComment, "field 'clComment'", ConstraintLayout.class);
    viewclComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvChildComment = Utils.findRequiredViewAsType(source, R.id.tvChildComment, "field 'tvChildComment'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.llChildLike = Utils.findRequiredViewAsType(source, R.id.llChildLike, "field 'llChildLike'", LinearLayout.class);
    target.ivChildLike = Utils.findRequiredViewAsType(source, R.id.ivChildLike, "field 'ivChildLike'", ImageView.class);
    target.tvChildLike = Utils.findRequiredViewAsType(source, R.id.tvChildLike, "field 'tvChildLike'", TextView.class);
    // rvChild is typed as RecyclerViewEmptySupport, so the layout must use that class at this id.
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rvChild, "field 'rvChild'", RecyclerViewEmptySupport.class);
    target.tvReplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_reply_number, "field 'tvReplyNumber'", TextView.class);
    // etText is bound as a plain TextView, so the activity reaches it only through TextView
    // methods.
    target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    viewcircleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tvNoComment, "field 'tvNoComment'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llMoreReply = Utils.findRequiredViewAsType(source, R.id.ll_more_reply, "field 'llMoreReply'", LinearLayout.class);
    target.vSplit = Utils.findRequiredViewAsType(source, R.id.vSplit, "field 'vSplit'", View.class);
    // The layout id is iv_close and the field is ivClose; the kept reference here follows the id's
    // spelling.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewiv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", ConstraintLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    // Found by the literal number rather than an R constant, and only wired to onViewClicked.
    // Nothing is cast or stored on the activity, so this view is reached only as the argument of
    // onViewClicked and through view2131363014 here.
    view = Utils.findRequiredView(source, 2131363014, "method 'onViewClicked'");
    view2131363014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDynamicDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds the views.
    target.toolbar = null;
    target.nameLayout = null;
    target.ivMore = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.like = null;
    target.comment = null;
    target.give = null;
    target.forward = null;
    target.ivLike = null;
    target.ivComment = null;
    target.ivGive = null;
    target.ivForward = null;
    target.likeNum = null;
    target.commentNum = null;
    target.favourNum = null;
    target.transpondNum = null;
    target.clFirstCommentItem = null;
    target.clComment = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvChildComment = null;
    target.tvCreateTime = null;
    target.llChildLike = null;
    target.ivChildLike = null;
    target.tvChildLike = null;
    target.rvChild = null;
    target.tvReplyNumber = null;
    target.etText = null;
    target.circleImageView = null;
    target.tvName = null;
    target.tvPrivate = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.tvNoComment = null;
    target.recyclerView = null;
    target.llMoreReply = null;
    target.vSplit = null;
    target.ivClose = null;
    target.commentLayout = null;
    target.rvComment = null;
    target.ivSend = null;

    // Uses the references kept here, because the activity fields for these same views were just
    // nulled. Removing each listener stops it from calling back into the activity.
    viewivMore.setOnClickListener(null);
    viewivMore = null;
    viewlike.setOnClickListener(null);
    viewlike = null;
    viewcomment.setOnClickListener(null);
    viewcomment = null;
    viewgive.setOnClickListener(null);
    viewgive = null;
    viewforward.setOnClickListener(null);
    viewforward = null;
    viewclComment.setOnClickListener(null);
    viewclComment = null;
    viewcircleImageView.setOnClickListener(null);
    viewcircleImageView = null;
    viewiv_close.setOnClickListener(null);
    viewiv_close = null;
    // This view is cleared like the rest, even though the activity never held it.
    view2131363014.setOnClickListener(null);
    view2131363014 = null;
  }
}
