/*
 * Filters saved files by file name using NameFilteringTasks, and passes each result to an optional
 * listener.
 */
package com.velvirel.speechToText.tasks.functionalTasks.filteringTasks;

import com.velvirel.speechToText.models.SavedFileModel;

import java.util.List;

public class SavedAudioFilteringTasks extends NameFilteringTasks<SavedFileModel> {

    private Listener listener;

    public SavedAudioFilteringTasks(List<SavedFileModel> originalList, List<SavedFileModel> filteredList) {
        // The adapter keeps the filtered list that it shows, so only the original is held here.
        super(originalList);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(SavedFileModel item) {
        // The name includes the extension, so the query "pdf" matches every file named like
        // "x.pdf".
        return item.getFile().getName();
    }

    @Override
    protected void onFiltered(List<SavedFileModel> filteredList) {
        if (listener != null) listener.onSavedFileFiltered(filteredList);
    }

    public interface Listener {
        void onSavedFileFiltered(List<SavedFileModel> savedFiles);
    }
}
