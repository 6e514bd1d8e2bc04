/*
 * Lists saved audio and text files. In onCreate it takes a screen view, a list controller and an
 * ad controller from the composition root, and binds the same view to both controllers. Lifecycle
 * calls then fan out: onPostCreate and permission results go to the list controller, onStart and
 * onStop go to both controllers, and onDestroy goes to the ad controller only. Search text and
 * options-menu selections are handled by the list controller.
 */
package com.velvirel.speechToText.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.controllers.adController.SavedFileScreenAdController;
import com.velvirel.speechToText.controllers.commons.FragmentFrameWrapper;
import com.velvirel.speechToText.controllers.fragmentController.SavedFileScreenController;
import com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView.SavedFileScreenView;

//Saved audios and text file screen activity
public class SavedFileActivity extends BaseActivity implements FragmentFrameWrapper {

    private SavedFileScreenView screenView;
    private SavedFileScreenController controller;
    private SavedFileScreenAdController adController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        screenView = getCompositionRoot().getViewFactory().getSavedFileScreenView(null);
        controller = getCompositionRoot().getActivityControllerFactory().getSavedFileScreenController();
        controller.bindView(screenView);

        adController = getCompositionRoot().getActivityControllerFactory().getSavedAudioScreenAdController();
        // Both controllers are bound to this one screen view instance.
        adController.bindView(screenView);


        // The toolbar is registered as the action bar before the content view is set; both come
        // from the same screen view.
        setSupportActionBar(screenView.getToolbar());
        setContentView(screenView.getRootView());
    }

    /**
     * This stays null until onCreate has run init.
     */
    public SavedFileScreenController getController() {
        return controller;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        controller.onPostCreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad controller is released only after the base class onDestroy has run.
        adController.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_file_menu, menu);

        screenView.onCreateOptionMenu(menu);

        // The list controller is the search listener, so typed queries go straight to it.
        screenView.getSearchView().setOnQueryTextListener(controller);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The controller decides from the item id alone whether the item counts as handled; the
        // base class is never consulted.
        return controller.onOptionsItemSelected(item.getItemId());
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
        adController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
        adController.onStop();
    }

    @Override
    public FrameLayout getFragmentFrame() {
        return null;
    }
}
