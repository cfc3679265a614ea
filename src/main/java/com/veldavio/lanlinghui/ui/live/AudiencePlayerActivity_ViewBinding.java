/*
 * Looks up the audience player screen's views under the activity's window decor view and assigns
 * them to the activity's fields. Several ids match the anchor screen's, while the bottom view type
 * and the extra views differ. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType throw when binding. unbind clears every field and the target.
 */
package com.veldavio.lanlinghui.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.live.view.BottomLiveAudiencePlayerView;
import com.veldavio.lanlinghui.ui.live.view.LiveCommentView;
import com.veldavio.lanlinghui.ui.live.view.LiveGiftView;
import com.veldavio.lanlinghui.ui.live.view.TopLiveRoomInfoView;

public class AudiencePlayerActivity_ViewBinding implements Unbinder {
    private AudiencePlayerActivity target;

    public AudiencePlayerActivity_ViewBinding(AudiencePlayerActivity target) {
        // The decor view is the search root, so binding must follow setting the content view, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AudiencePlayerActivity_ViewBinding(AudiencePlayerActivity target, View source) {
        this.target = target;

        target.anchorVideoView = Utils.findRequiredViewAsType(source, R.id.anchorVideoView, "field 'anchorVideoView'", TXCloudVideoView.class);
        target.topLiveRoomInfoView = Utils.findRequiredViewAsType(source, R.id.topLiveRoomInfoView, "field 'topLiveRoomInfoView'", TopLiveRoomInfoView.class);
        target.liveGiftView = Utils.findRequiredViewAsType(source, R.id.liveGiftView, "field 'liveGiftView'", LiveGiftView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        target.liveCommentView = Utils.findRequiredViewAsType(source, R.id.liveCommentView, "field 'liveCommentView'", LiveCommentView.class);
        // This id is the same as on the anchor screen, but here the view must be a
        // BottomLiveAudiencePlayerView; any other class fails the type check.
        target.liveBottomView = Utils.findRequiredViewAsType(source, R.id.liveBottomView, "field 'liveBottomView'", BottomLiveAudiencePlayerView.class);
        target.anchorLeaveMoment = Utils.findRequiredViewAsType(source, R.id.anchorLeaveMoment, "field 'anchorLeaveMoment'", RelativeLayout.class);
        target.tvNetworkTips = Utils.findRequiredViewAsType(source, R.id.tvNetworkTips, "field 'tvNetworkTips'", TextView.class);
        target.blur = Utils.findRequiredViewAsType(source, R.id.blur, "field 'blur'", ImageView.class);
        target.closeLive = Utils.findRequiredViewAsType(source, R.id.closeLive, "field 'closeLive'", ImageView.class);
        target.ivEffect = Utils.findRequiredViewAsType(source, R.id.ivEffect, "field 'ivEffect'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudiencePlayerActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise touch an activity already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every assigned field here lets the views go with the activity; reading them
        // after unbind gives null.
        target.anchorVideoView = null;
        target.topLiveRoomInfoView = null;
        target.liveGiftView = null;
        target.noticeTv = null;
        target.liveCommentView = null;
        target.liveBottomView = null;
        target.anchorLeaveMoment = null;
        target.tvNetworkTips = null;
        target.blur = null;
        target.closeLive = null;
        target.ivEffect = null;
    }
}
