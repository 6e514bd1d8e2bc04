/*
 * Drives the saved-file screen. After the storage permission check it reads the private saved-file
 * folder, sorts and wraps the files, and hands them to the screen manipulation tasks. Those tasks
 * also filter and open each file's options. The chosen option comes back here: edit returns the
 * path and finishes, details opens a dialog, and delete confirms, runs a FileDeletingTask and then
 * drops the row. bindView must run before onPostCreate and onStart, since both use the bound view.
 * The view's listener is registered only between onStart and onStop.
 */
package com.velvirel.speechToText.controllers.fragmentController;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvirel.speechToText.factory.TasksFactory;
import com.velvirel.speechToText.models.SavedFileModel;
import com.velvirel.speechToText.tasks.functionalTasks.FileDeletingTask;
import com.velvirel.speechToText.tasks.screenManipulationTasks.SavedAudioScreenManipulationTasks;
import com.velvirel.speechToText.tasks.utilityTasks.DialogManagementTask;
import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;
import com.velvirel.speechToText.ui.adapters.SavedFileListAdapter;
import com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView.SavedFileScreenView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the saved files (newest first, hidden ones left out), filters them, and edits, shows or
 * deletes the one chosen in the bottom sheet.
 */
public class SavedFileScreenController implements SavedFileListAdapter.Listener, SearchView.OnQueryTextListener {

    /**
     * Sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

    private AppCompatActivity activity;
    private TasksFactory tasksFactory;
    private SavedAudioScreenManipulationTasks screenManipulationTasks;
    private SavedFileScreenView screenView;

    public SavedFileScreenController(AppCompatActivity activity, TasksFactory tasksFactory) {
        this.activity = activity;
        this.tasksFactory = tasksFactory;
        this.screenManipulationTasks = tasksFactory.getSavedAudioScreenManipulationTasks();
    }

    public void bindView(SavedFileScreenView screenView) {
        this.screenView = screenView;
        screenManipulationTasks.bindView(screenView);
    }

    /**
     * The list is read once storage permission is granted; it is asked for when missing.
     */
    public void onPostCreate() {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadSavedFiles();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are left to whoever made those requests.
        if (requestCode != STORAGE_PERMISSION_REQUEST_CODE) return;
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSavedFiles();
        } else {
            screenManipulationTasks.showPermissionDeniedMessage();
        }
    }

    private void loadSavedFiles() {
        // Keeps only regular files whose names don't start with a dot, so subfolders and hidden
        // text twins stay out of the list.
        File[] files = FileHelper.getPrivateSavedFileDir(activity).listFiles(file -> file.isFile() && !file.getName().startsWith("."));
        List<SavedFileModel> savedFiles = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the screen then gets an
        // empty list.
        if (files != null) {
            // Newest first: files modified at 100 and 200 end up ordered 200, then 100.
            // Long.compare avoids the overflow of subtracting longs.
            Arrays.sort(files, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
            for (File file : files) {
                savedFiles.add(new SavedFileModel(file));
            }
        }
        screenManipulationTasks.populateScreenWithSavedFile(savedFiles);
    }

    public boolean onOptionsItemSelected(int itemId) {
        // The action bar's up arrow closes the screen; any other id returns false so the caller
        // handles it.
        if (itemId == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public void onStart() {
        // Registration is paired with onStop, so taps are handled only while the screen is
        // started.
        screenView.registerListener(this);
    }

    public void onStop() {
        screenView.unregisterListener(this);
    }

    @Override
    public void onSavedFileClicked(SavedFileModel savedFileModel, int position) {
        // The row position travels with the file so a later delete knows which row to drop.
        screenManipulationTasks.showSavedFileMoreOptions(savedFileModel.getFile(), position);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        screenManipulationTasks.performFilter(newText);
        return true;
    }

    /**
     * Returns the file's path to the home screen, which reads it into the editor.
     */
    public void onEditFileClicked(File file) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("file_to_edit", file.getAbsolutePath()));
        activity.finish();
    }

    public void onFileDetailsClicked(File file) {
        DialogManagementTask.showFileDetailsDialog(activity, file);
    }

    /**
     * After confirmation the file goes, with a PDF's hidden text twin, and so does its row.
     */
    public void onDeleteFileClicked(File file, int position) {
        // The block runs only if the user confirms the dialog.
        DialogManagementTask.showFileDeleteConfirmationDialog(activity, () -> {
            List<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            // For example, .../notes.pdf also queues the hidden file made from .../notes.txt.
            if (file.getName().endsWith(".pdf")) {
                paths.add(FileHelper.getHiddenFile(file.getAbsolutePath().replace(".pdf", ".txt")).getAbsolutePath());
            }
            // A fresh task from the factory, so this listener applies to this deletion only.
            FileDeletingTask fileDeletingTask = tasksFactory.getFileDeletingTask();
            // The row is removed only when the deletion task reports back, not when it starts.
            fileDeletingTask.setListener(() -> removeFileRow(position));
            fileDeletingTask.execute(paths);
        });
    }

    private void removeFileRow(int position) {
        SavedFileListAdapter adapter = screenView.getSavedFileListAdapter();
        adapter.removeItemAtPosition(position);
        // Once the last row is gone, the screen is repopulated with null in place of a list.
        if (adapter.hasNoSavedFile()) {
            screenManipulationTasks.populateScreenWithSavedFile(null);
        }
    }
}
