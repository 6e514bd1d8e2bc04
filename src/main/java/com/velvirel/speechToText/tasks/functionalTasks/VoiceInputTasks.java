/*
 * Builds a free-form speech recognition intent in the given language and starts it for a result
 * under the caller's request code.
 */
package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Opens the system's own speech input screen; its results come back to onActivityResult.
 */
public class VoiceInputTasks {

    private Activity activity;

    public VoiceInputTasks(Activity activity) {
        this.activity = activity;
    }

    /**
     * languageCode goes unchanged into EXTRA_LANGUAGE, so it should be a language tag the
     * recognizer accepts, such as "en-US".
     */
    public void showVoiceInputDialog(String languageCode, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
