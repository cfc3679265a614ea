/*
 * Runs the app's network layer against a BackendServer started once for the class. The first test
 * shows that the homepage is refused with 100106 until an SMS login stores its token, and that the
 * token then goes out on later calls. The second sends a wrong code through
 * RxSchedulers.handleResult into an LlhFlowableSubscriber. It checks that the error arrives as a
 * BaseThrowable carrying the backend's code and message, and that only the refreshing EmptyView
 * shows the reload tip.
 */
package com.veldavio.lanlinghui.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.ui.BaseThrowable;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.Homepage;
import com.ui.setting.LoginBean;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.LoginResult;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.widget.EmptyView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * The app's network layer against the backend stand-in: the login token on later calls, and a
 * refused answer as the error screens handle.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {
    /**
     * After logging in with this number the homepage must report account id 2.
     */
    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start("stubs/seed.json");
    }

    private static LoginService loginService() {
        return RetrofitManager.getRetrofitManager().getLoginService();
    }

    /** Runs a task off the main thread while the main looper keeps turning. */
    private static <T> T offMain(java.util.concurrent.Callable<T> task) throws Exception {
        // Polls for up to 10 s, idling the main looper between checks, so work the task posts to
        // the main thread can run. future.get rethrows a failed task's exception wrapped in
        // ExecutionException.
        Future<T> future = Executors.newSingleThreadExecutor().submit(task);
        long end = System.currentTimeMillis() + 10000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.get();
    }

    @Test
    public void tokenStoredByLoginGoesOutOnLaterCalls() throws Exception {
        // With no token stored yet, the backend answers the homepage with code 100106.
        BaseResp<Homepage> before = loginService().homepage().blockingFirst();
        assertFalse(before.resultStatus);
        assertEquals("100106", before.errorCode);

        loginService().validatecode(PHONE).blockingFirst();
        BaseResp<LoginBean> login = loginService()
                .login(new LoginRequest(PHONE, "VALIDATE_CODE", BackendServer.code(PHONE))).blockingFirst();
        // loginResult runs on another thread while this one keeps the main looper turning.
        LoginResult result = offMain(() -> LoginUtils.loginResult(login));
        assertTrue(result.isSuccess());
        // The token returned by login is what CurrentInfoSetting now holds.
        assertEquals(login.resultData.getAccessToken(), CurrentInfoSetting.INSTANCE.getToken());

        BaseResp<Homepage> after = loginService().homepage().blockingFirst();
        assertTrue(after.resultStatus);
        assertEquals(2, after.resultData.getAccountId());
    }

    @Test
    public void refusedAnswerReachesSubscriberAsBaseThrowable() throws Exception {
        loginService().validatecode(PHONE).blockingFirst();
        // Chooses a code that cannot be the real one: if the real code is "000000" it sends
        // "111111", otherwise "000000".
        String wrong = "000000".equals(BackendServer.code(PHONE)) ? "111111" : "000000";
        EmptyView refreshing = new EmptyView(MyApp.getInstance());
        EmptyView loadingMore = new EmptyView(MyApp.getInstance());
        Throwable onRefresh = refuse(wrong, refreshing, true);
        // The second refusal is also made against a newly requested code.
        loginService().validatecode(PHONE).blockingFirst();
        refuse(wrong, loadingMore, false);

        assertTrue(onRefresh instanceof BaseThrowable);
        assertEquals("100101", ((BaseThrowable) onRefresh).getErrorCode());
        assertEquals("Wrong verification code", onRefresh.getMessage());
        String networkError = MyApp.getInstance().getString(R.string.network_error_tap_to_reload);
        // A refresh failure shows the tap-to-reload tip. A failure while loading more leaves a
        // different text.
        assertEquals(networkError, ((TextView) refreshing.findViewById(R.id.ev_tip)).getText().toString());
        assertFalse(networkError.equals(((TextView) loadingMore.findViewById(R.id.ev_tip)).getText().toString()));
    }

    private Throwable refuse(String code, EmptyView emptyView, boolean isRefresh) throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Bound to a Screen whose lifecycle never ends, so the binding cannot cut the call off
        // early.
        loginService().login(new LoginRequest(PHONE, "VALIDATE_CODE", code))
                .compose(RxSchedulers.handleResult(new Screen()))
                .subscribe(new LlhFlowableSubscriber<LoginBean>(emptyView, isRefresh) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        fail("a wrong code logged in");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass runs first, so the EmptyView has changed by the time the
                        // error is published and the wait below ends.
                        super.onError(t);
                        error.set(t);
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s. On timeout it returns null, and the instanceof check then fails.
        while (error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return error.get();
    }

    /** A screen's lifecycle that never ends while the test runs. */
    private static class Screen implements LifecycleProvider<Object> {
        @Override
        public Observable<Object> lifecycle() {
            // Never emits, so no lifecycle event ever arrives.
            return Observable.never();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(Object event) {
            return RxLifecycle.bind(Observable.never());
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycle.bind(Observable.never());
        }
    }
}
