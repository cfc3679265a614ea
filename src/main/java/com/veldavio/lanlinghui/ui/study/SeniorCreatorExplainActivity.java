/*
 * Shows the senior creator explanation screen for one ComposerExplain passed in the launching
 * Intent, and lets the user apply or follow an existing application. initData reads the extra,
 * renders the description and a list of web-text blocks with inline video, then calls
 * updateLayout. updateLayout maps the composer state string to the open, close or double
 * (cooldown) layout. For a rejection it starts a per-second countdown whose end rewrites the state
 * on the shared mComposerExplain and calls updateLayout again, so the screen moves to the apply
 * view without reloading.
 */
package com.veldavio.lanlinghui.ui.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.WebTextViewAdapter;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.ui.study.senior.SeniorCreatorSpeedActivity;
import com.veldavio.lanlinghui.widget.FullyLinearLayoutManager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.UploadVideoRightsDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundLinearLayout;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.GsonUtil;
import com.ui.setting.WebText;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SeniorCreatorExplainActivity extends BaseActivity {

    /**
     * Intent extra key shared by both start methods and initData; its value is read back as a
     * Parcelable ComposerExplain.
     */
    private static final String SENIOR_CREATOR_COMPOSER_EXPLAIN = "senior_creator_composer_explain";
    @BindView(R.id.toolbars)
    TitleToolBar toolbar;
    @BindView(R.id.application_criteria)
    TextView applicationCriteria;
    @BindView(R.id.openLayout)
    RoundLinearLayout openLayout;
    @BindView(R.id.closeLayout)
    RoundLinearLayout closeLayout;
    @BindView(R.id.doubleLayout)
    RoundLinearLayout doubleLayout;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.videoFullContainer)
    FrameLayout videoFullContainer;
    @BindView(R.id.applicationLayout)
    LinearLayout applicationLayout;
    @BindView(R.id.closeTipLayout)
    TextView closeTipLayout;
    /**
     * Read once from the Intent, then mutated by updateLayout and the countdown; its composer
     * state string decides which layout is shown.
     */
    private ComposerExplain mComposerExplain;
    /**
     * Shared by the adapter, the scroll listener and onDestroy, so playback state lives in one
     * helper.
     */
    private SmallVideoHelper smallVideoHelper;
    private WebTextViewAdapter mAdapter;

    public static void start(Activity activity, ComposerExplain composerExplain) {
        Intent intent = new Intent(activity, SeniorCreatorExplainActivity.class);
        intent.putExtra(SENIOR_CREATOR_COMPOSER_EXPLAIN,composerExplain);
        activity.startActivity(intent);
    }
    public static void start(Context mContext, Fragment fragment, ComposerExplain composerExplain) {
        Intent intent = new Intent(mContext, SeniorCreatorExplainActivity.class);
        intent.putExtra(SENIOR_CREATOR_COMPOSER_EXPLAIN,composerExplain);
        fragment.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_study_senior_creator_explain;
    }

    @Override
    public void initData() {
        // Every later step dereferences this object, so the screen requires the extra to be
        // present.
        mComposerExplain = getIntent().getParcelableExtra(SENIOR_CREATOR_COMPOSER_EXPLAIN);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // All three action layouts start hidden; updateLayout reveals at most one, and the OPEN
        // state leaves them all hidden.
        openLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        doubleLayout.setVisibility(View.GONE);
        tvDescription.setText(mComposerExplain.getDescription());
        List<WebText> data = GsonUtil.jsonWebText(mComposerExplain.getContent());
        smallVideoHelper = new SmallVideoHelper(this);
        smallVideoHelper.setFullViewContainer(videoFullContainer);
        // The same builder goes to the helper and the adapter, so inline and full-screen players
        // share these options.
        SmallVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new SmallVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOptionBuilder.setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)//视频的旋转（重力感应）
                .setLockLand(true);
        smallVideoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);
        mAdapter = new WebTextViewAdapter(smallVideoHelper, gsyVideoOptionBuilder);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                //大于0说明有播放,//对应的播放列表TAG
                if (smallVideoHelper.getPlayPosition() >= 0 &&
                        smallVideoHelper.getPlayTAG().equals("LearnVideoManagerAdapter")) {
                    //当前播放的位置
                    int position = smallVideoHelper.getPlayPosition();
                    // The playing item is compared with the visible window: with items 3 to 7
                    // visible, a video at position 1 shrinks to a 150dp square small player, and
                    // scrolling it back into range restores the normal player.
                    if (position < firstVisiblePosition || position > lastVisiblePosition) {
                        //滑出可见范围时切换为小窗播放
                        if (!smallVideoHelper.isSmall()) {
                            int size = CommonUtil.dip2px(SeniorCreatorExplainActivity.this, 150);
                            smallVideoHelper.showSmallVideo(new Point(size, size), false, true);
                        }

                    } else {
                        if (smallVideoHelper.isSmall()) {
                            smallVideoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });
        // Must run after mComposerExplain is set, since updateLayout reads its state and reject
        // time.
        updateLayout();
    }

    /**
     * The state string is first turned into a number; any other string, including empty and
     * NOT_OPEN, keeps -1 and takes the default apply layout. A null state would throw
     * NullPointerException in the string switch.
     */
    private void updateLayout() {
        int state = -1;
        switch (mComposerExplain.getComposerState()) {
            case "REJECT":
                state = 2;  break;
            case "OPEN":
                state = 1; break;
            case "CLOSE":
                state = 0; break;
            case "WAIT_CHECK":
                state = 3;  break;
        }
        switch (state) {
            // CLOSE shows the close layout disabled, so its click handler does not fire, and swaps
            // the application section for the close tip.
            case 0:
                openLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
                doubleLayout.setVisibility(View.GONE);
                tvClose.setText(getString(R.string.system_shutdown));
                applicationLayout.setVisibility(View.GONE);
                closeTipLayout.setVisibility(View.VISIBLE);
                closeLayout.setEnabled(false);
                break;
            case 1:
                break;
            case 2:
                openLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.GONE);
                doubleLayout.setVisibility(View.VISIBLE);
                tvState.setText(getString(R.string.cooling));
                tvTime.setVisibility(View.VISIBLE);
                applicationLayout.setVisibility(View.VISIBLE);
                closeTipLayout.setVisibility(View.GONE);
                // 被拒绝后冷却三天
                long times = 1000 * 60 * 60 * 24 * 3 ;
                // For a rejection one day ago this is about 172,800,000 ms, so seconds is 172,800
                // and the countdown starts; once three days have passed it is zero or negative.
                long asleep = (times + mComposerExplain.getApplyRejectTime()) - System.currentTimeMillis();
                long seconds = asleep / 1000;
                if (seconds > 0) {
                    startTime(seconds);
                } else {
                    // Clearing the state sends the recursive call to the default case, so an
                    // expired cooldown shows the apply layout and the recursion stops after one
                    // step.
                    mComposerExplain.setComposerState("");
                    updateLayout();
                }

                break;
            case 3:
                // WAIT_CHECK keeps the close layout enabled with the under-review text, so tapping
                // it opens SeniorCreatorSpeedActivity.
                openLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
                doubleLayout.setVisibility(View.GONE);
                tvClose.setText(R.string.under_review);
                applicationLayout.setVisibility(View.VISIBLE);
                closeTipLayout.setVisibility(View.GONE);
                closeLayout.setEnabled(true);

                break;

            default:
                openLayout.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
                doubleLayout.setVisibility(View.GONE);
                tvOpen.setText(getString(R.string.apply));
                applicationLayout.setVisibility(View.VISIBLE);
                closeTipLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Takes a count of seconds in minute: intervalRange emits 0 to minute-1, the first at once and
     * then one per second, so count runs from minute down to 1.
     */
    public void startTime(long minute) {
        Flowable.intervalRange(0, minute, 0, 1, TimeUnit.SECONDS)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LlhFlowableSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        long count = minute - aLong;
                        // With count 172,800, hours is 48 and the label shows 49; with count 3,000
                        // the minutes label shows 51; at 60 or below raw seconds are shown.
                        if (count > 60*60) {
                            int hours = (int) (count / (60*60));
                            tvTime.setText((hours+1) + " " + getString(R.string.you_can_reapply_after_24_hours));
                        } else if (count > 60) {
                            tvTime.setText((count / 60 + 1) + " " + getString(R.string.you_can_reapply_in_minutes));
                        } else {
                            tvTime.setText(count + " " + getString(R.string.you_can_reapply_in_seconds));
                        }
                        // For a positive minute only the last emission has count 1, so the switch
                        // to NOT_OPEN happens once and updateLayout then shows the apply layout;
                        // minute 1 switches on the first tick.
                        if (count <= 1) {
                            mComposerExplain.setComposerState("NOT_OPEN");
                            updateLayout();
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked for the three clickable views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the helper's player, which holds this activity.
        if (smallVideoHelper != null) {
            smallVideoHelper.releaseVideoPlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 130 closes this screen; other results leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 130) {
                finish();
            }
        }
    }

    @OnClick({R.id.application_criteria, R.id.openLayout,R.id.closeLayout})
    @ClickLimit
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.application_criteria:
                // The criteria popup is built from the same content JSON that fills the list.
                new XPopup.Builder(this).asCustom(
                        new UploadVideoRightsDialog(this,mComposerExplain.getContent())).show();
                break;
            case R.id.openLayout:
                // Applying needs both the credit check and real-name certification, tested in this
                // order; the first failure shows its toast and nothing is launched.
                if (!CurrentInfoSetting.INSTANCE.getCreditScoreForSenior()) {
                    ToastUtil.showToast(getString(R.string.low_credit));
                    return;
                }
                if (!CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                    ToastUtil.showToast(getString(R.string.please_verify_your_real_name_in_your_personal_information_first));
                    return;
                }
                SeniorCreatorVideoActivity.start(this);

                break;
            case R.id.closeLayout:
                // closeLayout is visible only in the CLOSE and WAIT_CHECK states and is disabled
                // in CLOSE, so this runs only while under review.
                SeniorCreatorSpeedActivity.start(this);
        }
    }
}
