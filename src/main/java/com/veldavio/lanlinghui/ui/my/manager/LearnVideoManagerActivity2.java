/*
 * Shows a paged list of learning videos, 20 per request, with pull-to-refresh and load-more, and
 * lets each row be liked, favoured, commented on, shared, downloaded, opened or deleted. The
 * screen's mode lives only in the right toolbar text. While that text equals the administration
 * string, rows act normally. Once it shows a delete count, every row has isShow set, taps toggle
 * isSelect, and the chosen ids are deleted in one request. Results of sharing, downloading,
 * commenting and child screens arrive later through the QQ listener, EventBus events, Aria
 * callbacks and onActivityResult, and are matched back to rows by sharePosition, by id lookup or
 * by the isShare flag.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.qcloud.ugckit.utils.PublishBitmapUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.learn.LearnVideoManagerAdapter2;
import com.veldavio.lanlinghui.base.listener.MyDownloadTaskListener;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.LearnVideoBean;
import com.veldavio.lanlinghui.entry.OperatorItem;
import com.veldavio.lanlinghui.entry.PageBean;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.entry.study.LearnVideo;
import com.veldavio.lanlinghui.event.CommentTotalCountEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.WxShareEvent;
import com.veldavio.lanlinghui.ui.comment.dialog.BaseCommentDialog;
import com.veldavio.lanlinghui.ui.message.ShortVideoShareActivity;
import com.veldavio.lanlinghui.ui.my.info.LearnVideoPermissionSettingActivity;
import com.veldavio.lanlinghui.ui.publish.LearnVideoPublishActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.ui.study.SeniorCreatorExplainActivity;
import com.veldavio.lanlinghui.utils.ShareUtils;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.PersonalInformationPermissionDialog;
import com.veldavio.lanlinghui.widget.dialog.ShareDialog;
import com.veldavio.lanlinghui.widget.dialog.ToastDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnVideoManagerActivity2 extends BaseActivity implements MyDownloadTaskListener {
    /**
     * Resolved once when the class is initialised, then compared with the right toolbar text to
     * tell normal mode from management mode.
     */
    private static final String TAG_MANAGER = MyApp.getInstance().getString(R.string.administration);

    /**
     * The context is used only to build the intent; the fragment starts the activity, so its own
     * result handling is the one the system uses.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, LearnVideoManagerActivity2.class);
        fragment.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;

    /**
     * Rebuilt in initData; every click handler, the toolbar logic and the result handlers read and
     * change its data list directly.
     */
    private LearnVideoManagerAdapter2 mAdapter;
    /**
     * Page currently loaded. loadData resets it to 1 on refresh, increments it before a load-more,
     * and steps it back if that load fails.
     */
    private int pageNo = 1;
    /**
     * True when the last page came back full, meaning 20 or more records; setToolbarTitle
     * re-applies it whenever normal mode is restored.
     */
    private boolean canLoad = true;

    /**
     * Server total taken from each page response and lowered locally after deletes, so the title
     * count follows deletions without reloading.
     */
    private int mTotalNum;

    @Override
    public void initData() {
        // The adapter receives the full-screen frame from the layout; the pause calls elsewhere go
        // through GSYVideoManager, not this adapter.
        mAdapter = new LearnVideoManagerAdapter2(videoFullContainer);

        LinearLayoutManager manager = new LinearLayoutManager(LearnVideoManagerActivity2.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                manager.findFirstVisibleItemPosition();
                manager.findLastVisibleItemPosition();
            }
        });

        // Called before any data arrives, so the title first shows a count of 0 until loadData
        // sets mTotalNum.
        setToolbarTitle();
        // Only these child ids reach the listener below; a tap on any other child view goes to the
        // item click listener instead.
        mAdapter.addChildClickViewIds(R.id.ivMore, R.id.give, R.id.like, R.id.forward, R.id.comment, R.id.rootView);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @ClickLimit
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LearnVideoBean learnVideoBean = mAdapter.getItem(position);
                // In management mode every registered child acts as a checkbox: the flag flips,
                // the row redraws, and the delete count in the toolbar is recounted.
                if (learnVideoBean.isShow) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    mAdapter.notifyItemChanged(position);
                    setToolbarRight();
                } else {
                    // Maps the server state string to 0 to 3. A state outside the four known
                    // strings leaves -1, which matches no case below, so the tap is ignored.
                    int status = -1;
                    switch (learnVideoBean.getVideoState()) {
                        case "PASS":// 放行
                            status = 0;
                            break;
                        case "WAIT_CHECK":// 待审核
                            status = 1;
                            break;
                        case "REJECT":// 拒绝
                            status = 2;
                            break;
                        case "SHIELD":// 屏蔽
                            status = 3;
                            break;
                    }
                    switch (status) {
                        case 0:// 放行
                            // Only PASS videos reach these actions; for example, a WAIT_CHECK
                            // video tapped on the like button only shows the under-review toast.
                            int learnVideoId = learnVideoBean.getLearnVideoId();
                            if (view.getId() == R.id.ivMore) {
                                PersonalInformationPermissionDialog dialog = new PersonalInformationPermissionDialog(LearnVideoManagerActivity2.this);
                                XPopup.Builder builder = new XPopup.Builder(LearnVideoManagerActivity2.this);
                                builder.asCustom(dialog).show();
                                dialog.setPersonalInformationPermissionListener(new PersonalInformationPermissionDialog.PersonalInformationPermissionListener() {
                                    @Override
                                    public void onDelete() {
                                        // Deletes just this one video through the same batch
                                        // endpoint used by management mode, wrapping the single id
                                        // in a one-element list.
                                        List<Integer> deleteList = new ArrayList<>();
                                        deleteList.add(learnVideoId);
                                        RetrofitManager.getRetrofitManager()
                                                .getLearnVideoService()
                                                .learnVideoDelete(new IdList(deleteList))
                                                .compose(RxSchedulers.<Object>handleResult(LearnVideoManagerActivity2.this))
                                                .subscribe(new Consumer<Object>() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        // Removes the bean by identity rather than by
                                                        // position, then lowers the total by one so the
                                                        // title matches.
                                                        mAdapter.remove(learnVideoBean);
                                                        mTotalNum--;
                                                        setToolbarTitle();
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        onError(throwable);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onPower() {
                                        LearnVideoPermissionSettingActivity.start(LearnVideoManagerActivity2.this,
                                                learnVideoId, learnVideoBean.getPrivacyState(), learnVideoBean.getShareState());
                                    }
                                });
                            } else if (view.getId() == R.id.give) {
                                // The local state changes only after the server call succeeds. For
                                // example, favoured with 5 favours becomes not favoured with 4;
                                // not favoured with 5 becomes favoured with 6.
                                RetrofitManager.getRetrofitManager()
                                        .getLearnVideoService()
                                        .favour(learnVideoId)
                                        .compose(RxSchedulers.<Object>handleResult(LearnVideoManagerActivity2.this))
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                boolean b = learnVideoBean.isFavourStatus();
                                                learnVideoBean.setFavourStatus(!b);
                                                learnVideoBean.setFavourNum(b ? learnVideoBean.getFavourNum() - 1 : learnVideoBean.getFavourNum() + 1);
                                                mAdapter.notifyItemChanged(position);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                onError(throwable);
                                            }
                                        });
                            } else if (view.getId() == R.id.like) {
                                // Same toggle rule as favour, but applied to the like flag and the
                                // like count.
                                RetrofitManager.getRetrofitManager()
                                        .getLearnVideoService()
                                        .like(learnVideoId)
                                        .compose(RxSchedulers.<Object>handleResult(LearnVideoManagerActivity2.this))
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                boolean b = learnVideoBean.isLikeStatus();
                                                learnVideoBean.setLikeStatus(!b);
                                                learnVideoBean.setLikeNum(b ? learnVideoBean.getLikeNum() - 1 : learnVideoBean.getLikeNum() + 1);
                                                mAdapter.notifyItemChanged(position);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                onError(throwable);
                                            }
                                        });
                            } else if (view.getId() == R.id.forward) {
                                // Stored because the shared dialog's operator listener and
                                // accumulateVideoShare read the row from this field later, not
                                // from the click.
                                sharePosition = position;
                                // 分享
                                XPopup.Builder builder = new XPopup.Builder(LearnVideoManagerActivity2.this);
                                builder.hasShadowBg(false).asCustom(shareDialog).show();
                            } else if (view.getId() == R.id.comment) {
                                // A new dialog is built for each tap with type 12. The
                                // CommentTotalCountEvent handler accepts only that same type when
                                // it updates the comment count.
                                commentDialog = new BaseCommentDialog(LearnVideoManagerActivity2.this,
                                        LearnVideoManagerActivity2.this, 12);
                                commentDialog.setCurrentId(learnVideoBean.getLearnVideoId());
                                commentDialog.setCommentTotalNum(learnVideoBean.getCommentNum());
                                new XPopup.Builder(LearnVideoManagerActivity2.this)
                                        .moveUpToKeyboard(false)   //如果不加这个，评论弹窗会移动到软键盘上面
                                        .autoOpenSoftInput(true)
                                        .enableDrag(true)
                                        .hasShadowBg(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(commentDialog)
                                        .show();
                            } else if (view.getId() == R.id.rootView) {
                                // Pauses the inline player first, so sound does not keep playing
                                // behind the details screen.
                                GSYVideoManager.onPause();
                                // 学习视频详情
                                LearnVideoDetailsActivity.start(LearnVideoManagerActivity2.this,learnVideoBean.getLearnVideoId());
                            }
                            break;
                        case 1:// 待审核
                            ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                            break;
                        case 2:// 拒绝
                            ToastUtil.showToast(getString(R.string.the_video_is_reject));
                            break;
                        case 3:// 屏蔽
                            ToastUtil.showToast(getString(R.string.the_video_is_shield));
                            break;
                    }
                }
            }
        });
        // Handles taps outside the registered child views, with the same selection toggle and
        // state mapping as the child listener.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                LearnVideoBean learnVideoBean = mAdapter.getItem(i);
                if (learnVideoBean.isShow) {
                    learnVideoBean.isSelect = !learnVideoBean.isSelect;
                    mAdapter.notifyItemChanged(i);
                    setToolbarRight();
                } else {
                    int status = -1;
                    switch (learnVideoBean.getVideoState()) {
                        case "PASS":// 放行
                            status = 0;
                            break;
                        case "WAIT_CHECK":// 待审核
                            status = 1;
                            break;
                        case "REJECT":// 拒绝
                            status = 2;
                            break;
                        case "SHIELD":// 屏蔽
                            status = 3;
                            break;
                    }
                    // Here only PASS opens the details screen; the other three known states show
                    // their toast, and unknown states do nothing.
                    switch (status) {
                        case 0:// 放行
                            GSYVideoManager.onPause();
                            // 学习视频详情
                            LearnVideoDetailsActivity.start(LearnVideoManagerActivity2.this,learnVideoBean.getLearnVideoId());
                            break;
                        case 1:// 待审核
                            ToastUtil.showToast(getString(R.string.the_video_is_under_review));
                            break;
                        case 2:// 拒绝
                            ToastUtil.showToast(getString(R.string.the_video_is_reject));
                            break;
                        case 3:// 屏蔽
                            ToastUtil.showToast(getString(R.string.the_video_is_shield));
                            break;
                    }
                }
            }
        });
        // Lets the adapter's checkbox changes refresh the delete count, since the adapter changes
        // isSelect itself.
        mAdapter.setOnCheckedChangeListener(new LearnVideoManagerAdapter2.OnSmoothCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged() {
                setToolbarRight();
            }
        });
        // Inflated without a parent and shown by the adapter whenever its data list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.learn_video_empty, null);
        emptyView.findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the creator explanation first so the stored composer state is current
                // before the credit and state checks below.
                RetrofitManager.getRetrofitManager()
                        .getStudyService()
                        .composerExplain()
                        .compose(RxSchedulers.<ComposerExplain>handleResult(LearnVideoManagerActivity2.this))
                        .subscribe(new Consumer<ComposerExplain>() {
                            @Override
                            public void accept(ComposerExplain composerExplain) throws Exception {
                                CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                                // A failed credit check stops here, after the composer state has
                                // already been saved.
                                if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
                                    ToastUtil.showToast(getString(R.string.low_credit));
                                    return;
                                }
                                // When no cached user info exists, nothing happens. When the
                                // cached state is not OPEN, seeSeniorCreatorStatus asks the server
                                // again and decides from that answer.
                                CurrentInfo userInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                                if (userInfo != null) {
                                    if ("OPEN".equals(userInfo.getComposerState())) {
                                        // 发布学习视频
                                        LearnVideoPublishActivity.start(LearnVideoManagerActivity2.this);
                                    } else {
                                        // 查看视频创作者的状态
                                        seeSeniorCreatorStatus();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });

            }
        });
        mAdapter.setEmptyView(emptyView);

        // The first tap, while the text equals TAG_MANAGER, enters management mode. Later taps,
        // while it reads as a delete count, delete the selected rows.
        toolbar.rightOnclick( new View.OnClickListener() {
            @ClickLimit
            @Override
            public void onClick(View v) {
                TextView tvRight = toolbar.getTvRight();
                List<LearnVideoBean> list = mAdapter.getData();
                if (TextUtils.equals(tvRight.getText().toString(), TAG_MANAGER)) {
                    toolbar.getTitleBar().setNavigationIcon(null);
                    toolbar.getTvLeft().setVisibility(View.VISIBLE);
                    toolbar.getTvLeft().setText(R.string.cancel);
                    for (LearnVideoBean learnVideoBean : list) {
                        learnVideoBean.isShow = true; // 选中管理
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The management-mode setup is applied again before collecting ids, so the
                    // rows stay in selection mode while the delete request runs.
                    toolbar.getTitleBar().setNavigationIcon(null);
                    toolbar.getTvLeft().setVisibility(View.VISIBLE);
                    toolbar.getTvLeft().setText(R.string.cancel);
                    for (LearnVideoBean learnVideoBean : list) {
                        learnVideoBean.isShow = true; // 选中管理
                    }
                    mAdapter.notifyDataSetChanged();

                    // Ids go to the server and beans go to adapter.remove. The two lists are
                    // filled in the same loop, so they always hold the same rows.
                    List<Integer> deleteList = new ArrayList<>();
                    List<LearnVideoBean> deleteRemove = new ArrayList<>();
                    for (LearnVideoBean learnVideoBean : list) {
                        if (learnVideoBean.isSelect) {
                            deleteList.add(learnVideoBean.getLearnVideoId());
                            deleteRemove.add(learnVideoBean);
                        }
                    }
                    // An empty selection returns early inside removeData, so tapping with a count
                    // of 0 sends no request.
                    removeData(deleteList, deleteRemove);
                }
                // Rewrites the right text to the delete count. This is what switches the mode, so
                // setToolbarTitle must run after it to disable refresh and load-more.
                setToolbarRight();
                setToolbarTitle();
            }
        });

        // The left text is shown only in management mode and acts as cancel, which restores the
        // back icon and normal rows.
        toolbar.getTvLeft().setOnClickListener( new View.OnClickListener() {
            @ClickLimit
            @Override
            public void onClick(View v) {
                toolbar.getTitleBar().setNavigationIcon(R.mipmap.login_icon_back);
                toolbar.setIvRightGone(false);
                toolbar.getTvLeft().setVisibility(View.GONE);
                // Clears isShow but leaves each isSelect flag as it was.
                for (LearnVideoBean learnVideoBean : mAdapter.getData()) {
                    learnVideoBean.isShow = false; // 取消选中管理
                }
                mAdapter.notifyDataSetChanged();

                // Restoring the administration text is what setToolbarTitle checks next to
                // re-enable refresh and load-more.
                TextView textView = toolbar.getTvRight();
                textView.setText(getString(R.string.administration));
                textView.setTextColor(ContextCompat.getColor(LearnVideoManagerActivity2.this, R.color.color50));

                setToolbarTitle();
            }
        });

        // Both gestures use loadData; the boolean decides whether the page number resets and the
        // list is replaced, or the page advances and rows are appended.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);

        // Built once and reused for every row. Which row it acts on is decided only by
        // sharePosition at the moment an operator is tapped.
        shareDialog = new ShareDialog(this, 22, CurrentInfoSetting.INSTANCE.currentId());
        shareDialog.setSelfAndDown(true, true);
        shareDialog.setOperatorListener( new ShareDialog.OperatorListener() {
            @ClickLimit
            @Override
            public void onClick(OperatorItem item) {
                LearnVideoBean learnVideoBean = mAdapter.getItem(sharePosition);
                if (learnVideoBean != null) {
                    switch (item) {
                        case SAVE:
                            //下载
                            String filePath = PublishBitmapUtils.getFileRoot(LearnVideoManagerActivity2.this) + "/Download";
                            // The file name is everything after the last slash. For example, a URL
                            // ending in a/b/clip.mp4 gives clip.mp4, and a URL with no slash gives
                            // the whole URL.
                            String fileName = learnVideoBean.getVideoUrl().substring(learnVideoBean.getVideoUrl().lastIndexOf("/") + 1);
                            File file2 = new File(filePath);
                            // Creates the Download folder if needed before building the target
                            // path.
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                            String strUrl = filePath + "/" + fileName;
                            File file = new File(strUrl);
                            // Deletes an existing file with the same name so the download writes a
                            // fresh copy; the delete result is only logged.
                            if (file.isFile() && file.exists()) {
                                XLog.e(file.delete());
                            }
                            // The download runs in the background. Its outcome comes back through
                            // onTaskFail or onTaskComplete, which hide this loading indicator.
                            Aria.download(this).load(learnVideoBean.getVideoUrl()).setFilePath(strUrl).create();
                            showLoading(getString(R.string.start_downloading_video_in_background), true);
                            break;
                        // Report is accepted by the dialog but does nothing on this screen.
                        case REPORT:
                            break;
                        // Forwarding to a friend opens the in-app share screen with the video id
                        // and 1.
                        case FRIEND:
                            ShortVideoShareActivity.start(LearnVideoManagerActivity2.this, learnVideoBean.getLearnVideoId(), 1);
                            break;
                        default:
                            // Set before handing off to the third-party share. Whichever result
                            // arrives first, the QQ listener or the WeChat event, clears it and
                            // counts the share once.
                            isShare = true;
                            ShareUtils.shareLearnVideo(LearnVideoManagerActivity2.this, item, learnVideoBean, iuiListener);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the composer state again, saves it, and opens publishing if it is OPEN;
     * otherwise it opens the explanation screen with the full response.
     */
    private void seeSeniorCreatorStatus() {
        RetrofitManager.getRetrofitManager()
                .getStudyService()
                .composerExplain()
                .compose(RxSchedulers.<ComposerExplain>handleResult(this))
                .subscribe(new Consumer<ComposerExplain>() {
                    @Override
                    public void accept(ComposerExplain composerExplain) throws Exception {
                        CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                        if ("OPEN".equals(composerExplain.getComposerState())) {
                            // 发布学习视频
                            LearnVideoPublishActivity.start(LearnVideoManagerActivity2.this);
                        } else {
                            // 成为高级创作者说明
                            SeniorCreatorExplainActivity.start(LearnVideoManagerActivity2.this, composerExplain);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * Written only by the forward tap; read by the share dialog listener and by
     * accumulateVideoShare.
     */
    private int sharePosition;

    /**
     * Reads the row at sharePosition when the share result arrives, so it counts the row most
     * recently chosen for sharing.
     */
    private void accumulateVideoShare() {
        LearnVideoBean learnVideoBean = mAdapter.getItem(sharePosition);
        // Reports the share with the row's target id, not its learn video id.
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .transpond(learnVideoBean.getTargetId())
                .compose(RxSchedulers.<Boolean>handleResult(LearnVideoManagerActivity2.this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The forward count rises only when the server answers true; false leaves
                        // the row as it is.
                        if (aBoolean) { // 修改数量
                            learnVideoBean.setTranspondNum(learnVideoBean.getTranspondNum() + 1);
                            mAdapter.notifyItemChanged(sharePosition);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    // 删除数据
    private void removeData(List<Integer> deleteList, List<LearnVideoBean> deleteRemove) {
        // An empty list makes no request and leaves the list and total unchanged.
        if (deleteList.size() == 0) {
            return;
        }
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .learnVideoDelete(new IdList(deleteList))
                .compose(RxSchedulers.<Object>handleResult(LearnVideoManagerActivity2.this))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Rows are removed only after the server confirms. For example, 3 selected
                        // rows with a total of 10 leave a total of 7, and the delete count drops
                        // to 0.
                        for (LearnVideoBean learnVideoBean : deleteRemove) {
                            mAdapter.remove(learnVideoBean);
                        }
                        mTotalNum -= deleteRemove.size();
                        setToolbarRight();
                        setToolbarTitle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * Ends whichever indicator started the load, passing whether the load succeeded.
     */
    private void updateRefresh(boolean isRefresh, boolean isSuccess) {
        if (isRefresh) {
            swipeRefreshLayout.finishRefresh(isSuccess);
        } else {
            swipeRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Page size is fixed at 20 here and in the canLoad check below, so the two values must change
     * together.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        RetrofitManager.getRetrofitManager()
                .getLearnVideoService()
                .learnVideo(pageNo, 20)
                .compose(RxSchedulers.<PageBean<LearnVideoBean>>handleResult(LearnVideoManagerActivity2.this))
                .subscribe(new Consumer<PageBean<LearnVideoBean>>() {
                    @Override
                    public void accept(PageBean<LearnVideoBean> pageBean) throws Exception {
                        mTotalNum = pageBean.getTotalNum();

                        List<LearnVideoBean> records = pageBean.getRecords();
                        if (isRefresh) {
                            // A refresh replaces the whole list; a load-more appends the new
                            // records to it.
                            mAdapter.setList(records);
                        } else {
                            mAdapter.addData(records);
                        }
                        updateRefresh(isRefresh, true);
                        // For example, 20 records keep load-more on and 13 records turn it off. In
                        // management mode, setToolbarTitle on the next line turns it off again
                        // anyway.
                        canLoad = records.size() >= 20;
                        swipeRefreshLayout.setEnableLoadMore(canLoad);
                        setToolbarTitle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only load-more rolls back, so a failed page 2 request leaves pageNo at 1
                        // and the next attempt asks for page 2 again.
                        if (!isRefresh) {
                            pageNo--;
                        }
                        updateRefresh(isRefresh, false);
                        onError(throwable);
                    }
                });
    }

    /**
     * Reads the mode from the right toolbar text. Normal mode shows the plain title and allows
     * refresh and load-more; management mode shows the management title and blocks both, so the
     * list cannot change while rows are being selected.
     */
    private void setToolbarTitle() {
        if (TextUtils.equals(toolbar.getTvRight().getText().toString(), getString(R.string.administration))) { // 普通点击
            toolbar.setTitle(getString(R.string.learning_videos) + " (" + mTotalNum + ")");
            swipeRefreshLayout.setEnableRefresh(true);
            swipeRefreshLayout.setEnableLoadMore(canLoad);
        } else {
            toolbar.setTitle(getString(R.string.learning_videos_management) + " (" + mTotalNum + ")");
            swipeRefreshLayout.setEnableLoadMore(false);
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Counts isSelect across the whole data list. For example, 2 selected rows give the delete
     * text with (2) in red.
     */
    private void setToolbarRight() {
        List<LearnVideoBean> list = mAdapter.getData();
        int mDeleteCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                mDeleteCount++;
            }
        }
        TextView tvRight = toolbar.getTvRight();
        // Once set, this text no longer equals the administration string, which keeps the screen
        // in management mode for setToolbarTitle and the right click handler.
        tvRight.setText(getString(R.string.delete) + " (" + mDeleteCount + ")");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.colorEC0000));
    }

    /**
     * Created in initData after the first load starts; its operator listener depends on
     * sharePosition being set by a forward tap first.
     */
    private ShareDialog shareDialog;
    // 下载
    private volatile boolean isLife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers this activity as the Aria download listener and an EventBus subscriber;
        // onDestroy undoes both.
        Aria.download(this).register();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isLife is true only between onStart and onStop. The download callbacks check it to skip
        // the toast and the album save while the screen is not visible.
        isLife = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isLife = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops inline playback whenever the activity leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(@NonNull Context newBase) {
        // Only the audio service is taken from the application context, so that service is bound
        // to the application rather than to this activity; every other service lookup is
        // unchanged.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (TextUtils.equals(Context.AUDIO_SERVICE, name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Holds the most recently opened comment dialog; each comment tap replaces it.
     */
    private BaseCommentDialog commentDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 39 returns updated counters for one video. The row is found by building a
        // bean from the id alone, so indexOf finds it only when LearnVideoBean equality matches on
        // that id.
        if (requestCode == 39) {
            if (resultCode == Activity.RESULT_OK) {
                // Read without checking data for null.
                LearnVideo video = data.getParcelableExtra("learn_video_details_request_data");
                if (video != null) {
                    int videoId = video.getLearnVideoId();
                    LearnVideoBean videoBean = new LearnVideoBean(videoId);
                    int index = mAdapter.getData().indexOf(videoBean);
                    if (index == -1) {
                        return;
                    }
                    LearnVideoBean temp = mAdapter.getItem(index);
                    // Copies the comment, forward, like, favour, share and view values from the
                    // returned video, then redraws the whole list.
                    temp.setCommentNum(video.getCommentNum());
                    temp.setTranspondNum(video.getTranspondNum());
                    temp.setLikeNum(video.getLikeNum());
                    temp.setLikeStatus(video.isLikeStatus());
                    temp.setFavourNum(video.getFavourNum());
                    temp.setFavourStatus(video.isFavourStatus());
                    temp.setShareStatus(video.isShare());
                    temp.setViewNum(video.getViewNum());
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 145) {
            // Request code 145 returns new privacy and share states. A missing id becomes -1,
            // which normally matches no row and returns early. The row's fields change without a
            // redraw.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int videoId = data.getIntExtra("learn_video_id", -1);
                String privacyState = data.getStringExtra("privacy_state");
                String shareState = data.getStringExtra("share_state");
                LearnVideoBean videoBean = new LearnVideoBean(videoId);
                int index = mAdapter.getData().indexOf(videoBean);
                if (index == -1) {
                    return;
                }
                LearnVideoBean temp = mAdapter.getItem(index);
                temp.setPrivacyState(privacyState);
                temp.setShareState(shareState);
            }
        } else if (requestCode == 2001) {
            // Request code 2001 shows the forward success popup only when the result code is 1.
            if (resultCode == 1) {
                XPopup.Builder builder = new XPopup.Builder(LearnVideoManagerActivity2.this);
                builder.hasShadowBg(false).asCustom(new ToastDialog(LearnVideoManagerActivity2.this, getString(R.string.forward_success),
                        R.mipmap.ic_forward_success)).show();
            }
        }

        // QQ share callback
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        // Every result is also passed to Tencent.onActivityResultData above. For request code
        // 10100, the listed result codes are additionally passed to handleResultData with the same
        // listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, iuiListener);
            }
        }
    }

    /**
     * Every callback acts only while isShare is set and clears it, so one QQ share produces at
     * most one toast and one share count.
     */
    private final IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (isShare) {
                showToast(getString(R.string.qq_share_success));
                isShare = false;

                // Only a completed share raises the forward count on the server.
                accumulateVideoShare(); // 分享数量
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (isShare) {
                isShare = false;
                // Calls the activity's own onError, not this listener's, wrapping the SDK message
                // in a Throwable.
                LearnVideoManagerActivity2.super.onError(new Throwable(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }

        // A warning is treated the same as a cancel.
        @Override
        public void onWarning(int i) {
            if (isShare) {
                isShare = false;
                showToast(getString(R.string.cancel_qq_sharing));
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxShareEvent event) {
        // Ignores WeChat results that do not come from a share started here, and clears the flag
        // so the share is counted once.
        if (isShare) {
            isShare = false;
            // In the WeChat SDK, errCode 0 means success; any other code leaves the count as it
            // was.
            if (((BaseResp) event.getBean()).errCode == 0) {
                accumulateVideoShare(); // 分享数量
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentTotalCountEvent event) {
        int totalCount = event.getTotalCount();
        int currentId = event.getCurrentId();
        int type = event.getFromType();
        // Only events carrying type 12, the value given to the comment dialog, update a row; the
        // row is then located by id.
        if (type == 12) {
            LearnVideoBean videoBean = new LearnVideoBean(currentId);
            int index = mAdapter.getData().indexOf(videoBean);
            if (index == -1) {
                return;
            }
            LearnVideoBean temp = mAdapter.getItem(index);
            temp.setCommentNum(totalCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Shows the same success popup as request code 2001 does in onActivityResult.
        if (event.getCode() == 122) { // 转发
            XPopup.Builder builder = new XPopup.Builder(LearnVideoManagerActivity2.this);
            builder.hasShadowBg(false).asCustom(new ToastDialog(LearnVideoManagerActivity2.this, getString(R.string.forward_success),
                    R.mipmap.ic_forward_success)).show();
        }
    }

    /**
     * Shared between the share dialog, the QQ listener and the WeChat event handler.
     */
    private volatile boolean isShare;

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // 下载失败
        hideLoading();
        // The loading indicator is always hidden, but the failure toast appears only while the
        // screen is visible.
        if (isLife) {
            ToastUtil.showToast(getString(R.string.video_download_failed));
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // 下载成功
        hideLoading();
        // The album save runs only while the screen is visible. Otherwise the file stays at the
        // downloaded path and is not copied to the album.
        if (isLife) {
            // 保存相册
            AlbumSaver.getInstance().saveVideoToDCIM(task.getFilePath(), null, 0);
        }
    }

    /**
     * No presenter is used; every request is made directly through RetrofitManager in this
     * activity.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_learn_video_manager2;
    }

}
