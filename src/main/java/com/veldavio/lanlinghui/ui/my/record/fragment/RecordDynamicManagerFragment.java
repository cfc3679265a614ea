/*
 * Shows a paged, pull-to-refresh list of dynamics with inline video playback, fetched 20 per page
 * from historyDynamic and kept in one RecordDynamicManagerAdapter. The host RecordManagerActivity
 * drives a selection mode through the public methods: changeData, checkAllData, removeData,
 * getDeleteNum and setSwipeEnable. The fragment calls back setToolbarRight and setToolbarTitle on
 * the host whenever selection or data changes. requestData builds the adapter, the dialogs and the
 * listeners, so it must run before any public method touches mAdapter. currentPosition, written on
 * each child tap, is shared by the share dialog, the share-result handlers and the comment-count
 * event, so they all act on that row. EventBus events keep privacy, favour, like and comment
 * values in step with changes made on other screens.
 */
package com.veldavio.lanlinghui.ui.my.record.fragment;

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
import com.veldavio.lanlinghui.adapter.my.dynamic.RecordDynamicManagerAdapter;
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
import com.veldavio.lanlinghui.ui.my.record.RecordManagerActivity;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.dialog.ReportMoreDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordDynamicManagerFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Handed to the video helper as the container it uses for full-screen playback.
     */
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    /**
     * One-based page index sent to historyDynamic: reset to 1 on refresh, raised by one on load
     * more, and lowered again if that load fails.
     */
    private int pageNo = 1;
    /**
     * Created in requestData and shared with the adapter, so every row plays video through this
     * one helper.
     */
    private GSYVideoHelper smallVideoHelper;
    private RecordDynamicManagerAdapter mAdapter;
    /**
     * True while the last page came back full (20 items); setSwipeEnable reads it so that
     * re-enabling swipe does not switch load-more back on after the final page.
     */
    private boolean canLoad = true;
    /**
     * Adapter position of the last item-child tap; read later by the share dialog,
     * accumulateVideoShare and the comment-count event handler.
     */
    private int currentPosition;
    /**
     * Both dialogs are built once in requestData and reused for every row, with per-row data
     * supplied at show time.
     */
    private ShareDialog shareDialog;
    private BaseCommentDialog commentDialog;
    /**
     * True between onStart and onStop.
     */
    private volatile boolean isLife;
    /**
     * Set when a share starts from the share dialog and cleared by the first result that arrives,
     * whether from iuiListener or a WxShareEvent, so each share is handled at most once.
     */
    private volatile boolean isShare;

    public static RecordDynamicManagerFragment newInstance() {
        return new RecordDynamicManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_record_dynamic_manager_fragment;
    }

    /**
     * Runs the one-time setup (video helper, adapter, click listeners, dialogs, refresh callbacks)
     * and then loads page 1; the adapter is created only after the helper and option builder exist
     * because its constructor takes both.
     */
    @Override
    protected void requestData() {
        smallVideoHelper = new GSYVideoHelper(requireContext());
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        //配置
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Full-screen playback hides the status bar, offers the lock button and caches while
        // playing; auto-rotation and landscape lock are off and the full-screen animation is
        // disabled.
        gsyVideoOption
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        //创建Adapter
        mAdapter = new RecordDynamicManagerAdapter(smallVideoHelper, gsyVideoOption);
        recyclerView.setAdapter(mAdapter);
        //设置LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each checkbox change asks the host to redraw its toolbar; the cast assumes the host is
        // always RecordManagerActivity.
        mAdapter.setOnCheckedChangeListener(new RecordDynamicManagerAdapter.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                ((RecordManagerActivity) getActivity()).setToolbarRight();
            }
        });
        // In selection mode (isShow) a row tap toggles that row's selection; otherwise it opens
        // the detail screen with this fragment passed along.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicBean item = mAdapter.getItem(position);
                if (item.isShow) {
                    item.isSelect = !item.isSelect;
                    // The whole list is redrawn, and then the host recounts the selection for its
                    // toolbar.
                    mAdapter.notifyDataSetChanged();
                    ((RecordManagerActivity) getActivity()).setToolbarRight();
                } else {
                    DynamicDetailsActivity.start(requireActivity(), RecordDynamicManagerFragment.this, item);
                }
            }
        });

        // Gives touches reported by the adapter itself the same toggle-or-open behaviour as a row
        // tap.
        mAdapter.setDynamicTouchListener(new DynamicTouchListener() {
            @Override
            public void onDynamicTouch(DynamicBean bean) {
                if (bean.isShow) {
                    bean.isSelect = !bean.isSelect;
                    mAdapter.notifyDataSetChanged();
                    ((RecordManagerActivity) getActivity()).setToolbarRight();
                } else {
                    DynamicDetailsActivity.start(requireActivity(), RecordDynamicManagerFragment.this, bean);
                }
            }
        });
        // Only these three child ids are registered for the child-click callback below.
        mAdapter.addChildClickViewIds(R.id.circleImageView, R.id.ivMore, R.id.image);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Recorded before branching so that the share dialog and the later result handlers
                // can find this row again.
                currentPosition = position;
                DynamicBean dynamicBean = mAdapter.getItem(position);
                // In selection mode any child tap only toggles selection, exactly like a row tap.
                if (dynamicBean.isShow) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    mAdapter.notifyDataSetChanged();
                    ((RecordManagerActivity) getActivity()).setToolbarRight();
                } else {
                    switch (view.getId()) {
                        case R.id.forward:
                            // With share state "NONE", only the author (account id equal to the
                            // current id) gets the share dialog and anyone else gets a toast; with
                            // any other state, everyone gets the dialog.
                            if (TextUtils.equals(dynamicBean.getShareState(), "NONE")) {
                                if (dynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                                    new XPopup.Builder(requireContext())
                                            .hasShadowBg(false)
                                            .asCustom(shareDialog)
                                            .show();
                                } else {
                                    ToastUtil.showToast(getString(R.string.this_dynamic_cant_be_shared));
                                }
                            } else {
                                new XPopup.Builder(requireContext())
                                        .hasShadowBg(false)
                                        .asCustom(shareDialog)
                                        .show();
                            }
                            break;
                        case R.id.comment:
                            // The reused comment dialog is pointed at this dynamic's id and
                            // current count, and told to refresh, before it is shown;
                            // isDestroyOnDismiss(false) keeps the same instance alive for the next
                            // row.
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
                        case R.id.give:
                            // The local bean changes only after the server call succeeds: the
                            // favour flag is flipped and the count moves by one.
                            RetrofitManager.getRetrofitManager().getDynamicService().dynamicFavour(dynamicBean.getDynamicId())
                                    .compose(RxSchedulers.handleResult(RecordDynamicManagerFragment.this))
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            boolean favourStatus = dynamicBean.isFavourStatus();
                                            int favourNum = dynamicBean.getFavourNum();
                                            dynamicBean.setFavourStatus(!favourStatus);
                                            // Pre-decrement and pre-increment act on the local
                                            // copy, e.g. status true with 5 favours becomes false
                                            // with 4, and false with 5 becomes true with 6.
                                            dynamicBean.setFavourNum(favourStatus ? --favourNum : ++favourNum);
                                            // Rebinds only this row instead of the whole list.
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Failures go to the fragment's own onError from its
                                            // base class.
                                            onError(throwable);
                                        }
                                    });
                            break;
                        case R.id.image:
                            PersonalCenterActivity.start(requireActivity(), dynamicBean.getAccountId());
                            break;
                        case R.id.like:
                            // Same pattern as favour: flip the like flag and move the like count
                            // by one once the server confirms.
                            RetrofitManager.getRetrofitManager().getDynamicService().dynamicLike(dynamicBean.getDynamicId())
                                    .compose(RxSchedulers.handleResult(RecordDynamicManagerFragment.this))
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            boolean likeStatus = dynamicBean.isLikeStatus();
                                            int likeNum = dynamicBean.getLikeNum();
                                            dynamicBean.setLikeStatus(!likeStatus);
                                            dynamicBean.setLikeNum(likeStatus ? --likeNum : ++likeNum);
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            onError(throwable);
                                        }
                                    });
                            break;
                        case R.id.ivMore:
                            CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                            // The owner menu (delete, permissions) appears only when current info
                            // exists and its account id matches the author; a null current info
                            // falls through to the report menu.
                            if (currentInfo != null && currentInfo.getAccountId() == dynamicBean.getAccountId()) {
                                PersonalInformationPermissionDialog personalInformationPermissionDialog = new PersonalInformationPermissionDialog(requireContext());
                                new XPopup.Builder(requireContext())
                                        .hasShadowBg(false)
                                        .asCustom(personalInformationPermissionDialog)
                                        .show();
                                // The listener is attached after show() because its callbacks fire
                                // only on later user taps.
                                personalInformationPermissionDialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
                                    @Override
                                    public void onDelete() {
                                        // The single-item delete sends an IdList holding just this
                                        // dynamic's id.
                                        List<Integer> list = new ArrayList<>();
                                        list.add(dynamicBean.getDynamicId());
                                        RetrofitManager.getRetrofitManager().getDynamicService().dynamicsDelete(new IdList(list))
                                                .compose(RxSchedulers.handleResult(RecordDynamicManagerFragment.this))
                                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                                    @Override
                                                    public void onNext(Object o) {
                                                        // Removes the tapped dynamic itself, wherever it now
                                                        // is, once the server confirms the delete.
                                                        mAdapter.remove(dynamicBean);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        super.onError(e);
                                                        // Runs the subscriber's default error handling
                                                        // first, then the fragment's own.
                                                        RecordDynamicManagerFragment.this.onError(e);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onPower() {
                                        // Opens the permission screen with the current privacy and
                                        // share states; onMessageEvent(EventBean) with code 110
                                        // applies privacy and share changes to matching items.
                                        DynamicPermissionSettingActivity.start(requireActivity(), dynamicBean.getDynamicId(), dynamicBean.getPrivacyState(), dynamicBean.getShareState());
                                    }
                                });
                            } else {
                                // The report menu is anchored below the tapped view and shifted 5
                                // dp to the left, converted to pixels.
                                ReportMoreDialog dialog = new ReportMoreDialog(requireContext(), 0);
                                new XPopup.Builder(requireContext())
                                        .hasShadowBg(false)
                                        .atView(view)
                                        .popupPosition(PopupPosition.Bottom)
                                        .offsetX(-(Dp2Px.convert(requireContext(), 5)))
                                        .asCustom(dialog)
                                        .show();
                                dialog.setReportMoreListener(new ReportMoreDialog.ReportMoreListener() {
                                    @Override
                                    public void onReport() {
                                        // Re-reads the item at the tapped position when report is
                                        // chosen, then opens the dynamic report-type screen with
                                        // its id.
                                        DynamicBean data = mAdapter.getItem(position);
                                        int id = data.getDynamicId();
                                        if (view.getId() == R.id.ivMore) {
                                            ChooseReportTypeActivity.startDynamic(requireActivity(), id);
                                        }
                                    }
                                });
                            }
                            break;
                    }
                }
            }
        });


        // A single share dialog serves all rows; its click handler resolves the row through
        // currentPosition.
        shareDialog = new ShareDialog(requireActivity(), 23);
        shareDialog.setOperatorListener(new ShareDialog.OperatorListener() {
            @Override
            public void onClick(OperatorItem item) {
                DynamicBean data = mAdapter.getItem(currentPosition);
                // REPORT and SAVE do nothing here, and every other option starts a share of the
                // current row.
                switch (item) {
                    case REPORT:
                        break;
                    case SAVE:
                        break;
                    default:
                        // Set before the share call so that the result callbacks know a share from
                        // this fragment is pending.
                        isShare = true;
                        ShareUtils.shareDynamic((RecordManagerActivity) requireActivity(), item, data, iuiListener);
                        break;
                }
            }
        });
        // onMessageEvent(CommentTotalCountEvent) acts only on fromType 13, the same value given to
        // this dialog.
        commentDialog = new BaseCommentDialog(requireActivity(), this, 13);


        // Pull-down and pull-up both route through loadData, and the first load is treated as a
        // refresh.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    /**
     * Ends whichever indicator matches the request, passing success or failure to the layout.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Page arithmetic example: with pages 1 to 3 loaded, load more asks for page 4, and if that
     * fails pageNo returns to 3 so the next pull asks for 4 again; a refresh always asks for page
     * 1.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            ++pageNo;
        }
        RetrofitManager.getRetrofitManager().getDynamicService().historyDynamic(pageNo, 20)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<DynamicBean>>() {
                    @Override
                    public void onNext(List<DynamicBean> list) {
                        if (isRefresh) {
                            // A refresh replaces the list with setList, while load more appends
                            // with addData.
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        updateRefresh(isRefresh, true);
                        // A short page marks the end, e.g. 13 items sets canLoad false and turns
                        // load-more off; an exact 20 keeps it on, so one more request is made, and
                        // an empty reply then turns it off.
                        canLoad = list.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        ((RecordManagerActivity) requireActivity()).setToolbarTitle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only load more rolls the page back; a refresh is already at page 1.
                        if (!isRefresh) {
                            --pageNo;
                        }
                        updateRefresh(isRefresh, false);
                        RecordDynamicManagerFragment.this.onError(e);
                    }
                });

    }

    /**
     * Exposes the adapter to the host activity.
     */
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    public String getTitle() {
        return getString(R.string.study);
    }


    /**
     * Enters or leaves selection mode for every loaded item; leaving also clears each selection so
     * no row stays marked for removeData.
     */
    public void changeData(boolean isShow) {
        List<DynamicBean> data = mAdapter.getData();
        for (DynamicBean item : data) {
            item.isShow = isShow;
            if (!isShow) {
                item.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles select-all and forces selection mode on: if every item is already selected all are
     * cleared, otherwise all are selected. E.g. 3 of 5 selected gives 5 selected, and 5 of 5 gives
     * 0; an empty list changes nothing.
     */
    public void checkAllData() {
        boolean checkAll = !isCheckAll();
        List<DynamicBean> data = mAdapter.getData();
        for (DynamicBean item : data) {
            item.setShow(true);
            item.setSelect(checkAll);
        }
        mAdapter.notifyDataSetChanged();
        ((RecordManagerActivity) getActivity()).setToolbarRight();
    }

    /**
     * Collects the selected ids and beans, sends one historyDynamicDelete request and removes the
     * beans from the adapter only after it succeeds; with nothing selected the request carries an
     * empty id list.
     */
    public void removeData() {
        List<DynamicBean> data = mAdapter.getData();
        List<Integer> list = new ArrayList<>();
        // The beans are copied into a separate list because removing them from the adapter while
        // iterating its own data list would throw ConcurrentModificationException.
        List<DynamicBean> deleteList = new ArrayList<>();
        for (DynamicBean item : data) {
            if (item.isSelect) {
                list.add(item.getDynamicId());
                deleteList.add(item);
            }
        }
        RetrofitManager.getRetrofitManager().getDynamicService().historyDynamicDelete(new IdList(list))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Each bean is removed by identity, so earlier removals shifting positions
                        // do not matter.
                        for (DynamicBean item : deleteList) {
                            mAdapter.remove(item);
                        }
                        ((RecordManagerActivity) getActivity()).setToolbarRight();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RecordDynamicManagerFragment.this.onError(e);
                    }
                });
    }


    /**
     * Counts the selected items among all loaded ones.
     */
    public int getDeleteNum() {
        List<DynamicBean> data = mAdapter.getData();
        int i = 0;
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).isSelect) {
                i++;
            }
        }
        return i;
    }

    /**
     * Re-enabling turns refresh on and restores load-more only if canLoad, so the list stays
     * closed after its last page.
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

    /**
     * True when no loaded item is unselected, which includes the empty list.
     */
    private boolean isCheckAll() {
        boolean checkAll = true;
        List<DynamicBean> data = mAdapter.getData();
        for (DynamicBean item : data) {
            if (!item.isSelect) {
                checkAll = false;
                break;
            }
        }
        return checkAll;
    }

    /**
     * Passed to ShareUtils.shareDynamic. Each callback acts only while isShare is set and clears
     * it, so a stray or repeated callback is ignored. Only onComplete records the share on the
     * server.
     */
    private final IUiListener iuiListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            if (isShare) {
                ToastUtil.showToast(getString(R.string.qq_share_success));
                isShare = false;
                accumulateVideoShare();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                // Wraps the SDK's error message in a Throwable so it goes through the fragment's
                // usual error path.
                RecordDynamicManagerFragment.this.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        // A warning is handled the same as a cancel.
        @Override
        public void onWarning(int i) {
            if (isShare) {
                isShare = false;
                ToastUtil.showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    /**
     * Reports the share of the row at currentPosition to the server. A true reply raises that
     * row's transpond count by one (e.g. 7 to 8) and rebinds it; a false reply shows the
     * already-shared toast. Errors get only the subscriber's default handling.
     */
    private void accumulateVideoShare() {
        DynamicBean dynamicBean = mAdapter.getItem(currentPosition);
        RetrofitManager.getRetrofitManager().getDynamicService().dynamicTranspond(dynamicBean.getDynamicId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            int transpondNum = dynamicBean.getTranspondNum();
                            dynamicBean.setTranspondNum(++transpondNum);
                            mAdapter.notifyItemChanged(currentPosition);
                        } else {
                            ToastUtil.showToast(MyApp.getInstance().getString(R.string.you_ve_already_shared_this_dynamic));
                        }
                    }
                });
    }

    /**
     * A share result arriving as an event clears isShare for any result code, but the share is
     * counted only when the BaseResp code is ERR_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent messageEvent) {
        if (isShare) {
            isShare = false;
            if (((BaseResp) messageEvent.getBean()).errCode == BaseResp.ErrCode.ERR_OK) {
                //成功
                accumulateVideoShare();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so events arrive for the fragment's
     * whole lifetime, including while it is stopped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isLife tracks the started state and is cleared again in onStop.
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

    /**
     * Updates the comment count shown for the row at currentPosition, but only when the event's
     * fromType is 13 and its id matches that row. E.g. a dialog for id 42 at position 3 reporting
     * 9 sets row 3's count to 9.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent messageEvent) {
        int totalCount = messageEvent.getTotalCount();
        int currentId = messageEvent.getCurrentId();
        int fromType = messageEvent.getFromType();
        if (fromType != 13) return;
        DynamicBean dynamicBean = mAdapter.getItem(currentPosition);
        if (fromType == 13 && dynamicBean.getDynamicId() == currentId) {
            dynamicBean.setCommentNum(totalCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies changes from other screens to loaded items by dynamic id: code 110 sets privacy and
     * share state, code 125 sets the favour state and count, and code 126 sets the like state and
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean eventBean) {
        if (eventBean.getCode() == 110) {
            HashMap<String, Object> map = (HashMap<String, Object>) eventBean.getObject();
            // Only the code 110 branch returns early on a null map.
            if (map == null) return;

            // The map must hold an Integer under "dynamic_id", since the cast to int unboxes the
            // value; the two states are read as Strings.
            int dynamicId = (int) map.get("dynamic_id");
            String privacyState = (String) map.get("privacy_state");
            String shareState = (String) map.get("share_state");
            // Only the first item with a matching id is updated.
            for (DynamicBean item : mAdapter.getData()) {
                if (dynamicId == item.getDynamicId()) {
                    item.setPrivacyState(privacyState);
                    item.setShareState(shareState);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (eventBean.getCode() == 125) {
            HashMap<String, Object> map = (HashMap<String, Object>) eventBean.getObject();
            // Expects an Integer under "Id" and a Boolean under "Status", the new favour state.
            int dynamicId = (int) map.get("Id");
            boolean likeStatus = (boolean) map.get("Status");
            int index = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DynamicBean item = mAdapter.getData().get(i);
                if (item.getDynamicId() == dynamicId) {
                    index = i;
                    break;
                }
            }
            // When no loaded item has the id, index stays -1 and nothing changes.
            if (index >= 0) {
                DynamicBean dynamicBean = mAdapter.getData().get(index);
                dynamicBean.setFavourStatus(likeStatus);
                // The count moves by one toward the new state, e.g. Status true with 5 favours
                // gives 6, and false gives 4.
                dynamicBean.setFavourNum(likeStatus ? dynamicBean.getFavourNum() + 1 : dynamicBean.getFavourNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        } else if (eventBean.getCode() == 126) {
            // Mirrors code 125 for likes, reading the same "Id" and "Status" keys.
            HashMap<String, Object> map = (HashMap<String, Object>) eventBean.getObject();
            int dynamicId = (int) map.get("Id");
            boolean likeStatus = (boolean) map.get("Status");
            int index = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DynamicBean item = mAdapter.getData().get(i);
                if (item.getDynamicId() == dynamicId) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                DynamicBean dynamicBean = mAdapter.getData().get(index);
                dynamicBean.setLikeStatus(likeStatus);
                // Like count example: Status true with 10 likes gives 11, and false gives 9.
                dynamicBean.setLikeNum(likeStatus ? dynamicBean.getLikeNum() + 1 : dynamicBean.getLikeNum() - 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
