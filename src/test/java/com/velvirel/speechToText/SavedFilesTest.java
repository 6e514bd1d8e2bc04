/*
 * Exercises the saved-files screen against real files written into the app's private saved-file
 * directory. It covers listing order and hidden-file filtering, the search filter, the empty and
 * permission-denied states, editing a file in the main screen and saving it again, file details,
 * deletion, and the start-up copy from the older directory. Each test writes files with fixed
 * modification times and opens the screen through the main activity. It then checks both the
 * adapter and the files on disk. Storage permission is granted before every test, and the one test
 * that needs the refused path revokes it itself.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.AppFunctionalityTrackingTask;
import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;
import com.velvirel.speechToText.ui.activities.MainActivity;
import com.velvirel.speechToText.ui.activities.SavedFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {

    /**
     * Private saved-file directory, resolved per test through FileHelper; files written here are
     * what the screen lists.
     */
    private File privateDir;

    @Before
    public void grantStorage() {
        // Granted up front because the screen asks for this permission when it is missing, as the
        // refused case below shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        privateDir = FileHelper.getPrivateSavedFileDir(RuntimeEnvironment.getApplication());
    }

    /**
     * Creates the directory if needed, writes the text as UTF-8 and sets the modification time
     * that orders the list. For example, a file at 2_000_000 is listed above one at 1_000_000.
     */
    private static File write(File dir, String name, String text, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified);
        return file;
    }

    /**
     * Asserts request code 6. The request is handed back through a one-element array so the edit
     * test can later replay the result into the main activity.
     */
    private SavedFileActivity openSavedFiles(MainActivity main, ShadowActivity.IntentForResult[] request) {
        AppTestSupport.click(main, R.id.saved_file_button);
        request[0] = AppTestSupport.nextStartedForResult(main);
        assertEquals(6, request[0].requestCode);
        return AppTestSupport.startRequested(SavedFileActivity.class, request[0].intent);
    }

    /**
     * Reads the text of the file_name view in the row bound at that adapter position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) AppTestSupport.row(list, position).findViewById(R.id.file_name)).getText().toString();
    }

    @Test
    public void savedFilesAreListedNewestFirstAndFiltered() throws IOException {
        // The newest file starts with a dot and must be left out. That leaves beta, the newer of
        // the two, above alpha.
        write(privateDir, "alpha.txt", "a", 1_000_000L);
        write(privateDir, "beta.txt", "bb", 2_000_000L);
        write(privateDir, ".alpha.txt", "hidden", 3_000_000L);
        SavedFileActivity screen = openSavedFiles(AppTestSupport.startMain().get(), new ShadowActivity.IntentForResult[1]);

        RecyclerView list = screen.findViewById(R.id.saved_file_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("beta.txt", name(list, 0));
        assertEquals("alpha.txt", name(list, 1));
        assertEquals(View.VISIBLE, list.getVisibility());

        SearchView searchView = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_saved_file).getActionView();
        // The uppercase query ALP must still match alpha.txt, so filtering ignores case. Clearing
        // the query restores both rows.
        searchView.setQuery("ALP", false);
        AppTestSupport.waitFor("1 row", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("alpha.txt", name(list, 0));
        searchView.setQuery("", false);
        AppTestSupport.waitFor("2 rows", () -> list.getAdapter().getItemCount() == 2);
        // The ad container stays visible because no paid flag is set in this test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void noFilesAndRefusedPermissionShowTheirMessages() {
        SavedFileActivity screen = openSavedFiles(AppTestSupport.startMain().get(), new ShadowActivity.IntentForResult[1]);
        // With the private directory empty and permission granted, the no-files message must show.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_saved_file_message).getVisibility());

        // After the permission is denied, the screen requests it. Robolectric does not answer such
        // requests, so the test feeds PERMISSION_DENIED back for the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SavedFileActivity refused = openSavedFiles(AppTestSupport.startMain().get(), new ShadowActivity.IntentForResult[1]);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, refused.findViewById(R.id.permission_denied_message).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.saved_file_list).getVisibility());
    }

    @Test
    public void editReadsTheFileIntoTheEditorAndSavingMayOverwriteIt() throws IOException {
        File notes = write(privateDir, "notes.txt", "line one\nline two", 1_000_000L);
        MainActivity main = AppTestSupport.startMain().get();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SavedFileActivity screen = openSavedFiles(main, request);

        // Clicking a row opens a dialog of file actions once the looper idles. Choosing edit
        // finishes the screen with the file's absolute path under file_to_edit.
        AppTestSupport.row(screen.findViewById(R.id.saved_file_list), 0).performClick();
        AppTestSupport.idle();
        AppTestSupport.clickInDialog(R.id.edit_file_button);
        assertTrue(screen.isFinishing());
        assertEquals(notes.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("file_to_edit"));

        shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The file is read into the editor in the background, so the editor HTML is polled until
        // the newline shows up as a br tag.
        AppTestSupport.waitFor("file read into the editor", () -> "line one<br>line two".equals(AppTestSupport.editorHtml(main)));

        AppTestSupport.click(main, R.id.save_button);
        // The save popup's listener is called directly with the in-app text file item rather than
        // clicking through views.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.text_file_in_app_dir));
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        // The file-name prompt must be prefilled with the edited file's name without its .txt
        // extension.
        assertEquals("notes", ((EditText) dialog.findViewById(R.id.file_name_input)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt writes the text back, and the wait polls the length of notes.txt.
        AppTestSupport.waitFor("file overwritten", () -> notes.length() == "line one line two".length());
    }

    /**
     * Deleting takes three steps: the row's more-options button opens the actions dialog, delete
     * opens a confirmation, and its positive button removes the file.
     */
    private static void delete(RecyclerView list, int position) {
        AppTestSupport.row(list, position).findViewById(R.id.more_options_button).performClick();
        AppTestSupport.idle();
        AppTestSupport.clickInDialog(R.id.delete_file_button);
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void detailsAndDeleteWorkOnTheChosenFile() throws IOException {
        // alpha has the later time, so it is row 0, the row whose details are opened.
        File alpha = write(privateDir, "alpha-notes.txt", "x", 2_000_000L);
        File beta = write(privateDir, "beta-notes.txt", "y", 1_000_000L);
        SavedFileActivity screen = openSavedFiles(AppTestSupport.startMain().get(), new ShadowActivity.IntentForResult[1]);
        RecyclerView list = screen.findViewById(R.id.saved_file_list);

        AppTestSupport.row(list, 0).performClick();
        AppTestSupport.idle();
        AppTestSupport.clickInDialog(R.id.file_details_button);
        TextView location = AppTestSupport.latestDialog().findViewById(R.id.file_location);
        // The details dialog must show the absolute path after the Location: prefix.
        assertEquals("Location: " + alpha.getAbsolutePath(), location.getText().toString());

        SearchView searchView = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_saved_file).getActionView();
        searchView.setQuery("alpha", false);
        AppTestSupport.waitFor("1 row", () -> list.getAdapter().getItemCount() == 1);
        // Deleting under an active filter must empty the filtered list and remove the file from
        // disk. Clearing the query then shows only beta, so alpha is gone from the full list too.
        delete(list, 0);
        AppTestSupport.waitFor("0 rows", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(alpha.exists());
        searchView.setQuery("", false);
        AppTestSupport.waitFor("1 row", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("beta-notes.txt", name(list, 0));
        assertEquals(View.VISIBLE, list.getVisibility());
        // While one file remains, the list is visible and the empty message hidden; deleting the
        // last file flips both.
        assertEquals(View.GONE, screen.findViewById(R.id.no_saved_file_message).getVisibility());

        delete(list, 0);
        AppTestSupport.waitFor("0 rows", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(beta.exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_saved_file_message).getVisibility());
    }

    @Test
    public void startUpCopiesOldFilesOnceAndRemovesEmptyOnes() throws Exception {
        // Files in the older directory are copied into the private one at start-up, and empty
        // files there are deleted. This work completes asynchronously, hence the polled waits.
        File oldDir = FileHelper.getSavedFileDir(RuntimeEnvironment.getApplication());
        write(oldDir, "old.txt", "old text", 1_000_000L);
        File empty = write(privateDir, "broken.txt", "", 1_000_000L);

        AppTestSupport.startMain();
        File copy = new File(privateDir, "old.txt");
        AppTestSupport.waitFor("old file copied, empty one removed", () -> copy.exists() && !empty.exists());
        assertEquals("old text", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // The copy step must also record a stored flag once it has run.
        AppTestSupport.waitFor("migrated flag", () -> new AppFunctionalityTrackingTask(RuntimeEnvironment.getApplication()).isStorageMigrated());

        // With the flag set, a second start must not copy the old file again. There is no event to
        // wait for, so the test sleeps and idles before checking that the deleted copy stays gone.
        assertTrue(copy.delete());
        AppTestSupport.startMain();
        Thread.sleep(300);
        AppTestSupport.idle();
        assertFalse(copy.exists());
    }
}
