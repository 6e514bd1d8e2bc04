package com.velvirel.speechToText.tasks.functionalTasks.filteringTasks;

import com.velvirel.speechToText.models.LanguageModel;

import java.util.List;

public class LanguageFilteringTasks extends NameFilteringTasks<LanguageModel> {

    private List<LanguageModel> filteredList;
    private Listener listener;

    public LanguageFilteringTasks(List<LanguageModel> originalList, List<LanguageModel> filteredList) {
        super(originalList);
        this.filteredList = filteredList;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(LanguageModel item) {
        return item.getLanguageName();
    }

    @Override
    protected void onFiltered(List<LanguageModel> filteredList) {
        this.filteredList = filteredList;
        if (listener != null) listener.onLanguageFiltered(filteredList);
    }

    public interface Listener {
        void onLanguageFiltered(List<LanguageModel> languageModels);
    }
}
