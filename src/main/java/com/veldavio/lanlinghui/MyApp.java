/*
 * Sets up process-wide services when the app starts and holds state that the screens share.
 * onCreate stores the single instance, starts logging, builds one Room database, registers a
 * counter of started activities and then starts push; getInstance returns null until then. logout
 * clears the stored account and the live login, then notifies the login observers. The LogOut hook
 * handed to the base class does the same and also opens the login screen.
 */
package com.veldavio.lanlinghui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.room.Room;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.ui.BaseApplication;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.db.AppDatabase;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.ext.LoginSubject;
import com.veldavio.lanlinghui.pushservice.UMPushManager;
import com.veldavio.lanlinghui.ui.login.VerificationCodeLoginActivity;
import com.veldavio.txlive.TCLive;

/**
 * The app's process: logging, the Room database, push, and the state that screens share.
 */
public class MyApp extends BaseApplication {

    private static MyApp instance;

    /** Live rooms are offered. */
    public boolean isOpenLive = true;
    /** The watch-time task activity runs; isActivityFinish tells that today's reward is reached. */
    public boolean isActivity = true;
    public boolean isActivityFinish = false;

    private AppDatabase appDatabase;
    private int notificationCount;
    private int startedActivities;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XLog.init(LogLevel.ALL);
        // Built once per process and shared through getAppDatabase. With allowMainThreadQueries,
        // Room lets queries run on whichever thread calls them, the main thread included.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "lanlinghui.db")
                .allowMainThreadQueries()
                .build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // When the user moves between screens, the next activity starts before the
                // previous one stops, so the count stays above zero. It reaches zero only when no
                // screen of the app is started, which is what isLife reads.
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        UMPushManager.getInstance().init(this);
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Ends the session on this device: the stored account, the live login and the login observers.
     */
    public void logout() {
        DataSettings.INSTANCE.clearAccount();
        CurrentInfoSetting.INSTANCE.clearAccount();
        TCLive.instance().setLoginInfo(null);
        LoginSubject.INSTANCE.notifyObserver(false);
    }

    @Override
    protected LogOut createLogOut() {
        return new LogOut() {
            @Override
            public void logout() {
                MyApp.this.logout();
                // The intent is started from the application rather than from an activity, so it
                // needs FLAG_ACTIVITY_NEW_TASK. The session is cleared first, before the login
                // screen opens.
                Intent intent = new Intent(MyApp.this, VerificationCodeLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
    }

    /** True while one of the app's screens is visible. */
    public boolean isLife() {
        return startedActivities > 0;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
