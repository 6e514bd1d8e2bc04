/*
 * Inflates the home layout and turns widget events into calls on each registered
 * HomeScreen.Listener. These events are button clicks, bottom-bar picks, editor text changes, taps
 * on detected-text items and keyboard show or hide. The controller drives the view back through
 * setEditorHtml, bindDetectedTextList and getters for single widgets. The listener set comes from
 * BaseObservableView, and each event goes to a copy of it. Keyboard state is kept in one field, so
 * only changes are reported.
 */
package com.velvirel.speechToText.ui.views.screenViews;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.DetectedTextModel;
import com.velvirel.speechToText.ui.adapters.DetectedTextListAdapter;
import com.velvirel.speechToText.ui.views.screenViews.commons.BaseObservableView;
import com.velvirel.speechToText.ui.views.screens.fragmentScreen.HomeScreen;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class HomeScreenView extends BaseObservableView<HomeScreen.Listener> implements HomeScreen, DetectedTextListAdapter.Listener {

    private RichEditor richEditor;
    private BottomNavigationView bottomNavigationView;
    private DetectedTextListAdapter detectedTextListAdapter;
    /**
     * The last reported keyboard state. detectKeyboardVisibility compares against it so listeners
     * hear only changes, not every layout pass.
     */
    private boolean keyboardVisible = false;

    public HomeScreenView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.home_screen);
        richEditor = findViewById(R.id.rich_editor);
        // Every editor change goes through notifyInputChanged, the same path setEditorHtml uses.
        richEditor.setOnTextChangeListener(this::notifyInputChanged);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // This view is the adapter's listener, and onVoiceItemClicked relays the adapter's taps.
        detectedTextListAdapter = new DetectedTextListAdapter(getContext(), this);
        RecyclerView detectedTextList = findViewById(R.id.detected_text_list);
        // Detected texts are laid out in one horizontal row.
        detectedTextList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        detectedTextList.setAdapter(detectedTextListAdapter);

        findViewById(R.id.language_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onLanguageButtonClicked(); });
        findViewById(R.id.clear_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onClearButtonClicked(); });
        findViewById(R.id.speak_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onSpeakButtonClicked(); });
        findViewById(R.id.start_pause_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onStartOrPauseRecordingButtonClicked(); });
        findViewById(R.id.done_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onDoneRecordingButtonClicked(); });
        findViewById(R.id.try_default_recognizer_button).setOnClickListener(v -> { for (HomeScreen.Listener listener : getListeners()) listener.onTryDefaultVoiceRecognizerButtonClicked(); });
        // Each listener gets the callback that matches the item id; ids not listed are ignored.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            for (HomeScreen.Listener listener : getListeners()) {
                int id = item.getItemId();
                if (id == R.id.copy_button) listener.onCopyButtonClicked();
                else if (id == R.id.paste_button) listener.onPasteButtonClicked();
                else if (id == R.id.share_button) listener.onShareButtonClicked();
                else if (id == R.id.save_button) listener.onSaveButtonClicked();
                else if (id == R.id.saved_file_button) listener.onSavedFileButtonClicked();
            }
            // Returning false keeps the tapped item from being shown as selected, so the bar acts
            // as plain action buttons.
            return false;
        });
        // Runs on every layout pass of the view tree, including when the keyboard resizes the
        // window.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this::detectKeyboardVisibility);
    }

    /**
     * The keyboard counts as shown when it covers more than a sixth of the window.
     */
    private void detectKeyboardVisibility() {
        Rect visibleFrame = new Rect();
        getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        // The root of this view's root is the top of the window hierarchy, so the height is the
        // whole window, not just this screen.
        int windowHeight = getRootView().getRootView().getHeight();
        // Example with a window 1800 high: a frame bottom of 1000 leaves 800, which is more than
        // 300, so the keyboard is shown. A bottom of 1750 leaves 50, so it is hidden. The
        // windowHeight > 0 test skips passes before layout, when the height is still 0.
        boolean visible = windowHeight > 0 && windowHeight - visibleFrame.bottom > windowHeight / 6;
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            for (HomeScreen.Listener listener : getListeners()) listener.onKeyboardVisibilityChanged(visible);
        }
    }

    private void notifyInputChanged(String html) {
        // A null from the editor reaches listeners as "", so they need no null check.
        for (HomeScreen.Listener listener : getListeners()) listener.onInputChanged(html == null ? "" : html);
    }

    /**
     * Puts HTML into the editor and reports it like typed input.
     */
    public void setEditorHtml(String html) {
        richEditor.setHtml(html);
        notifyInputChanged(html);
    }

    public void bindDetectedTextList(List<DetectedTextModel> detectedTextModels) {
        detectedTextListAdapter.bindDetectedTextModels(detectedTextModels);
        // An empty list hides the row with GONE, which also frees its space.
        findViewById(R.id.detected_text_list).setVisibility(detectedTextModels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVoiceItemClicked(DetectedTextModel detectedTextModel, int position) {
        // Relays an adapter item tap to the screen's listeners under the HomeScreen callback name.
        for (HomeScreen.Listener listener : getListeners()) listener.onDetectedTextModelClicked(detectedTextModel, position);
    }

    @Override
    public RichEditor getRichEditor() {
        return richEditor;
    }

    @Override
    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * These getters look the widget up by id on each call instead of caching it.
     */
    public TextView getLanguageButton() {
        return findViewById(R.id.language_button);
    }

    public View getClearButton() {
        return findViewById(R.id.clear_button);
    }

    public View getSpeakButton() {
        return findViewById(R.id.speak_button);
    }

    public View getRecordingPanel() {
        return findViewById(R.id.recording_panel);
    }

    public TextView getListeningStatus() {
        return findViewById(R.id.listening_status);
    }

    public View getRecordingPulse() {
        return findViewById(R.id.recording_pulse);
    }

    public TextView getStartPauseButton() {
        return findViewById(R.id.start_pause_button);
    }

    public View getTryDefaultRecognizerButton() {
        return findViewById(R.id.try_default_recognizer_button);
    }
}
