package com.veldavio.lanlinghui.ui.home;

import static com.veldavio.lanlinghui.AppTestSupport.texts;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ui.setting.CurrentInfoSetting;
import com.ui.setting.LoginBean;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.net.service.LoginService;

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
}
