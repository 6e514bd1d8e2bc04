/*
 * Static helpers for the Robolectric tests. Starting the main activity presets the disclaimer flag
 * so no disclaimer dialog gets in the way, and every start or click drains the main looper so
 * posted work has run before the caller asserts. waitFor covers work that finishes off the main
 * thread, and row lays out a RecyclerView so its rows exist.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import jp.wasabeef.richeditor.RichEditor;

/** Drives the app the way a user does: starts screens, taps views, waits for background work. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the launcher activity of a user who has already seen the disclaimer. */
    public static ActivityController<MainActivity> startMain() {
        // Without this, the first start shows the disclaimer dialog, which AppStartTest checks
        // for.
        CachingHelper.cacheDisclaimerShown(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T startRequested(Class<T> type, Intent intent) {
        T started = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return started;
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; it does not move the clock forward, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String awaited, BooleanSupplier condition) {
        // Polls up to 500 times, draining the looper and sleeping 10 ms each round, so it gives up
        // after roughly five seconds of sleep; the final check lets a condition met on the last
        // round still pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for: " + awaited, condition.getAsBoolean());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        // Reads the framework message view of the latest dialog, so that dialog must be an
        // alert-style dialog with a message set.
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static String editorHtml(Activity activity) {
        String html = ((RichEditor) activity.findViewById(R.id.rich_editor)).getHtml();
        // Maps a null HTML to an empty string so an empty editor compares equal to "".
        return html == null ? "" : html;
    }

    public static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Lays a list out so that its rows exist, and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080 by 1920 so the RecyclerView creates holders for
        // the rows that fit; a position outside that area has no holder, and the lookup then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
