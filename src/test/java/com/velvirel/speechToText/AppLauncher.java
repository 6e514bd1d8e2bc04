/*
 * Starts the main activity once under Robolectric, makes it visible and drains the main looper. It
 * then prints the title, the language and speak button labels and the item titles of the bottom
 * bar and the drawer. It asserts nothing, so it passes whenever startup and those lookups do not
 * throw. The disclaimer flag is not preset, so this run is a first start.
 */
package com.velvirel.speechToText;

import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.velvirel.speechToText.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric, its host here, and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launchMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppTestSupport.idle();
        System.out.println("Started " + activity.getLocalClassName() + ": " + activity.getTitle());
        System.out.println("Language: " + ((TextView) activity.findViewById(R.id.language_button)).getText());
        System.out.println("Button: " + ((TextView) activity.findViewById(R.id.speak_button)).getText());
        System.out.println("Bottom bar: " + titles(((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu()));
        System.out.println("Drawer: " + titles(((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()));
    }

    /**
     * Joins item titles in menu order with a comma and a space and puts no separator before the
     * first: items A, B, C give "A, B, C", and an empty menu gives an empty string.
     */
    private static String titles(Menu menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            titles.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }
}
