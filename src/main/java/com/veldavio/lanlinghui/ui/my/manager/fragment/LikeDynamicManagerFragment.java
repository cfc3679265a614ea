/*
 * Shows a paged list of dynamics fetched through likeDynamic, with every row marked as liked. Each
 * row can be opened, liked, favoured, commented on, shared, reported or managed, and the host
 * activity can switch on a selection mode to unlike several rows at once. requestData wires the
 * video helper, adapter, click listeners, share and comment dialogs and refresh layout, then loads
 * page one; loadData keeps showDataList, pageNo and canLoad in step with the adapter.
 * currentPosition, set by a row's child click, ties that row to the share dialog, share counting
 * and comment-count events. EventBus events, received between onCreate and onDestroy, patch rows
 * after changes made on other screens.
 */
package com.veldavio.lanlinghui.ui.my.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.dynamic.DynamicTouchListener;
import com.veldavio.lanlinghui.adapter.my.dynamic.LikeDynamicManagerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ui.comment.ChooseReportTypeActivity;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.my.DynamicDetailsActivity;
import com.veldavio.lanlinghui.ui.my.info.DynamicPermissionSettingActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.ui.my.manager.LikeManagerActivity;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.dialog.ReportMoreDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeDynamicManagerFragment extends LazyLoadFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    /**
     * Given to the adapter as its empty placeholder and to each page subscriber in loadData;
     * tapping it reloads from page one.
     */
    private EmptyView emptyView;
    private LikeDynamicManagerAdapter mAdapter;


    private ShareDialog shareDialog;
    private BaseCommentDialog commentDialog;

    /**
     * Adapter index of the row whose child view was last tapped; the share dialog,
     * accumulateVideoShare and the comment-count event all read the row at this index.
     */
    private int currentPosition;
    /**
     * Created in requestData and shared with the adapter, so inline row videos and full-screen
     * playback go through one helper.
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Holds every row loaded so far across pages; a refresh clears it before adding page one, and
     * a load-more appends to it.
     */
    private List<DynamicBean> showDataList = new ArrayList<>();

    /**
     * Number of the last page requested, starting at 1; loadData raises it before a load-more
     * request and lowers it again if that request fails.
     */
    private int pageNo = 1;
    /**
     * True when the last page came back full; setSwipeEnable reads it so re-enabling gestures does
     * not offer load-more after a short final page.
     */
    private boolean canLoad = true;

    public static LikeDynamicManagerFragment newInstance() {
        return new LikeDynamicManagerFragment();
    }

    @Override
    protected void requestData() {
        // Full-screen playback is drawn into videoFullContainer; the builder is handed to both the
        // helper and the adapter so every row plays with the same options.
        smallVideoHelper = new GSYVideoHelper(requireContext());
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOptionBuilder
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Only defers to the base callback, so leaving the small window needs no extra
                    // handling here.
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new LikeDynamicManagerAdapter(smallVideoHelper, gsyVideoOptionBuilder);
        // Placeholder image and text for a list with no rows; goPublish below does nothing.
        emptyView = new EmptyView(requireContext(), R.mipmap.empty_nodynamic, getString(R.string.no_like_dynamic));
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }

            @Override
            public void goPublish(View v) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // In selection mode (item.isShow()) a tap flips the row's selection instead of navigating;
        // otherwise the detail screen opens with this fragment passed along.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DynamicBean item = mAdapter.getItem(position);
                if (item.isShow()) {
                    item.setSelect(!item.isSelect());
                    // A full notify redraws every checkbox, and setToolbarRight lets the host
                    // refresh whatever it shows from getDeleteNum.
                    mAdapter.notifyDataSetChanged();
                    ((LikeManagerActivity) getActivity()).setToolbarRight();
                } else {
                    DynamicDetailsActivity.start(requireActivity(), LikeDynamicManagerFragment.this, item);
                }
            }
        });
        // Same branch as the item click, for touches the adapter reports through
        // DynamicTouchListener, so both paths agree on selection mode.
        mAdapter.setDynamicTouchListener(new DynamicTouchListener() {
            @Override
            public void onDynamicTouch(DynamicBean item) {
                if (item.isShow()) {
                    item.setSelect(!item.isSelect());
                    mAdapter.notifyDataSetChanged();
                    ((LikeManagerActivity) getActivity()).setToolbarRight();
                } else {
                    DynamicDetailsActivity.start(requireActivity(), LikeDynamicManagerFragment.this, item);
                }
            }
        });
        // Only these child view ids are registered for onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.circleImageView, R.id.ivMore, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any branch so later share and comment callbacks act on this same
                // row.
                currentPosition = position;
                DynamicBean dynamicBean = (DynamicBean) mAdapter.getItem(position);
                // In selection mode any child tap only flips the selection and returns, so no
                // request or dialog starts.
                if (dynamicBean.isShow()) {
                    dynamicBean.setSelect(!dynamicBean.isSelect());
                    mAdapter.notifyDataSetChanged();
                    ((LikeManagerActivity) getActivity()).setToolbarRight();
                    return;
                }

                switch (view.getId()) {
                    case R.id.like:
                        // On success the local like state is inverted without reloading; e.g.
                        // liked with 5 likes becomes not liked with 4, and not liked with 5
                        // becomes liked with 6.
                        RetrofitManager.getRetrofitManager().getDynamicService()
                                .dynamicLike(dynamicBean.getDynamicId())
                                .compose(RxSchedulers.handleResult(LikeDynamicManagerFragment.this))
                                .subscribe(o -> {
                                    //取反
                                    boolean likeStatus = dynamicBean.isLikeStatus();
                                    int likeNum = dynamicBean.getLikeNum();
                                    dynamicBean.setLikeStatus(!likeStatus);
                                    dynamicBean.setLikeNum(likeStatus ? likeNum - 1 : likeNum + 1);
                                    mAdapter.notifyItemChanged(position);
                                }, LikeDynamicManagerFragment.this::onError);
                        break;
                    case R.id.give:
                        // Same inversion as the like branch, applied to the favour status and
                        // count.
                        RetrofitManager.getRetrofitManager().getDynamicService()
                                .dynamicFavour(dynamicBean.getDynamicId())
                                .compose(RxSchedulers.handleResult(LikeDynamicManagerFragment.this))
                                .subscribe(o -> {
                                    //取反
                                    boolean favourStatus = dynamicBean.isFavourStatus();
                                    int favourNum = dynamicBean.getFavourNum();
                                    dynamicBean.setFavourStatus(!favourStatus);
                                    dynamicBean.setFavourNum(favourStatus ? favourNum - 1 : favourNum + 1);
                                    mAdapter.notifyItemChanged(position);
                                }, LikeDynamicManagerFragment.this::onError);
                        break;
                    case R.id.image:
                        PersonalCenterActivity.start(requireActivity(), dynamicBean.getAccountId());
                        break;
                    case R.id.comment:
                        // The dialog is created once and kept (isDestroyOnDismiss false), so it is
                        // re-primed with this row's count and id before each show.
                        commentDialog.setCommentTotalNum(dynamicBean.getCommentNum());
                        commentDialog.setCurrentId(dynamicBean.getDynamicId());
                        commentDialog.isNeedToRefresh(true);
                        new XPopup.Builder(requireContext())
                                .moveUpToKeyboard(false)
                                .autoOpenSoftInput(true)
                                .enableDrag(true)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(false)
                                .asCustom(commentDialog)
                                .show();
                        break;
                    case R.id.forward:
                        //分享状态为 NONE 时只有自己可以分享
                        if (TextUtils.equals(dynamicBean.getShareState(), "NONE")) {
                            //若是自己
                            if (dynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                                new XPopup.Builder(requireContext()).hasShadowBg(false).asCustom(shareDialog).show();
                            } else {
                                //不是自己 不可以分享
                                ToastUtil.showToast(getString(R.string.this_dynamic_cant_be_shared));
                            }
                        } else {
                            new XPopup.Builder(requireContext()).hasShadowBg(false).asCustom(shareDialog).show();
                        }
                        break;
                    case R.id.ivMore:
                        // The author check needs a current account; with no CurrentInfo the user
                        // is treated as a non-owner and gets the report menu.
                        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                        boolean isOwner = currentInfo != null && currentInfo.getAccountId() == dynamicBean.getAccountId();
                        if (isOwner) {
                            PersonalInformationPermissionDialog dialog = new PersonalInformationPermissionDialog(requireContext());
                            new XPopup.Builder(requireContext())
                                    .hasShadowBg(false)
                                    .asCustom(dialog)
                                    .show();
                            dialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
                                @Override
                                public void onDelete() {
                                    List<Integer> list = new ArrayList<>();
                                    int dynamicId = dynamicBean.getDynamicId();
                                    list.add(dynamicId);
                                    // The delete endpoint takes a list of ids, so the single id is
                                    // wrapped in a one-element list.
                                    RetrofitManager.getRetrofitManager().getDynamicService()
                                            .dynamicsDelete(new IdList(list))
                                            .compose(RxSchedulers.handleResult(LikeDynamicManagerFragment.this))
                                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object o) {
                                                    // Removes the tapped dynamic itself, wherever it now is.
                                                    mAdapter.remove(dynamicBean);
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                    LikeDynamicManagerFragment.this.onError(t);
                                                }
                                            });
                                }

                                @Override
                                public void onPower() {
                                    // The permission screen starts from the row's current privacy
                                    // and share states; the code-110 event handler later writes
                                    // the chosen states back into the row.
                                    DynamicPermissionSettingActivity.start(requireActivity(),
                                            dynamicBean.getDynamicId(),
                                            dynamicBean.getPrivacyState(),
                                            dynamicBean.getShareState());
                                }
                            });
                        } else {
                            // Non-owners get a report menu anchored below the tapped view and
                            // shifted 5dp to the left.
                            ReportMoreDialog moreDialog = new ReportMoreDialog(requireContext(), 0);
                            new XPopup.Builder(requireContext())
                                    .hasShadowBg(false)
                                    .atView(view)
                                    .popupPosition(PopupPosition.Bottom)
                                    .offsetX(-Dp2Px.convert(requireContext(), 5))
                                    .asCustom(moreDialog)
                                    .show();
                            moreDialog.setReportMoreListener(new ReportMoreDialog.ReportMoreListener() {
                                @Override
                                public void onReport() {
                                    // Re-reads the row at position when the report is chosen
                                    // rather than using the row captured at tap time.
                                    DynamicBean dynamicBean = mAdapter.getItem(position);
                                    int dynamicId = dynamicBean.getDynamicId();
                                    if (view.getId() == R.id.ivMore) {
                                        ChooseReportTypeActivity.startDynamic(requireActivity(), dynamicId);
                                    }
                                }
                            });
                        }
                    default:
                        break;
                }
            }
        });
        // Built once and reused for every row; its listener reads the target row through
        // currentPosition.
        shareDialog = new ShareDialog(requireContext(), 23);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                DynamicBean dynamicBean = mAdapter.getItem(currentPosition);
                switch (item) {
                    // SAVE and REPORT fall through to a break, so choosing them starts no share.
                    case SAVE:
                    case REPORT:
                        break;
                    default:
                        // Raised before handing off so the QQ listener or the WeChat event knows a
                        // share from this screen is pending.
                        isShare = true;
                        ShareUtils.shareDynamic((LikeManagerActivity) requireActivity(), item, dynamicBean, iuiListener);
                        break;
                }
            }
        });

        // The 13 passed here is the same value the comment-count event handler requires as
        // fromType.
        commentDialog = new BaseCommentDialog<>(requireActivity(), this, 13);
        // Checkbox changes in the adapter refresh the host toolbar, just as tap toggles do.
        mAdapter.setOnCheckedChangeListener(new LikeDynamicManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((LikeManagerActivity) getActivity()).setToolbarRight();
            }
        });
        // Pull-to-refresh restarts from page one and pull-up appends the next page.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // First load when requestData runs.
        loadData(true);
    }

    /**
     * Ends only the indicator that matches the request kind, passing whether the request
     * succeeded.
     */
    private void updateRefresh(boolean refresh, boolean success) {
        if (refresh) {
            swipeRefreshLayout.finishRefresh(success);
        } else {
            swipeRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Worked example: after two loaded pages pageNo is 2; a load-more requests page 3, and a
     * refresh requests page 1 again.
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        int pageSize = 20;
        RetrofitManager.getRetrofitManager().getDynamicService()
                .likeDynamic(pageNo, pageSize)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<DynamicBean>>(emptyView, refresh) {
                    @Override
                    public void onNext(List<DynamicBean> dynamicBeans) {
                        // A null body returns before the list, the indicator or canLoad is
                        // touched.
                        if (dynamicBeans == null) return;
                        if (refresh) {
                            showDataList.clear();
                        }
                        showDataList.addAll(dynamicBeans);
                        // Marks every accumulated row liked, not only the new page, so the like
                        // state shown comes from this list rather than the server field.
                        for (DynamicBean dynamicBean : showDataList) {
                            dynamicBean.setLikeStatus(true);
                        }
                        // A refresh hands the whole list to the adapter; a load-more only
                        // notifies, so the new rows appear only if the adapter's data is this same
                        // list.
                        if (refresh) {
                            mAdapter.setList(showDataList);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        updateRefresh(refresh, true);
                        // a full page means more may follow
                        canLoad = dynamicBeans.size() >= pageSize;
                        // With pageSize 20, a page of 20 rows keeps load-more enabled, while a
                        // page of 7 turns it off.
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        ((LikeManagerActivity) getActivity()).setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the increment so a retry asks for the same page; e.g. a failed
                        // request for page 3 leaves pageNo at 2.
                        if (!refresh) {
                            pageNo--;
                        }
                        updateRefresh(refresh, false);
                        LikeDynamicManagerFragment.this.onError(t);
                    }
                });
    }

    /**
     * Exposes the adapter so the host activity can inspect the rows.
     */
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public String getTitle() {
        return getString(R.string.dynamic);
    }

    /**
     * Switches selection mode on or off for every row; while it is on, taps toggle selection
     * instead of navigating.
     */
    public void changeData(boolean isShow) {
        for (DynamicBean dynamicBean : mAdapter.getData()) {
            dynamicBean.setShow(isShow);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the selected rows and their ids in one pass, then asks for confirmation before any
     * request is sent.
     */
    public void removeData() {
        List<DynamicBean> data = mAdapter.getData();
        List<Integer> chooseIdList = new ArrayList<>();
        List<DynamicBean> chooseList = new ArrayList<>();
        for (DynamicBean dynamicBean : data) {
            if (dynamicBean.isSelect()) {
                chooseIdList.add(dynamicBean.getDynamicId());
                chooseList.add(dynamicBean);
            }
        }
        // With nothing selected no dialog appears.
        if (chooseIdList.size() == 0) return;
        ChooseDialog dialog = new ChooseDialog(requireContext(),
                getString(R.string.are_you_sure_you_want_to_cancel_the_selected_dynamic),
                getString(R.string.cancel), getString(R.string.determine));
        // Kept so either button can dismiss this popup.
        BasePopupView basePopupView =
                new XPopup.Builder(requireContext())
                        .hasShadowBg(true)
                        .asCustom(dialog)
                        .show();
        dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View v) {
                basePopupView.dismiss();
            }

            @Override
            public void onDefine(View v) {
                basePopupView.dismiss();
                // The lists were captured when the dialog opened, so selection changes made after
                // that are not sent.
                removeData(chooseIdList, chooseList);
            }
        });
    }

    /**
     * Toggles select-all: if every row is already selected, all are cleared; otherwise all are
     * selected and selection mode is switched on for each row.
     */
    public void checkAllData() {
        boolean isAll = !isCheckAll();
        for (DynamicBean dynamicBean : showDataList) {
            dynamicBean.setShow(true);
            dynamicBean.setSelect(isAll);
        }
        mAdapter.notifyDataSetChanged();
        ((LikeManagerActivity) getActivity()).setToolbarRight();
    }


    /**
     * Unlikes the given ids in one request and, only on success, removes the matching rows from
     * the adapter.
     */
    private void removeData(List<Integer> list, final List<DynamicBean> chooseList) {
        RetrofitManager.getRetrofitManager().getDynamicService()
                .likeDynamicDelete(new IdList(list))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Removes by object rather than by index, so the positions shifting after
                        // each removal do not matter.
                        for (DynamicBean dynamicBean : chooseList) {
                            mAdapter.remove(dynamicBean);
                        }
                        ((LikeManagerActivity) getActivity()).setToolbarRight();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LikeDynamicManagerFragment.this.onError(t);
                    }
                });
    }

    /**
     * 获取要删除的数量
     *
     * @return 要删除的数量
     */
    public int getDeleteNum() {
        // Counts selected rows in the adapter's current data; the result is 0 for an empty list.
        List<DynamicBean> data = mAdapter.getData();
        int deleteNum = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                deleteNum += 1;
            }
        }
        return deleteNum;
    }

    /**
     * Stops at the first unselected row; an empty list counts as all selected, which makes
     * checkAllData choose to clear.
     */
    private boolean isCheckAll() {
        boolean isCheckAll = true;
        List<DynamicBean> data = mAdapter.getData();
        for (DynamicBean bean : data) {
            if (!bean.isSelect()) {
                isCheckAll = false;
                break;
            }
        }
        return isCheckAll;
    }

    /**
     * Re-enabling restores load-more only if the last page was full, while disabling turns off
     * both gestures.
     */
    public void setSwipeEnable(boolean enable) {
        if (enable) {
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }


    //分享
    private volatile boolean isShare;
    /**
     * Handles QQ share callbacks; each branch acts only while isShare is set and clears it, so one
     * share produces one outcome.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                ToastUtil.showToast(getString(R.string.qq_share_success));
                isShare = false;
                // Only a completed QQ share raises the forward count of the row at
                // currentPosition.
                accumulateVideoShare();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                // Turns the QQ error message into a Throwable and passes it to the base fragment's
                // error handling.
                LikeDynamicManagerFragment.super.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        @Override
        public void onWarning(int i) {
            // A warning is reported to the user the same way as a cancel.
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        if (isShare) {
            isShare = false;
            BaseResp bean = (BaseResp) event.getBean();
            if (bean.errCode == 0) {
                accumulateVideoShare();
            }
        }
    }

    /**
     * Asks the server to count a forward for the row at currentPosition; true raises the local
     * count by one, while false means the server did not count it and shows a toast.
     */
    private void accumulateVideoShare() {
        DynamicBean dynamicBean = mAdapter.getItem(currentPosition);
        RetrofitManager.getRetrofitManager().getDynamicService()
                .dynamicTranspond(dynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            int transpondNum = dynamicBean.getTranspondNum();
                            dynamicBean.setTranspondNum(transpondNum + 1);
                            mAdapter.notifyItemChanged(currentPosition);
                        } else {
                            ToastUtil.showToast(MyApp.getInstance().getString(R.string.you_ve_already_shared_this_dynamic));
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so events still arrive while the fragment is
        // stopped; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private volatile boolean isLife;

    @Override
    public void onStart() {
        super.onStart();
        isLife = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isLife = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int commentTotalCount = event.getTotalCount();
        int currentId = event.getCurrentId();
        int fromType = event.getFromType();

        //评论来自动态
        if (fromType != 13) return;
        // Only the row at currentPosition is checked, and it is updated only when its id matches
        // the event's id.
        DynamicBean dynamicBean = mAdapter.getItem(currentPosition);
        if (fromType == 13
                && dynamicBean.getDynamicId() == currentId) {
            dynamicBean.setCommentNum(commentTotalCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Code 110 carries the dynamic_id, privacy_state and share_state chosen on the permission
        // screen; only the first row with that id is updated.
        if (event.getCode() == 110) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) event.getObject();
            if (hashMap != null) {
                int id = (int) hashMap.get("dynamic_id");
                String privacyState = (String) hashMap.get("privacy_state");
                String shareState = (String) hashMap.get("share_state");
                for (DynamicBean bean : mAdapter.getData()) {
                    if (id == bean.getDynamicId()) {
                        bean.setPrivacyState(privacyState);
                        bean.setShareState(shareState);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (event.getCode() == 125) {
            // Code 125 sets the favour status of the matching row and moves its count to match;
            // e.g. status true with 3 favours gives 4, and status false gives 2.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) event.getObject();
            int dynamicId = (int) hashMap.get("Id");
            boolean status = (boolean) hashMap.get("Status");
            int position = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getDynamicId() == dynamicId) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                DynamicBean dynamicBean = mAdapter.getData().get(position);
                dynamicBean.setFavourStatus(status);
                dynamicBean.setFavourNum(status ? dynamicBean.getFavourNum() + 1 : dynamicBean.getFavourNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 126) {
            // Code 126 reports a like change for a row elsewhere: a like raises the count by one,
            // while an unlike removes the row, since this list holds only liked dynamics.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) event.getObject();
            int dynamicId = (int) hashMap.get("Id");
            boolean status = (boolean) hashMap.get("Status");
            int position = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).getDynamicId() == dynamicId) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                if (status) {
                    DynamicBean dynamicBean = mAdapter.getData().get(position);
                    dynamicBean.setLikeStatus(true);
                    dynamicBean.setLikeNum(dynamicBean.getLikeNum() + 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.removeAt(position);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout providing recyclerView, swipeRefreshLayout and videoFullContainer for the bound
        // views.
        return R.layout.layout_my_like_dynamic_manager_fragment;
    }
}
