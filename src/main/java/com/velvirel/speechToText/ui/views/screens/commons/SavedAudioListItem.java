/*
 * The contract for a saved-file row: binding takes the file model and its position, and a tap
 * hands both back to the listeners.
 */
package com.velvirel.speechToText.ui.views.screens.commons;

import com.velvirel.speechToText.models.SavedFileModel;

public interface SavedAudioListItem {

    interface Listener {
        void onSavedFileClicked(SavedFileModel savedFileModel, int position);
    }

    void registerListener(Listener listener);

    void bindSavedAudio(SavedFileModel savedFileModel, int position);
}
