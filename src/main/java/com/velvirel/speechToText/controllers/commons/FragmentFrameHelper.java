/*
 * Uses the wrapper's frame layout id as the container for fragment transactions. Replacing commits
 * a swap to the given fragment, and the current fragment is looked up by that same id.
 */
package com.velvirel.speechToText.controllers.commons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows one fragment at a time in the activity's fragment frame.
 */
public class FragmentFrameHelper {

    private FragmentFrameWrapper fragmentFrameWrapper;
    private FragmentManager fragmentManager;

    public FragmentFrameHelper(FragmentFrameWrapper fragmentFrameWrapper, FragmentManager fragmentManager) {
        this.fragmentFrameWrapper = fragmentFrameWrapper;
        this.fragmentManager = fragmentManager;
    }

    public void replaceFragment(Fragment fragment) {
        // commit() schedules the transaction rather than running it, so getCurrentFragment called
        // right after may still return the previous fragment.
        fragmentManager.beginTransaction().replace(fragmentFrameWrapper.getFragmentFrame().getId(), fragment).commit();
    }

    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(fragmentFrameWrapper.getFragmentFrame().getId());
    }
}
