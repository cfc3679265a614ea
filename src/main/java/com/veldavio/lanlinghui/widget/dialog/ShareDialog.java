/*
 * Builds a share sheet whose second row depends on a type code, on whether the content belongs to
 * the current user, and on whether downloading is allowed. onCreate binds every button once to an
 * OperatorItem, and each button closes the sheet before reporting its item. onShow recomputes
 * visibility on every display, so changes to self and down made between showings take effect the
 * next time the sheet opens.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.OperatorItem;

/**
 * Share sheet. Every type offers WeChat, Moments, QQ and QZone. The second row depends on the
 * type: TYPE_VIDEO friend/save/report, TYPE_MY_VIDEO friend/save/delete, TYPE_LEARN_VIDEO friend,
 * save (when downloading is allowed) and report (not on one's own video), TYPE_DYNAMIC none.
 */
public class ShareDialog extends BottomPopupView {
    public static final int TYPE_VIDEO = 21;
    public static final int TYPE_LEARN_VIDEO = 22;
    public static final int TYPE_DYNAMIC = 23;
    public static final int TYPE_MY_VIDEO = 25;

    private final int type;
    /**
     * True only when a non-zero account id matches the current user, unless setSelfAndDown
     * overrides it.
     */
    private boolean self;
    /**
     * Defaults to allowing the save button for learning videos until setSelfAndDown says
     * otherwise.
     */
    private boolean down = true;
    private OperatorListener operatorListener;

    public interface OperatorListener {
        void onClick(OperatorItem item);
    }

    public ShareDialog(@NonNull Context context, int type) {
        // Account id 0 means no owner is known, so self stays false.
        this(context, type, 0);
    }

    public ShareDialog(@NonNull Context context, int type, int accountId) {
        super(context);
        this.type = type;
        setAccountId(accountId);
    }

    public void setAccountId(int accountId) {
        // Example: with current user 12, an accountId of 12 gives true, while 0 gives false even
        // if currentId also returns 0.
        self = accountId != 0 && accountId == CurrentInfoSetting.INSTANCE.currentId();
    }

    public void setSelfAndDown(boolean self, boolean down) {
        this.self = self;
        this.down = down;
    }

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bind(R.id.sd_wechat, OperatorItem.WECHAT_FRIEND);
        bind(R.id.sd_moments, OperatorItem.WECHAT_CYCLE);
        bind(R.id.sd_qq, OperatorItem.QQ);
        bind(R.id.sd_qzone, OperatorItem.QZONE);
        bind(R.id.sd_friend, OperatorItem.FRIEND);
        bind(R.id.sd_save, OperatorItem.SAVE);
        bind(R.id.sd_report, OperatorItem.REPORT);
        bind(R.id.sd_delete, OperatorItem.DELETE);
        findViewById(R.id.sd_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onShow() {
        super.onShow();
        boolean video = type == TYPE_VIDEO, myVideo = type == TYPE_MY_VIDEO, learn = type == TYPE_LEARN_VIDEO;
        // The whole second-row container is hidden for any other type, including TYPE_DYNAMIC and
        // unknown codes.
        show(R.id.sd_ops, video || myVideo || learn);
        show(R.id.sd_friend, video || myVideo || learn);
        show(R.id.sd_save, video || myVideo || (learn && down));
        // Example: TYPE_LEARN_VIDEO with self true and down false shows only the friend button in
        // this row.
        show(R.id.sd_report, video || (learn && !self));
        show(R.id.sd_delete, myVideo);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? VISIBLE : GONE);
    }

    private void bind(int id, OperatorItem item) {
        findViewById(id).setOnClickListener(v -> {
            dismiss();
            // dismiss runs first; with no listener, the tap only closes the sheet.
            if (operatorListener != null) operatorListener.onClick(item);
        });
    }
}
