package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A view that reports its clicks and input to the listeners registered with it.
 */
public abstract class BaseObservableView<ListenerType> extends BaseView {

    private Set<ListenerType> listeners = new LinkedHashSet<>();

    protected BaseObservableView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater, parent, layoutId);
    }

    public void registerListener(ListenerType listener) {
        listeners.add(listener);
    }

    public void unregisterListener(ListenerType listener) {
        listeners.remove(listener);
    }

    /**
     * A copy, so a listener may unregister while being told.
     */
    protected List<ListenerType> getListeners() {
        return new ArrayList<>(listeners);
    }
}
