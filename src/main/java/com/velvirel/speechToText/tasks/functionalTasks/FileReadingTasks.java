package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the whole text content behind a Uri through the ContentResolver, or null when it can't be
 * read. A listener must be set before execute, because onPostExecute calls it without a null check.
 */
public class FileReadingTasks extends AsyncTask<Uri, Void, String> {

    private Activity activity;
    private Listener listener;

    public FileReadingTasks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Uri... uris) {
        return getTextFromFile(uris[0]);
    }

    @Override
    public void onPostExecute(String text) {
        super.onPostExecute(text);
        listener.onFileReadFinished(text);
    }

    public String getTextFromFile(Uri fileUri) {

        StringBuilder text = new StringBuilder();

        BufferedReader br = null;
        try {

            // Bytes are decoded with the platform default charset.
            br = new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(fileUri)));

            String line;
            String separator = "";

            // readLine strips line terminators, so a newline is put back between lines.
            while ((line = br.readLine()) != null) {
                text.append(separator).append(line);
                separator = "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return text.toString();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFileReadFinished(String text);
    }
}
