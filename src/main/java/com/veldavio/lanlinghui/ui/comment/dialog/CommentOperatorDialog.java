/*
 * An attached popup with copy, reply, delete and report actions for the comment at a stored
 * position. Each action first dismisses the popup, then passes that position to
 * CommentOperatorListener. Reply and report require a login: without one they open
 * VerificationCodeLoginActivity and skip the listener. Which of delete or report appears depends
 * on isSelfComment. Whether reply appears is fixed by the constructor.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

public class CommentOperatorDialog extends AttachPopupView implements View.OnClickListener {
    private static final String TAG = "CommentOperatorDialog";
    private TextView tvCopy, tvReply, tvDelete, tvReport;
    private View vReply, vDelete, vReport;
    private int position;
    private boolean isSelfComment;
    /**
     * Defaults to true; only the two-argument constructor can hide the reply action.
     */
    private boolean showReply = true;
    private CurrentInfo mCurrentInfo;
    private Activity activity;

    public CommentOperatorDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public CommentOperatorDialog(Activity activity, boolean showReply) {
        super(activity);
        this.activity = activity;
        this.showReply = showReply;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        tvCopy = findViewById(R.id.tvCopy);
        tvReply = findViewById(R.id.tvReply);
        tvReport = findViewById(R.id.tvReport);
        tvDelete = findViewById(R.id.tvDelete);

        vReply = findViewById(R.id.vReply);
        vReport = findViewById(R.id.vReport);
        vDelete = findViewById(R.id.vDelete);

        tvCopy.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvReport.setOnClickListener(this);

        // Applies a flag that may have been set before the views existed; setSelfComment only
        // stores the flag while the views are null.
        setSelfComment(isSelfComment);

        if (showReply) {
            tvReply.setVisibility(VISIBLE);
            vReply.setVisibility(VISIBLE);
        } else {
            tvReply.setVisibility(GONE);
            vReply.setVisibility(GONE);
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_browser_dialog_comment_operator;
    }

    private CommentOperatorListener operatorListener;

    public void setOperatorListener(CommentOperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    /**
     * Safe to call before or after creation. An own comment shows delete and hides report; anyone
     * else's shows report and hides delete. The tvReply null check stands in for every view,
     * because initView assigns them all together.
     */
    public void setSelfComment(boolean selfComment) {
        isSelfComment = selfComment;
        if (tvReply != null) {
            if (isSelfComment) {
                tvReport.setVisibility(GONE);
                vReport.setVisibility(GONE);
                tvDelete.setVisibility(VISIBLE);
                vDelete.setVisibility(VISIBLE);
            } else {
                tvReport.setVisibility(VISIBLE);
                vReport.setVisibility(VISIBLE);
                tvDelete.setVisibility(GONE);
                vDelete.setVisibility(GONE);
            }
        }
    }

    /**
     * Must be set before showing; each callback receives this value unchanged.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCopy:
                // Copy and delete go to the listener without a login check; only reply and report
                // require one.
                dismiss();
                if (operatorListener != null) {
                    operatorListener.onCopy(position);
                }
                break;
            case R.id.tvDelete:
                dismiss();
                if (operatorListener != null) {
                    operatorListener.onDelete(position);
                }
                break;
            case R.id.tvReply:
                dismiss();
                // When not logged in, the popup is already dismissed, the login screen opens and
                // onReply is not called.
                if (!CurrentInfoSetting.INSTANCE.isLogin()){
                    VerificationCodeLoginActivity.start(activity);
                    return;
                }
                if (operatorListener != null) {
                    operatorListener.onReply(position);
                }

                break;
            case R.id.tvReport:
                dismiss();
                if (!CurrentInfoSetting.INSTANCE.isLogin()){
                    VerificationCodeLoginActivity.start(activity);
                    return;
                }
                if (operatorListener != null) {
                    operatorListener.onReport(position);
                }
                break;
        }
    }

    @Override
    public BasePopupView show() {
        // Loaded once, on the first show, from CurrentInfoSetting.
        if (mCurrentInfo == null) {
            mCurrentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        }
        return super.show();
    }

    public interface CommentOperatorListener {
        void onCopy(int position);

        void onReply(int position);

        void onDelete(int position);

        void onReport(int position);
    }
}
