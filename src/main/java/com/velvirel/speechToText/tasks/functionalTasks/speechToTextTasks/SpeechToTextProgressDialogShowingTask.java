/*
 * Holds only a callback interface, fired when a done button is pressed.
 */
package com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks;

public class SpeechToTextProgressDialogShowingTask {

    public interface Listener {
        void onSpeechToTextDoneButtonPressed();
    }
}
