/*
 * Looks up every view TaskActivity needs under one source view and stores each in the activity's
 * fields. The sixteen tappable views also get a debounced listener that forwards to target.onClick
 * with the tapped view, so that one method tells them apart by id. Each tappable view is held here
 * as a plain View so unbind can detach its listener. unbind drops the activity's references first
 * and then those listeners; it works once, and a second call throws. A layout that lacks any of
 * these ids, or gives one the wrong type, makes the constructor throw.
 */
package com.veldavio.lanlinghui.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ui.roundview.RoundConstraintLayout;
import com.ui.roundview.RoundLinearLayout;
import com.ui.roundview.RoundTextView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.scroll.MyScrollView;

/**
 * Binds TaskActivity's views and routes their clicks (hand-written in ButterKnife's generated form).
 */
public class TaskActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and nulled by unbind; null here means the
     * bindings were already cleared.
     */
    private TaskActivity target;
    /**
     * This and the fields below keep the sixteen tappable views only so unbind can remove their
     * click listeners; the typed references live on the activity.
     */
    private View ivCloseClickable;
    private View ivInviteClickable;
    private View tvWithdrawalClickable;
    private View tvSignClickable;
    private View tvWatchContinueClickable;
    private View tvRuleClickable;
    private View tvGoGoodClickable;
    private View tvGoPublishClickable;
    private View tvGoLoginClickable;
    private View tvGoTagClickable;
    private View tvGoShareClickable;
    private View tvGoDynamicClickable;
    private View tvGoShortVideoClickable;
    private View tvGoAuthClickable;
    private View tvGoCreateClickable;
    private View tvGoFansClickable;

    /**
     * Searches the window's decor view, so the activity's content view must already be set;
     * otherwise the first required lookup throws.
     */
    public TaskActivity_ViewBinding(TaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view whose subtree holds all these ids, e.g. a root inflated separately.
     */
    public TaskActivity_ViewBinding(final TaskActivity target, View source) {
        this.target = target;

        // Reused for each tappable view: found untyped, cast into the activity's field, kept for
        // unbind, then given its listener.
        View view;
        // findRequiredViewAsType finds and casts in one step. The quoted text only names the field
        // in the exception thrown when the id is absent or the view has another type.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        // The description names both the field and onClick, so a failed lookup also reports the
        // click method as affected.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        // Casts the view already found. The order of find, cast, keep and listen repeats for every
        // tappable view below.
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // Kept under its View type for unbind, which clears this listener.
        ivCloseClickable = view;
        // The debouncing listener drops a tap that comes before the re-enable posted by the
        // previous tap has run. That flag is shared by all debounced views, so two quick taps on
        // different buttons also yield only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The tapped view is passed through, so onClick must branch on its id to reach the
                // right action.
                target.onClick(clicked);
            }
        });
        // Same pattern as ivClose; both image buttons end in the same onClick.
        view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onClick'");
        target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
        ivInviteClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Title and amount are display-only: bound without a listener and without a kept reference
        // here.
        target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onClick'");
        // castView requires the layout to declare a RoundTextView here; a plain TextView would
        // make it throw.
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", RoundTextView.class);
        tvWithdrawalClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // clTop is typed as ConstraintLayout, so any subclass of it in the layout also fits.
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
        // The sign button gets a listener, while the title and tip bound around it are
        // display-only.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", RoundTextView.class);
        tvSignClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
        target.tvWatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_watch_title, "field 'tvWatchTitle'", TextView.class);
        target.tvWatchAmount = Utils.findRequiredViewAsType(source, R.id.tv_watch_amount, "field 'tvWatchAmount'", TextView.class);
        // tvWatchContinue is a plain TextView, unlike the RoundTextView buttons, yet is routed to
        // onClick the same way.
        view = Utils.findRequiredView(source, R.id.tv_watch_continue, "field 'tvWatchContinue' and method 'onClick'");
        target.tvWatchContinue = Utils.castView(view, R.id.tv_watch_continue, "field 'tvWatchContinue'", TextView.class);
        tvWatchContinueClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The task rows from here on get no listener; taps reach onClick only through the views
        // bound with one.
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RoundConstraintLayout.class);
        target.rlWatch = Utils.findRequiredViewAsType(source, R.id.rl_watch, "field 'rlWatch'", RoundConstraintLayout.class);
        target.rlCreator = Utils.findRequiredViewAsType(source, R.id.rl_creator, "field 'rlCreator'", RoundConstraintLayout.class);
        target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RoundConstraintLayout.class);
        target.rlMakeMoney = Utils.findRequiredViewAsType(source, R.id.rl_make_money, "field 'rlMakeMoney'", RoundConstraintLayout.class);
        target.rlVrified = Utils.findRequiredViewAsType(source, R.id.rl_vrified, "field 'rlVrified'", RoundConstraintLayout.class);
        target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RoundConstraintLayout.class);
        target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RoundConstraintLayout.class);
        target.rlSahre = Utils.findRequiredViewAsType(source, R.id.rl_sahre, "field 'rlSahre'", RoundConstraintLayout.class);
        target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rlDynamic'", RoundConstraintLayout.class);
        target.rlShortVideo = Utils.findRequiredViewAsType(source, R.id.rl_short_video, "field 'rlShortVideo'", RoundConstraintLayout.class);
        target.rlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'rlFans'", RoundConstraintLayout.class);
        // The rule text is clickable and bound as a plain TextView.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        tvRuleClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The daily and achievement groups are RoundLinearLayout, while the single rows are
        // RoundConstraintLayout.
        target.rlDailyTask = Utils.findRequiredViewAsType(source, R.id.rl_daily_task, "field 'rlDailyTask'", RoundLinearLayout.class);
        target.tvWatchTip = Utils.findRequiredViewAsType(source, R.id.tv_watch_tip, "field 'tvWatchTip'", TextView.class);
        target.tvGoodTip = Utils.findRequiredViewAsType(source, R.id.tv_good_tip, "field 'tvGoodTip'", TextView.class);
        // Each go button follows the find, cast, keep, listen order, and the tip bound before it
        // is display-only.
        view = Utils.findRequiredView(source, R.id.tv_go_good, "field 'tvGoGood' and method 'onClick'");
        target.tvGoGood = Utils.castView(view, R.id.tv_go_good, "field 'tvGoGood'", RoundTextView.class);
        tvGoGoodClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_publish, "field 'tvGoPublish' and method 'onClick'");
        target.tvGoPublish = Utils.castView(view, R.id.tv_go_publish, "field 'tvGoPublish'", RoundTextView.class);
        tvGoPublishClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'tvGoLogin' and method 'onClick'");
        target.tvGoLogin = Utils.castView(view, R.id.tv_go_login, "field 'tvGoLogin'", RoundTextView.class);
        tvGoLoginClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTagTip = Utils.findRequiredViewAsType(source, R.id.tv_tag_tip, "field 'tvTagTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_tag, "field 'tvGoTag' and method 'onClick'");
        target.tvGoTag = Utils.castView(view, R.id.tv_go_tag, "field 'tvGoTag'", RoundTextView.class);
        tvGoTagClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The share, dynamic, short video, auth and create buttons are bound without a tip view of
        // their own.
        view = Utils.findRequiredView(source, R.id.tv_go_share, "field 'tvGoShare' and method 'onClick'");
        target.tvGoShare = Utils.castView(view, R.id.tv_go_share, "field 'tvGoShare'", RoundTextView.class);
        tvGoShareClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_dynamic, "field 'tvGoDynamic' and method 'onClick'");
        target.tvGoDynamic = Utils.castView(view, R.id.tv_go_dynamic, "field 'tvGoDynamic'", RoundTextView.class);
        tvGoDynamicClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_short_video, "field 'tvGoShortVideo' and method 'onClick'");
        target.tvGoShortVideo = Utils.castView(view, R.id.tv_go_short_video, "field 'tvGoShortVideo'", RoundTextView.class);
        tvGoShortVideoClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_auth, "field 'tvGoAuth' and method 'onClick'");
        target.tvGoAuth = Utils.castView(view, R.id.tv_go_auth, "field 'tvGoAuth'", RoundTextView.class);
        tvGoAuthClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_create, "field 'tvGoCreate' and method 'onClick'");
        target.tvGoCreate = Utils.castView(view, R.id.tv_go_create, "field 'tvGoCreate'", RoundTextView.class);
        tvGoCreateClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvFansTip = Utils.findRequiredViewAsType(source, R.id.tv_fans_tip, "field 'tvFansTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_fans, "field 'tvGoFans' and method 'onClick'");
        target.tvGoFans = Utils.castView(view, R.id.tv_go_fans, "field 'tvGoFans'", RoundTextView.class);
        tvGoFansClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The last three views are display-only: the achievement group, the scroll container and
        // the tool bar.
        target.rlAchievementTask = Utils.findRequiredViewAsType(source, R.id.rl_achievement_task, "field 'rlAchievementTask'", RoundLinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", TitleToolBar.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the field can be nulled before any clearing. The null
        // check makes a second unbind throw instead of clearing twice.
        TaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so if a later step threw, a second call would still hit the
        // already-cleared check.
        this.target = null;

        // Drops every view reference the constructor set, so the activity no longer holds the view
        // tree through these fields.
        target.ivTop = null;
        target.ivClose = null;
        target.ivInvite = null;
        target.tvAmountTitle = null;
        target.tvAmount = null;
        target.tvWithdrawal = null;
        target.clTop = null;
        target.tvSignTitle = null;
        target.tvSign = null;
        target.tvSignTip = null;
        target.tvWatchTitle = null;
        target.tvWatchAmount = null;
        target.tvWatchContinue = null;
        target.rlSign = null;
        target.rlWatch = null;
        target.rlCreator = null;
        target.rlGood = null;
        target.rlMakeMoney = null;
        target.rlVrified = null;
        target.rlLogin = null;
        target.rlTag = null;
        target.rlSahre = null;
        target.rlDynamic = null;
        target.rlShortVideo = null;
        target.rlFans = null;
        target.tvRule = null;
        target.rlDailyTask = null;
        target.tvWatchTip = null;
        target.tvGoodTip = null;
        target.tvGoGood = null;
        target.tvMoneyTip = null;
        target.tvGoPublish = null;
        target.tvLoginTip = null;
        target.tvGoLogin = null;
        target.tvTagTip = null;
        target.tvGoTag = null;
        target.tvGoShare = null;
        target.tvGoDynamic = null;
        target.tvGoShortVideo = null;
        target.tvGoAuth = null;
        target.tvGoCreate = null;
        target.tvFansTip = null;
        target.tvGoFans = null;
        target.rlAchievementTask = null;
        target.scrollView = null;
        target.toolBar = null;

        // Each kept view is non-null here because the constructor either set all sixteen or threw.
        // Clearing the listener ends the forwarding to onClick.
        ivCloseClickable.setOnClickListener(null);
        ivCloseClickable = null;
        ivInviteClickable.setOnClickListener(null);
        ivInviteClickable = null;
        tvWithdrawalClickable.setOnClickListener(null);
        tvWithdrawalClickable = null;
        tvSignClickable.setOnClickListener(null);
        tvSignClickable = null;
        tvWatchContinueClickable.setOnClickListener(null);
        tvWatchContinueClickable = null;
        tvRuleClickable.setOnClickListener(null);
        tvRuleClickable = null;
        tvGoGoodClickable.setOnClickListener(null);
        tvGoGoodClickable = null;
        tvGoPublishClickable.setOnClickListener(null);
        tvGoPublishClickable = null;
        tvGoLoginClickable.setOnClickListener(null);
        tvGoLoginClickable = null;
        tvGoTagClickable.setOnClickListener(null);
        tvGoTagClickable = null;
        tvGoShareClickable.setOnClickListener(null);
        tvGoShareClickable = null;
        tvGoDynamicClickable.setOnClickListener(null);
        tvGoDynamicClickable = null;
        tvGoShortVideoClickable.setOnClickListener(null);
        tvGoShortVideoClickable = null;
        tvGoAuthClickable.setOnClickListener(null);
        tvGoAuthClickable = null;
        tvGoCreateClickable.setOnClickListener(null);
        tvGoCreateClickable = null;
        tvGoFansClickable.setOnClickListener(null);
        // After this last field, the binding holds neither the activity nor any view.
        tvGoFansClickable = null;
    }
}
