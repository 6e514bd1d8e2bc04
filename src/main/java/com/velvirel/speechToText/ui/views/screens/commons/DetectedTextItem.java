/*
 * A row for one detected-text candidate: it takes a listener and is bound to a model with its list
 * position, and a tap hands both back.
 */
package com.velvirel.speechToText.ui.views.screens.commons;

import com.velvirel.speechToText.models.DetectedTextModel;

public interface DetectedTextItem {

    interface Listener {
        void onDetectedTextItemClicked(DetectedTextModel detectedTextModel, int position);
    }

    void registerListener(Listener listener);

    void bindDetectedText(DetectedTextModel detectedTextModel, int position);
}
