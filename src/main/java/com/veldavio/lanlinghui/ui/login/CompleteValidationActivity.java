/*
 * Shows a validation-complete screen whose button only closes it. Any path that calls finish, the
 * button included, first sets RESULT_OK for the caller that launched it with this request code.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;
import com.ui.state.StateButton;

/**
 * 完成验证
 */
public class CompleteValidationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.scan)
    ImageView imageView7;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.stateButton)
    StateButton stateButton;

    /**
     * Request code used by start's startActivityForResult; callers compare against it in
     * onActivityResult.
     */
    public static final int COMPLETE_VALIDATION_REQUEST_CODE = 120;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CompleteValidationActivity.class);
        activity.startActivityForResult(intent, COMPLETE_VALIDATION_REQUEST_CODE);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_login_complete_validation;
    }

    @ClickLimit
    @OnClick(R.id.stateButton)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void finish() {
        // Set before super.finish so the result is attached when the activity closes.
        setResult(RESULT_OK);
        super.finish();
    }
}
