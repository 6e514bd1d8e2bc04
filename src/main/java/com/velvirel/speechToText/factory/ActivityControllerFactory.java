/*
 * Builds the controllers of one activity from the activity and its task and view factories. Every
 * getter returns a new controller. A caller that needs one instance in two places, like the
 * FullScreenAdController handed to getHomeScreenAdController, must keep it and pass it along.
 * Controllers that need tasks get the TasksFactory or a task made from it, and the language
 * chooser gets the ViewFactory for its rows.
 */
package com.velvirel.speechToText.factory;

import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.speechToText.controllers.activityController.IAPActivityController;
import com.velvirel.speechToText.controllers.activityController.LanguageChooseController;
import com.velvirel.speechToText.controllers.adController.FullScreenAdController;
import com.velvirel.speechToText.controllers.adController.HomeScreenAdController;
import com.velvirel.speechToText.controllers.adController.SavedFileScreenAdController;
import com.velvirel.speechToText.controllers.fragmentController.HomeScreenController;
import com.velvirel.speechToText.controllers.fragmentController.SavedFileScreenController;

public class ActivityControllerFactory {

    private AppCompatActivity activity;
    private TasksFactory tasksFactory;
    private ViewFactory viewFactory;

    public ActivityControllerFactory(AppCompatActivity activity, TasksFactory tasksFactory, ViewFactory viewFactory) {
        this.activity = activity;
        this.tasksFactory = tasksFactory;
        this.viewFactory = viewFactory;
    }

    public HomeScreenController getHomeScreenController() {
        return new HomeScreenController(activity, tasksFactory);
    }

    public FullScreenAdController getFullScreenAdController() {
        // The activity is passed along, though FullScreenAdController only reads the paid flag
        // from the tasks.
        return new FullScreenAdController(activity, tasksFactory);
    }

    public HomeScreenAdController getHomeScreenAdController(FullScreenAdController fullScreenAdController) {
        // Wraps the given controller instead of making one, so the home screen ad controller and
        // its caller show videos from the same AdMob.
        return new HomeScreenAdController(fullScreenAdController);
    }

    public IAPActivityController getIAPActivityController() {
        // The billing tasks come with their own tracking tasks, built by TasksFactory on this
        // call.
        return new IAPActivityController(tasksFactory.getIAPBillingTasks());
    }

    public LanguageChooseController getLanguageChooseController() {
        // Gets the ViewFactory so the language list adapter can inflate its rows.
        return new LanguageChooseController(activity, viewFactory);
    }

    public SavedFileScreenController getSavedFileScreenController() {
        return new SavedFileScreenController(activity, tasksFactory);
    }

    public SavedFileScreenAdController getSavedAudioScreenAdController() {
        // Given only the tracking tasks, since the banner controller needs just the paid check.
        return new SavedFileScreenAdController(activity, tasksFactory.getIAPTrackingTasks());
    }
}
