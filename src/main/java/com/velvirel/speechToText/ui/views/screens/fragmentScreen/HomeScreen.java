/*
 * The home screen as its controller sees it: a listener interface with one callback per user
 * action, from recording control and candidate taps to editing, saving and sharing, plus access to
 * the rich text editor and the bottom navigation bar.
 */
package com.velvirel.speechToText.ui.views.screens.fragmentScreen;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvirel.speechToText.models.DetectedTextModel;

import jp.wasabeef.richeditor.RichEditor;

public interface HomeScreen {

    interface Listener {
        void onClearButtonClicked();

        void onCopyButtonClicked();

        /**
         * Carries the tapped candidate and its list position, matching the row contract in
         * DetectedTextItem.
         */
        void onDetectedTextModelClicked(DetectedTextModel detectedTextModel, int position);

        void onDoneRecordingButtonClicked();

        /**
         * Receives the editor's current content as a string on each change.
         */
        void onInputChanged(String textInField);

        void onKeyboardVisibilityChanged(boolean visible);

        void onLanguageButtonClicked();

        void onPasteButtonClicked();

        void onSaveButtonClicked();

        void onSavedFileButtonClicked();

        void onShareButtonClicked();

        void onSpeakButtonClicked();

        void onStartOrPauseRecordingButtonClicked();

        void onTryDefaultVoiceRecognizerButtonClicked();
    }

    RichEditor getRichEditor();

    BottomNavigationView getBottomNavigationView();

    void registerListener(Listener listener);

    void unregisterListener(Listener listener);
}
