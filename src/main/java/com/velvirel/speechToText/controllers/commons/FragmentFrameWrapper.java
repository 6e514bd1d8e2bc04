/*
 * Lets an activity expose the frame that FragmentFrameHelper fills.
 */
package com.velvirel.speechToText.controllers.commons;

import android.widget.FrameLayout;

public interface FragmentFrameWrapper {
    FrameLayout getFragmentFrame();
}
