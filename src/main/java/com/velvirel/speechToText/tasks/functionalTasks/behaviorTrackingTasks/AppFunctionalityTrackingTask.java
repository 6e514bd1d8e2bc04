/*
 * Persists one boolean under "storage_migrated" in SharedPrefUtils. It reads false until
 * setStorageMigrated stores true, and the value survives restarts.
 */
package com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks;

import android.content.Context;

import com.velvirel.speechToText.tasks.utilityTasks.SharedPrefUtils;

public class AppFunctionalityTrackingTask {
    private static final String STORAGE_MIGRATED = "storage_migrated";
    private SharedPrefUtils prefs;

    public AppFunctionalityTrackingTask(Context context) {
        prefs = SharedPrefUtils.getInstance(context);
    }

    public boolean isStorageMigrated() {
        return prefs.getBoolValue(STORAGE_MIGRATED, false);
    }

    public void setStorageMigrated(boolean migrated) {
        prefs.setBoolValue(STORAGE_MIGRATED, migrated);
    }
}
