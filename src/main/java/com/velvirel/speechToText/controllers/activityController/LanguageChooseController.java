/*
 * Builds the language list from two resource arrays and feeds search text to the list adapter's
 * filter. A tapped language is cached, put on the bound intent, returned as RESULT_OK, and the
 * activity closes. bindView creates the adapter, so it must run before any search callback.
 * bindIntent must run before a tap, since the result travels on that intent.
 */
package com.velvirel.speechToText.controllers.activityController;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.ui.adapters.LanguageListAdapter;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.LanguageChooseScreenView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recognizer's languages, filters them from the search box, and returns the one tapped
 * as the "language" extra of the launching intent.
 */
public class LanguageChooseController implements LanguageListAdapter.Listener, SearchView.OnQueryTextListener {

    private AppCompatActivity activity;
    private ViewFactory viewFactory;
    private LanguageListAdapter languageListAdapter;
    private Intent intent;

    public LanguageChooseController(AppCompatActivity activity, ViewFactory viewFactory) {
        this.activity = activity;
        this.viewFactory = viewFactory;
    }

    public void bindView(LanguageChooseScreenView screenView) {
        languageListAdapter = new LanguageListAdapter(getLanguages(), this, viewFactory);
        screenView.bindLanguageListAdapter(languageListAdapter);
    }

    public void bindIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Names and recognizer codes come from two string arrays of the same order.
     */
    private List<LanguageModel> getLanguages() {
        // The loop runs over names.length, so codes must have at least as many entries or codes[i]
        // throws ArrayIndexOutOfBoundsException.
        String[] names = activity.getResources().getStringArray(R.array.language_names);
        String[] codes = activity.getResources().getStringArray(R.array.language_codes);
        List<LanguageModel> languages = new ArrayList<>();
        // Pairs entries by index: names {A, B} with codes {x, y} give (A, x) and (B, y).
        for (int i = 0; i < names.length; i++) {
            languages.add(new LanguageModel(names[i], codes[i]));
        }
        return languages;
    }

    public void onPostCreate() {
        activity.getSupportActionBar().setTitle(R.string.choose_language);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void onLanguageClicked(LanguageModel language) {
        // The choice is cached before the activity closes, so it is stored even if the caller
        // ignores the result.
        CachingHelper.cacheLastChosenLanguage(activity, language);
        // LanguageModel is Serializable, which is what lets it ride on the intent as an extra.
        intent.putExtra("language", language);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does, so the list matches the final text either
        // way.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering goes through the adapter's own filter, which applies the result to the list it
        // shows.
        languageListAdapter.getLanguageFilteringTasks().getFilter().filter(newText);
        // Returning true tells SearchView the listener handled the text, so it takes no default
        // action.
        return true;
    }
}
