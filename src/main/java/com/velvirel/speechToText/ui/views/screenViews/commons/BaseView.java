/*
 * Inflates one layout once, when the view is constructed. Subclasses then find widgets and the
 * context through that single root.
 */
package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen or row inflated from a layout, reached through its root view.
 */
public abstract class BaseView {

    private View rootView;

    protected BaseView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        // With attachToRoot false the parent only supplies layout parameters, and the owner
        // attaches the root itself.
        this.rootView = inflater.inflate(layoutId, parent, false);
    }

    public View getRootView() {
        return rootView;
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
