/*
 * Tracks activities in creation order through the lifecycle callbacks: creation appends,
 * destruction removes, and the other callbacks do nothing. The list is static, so every instance
 * and every static caller share it. getActivitys returns the list itself rather than a copy.
 */
package com.telnolio.iot.mvp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first; App registers it for the activity lifecycle.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the list stays the same across ActivityManager instances.
     */
    private static final List<Activity> activitys = new ArrayList<>();

    public static List<Activity> getActivitys() {
        return activitys;
    }

    /**
     * The newest live activity, or null when none is alive.
     */
    public static Activity getTopActivitys() {
        // Chosen by creation order, not by which activity was resumed most recently.
        return activitys.isEmpty() ? null : activitys.get(activitys.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activitys.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equals; an activity that is not in the list leaves it unchanged.
        activitys.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
