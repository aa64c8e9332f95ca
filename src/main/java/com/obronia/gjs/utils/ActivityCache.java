/*
 * Keeps a single shared list that screens join and leave through addActivity and removeActivity;
 * finishActivity closes them all and empties the list.
 */
package com.obronia.gjs.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so that they can all be closed at once.
 */
public class ActivityCache {
    private static final ActivityCache INSTANCE = new ActivityCache();
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityCache getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void finishActivity() {
        // Walks a copy, so a removeActivity reached during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
