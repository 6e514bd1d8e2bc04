/*
 * The contract for a recent text-to-speech row, whose listeners hear of two separate actions on an
 * entry: opening it and deleting it.
 */
package com.velvirel.speechToText.ui.views.screens.commons;

import com.velvirel.speechToText.models.Text2SpeechModel;

public interface RecentTTSListItem {

    interface Listener {
        void onRecentTTSClicked(Text2SpeechModel text2SpeechModel);

        void onDeleteRecentTTSClicked(Text2SpeechModel text2SpeechModel);
    }

    void registerListener(Listener listener);

    void bindRecentTTS(Text2SpeechModel text2SpeechModel);
}
