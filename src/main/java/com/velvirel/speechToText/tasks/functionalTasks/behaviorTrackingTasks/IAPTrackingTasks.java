/*
 * Persists the flag under "paid_user" in SharedPrefUtils. Before any store answer it reads false,
 * so a fresh install counts as unpaid until IAPBillingTasks stores a result.
 */
package com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks;

import android.content.Context;

import com.velvirel.speechToText.tasks.utilityTasks.SharedPrefUtils;

/**
 * Whether the store reported a premium purchase. Only IAPBillingTasks sets it.
 */
public class IAPTrackingTasks {
    private static final String PAID_USER = "paid_user";
    private SharedPrefUtils prefs;

    public IAPTrackingTasks(Context context) {
        prefs = SharedPrefUtils.getInstance(context);
    }

    public boolean isPaidUser() {
        return prefs.getBoolValue(PAID_USER, false);
    }

    public void setPaidUser(boolean paid) {
        prefs.setBoolValue(PAID_USER, paid);
    }
}
