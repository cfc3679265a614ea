/*
 * Finishes a login after the server has answered. It stores the returned account, signs into the
 * IM service, then loads the home page profile, copies it into the IM profile and the
 * live-streaming login info, and routes to the next screen. Two steps block on a CountDownLatch
 * for up to 3 seconds: loginResult waits for the IM login, and requestMoreInfo waits for the IM
 * profile update. Each IM callback counts its latch down on success and on error, so a waiting
 * caller resumes either way. State is shared through the CurrentInfoSetting singleton, which is
 * written before the steps that read it.
 */
package com.veldavio.lanlinghui.ext;

import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.db.TimMessageMonitor;
import com.veldavio.lanlinghui.entry.DeviceToken;
import com.veldavio.lanlinghui.entry.login.LoginResult;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.net.exception.BaseException;
import com.veldavio.lanlinghui.pushservice.UMPushManager;
import com.veldavio.lanlinghui.ui.login.LoginDialogListener;
import com.veldavio.lanlinghui.ui.login.SelectionGuidanceActivity;
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.task.UnreadTask;
import com.veldavio.txlive.TCLive;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ui.AppManager;
import com.ui.Settings;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.Homepage;
import com.ui.setting.LoginBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class LoginUtils {

    /**
     * Turns a login response into a LoginResult, blocking the calling thread for up to 3 seconds
     * while the IM login runs. After the wait, success is judged only by whether a token is now
     * stored, not by which IM callback fired or whether the wait timed out. The result is empty on
     * success or for a new user without a token, ("0", "time out") when no token is stored, and
     * the server's code and message when the response failed.
     */
    public static LoginResult loginResult(BaseResp<LoginBean> longResult) throws InterruptedException {
        // The latch wait below blocks, so a call from the UI thread is refused with an exception
        // instead of freezing the screen.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("must not run ui third");
        }
        if (longResult.resultStatus && longResult.resultData != null) {
            LoginBean loginBean = longResult.resultData;
            // Read before saving, because the early return below depends on it.
            boolean newUser = loginBean.isNewUser();
            // 先保存数据
            CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(loginBean);
            //如果为新用户且没有token 则不需要登录后面的操作
            if (newUser && TextUtils.isEmpty(loginBean.getAccessToken())) {
                // The account data has already been saved, so the early return still leaves it
                // stored.
                return new LoginResult();
            }

            // One count, released by either loginIm callback; await gives up after 3000 ms and its
            // boolean result is ignored.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            loginIm(loginBean.getImId(), loginBean.getSig(), loginBean.getAccountId(), countDownLatch);
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
            if (!TextUtils.isEmpty(CurrentInfoSetting.INSTANCE.getToken())) {
                // Login observers are notified only on this path, not on the new-user or failure
                // returns.
                LoginSubject.INSTANCE.notifyObserver(true);
                return new LoginResult();
            }
            return new LoginResult("0", "time out");
        }
        // A failed or empty response passes the server's errorCode and errorMessage through
        // unchanged.
        return new LoginResult(longResult.errorCode, longResult.errorMessage);
    }

    //眼睛按压点击效果
    public static void seeClick(ImageView clickView, EditText showEditText) {
        //根据当前状态设置密码是否展示的图标
        if (showEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // The starting icon mirrors the current state: the "show" icon while the text is
            // visible, "hidden" otherwise.
            clickView.setImageResource(R.mipmap.login_icon_show);
        } else {
            clickView.setImageResource(R.mipmap.login_icon_hidden);
        }
        // Each click compares against the shared singleton transformation instance, switches to
        // the other one and swaps the icon to match.
        clickView.setOnClickListener(v -> {
                    if (showEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        clickView.setImageResource(R.mipmap.login_icon_hidden);
                        //隐藏密码
                        showEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        clickView.setImageResource(R.mipmap.login_icon_show);
                        //显示密码
                        showEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    //文本框的内容改变后，光标一直处于最后位置
                    showEditText.setSelection(showEditText.length());
                }
        );
    }


    /**
     * Loads the home page profile and writes its id, avatar and nickname into the IM profile,
     * waiting up to 3 seconds for that write. The subscriber then saves the profile, sets live
     * info, runs the unread task, sets the push tag, optionally uploads the device token, and
     * finally calls loginSuccess. A failed response reaches the throwable consumer instead.
     */
    public static void requestMoreInfo(RxAppCompatActivity activity, LoginDialogListener listener, Consumer<? super Throwable> throwable) {
        /*
           获取个人信息
         */
        Flowable<Homepage> flowable = RetrofitManager.getRetrofitManager().getLoginService().homepage().flatMap(
                (Function<BaseResp<Homepage>, Publisher<Homepage>>) resultDataBaseResp -> {
                    if (resultDataBaseResp.resultStatus && resultDataBaseResp.resultData != null) {
                        Homepage homePage = resultDataBaseResp.resultData;
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        loginSelfInfo(homePage.getAccountId(), homePage.getAvatar(), homePage.getNickname(), countDownLatch);
                        // The wait blocks the thread that runs this mapping; a failed or timed-out
                        // profile update still lets the login continue.
                        countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                        return Flowable.just(homePage);
                    }
                    // Turning a failed response into a BaseException routes it to the throwable
                    // consumer with the server's message and code.
                    return Flowable.error(new BaseException(resultDataBaseResp.errorMessage, resultDataBaseResp.errorCode));
                }
        );
        //获取个人信息 并保存个人信息
        flowable
                .compose(RxSchedulers.executeFlow(activity))
                .subscribe(homepage -> {
                    // Must come before setLiveInfo, which reads the current info saved here.
                    CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(homepage, null);
                    setLiveInfo();
                    new UnreadTask().run();
                    UMPushManager.getInstance().pushTag(true);
                    String device_token = Settings.INSTANCE.getDevice_token();
                    // The token is uploaded only if one is stored. Both onNext and onError go on
                    // to loginSuccess, so a failed upload never blocks navigation.
                    if (!TextUtils.isEmpty(device_token)) {
                        RetrofitManager.getRetrofitManager().getLoginService().deviceToken(new DeviceToken(device_token))
                                .compose(RxSchedulers.rxFSchedulerHelper())
                                .subscribe(new LlhFlowableSubscriber<BaseResp>() {
                                    @Override
                                    public void onNext(BaseResp baseResp) {
                                        loginSuccess(activity, listener);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The base subscriber's error handling runs first, then
                                        // navigation continues as on success.
                                        super.onError(e);
                                        loginSuccess(activity, listener);
                                    }
                                });
                    } else {
                        loginSuccess(activity, listener);
                    }

                }, throwable);
    }

    /**
     * Does nothing when no current info is stored; the SDK app id is passed as 0L.
     */
    public static void setLiveInfo() {
        CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        if (currentInfo != null) {
            //设置直播信息
            LoginInfo loginInfo = new LoginInfo(
                    0L, // SDKAppID
                    currentInfo.getAccountId(),
                    currentInfo.getImId(),
                    currentInfo.getSig(),
                    currentInfo.getNickname(),
                    currentInfo.getAvatar());
            TCLive.instance().setLoginInfo(loginInfo);
        }
    }

    /**
     * Calls listener.onFinish, then opens the guidance screen on a first login or the main screen
     * otherwise. If the static flag is false, it is set to true and finishAllActivity is skipped
     * for this call. Later calls find it true and call finishAllActivity, until something resets
     * the flag.
     */
    public static void loginSuccess(RxAppCompatActivity activity, LoginDialogListener listener) {
        listener.onFinish();
        if (CurrentInfoSetting.INSTANCE.isFirstLogin()) {
            SelectionGuidanceActivity.start(activity);
        } else {
            MainActivity.start(activity);
        }
        if (AppManager.LOGIN_SUCCESS_FINISH_ALL) {
            AppManager.finishAllActivity();
        } else {
            AppManager.LOGIN_SUCCESS_FINISH_ALL = true;
        }
    }

    /**
     * Signs into the IM service; both callbacks count the latch down so a waiting loginResult
     * resumes.
     */
    public static void loginIm(String imId, String imSign, int myCustomeId, CountDownLatch countDownLatch) {
        TUIKit.login(imId, imSign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The message listener is registered before the count-down, so it is in place once
                // the waiting caller continues.
                TimMessageMonitor.Companion.getINSTANCE().addMsgListener();
                countDownLatch.countDown();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On this error code the stored account is cleared in both settings stores, and
                // the live login info is set to null.
                if (errCode == 6206) {
                    DataSettings.INSTANCE.clearAccount();
                    CurrentInfoSetting.INSTANCE.clearAccount();
                    TCLive.instance().setLoginInfo(null);
                }
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Reads the logged-in IM user's profile, sets its avatar and nickname, and writes it back. The
     * latch is counted down on every terminal callback, including both errors.
     */
    public static void loginSelfInfo(int accountId, String avatar, String nickname, CountDownLatch countDownLatch) {
        String myId = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(myId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Takes the first entry of the list returned for the single requested id.
                V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                HashMap<String, byte[]> customInfoHashMap = new HashMap<>();
                // The whole custom info map is replaced by one entry: the account id as decimal
                // text bytes, e.g. 1234 becomes the bytes of "1234". MessageUtils parses this back
                // with Integer.parseInt.
                customInfoHashMap.put("customId", String.valueOf(accountId).getBytes());
                v2TIMUserFullInfo.setCustomInfo(customInfoHashMap);
                v2TIMUserFullInfo.setFaceUrl(avatar);
                v2TIMUserFullInfo.setNickname(nickname);
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        countDownLatch.countDown();
                    }
                });
            }
        });
    }
}
