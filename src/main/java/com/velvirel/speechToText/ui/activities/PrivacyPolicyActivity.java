/*
 * Shows the privacy policy screen view taken from the composition root. It has no controller, so
 * its lifecycle overrides only call through to the base class.
 */
package com.velvirel.speechToText.ui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.PrivacyPolicyScreenView;

public class PrivacyPolicyActivity extends BaseActivity {

    private PrivacyPolicyScreenView privacyPolicyScreenView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        privacyPolicyScreenView = getCompositionRoot().getViewFactory().getPrivacyPolicyScreenView(null);
        setContentView(privacyPolicyScreenView.getRootView());
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
