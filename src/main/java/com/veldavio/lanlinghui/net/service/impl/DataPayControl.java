/*
 * Both calls run their requests through RxSchedulers.executeFlow, tied to the given lifecycle
 * provider, and report through a listener. realName posts the name and ID number as a map and
 * checks the answer. realNameAuthentication chains the photo upload into the text-read request
 * with flatMap, so the read starts only after the service has accepted the upload. Network
 * failures and refused answers both end in the same error callback.
 */
package com.veldavio.lanlinghui.net.service.impl;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.login.RealNameReadCardInfo;
import com.veldavio.lanlinghui.net.exception.BaseException;
import com.veldavio.lanlinghui.net.service.CommonService;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证: reads an ID card photo (upload, then text recognition) and checks a name against an
 * ID number, through the verification service under BASE_URL/datapay. A refused answer reaches
 * the listener as a BaseException with the service's code and message.
 */
public class DataPayControl {

    /**
     * Built once at class load. Trailing slashes are removed before appending, so a base ending in
     * /api// yields /api/datapay with a single separator.
     */
    private static final String URL = RetrofitManager.BASE_URL.replaceAll("/+$", "") + "/datapay";

    public interface RealNameListener {
        void onRealNameSuccess();

        void onRealNameError(@NonNull Throwable throwable);
    }

    public interface RealNameAuthenticationListener {
        void onAuthenticationSuccess(@NonNull RealNameReadCardInfo.DataBean dataBean);

        void onAuthenticationError(@NonNull Throwable throwable);
    }

    /**
     * Succeeds when the service answers code "00" with result PASS.
     */
    public static void realName(LifecycleProvider<?> provider, String name, String idcard, RealNameListener listener) {
        // Values go in unchecked, so an empty or null name or ID number is left for the service to
        // refuse.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idcard", idcard);
        RetrofitManager.getRetrofitManager().getCommonService().realNameReal(URL + "/idcard/verify", map)
                .compose(RxSchedulers.executeFlow(provider))
                .subscribe(real -> {
                    // Checked left to right, so data is read only once it is known to be non-null.
                    // Code 00 with any result other than PASS still goes to onRealNameError.
                    if ("00".equals(real.code) && real.data != null && "PASS".equals(real.data.result)) {
                        listener.onRealNameSuccess();
                    } else {
                        listener.onRealNameError(new BaseException(real.message, real.code));
                    }
                }, listener::onRealNameError);
    }

    /**
     * Uploads the photo at imagePath, then reads the card's text from the uploaded image.
     */
    public static void realNameAuthentication(LifecycleProvider<?> provider, String imagePath, RealNameAuthenticationListener listener) {
        CommonService service = RetrofitManager.getRetrofitManager().getCommonService();
        // The file is not checked for existence here. A missing file fails when the upload body is
        // written, and the error arrives at onAuthenticationError.
        File file = new File(imagePath);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        service.realNameUpload(URL + "/upload", photo)
                .flatMap(upload -> {
                    // The upload response uses success and msg, unlike the code and message of the
                    // other responses. A refusal ends the chain here, so the text-read request is
                    // never made.
                    if (!upload.success) {
                        return Flowable.<RealNameReadCardInfo>error(new BaseException(upload.msg, upload.code));
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("image", upload.data);
                    return service.realNameReadCardInfo(URL + "/idcard/ocr", map);
                })
                .compose(RxSchedulers.executeFlow(provider))
                .subscribe(info -> {
                    // A 00 answer without data counts as an error, which keeps the @NonNull
                    // promise of onAuthenticationSuccess.
                    if ("00".equals(info.code) && info.data != null) {
                        listener.onAuthenticationSuccess(info.data);
                    } else {
                        listener.onAuthenticationError(new BaseException(info.message, info.code));
                    }
                }, listener::onAuthenticationError);
    }
}
