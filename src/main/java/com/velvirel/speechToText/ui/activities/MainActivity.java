/*
 * Home activity whose drawer setup comes from BaseNavigationDrawerActivity. It passes permission
 * results, activity results and the back press to whichever fragment the composition root's
 * fragment frame helper reports as current.
 */
package com.velvirel.speechToText.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.speechToText.ui.fragments.HomeScreenFragment;

//Main Activity class
public class MainActivity extends BaseNavigationDrawerActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each call looks up the current fragment afresh, so a result reaches whichever fragment
        // is showing when it arrives.
        getCompositionRoot().getFragmentFrameHelper().getCurrentFragment().onRequestPermissionsResult(requestCode
            , permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getCompositionRoot().getFragmentFrameHelper().getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    //To handle the back button pressed
    @Override
    public void onBackPressed() {
        try
        {
            // Back is forwarded only when the current fragment is a HomeScreenFragment. A failed
            // cast, or any exception thrown by the fragment, is caught and ignored.
            // super.onBackPressed is not called, so the default back handling never runs from
            // here.
            HomeScreenFragment fragment = (HomeScreenFragment) getCompositionRoot().getFragmentFrameHelper().getCurrentFragment();
            fragment.onBackPressed();

        } catch (Exception e)
        {
        }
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
