package com.zensaren.yitisaas.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the live activities. BaseActivity pushes itself in onCreate and removes itself in
 * onDestroy, so the top of the stack is the activity opened last.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    //入栈
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    //出栈
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后入栈的），没有时返回null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * The last pushed activity of that class, or null when none is alive.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭除cls以外的所有Activity
     * Finished activities stay in the stack until their onDestroy removes them.
     */
    public void finishOtherActivity(Class<?> cls) {
        // A copy is walked, since finish may end in removeActivity.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * The only caller passes the screen it has just started and wants every other one closed, so
     * this keeps the activities of cls and finishes the rest, as finishOtherActivity does.
     */
    public void finishActivityByName(Class<?> cls) {
        finishOtherActivity(cls);
    }
}
