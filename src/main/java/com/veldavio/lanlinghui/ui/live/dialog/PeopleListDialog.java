/*
 * Shows a bottom sheet whose title and row layout come from a PLType. onCreate builds the list
 * and, for ONLINE_USER or GIFT_RANK, requests rows for liveId and fills the adapter when the reply
 * arrives. Tapping a row's child view opens that person's personal center page. Each request goes
 * through RxSchedulers.handleResult with the lifecycle provider given at construction.
 */
package com.veldavio.lanlinghui.ui.live.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.live.PeopleListAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.txlive.OnlineAccount;
import com.veldavio.txlive.Ranking;

/**
 * Bottom sheet listing the people of a live room: who watches now, or who gave the most gifts.
 */
public class PeopleListDialog extends BottomPopupView {

    /**
     * Each constant holds a string resource id. The adapter also receives the type, so its rows
     * can differ per list.
     */
    public enum PLType {
        ONLINE_USER(R.string.live_online_users),
        GIFT_RANK(R.string.live_gift_ranking),
        MANAGER(R.string.live_remove_manager),
        FORBID(R.string.live_unmute),
        BLOCK(R.string.live_unblock);

        /** Title of the list; for MANAGER, FORBID and BLOCK the row's button text. */
        public final int btnText;

        PLType(int btnText) {
            this.btnText = btnText;
        }
    }

    /**
     * Given to each request's handleResult; supplied by the caller.
     */
    private final LifecycleProvider<?> lifecycleProvider;
    private final int liveId;
    private final PLType plType;

    public PeopleListDialog(@NonNull Context context, LifecycleProvider<?> lifecycleProvider, int liveId, PLType plType) {
        super(context);
        this.lifecycleProvider = lifecycleProvider;
        this.liveId = liveId;
        this.plType = plType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.live_dialog_people_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.pl_title);
        // setText(int) takes a resource id, so the title is the localized string and not a number.
        tvTitle.setText(plType.btnText);
        RecyclerView recyclerView = findViewById(R.id.pl_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PeopleListAdapter adapter = new PeopleListAdapter(plType);
        recyclerView.setAdapter(adapter);
        // Uses item-child clicks, so only child views the adapter registers react.
        // getItem(position) must return a row that has getAccountId.
        adapter.setOnItemChildClickListener((a, view, position) ->
                PersonalCenterActivity.start(getContext(), adapter.getItem(position).getAccountId()));
        // Both kinds of list replace the whole adapter content at once with setList when the reply
        // arrives.
        if (plType == PLType.GIFT_RANK) {
            RetrofitManager.getRetrofitManager().getLiveService()
                    .ranking(liveId)
                    .compose(RxSchedulers.handleResult(lifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<Ranking>() {
                        @Override
                        public void onNext(Ranking ranking) {
                            adapter.setList(ranking.getRecords());
                        }
                    });
        } else if (plType == PLType.ONLINE_USER) {
            // The app's services have no list of managers, muted or blocked people; those lists stay empty.
            RetrofitManager.getRetrofitManager().getLiveService()
                    .onlineAccounts(liveId, 1, 100)
                    .compose(RxSchedulers.handleResult(lifecycleProvider))
                    .subscribe(new LlhFlowableSubscriber<OnlineAccount>() {
                        @Override
                        public void onNext(OnlineAccount online) {
                            adapter.setList(online.getRecords());
                        }
                    });
        }
    }
}
