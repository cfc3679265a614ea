/*
 * Lets the user pick one career tag from a server-provided list and saves it as the account's
 * major tag, then either moves on to a second choosing screen or returns RESULT_OK to the caller.
 * The boolean intent extra read in initData sets the mode. In the login mode the toolbar shows a
 * skip action and the button reads next step; otherwise a back arrow shows and the button reads
 * complete. Tag taps in the adapter listener record the chosen child tag and restyle the views.
 * The button click sends that tag's category id, and the success callback routes to the next
 * screen or to complete.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.login.ChoosingCareerAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.NewAccountTag;
import com.veldavio.lanlinghui.widget.EmptyView;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import java.util.List;

/**
 * 选择赛道(职业)
 */
public class ChoosingCareerActivity extends BaseActivity {

    /**
     * Intent extra key for the boolean login mode; it is read in initData and read again in
     * complete.
     */
    public final static String CHOOSING_CAREER_LOGIN = "choosing_career_login";


    /**
     * Request code that start passes to startActivityForResult, so the caller can match the
     * RESULT_OK set in complete.
     */
    public final static int CHOOSING_CAREER_REQUEST_CODE = 32;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;

    private ChoosingCareerAdapter mAdapter;
    private boolean isLogin;
    private PopupWindow mCurPopupWindow;

    /**
     * Launches for a result, so callers receive the outcome in onActivityResult under
     * CHOOSING_CAREER_REQUEST_CODE.
     */
    public static void start(Activity activity, boolean isLogin) {
        Intent intent = new Intent(activity, ChoosingCareerActivity.class);
        intent.putExtra(CHOOSING_CAREER_LOGIN, isLogin);
        activity.startActivityForResult(intent, CHOOSING_CAREER_REQUEST_CODE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_login_choosing_career;
    }

    @Override
    public void initData() {
        toolbar.rightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
        // A missing extra defaults to false, which is the non-login mode with a back arrow and a
        // complete button.
        isLogin = getIntent().getBooleanExtra(CHOOSING_CAREER_LOGIN, false);
        toolbar.getTvRight().setVisibility(isLogin ? View.VISIBLE : View.GONE);
        toolbar.setShowBack(!isLogin);
        if (isLogin) {
            stateButton.setText(getString(R.string.next_step));
        } else {
            stateButton.setText(getString(R.string.complete));
        }
        mAdapter = new ChoosingCareerAdapter();
        emptyView = new EmptyView(this);
        // Tapping the empty view retries the tag request; goPublish does nothing here.
        emptyView.setOnClickListener(new EmptyView.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }

            @Override
            public void goPublish(View view) {

            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnFlexboxListener(new ChoosingCareerAdapter.OnFlexboxListener() {
            @Override
            public void onClick(RoundTextView view, NewAccountTag newAccountTag, NewAccountTag.ChildrenBean childrenBean, int position) {
                // Only one selection is kept. The latest tapped child bean replaces any earlier
                // one, and currentView tracks the highlighted view so the previous one can be
                // reset to a white background, grey stroke and grey text.
                mNewAccountTagChildBean = childrenBean;

                if (currentView != null) {
                    currentView.getDelegate().setBackgroundColor(ContextCompat.getColor(ChoosingCareerActivity.this, R.color.white));
                    currentView.getDelegate().setStrokeColor(ContextCompat.getColor(ChoosingCareerActivity.this, R.color.color_d6d));
                    currentView.setTextColor(ContextCompat.getColor(ChoosingCareerActivity.this, R.color.color66));
                }
                currentView = view;
                // Color.parseColor reads #RRGGBB or #AARRGGBB, so the tag color is used opaque for
                // text and stroke, and with alpha 1A (26 of 255) for the background. A tag color
                // FF8800 gives #FF8800 and #1AFF8800. A tag color that isn't six hex digits makes
                // parseColor throw IllegalArgumentException.
                String color = "#" + newAccountTag.getColor();
                String bg = "#1A" + newAccountTag.getColor();

                view.getDelegate().setBackgroundColor(Color.parseColor(bg));
                view.getDelegate().setStrokeColor(Color.parseColor(color));
                view.setTextColor(Color.parseColor(color));

                // The button takes its active background once any tag has been selected.
                stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(ChoosingCareerActivity.this, R.color.color_0b6));

            }
        });
        loadData();
    }

    private EmptyView emptyView;

    /**
     * Fetches the career tags. The subscriber receives emptyView so it can drive the empty state,
     * and a successful list replaces the adapter contents.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager().getMyService().accountTags()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<NewAccountTag>>(emptyView, true) {
                    @Override
                    public void onNext(List<NewAccountTag> newAccountTags) {
                        mAdapter.setList(newAccountTags);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the subscriber's own error handling first, then the activity's
                        // onError.
                        super.onError(t);
                        ChoosingCareerActivity.this.onError(t);
                    }
                });
    }

    private RoundTextView currentView;
    private NewAccountTag.ChildrenBean mNewAccountTagChildBean;

    @Override
    protected void onCreate(Bundle arg0) {
        // Fields annotated with BindView stay null until ButterKnife.bind runs here, after
        // super.onCreate.
        super.onCreate(arg0);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @ClickLimit
    @OnClick(R.id.stateButton)
    public void onViewClicked() {
        majorTag();
    }

    /**
     * If no tag has been tapped, this only shows a toast and sends nothing. On success, the login
     * mode opens the second choosing screen and finishes without setting a result, while the other
     * mode goes through complete with the chosen category name.
     */
    private void majorTag() {
        if (mNewAccountTagChildBean == null) {
            ToastUtil.showToast(getString(R.string.please_choose_a_career));
            return;
        }
        RetrofitManager.getRetrofitManager().getMyService().majorTag(mNewAccountTagChildBean.getCategoryId())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (isLogin) {
                            ChoosingCareer2Activity.start(ChoosingCareerActivity.this, true);
                            finish();
                        } else {
                            complete(mNewAccountTagChildBean.getCategoryName());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ChoosingCareerActivity.this.onError(t);
                    }
                });

    }

    private void complete(String name) {
        // Null comes from the skip dialog, and in that case nothing is stored.
        if (name != null) {
            CurrentInfoSetting.INSTANCE.saveCategoryName(name);
        }

        // Re-reads the mode from the intent rather than from the field. In the login mode, reached
        // through the skip dialog, this opens the second choosing screen before finishing with
        // RESULT_OK.
        boolean isLogin = getIntent().getBooleanExtra(CHOOSING_CAREER_LOGIN, false);
        if (isLogin) {
            ChoosingCareer2Activity.start(this, true);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {// 点击了手机的返回按钮

        // Back first dismisses mCurPopupWindow when it is showing, and only otherwise leaves the
        // screen.
        if (mCurPopupWindow != null && mCurPopupWindow.isShowing()) {
            mCurPopupWindow.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 展示弹框
     */
    private void showTipDialog() {
        // onCancel skips the choice by calling complete(null), so no name is stored, while
        // onDefine only closes the dialog so the user keeps choosing.
        ChooseDialog chooseDialog = new ChooseDialog(this, getString(R.string.input_work_tip), getString(R.string.sure_jump), getString(R.string.continue_input));
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {

            @Override
            public void onCancel(View view) {
                chooseDialog.dismiss();
                complete(null);
            }

            @Override
            public void onDefine(View view) {
                chooseDialog.dismiss();

            }
        });
        // Shown through XPopup with a dimmed shadow background behind the dialog.
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
    }
}
