/*
 * Keeps a process-wide registry of activities, held only through weak references so the registry
 * never keeps an activity from being garbage collected. One slot records the current activity and
 * a list records each added activity; callers add and remove entries themselves, and
 * finishAllActivity finishes whatever is still reachable.
 */
package com.wi.share.common.ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理器
 */
public class ActivityManager {
    private static ActivityManager sInstance;

    static {
        // Created eagerly at class load, so getInstance never returns null and needs no locking.
        sInstance = new ActivityManager();
    }

    // 只保留一个弱引用
    private WeakReference<Activity> sCurrentActivityWeakRef;
    private List<WeakReference<Activity>> aliveActivityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return sInstance;
    }

    /**
     * Returns null both before any activity was set and after the set one has been collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }

        return currentActivity;
    }

    public void setCurrentActivity(Activity newCurrentActivity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(newCurrentActivity);
    }

    public void addActivity(Activity activity) {
        aliveActivityList.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        if (aliveActivityList == null || aliveActivityList.size() <= 0) {
            return;
        }
        WeakReference<Activity> weakRef = null;
        // Matches by identity and removes only the first matching entry; entries whose activities
        // were already collected stay in the list.
        for (WeakReference<Activity> item : aliveActivityList) {
            if (item != null && activity == item.get()) {
                weakRef = item;
                break;
            }
        }
        if (weakRef != null) {
            aliveActivityList.remove(weakRef);
        }
    }

    public List<Activity> getActivityList() {
        if (aliveActivityList == null || aliveActivityList.size() <= 0) {
            // An empty registry yields null rather than an empty list, so callers must null-check.
            return null;
        }
        List<Activity> realList = new ArrayList<>();
        for (WeakReference<Activity> item : aliveActivityList) {
            if (item != null && item.get() != null) {
                realList.add(item.get());
            }
        }
        return realList;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Iterates a fresh list of strong references, not the registry itself, so changes to the
        // registry while finishing do not disturb this loop.
        List<Activity> activityList = getInstance().getActivityList();
        if (activityList == null || activityList.size() <= 0) {
            return;
        }
        for (Activity activity : activityList) {
            if (activity == null) {
                continue;
            }
            activity.finish();
        }
    }
}
