/*
 * Builds one shared OkHttp client and Retrofit instance for the app and hands out the Retrofit
 * service proxies created from them. The first call to getRetrofitManager runs the private
 * constructor. The constructor must build the client before any Retrofit builder, because
 * getRetrofitBuilder reads okHttpClient. Every request then passes through headerInterceptor,
 * which adds a JSON content type and any stored access token, and through a body-level logging
 * interceptor. Services are created once in the constructor and returned by plain getters, so all
 * callers share the same proxies.
 */
package com.veldavio.lanlinghui.base.net;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavio.lanlinghui.net.service.CommentService;
import com.veldavio.lanlinghui.net.service.CommonService;
import com.veldavio.lanlinghui.net.service.DynamicService;
import com.veldavio.lanlinghui.net.service.HomeService;
import com.veldavio.lanlinghui.net.service.ImageService;
import com.veldavio.lanlinghui.net.service.LearnVideoService;
import com.veldavio.lanlinghui.net.service.LiveService;
import com.veldavio.lanlinghui.net.service.LoginService;
import com.veldavio.lanlinghui.net.service.MessageService;
import com.veldavio.lanlinghui.net.service.MoneyService;
import com.veldavio.lanlinghui.net.service.MyService;
import com.veldavio.lanlinghui.net.service.ShortVideoService;
import com.veldavio.lanlinghui.net.service.StudyService;
import com.veldavio.lanlinghui.utils.OkHttpUtils;
import com.ui.setting.CurrentInfoSetting;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Host only, so no trailing slash is needed. If a path is ever added it must end in '/' or
     * Retrofit rejects the base URL. The system property lanlinghui.baseUrl overrides it.
     */
    public static final String BASE_URL = System.getProperty("lanlinghui.baseUrl", "https://api.videoapp.example");
    public static final String BASE_SHARE_URL = "https://share.videoapp.example/";
    public static final int PAGE_SIZE = 20;
    /**
     * The token is read at request time rather than when the client is built, so a login or logout
     * takes effect on the next request without rebuilding anything. A null or empty token only
     * skips the accessToken header; both branches proceed with the same builder.
     */
    private static final Interceptor headerInterceptor = chain -> {
        String token = CurrentInfoSetting.INSTANCE.getToken();
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Content-Type", "application/json");
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("accessToken",token);
            return chain.proceed(builder.build());
        }
        return chain.proceed(builder.build());
    };
    /**
     * volatile is required for the double-checked locking in getRetrofitManager, so a thread
     * cannot see a reference to a partly constructed instance.
     */
    private static volatile RetrofitManager retrofitManager;
    /**
     * Base for every service created in the constructor, pointed at BASE_URL.
     */
    private Retrofit realRetrofit;
    private Retrofit mockRetrofit;
    private OkHttpClient okHttpClient;
    private MessageService mMessageService;
    private LiveService liveService;
    private StudyService studyService;
    private ShortVideoService shortVideoService;
    private MyService myService;
    private LoginService loginService;
    private ImageService imageService;
    private CommentService commentService;
    private DynamicService dynamicService;
    private LearnVideoService learnVideoService;
    private CommonService commonService;
    private HomeService homeService;
    private MoneyService moneyService;

    public MessageService getMessageService() {
        return mMessageService;
    }

    public LiveService getLiveService() {
        return liveService;
    }

    public ShortVideoService getShortVideoService() {
        return shortVideoService;
    }

    public StudyService getStudyService() {
        return studyService;
    }

    public MyService getMyService() {
        return myService;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public ImageService getImageService() {
        return imageService;
    }

    public CommentService getCommentService() {
        return commentService;
    }

    public DynamicService getDynamicService() {
        return dynamicService;
    }

    public LearnVideoService getLearnVideoService() {
        return learnVideoService;
    }

    public CommonService getCommonService() {
        return commonService;
    }

    public HomeService getHomeService() {
        return homeService;
    }

    public MoneyService getMoneyService() {
        return moneyService;
    }

    /**
     * Order matters: initOkHttpClient must run first because getRetrofitBuilder passes
     * okHttpClient to Retrofit. Each create call returns a proxy bound to realRetrofit's
     * converter, call adapter and client.
     */
    private RetrofitManager() {
        initOkHttpClient();
        realRetrofit = getRetrofitBuilder().baseUrl(BASE_URL).build();
        mockRetrofit = getRetrofitBuilder().baseUrl("http://apidoc.devstudio.example/").build();
        liveService = realRetrofit.create(LiveService.class);
        studyService = realRetrofit.create(StudyService.class);
        shortVideoService = realRetrofit.create(ShortVideoService.class);
        myService = realRetrofit.create(MyService.class);
        loginService = realRetrofit.create(LoginService.class);
        imageService = realRetrofit.create(ImageService.class);
        commentService = realRetrofit.create(CommentService.class);
        dynamicService = realRetrofit.create(DynamicService.class);
        learnVideoService = realRetrofit.create(LearnVideoService.class);
        commonService = realRetrofit.create(CommonService.class);
        homeService = realRetrofit.create(HomeService.class);
        moneyService = realRetrofit.create(MoneyService.class);
        mMessageService = realRetrofit.create(MessageService.class);
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both passed the outer check from each constructing a manager.
     */
    public static RetrofitManager getRetrofitManager() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * A new lenient Gson is made per builder, so malformed JSON such as unquoted names is
     * accepted. The RxJava2 adapter lets service methods return Flowable and similar types, which
     * RxSchedulers then composes.
     */
    private Retrofit.Builder getRetrofitBuilder() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
    }

    /**
     * The null check means a second call keeps the existing client. If the TLS context cannot be
     * created, the stack trace is printed and sslContext stays null, so the builder keeps OkHttp's
     * default socket factory.
     */
    private void initOkHttpClient() {
        if (okHttpClient == null) {
            SSLContext sslContext = null;
            KeyManager[] keyManagers = OkHttpUtils.INSTANCE.prepareKeyManager(null, null);
            SafeTrustManager trustManager = new SafeTrustManager();
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, trustManagers, new SecureRandom());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }

            // With Level.BODY, header lines reach this logger one by one. regionMatches compares
            // the first 12 characters, the length of "accessToken:", ignoring case, so a line
            // "AccessToken: abc" is logged masked and every other line is logged as is.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    // keep the access token out of the log
                    if (s.regionMatches(true, 0, "accessToken:", 0, 12)) {
                        XLog.e("accessToken: ██");
                        return;
                    }
                    XLog.e(s);
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 10 seconds. headerInterceptor is an
            // application interceptor, so it runs before the network-level logger; the logger
            // therefore sees the accessToken header it added, which is why the logger masks it.
            builder.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(headerInterceptor)
                    .addNetworkInterceptor(httpLoggingInterceptor)
                    .hostnameVerifier(new SafeHostnameVerifier());
            // The custom socket factory and trust manager are installed only when the TLS context
            // was built successfully.
            if (sslContext != null) {
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
            okHttpClient = builder.build();
        }
    }


    /**
     * Requests made directly with this client get the same headers, timeouts, logging and TLS
     * settings as the Retrofit services.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
