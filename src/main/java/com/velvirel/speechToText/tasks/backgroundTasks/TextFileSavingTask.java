/*
 * Saves a RichTextModel on a background thread, as UTF-8 plain text when fileType is 1 or through
 * PDFPrintTask when it is 2, and reports success to an optional listener. setRichTextModel must be
 * called before execute. doInBackground picks the branch and keeps the target file in a field, and
 * onPostExecute passes that file back on the UI thread.
 */
package com.velvirel.speechToText.tasks.backgroundTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.velvirel.speechToText.common.Logger;
import com.velvirel.speechToText.models.RichTextModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TextFileSavingTask extends AsyncTask<File, Void, Boolean> {

    private Activity activity;
    private int fileType;
    private RichTextModel richTextModel;
    private File file;
    private Listener listener;

    public TextFileSavingTask(Activity activity, int fileType) {
        this.activity = activity;
        this.fileType = fileType;
    }

    /**
     * The file argument is not used; output goes wherever PDFPrintTask's print job puts it. True
     * is returned as soon as the job has been started.
     */
    private boolean saveRichEditorAsPDF(File file) {
        PDFPrintTask aPrintTask = new PDFPrintTask(activity);
        aPrintTask.createWebPrintJob(richTextModel.getRichEditor());
        return true;
    }

    private boolean saveTextFile(File file) {

        try {

            if (!file.exists())
                file.createNewFile();

            // FileOutputStream replaces any earlier content. If no model was set, getPlainText
            // throws, and the catch below turns that into false.
            try (Writer writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "UTF8"))) {
                writer.write(richTextModel.getPlainText());
                writer.flush();
            }
            Logger.showLog("SavedFile", "As TEXT " + file.getAbsolutePath() + " fileType " + fileType);
            return true;
        } catch (Exception e) {
            Logger.showLog("Exception", "In saving file " + e.getMessage());
            return false;
        }
    }

    private boolean savePDFFile(File file) {
        try {
            saveRichEditorAsPDF(file);
            return true;
        } catch (Exception e) {
            Logger.showLog("Exception", e.getMessage());
            return false;
        }
    }

    @Override
    public Boolean doInBackground(File... files) {
        file = files[0];
        // Any other fileType saves nothing and returns false.
        if (fileType == 1)
            return saveTextFile(file);
        else if (fileType == 2)
            return savePDFFile(file);
        return false;
    }

    @Override
    public void onPostExecute(Boolean saveDone) {
        super.onPostExecute(saveDone);
        // Failures are silent: the listener is called with the file only when saving returned
        // true.
        if (saveDone)
            if (listener != null)
                listener.onFileSavedSuccessfully(file);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRichTextModel(RichTextModel richTextModel) {
        this.richTextModel = richTextModel;
    }

    public interface Listener {
        void onFileSavedSuccessfully(File file);
    }
}
