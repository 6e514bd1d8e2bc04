/*
 * Inflates the language picker and gives access to its toolbar, list and search field. The search
 * field exists only after onCreateOptionMenu has run with a menu that holds the search item. Until
 * then getSearchView returns null.
 */
package com.velvirel.speechToText.ui.views.screenViews.activityScreenView;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.ui.adapters.LanguageListAdapter;
import com.velvirel.speechToText.ui.views.screenViews.commons.BaseView;

public class LanguageChooseScreenView extends BaseView {

    private SearchView searchView;

    public LanguageChooseScreenView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.language_choose_screen);
        RecyclerView languageList = findViewById(R.id.language_list);
        // Only the layout manager is set here; the adapter comes later through
        // bindLanguageListAdapter.
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public void onCreateOptionMenu(Menu menu) {
        // The menu must already hold search_language; otherwise findItem returns null and this
        // line throws.
        searchView = (SearchView) menu.findItem(R.id.search_language).getActionView();
        searchView.setQueryHint(getContext().getString(R.string.search_language));
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void bindLanguageListAdapter(LanguageListAdapter adapter) {
        ((RecyclerView) findViewById(R.id.language_list)).setAdapter(adapter);
    }
}
