package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.main.MainActivity;

/**
 * 选择引导: after a first login, offers to choose a career (and then interests) or to go straight
 * to the main screen.
 */
public class SelectionGuidanceActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SelectionGuidanceActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_selection_guidance;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        findViewById(R.id.stateButton).setOnClickListener(v -> {
            ChoosingCareerActivity.start(this, true);
            finish();
        });
        findViewById(R.id.tvSkip).setOnClickListener(v -> {
            MainActivity.start(this);
            finish();
        });
    }
}
