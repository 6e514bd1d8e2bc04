/*
 * Drives dictation through Robolectric's speech recognizer shadow, with the microphone permission
 * granted and the disclaimer skipped. Each test taps speak, fires recognizer callbacks by hand and
 * checks which recognizer is the latest: a different instance means the app created a new one, and
 * the same instance means it did not. Candidate results are pasted into the rich editor and listed
 * as tappable rows. The status line and the pause, done and system voice input buttons are checked
 * against that flow.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startWithMicrophone() {
        // Granted before the activity starts, so speak goes straight to listening unless a test
        // revokes the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller = AppTestSupport.startMain();
        activity = controller.get();
    }

    @After
    public void stopWatchdog() {
        // Takes the activity through pause, stop and destroy after each test, so its lifecycle
        // teardown runs before the next test.
        controller.pause().stop().destroy();
    }

    private SpeechRecognizer startListening() {
        AppTestSupport.click(activity, R.id.speak_button);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The shadow does not call back on its own; firing ready-for-speech is what moves the
        // status to listening.
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        AppTestSupport.idle();
        return recognizer;
    }

    private static Bundle results(String... candidates) {
        Bundle bundle = new Bundle();
        // Keeps the candidates in the order given, so the first argument is the top result.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(candidates)));
        return bundle;
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.listening_status)).getText().toString();
    }

    @Test
    public void dictatedTextIsPastedAndATappedCandidateIsInserted() {
        SpeechRecognizer recognizer = startListening();
        // The recognizer is asked for en, matching the English shown on the language button at
        // start.
        assertEquals("en", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("Listening…", status());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.speak_button).getVisibility());
        // A second tap while listening starts nothing and only shows a toast.
        AppTestSupport.click(activity, R.id.speak_button);
        assertEquals("Already listening", ShadowToast.getTextOfLatestToast());

        shadowOf(recognizer).triggerOnResults(results("hello world", "yellow world"));
        AppTestSupport.idle();
        // Only the first candidate is pasted, followed by a space, and a fresh recognizer is
        // created to keep listening.
        assertEquals("hello world ", AppTestSupport.editorHtml(activity));
        assertNotSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        RecyclerView candidates = activity.findViewById(R.id.detected_text_list);
        assertEquals(2, candidates.getAdapter().getItemCount());
        // Row 1 holds the second candidate; tapping it appends that candidate after the trailing
        // space, giving "hello world yellow world".
        AppTestSupport.row(candidates, 1).performClick();
        AppTestSupport.idle();
        assertEquals("hello world yellow world", AppTestSupport.editorHtml(activity));
        assertEquals("Text is inserted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakChecksTheNetworkThenAsksForTheMicrophone() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes speak show the no-internet dialog instead of listening.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppTestSupport.click(activity, R.id.speak_button);
        assertEquals(activity.getString(R.string.no_internet), AppTestSupport.dialogMessage());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        AppTestSupport.click(activity, R.id.speak_button);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request uses code 6, and the unchanged latest recognizer shows that
        // nothing started before the answer.
        assertEquals(6, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Calling the result callback directly with a grant makes the activity start listening.
        activity.onRequestPermissionsResult(6, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.idle();
        assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void onlyRecoverableErrorsRestartTheRecognizer() {
        SpeechRecognizer recognizer = startListening();
        // No-match is treated as recoverable: a new recognizer replaces the old one and the status
        // reads Waiting….
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        AppTestSupport.idle();
        SpeechRecognizer restarted = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(recognizer, restarted);
        assertEquals("Waiting…", status());

        // A network error leaves the same recognizer as the latest, so no restart happens, while
        // the status keeps Waiting….
        shadowOf(restarted).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        AppTestSupport.idle();
        assertSame(restarted, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("Waiting…", status());
    }

    @Test
    public void pauseResumeAndDoneControlTheRecognizer() {
        SpeechRecognizer recognizer = startListening();
        // Pause destroys the live recognizer instead of keeping it, and the button then offers
        // Resume; resuming builds a new recognizer.
        AppTestSupport.click(activity, R.id.start_pause_button);
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertEquals("Paused", status());
        assertEquals("Resume", ((TextView) activity.findViewById(R.id.start_pause_button)).getText().toString());

        AppTestSupport.click(activity, R.id.start_pause_button);
        SpeechRecognizer resumed = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(recognizer, resumed);

        // Done destroys the current recognizer, hides the recording panel and brings the speak
        // button back.
        AppTestSupport.click(activity, R.id.done_button);
        assertTrue(shadowOf(resumed).isDestroyed());
        assertEquals(View.GONE, activity.findViewById(R.id.recording_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speak_button).getVisibility());
    }

    @Test
    public void watchdogRestartsARecognizerThatStalls() throws InterruptedException {
        SpeechRecognizer recognizer = startListening();
        // Sleeps 5.5 s of real time instead of advancing the looper clock, then drains the looper;
        // a new latest recognizer shows that the stall was noticed and listening restarted.
        Thread.sleep(5500);
        AppTestSupport.idle();
        assertNotSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void systemVoiceInputPastesItsFirstResult() {
        SpeechRecognizer recognizer = startListening();
        shadowOf(recognizer).triggerOnResults(results("first"));
        AppTestSupport.idle();
        // Opens the system recognizer for a result, with request code 4 and the same en language.
        AppTestSupport.click(activity, R.id.try_default_recognizer_button);

        ShadowActivity.IntentForResult request = AppTestSupport.nextStartedForResult(activity);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(4, request.requestCode);
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("second", "other")));
        // Of the returned results only the first, "second", is appended, after "first " and with
        // its own trailing space.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppTestSupport.idle();
        assertEquals("first second ", AppTestSupport.editorHtml(activity));
    }
}
