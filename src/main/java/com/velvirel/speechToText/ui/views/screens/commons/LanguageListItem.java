/*
 * The contract a language row meets: listeners register for taps, and binding gives the row the
 * language that a tap reports.
 */
package com.velvirel.speechToText.ui.views.screens.commons;

import com.velvirel.speechToText.models.LanguageModel;

public interface LanguageListItem {

    interface Listener {
        void onLanguageClicked(LanguageModel language);
    }

    void registerListener(Listener listener);

    void bindLanguage(LanguageModel language);
}
