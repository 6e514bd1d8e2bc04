/*
 * Exercises the home screen's text actions on a started main activity. These are copy, paste,
 * share and clear through the system clipboard and a chooser, and saving to a private file or
 * through the document picker. Also tested are the paid-user limit on the save menu, reading a
 * document and keeping a draft on exit. File saves finish after the click returns, so those tests
 * poll with waitFor, and popup choices are made by calling the menu's click listener directly.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.velvirel.speechToText.tasks.functionalTasks.FileReadingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.AdStrategyTrackingTask;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;
import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;
import com.velvirel.speechToText.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.appcompat.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {

    private MainActivity activity;
    private ClipboardManager clipboard;

    @Before
    public void start() {
        activity = AppTestSupport.startMain().get();
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Paste reads the clipboard's primary clip, so setting that clip first is how text reaches the
     * editor.
     */
    private void pasteIntoEditor(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        AppTestSupport.click(activity, R.id.paste_button);
    }

    /** The save menu that the save button opened, or null when it opened none. */
    private PopupMenu openSaveMenu() {
        // Compares the latest popup before and after the tap by identity; an unchanged one means
        // the tap opened no menu, as when there is no text or saving is locked.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        AppTestSupport.click(activity, R.id.save_button);
        PopupMenu latest = ShadowPopupMenu.getLatestPopupMenu();
        return latest == before ? null : latest;
    }

    private void choose(PopupMenu menu, int itemId) {
        // The popup is never shown on screen here, so its item listener is invoked directly with
        // the chosen item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        AppTestSupport.idle();
    }

    @Test
    public void copyPasteClearAndShareSayWhenThereIsNoText() {
        AppTestSupport.click(activity, R.id.copy_button);
        assertEquals("No text to copy", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(activity, R.id.share_button);
        assertEquals("No text to share", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(activity, R.id.paste_button);
        assertEquals("Nothing to paste", ShadowToast.getTextOfLatestToast());

        pasteIntoEditor("one & two");
        // The editor holds HTML, so the ampersand reads back escaped.
        assertEquals("one &amp; two", AppTestSupport.editorHtml(activity));
        // Overwriting the clipboard first proves that copy replaces it with the editor's plain
        // text, not its HTML.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "other"));
        AppTestSupport.click(activity, R.id.copy_button);
        assertEquals("one & two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppTestSupport.click(activity, R.id.share_button);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the plain text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("one & two", send.getStringExtra(Intent.EXTRA_TEXT));

        AppTestSupport.click(activity, R.id.clear_button);
        assertEquals("", AppTestSupport.editorHtml(activity));
        AppTestSupport.click(activity, R.id.copy_button);
        assertEquals("No text to copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveInsideTheAppRefusesAnEmptyNameThenWritesTheText() throws Exception {
        AppTestSupport.click(activity, R.id.save_button);
        // With an empty editor, save only shows a toast and opens no menu.
        assertEquals("No text to save", ShadowToast.getTextOfLatestToast());

        pasteIntoEditor("saved words");
        choose(openSaveMenu(), R.id.text_file_in_app_dir);
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty name is refused with a toast, and the dialog stays open for another try.
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.file_name_input)).setText("notes");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The private directory path is joined straight to the name, so it must already end in a
        // separator.
        File saved = new File(FileHelper.getPrivateSavedFileDirPath(activity) + "notes.txt");
        // The write completes off the main thread, so the test polls for the toast before reading
        // the file.
        AppTestSupport.waitFor("\"File saved\" toast", () -> "File saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("saved words", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // A finished save adds one to the save count that gates the menu.
        assertEquals(1, new AdStrategyTrackingTask(activity).getTotalSaveCount());

        choose(openSaveMenu(), R.id.text_file_in_app_dir);
        dialog = (AlertDialog) AppTestSupport.latestDialog();
        ((EditText) dialog.findViewById(R.id.file_name_input)).setText("notes");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second save under the same name is refused with a toast.
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfInsideTheAppGoesToPrintAndKeepsItsTextHidden() throws Exception {
        pasteIntoEditor("pdf words");
        choose(openSaveMenu(), R.id.pdf_file_in_app_dir);
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        ((EditText) dialog.findViewById(R.id.file_name_input)).setText("report");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A PDF save also leaves the text in a dot-prefixed file beside it, here .report.txt.
        File hiddenText = new File(FileHelper.getPrivateSavedFileDirPath(activity) + ".report.txt");
        AppTestSupport.waitFor("\"File saved\" toast and hidden text twin", () -> "File saved".equals(ShadowToast.getTextOfLatestToast()) && hiddenText.exists());
        assertEquals("pdf words", new String(Files.readAllBytes(hiddenText.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fromTheThirdSaveOnlyPaidUsersGetTheSaveMenu() {
        pasteIntoEditor("text");
        AdStrategyTrackingTask saves = new AdStrategyTrackingTask(activity);
        // Two recorded saves still leave the menu available.
        saves.updateSaveEventCount();
        saves.updateSaveEventCount();
        assertNotNull(openSaveMenu());

        // The third recorded save locks the menu for unpaid users and shows the upgrade dialog
        // instead.
        saves.updateSaveEventCount();
        assertNull(openSaveMenu());
        assertNotNull(AppTestSupport.latestDialog().findViewById(R.id.upgrade_to_premium_button));

        // Marking the user as paid lifts the limit even at three saves.
        new IAPTrackingTasks(activity).setPaidUser(true);
        assertNotNull(openSaveMenu());
    }

    @Test
    public void saveThroughTheFileManagerWritesToTheChosenDocument() {
        pasteIntoEditor("picked file text");
        choose(openSaveMenu(), R.id.text_file_in_file_manager);
        // Choosing the file-manager option first shows a dialog; declining it continues to the
        // document picker.
        AppTestSupport.clickInDialog(R.id.no_thanks_button);

        ShadowActivity.IntentForResult request = AppTestSupport.nextStartedForResult(activity);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        // The picker is started with request code 5; the returned URI is wired to a byte stream so
        // the write can be read back.
        assertEquals(5, request.requestCode);
        Uri document = Uri.parse("content://documents/picked.txt");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The text is asserted with no idling, so it is written while the result is being handled.
        assertEquals("picked file text", written.toString());
    }

    @Test
    public void aReadDocumentKeepsItsLineBreaks() {
        Uri document = Uri.parse("content://documents/two-lines.txt");
        // The stream holds a newline, which must survive reading.
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("first line\nsecond".getBytes(StandardCharsets.UTF_8)));
        assertEquals("first line\nsecond", new FileReadingTasks(activity).getTextFromFile(document));
    }

    @Test
    public void draftIsKeptOnBackAndPutBackOnTheNextStart() {
        pasteIntoEditor("unfinished");
        activity.onBackPressed();
        // Saving as a draft from the back dialog stores the editor text and then finishes the
        // activity, which the test waits for.
        AppTestSupport.clickInDialog(R.id.save_as_draft_button);
        AppTestSupport.waitFor("activity finishing", activity::isFinishing);
        assertEquals("unfinished", CachingHelper.getLastUnsavedText(activity));

        MainActivity next = AppTestSupport.startMain().get();
        // A later start puts the cached draft back into the editor.
        AppTestSupport.waitFor("draft restored", () -> "unfinished".equals(AppTestSupport.editorHtml(next)));
        next.onBackPressed();
        // Exiting without saving finishes at once and clears the cached draft to an empty string.
        AppTestSupport.clickInDialog(R.id.exit_app_button);
        assertTrue(next.isFinishing());
        assertEquals("", CachingHelper.getLastUnsavedText(next));

        MainActivity empty = AppTestSupport.startMain().get();
        // With nothing in the editor, back finishes straight away with no dialog to answer.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
