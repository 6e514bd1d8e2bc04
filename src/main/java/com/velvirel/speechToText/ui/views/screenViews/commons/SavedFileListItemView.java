/*
 * A saved-file row that shows the file's name, its size and its last-modified time, and reports
 * taps on its more-options button to every registered listener along with the row's position.
 */
package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.SavedFileModel;
import com.velvirel.speechToText.tasks.utilityTasks.UtilityTasks;
import com.velvirel.speechToText.ui.views.screens.commons.SavedAudioListItem;

import java.io.File;

public class SavedFileListItemView extends BaseObservableView<SavedAudioListItem.Listener> implements SavedAudioListItem {

    private TextView fileName;
    private TextView fileSize;
    private TextView fileDate;

    public SavedFileListItemView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.saved_file_list_item);
        fileName = findViewById(R.id.file_name);
        fileSize = findViewById(R.id.file_size);
        fileDate = findViewById(R.id.file_date);
    }

    @Override
    public void bindSavedAudio(SavedFileModel savedFileModel, int position) {
        File file = savedFileModel.getFile();
        fileName.setText(file.getName());
        // Size and date are read from the file on disk at bind time; java.io.File reports 0 for
        // both when the file is missing, and that 0 is what gets formatted.
        fileSize.setText(UtilityTasks.getFileSizeString(file.length()));
        fileDate.setText(UtilityTasks.getHumanReadableTime(file.lastModified()));
        // The handler is set anew on each bind and captures the position passed in then, so a
        // recycled row reports its current model, and the position stays the one last bound until
        // the next bind.
        findViewById(R.id.more_options_button).setOnClickListener(view -> {
            for (Listener listener : getListeners()) {
                listener.onSavedFileClicked(savedFileModel, position);
            }
        });
    }
}
