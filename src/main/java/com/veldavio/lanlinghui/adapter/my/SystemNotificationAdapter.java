/*
 * Lists system notifications with icon, title, content and time. It supports an edit mode where a
 * checkbox per row toggles the bean's isSelect and notifies a listener. The icon comes from
 * notifyIconName. The right arrow is shown only for SYSTEM_NOTICE entries that carry a usable push
 * target.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.SystemNotificationBean;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

/**
 * 系统通知
 */

public class SystemNotificationAdapter extends BaseQuickAdapter<SystemNotificationBean, BaseViewHolder> {


    /**
     * A 44 dp offset in pixels.
     */
    private int translate = SizeUtils.dp2px(44);
    private OnSmoothCheckBoxCheckedListener mListener;

    /**
     * Passes no arguments, so a receiver must inspect each bean's isSelect.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    private LayoutInflater inflater;

    public SystemNotificationAdapter() {
        super(R.layout.layout_my_system_notification_adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Takes the inflater from the adapter's context once the list is attached.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void convert(BaseViewHolder holder, final SystemNotificationBean bean) {
        holder.setText(R.id.tvType, bean.getNotifyDescription());
        ConstraintLayout contentLayout = (ConstraintLayout) holder.findView(R.id.contentLayout);
        final SmoothCheckBox smoothCheckBox = (SmoothCheckBox) holder.findView(R.id.smoothCheckBox);
        // findView can yield null if the layout lacks the view, so all checkbox work sits inside
        // this guard.
        if (smoothCheckBox != null) {
            if (bean.isShow) {
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }

            // Rebound every time so a recycled holder toggles its current bean.
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.isSelect = !bean.isSelect;
                    smoothCheckBox.setChecked(bean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            // Applies stored selection so recycled rows match their bean.
            smoothCheckBox.setChecked(bean.isSelect);
        }

        holder.setText(R.id.notifyTitle, bean.getNotifyContent());
        holder.setText(R.id.tvTime, bean.getCreateTime());

        final ImageView iv_icon = holder.findView(R.id.iv_icon);
        String notifyIconName = bean.getNotifyIconName();
        // Comparing against the literal lets a null icon name fall through to the default icon.
        if ("PERMISSIONS_AUDIT".equals(notifyIconName)) {
            iv_icon.setImageResource(R.mipmap.system_notify_audit);
        } else if ("CONTENT_NOTIFY".equals(notifyIconName)) {
            iv_icon.setImageResource(R.mipmap.system_notify_content);
        } else if ("REPORT_NOTIFY".equals(notifyIconName)) {
            iv_icon.setImageResource(R.mipmap.system_notify_report);
        } else {
            iv_icon.setImageResource(R.mipmap.system_notify_icon);
        }

        final ImageView iv_right = holder.findView(R.id.iv_right);

        /**
         * COMPOSER_APPLY_PASS //	作曲家入驻申请通过
         * COMPOSER_APPLY_REJECT //	作曲家入驻申请拒绝
         * COMPOSER_STATE_CLOSE //	作曲家状态关闭
         * COMPOSER_STATE_OPEN //	作曲家状态开启
         *
         * ENTERPRISE_APPLY_PASS //	企业入驻申请通过
         * ENTERPRISE_APPLY_REJECT //	企业入驻申请拒绝
         * ENTERPRISE_STATUS_OPEN //	企业状态开启
         * ENTERPRISE_STATUS_CLOSE //	企业状态关闭
         *
         * LEARN_VIDEO_APPLY_PASS //	学习视频申请通过
         * LEARN_VIDEO_APPLY_REJECT //	学习视频申请拒绝
         * LEARN_VIDEO_SOLD_OUT //	学习视频下架
         *
         * VIDEO_APPLY_PASS //	视频申请通过
         *
         * VIDEO_APPLY_REJECT //	视频申请拒绝
         * VIDEO_SOLD_OUT //	视频下架
         *
         * COMPOSER_LEVEL_UPGRADE //	作曲家等级升级
         *
         * MANAGE_PLATFORM_PUSH_MESSAGES //	管理平台推送通知
         *
         * SYSTEM_NOTICE //	系统内置通知
         */
        switch (bean.getNotifyType()) {
            // Every listed type except SYSTEM_NOTICE hides the arrow. The notify type must be
            // non-null, because switching on a null String throws.
            case "COMPOSER_APPLY_PASS":
            case "COMPOSER_APPLY_REJECT":
            case "COMPOSER_STATE_OPEN":
            case "COMPOSER_STATE_CLOSE":
                iv_right.setVisibility(View.GONE);
                break;
            case "ENTERPRISE_APPLY_PASS":
            case "ENTERPRISE_APPLY_REJECT":
            case "ENTERPRISE_STATUS_OPEN":
            case "ENTERPRISE_STATUS_CLOSE":
                iv_right.setVisibility(View.GONE);
                break;
            case "LEARN_VIDEO_APPLY_PASS":
                iv_right.setVisibility(View.GONE);
                break;
            case "LEARN_VIDEO_APPLY_REJECT":
                iv_right.setVisibility(View.GONE);
                break;
            case "LEARN_VIDEO_SOLD_OUT":
                iv_right.setVisibility(View.GONE);
                break;
            case "VIDEO_SOLD_OUT":
                iv_right.setVisibility(View.GONE);
                break;
            case "VIDEO_APPLY_REJECT":
                iv_right.setVisibility(View.GONE);
                break;
            case "VIDEO_APPLY_PASS":
                iv_right.setVisibility(View.GONE);
                break;
            case "COMPOSER_LEVEL_UPGRADE":
                iv_right.setVisibility(View.GONE);
                break;
            case "MANAGE_PLATFORM_PUSH_MESSAGES":
                iv_right.setVisibility(View.GONE);
                break;
            case "SYSTEM_NOTICE":

                // For SYSTEM_NOTICE, an empty pushType hides the arrow. "LINK" shows it only when
                // linkUrl is non-empty, and any other pushType shows it. For example, LINK with an
                // empty URL hides it, and a non-LINK type with no URL shows it.
                if (!TextUtils.isEmpty(bean.getPushType())) {
                    if (TextUtils.equals(bean.getPushType(), "LINK")) {
                        if (TextUtils.isEmpty(bean.getLinkUrl())) {
                            iv_right.setVisibility(View.GONE);
                        } else {
                            iv_right.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_right.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_right.setVisibility(View.GONE);
                }

                break;
            // Unknown types hide the arrow, so a recycled holder never keeps one showing.
            default:
                iv_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces any earlier listener; null disables callbacks.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        this.mListener = listener;
    }
}
