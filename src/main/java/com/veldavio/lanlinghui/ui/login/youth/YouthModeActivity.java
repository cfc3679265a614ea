/*
 * Reads the stored youth-mode flag and uses it to pick the state text and the one button's label.
 * In parallel it loads a description from the protocol service and shows it in tvContent as HTML.
 * Pressing the button checks that the input is exactly four digits, then calls youthClose when the
 * mode is on or youthOpen when it is off. On success it stores the flipped flag, posts a
 * YouModelEvent and finishes. The EXTRA_LOCKED extra, which only startLocked sets, switches the
 * state text to the time-is-up message and makes back close every activity.
 */
package com.veldavio.lanlinghui.ui.login.youth;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.AppManager;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.Protocol;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.login.request.YouthPasswordRequest;
import com.veldavio.lanlinghui.event.YouModelEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式: turns youth mode on with a new 4-digit password, or off with that password. Started
 * locked (today's time used up), back closes the app.
 */
public class YouthModeActivity extends BaseActivity {
    /**
     * Intent extra key read in both initData and onBackPressed; when the extra is absent it
     * defaults to false.
     */
    private static final String EXTRA_LOCKED = "youth_locked";
    private EditText etPassword;
    /**
     * Read once in initData; submit uses it to choose between close and open, and the success
     * callback stores its inverse.
     */
    private boolean isOn;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, YouthModeActivity.class));
    }

    /**
     * Launches through the fragment; the activity only supplies the Context for the Intent.
     */
    public static void start(Activity activity, Fragment fragment) {
        fragment.startActivity(new Intent(activity, YouthModeActivity.class));
    }

    public static void startLocked(Activity activity) {
        activity.startActivity(new Intent(activity, YouthModeActivity.class).putExtra(EXTRA_LOCKED, true));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_youth_mode;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        isOn = CurrentInfoSetting.INSTANCE.isYouthMode();
        // In the state text below, the locked extra wins over isOn, so a locked start shows
        // time-is-up whether the mode is on or off.
        etPassword = findViewById(R.id.etPassword);
        ((TextView) findViewById(R.id.tvState)).setText(getIntent().getBooleanExtra(EXTRA_LOCKED, false)
                ? R.string.youth_mode_time_is_up : isOn ? R.string.youth_mode_is_on : R.string.youth_mode_is_off);
        TextView stateButton = findViewById(R.id.stateButton);
        stateButton.setText(isOn ? R.string.turn_off_youth_mode : R.string.turn_on_youth_mode);
        stateButton.setOnClickListener(v -> submit());
        TextView tvContent = findViewById(R.id.tvContent);
        // A response with null content leaves tvContent as the layout set it.
        RetrofitManager.getRetrofitManager().getCommonService().protocol(ProtocolEnum.YOUTH_MODE_DESCRIPTION.getIntroduce())
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Protocol>() {
                    @Override
                    public void onNext(Protocol protocol) {
                        if (protocol.getProtocolContent() != null) {
                            tvContent.setText(Html.fromHtml(protocol.getProtocolContent()));
                        }
                    }
                });
    }

    private void submit() {
        String password = etPassword.getText().toString();
        // Needs exactly four digits: "1234" passes, while "123", "12345" and "12a4" show the toast
        // and send no request.
        if (!password.matches("\\d{4}")) {
            ToastUtil.showToast(getString(R.string.please_enter_a_4_digit_password));
            return;
        }
        // The same request goes to either endpoint: on means close, off means open.
        YouthPasswordRequest request = new YouthPasswordRequest(password);
        (isOn ? RetrofitManager.getRetrofitManager().getLoginService().youthClose(request)
                : RetrofitManager.getRetrofitManager().getLoginService().youthOpen(request))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Saves the inverse of the state read at start, so a successful close
                        // stores false and a successful open stores true.
                        CurrentInfoSetting.INSTANCE.saveYouthMode(!isOn);
                        // Posted before finish so subscribers learn of the change as this screen
                        // closes.
                        EventBus.getDefault().post(new YouModelEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs the subscriber's own error handling first, then the activity's
                        // onError.
                        super.onError(t);
                        YouthModeActivity.this.onError(t);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When started with startLocked, back finishes all activities through AppManager instead
        // of returning to the previous screen.
        if (getIntent().getBooleanExtra(EXTRA_LOCKED, false)) {
            AppManager.finishAllActivity();
        } else {
            super.onBackPressed();
        }
    }
}
