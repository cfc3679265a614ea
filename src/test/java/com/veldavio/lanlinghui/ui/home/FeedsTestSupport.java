package com.veldavio.lanlinghui.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.LoginBean;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.net.service.LoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Steps shared by the feed job tests. */
final class FeedsTestSupport {
    private FeedsTestSupport() {
    }

    /** Logs in through the app's login service with the code the stand-in sent, as the app keeps a login. */
    static void login(String phone) {
        LoginService service = RetrofitManager.getRetrofitManager().getLoginService();
        service.validatecode(phone).blockingFirst();
        LoginBean bean = service.login(new LoginRequest(phone, "VALIDATE_CODE", BackendServer.code(phone))).blockingFirst().resultData;
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromLogin(bean);
        TUIKit.login(bean.getImId(), bean.getSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        CurrentInfoSetting.INSTANCE.saveCurrentInfoFromBean(service.homepage().blockingFirst().resultData, null);
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The list under root that shows the text, or null. */
    static RecyclerView recycler(View root, String text) {
        if (root instanceof RecyclerView && texts(root).contains(text)) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list under root that shows the text. */
    static View item(View root, String text) {
        RecyclerView list = recycler(root, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && view.isShown()) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
