/*
 * Starts the app's other screens from one activity. The saved-file list is started for a result
 * under SAVED_FILE_REQUEST_CODE. The purchase screen gets the caller's extras, and the privacy
 * policy screen is started plainly. The caller's onActivityResult must check for code 6 to pick up
 * a file chosen for editing.
 */
package com.velvirel.speechToText.tasks.navigationTasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvirel.speechToText.ui.activities.InAppPurchaseActivity;
import com.velvirel.speechToText.ui.activities.PrivacyPolicyActivity;
import com.velvirel.speechToText.ui.activities.SavedFileActivity;

public class ActivityNavigationTasks {

    public static final int SAVED_FILE_REQUEST_CODE = 6;
    private Activity activity;

    public ActivityNavigationTasks(Activity activity) {
        this.activity = activity;
    }

    /**
     * Started for result: a file chosen for editing comes back as "file_to_edit".
     */
    public void toSavedFileActivity() {
        activity.startActivityForResult(new Intent(activity, SavedFileActivity.class), SAVED_FILE_REQUEST_CODE);
    }

    public void toIAPScreen(Bundle bundle) {
        // The bundle's entries become the intent's extras, for InAppPurchaseActivity to read.
        activity.startActivity(new Intent(activity, InAppPurchaseActivity.class).putExtras(bundle));
    }

    public void toPrivacyPolicyScreen() {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
