/*
 * Opens LanguageChooseActivity for a result, using the caller's request code so the caller's
 * onActivityResult can tell this result apart from others.
 */
package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.content.Intent;

import com.velvirel.speechToText.ui.activities.LanguageChooseActivity;

public class LanguageChooseTasks {

    private Activity activity;

    public LanguageChooseTasks(Activity activity) {
        this.activity = activity;
    }

    public void startChooseScreen(int requestCode) {
        activity.startActivityForResult(new Intent(activity, LanguageChooseActivity.class), requestCode);
    }
}
