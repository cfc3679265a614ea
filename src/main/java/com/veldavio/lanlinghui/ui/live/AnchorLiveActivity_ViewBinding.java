/*
 * Looks up the anchor live screen's views under the activity's window decor view and assigns them
 * to the activity's fields. A view whose id is missing, or has the wrong type, makes
 * findRequiredViewAsType throw at bind time, naming the field in its message. unbind nulls every
 * assigned field and the stored target, so it may run only once per binding.
 */
package com.veldavio.lanlinghui.ui.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.live.view.BottomLiveAnchorView;
import com.veldavio.lanlinghui.ui.live.view.LiveCommentView;
import com.veldavio.lanlinghui.ui.live.view.LiveGiftView;
import com.veldavio.lanlinghui.ui.live.view.TopLiveRoomInfoView;

public class AnchorLiveActivity_ViewBinding implements Unbinder {
    private AnchorLiveActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * before binding.
     */
    public AnchorLiveActivity_ViewBinding(AnchorLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AnchorLiveActivity_ViewBinding(AnchorLiveActivity target, View source) {
        this.target = target;

        target.anchorVideoView = Utils.findRequiredViewAsType(source, R.id.anchorVideoView, "field 'anchorVideoView'", TXCloudVideoView.class);
        target.topLiveRoomInfoView = Utils.findRequiredViewAsType(source, R.id.topLiveRoomInfoView, "field 'topLiveRoomInfoView'", TopLiveRoomInfoView.class);
        target.liveGiftView = Utils.findRequiredViewAsType(source, R.id.liveGiftView, "field 'liveGiftView'", LiveGiftView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        target.liveCommentView = Utils.findRequiredViewAsType(source, R.id.liveCommentView, "field 'liveCommentView'", LiveCommentView.class);
        target.liveBottomView = Utils.findRequiredViewAsType(source, R.id.liveBottomView, "field 'liveBottomView'", BottomLiveAnchorView.class);
        // The field named finishLayout is bound from the finish_lin id and holds a ViewStub, which
        // stays unexpanded until the activity inflates it.
        target.finishLayout = Utils.findRequiredViewAsType(source, R.id.finish_lin, "field 'finishLayout'", ViewStub.class);
        target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
        target.tvNetworkTips = Utils.findRequiredViewAsType(source, R.id.tvNetworkTips, "field 'tvNetworkTips'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
        target.warningLayout = Utils.findRequiredViewAsType(source, R.id.warningLayout, "field 'warningLayout'", LinearLayout.class);
        target.ivEffect = Utils.findRequiredViewAsType(source, R.id.ivEffect, "field 'ivEffect'", ImageView.class);
    }

    @Override
    public void unbind() {
        AnchorLiveActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views along with the activity, and any access to them
        // afterwards fails.
        target.anchorVideoView = null;
        target.topLiveRoomInfoView = null;
        target.liveGiftView = null;
        target.noticeTv = null;
        target.liveCommentView = null;
        target.liveBottomView = null;
        target.finishLayout = null;
        target.giftImg = null;
        target.tvNetworkTips = null;
        target.tvWarning = null;
        target.warningLayout = null;
        target.ivEffect = null;
    }
}
