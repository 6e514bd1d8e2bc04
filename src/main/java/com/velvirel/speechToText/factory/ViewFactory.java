/*
 * Creates the app's screen views and list row views, passing each the shared LayoutInflater and
 * the optional parent. Only the inflater is kept, so every call builds a new view. The saved-file
 * screen view also receives this factory itself.
 */
package com.velvirel.speechToText.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velvirel.speechToText.ui.views.screenViews.HomeScreenView;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.IAPScreenView;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.LanguageChooseScreenView;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.PrivacyPolicyScreenView;
import com.velvirel.speechToText.ui.views.screenViews.commons.LanguageListItemView;
import com.velvirel.speechToText.ui.views.screenViews.commons.RecentTTSListItemView;
import com.velvirel.speechToText.ui.views.screenViews.commons.SavedFileListItemView;
import com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView.SavedFileScreenView;

/**
 * Makes every screen and row view; each is inflated against the given parent, which may be null.
 */
public class ViewFactory {

    /**
     * Comes from the activity's getLayoutInflater() through CompositionRoot, one per ViewFactory.
     */
    private LayoutInflater layoutInflater;

    public ViewFactory(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public HomeScreenView getHomeScreenView(@Nullable ViewGroup parent) {
        return new HomeScreenView(layoutInflater, parent);
    }

    public IAPScreenView getIAPScreenView(@Nullable ViewGroup parent) {
        return new IAPScreenView(layoutInflater, parent);
    }

    public LanguageChooseScreenView getLanguageChooseScreenView(@Nullable ViewGroup parent) {
        return new LanguageChooseScreenView(layoutInflater, parent);
    }

    public PrivacyPolicyScreenView getPrivacyPolicyScreenView(@Nullable ViewGroup parent) {
        return new PrivacyPolicyScreenView(layoutInflater, parent);
    }

    public SavedFileScreenView getSavedFileScreenView(@Nullable ViewGroup parent) {
        // Passing this gives the saved-file screen access to the same inflater for the views it
        // creates.
        return new SavedFileScreenView(layoutInflater, parent, this);
    }

    public LanguageListItemView getLanguageListItemView(@Nullable ViewGroup parent) {
        // Called once per row the language adapter needs, each time a fresh view.
        return new LanguageListItemView(layoutInflater, parent);
    }

    public RecentTTSListItemView getRecentTTSListItemView(@Nullable ViewGroup parent) {
        return new RecentTTSListItemView(layoutInflater, parent);
    }

    /**
     * Returns a SavedFileListItemView for rows of the saved-file list.
     */
    public SavedFileListItemView getSavedAudioListItemView(@Nullable ViewGroup parent) {
        return new SavedFileListItemView(layoutInflater, parent);
    }
}
