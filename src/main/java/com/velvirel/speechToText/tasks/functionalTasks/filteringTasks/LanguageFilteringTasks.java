/*
 * Gives NameFilteringTasks the language name as the match key. Each filtered list is forwarded to
 * the listener set through setListener, so the caller decides what to show.
 */
package com.velvirel.speechToText.tasks.functionalTasks.filteringTasks;

import com.velvirel.speechToText.models.LanguageModel;

import java.util.List;

public class LanguageFilteringTasks extends NameFilteringTasks<LanguageModel> {

    private Listener listener;

    public LanguageFilteringTasks(List<LanguageModel> originalList, List<LanguageModel> filteredList) {
        // The adapter keeps the filtered list that it shows, so only the original is held here.
        super(originalList);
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
        // Results are dropped while no listener is set.
        if (listener != null) listener.onLanguageFiltered(filteredList);
    }

    public interface Listener {
        void onLanguageFiltered(List<LanguageModel> languageModels);
    }
}
