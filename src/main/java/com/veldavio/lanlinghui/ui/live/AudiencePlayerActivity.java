/*
 * Runs the viewer side of a live. start passes only a live id. initData wires the bottom bar and
 * asks the server to enter the live, and enterRoom keeps the LiveStart reply in room, plays the
 * stream and joins the IM group with this activity as TCLive's RoomListener. Incoming room
 * messages drive the comment list, the gift animation and, on CLOSE, the anchor-left overlay.
 * Gifts chosen in a GiftDialog built on first use are shown locally and broadcast as GIFT
 * messages. onDestroy stops playback, leaves the group and, only if the server entry succeeded,
 * tells the server the viewer left.
 */
package com.veldavio.lanlinghui.ui.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.LiveGift;
import com.veldavio.lanlinghui.entry.live.CommentBean;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.dialog.GiftDialog;
import com.veldavio.lanlinghui.ui.live.view.BottomLiveAudiencePlayerView;
import com.veldavio.lanlinghui.ui.live.view.LiveCommentView;
import com.veldavio.lanlinghui.ui.live.view.LiveGiftView;
import com.veldavio.lanlinghui.ui.live.view.ShowGiftBean;
import com.veldavio.lanlinghui.ui.live.view.TopLiveRoomInfoView;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.common.bean.CommentType;
import com.veldavio.txlive.common.bean.RoomMessage;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A viewer's live room (extra AUDIENCE_ROOM_INFO: the live id): enters the live on the server,
 * plays its stream, chats in its IM group, gives gifts, shares and reports it.
 */
public class AudiencePlayerActivity extends BaseActivity implements TCLive.RoomListener {
    /**
     * Intent extra key for the int live id; a missing extra reads as 0 in initData.
     */
    private static final String AUDIENCE_ROOM_INFO = "AUDIENCE_ROOM_INFO";

    public static void start(Context context, int liveId) {
        Intent intent = new Intent(context, AudiencePlayerActivity.class);
        intent.putExtra(AUDIENCE_ROOM_INFO, liveId);
        context.startActivity(intent);
    }

    @BindView(R.id.anchorVideoView)
    TXCloudVideoView anchorVideoView;
    @BindView(R.id.topLiveRoomInfoView)
    TopLiveRoomInfoView topLiveRoomInfoView;
    @BindView(R.id.liveGiftView)
    LiveGiftView liveGiftView;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.liveCommentView)
    LiveCommentView liveCommentView;
    @BindView(R.id.liveBottomView)
    BottomLiveAudiencePlayerView liveBottomView;
    @BindView(R.id.anchorLeaveMoment)
    RelativeLayout anchorLeaveMoment;
    @BindView(R.id.tvNetworkTips)
    TextView tvNetworkTips;
    @BindView(R.id.blur)
    ImageView blur;
    @BindView(R.id.closeLive)
    ImageView closeLive;
    @BindView(R.id.ivEffect)
    ImageView ivEffect;

    /**
     * Read from the intent. It is used for sharing, reporting, gifts and the enter and leave
     * calls, and for the header even though the reply carries its own id.
     */
    private int liveId;
    /**
     * Null until the server's enterLive succeeds. onShare and onDestroy test it to tell whether
     * the viewer is in the live.
     */
    private LiveStart room;
    /**
     * Built on the first gift tap and reused afterwards, so its listener is set only once.
     */
    private GiftDialog<ActivityEvent> giftDialog;

    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast(getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {
            // Calls the BaseActivity onError rather than this listener's own onError, wrapping the
            // QQ error message in a Throwable.
            AudiencePlayerActivity.super.onError(new Throwable(uiError.errorMessage));
        }

        @Override
        public void onCancel() {
            showToast(getString(R.string.cancel_qq_sharing));
        }

        @Override
        public void onWarning(int i) {
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_audience_player;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    public void initData() {
        liveId = getIntent().getIntExtra(AUDIENCE_ROOM_INFO, 0);
        // The close icon only finishes; onDestroy does the teardown.
        closeLive.setOnClickListener(v -> finish());
        liveBottomView.setListener(new BottomLiveAudiencePlayerView.Listener() {
            @Override
            public void onSend(String text) {
                TCLive.instance().sendComment(text, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The local line takes the viewer's id and name from the IM login info,
                        // since room holds the anchor's details.
                        LoginInfo me = TCLive.instance().getLoginInfo();
                        liveCommentView.addComment(new CommentBean(CommentType.COMMON, me.accountId, me.userName, text));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.showToast(getString(R.string.live_chat_unavailable));
                    }
                });
            }

            @Override
            public void onGift() {
                showGiftDialog();
            }

            @Override
            public void onShare() {
                // Sharing does nothing until enterLive has filled room, because title, cover and
                // avatar come from it.
                if (room == null) return;
                ShareDialog shareDialog = new ShareDialog(AudiencePlayerActivity.this, ShareDialog.TYPE_DYNAMIC);
                shareDialog.setOperatorListener(item -> ShareUtils.shareLive(AudiencePlayerActivity.this, item, liveId,
                        room.getLiveTitle(), room.getCoverUrl(), room.getAvatar(), iuiListener));
                new XPopup.Builder(AudiencePlayerActivity.this).asCustom(shareDialog).show();
            }

            @Override
            public void onReport() {
                ChooseReportTypeActivity.startLive(AudiencePlayerActivity.this, liveId);
            }
        });
        // Entering on the server comes first and supplies the play URL and group id; until it
        // replies, nothing plays and no chat is joined.
        RetrofitManager.getRetrofitManager().getLiveService()
                .enterLive(liveId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<LiveStart>() {
                    @Override
                    public void onNext(LiveStart liveStart) {
                        enterRoom(liveStart);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed entry shows the anchor-left overlay and leaves room null, so
                        // onDestroy skips leaveLive.
                        anchorLeaveMoment.setVisibility(View.VISIBLE);
                        AudiencePlayerActivity.this.onError(t);
                    }
                });
    }

    private void enterRoom(LiveStart liveStart) {
        room = liveStart;
        // The live's cover is loaded into the blur ImageView.
        Glide.with(this).load(room.getCoverUrl()).into(blur);
        // The header uses liveId from the intent, not an id from the reply.
        topLiveRoomInfoView.setRoom(this, liveId, room.getAvatar(), room.getNickname());
        noticeTv.setText(room.getLiveTitle());
        liveCommentView.addComment(new CommentBean(CommentType.NOTICE, 0, "", getString(R.string.live_room_notice)));
        // startPlay returns 0 on success. Any other value shows the play-failed tip, and the chat
        // room is still joined.
        if (TCLive.instance().startPlay(this, anchorVideoView, room.getPlayUrl()) != 0) {
            tvNetworkTips.setText(R.string.live_play_failed);
            tvNetworkTips.setVisibility(View.VISIBLE);
        }
        TCLive.instance().enterRoom(room.getGroupId(), this, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LoginInfo me = TCLive.instance().getLoginInfo();
                // After joining, an ENTER message with this viewer's id, name and avatar is
                // broadcast so others add a join line and refresh the online count; send failures
                // are ignored.
                TCLive.instance().sendRoomMessage(new RoomMessage(RoomMessage.ENTER, me.accountId, me.userName, me.userAvatar), new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(getString(R.string.live_chat_unavailable));
            }
        });
    }

    /**
     * Creates the dialog on the first call and shows that same instance through XPopup on every
     * call.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog<>(this, liveId, this);
            giftDialog.setGiftListener(new GiftDialog.GiftDialogListener() {
                @Override
                public void onRecharge() {
                    // Recharge only shows a toast for a frozen account; otherwise nothing happens
                    // here.
                    if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                        ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    }
                }

                @Override
                public void onGiveCrashGift(LiveGift liveGift) {
                    LoginInfo me = TCLive.instance().getLoginInfo();
                    RoomMessage message = new RoomMessage(RoomMessage.GIFT, me.accountId, me.userName, me.userAvatar);
                    message.giftId = liveGift.getGiftId();
                    message.giftName = liveGift.getGiftName();
                    message.giftIcon = liveGift.getGiftIcon();
                    message.animationType = liveGift.getAnimationType();
                    message.effectGif = liveGift.getEffectGif();
                    // The gift is shown locally before it is sent, and the send's result, success
                    // or error, is ignored.
                    showGift(message);
                    TCLive.instance().sendRoomMessage(message, new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }
            });
        }
        new XPopup.Builder(this).asCustom(giftDialog).show();
    }

    /**
     * Used for both local gifts and incoming GIFT messages: it plays the animation with ivEffect
     * and adds a gift line to the comment list.
     */
    private void showGift(RoomMessage message) {
        ShowGiftBean gift = new ShowGiftBean(message);
        liveGiftView.show(gift, ivEffect);
        liveCommentView.addComment(new CommentBean(message.accountId, message.nickname, gift));
    }

    @Override
    public void onComment(String nickname, String text) {
        // Incoming chat has only a nickname, so the account id is 0.
        liveCommentView.addComment(new CommentBean(CommentType.COMMON, 0, nickname, text));
    }

    /**
     * ENTER adds a join line and refreshes the online count, and GIFT goes through showGift.
     * CLOSE, which the anchor broadcasts on ending, stops playback and shows the anchor-left
     * overlay. WARNING and any other command are ignored.
     */
    @Override
    public void onRoomMessage(RoomMessage message) {
        if (RoomMessage.ENTER.equals(message.cmd)) {
            liveCommentView.addComment(new CommentBean(CommentType.ENTER_ROOM, message.accountId, message.nickname, ""));
            topLiveRoomInfoView.refreshOnline();
        } else if (RoomMessage.GIFT.equals(message.cmd)) {
            showGift(message);
        } else if (RoomMessage.CLOSE.equals(message.cmd)) {
            TCLive.instance().stopPlay();
            anchorLeaveMoment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
    }

    @Override
    protected void onDestroy() {
        // Playback and IM are torn down every time; stopPlay may repeat the one done on CLOSE.
        TCLive.instance().stopPlay();
        TCLive.instance().exitRoom();
        // leaveLive is sent only if enterLive succeeded. It is not passed through
        // RxSchedulers.handleResult(this), and both its result and its error are dropped.
        if (room != null) {
            RetrofitManager.getRetrofitManager().getLiveService()
                    .leaveLive(liveId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                    }, t -> {
                    });
        }
        super.onDestroy();
    }
}
