/*
 * RecyclerView adapter for the language list with search filtering. The constructor's list is
 * passed straight to a LanguageFilteringTasks, and the adapter listens to that task. Each filtered
 * result replaces the displayed rows through bindLanguages. Row clicks come back from each row
 * view and are passed to the adapter's listener unchanged.
 */
package com.velvirel.speechToText.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.tasks.functionalTasks.filteringTasks.LanguageFilteringTasks;
import com.velvirel.speechToText.ui.views.screenViews.commons.LanguageListItemView;
import com.velvirel.speechToText.ui.views.screens.commons.LanguageListItem;

import java.util.ArrayList;
import java.util.List;

//Languages list adapter
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder>
    implements LanguageListItem.Listener, LanguageFilteringTasks.Listener {

    /**
     * The rows currently shown: the constructor's list at first, then a copy of each filter result
     * or bound list.
     */
    private List<LanguageModel> languageModelList;
    private List<LanguageModel> allLanguageModels;
    private ViewFactory viewFactory;
    private Listener listener;
    private LanguageFilteringTasks languageFilteringTasks;


    public interface Listener
    {
        void onLanguageClicked(LanguageModel language);
    }

    public LanguageListAdapter(List<LanguageModel> languageModelList, Listener listener, ViewFactory viewFactory) {
        this.listener = listener;
        this.viewFactory = viewFactory;
        this.languageModelList = languageModelList;
        allLanguageModels = languageModelList;
        // The same caller list is passed for both arguments.
        languageFilteringTasks = new LanguageFilteringTasks(languageModelList, languageModelList);
        // Because the adapter is registered as the listener, filter results arrive in
        // onLanguageFiltered.
        languageFilteringTasks.setListener(this);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public LanguageListItemView languageListItemView;

        public LanguageViewHolder(LanguageListItemView languageListItemView) {
            super(languageListItemView.getRootView());
            this.languageListItemView = languageListItemView;
        }
    }

    public void bindLanguages(List<LanguageModel> languages) {
        languageModelList = new ArrayList<>(languages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languageModelList.size();
    }

    /**
     * Searches are started through this task, and the adapter, as its listener, redisplays what it
     * returns.
     */
    public LanguageFilteringTasks getLanguageFilteringTasks() {
        return languageFilteringTasks;
    }

    @Override
    public void onLanguageClicked(LanguageModel language) {
        listener.onLanguageClicked(language);
    }

    @Override
    public void onLanguageFiltered(List<LanguageModel> languageModels) {
        // A copy of the result is shown, so later changes to the list the task passed do not alter
        // the rows on screen.
        bindLanguages(languageModels);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {

        final LanguageModel language = languageModelList.get(position);

        holder.languageListItemView.bindLanguage(language);
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final LanguageListItemView languageListItemView = viewFactory.getLanguageListItemView(parent);
        // The adapter registers itself once per created row view, so every row's click reaches
        // onLanguageClicked.
        languageListItemView.registerListener(this);

        return new LanguageViewHolder(languageListItemView);
    }
}
