/*
 * Checks a first start: the drawer, editor, speak button and bottom bar exist, the language button
 * reads English, and the disclaimer dialog appears exactly once and is recorded as shown; a second
 * start must not show it again.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsDrawerHomeScreenAndTheDisclaimerOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();

        assertNotNull(activity.findViewById(R.id.navigation_view));
        assertNotNull(activity.findViewById(R.id.rich_editor));
        assertNotNull(activity.findViewById(R.id.speak_button));
        assertNotNull(activity.findViewById(R.id.bottom_navigation));
        assertEquals("English", ((TextView) activity.findViewById(R.id.language_button)).getText().toString());
        assertEquals(1, disclaimersShown());
        assertTrue(CachingHelper.isDisclaimerShown(activity));

        // A second activity in the same test sees the flag cached by the first, so the count of
        // shown disclaimers stays at one.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.idle();
        assertEquals(1, disclaimersShown());
    }

    private long disclaimersShown() {
        // A shown dialog counts as the disclaimer when it contains the web_view; the shown-dialog
        // record covers every dialog shown during this test.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.web_view) != null).count();
    }
}
