/*
 * Decides when to ask for a rating from a persisted save count and a persisted clicked flag. The
 * save count uses its own key, separate from AdStrategyTrackingTask's save counter, so resetting
 * one leaves the other unchanged.
 */
package com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks;

import android.content.Context;

import com.velvirel.speechToText.constants.Constants;
import com.velvirel.speechToText.tasks.utilityTasks.SharedPrefUtils;

public class RateUSPopupTrackingTasks {
    private static final String TOTAL_SAVE_COUNT = "rate_us_total_save_count";
    private static final String RATE_US_CLICKED = "rate_us_clicked";
    private SharedPrefUtils prefs;

    public RateUSPopupTrackingTasks(Context context) {
        prefs = SharedPrefUtils.getInstance(context);
    }

    public void updateTotalSaveCount() {
        prefs.setIntValue(TOTAL_SAVE_COUNT, prefs.getIntValue(TOTAL_SAVE_COUNT, 0) + 1);
    }

    public void resetTotalSaveCount() {
        prefs.setIntValue(TOTAL_SAVE_COUNT, 0);
    }

    public void setRateUsClicked(boolean clicked) {
        prefs.setBoolValue(RATE_US_CLICKED, clicked);
    }

    /**
     * Once the clicked flag is true, no save count brings the dialog back. With a limit of 5, the
     * fifth save turns this true only while the flag is still false.
     */
    public boolean shouldShowRateUsPopUp() {
        return !prefs.getBoolValue(RATE_US_CLICKED, false)
                && prefs.getIntValue(TOTAL_SAVE_COUNT, 0) >= Constants.SAVES_BEFORE_RATE_US;
    }
}
