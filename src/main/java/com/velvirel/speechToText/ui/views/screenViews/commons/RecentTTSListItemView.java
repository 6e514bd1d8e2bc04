/*
 * A list row for a recent text-to-speech entry, built on the row interface's listener
 * registration.
 */
package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvirel.speechToText.models.Text2SpeechModel;
import com.velvirel.speechToText.ui.views.screens.commons.RecentTTSListItem;

public class RecentTTSListItemView extends BaseObservableView<RecentTTSListItem.Listener> implements RecentTTSListItem {

    public RecentTTSListItemView(LayoutInflater inflater, ViewGroup parent) {
        // Inflates the platform's stock one-line list layout, so no app layout is used and no
        // child views are looked up.
        super(inflater, parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void bindRecentTTS(Text2SpeechModel text2SpeechModel) {
    }
}
