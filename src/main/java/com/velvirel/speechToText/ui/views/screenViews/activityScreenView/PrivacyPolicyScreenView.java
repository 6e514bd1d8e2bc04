/*
 * Inflates the privacy policy layout and adds nothing else; callers reach its content through
 * getRootView.
 */
package com.velvirel.speechToText.ui.views.screenViews.activityScreenView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.ui.views.screenViews.commons.BaseView;

public class PrivacyPolicyScreenView extends BaseView {

    public PrivacyPolicyScreenView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.privacy_policy_screen);
    }
}
