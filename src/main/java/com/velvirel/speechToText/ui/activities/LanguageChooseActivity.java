/*
 * Language picker screen. In onCreate it takes the view and controller from the composition root,
 * and the controller receives both the view and the launching Intent. Later lifecycle calls reach
 * the controller in the order onPostCreate, onStart, onStop. The options menu supplies the search
 * box, and the controller is registered as its query listener.
 */
package com.velvirel.speechToText.ui.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.Nullable;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.controllers.activityController.LanguageChooseController;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.LanguageChooseScreenView;

public class LanguageChooseActivity extends BaseActivity {

    private LanguageChooseController languageChooseController;
    private LanguageChooseScreenView languageChooseScreenView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {

        languageChooseScreenView = getCompositionRoot().getViewFactory().getLanguageChooseScreenView(null);
        setContentView(languageChooseScreenView.getRootView());

        languageChooseController = getCompositionRoot().getActivityControllerFactory().getLanguageChooseController();
        languageChooseController.bindView(languageChooseScreenView);
        // The controller reads the launching Intent only after the view has been bound to it.
        languageChooseController.bindIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.language_choose_menu, menu);

        // The screen view is given the freshly inflated menu before the search view is taken from
        // it on the next line.
        languageChooseScreenView.onCreateOptionMenu(menu);

        languageChooseScreenView.getSearchView().setOnQueryTextListener(languageChooseController);

        return true;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The toolbar becomes the action bar here, after onCreate has set the content view and
        // before the controller's onPostCreate runs.
        setSupportActionBar(languageChooseScreenView.getToolbar());

        languageChooseController.onPostCreate();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        languageChooseController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        languageChooseController.onStop();
    }
}
