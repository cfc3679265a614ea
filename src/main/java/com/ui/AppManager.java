/*
 * Tracks activities in one static stack shared by the whole process. addActivity pushes onto the
 * stack, currentActivity reads the top, finishActivity removes and finishes one activity, and
 * finishAllActivity finishes every tracked activity and empties the stack.
 */
package com.ui;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities that are alive, the newest on top.
 */
public class AppManager {

    public static boolean LOGIN_SUCCESS_FINISH_ALL = false;

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static Activity currentActivity() {
        // Returns null when nothing has been added yet, instead of letting lastElement throw.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void finishActivity(Activity activity) {
        // Only an activity that was in the stack is finished, and one that is already finishing is
        // left alone.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
