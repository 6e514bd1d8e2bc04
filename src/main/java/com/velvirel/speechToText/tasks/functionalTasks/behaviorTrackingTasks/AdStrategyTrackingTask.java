/*
 * Keeps two counters in SharedPrefUtils, so both survive app restarts. Each update reads the
 * stored value, adds one and writes it back. The refusal counter reports that the ad is due once
 * it reaches Constants.NO_UPGRADE_CLICKS_BEFORE_AD. The reset methods set either counter back to
 * zero independently.
 */
package com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks;

import android.content.Context;

import com.velvirel.speechToText.constants.Constants;
import com.velvirel.speechToText.tasks.utilityTasks.SharedPrefUtils;

/**
 * Counts saves (for the save gate) and "no thanks" clicks in the upgrade dialog (for the rewarded
 * ad).
 */
public class AdStrategyTrackingTask {
    private static final String SAVE_EVENT_COUNT = "save_event_count";
    private static final String NO_UPGRADE_CLICK_COUNT = "no_upgrade_click_count";
    private SharedPrefUtils prefs;

    public AdStrategyTrackingTask(Context context) {
        prefs = SharedPrefUtils.getInstance(context);
    }

    public int getTotalSaveCount() {
        return prefs.getIntValue(SAVE_EVENT_COUNT, 0);
    }

    public void updateSaveEventCount() {
        prefs.setIntValue(SAVE_EVENT_COUNT, getTotalSaveCount() + 1);
    }

    public void resetSaveEventCount() {
        prefs.setIntValue(SAVE_EVENT_COUNT, 0);
    }

    public void updateNoUpgradeClickCount() {
        prefs.setIntValue(NO_UPGRADE_CLICK_COUNT, prefs.getIntValue(NO_UPGRADE_CLICK_COUNT, 0) + 1);
    }

    public boolean shouldShowAdAfterNoUpgradeClick() {
        // With a limit of 3, the third refusal makes this true, and it stays true until
        // resetNoUpgradeClickEventCount runs.
        return prefs.getIntValue(NO_UPGRADE_CLICK_COUNT, 0) >= Constants.NO_UPGRADE_CLICKS_BEFORE_AD;
    }

    public void resetNoUpgradeClickEventCount() {
        prefs.setIntValue(NO_UPGRADE_CLICK_COUNT, 0);
    }
}
