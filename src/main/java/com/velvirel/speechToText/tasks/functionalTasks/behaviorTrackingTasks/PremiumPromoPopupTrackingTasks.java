/*
 * Counts app opens in SharedPrefUtils and reports that the promotion should show once the count
 * reaches Constants.APP_OPENS_BEFORE_PROMO. The count only rises through updateTotalAppOpenCount
 * and only returns to zero through resetTotalAppOpenCount. Without a reset, shouldShow keeps
 * returning true on every later check.
 */
package com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks;

import android.content.Context;

import com.velvirel.speechToText.constants.Constants;
import com.velvirel.speechToText.tasks.utilityTasks.SharedPrefUtils;

public class PremiumPromoPopupTrackingTasks {
    private static final String TOTAL_APP_OPEN_COUNT = "total_app_open_count";
    private SharedPrefUtils prefs;

    public PremiumPromoPopupTrackingTasks(Context context) {
        prefs = SharedPrefUtils.getInstance(context);
    }

    public void updateTotalAppOpenCount() {
        prefs.setIntValue(TOTAL_APP_OPEN_COUNT, prefs.getIntValue(TOTAL_APP_OPEN_COUNT, 0) + 1);
    }

    public boolean shouldShow() {
        return prefs.getIntValue(TOTAL_APP_OPEN_COUNT, 0) >= Constants.APP_OPENS_BEFORE_PROMO;
    }

    public void resetTotalAppOpenCount() {
        prefs.setIntValue(TOTAL_APP_OPEN_COUNT, 0);
    }
}
