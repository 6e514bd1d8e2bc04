/*
 * Copies every entry of the app's saved-file directory into private storage on a background
 * thread, then notifies an optional listener on the UI thread. doInBackground runs
 * migrateSavedAudioFileList, which checks the storage permission, lists the directory and hands
 * each entry to moveFileToPrivateStorage. onPostExecute fires the listener whatever the outcome.
 * Source files are copied, not removed.
 */
package com.velvirel.speechToText.tasks.backgroundTasks;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SavedFileMigrationTasks extends AsyncTask<Void, Void, Void> {

    private Activity activity;
    private Listener listener;

    private static final String TAG = "SavedAudioFileMigration";

    public SavedFileMigrationTasks(Activity activity) {
        this.activity = activity;
    }

    private void migrateSavedAudioFileList() {
        // Below Android M there are no runtime permission checks, so access counts as granted. On
        // M and later the write-storage permission must already be granted, or nothing is
        // migrated.
        boolean isGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);

        if (isGranted) {
            File saveFileDir = FileHelper.getSavedFileDir(activity);
            Log.e(TAG, "migrateSavedAudioFileList: storagePath : " + saveFileDir.getAbsolutePath() + " DirectoryPath : " +
                    saveFileDir.getAbsolutePath());

            if (saveFileDir != null && saveFileDir.exists()) {

                File[] availableFiles = saveFileDir.listFiles();

                if (availableFiles != null) {
                    // listFiles returns null on an I/O error or when the path is not a directory,
                    // hence the guard. Subdirectories in the listing are passed on too; opening
                    // one as a FileInputStream fails, giving null.
                    for (File fileToMigrate : availableFiles) {
                        String migratedPath = moveFileToPrivateStorage(fileToMigrate);
                        Log.e(TAG, "migrateSavedAudioFileList: fileToMigrate : " +
                                fileToMigrate.getAbsolutePath() + " And Successfully Migrated to : " + migratedPath);
                    }
                }
            }
        }
    }

    private String moveFileToPrivateStorage(File sourceFile) {
        try {
            // The file name is appended straight to the returned directory path, so the copy lands
            // inside that directory only if the path ends with a separator.
            String newPrivateSavedFilePath = FileHelper.getPrivateSavedFileDirPath(activity) + sourceFile.getName();
            File newPrivateSavedFile = new File(newPrivateSavedFilePath);

            if (!newPrivateSavedFile.exists())
                newPrivateSavedFile.createNewFile();

            // FileOutputStream truncates an existing target, so a rerun overwrites earlier copies
            // rather than appending. Both streams are closed by try-with-resources.
            try (InputStream inputStream = new FileInputStream(sourceFile);
                 FileOutputStream outputStream = new FileOutputStream(newPrivateSavedFile)) {

                byte[] buffer = new byte[1024];
                int length;

                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            }

            return newPrivateSavedFilePath;

        } catch (Exception e) {
            // Any failure, such as an unreadable source or an unwritable target, yields null
            // instead of a path. A partly written target is left in place.
            return null;
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        migrateSavedAudioFileList();
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null)
            listener.onSavedAudioFileMigrationDone();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSavedAudioFileMigrationDone();
    }
}
