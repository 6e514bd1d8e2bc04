/*
 * Starts other apps from the held activity: shareText sends plain text through a chooser titled by
 * the share_via string, and openAppLink opens a package's store page.
 */
package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvirel.speechToText.R;

public class SharingTasks {

    private Activity activity;

    public SharingTasks(Activity activity) {
        this.activity = activity;
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public void openAppLink(String packageName) {
        // This needs an installed app that handles market links; with none, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
