/*
 * Backs the saved-files screen. It inflates the screen layout, gives its RecyclerView a vertical
 * linear layout, and on each bind builds an adapter over the given list. Row clicks reach this
 * view through the adapter and are passed on unchanged to the listeners registered here. The
 * search view exists only once the options menu has been handed in, and the progress, empty,
 * permission and ad views are exposed for the caller to show or hide.
 */
package com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.models.SavedFileModel;
import com.velvirel.speechToText.ui.adapters.SavedFileListAdapter;
import com.velvirel.speechToText.ui.views.screenViews.commons.BaseObservableView;

import java.util.List;

public class SavedFileScreenView extends BaseObservableView<SavedFileListAdapter.Listener> implements SavedFileListAdapter.Listener {

    /**
     * Kept only to hand to each adapter built in bindSavedFileList.
     */
    private ViewFactory viewFactory;
    private RecyclerView savedFileList;
    private SavedFileListAdapter savedFileListAdapter;
    /**
     * Stays null until onCreateOptionMenu runs.
     */
    private SearchView searchView;

    public SavedFileScreenView(LayoutInflater inflater, ViewGroup parent, ViewFactory viewFactory) {
        super(inflater, parent, R.layout.saved_file_screen);
        this.viewFactory = viewFactory;
        savedFileList = findViewById(R.id.saved_file_list);
        savedFileList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Needs a menu that already holds the search_saved_file item with a SearchView action view, so
     * call it after the menu is inflated or the lookup fails.
     */
    public void onCreateOptionMenu(Menu menu) {
        searchView = (SearchView) menu.findItem(R.id.search_saved_file).getActionView();
        searchView.setQueryHint(getContext().getString(R.string.search_file));
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * A new adapter each time, so filtering runs over the list just bound.
     */
    public void bindSavedFileList(List<SavedFileModel> savedFiles) {
        // Passing this as the adapter's listener is what routes row taps to onSavedFileClicked
        // below.
        savedFileListAdapter = new SavedFileListAdapter(savedFiles, this, viewFactory);
        savedFileList.setAdapter(savedFileListAdapter);
    }

    public SavedFileListAdapter getSavedFileListAdapter() {
        // Null until the first bind; after a rebind, an adapter fetched earlier no longer backs
        // the list.
        return savedFileListAdapter;
    }

    @Override
    public void onSavedFileClicked(SavedFileModel savedFileModel, int position) {
        for (SavedFileListAdapter.Listener listener : getListeners()) listener.onSavedFileClicked(savedFileModel, position);
    }

    public RecyclerView getSavedFileList() {
        return savedFileList;
    }

    public View getSavedAudioFetchingProgressView() {
        // These getters look the view up on each call rather than caching it.
        return findViewById(R.id.fetching_progress);
    }

    public View getNoSavedFileFoundMessage() {
        return findViewById(R.id.no_saved_file_message);
    }

    public View getPermissionDeniedMessage() {
        return findViewById(R.id.permission_denied_message);
    }

    public ViewGroup getAdContainer() {
        return findViewById(R.id.ad_container);
    }
}
