/*
 * Drives the language flow end to end under Robolectric. The main screen launches the chooser for
 * a result, a search narrows the list to one row, and clicking that row returns a LanguageModel.
 * Feeding that result back into the main screen must relabel the language button and put the
 * chosen code into the recognizer intent. A second main screen started afterwards must show and
 * use the same choice, so the choice has to be stored outside the activity instance.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.ui.activities.LanguageChooseActivity;
import com.velvirel.speechToText.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class LanguageChooseTest {

    @Test
    public void chosenLanguageIsShownCachedAndUsedByTheRecognizer() {
        MainActivity main = AppTestSupport.startMain().get();
        AppTestSupport.click(main, R.id.language_button);
        // Both the target class and request code 3 are checked, and this same request intent is
        // replayed later through receiveResult.
        ShadowActivity.IntentForResult request = AppTestSupport.nextStartedForResult(main);
        assertEquals(LanguageChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.requestCode);

        LanguageChooseActivity chooser = AppTestSupport.startRequested(LanguageChooseActivity.class, request.intent);
        RecyclerView list = chooser.findViewById(R.id.language_list);
        int all = list.getAdapter().getItemCount();
        // Before any query, the adapter holds one row per entry of the language_names array, so
        // the list and the array must stay in step.
        assertEquals(chooser.getResources().getStringArray(R.array.language_names).length, all);

        // The SearchView is reached as the action view of a toolbar menu item, so that menu must
        // already be inflated once setup has run.
        SearchView searchView = (SearchView) ((androidx.appcompat.widget.Toolbar) chooser.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.search_language).getActionView();
        // With submit set to false, the query goes through the live text-change path. Filtering
        // may finish later, which is why the row count is polled rather than read at once.
        searchView.setQuery("mexico", false);
        AppTestSupport.waitFor("1 row", () -> list.getAdapter().getItemCount() == 1);

        // Clicking the single remaining row must finish the chooser with RESULT_OK and a
        // serializable LanguageModel under the "language" extra.
        AppTestSupport.row(list, 0).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        LanguageModel chosen = (LanguageModel) shadowOf(chooser).getResultIntent().getSerializableExtra("language");
        assertEquals("es-MX", chosen.getLanguageCode());

        // Robolectric does not route the chooser's result back by itself, so the test hands it to
        // the main activity and idles the looper before reading the button text.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        AppTestSupport.idle();
        assertEquals("Spanish (Mexico)", ((TextView) main.findViewById(R.id.language_button)).getText().toString());
        // RECORD_AUDIO is granted before the speak click, so the recognizer check does not hinge
        // on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppTestSupport.click(main, R.id.speak_button);
        assertEquals("es-MX", recognizerLanguage());

        // A fresh MainActivity must read the stored choice back, show it on the button and pass it
        // to the recognizer.
        ActivityController<MainActivity> restarted = AppTestSupport.startMain();
        assertEquals("Spanish (Mexico)", ((TextView) restarted.get().findViewById(R.id.language_button)).getText().toString());
        AppTestSupport.click(restarted.get(), R.id.speak_button);
        assertEquals("es-MX", recognizerLanguage());
    }

    /**
     * Reads EXTRA_LANGUAGE from the last intent given to the most recently created
     * SpeechRecognizer, so it reflects whichever activity clicked speak last.
     */
    private static String recognizerLanguage() {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        return shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }
}
