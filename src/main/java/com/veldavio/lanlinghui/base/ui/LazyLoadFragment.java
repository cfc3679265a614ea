/*
 * Base fragment that inflates its layout once, binds views with ButterKnife, and calls requestData
 * either right after the view is created or, in lazy mode, on the first onResume. Lazy mode is the
 * default. It also maps request failures to a toast or to a logout followed by the login screen.
 * The loading dialog is shown and hidden by posting to the main thread.
 */
package com.veldavio.lanlinghui.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ui.BaseThrowable;
import com.ui.LoadingDialog;
import com.ui.ToastUtil;

import retrofit2.HttpException;

public abstract class LazyLoadFragment extends RxFragment {

    protected boolean isLazyLoad = true;
    /**
     * Cleared after the first lazy load and not set again in this class, so later resumes do not
     * request data again.
     */
    private boolean isNeedLoad = true;
    protected View mRootView = null;
    protected Handler loadHandler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedLoad && isLazyLoad) {
            requestData();
            isNeedLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the view is created again, the cached root is returned, so initView and initData do
        // not run a second time.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = initRootView(inflater, container, savedInstanceState);
        initData();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView(mRootView);
        // The loading dialog is created here, so showLoading and hideLoading act on it only after
        // the root view has been built.
        loadingDialog = new LoadingDialog(requireContext());
        return mRootView;
    }

    public void initData() {
    }

    /**
     * 懒加载方式中用，多次调用可以做网络请求
     */
    protected abstract void requestData();

    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A BaseThrowable comes from RxSchedulers.handleResult with the server's error code; an
     * HttpException carries the HTTP status.
     */
    public void onError(Throwable t) {
        if (t instanceof BaseThrowable) {
            BaseThrowable baseThrowable = (BaseThrowable) t;
            // Code "100106" logs the user out and opens the login screen; code "000601" is dropped
            // without a message; any other code shows its message as a toast.
            if (TextUtils.equals(baseThrowable.getErrorCode(), "100106")) {
                MyApp.getInstance().logout();
                VerificationCodeLoginActivity.start(requireActivity(), this);
            } else if (!TextUtils.equals(baseThrowable.getErrorCode(), "000601")) {
                ToastUtil.showToast(t.getMessage());
            }
        } else if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            // 401 and 403 are handled like the server's logout code, and any other HTTP status
            // shows a toast.
            if (code == 401 || code == 403) {
                //未登录、授权过期 Unauthorized、 Forbidden
                MyApp.getInstance().logout();
                VerificationCodeLoginActivity.start(requireActivity(), this);
            } else {
                ToastUtil.showToast(t.getMessage());
            }
        } else {
            ToastUtil.showToast(t.getMessage());
        }
    }

    public void showLoading(String message) {
        showLoading(message, false);
    }

    /**
     * Posting to the main looper lets this be called from any thread. A dialog that is already
     * showing is left as is, so a second call does not change its text or cancelable setting.
     */
    public void showLoading(final String message, final boolean isCancelable) {
        try {
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.setContent(message);
                        loadingDialog.setCancelable(isCancelable);
                        loadingDialog.setCancledOnTouchOutside(isCancelable);
                        loadingDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posted like showLoading, so a hide requested right after a show runs after it on the main
     * thread.
     */
    public void hideLoading() {
        try {
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
