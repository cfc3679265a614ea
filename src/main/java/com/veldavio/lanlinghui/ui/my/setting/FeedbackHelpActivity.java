/*
 * Lists help entries from the server. A tap fetches that entry's details and shows them in a
 * dialog whose two buttons send a SOLVED or UNSOLVED rating. The flow runs initData, then details,
 * then rate, each a separate request with the help id carried along. A thanks toast confirms the
 * rating. A separate button opens ProblemFeedbackActivity.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.OperationHelpAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Help;
import com.veldavio.lanlinghui.entry.my.HelpDetails;
import com.veldavio.lanlinghui.entry.my.request.HelpFeedback;

/**
 * 帮助与反馈: the help entries; one opens with its answer, which the user rates as solved or not.
 * The button below opens problem feedback.
 */
public class FeedbackHelpActivity extends BaseActivity {
    /**
     * The two rating values sent to helpsFeedback: the positive dialog button sends SOLVED and the
     * negative one sends UNSOLVED.
     */
    public static final String SOLVED = "SOLVED";
    public static final String UNSOLVED = "UNSOLVED";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackHelpActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_feedback_help;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        OperationHelpAdapter adapter = new OperationHelpAdapter();
        // Only the help id is passed on, so the details are fetched fresh on each tap rather than
        // taken from the list item.
        adapter.setOnItemClickListener((a, view, position) -> details(adapter.getItem(position).getHelpId()));
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        findViewById(R.id.tvFeedback).setOnClickListener(v -> ProblemFeedbackActivity.start(this));
        RetrofitManager.getRetrofitManager().getMyService().helps()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Help>() {
                    @Override
                    public void onNext(Help help) {
                        // Only the operationHelpList part of the reply feeds the list.
                        adapter.setList(help.getOperationHelpList());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FeedbackHelpActivity.this.onError(t);
                    }
                });
    }

    private void details(String helpId) {
        RetrofitManager.getRetrofitManager().getMyService().helpsDetails(helpId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<HelpDetails>() {
                    @Override
                    public void onNext(HelpDetails details) {
                        // The dialog is built inside the callback, so it appears only once the
                        // details arrive; closing it without pressing a button sends no rating.
                        new AlertDialog.Builder(FeedbackHelpActivity.this)
                                .setTitle(details.getTitle())
                                .setMessage(details.getContent())
                                .setPositiveButton(R.string.solved, (d, w) -> rate(helpId, SOLVED))
                                .setNegativeButton(R.string.unsolved, (d, w) -> rate(helpId, UNSOLVED))
                                .show();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FeedbackHelpActivity.this.onError(t);
                    }
                });
    }

    private void rate(String helpId, String result) {
        RetrofitManager.getRetrofitManager().getMyService().helpsFeedback(helpId, new HelpFeedback(result))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.thanks_for_feedback));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        FeedbackHelpActivity.this.onError(t);
                    }
                });
    }
}
