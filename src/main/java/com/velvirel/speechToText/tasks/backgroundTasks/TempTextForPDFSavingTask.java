/*
 * Writes document text on a background thread to a hidden .txt file whose path is derived from a
 * PDF path, then reports success or failure to an optional listener. doInBackground expects the
 * PDF path and the text as its first two arguments. The write sets the status field, which
 * onPostExecute reads on the UI thread to pick the callback.
 */
package com.velvirel.speechToText.tasks.backgroundTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TempTextForPDFSavingTask extends AsyncTask<String, Void, Void> {

    /**
     * Set to 1 after a successful write and 0 otherwise. It starts at 0, so a skipped write
     * reports failure.
     */
    private int status = 0;

    private Listener listener;

    private static final String TAG = "TempTextForPDFSavingTas";

    private void writeTextFileFromPDFEditing(String pdfFilePath, String documentText) {

        // replace swaps every occurrence, so "/a.pdf/b.pdf" becomes "/a.txt/b.txt". A path without
        // ".pdf" is used unchanged.
        String textFilePath = pdfFilePath.replace(".pdf", ".txt");

        File textFile = new File(textFilePath);
        textFile = FileHelper.getHiddenFile(textFile.getAbsolutePath());

        try (Writer out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(textFile)
                    , "UTF8"))) {
            out.write(documentText);
            out.flush();

            status = 1;
            Log.e(TAG, "writeTextFileFromPDFEditing: At " + textFile.getAbsolutePath());
        } catch (Exception e) {
            status = 0;
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(String... strings) {

        // With fewer than two arguments nothing is written, and the failure callback fires.
        if (strings != null && strings.length > 1) {
            String pdfPath = strings[0];
            String documentText = strings[1];

            writeTextFileFromPDFEditing(pdfPath, documentText);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (listener != null)
            if (status == 1)
                listener.onTempTextForPDFSaveSuccess();
            else if (status == 0)
                listener.onTempTextForPDFSaveFailure();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onTempTextForPDFSaveSuccess();

        void onTempTextForPDFSaveFailure();
    }
}
