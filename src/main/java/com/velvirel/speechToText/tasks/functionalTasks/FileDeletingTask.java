/*
 * Deletes a list of file paths on a background thread, then notifies an optional listener on the
 * UI thread. Only the first list passed to execute is used.
 */
package com.velvirel.speechToText.tasks.functionalTasks;

import android.os.AsyncTask;

import com.velvirel.speechToText.common.Logger;

import java.io.File;
import java.util.List;

public class FileDeletingTask extends AsyncTask<List<String>, Void, Boolean> {

    private Listener listener;

    public FileDeletingTask() {

    }

    /**
     * Returns false for a missing file or a failed delete, and the caller ignores this result.
     */
    private boolean deleteFile(String pathOfFile) {
        File file = new File(pathOfFile);
        Logger.showLog("DeletingFile", pathOfFile);

        if (file.exists())
            return file.delete();
        return false;
    }

    @Override
    public Boolean doInBackground(List<String>... pathList) {
        // Returns true for any non-empty list, even if some deletions failed; a null or empty list
        // returns false.
        if (pathList[0] != null && pathList[0].size() > 0) {
            for (String path : pathList[0]) {
                deleteFile(path);
            }
            return true;
        } else
            return false;
    }

    @Override
    public void onPostExecute(Boolean deleted) {
        super.onPostExecute(deleted);
        // The listener is called whether or not anything was deleted.
        if (listener != null)
            listener.onFileDeleted();
        Logger.showLog("Resource", "Cleared Done!!!");
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFileDeleted();
    }
}
