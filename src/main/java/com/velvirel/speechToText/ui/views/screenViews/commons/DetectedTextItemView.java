/*
 * Shows one detected text as a row whose background color marks whether it is selected. Taps on
 * the row go to the registered listeners together with the model and the position.
 */
package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.DetectedTextModel;
import com.velvirel.speechToText.ui.views.screens.commons.DetectedTextItem;

public class DetectedTextItemView extends BaseObservableView<DetectedTextItem.Listener> implements DetectedTextItem {

    private TextView detectedText;

    public DetectedTextItemView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.detected_text_item);
        detectedText = findViewById(R.id.detected_text);
    }

    @Override
    public void bindDetectedText(DetectedTextModel detectedTextModel, int position) {
        detectedText.setText(detectedTextModel.detectedText);
        detectedText.setBackgroundColor(ContextCompat.getColor(getContext(),
                detectedTextModel.selected ? R.color.selected_item : R.color.unselected_item));
        // Each bind sets a new click listener that replaces the old one, so a reused row reports
        // its current model and position, not an earlier one.
        getRootView().setOnClickListener(view -> {
            for (Listener listener : getListeners()) {
                listener.onDetectedTextItemClicked(detectedTextModel, position);
            }
        });
    }
}
