/*
 * onCreate inflates the drawer layout, installs the toolbar as the action bar and wires the drawer
 * toggle. It then sends drawer item taps to ActivityNavigationTasks, taken from the composition
 * root. The fragment frame found here is handed out through FragmentFrameWrapper. The home
 * fragment goes into that frame only on a fresh start.
 */
package com.velvirel.speechToText.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.velvirel.speechToText.R;
import com.velvirel.speechToText.controllers.commons.FragmentFrameWrapper;
import com.velvirel.speechToText.tasks.navigationTasks.ActivityNavigationTasks;
import com.velvirel.speechToText.ui.fragments.HomeScreenFragment;

/**
 * A drawer beside a toolbar and a fragment frame, which shows the home screen on first create.
 */
public abstract class BaseNavigationDrawerActivity extends BaseActivity implements FragmentFrameWrapper {

    private DrawerLayout drawerLayout;
    private FrameLayout fragmentFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        fragmentFrame = findViewById(R.id.fragment_frame);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the toggle icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        // savedInstanceState is non-null after recreation, when the fragment manager restores the
        // previous fragment itself; replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getCompositionRoot().getFragmentFrameHelper().replaceFragment(new HomeScreenFragment());
        }
    }

    /**
     * An id not matched below does nothing except close the drawer.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        ActivityNavigationTasks navigationTasks = getCompositionRoot().getTasksFactory().getActivityNavigationTasks();
        int itemId = item.getItemId();
        if (itemId == R.id.nav_saved_files) {
            navigationTasks.toSavedFileActivity();
        } else if (itemId == R.id.nav_premium) {
            navigationTasks.toIAPScreen(new Bundle());
        } else if (itemId == R.id.nav_privacy_policy) {
            navigationTasks.toPrivacyPolicyScreen();
        }
        drawerLayout.closeDrawers();
        // Returning false keeps the tapped item from being shown as selected, so the menu acts as
        // plain actions.
        return false;
    }

    @Override
    public FrameLayout getFragmentFrame() {
        return fragmentFrame;
    }
}
