/*
 * Runs off the main thread as an AsyncTask. It lists the private saved-file folder, deletes each
 * zero-length regular file, and logs every deletion that succeeds.
 */
package com.velvirel.speechToText.tasks.backgroundTasks;

import android.content.Context;
import android.os.AsyncTask;

import com.velvirel.speechToText.common.Logger;
import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;

import java.io.File;

/**
 * Deletes the empty files that a failed save leaves in the private saved-file folder.
 */
public class InitialFileCleanUpTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public InitialFileCleanUpTask(Context context) {
        // The application context keeps the background work from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... voids) {
        File[] files = FileHelper.getPrivateSavedFileDir(context).listFiles();
        // listFiles gives null for a missing or unreadable folder, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                // The checks short-circuit: delete runs only on zero-length files, and the log
                // line only when it succeeds.
                if (file.isFile() && file.length() == 0 && file.delete()) {
                    Logger.showLog("CleanUp", "Deleted empty file " + file.getAbsolutePath());
                }
            }
        }
        return null;
    }
}
