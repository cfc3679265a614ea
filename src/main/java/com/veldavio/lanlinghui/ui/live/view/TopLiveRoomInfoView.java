/*
 * Inflates the room's top bar. setRoom stores the lifecycle provider and live id, shows the
 * anchor's avatar and name, and asks for the viewer count. Tapping the count opens the online-user
 * list and tapping the ranking opens the gift ranking; both use a PeopleListDialog built from the
 * stored provider and id. refreshOnline and both taps read these stored values, so setRoom has to
 * run first.
 */
package com.veldavio.lanlinghui.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.ui.live.dialog.PeopleListDialog;
import com.veldavio.txlive.OnlineAccount;

/**
 * Top bar of a live room: the anchor, how many watch (tap: who) and the gift ranking.
 */
public class TopLiveRoomInfoView extends LinearLayout {
    private final ImageView ivAvatar;
    private final TextView tvNickname;
    private final TextView tvOnlineNum;
    /**
     * Stays null, and liveId stays 0, until setRoom runs; every request and dialog uses these two
     * values.
     */
    private LifecycleProvider<?> lifecycleProvider;
    private int liveId;

    public TopLiveRoomInfoView(Context context) {
        this(context, null);
    }

    public TopLiveRoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_view_top_room_info, this, true);
        ivAvatar = findViewById(R.id.tr_avatar);
        tvNickname = findViewById(R.id.tr_nickname);
        tvOnlineNum = findViewById(R.id.tr_online_num);
        tvOnlineNum.setOnClickListener(v -> showPeople(PeopleListDialog.PLType.ONLINE_USER));
        findViewById(R.id.tr_ranking).setOnClickListener(v -> showPeople(PeopleListDialog.PLType.GIFT_RANK));
    }

    public void setRoom(LifecycleProvider<?> lifecycleProvider, int liveId, String avatar, String nickname) {
        this.lifecycleProvider = lifecycleProvider;
        this.liveId = liveId;
        // The placeholder is shown until the avatar image loads.
        Glide.with(this).load(avatar).placeholder(R.mipmap.ic_default).into(ivAvatar);
        tvNickname.setText(nickname);
        // Called here so the count shows as soon as the room is set; callers can run refreshOnline
        // again later to update it.
        refreshOnline();
    }

    /** Asks the server how many watch now. */
    public void refreshOnline() {
        RetrofitManager.getRetrofitManager().getLiveService()
                .onlineAccounts(liveId, 1, 1)
                .compose(RxSchedulers.handleResult(lifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<OnlineAccount>() {
                    @Override
                    public void onNext(OnlineAccount online) {
                        // live_online_num is a format string that receives getTotalNum as its
                        // argument.
                        tvOnlineNum.setText(getContext().getString(R.string.live_online_num, online.getTotalNum()));
                    }
                });
    }

    private void showPeople(PeopleListDialog.PLType type) {
        // A new dialog is built on each tap, so each opening requests its list again.
        new XPopup.Builder(getContext())
                .asCustom(new PeopleListDialog(getContext(), lifecycleProvider, liveId, type))
                .show();
    }
}
