/*
 * Binds each Interactive notification to a row that has a swipe-to-delete menu, a follow button
 * and an optional multi-select checkbox. convert fills the sender, time, follow state, a comment
 * preview and the cover image. It then sets which detail views show from the interactive type.
 * Last it applies edit mode from the item's show flag. Selection is stored on the item itself, and
 * the registered listener is told after every checkbox toggle so the owner can re-read the
 * selected items.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.Interactive;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

public class InteractiveManagerAdapter extends BaseQuickAdapter<Interactive, BaseViewHolder> {
    /**
     * Edit-mode offset in pixels, converted once from 44dp; rows shift their content by this
     * amount while the checkbox is shown.
     */
    private int translate = SizeUtils.dp2px(44);

    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    /**
     * May be null; the checkbox click handler checks before calling it.
     */
    private OnSmoothCheckBoxCheckedListener mListener;

    public InteractiveManagerAdapter() {
        super(R.layout.layout_message_interactive_manager_adapter);
    }

    /**
     * The listener fires after the item's select flag has already been flipped, so it sees the new
     * selection.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Interactive interactive) {
        SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.easySwipeMenuLayout);
        LinearLayout ll_right = holder.getView(R.id.right);
        TextView tv_delete = holder.getView(R.id.tvDelete);

        RoundLinearLayout linearLayout = holder.getView(R.id.linearLayout);
        TextView interactiveContent = holder.getView(R.id.interactiveContent);
        RoundedImageView coverUrl = holder.getView(R.id.coverUrl);

        Glide.with(getContext()).load(interactive.getAvatar()).into((ImageView) holder.findView(R.id.avatar));
        holder.setText(R.id.nickname, interactive.getNickname());

        // A null or empty create time hides the time view rather than formatting it; both branches
        // set visibility because rows are recycled.
        if (TextUtils.isEmpty(interactive.getCreateTime())) {
            holder.setVisible(R.id.createTime, false);
        } else {
            holder.setVisible(R.id.createTime, true);
            holder.setText(R.id.createTime, TimeUtil.formatCommentTime(interactive.getCreateTime()));
        }

        RoundTextView tvFollow = holder.findView(R.id.tvFollow);
        RoundTextView tvNoFollow = holder.findView(R.id.tvNoFollow);
        // Only the four listed contact types show a button. Any other value hides both, so a
        // recycled row does not keep the buttons it last had.
        switch (interactive.getContactsType()) {
            case "NONE"://非关注
            case "FANS"://粉丝
                tvNoFollow.setVisibility(View.VISIBLE);
                tvFollow.setVisibility(View.GONE);
                break;
            case "FOLLOW"://已关注
                tvNoFollow.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                tvFollow.setText(R.string.attention_paid);
                break;
            case "FRIEND"://互相关注
                tvNoFollow.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                tvFollow.setText(getContext().getString(R.string.mutual_relations));
                break;
            default:
                tvNoFollow.setVisibility(View.GONE);
                tvFollow.setVisibility(View.GONE);
                break;
        }
        ImageView more = holder.findView(R.id.more);
        RoundTextView reply = holder.findView(R.id.reply);
        TextView tvDetail = holder.getView(R.id.tvDetail);

        // The preview is the comment_content label, a full-width colon, then the comment text.
        SpannableString mSpannableString = new SpannableString(getContext().getString(R.string.comment_content) + "：" + interactive.getCommentContent());
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.live_color_text_hint));
        // The grey span covers a fixed five characters, not the label's measured length. A
        // four-character label plus the colon fills it exactly. With INCLUSIVE_EXCLUSIVE, text
        // inserted at the start takes the span and text at the end does not.
        mSpannableString.setSpan(mForegroundColorSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDetail.setText(mSpannableString);

        if (TextUtils.isEmpty(interactive.getCoverUrl())) {
            coverUrl.setVisibility(View.GONE);
        } else {
            coverUrl.setVisibility(View.VISIBLE);
            // The cover field may hold a comma-separated list; only the first entry is loaded, so
            // "a.jpg,b.jpg" shows "a.jpg".
            String cover = interactive.getCoverUrl().split(",")[0];
            Glide.with(getContext()).load(cover).into(coverUrl);
        }

        // The title view gets the content field and the view with id interactiveContent gets the
        // desc field.
        holder.setText(R.id.tvTitle, interactive.getInteractiveContent());
        holder.setText(R.id.interactiveContent, interactive.getInteractiveDesc());
        // Like types hide the reply and more actions, and reply types show them. Learning-video
        // types also show the interactiveContent view. FOLLOW_ACCOUNT hides the whole
        // linked-content block. There is no default branch, so an unlisted type changes none of
        // these views, and a null type throws NullPointerException.
        switch (interactive.getInteractiveType()) {
            case "FAVOUR_VIDEO"://点赞视频
                holder.setText(R.id.interactiveType, R.string.i_like_your_short_video);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_VIDEO"://评论视频
                holder.setText(R.id.interactiveType, R.string.commented_on_your_short_video);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_VIDEO_COMMENT"://评论视频评论
                holder.setText(R.id.interactiveType, R.string.commented_on_your_short_video_comments);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "LIKE_VIDEO_COMMENT"://点赞视频评论
                holder.setText(R.id.interactiveType, R.string.i_like_your_short_video_comments);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "FAVOUR_LEARN_VIDEO"://点赞学习视频
                holder.setText(R.id.interactiveType, R.string.i_like_your_learning_video);
                interactiveContent.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_LEARN_VIDEO"://评论学习视频
                holder.setText(R.id.interactiveType, R.string.commented_on_your_learning_video);
                interactiveContent.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_LEARN_VIDEO_COMMENT"://评论学习视频评论
                holder.setText(R.id.interactiveType, R.string.commented_on_your_learning_video_comments);
                interactiveContent.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "LIKE_LEARN_VIDEO_COMMENT"://点赞学习视频评论
                holder.setText(R.id.interactiveType, R.string.i_like_your_learning_video_review);
                interactiveContent.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "FAVOUR_DYNAMIC"://点赞帖子
                holder.setText(R.id.interactiveType, R.string.i_like_your_news);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_DYNAMIC"://评论帖子
                holder.setText(R.id.interactiveType, R.string.commented_on_your_news);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "REPLY_DYNAMIC_COMMENT"://评论帖子评论
                holder.setText(R.id.interactiveType, R.string.commented_on_your_dynamic_comments);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                reply.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "LIKE_DYNAMIC_COMMENT"://点赞帖子评论
                holder.setText(R.id.interactiveType, R.string.i_like_your_dynamic_comments);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case "FOLLOW_ACCOUNT"://关注
                holder.setText(R.id.interactiveType, R.string.attention_to_you);
                interactiveContent.setVisibility(View.GONE);
                tvDetail.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                reply.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                break;
        }

        ConstraintLayout contentLayout = holder.findView(R.id.contentLayout);
        FrameLayout followLayout = holder.findView(R.id.followLayout);
        SmoothCheckBox smoothCheckBox = holder.findView(R.id.smoothCheckBox);
        // The show flag puts the row in edit mode: checkbox visible and content shifted.
        holder.setVisible(R.id.smoothCheckBox, interactive.isShow());
        // Content moves right by 44dp to make room for the checkbox. The follow area, reply and
        // more views get the opposite offset. Swipe is turned off so the delete menu cannot open
        // while selecting. The else branch resets all offsets to zero for recycled rows.
        if (interactive.isShow()) {
            contentLayout.setTranslationX(translate);
            followLayout.setTranslationX(-translate);
            reply.setTranslationX(-translate);
            more.setTranslationX(-translate);
            swipeMenuLayout.setSwipeEnable(false);
        } else {
            contentLayout.setTranslationX(0);
            followLayout.setTranslationX(0);
            reply.setTranslationX(0);
            more.setTranslationX(0);
            swipeMenuLayout.setSwipeEnable(true);
        }
        // Closes any open swipe menu on every bind, so a recycled row never appears with its
        // delete menu open.
        swipeMenuLayout.smoothCloseMenu();
        // A new listener is set on each bind so it captures this row's item. It flips the model
        // flag first, mirrors it onto the checkbox, then notifies.
        smoothCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactive.setSelect(!interactive.isSelect());
                smoothCheckBox.setChecked(interactive.isSelect());
                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });
        // Restores the checked state from the model, because the recycled checkbox may still show
        // the previous item's state.
        smoothCheckBox.setChecked(interactive.isSelect());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
