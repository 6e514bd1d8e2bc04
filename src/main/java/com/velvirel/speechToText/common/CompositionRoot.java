/*
 * Holds one activity and hands out the factories built on it. The task and view factories are
 * created on first request and then reused. Each controller factory and fragment frame helper is
 * built fresh but wraps that same task and view factory pair.
 */
package com.velvirel.speechToText.common;

import com.velvirel.speechToText.controllers.commons.FragmentFrameHelper;
import com.velvirel.speechToText.controllers.commons.FragmentFrameWrapper;
import com.velvirel.speechToText.factory.ActivityControllerFactory;
import com.velvirel.speechToText.factory.TasksFactory;
import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.ui.activities.BaseActivity;

/**
 * One per activity: builds the factories that make its views, controllers and tasks.
 */
public class CompositionRoot {

    private BaseActivity activity;
    private TasksFactory tasksFactory;
    private ViewFactory viewFactory;

    public CompositionRoot(BaseActivity activity) {
        this.activity = activity;
    }

    public TasksFactory getTasksFactory() {
        // The null check makes creation lazy, so repeated calls return one TasksFactory for the
        // activity's lifetime.
        if (tasksFactory == null) {
            tasksFactory = new TasksFactory(activity);
        }
        return tasksFactory;
    }

    public ViewFactory getViewFactory() {
        if (viewFactory == null) {
            viewFactory = new ViewFactory(activity.getLayoutInflater());
        }
        return viewFactory;
    }

    public ActivityControllerFactory getActivityControllerFactory() {
        // A new ActivityControllerFactory each call, but every one shares the cached TasksFactory
        // and ViewFactory.
        return new ActivityControllerFactory(activity, getTasksFactory(), getViewFactory());
    }

    /**
     * Only for activities that have a fragment frame.
     */
    public FragmentFrameHelper getFragmentFrameHelper() {
        // The cast throws ClassCastException if the activity does not implement
        // FragmentFrameWrapper.
        return new FragmentFrameHelper((FragmentFrameWrapper) activity, activity.getSupportFragmentManager());
    }
}
