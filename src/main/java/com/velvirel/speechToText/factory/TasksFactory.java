/*
 * Creates the activity's tasks and a few helper controllers, handing each the activity it needs.
 * It keeps only that activity, so tasks from separate calls share no instance through it, and a
 * caller that needs one instance must hold it. Some products are wired here: the home screen
 * manipulation tasks get this factory to make more tasks, billing gets its own tracking tasks, and
 * each speech-to-text task gets a fresh recognition listener.
 */
package com.velvirel.speechToText.factory;

import android.app.Activity;

import com.velvirel.speechToText.controllers.adController.UnityRewardedVideoController;
import com.velvirel.speechToText.tasks.backgroundTasks.InitialFileCleanUpTask;
import com.velvirel.speechToText.tasks.backgroundTasks.ReadContentToEditFileTask;
import com.velvirel.speechToText.tasks.backgroundTasks.SavedFileMigrationTasks;
import com.velvirel.speechToText.tasks.backgroundTasks.TempTextForPDFSavingTask;
import com.velvirel.speechToText.tasks.backgroundTasks.TextFileSavingTask;
import com.velvirel.speechToText.tasks.functionalTasks.FileDeletingTask;
import com.velvirel.speechToText.tasks.functionalTasks.IAPBillingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.LanguageChooseTasks;
import com.velvirel.speechToText.tasks.functionalTasks.SharingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.VoiceInputTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.AdStrategyTrackingTask;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.AppFunctionalityTrackingTask;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.PremiumPromoPopupTrackingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.RateUSPopupTrackingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks.CustomRecognitionListener;
import com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks.SpeechToTextProgressDialogShowingTask;
import com.velvirel.speechToText.tasks.functionalTasks.speechToTextTasks.SpeechToTextTask;
import com.velvirel.speechToText.tasks.navigationTasks.ActivityNavigationTasks;
import com.velvirel.speechToText.tasks.screenManipulationTasks.HomeScreenManipulationTasks;
import com.velvirel.speechToText.tasks.screenManipulationTasks.SavedAudioScreenManipulationTasks;
import com.velvirel.speechToText.tasks.utilityTasks.AppPermissionTrackingTasks;
import com.velvirel.speechToText.tasks.utilityTasks.ClipboardTasks;

/**
 * Makes the tasks of one activity; each call gives a new one.
 */
public class TasksFactory {

    private Activity activity;

    public TasksFactory(Activity activity) {
        this.activity = activity;
    }

    public HomeScreenManipulationTasks getHomeScreenManipulationTasks() {
        // Receives this factory, so it can build further tasks on the same activity.
        return new HomeScreenManipulationTasks(activity, this);
    }

    public SavedAudioScreenManipulationTasks getSavedAudioScreenManipulationTasks() {
        return new SavedAudioScreenManipulationTasks(activity);
    }

    public ClipboardTasks getClipboardTasks() {
        return new ClipboardTasks(activity);
    }

    public LanguageChooseTasks getLanguageChooseTask() {
        return new LanguageChooseTasks(activity);
    }

    public ActivityNavigationTasks getActivityNavigationTasks() {
        return new ActivityNavigationTasks(activity);
    }

    public SharingTasks getSharingTasks() {
        return new SharingTasks(activity);
    }

    public VoiceInputTasks getVoiceInputTasks() {
        return new VoiceInputTasks(activity);
    }

    public AppPermissionTrackingTasks getAppPermissionTrackingTasks() {
        return new AppPermissionTrackingTasks(activity);
    }

    public AdStrategyTrackingTask getAdStrategyTrackingTask() {
        return new AdStrategyTrackingTask(activity);
    }

    public RateUSPopupTrackingTasks getRateUSPopupTrackingTasks() {
        return new RateUSPopupTrackingTasks(activity);
    }

    public PremiumPromoPopupTrackingTasks getPremiumPromoPopupTrackingTasks() {
        return new PremiumPromoPopupTrackingTasks(activity);
    }

    public IAPTrackingTasks getIAPTrackingTasks() {
        // A new tracking object per call, so callers asking twice get two instances over the same
        // activity.
        return new IAPTrackingTasks(activity);
    }

    public AppFunctionalityTrackingTask getAppFunctionalityTrackingTask() {
        return new AppFunctionalityTrackingTask(activity);
    }

    public IAPBillingTasks getIAPBillingTasks() {
        // Calls getIAPTrackingTasks, so each billing instance has its own tracking object.
        return new IAPBillingTasks(activity, getIAPTrackingTasks());
    }

    public UnityRewardedVideoController getUnityRewardedVideoController() {
        // Needs no activity. It implements FullScreenAdController.IShowAdListener, so it can be
        // set as that controller's fallback.
        return new UnityRewardedVideoController();
    }

    public SpeechToTextTask getSpeechToTextTask() {
        // Each speech-to-text task gets its own CustomRecognitionListener, so two tasks never
        // share one listener.
        return new SpeechToTextTask(activity, new CustomRecognitionListener());
    }

    public SpeechToTextProgressDialogShowingTask getSpeechToTextProgressDialogShowingTask() {
        return new SpeechToTextProgressDialogShowingTask();
    }

    public InitialFileCleanUpTask getInitialFileCleanUpTask() {
        // An AsyncTask can be executed only once, so each cleanup run needs the new instance this
        // returns.
        return new InitialFileCleanUpTask(activity);
    }

    public SavedFileMigrationTasks getSavedFileMigrationTasks() {
        return new SavedFileMigrationTasks(activity);
    }

    public ReadContentToEditFileTask getReadContentToEditFileTask() {
        return new ReadContentToEditFileTask();
    }

    public TextFileSavingTask getTextFileSavingTask(int fileType) {
        // fileType is passed through unchanged; its value is not checked here.
        return new TextFileSavingTask(activity, fileType);
    }

    public TempTextForPDFSavingTask getTempTextForPDFSavingTask() {
        return new TempTextForPDFSavingTask();
    }

    public FileDeletingTask getFileDeletingTask() {
        // A new task per call, so a listener set on one deletion never fires for another.
        return new FileDeletingTask();
    }
}
