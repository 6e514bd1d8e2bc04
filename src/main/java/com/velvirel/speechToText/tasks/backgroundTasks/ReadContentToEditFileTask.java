/*
 * Loads a saved file's text on a background thread and hands the result to a listener on the main
 * thread as escaped HTML, or as a failure code. doInBackground picks the file, reads it and sets
 * failureCode when something goes wrong. onPostExecute then reads that field to choose which
 * callback to make, so the code set in the background is what the failure callback receives.
 */
package com.velvirel.speechToText.tasks.backgroundTasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a saved file into editor HTML. A PDF cannot be read back, so its hidden .txt twin, written
 * when it was saved, is read instead.
 */
public class ReadContentToEditFileTask extends AsyncTask<String, Void, String> {

    public static final int FILE_NOT_FOUND = 1;
    public static final int READ_FAILED = 2;

    private Listener listener;
    /**
     * 0 means no failure. It is only set away from 0 on the paths that return null, so a non-null
     * result always comes with 0.
     */
    private int failureCode = 0;

    @Override
    public String doInBackground(String... paths) {
        String path = paths[0];
        // For ".../notes.pdf" the lookup goes through FileHelper.getHiddenFile with
        // ".../notes.txt". Any other path is read as it is.
        File file = path.endsWith(".pdf") ? FileHelper.getHiddenFile(path.replace(".pdf", ".txt")) : new File(path);
        if (!file.exists()) {
            failureCode = FILE_NOT_FOUND;
            return null;
        }
        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            // Escaping happens before the newline swap, so typed markup stays text and the
            // inserted <br> tags survive. For example "a<b\nc" becomes "a&lt;b<br>c".
            return TextUtils.htmlEncode(text).replace("\n", "<br>");
        } catch (Exception e) {
            failureCode = READ_FAILED;
            return null;
        }
    }

    @Override
    public void onPostExecute(String html) {
        super.onPostExecute(html);
        // With no listener set, the result is dropped.
        if (listener == null) return;
        if (html != null) listener.onReadSavedFileContentSuccess(html);
        else listener.onReadSavedFileContentFailure(failureCode);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onReadSavedFileContentSuccess(String htmlText);

        void onReadSavedFileContentFailure(int code);
    }
}
