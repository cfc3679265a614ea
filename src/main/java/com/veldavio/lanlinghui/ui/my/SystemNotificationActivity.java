/*
 * Shows the user's system notifications as a paged list of 20 per request, with pull-to-refresh,
 * load-more and an empty view that reloads. The toolbar's right label doubles as the mode flag:
 * when it reads the administration text the list is in normal mode; after a tap it reads cancel,
 * the bottom bar with select-all and delete appears, paging is turned off and each item's isShow
 * flag is set. Deletion is confirmed in a dialog, sent to the message service, and only then are
 * the items removed from the adapter. In normal mode an item tap maps its notify type to a code
 * that picks between the detail screen and a link intent. initData must run before any load, since
 * it creates the adapter and empty view the loads use.
 */
package com.veldavio.lanlinghui.ui.my;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.SystemNotificationAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.SystemNotificationBean;
import com.veldavio.lanlinghui.entry.list.NotifyList;
import com.veldavio.lanlinghui.ext.NotificationExtKt;
import com.veldavio.lanlinghui.utils.UnreadUtils;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.veldavio.lanlinghui.ui.my
 * @Description: 系统通知
 */
public class SystemNotificationActivity extends BaseActivity {

    /**
     * The Intent is started through the fragment rather than the context.
     */
    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, SystemNotificationActivity.class));
    }

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_btm)
    LinearLayout llBtm;
    @BindView(R.id.tv_all_select)
    TextView tvAllCheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * One-based page index; moved before each request and moved back when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Resolved once when the class is first used, from the application instance, and compared
     * against the toolbar's right label to tell which mode is showing.
     */
    private static final String TAG_MANAGER = MyApp.getInstance().getString(R.string.administration);
    private SystemNotificationAdapter mAdapter;
    private EmptyView emptyView;
    /**
     * True while the last page returned was full; used to restore load-more when management mode
     * ends.
     */
    private boolean canLoad = true;

    @Override
    public BasePresenter createPresenter() {
        // No presenter: requests are issued straight from this activity.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_system_notification;
    }

    @Override
    public void initData() {
        setToolbarTitle();

        // Toggles all at once: if every item is selected all are cleared, otherwise all are
        // selected. For example with 3 items of which 2 are selected, isCheckAll is false, so all
        // 3 become selected; on an empty list nothing changes.
        tvAllCheck.setOnClickListener(view -> {
            List<SystemNotificationBean> data = mAdapter.getData();
            boolean targetCheck = !isCheckAll();
            for (SystemNotificationBean datum : data) {
                datum.isSelect = targetCheck;
            }
            mAdapter.notifyDataSetChanged();
        });

        // Gathers the selected items and their ids in two parallel lists in adapter order; the ids
        // go to the server, the items are removed locally afterwards.
        tvDelete.setOnClickListener(view -> {
            List<SystemNotificationBean> data = mAdapter.getData();
            List<Integer> deleteIdList = new ArrayList<>();
            List<SystemNotificationBean> deleteList = new ArrayList<>();
            for (SystemNotificationBean datum : data) {
                if (datum.isSelect) {
                    deleteList.add(datum);
                    deleteIdList.add(datum.getNotifyId());
                }
            }
            // With nothing selected a toast is shown and no dialog opens.
            if (deleteIdList.size() == 0) {
                ToastUtil.showToast(getString(R.string.please_select_a_message_to_delete));
                return;
            }

            // The listener is attached right after show, before the user can press either button.
            ChooseDialog dialog = new ChooseDialog(this, getString(R.string.are_you_sure_you_want_to_delete_the_current_notification), getString(R.string.cancel), getString(R.string.delete));
            BasePopupView popupView = new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .asCustom(dialog).show();
            dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
                @Override
                public void onCancel(View v) {
                    popupView.dismiss();
                }

                @Override
                public void onDefine(View v) {
                    popupView.dismiss();
                    // Items are removed only after the user confirms, and the popup is dismissed
                    // first.
                    removeData(deleteIdList, deleteList);
                }
            });
        });

        mAdapter = new SystemNotificationAdapter();
        // An animation with no animators means list items appear without animation.
        mAdapter.setAdapterAnimation(new BaseAnimation() {
            @Override
            public Animator[] animators(View view) {
                return new Animator[0];
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Tapping the empty view reloads from the first page.
        emptyView = new EmptyView(this, R.mipmap.empty_no_notify, getString(R.string.no_notify));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true);
            }

            @Override
            public void goPublish(View view) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnCheckedChangeListener(() -> {
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SystemNotificationBean item = mAdapter.getItem(position);
                // isShow marks management mode, where a tap toggles the selection instead of
                // opening anything.
                if (item.isShow) {
                    //管理状态下
                    item.isSelect = !item.isSelect;
                    mAdapter.notifyItemChanged(position);
                } else {
                    //非管理模式
                    int type = -1;
                    switch (item.getNotifyType()) {
                        case "VIDEO_APPLY_PASS":
                            type = 10;
                            break;
                        case "VIDEO_APPLY_REJECT":
                            type = 9;
                            break;
                        case "LEARN_VIDEO_APPLY_PASS":
                            type = 5;
                            break;
                        case "LEARN_VIDEO_APPLY_REJECT":
                            type = 6;
                            break;
                        case "VIDEO_SOLD_OUT":
                            type = 8;
                            break;
                        case "LEARN_VIDEO_SOLD_OUT":
                            type = 7;
                            break;
                        case "ENTERPRISE_APPLY_PASS":
                            type = 3;
                            break;
                        case "ENTERPRISE_APPLY_REJECT":
                            type = 4;
                            break;
                        case "COMPOSER_APPLY_PASS":
                            type = 0;
                            break;
                        case "COMPOSER_APPLY_REJECT":
                            type = 1;
                            break;
                        case "COMPOSER_STATE_CLOSE":
                            type = 2;
                            break;
                        case "COMPOSER_LEVEL_UPGRADE":
                            type = 11;
                            break;
                        case "REPORTED_PROCESSING_COMMENT_DEDUCT_CREDIT":
                            type = 13;
                            break;
                        case "SYSTEM_NOTICE":
                            type = 14;
                            break;
                        case "MANAGE_PLATFORM_PUSH_MESSAGES":
                            type = 12;
                            break;


                    }

                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            NotificationDetailActivity.start(SystemNotificationActivity.this, item);
                            break;
                        case 14:
                            // A system notice opens something only when its push type is exactly
                            // LINK and it has a non-empty link URL; makeIntentSystemNotification
                            // fills the intent. Any other system notice ignores the tap.
                            if (!TextUtils.isEmpty(item.getPushType()) && TextUtils.equals(item.getPushType(), "LINK") && !TextUtils.isEmpty(item.getLinkUrl())) {
                                Intent intent = new Intent();
                                NotificationExtKt.makeIntentSystemNotification(SystemNotificationActivity.this, item, intent);
                                startActivity(intent);
                            }
                            break;
                        default:
                            NotificationDetailActivity.start(SystemNotificationActivity.this, item);
                            break;
                    }
                }
            }
        });

        toolbar.rightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards a tap that comes before initData has created the adapter.
                if (mAdapter == null) {
                    return;
                }
                List<SystemNotificationBean> data = mAdapter.getData();
                TextView tvRight = toolbar.getTvRight();
                // Entering management mode on an empty list is ignored, but leaving it is always
                // allowed.
                if (data.size() == 0 && TextUtils.equals(tvRight.getText().toString(), getString(R.string.administration))) {
                    return;
                }
                // The label text is the mode state, so both branches compare it with the localized
                // administration string.
                if (TextUtils.equals(tvRight.getText().toString(), getString(R.string.administration))) {
                    toolbar.getTvRight().setText(getString(R.string.cancel));
                    llBtm.setVisibility(View.VISIBLE);
                    // Paging is switched off while items can be selected, so a refresh cannot
                    // replace the list under the selection.
                    swipeRefreshLayout.setEnableRefresh(false);
                    swipeRefreshLayout.setEnableLoadMore(false);

                    for (SystemNotificationBean datum : data) {
                        datum.isShow = true;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    toolbar.getTvRight().setText(getString(R.string.administration));
                    llBtm.setVisibility(View.GONE);
                    swipeRefreshLayout.setEnableRefresh(true);
                    // Load-more is restored to canLoad rather than true, so a list already read to
                    // its end stays closed.
                    swipeRefreshLayout.setEnableLoadMore(canLoad);

                    for (SystemNotificationBean datum : data) {
                        datum.isShow = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Returns the toolbar to its normal look and clears isShow on every item; resetting the
        // right label before calling setToolbarTitle lets that call see the administration text
        // and re-enable paging.
        toolbar.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar.getTitleBar().setNavigationIcon(R.mipmap.login_icon_back);
                toolbar.setIvRightGone(false);
                toolbar.getTvLeft().setVisibility(View.GONE);

                List<SystemNotificationBean> data = mAdapter.getData();
                for (SystemNotificationBean datum : data) {
                    datum.isShow = false;
                }
                mAdapter.notifyDataSetChanged();
                TextView tvRight = toolbar.getTvRight();
                tvRight.setText(getString(R.string.administration));
                tvRight.setTextColor(ContextCompat.getColor(SystemNotificationActivity.this, R.color.color50));
                setToolbarTitle();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    /**
     * Enables refresh and load-more (the latter only if canLoad) when the right label equals
     * TAG_MANAGER, and disables both otherwise.
     */
    public void setToolbarTitle() {
        if (TextUtils.equals(toolbar.getTvRight().getText().toString(), TAG_MANAGER)) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Writes the number of selected items into the right label in red; for example with 2 of 5
     * selected the label is the delete text followed by (2).
     */
    public void setToolbarRight() {
        List<SystemNotificationBean> list = mAdapter.getData();
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                num++;
            }
        }
        TextView tvRight = toolbar.getTvRight();
        tvRight.setText(getString(R.string.delete) + " " + "(" + num + ")");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.colorEC0000));
    }

    /**
     * A refresh resets pageNo to 1 and a load-more advances it before the request, so the request
     * always carries the page it is about to show.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager().getMessageService().notification(pageNo, 20)
                .compose(RxSchedulers.<List<SystemNotificationBean>>handleResult(SystemNotificationActivity.this))
                .subscribe(new LlhFlowableSubscriber<List<SystemNotificationBean>>(emptyView, isRefresh) {
                    @Override
                    public void onNext(List<SystemNotificationBean> list) {
                        UnreadUtils.sendNotify(0);
                        if (isRefresh) {
                            // A refresh replaces the adapter's list; a load-more appends to it.
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        updateRefresh(isRefresh, true);
                        // A page shorter than 20 marks the end: 20 items keeps load-more on, 7
                        // turns it off. A final page of exactly 20 leaves it on, and the next
                        // request returning fewer closes it.
                        canLoad = list.size() < 20 ? false : true;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateRefresh(isRefresh, false);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        SystemNotificationActivity.this.onError(e);
                    }
                });
    }

    /**
     * Finishes whichever indicator the request started, passing whether it succeeded.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Sends all selected ids in one request; on success each item is removed from the adapter, and
     * setToolbarTitle then re-applies the paging state for the current label. On failure the list
     * is left as it was.
     */
    final void removeData(List<Integer> list, List<SystemNotificationBean> deleteList) {
        RetrofitManager.getRetrofitManager().getMessageService().notificationDelete(new NotifyList(list))
                .compose(RxSchedulers.<Object>handleResult(SystemNotificationActivity.this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        for (SystemNotificationBean systemNotificationBean : deleteList) {
                            mAdapter.remove(systemNotificationBean);
                        }
                        setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SystemNotificationActivity.this.onError(e);
                    }
                });
    }

    /**
     * True when no item is unselected, which also makes it true for an empty list; stops at the
     * first unselected item.
     */
    private boolean isCheckAll() {
        boolean isCheck = true;
        List<SystemNotificationBean> data = mAdapter.getData();
        for (SystemNotificationBean datum : data) {
            if(!datum.isSelect) {
                isCheck = false;
                break;
            }
        }
        return isCheck;
    }

}
