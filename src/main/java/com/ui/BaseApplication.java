package com.ui;

import android.app.Application;

/**
 * Base of the app's Application: keeps the instance for the library and the app's log-out action.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication application;

    public interface LogOut {
        void logout();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }

    public static LogOut getLogOut() {
        return application.createLogOut();
    }

    protected abstract LogOut createLogOut();
}
