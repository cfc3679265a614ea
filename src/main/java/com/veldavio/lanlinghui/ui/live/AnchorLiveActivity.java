/*
 * Runs the anchor side of a live broadcast. start packs a LiveStart into the intent, and initData
 * reads it back, fills the room header, starts the camera push and joins the IM group with this
 * activity as TCLive's RoomListener, so onComment and onRoomMessage feed the comment list, gift
 * view and warning banner. Back and the bottom bar's close both go through askClose, which asks
 * for confirmation before closeLive ends the live on the server, broadcasts CLOSE, stops push and
 * room, and shows the finish layout. The closed flag shared by these turns a later close into a
 * plain finish, and onDestroy stops push and leaves the room when the activity is destroyed.
 */
package com.veldavio.lanlinghui.ui.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.live.CommentBean;
import com.veldavio.lanlinghui.event.LiveCloseEvent;
import com.veldavio.lanlinghui.ui.live.view.BottomLiveAnchorView;
import com.veldavio.lanlinghui.ui.live.view.LiveCommentView;
import com.veldavio.lanlinghui.ui.live.view.LiveGiftView;
import com.veldavio.lanlinghui.ui.live.view.ShowGiftBean;
import com.veldavio.lanlinghui.ui.live.view.TopLiveRoomInfoView;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.dialog.CommonChooseDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.txlive.LiveStart;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.common.bean.CommentType;
import com.veldavio.txlive.common.bean.RoomMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchor's live room: pushes the camera to the live's RTMP address, chats in its IM group,
 * shows gifts as they come, and ends the live. Leaving without ending keeps the live going, so
 * it can be resumed.
 */
public class AnchorLiveActivity extends BaseActivity implements TCLive.RoomListener {
    /**
     * Intent extra key under which start stores the Serializable LiveStart that initData reads
     * back.
     */
    private static final String LIVE_START = "LIVE_START";

    public static void start(Context context, LiveStart liveStart) {
        Intent intent = new Intent(context, AnchorLiveActivity.class);
        intent.putExtra(LIVE_START, liveStart);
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
    BottomLiveAnchorView liveBottomView;
    @BindView(R.id.finish_lin)
    ViewStub finishLayout;
    @BindView(R.id.gift_img)
    ImageView giftImg;
    @BindView(R.id.tvNetworkTips)
    TextView tvNetworkTips;
    @BindView(R.id.tvWarning)
    TextView tvWarning;
    @BindView(R.id.warningLayout)
    LinearLayout warningLayout;
    @BindView(R.id.ivEffect)
    ImageView ivEffect;

    private LiveStart liveStart;
    /**
     * Set only after the server accepts closeLive. askClose then finishes without asking again, so
     * back on the finish screen leaves directly.
     */
    private boolean closed;

    /**
     * Receives QQ share results. It is held as a field because onActivityResult passes it to
     * Tencent.onActivityResultData after the share dialog is gone.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast(getString(R.string.qq_share_success));
        }

        @Override
        public void onError(UiError uiError) {
            // Calls the BaseActivity onError rather than this listener's own onError, wrapping the
            // QQ error message in a Throwable.
            AnchorLiveActivity.super.onError(new Throwable(uiError.errorMessage));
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
        return R.layout.activity_anchor_live;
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
        // Expects the extra that start puts in; every later callback in this activity reads
        // liveStart.
        liveStart = (LiveStart) getIntent().getSerializableExtra(LIVE_START);
        topLiveRoomInfoView.setRoom(this, liveStart.getLiveId(), liveStart.getAvatar(), liveStart.getNickname());
        noticeTv.setText(liveStart.getLiveTitle());
        // A notice line with account id 0 and an empty name opens the comment list before any chat
        // arrives.
        liveCommentView.addComment(new CommentBean(CommentType.NOTICE, 0, "", getString(R.string.live_room_notice)));
        // startPush returns 0 on success. Any other value shows the push-failed tip, but the room
        // is still entered below, so chat goes on without video.
        if (TCLive.instance().startPush(this, anchorVideoView, liveStart.getRtmpUrl()) != 0) {
            tvNetworkTips.setText(R.string.live_push_failed);
            tvNetworkTips.setVisibility(View.VISIBLE);
        }
        // Joining the IM group with this activity as listener is what routes onComment and
        // onRoomMessage here; a failure only shows a toast.
        TCLive.instance().enterRoom(liveStart.getGroupId(), this, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(getString(R.string.live_chat_unavailable));
            }
        });
        liveBottomView.setListener(new BottomLiveAnchorView.Listener() {
            @Override
            public void onSend(String text) {
                // The anchor's own line is added only after the send succeeds, using the account
                // id and nickname carried in liveStart, so a failed send leaves nothing in the
                // list.
                TCLive.instance().sendComment(text, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        liveCommentView.addComment(new CommentBean(CommentType.COMMON, liveStart.getAccountId(), liveStart.getNickname(), text));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.showToast(getString(R.string.live_chat_unavailable));
                    }
                });
            }

            @Override
            public void onShare() {
                ShareDialog shareDialog = new ShareDialog(AnchorLiveActivity.this, ShareDialog.TYPE_DYNAMIC);
                // Each share target picked calls ShareUtils.shareLive with this live's id, title,
                // cover and avatar; QQ results come back through iuiListener.
                shareDialog.setOperatorListener(item -> ShareUtils.shareLive(AnchorLiveActivity.this, item, liveStart.getLiveId(),
                        liveStart.getLiveTitle(), liveStart.getCoverUrl(), liveStart.getAvatar(), iuiListener));
                new XPopup.Builder(AnchorLiveActivity.this).asCustom(shareDialog).show();
            }

            @Override
            public void onClose() {
                askClose();
            }
        });
    }

    @Override
    public void onComment(String nickname, String text) {
        // Incoming chat carries only a nickname, so the bean gets account id 0.
        liveCommentView.addComment(new CommentBean(CommentType.COMMON, 0, nickname, text));
    }

    /**
     * Dispatches on cmd. ENTER adds a join line and refreshes the online count, GIFT plays the
     * gift and logs it in the comment list, and WARNING shows the banner with the message text.
     * Any other command, CLOSE included, is ignored here.
     */
    @Override
    public void onRoomMessage(RoomMessage message) {
        if (RoomMessage.ENTER.equals(message.cmd)) {
            liveCommentView.addComment(new CommentBean(CommentType.ENTER_ROOM, message.accountId, message.nickname, ""));
            topLiveRoomInfoView.refreshOnline();
        } else if (RoomMessage.GIFT.equals(message.cmd)) {
            ShowGiftBean gift = new ShowGiftBean(message);
            liveGiftView.show(gift, ivEffect);
            liveCommentView.addComment(new CommentBean(message.accountId, message.nickname, gift));
        } else if (RoomMessage.WARNING.equals(message.cmd)) {
            tvWarning.setText(message.text);
            warningLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once a close has succeeded, the dialog is skipped and the activity just finishes. Before
     * that, back and the close button both show a confirm dialog, and only its sure button ends
     * the live.
     */
    private void askClose() {
        if (closed) {
            finish();
            return;
        }
        CommonChooseDialog dialog = new CommonChooseDialog(this, getString(R.string.reminder),
                getString(R.string.live_sure_end), "", "");
        dialog.setOnChooseDialogListener(new CommonChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSure(View v) {
                dialog.dismiss();
                closeLive();
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * Ends the live on the server first. Only a successful reply marks closed and tears down; a
     * failed request keeps the push and room running and reports the error.
     */
    private void closeLive() {
        RetrofitManager.getRetrofitManager().getLiveService()
                .closeLive(liveStart.getLiveId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        closed = true;
                        // The CLOSE message is sent before the room is left below, so viewers can
                        // stop playback; its send result is ignored.
                        RoomMessage close = new RoomMessage(RoomMessage.CLOSE, liveStart.getAccountId(), liveStart.getNickname(), liveStart.getAvatar());
                        TCLive.instance().sendRoomMessage(close, new V2TIMValueCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage message) {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                        TCLive.instance().stopPush();
                        TCLive.instance().exitRoom();
                        // LiveCloseEvent lets LiveListActivity drop this live from its list.
                        EventBus.getDefault().post(new LiveCloseEvent(liveStart.getLiveId()));
                        // Inflates the finish layout from its ViewStub. Its back button finishes
                        // the activity, and askClose now finishes too because closed is true.
                        View finishView = finishLayout.inflate();
                        finishView.findViewById(R.id.lf_back).setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AnchorLiveActivity.this.onError(t);
                    }
                });
    }

    /**
     * Back never leaves directly while the live is on; it goes through the same confirmation as
     * the close button.
     */
    @Override
    public void onBackPressed() {
        askClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands QQ share results to iuiListener; without this forwarding its callbacks are not
        // reached.
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
    }

    @Override
    protected void onDestroy() {
        // Stops the push and leaves the IM group whether or not the live was closed, so leaving
        // without ending only stops this device's stream. After closeLive, these calls repeat ones
        // already made.
        TCLive.instance().stopPush();
        TCLive.instance().exitRoom();
        super.onDestroy();
    }
}
