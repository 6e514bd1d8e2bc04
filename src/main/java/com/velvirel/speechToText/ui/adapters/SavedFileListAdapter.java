/*
 * RecyclerView adapter for saved files, with search and row removal. It keeps two lists.
 * allSavedFileModels is the constructor's list, which also feeds a SavedAudioFilteringTasks.
 * savedFileModels holds the rows on screen and is replaced by a copy of each filter result. Row
 * clicks become onSavedFileClicked calls with the row position, and removeItemAtPosition deletes a
 * file from both lists so later searches no longer find it.
 */
package com.velvirel.speechToText.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.models.SavedFileModel;
import com.velvirel.speechToText.tasks.functionalTasks.filteringTasks.SavedAudioFilteringTasks;
import com.velvirel.speechToText.ui.views.screenViews.commons.SavedFileListItemView;
import com.velvirel.speechToText.ui.views.screens.commons.SavedAudioListItem;

import java.util.ArrayList;
import java.util.List;

//Saved file list adapter
public class SavedFileListAdapter extends RecyclerView.Adapter<SavedFileListAdapter.SavedFileViewHolder>
    implements SavedAudioListItem.Listener,
        SavedAudioFilteringTasks.Listener {

    private List<SavedFileModel> savedFileModels;
    /**
     * The full list the adapter was built with. hasNoSavedFile checks this list, so a search that
     * matches nothing does not make the adapter report that there are no files.
     */
    private List<SavedFileModel> allSavedFileModels;
    private Listener listener;
    private ViewFactory viewFactory;
    private SavedAudioFilteringTasks savedAudioFilteringTasks;

    public interface Listener
    {
        void onSavedFileClicked(SavedFileModel savedFileModel, int position);
    }

    public class SavedFileViewHolder extends RecyclerView.ViewHolder {

        public SavedFileListItemView savedFileListItemView;

        public SavedFileViewHolder(SavedFileListItemView savedFileListItemView) {
            super(savedFileListItemView.getRootView());
            this.savedFileListItemView = savedFileListItemView;
        }
    }

    public SavedFileListAdapter(List<SavedFileModel> savedFileModels, Listener listener,
                                ViewFactory viewFactory) {
        this.listener = listener;
        this.viewFactory = viewFactory;
        this.savedFileModels = savedFileModels;
        allSavedFileModels = savedFileModels;

        // The same list is given for both arguments, and the adapter is registered so that results
        // arrive in onSavedFileFiltered.
        savedAudioFilteringTasks = new SavedAudioFilteringTasks(savedFileModels, savedFileModels);
        savedAudioFilteringTasks.setListener(this);
    }


    public void bindSavedFileModels(List<SavedFileModel> savedFiles) {

        // A copy is taken; removals take the file out of the filter source as well.
        savedFileModels = new ArrayList<>(savedFiles);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return savedFileModels.size();
    }


    public boolean hasNoSavedFile() {
        return allSavedFileModels.isEmpty();
    }

    public SavedAudioFilteringTasks getSavedAudioFilteringTasks() {
        return savedAudioFilteringTasks;
    }

    @Override
    public void onSavedFileClicked(SavedFileModel savedFileModel, int position) {
        listener.onSavedFileClicked(savedFileModel, position);
    }

    @Override
    public void onSavedFileFiltered(List<SavedFileModel> savedFiles) {
        bindSavedFileModels(savedFiles);
    }

    /**
     * The position must be in range, or remove throws. The file leaves the caller's list, which
     * filters run over, too.
     */
    public void removeItemAtPosition(int position) {
        // The model removed from the shown rows at this position is then removed, by equality,
        // from the full list.
        allSavedFileModels.remove(savedFileModels.remove(position));
        notifyItemRemoved(position);
        // Click listeners capture the position at bind time, so the rows after the removed one are
        // rebound to pick up their new positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull SavedFileViewHolder holder, int position) {
        final SavedFileModel savedFileModel = savedFileModels.get(position);

        holder.savedFileListItemView.bindSavedAudio(savedFileModel, position);
        // A new click listener is set on every bind. It captures this model and the bind-time
        // position, and it ends in the same onSavedFileClicked as clicks reported by the row view.
        holder.savedFileListItemView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSavedFileClicked(savedFileModel, position);
            }
        });
    }

    @NonNull
    @Override
    public SavedFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SavedFileListItemView savedAudioListItemView = viewFactory.getSavedAudioListItemView(parent);
        // Registering here lets the row view report clicks through SavedAudioListItem.Listener,
        // which reaches onSavedFileClicked just as the root-view click listener does.
        savedAudioListItemView.registerListener(this);

        return new SavedFileViewHolder(savedAudioListItemView);
    }

}
