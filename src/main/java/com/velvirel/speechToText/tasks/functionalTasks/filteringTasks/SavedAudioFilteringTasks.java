package com.velvirel.speechToText.tasks.functionalTasks.filteringTasks;

import com.velvirel.speechToText.models.SavedFileModel;

import java.util.List;

public class SavedAudioFilteringTasks extends NameFilteringTasks<SavedFileModel> {

    private List<SavedFileModel> filteredList;
    private Listener listener;

    public SavedAudioFilteringTasks(List<SavedFileModel> originalList, List<SavedFileModel> filteredList) {
        super(originalList);
        this.filteredList = filteredList;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(SavedFileModel item) {
        return item.getFile().getName();
    }

    @Override
    protected void onFiltered(List<SavedFileModel> filteredList) {
        this.filteredList = filteredList;
        if (listener != null) listener.onSavedFileFiltered(filteredList);
    }

    public interface Listener {
        void onSavedFileFiltered(List<SavedFileModel> savedFiles);
    }
}
