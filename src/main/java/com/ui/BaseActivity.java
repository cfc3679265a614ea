/*
 * Shared base for screens that use a presenter. Subclasses supply the layout id, the presenter and
 * initData. In return they get keyboard helpers, one loading dialog created on first use, toasts,
 * and central error handling. The dialog is shown and hidden through runOnUiThread, so presenters
 * may call these methods from any thread. The dialog is dismissed in onDestroy.
 */
package com.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;

import retrofit2.HttpException;

/**
 * Base of the app's screens: sets the layout from getContentViewId(), binds the views, sets up the
 * status bar (unless isImmersionBar() says no), creates the presenter, then calls initData().
 */
public abstract class BaseActivity<P extends BasePresenter> extends InternationalizationActivity {

    protected P mPresenter;
    protected ImmersionBar immersionBar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
        if (isImmersionBar()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).init();
        }
        // The presenter is created before initData so that initData can already use mPresenter.
        mPresenter = createPresenter();
        initData();
    }

    public abstract int getContentViewId();

    public abstract P createPresenter();

    public abstract void initData();

    protected boolean isImmersionBar() {
        return true;
    }

    /**
     * Streams composed with this transformer end with this activity's lifecycle.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public void hideSoftInputFromWindow() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // The keyboard is hidden through the focused view's window token; when no view has
            // focus, nothing happens.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first because showSoftInput acts only on a view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    public void showLoading(final String message, final boolean isCancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on a finishing activity would have no valid window, so the call
                // is dropped.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseActivity.this);
                }
                // While the dialog is already showing, a later call changes nothing:
                // showLoading("B") during "A" keeps "A" and its cancelable setting.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.setContent(message);
                    loadingDialog.setCancelable(isCancelable);
                    loadingDialog.setCancledOnTouchOutside(isCancelable);
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding before any show does nothing; the dialog object is kept for reuse.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(getString(resId));
    }

    /**
     * Server code "100106" and HTTP 401/403 log out and open the login screen; "000601" is silent;
     * anything else shows its message.
     */
    public void onError(Throwable t) {
        if (t instanceof BaseThrowable) {
            if (TextUtils.equals(((BaseThrowable) t).getErrorCode(), "100106")) {
                MyApp.getInstance().logout();
                VerificationCodeLoginActivity.start(this);
            } else if (!TextUtils.equals(((BaseThrowable) t).getErrorCode(), "000601")) {
                ToastUtil.showToast(t.getMessage());
            }
        } else if (t instanceof HttpException) {
            // Any other HTTP status, for example 404, only shows the exception message.
            int code = ((HttpException) t).code();
            if (code == 401 || code == 403) {
                MyApp.getInstance().logout();
                VerificationCodeLoginActivity.start(this);
            } else {
                ToastUtil.showToast(t.getMessage());
            }
        } else {
            ToastUtil.showToast(t.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive the
        // activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
