/*
 * Results and errors go to the shared CustomRecognitionListener. Its SpeechToTextListener can be
 * swapped through setSpeechToTextListener without restarting recognition. A language must be known
 * before the first start, either from updateLanguageModel or passed to
 * startListeningWithCustomDialog.
 */
package com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.velvirel.speechToText.models.LanguageModel;

/**
 * Runs Android's SpeechRecognizer in the chosen language. Each start makes a new recognizer and
 * each stop releases it.
 */
public class SpeechToTextTask {

    private static final int MAX_RESULTS = 5;
    private Activity activity;
    private CustomRecognitionListener customRecognitionListener;
    private SpeechRecognizer speechRecognizer;
    private LanguageModel languageModel;

    public SpeechToTextTask(Activity activity, CustomRecognitionListener customRecognitionListener) {
        this.activity = activity;
        this.customRecognitionListener = customRecognitionListener;
    }

    public void updateLanguageModel(LanguageModel languageModel) {
        this.languageModel = languageModel;
    }

    public void setSpeechToTextListener(CustomRecognitionListener.SpeechToTextListener listener) {
        customRecognitionListener.setSpeechToTextListener(listener);
    }

    /**
     * A null argument keeps the last language. If no language was ever set, getLanguageCode below
     * throws.
     */
    public void startListeningWithCustomDialog(LanguageModel languageModel) {
        if (languageModel != null) {
            this.languageModel = languageModel;
        }
        // Any running recognizer is cancelled and destroyed first, so at most one exists at a
        // time.
        stopSpeechToText();
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        speechRecognizer.setRecognitionListener(customRecognitionListener);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, this.languageModel.getLanguageCode());
        // Up to five candidates are requested, and the listener receives all of them.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        speechRecognizer.startListening(intent);
    }

    public void stopSpeechToText() {
        if (speechRecognizer != null) {
            // cancel stops pending work before destroy frees the recognizer. The field is then
            // cleared, so a second stop does nothing.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }
}
