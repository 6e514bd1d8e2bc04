package com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.velvirel.speechToText.models.DetectedTextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays the recognizer's callbacks to the current SpeechToTextListener, read at each call.
 */
public class CustomRecognitionListener implements RecognitionListener {

    private SpeechToTextListener speechToTextListener;

    public void setSpeechToTextListener(SpeechToTextListener speechToTextListener) {
        this.speechToTextListener = speechToTextListener;
    }

    /**
     * No match and speech timeout only mean that nothing was heard, so listening may restart.
     */
    public static boolean isRecoverableError(int error) {
        return error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (speechToTextListener != null) speechToTextListener.onReadyForSpeech();
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (speechToTextListener != null) speechToTextListener.onRMSDBChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        if (speechToTextListener != null) speechToTextListener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (speechToTextListener == null) return;
        if (isRecoverableError(error)) {
            speechToTextListener.onSpeechRecognitionError();
        } else {
            speechToTextListener.onSpeechRecognitionFailed("Speech recognizer error " + error);
        }
    }

    /**
     * Every candidate goes to the list; the best one, with a trailing space so the next result
     * does not join onto it, is the recognized text. An empty result counts as no match.
     */
    @Override
    public void onResults(Bundle results) {
        if (speechToTextListener == null) return;
        ArrayList<String> candidates = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (candidates == null || candidates.isEmpty()) {
            speechToTextListener.onSpeechRecognitionError();
            return;
        }
        List<DetectedTextModel> detectedTextModels = new ArrayList<>();
        for (String candidate : candidates) {
            detectedTextModels.add(new DetectedTextModel(candidate, false));
        }
        speechToTextListener.onTextDetected(detectedTextModels);
        speechToTextListener.onSpeechRecognized(candidates.get(0) + " ");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    public interface SpeechToTextListener {
        void onReadyForSpeech();

        void onRMSDBChanged(float rmsdB);

        void onEndOfSpeech();

        void onSpeechRecognized(String text);

        void onTextDetected(List<DetectedTextModel> list);

        void onSpeechRecognitionError();

        void onSpeechRecognitionFailed(String errorMsg);
    }
}
