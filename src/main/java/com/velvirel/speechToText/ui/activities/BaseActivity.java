/*
 * Gives each activity one CompositionRoot, built on first request and then reused for the
 * activity's whole life.
 */
package com.velvirel.speechToText.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.speechToText.common.CompositionRoot;

public abstract class BaseActivity extends AppCompatActivity {

    private CompositionRoot compositionRoot;

    public CompositionRoot getCompositionRoot() {
        if (compositionRoot == null) {
            compositionRoot = new CompositionRoot(this);
        }
        return compositionRoot;
    }
}
