package com.velvirel.speechToText.tasks.functionalTasks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.velvirel.speechToText.R;

/**
 * Opens the system's own speech input screen; its results come back to onActivityResult.
 */
public class VoiceInputTasks {

    private final Activity activity;

    public VoiceInputTasks(Activity activity) {
        this.activity = activity;
    }

    public void showVoiceInputDialog(String languageCode, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speak_now));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.voice_input_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}
