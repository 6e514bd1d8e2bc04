/*
 * The recent-entries screen as its controller sees it: binding a list of text-to-speech models,
 * plus the list view, its adapter and an empty-list message to show or hide.
 */
package com.velvirel.speechToText.ui.views.screens.fragmentScreen;

import android.view.View;

import com.velvirel.speechToText.models.Text2SpeechModel;
import com.velvirel.speechToText.ui.adapters.RecentTTSListAdapter;

import java.util.List;

public interface RecentScreen {

    View getNoRecentTTSMessage();

    View getRecentList();

    RecentTTSListAdapter getRecentTTSListAdapter();

    void bindRecentTTS(List<Text2SpeechModel> recentTTS);
}
