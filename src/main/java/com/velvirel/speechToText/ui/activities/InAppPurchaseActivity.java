/*
 * In-app purchase screen: it builds its view and controller from the composition root, binds the
 * view to the controller, and forwards onStart and onStop to that controller.
 */
package com.velvirel.speechToText.ui.activities;

import android.os.Bundle;

import com.velvirel.speechToText.controllers.activityController.IAPActivityController;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.IAPScreenView;

public class InAppPurchaseActivity extends BaseActivity {

    private IAPScreenView iapScreenView;
    private IAPActivityController iapActivityController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {

        iapScreenView = getCompositionRoot().getViewFactory().getIAPScreenView(null);
        iapActivityController = getCompositionRoot().getActivityControllerFactory().getIAPActivityController();
        // Binding happens in onCreate, so the controller already holds the view by the time
        // onStart reaches it.
        iapActivityController.bindView(iapScreenView);

        setContentView(iapScreenView.getRootView());
    }

    @Override
    public void onStart() {
        super.onStart();
        iapActivityController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        iapActivityController.onStop();
    }
}
