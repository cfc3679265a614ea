/*
 * Shows the signed-in user's reward tasks: the accumulated amount, a daily sign-in, watch time,
 * and a set of tasks, each with a button that reflects the status the server reports. initData
 * sets up the scroll-driven toolbar fade and calls loadData, which fetches the task summary,
 * stores it in taskActivityBean and calls bindData to fill the texts and then setBtnStyle to style
 * the buttons. onClick reads the same stored bean. For a task not yet done it opens the screen
 * where the task is done. For a task done but not yet claimed it sends finishActivity with that
 * task's number and reloads on success. onResume reloads after the first resume, so progress made
 * on other screens shows up when the user comes back.
 */
package com.veldavio.lanlinghui.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.home.TaskActivityBean;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.study.ComposerExplain;
import com.veldavio.lanlinghui.event.SwitchHome;
import com.veldavio.lanlinghui.ui.login.ChoosingCareerActivity;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.lanlinghui.ui.my.CreatorCenterActivity;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.ui.my.wallet.WithdrawalActivity;
import com.veldavio.lanlinghui.ui.publish.DynamicPublishActivity;
import com.veldavio.lanlinghui.ui.study.SeniorCreatorExplainActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.RedpackDialog;
import com.veldavio.lanlinghui.widget.scroll.MyScrollView;
import com.veldavio.shortvideo.module.record.view.RecordVideoActivity;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;

/**
 * immersionBar and onError(Throwable), both used below, come from BaseActivity; the screen has no
 * presenter and calls the network services directly.
 */
public class TaskActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife to ids in activity_task; the tv_go_* buttons and their
     * tv_*_tip texts pair up with the task objects getActivity3() through getActivity12() of the
     * loaded bean.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_amount_title)
    TextView tvAmountTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_withdrawal)
    RoundTextView tvWithdrawal;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.tv_sign_title)
    TextView tvSignTitle;
    @BindView(R.id.tv_sign)
    RoundTextView tvSign;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_watch_title)
    TextView tvWatchTitle;
    @BindView(R.id.tv_watch_amount)
    TextView tvWatchAmount;
    @BindView(R.id.tv_watch_continue)
    TextView tvWatchContinue;
    @BindView(R.id.rl_sign)
    RoundConstraintLayout rlSign;
    @BindView(R.id.rl_watch)
    RoundConstraintLayout rlWatch;
    @BindView(R.id.rl_creator)
    RoundConstraintLayout rlCreator;
    @BindView(R.id.rl_good)
    RoundConstraintLayout rlGood;
    @BindView(R.id.rl_make_money)
    RoundConstraintLayout rlMakeMoney;
    @BindView(R.id.rl_vrified)
    RoundConstraintLayout rlVrified;
    @BindView(R.id.rl_login)
    RoundConstraintLayout rlLogin;
    @BindView(R.id.rl_tag)
    RoundConstraintLayout rlTag;
    @BindView(R.id.rl_sahre)
    RoundConstraintLayout rlSahre;
    @BindView(R.id.rl_dynamic)
    RoundConstraintLayout rlDynamic;
    @BindView(R.id.rl_short_video)
    RoundConstraintLayout rlShortVideo;
    @BindView(R.id.rl_fans)
    RoundConstraintLayout rlFans;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rl_daily_task)
    RoundLinearLayout rlDailyTask;
    @BindView(R.id.tv_watch_tip)
    TextView tvWatchTip;
    @BindView(R.id.tv_good_tip)
    TextView tvGoodTip;
    @BindView(R.id.tv_go_good)
    RoundTextView tvGoGood;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_go_publish)
    RoundTextView tvGoPublish;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.tv_go_login)
    RoundTextView tvGoLogin;
    @BindView(R.id.tv_tag_tip)
    TextView tvTagTip;
    @BindView(R.id.tv_go_tag)
    RoundTextView tvGoTag;
    @BindView(R.id.tv_go_share)
    RoundTextView tvGoShare;
    @BindView(R.id.tv_go_dynamic)
    RoundTextView tvGoDynamic;
    @BindView(R.id.tv_go_short_video)
    RoundTextView tvGoShortVideo;
    @BindView(R.id.tv_go_auth)
    RoundTextView tvGoAuth;
    @BindView(R.id.tv_go_create)
    RoundTextView tvGoCreate;
    @BindView(R.id.tv_fans_tip)
    TextView tvFansTip;
    @BindView(R.id.tv_go_fans)
    RoundTextView tvGoFans;
    @BindView(R.id.rl_achievement_task)
    RoundLinearLayout rlAchievementTask;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.toolBar)
    TitleToolBar toolBar;

    /**
     * Latest task summary from loadData. It stays null until the first response arrives, which is
     * why every onClick branch checks it before reading a status; bindData and setBtnStyle only
     * run after it has been assigned.
     */
    private TaskActivityBean taskActivityBean;
    /**
     * Holds the most recently shown reward dialog; showTipDialog replaces it with a new instance
     * on every sign-in that returns an amount.
     */
    private RedpackDialog tipDialog;
    /**
     * Cached toolbar height in pixels; 0 means the toolbar has not been measured yet, and
     * getToolBarHeight keeps trying until a positive value is stored.
     */
    private int toolBarHeight = 0;

    /**
     * Entry point for other screens: a logged-out user is sent to the verification-code login
     * instead, so this screen only opens for a logged-in user.
     */
    public static void start(Activity activity) {

        // The login state is read from the shared CurrentInfoSetting singleton at the moment of
        // the call; nothing reopens this screen automatically after the login finishes.
        if (!CurrentInfoSetting.INSTANCE.isLogin()) {
            VerificationCodeLoginActivity.start(activity);
        } else {
            activity.startActivity(new Intent(activity, TaskActivity.class));
        }
    }

    /**
     * Runs the one-time setup: status bar style, the scroll listener for the toolbar fade, and the
     * first data request.
     */
    @Override
    public void initData() {

        // statusBarDarkFont(false) asks for light status-bar icons, and init() applies the
        // configuration to the window.
        immersionBar.statusBarDarkFont(false).init();
        // Fades the toolbar in as the content scrolls, using the toolbar height as the full fade
        // distance; while that height is still unknown (0) no alpha is set at all.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                //设置标题栏渐变
                if (getToolBarHeight() > 0) {
                    // The alpha is the share of the toolbar height scrolled so far: with a height
                    // of 150 px, scrollY 75 gives 0.5 and scrollY 0 gives a fully transparent
                    // toolbar.
                    float f1 = (float) scrollY / getToolBarHeight();
                    // Past one toolbar height the ratio exceeds 1, e.g. scrollY 300 over 150 gives
                    // 2, so it is capped at 1, the maximum valid alpha.
                    if (f1 > 1) {
                        f1 = 1f;
                    }
                    toolBar.setAlpha(f1);
                }
            }
        });
        // First request for the task summary; later refreshes come from onResume and from each
        // successful claim.
        loadData();
    }

    /**
     * Returns the cached height, or 0 while it is unknown, and in that case schedules a
     * measurement. onScroll calls this twice per event, so several measurements can be queued
     * before the first one stores a value.
     */
    private int getToolBarHeight() {
        if (toolBarHeight > 0) {
            return toolBarHeight;
        }
        // The height is 0 until layout has run, so reading it is posted to the toolbar's UI-thread
        // queue and done later; the value only reaches the field for the next scroll event.
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                toolBarHeight = toolBar.getHeight();
            }
        });
        // On a miss this is still 0, which makes onScroll skip the alpha update for this event.
        return toolBarHeight;
    }

    /**
     * Fetches the task summary from the home service; each call replaces the stored bean and
     * redraws the whole page, so it is safe to repeat after every claim or resume.
     */
    private void loadData() {

        RetrofitManager.getRetrofitManager().getHomeService()
                .taskActivity()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<TaskActivityBean>() {
                    @Override
                    public void onNext(TaskActivityBean bean) {
                        // The bean must be stored before bindData, because bindData, setBtnStyle
                        // and later clicks all read the field rather than a parameter.
                        taskActivityBean = bean;
                        bindData();
                    }
                });
    }

    /**
     * Fills the amount and the tip texts from taskActivityBean. It reads getActivity1(), 2, 3, 4
     * and 12 without null checks, so each of those task objects must be present in the response.
     */
    private void bindData() {

        //累计金额
        BigDecimal total = new BigDecimal(String.valueOf(taskActivityBean.getTotalAmount()));
        // The total is divided by 100 and kept to two decimals, e.g. 1234 becomes 12.34. If the
        // value carries a fraction, HALF_DOWN rounds a tie in the third decimal down, so 12.345
        // becomes 12.34. toPlainString avoids exponent notation.
        BigDecimal divide = total.divide(new BigDecimal("100"), 2, RoundingMode.HALF_DOWN);
        tvAmount.setText(divide.toPlainString());

        //签到领红包提示
        String score = taskActivityBean.getActivity1().getScore();
        // The sign-in score is formatted into the tip and then found again with indexOf to mark
        // it, so the formatted text must contain the score. If the same characters occur earlier
        // in the tip, the earlier occurrence is the one highlighted.
        String tip = String.format(getString(R.string.sign_get_redpack_tip), score);
        SpannableString spannableString = new SpannableString(tip);
        // The same score range gets two spans, a color_0b6 foreground and bold, to set the number
        // apart from the rest of the tip.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_0b6)),
                tip.indexOf(score), tip.indexOf(score) + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                tip.indexOf(score), tip.indexOf(score) + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSignTip.setText(spannableString);

        //观看时长
        tvWatchAmount.setText(taskActivityBean.getActivity2().getScore());

        //点赞任务提示
        score = taskActivityBean.getActivity3().getScore();
        // The like-task tip is built from a template plus the score. Each highlighted piece below
        // is located by searching the finished string, so the template text and these searches
        // must stay in step.
        tip = String.format(getString(R.string.video_good_tip), score);
        spannableString = new SpannableString(tip);
        // Both the give_the_thumbs_up and the like strings are looked up inside the tip and drawn
        // in color_222 and bold; indexOf marks only the first place each one appears.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf(getString(R.string.give_the_thumbs_up)), tip.indexOf(getString(R.string.give_the_thumbs_up)) + getString(R.string.give_the_thumbs_up).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf(getString(R.string.give_the_thumbs_up)), tip.indexOf(getString(R.string.give_the_thumbs_up)) + getString(R.string.give_the_thumbs_up).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf(getString(R.string.like)), tip.indexOf(getString(R.string.like)) + getString(R.string.like).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The progress part is styled by position: the first "(" and the "/20)" suffix get
        // color_222, and the score is assumed to follow the "(" directly.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("/20)"), tip.indexOf("/20)") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The score sits right after the first "(": with score "5" the run reads "(5/20)", so "("
        // is color_222, "5" is color_0b6 and "/20)" is color_222, and all three are bold.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_0b6)),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each range gets its own StyleSpan from getBoldSpan, because attaching one span object a
        // second time would move it rather than add a copy.
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf(getString(R.string.like)), tip.indexOf(getString(R.string.like)) + getString(R.string.like).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("/20)"), tip.indexOf("/20)") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The like tip ends up with color spans on five ranges and bold on four, with the
        // give_the_thumbs_up range already bolded above.
        tvGoodTip.setText(spannableString);

        //赚钱任务提示
        score = taskActivityBean.getActivity4().getScore();
        // The money-task tip follows the same pattern as the like tip, but its count closes with
        // "/1)", three characters long, e.g. "(0/1)".
        tip = String.format(getString(R.string.make_money_tip), score);
        spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // "/1)" is three characters, hence the +3 end offset; a template that changes this suffix
        // must change the offset too.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("/1)"), tip.indexOf("/1)") + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("/1)"), tip.indexOf("/1)") + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With score "0" the span covers just the character after "(", drawing it in color_0b6 and
        // bold between the two color_222 brackets.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_0b6)),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMoneyTip.setText(spannableString);

        //粉丝任务提示
        score = taskActivityBean.getActivity12().getScore();
        // The fans-task tip uses the "(score/20)" layout of the like tip, with the score from
        // activity 12.
        tip = String.format(getString(R.string.relatively_reputable_tip), score);
        spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_222)),
                tip.indexOf("/20)"), tip.indexOf("/20)") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("("), tip.indexOf("(") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("/20)"), tip.indexOf("/20)") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_0b6)),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getBoldSpan(),
                tip.indexOf("(") + 1, tip.indexOf("(") + 1 + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFansTip.setText(spannableString);

        // Button styles are set last, after every tip text has been built from the same bean.
        setBtnStyle();
    }

    /**
     * Returns a fresh bold span on every call, so each range in bindData gets its own span object.
     */
    private StyleSpan getBoldSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    /**
     * Styles each task button from the loaded statuses. Sign-in and watch only tell REACHED apart
     * from everything else. The other tasks use three states: NOT_COMPLETED (go and do it),
     * COMPLETED (claim the award), and any other value, null included, shown as already done.
     */
    private void setBtnStyle() {
        //签到
        if ("REACHED".equals(taskActivityBean.getActivity1().getActivityStatus())) {
            // REACHED means today's sign-in is done: the button turns into a plain white,
            // grey-text label.
            tvSign.setText(getString(R.string.completed));
            tvSign.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvSign.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvSign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Any other status, null included, shows the active green sign-in button; onClick uses
            // the same not-REACHED test, so this button always triggers a request.
            tvSign.setText(getString(R.string.sign_now));
            tvSign.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvSign.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvSign.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //继续观看
        if ("REACHED".equals(taskActivityBean.getActivity2().getActivityStatus())) {
            // The watch task only changes its text and color. This view is a plain TextView, so
            // there is no background delegate to set.
            tvWatchContinue.setText(getString(R.string.completed));
            tvWatchContinue.setTextColor(ContextCompat.getColor(this, R.color.color99));
        } else {
            tvWatchContinue.setText(getString(R.string.watch_continue));
            tvWatchContinue.setTextColor(ContextCompat.getColor(this, R.color.color_0b6));
        }

        //点赞
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity3().getActivityStatus())) {
            // The same three-branch styling repeats for activities 3 to 11. It writes text,
            // background, text color and typeface in every branch, so a reload that changes a
            // status fully overwrites the previous look.
            tvGoGood.setText(getString(R.string.go_to_now));
            tvGoGood.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoGood.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoGood.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity3().getActivityStatus())) {
            // COMPLETED shows the claim label in the same active green style; tapping it sends
            // finishActivity with the task number.
            tvGoGood.setText(getString(R.string.get_award));
            tvGoGood.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoGood.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoGood.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Anything that is neither NOT_COMPLETED nor COMPLETED, including an unknown or
            // missing status, is shown as finished and is ignored by onClick.
            tvGoGood.setText(getString(R.string.completed));
            tvGoGood.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoGood.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoGood.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //发布短视频
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity4().getActivityStatus())) {
            tvGoPublish.setText(getString(R.string.publish_now));
            tvGoPublish.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoPublish.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoPublish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity4().getActivityStatus())) {
            tvGoPublish.setText(getString(R.string.get_award));
            tvGoPublish.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoPublish.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoPublish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoPublish.setText(getString(R.string.completed));
            tvGoPublish.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoPublish.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoPublish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //时段领取
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity5().getActivityStatus())) {
            // Activity 5 differs when NOT_COMPLETED: its time-range label is grey on white,
            // matching onClick, which acts only on COMPLETED for this task.
            tvGoLogin.setText(getString(R.string.time_range_get));
            tvGoLogin.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoLogin.setTextColor(ContextCompat.getColor(this, R.color.sv_color_66));
            tvGoLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity5().getActivityStatus())) {
            tvGoLogin.setText(getString(R.string.get_award));
            tvGoLogin.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoLogin.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Its final state shows the received label instead of the completed one used by the
            // other tasks.
            tvGoLogin.setText(getString(R.string.received));
            tvGoLogin.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoLogin.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoLogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //添加标签
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity6().getActivityStatus())) {
            tvGoTag.setText(getString(R.string.go_to_now));
            tvGoTag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoTag.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity6().getActivityStatus())) {
            tvGoTag.setText(getString(R.string.get_award));
            tvGoTag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoTag.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoTag.setText(getString(R.string.completed));
            tvGoTag.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoTag.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoTag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //分享
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity7().getActivityStatus())) {
            tvGoShare.setText(getString(R.string.go_to_now));
            tvGoShare.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoShare.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShare.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity7().getActivityStatus())) {
            tvGoShare.setText(getString(R.string.get_award));
            tvGoShare.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoShare.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShare.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoShare.setText(getString(R.string.completed));
            tvGoShare.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShare.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoShare.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //发布动态
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity8().getActivityStatus())) {
            tvGoDynamic.setText(getString(R.string.go_to_now));
            tvGoDynamic.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity8().getActivityStatus())) {
            tvGoDynamic.setText(getString(R.string.get_award));
            tvGoDynamic.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoDynamic.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoDynamic.setText(getString(R.string.completed));
            tvGoDynamic.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoDynamic.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //发布视频
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity9().getActivityStatus())) {
            tvGoShortVideo.setText(getString(R.string.go_to_now));
            tvGoShortVideo.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoShortVideo.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShortVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity9().getActivityStatus())) {
            tvGoShortVideo.setText(getString(R.string.get_award));
            tvGoShortVideo.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoShortVideo.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShortVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoShortVideo.setText(getString(R.string.completed));
            tvGoShortVideo.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoShortVideo.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoShortVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //去认证
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity10().getActivityStatus())) {
            tvGoAuth.setText(getString(R.string.go_to_now));
            tvGoAuth.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoAuth.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoAuth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity10().getActivityStatus())) {
            tvGoAuth.setText(getString(R.string.get_award));
            tvGoAuth.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoAuth.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoAuth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoAuth.setText(getString(R.string.completed));
            tvGoAuth.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoAuth.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoAuth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //去创作
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity11().getActivityStatus())) {
            tvGoCreate.setText(getString(R.string.go_to_now));
            tvGoCreate.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoCreate.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoCreate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if ("COMPLETED".equals(taskActivityBean.getActivity11().getActivityStatus())) {
            tvGoCreate.setText(getString(R.string.get_award));
            tvGoCreate.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoCreate.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoCreate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoCreate.setText(getString(R.string.completed));
            tvGoCreate.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoCreate.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoCreate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //粉丝
        if ("NOT_COMPLETED".equals(taskActivityBean.getActivity12().getActivityStatus())) {
            // The fans button is hidden while the task is not completed. INVISIBLE keeps its space
            // in the layout, so the row does not shift when the button appears.
            tvGoFans.setVisibility(View.INVISIBLE);
        } else if ("COMPLETED".equals(taskActivityBean.getActivity12().getActivityStatus())) {
            // Visibility is set again in both other branches because the views survive reloads; a
            // status moving on from NOT_COMPLETED would otherwise leave the button hidden.
            tvGoFans.setVisibility(View.VISIBLE);
            tvGoFans.setText(getString(R.string.get_award));
            tvGoFans.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_0b6));
            tvGoFans.setTextColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvGoFans.setVisibility(View.VISIBLE);
            tvGoFans.setText(getString(R.string.completed));
            tvGoFans.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_fff));
            tvGoFans.setTextColor(ContextCompat.getColor(this, R.color.color99));
            tvGoFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * One handler for every tappable view listed in the annotation; the view id picks the action,
     * and each task branch re-checks the current status rather than trusting the button text.
     */
    @OnClick({R.id.iv_invite, R.id.iv_close, R.id.tv_sign, R.id.tv_watch_continue, R.id.tv_go_good, R.id.tv_go_publish, R.id.tv_go_login, R.id.tv_go_tag, R.id.tv_go_share, R.id.tv_go_dynamic, R.id.tv_go_short_video, R.id.tv_go_auth, R.id.tv_go_create, R.id.tv_rule, R.id.tv_go_fans, R.id.tv_withdrawal})
    public void onClick(View view) {
        // Each task case reads the status from the stored bean at tap time, so a tap before the
        // first load, while taskActivityBean is still null, does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_invite:
                // The invite image opens the invite screen and leaves this one open.
                InviteActivity.start(this);
                break;
            case R.id.tv_withdrawal:
                WithdrawalActivity.start(this, 0, 0);
                break;
            case R.id.tv_sign:
                // A sign-in is sent whenever activity 1 is not REACHED, which matches the test
                // the button label uses, so every status shown as active can be tapped.
                if (taskActivityBean != null && taskActivityBean.getActivity1() != null && !"REACHED".equals(taskActivityBean.getActivity1().getActivityStatus())) {
                    // Sends the sign-in claim as task number 1; the numbers passed to
                    // finishActivity in this switch match the getActivityN index of each task.
                    RetrofitManager.getRetrofitManager().getHomeService()
                            .finishActivity(1)
                            .compose(RxSchedulers.handleResult(this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                @Override
                                public void onNext(Object bean) {
                                    // The claim result is shown in the dialog only when it arrives
                                    // as a number, divided by 100 the same way: 250 becomes
                                    // 2.50. Any other type skips the dialog, but the list is still
                                    // reloaded.
                                    if (bean instanceof Number) {
                                        // intValue drops any fraction, e.g. 250.9 becomes 250 and
                                        // then 2.50; the division repeats the rounding used for
                                        // the total in bindData.
                                        int amount = ((Number) bean).intValue();
                                        BigDecimal total = new BigDecimal(String.valueOf(amount));
                                        BigDecimal divide = total.divide(new BigDecimal("100"), 2, RoundingMode.HALF_DOWN);
                                        showTipDialog(divide.toPlainString());
                                    }
                                    // The reload runs whether or not a dialog was shown, so the
                                    // sign-in button turns to completed once the server reports
                                    // REACHED.
                                    loadData();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The subscriber's own error handling runs first, then the
                                    // activity-level onError from BaseActivity; the page is not
                                    // reloaded on failure.
                                    super.onError(e);
                                    TaskActivity.this.onError(e);
                                }
                            });
                }
                break;
            case R.id.tv_watch_continue:
                // The watch task has no claim request: both NOT_COMPLETED and COMPLETED send the
                // user back to the home feed, and any other status does nothing.
                if (taskActivityBean != null && taskActivityBean.getActivity2() != null && ("NOT_COMPLETED".equals(taskActivityBean.getActivity2().getActivityStatus())
                        || "COMPLETED".equals(taskActivityBean.getActivity2().getActivityStatus()))) {
                    // A SwitchHome event is posted on the default EventBus, then this screen
                    // closes so that the screen subscribed to the event comes to the front.
                    EventBus.getDefault().post(new SwitchHome());
                    finish();
                }
                break;
            case R.id.tv_go_good:
                if (taskActivityBean != null && taskActivityBean.getActivity3() != null) {
                    // For the like task, NOT_COMPLETED leads to the home feed the same way as the
                    // watch task, while COMPLETED claims the award.
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity3().getActivityStatus())) {
                        EventBus.getDefault().post(new SwitchHome());
                        finish();
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity3().getActivityStatus())) {
                        // Claims task 3. On success a toast confirms it and the page reloads, so
                        // the button moves to its final state.
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(3)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_publish:
                if (taskActivityBean != null && taskActivityBean.getActivity4() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity4().getActivityStatus())) {
                        // Publishing opens the video recorder and closes this screen, so the user
                        // does not come back here after recording.
                        RecordVideoActivity.startVideo(this);
                        finish();
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity4().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(4)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_login:
                // The time-range task (5) acts only when COMPLETED; in its NOT_COMPLETED state the
                // button is a label with no action.
                if (taskActivityBean != null && taskActivityBean.getActivity5() != null && "COMPLETED".equals(taskActivityBean.getActivity5().getActivityStatus())) {
                    RetrofitManager.getRetrofitManager().getHomeService()
                            .finishActivity(5)
                            .compose(RxSchedulers.handleResult(this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                @Override
                                public void onNext(Object bean) {
                                    ToastUtil.showToast(getString(R.string.get_success));
                                    loadData();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    TaskActivity.this.onError(e);
                                }
                            });
                }
                break;
            case R.id.tv_go_tag:
                if (taskActivityBean != null && taskActivityBean.getActivity6() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity6().getActivityStatus())) {
                        // An unfinished tag task opens the career-choosing screen. This screen
                        // stays open, and the next onResume reloads the statuses.
                        ChoosingCareerActivity.start(this, false);
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity6().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(6)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_share:
                if (taskActivityBean != null && taskActivityBean.getActivity7() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity7().getActivityStatus())) {
                        // The share task, like the like task, sends the user to the home feed when
                        // not yet done.
                        EventBus.getDefault().post(new SwitchHome());
                        finish();
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity7().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(7)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_dynamic:
                if (taskActivityBean != null && taskActivityBean.getActivity8() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity8().getActivityStatus())) {
                        // An unfinished post task opens the post editor without closing this
                        // screen, so returning triggers a reload through onResume.
                        DynamicPublishActivity.start(this);
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity8().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(8)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_short_video:
                if (taskActivityBean != null && taskActivityBean.getActivity9() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity9().getActivityStatus())) {
                        // Unlike the publish task, the video task opens the recorder without
                        // finish(), so returning here refreshes the statuses.
                        RecordVideoActivity.startVideo(this);
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity9().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(9)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_auth:
                if (taskActivityBean != null && taskActivityBean.getActivity10() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity10().getActivityStatus())) {
                        // An unfinished verification task opens the real-name verification screen.
                        RealAuthenticationActivity.start(this);
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity10().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(10)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_create:
                if (taskActivityBean != null && taskActivityBean.getActivity11() != null) {
                    if ("NOT_COMPLETED".equals(taskActivityBean.getActivity11().getActivityStatus())) {
                        // An unfinished creator task first asks the study service for the creator
                        // state; the result decides which screen opens. This request has no
                        // onError override, so only the subscriber's default error handling
                        // applies.
                        RetrofitManager.getRetrofitManager().getStudyService()
                                .composerExplain()
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<ComposerExplain>() {
                                    @Override
                                    public void onNext(ComposerExplain composerExplain) {
                                        // The state is saved to CurrentInfoSetting before
                                        // branching, so other screens see the latest value even if
                                        // the next screen is not opened.
                                        CurrentInfoSetting.INSTANCE.saveComposerState(composerExplain.getComposerState());
                                        // OPEN goes straight to the creator center; any other
                                        // state opens the explanation screen and passes it the
                                        // fetched data.
                                        if ("OPEN".equals(composerExplain.getComposerState())) {
                                            CreatorCenterActivity.start(TaskActivity.this);
                                        } else {
                                            SeniorCreatorExplainActivity.start(TaskActivity.this, composerExplain);
                                        }
                                    }
                                });
                    } else if ("COMPLETED".equals(taskActivityBean.getActivity11().getActivityStatus())) {
                        RetrofitManager.getRetrofitManager().getHomeService()
                                .finishActivity(11)
                                .compose(RxSchedulers.handleResult(this))
                                .subscribe(new LlhFlowableSubscriber<Object>() {
                                    @Override
                                    public void onNext(Object bean) {
                                        ToastUtil.showToast(getString(R.string.get_success));
                                        loadData();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        TaskActivity.this.onError(e);
                                    }
                                });
                    }
                }
                break;
            case R.id.tv_go_fans:
                // The fans task can only be claimed: NOT_COMPLETED keeps the button hidden in
                // setBtnStyle, so only COMPLETED sends finishActivity(12).
                if (taskActivityBean != null && taskActivityBean.getActivity12() != null && "COMPLETED".equals(taskActivityBean.getActivity12().getActivityStatus())) {
                    RetrofitManager.getRetrofitManager().getHomeService()
                            .finishActivity(12)
                            .compose(RxSchedulers.handleResult(this))
                            .subscribe(new LlhFlowableSubscriber<Object>() {
                                @Override
                                public void onNext(Object bean) {
                                    ToastUtil.showToast(getString(R.string.get_success));
                                    loadData();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    TaskActivity.this.onError(e);
                                }
                            });
                }
                break;
            case R.id.tv_rule:
                // Opens the activity agreement page through the shared protocol screen.
                ProtocolActivity.start(this, ProtocolEnum.ACTIVITY_AGREEMENT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, when initData has just requested the data, and reloads on every
        // later one, e.g. after returning from the recorder, the post editor or the verification
        // screen.
        if (!isInit) {
            loadData();
        }
        // From here on isInit stays false, so every following resume reloads.
        isInit = false;
    }

    /**
     * True only until the first onResume; a field initializer sets it when the instance is
     * created, even though it is written below the method that reads it.
     */
    private boolean isInit = true;

    /**
     * Shows the reward amount, already formatted as yuan with two decimals, in a new
     * RedpackDialog. The popup may be as wide as the app screen and dims what lies behind it.
     */
    private void showTipDialog(String amount) {
        tipDialog = new RedpackDialog(this, amount);
        XPopup.Builder builder = new XPopup.Builder(this)
                .maxWidth(ScreenUtils.getAppScreenWidth())
                .hasShadowBg(true);
        // asCustom wraps the dialog in an XPopup and show() displays it at once; no dismissal is
        // handled here.
        builder.asCustom(tipDialog).show();
    }


    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen issues its requests directly through RetrofitManager
        // instead of through a presenter.
        return null;
    }

    @Override
    public int getContentViewId() {
        // The layout that holds every id bound by @BindView and listed in @OnClick above.
        return R.layout.activity_task;
    }
}
