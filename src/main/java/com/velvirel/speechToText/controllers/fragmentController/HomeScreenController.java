/*
 * Runs the home screen of a speech-to-text editor. View clicks, speech-recognizer callbacks,
 * dialog answers, ad events and activity results all arrive here, and each is handed to task
 * objects from the TasksFactory. A RichTextModel holds the editor's HTML and its Jsoup-derived
 * plain text, and is resynced from the editor before save and share. Call the bind methods before
 * onCreate/onStart: bindFullScreenAdController before bindHomeScreenAdController, and bindView,
 * bindRichTextModel and bindLanguageModel before any callback. onCreate starts a timer whose
 * thread restarts a silent recognizer on the UI thread, and onDestroy cancels that timer.
 */
package com.velvirel.speechToText.controllers.fragmentController;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.velvirel.speechToText.R;
import com.velvirel.speechToText.common.Logger;
import com.velvirel.speechToText.controllers.adController.FullScreenAdController;
import com.velvirel.speechToText.controllers.adController.HomeScreenAdController;
import com.velvirel.speechToText.controllers.adController.UnityRewardedVideoController;
import com.velvirel.speechToText.factory.TasksFactory;
import com.velvirel.speechToText.models.DetectedTextModel;
import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.models.RichTextModel;
import com.velvirel.speechToText.tasks.backgroundTasks.PDFPrintTask;
import com.velvirel.speechToText.tasks.backgroundTasks.ReadContentToEditFileTask;
import com.velvirel.speechToText.tasks.backgroundTasks.SavedFileMigrationTasks;
import com.velvirel.speechToText.tasks.functionalTasks.IAPBillingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.LanguageChooseTasks;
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
import com.velvirel.speechToText.tasks.utilityTasks.AppPermissionTrackingTasks;
import com.velvirel.speechToText.tasks.utilityTasks.CachingHelper;
import com.velvirel.speechToText.tasks.utilityTasks.ClipboardTasks;
import com.velvirel.speechToText.tasks.utilityTasks.DialogManagementTask;
import com.velvirel.speechToText.tasks.utilityTasks.UtilityTasks;
import com.velvirel.speechToText.ui.views.screenViews.HomeScreenView;
import com.velvirel.speechToText.ui.views.screens.fragmentScreen.HomeScreen;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements many listener interfaces so that one instance can pass itself as the callback to the
 * view, the dialogs, the ad controllers, the billing task, the file reader and the speech task.
 */
public class HomeScreenController implements HomeScreen.Listener, DialogManagementTask.DialogOptionListener, HomeScreenAdController.Listener, PopupMenu.OnMenuItemClickListener, DialogManagementTask.RateUsPopupListener, UnityRewardedVideoController.Listener, IAPBillingTasks.OnExistingPurchaseFetchListener, CustomRecognitionListener.SpeechToTextListener, SpeechToTextProgressDialogShowingTask.Listener, ReadContentToEditFileTask.Listener, DialogManagementTask.SaveRecommendationListener, DialogManagementTask.TextNotSavedWarningListener, DialogManagementTask.PremiumPromoDialogListener {
    private static final String TAG = "HomeScreenController";

    /**
     * Serves as the Context for dialogs, toasts and permission checks, and launches activities for
     * a result that come back through onActivityResult.
     */
    private Activity activity;
    /**
     * Supplies the long-lived collaborators in the constructor. Some tasks, such as file cleanup,
     * migration, file reading and sharing, are fetched fresh from it each time they are used.
     */
    private TasksFactory tasksFactory;
    private LanguageModel languageModel;
    /**
     * Holds the HTML and plain text of the editor content. The plain text comes from
     * Jsoup.parse(html).text(), so "<p>Hi <b>there</b></p>" becomes "Hi there".
     */
    private RichTextModel richTextModel;
    private FullScreenAdController fullScreenAdController;
    private UnityRewardedVideoController unityRewardedVideoController;
    private HomeScreenView screenView;
    private AdStrategyTrackingTask adStrategyTrackingTask;

    //Different utility tasks
    private HomeScreenManipulationTasks homeScreenManipulationTasks;
    private ClipboardTasks clipboardTasks;

    @SuppressWarnings("unused")
    private String textInField ;
    private ActivityNavigationTasks activityNavigationTasks;
    private LanguageChooseTasks languageChooseTasks;
    private RateUSPopupTrackingTasks rateUSPopupTrackingTasks;
    /**
     * Set by onRewardedFromVideoAd and read when the rewarded ad closes, so the save menu opens
     * only after a reward was granted.
     */
    private boolean isRewarded = false;
    /**
     * Written on the UI thread by the recognizer callbacks and buttons, and also read on the timer
     * thread by restartSpeechRecognizerIfRequired.
     */
    private boolean isListening = false;
    private HomeScreenAdController homeScreenAdController;
    /**
     * Path of the file opened through the edit flow, passed to the save dialog so that it can
     * offer to write over that file.
     */
    private String existingFilePath;
    /**
     * Becomes true only after a file opened for editing has been read successfully.
     */
    private boolean canOverrideFile = false;
    private boolean hasUserStarted = false;
    private IAPBillingTasks iapBillingTasks;
    private IAPTrackingTasks iapTrackingTasks;
    private AppPermissionTrackingTasks permissionTrackingTasks;
    private PremiumPromoPopupTrackingTasks promoPopupTrackingTasks;
    private SpeechToTextProgressDialogShowingTask speechToTextProgressDialogShowingTask;
    private SpeechToTextTask speechToTextTask;
    private AppFunctionalityTrackingTask appFunctionalityTrackingTask;
    /**
     * 0 while the in-app recognizer is in use and 1 after switching to the system voice dialog.
     * updateLanguageModel restarts listening only when this is 0.
     */
    private int voiceInputType = 0;

    //speech recognizer restart related
    private Timer recognizerChecker;
    /**
     * Timer and task are created once in startSpeechRecognizerCheckScheduler and cancelled in
     * onDestroy.
     */
    private TimerTask recognizerCheckerTask;
    /**
     * Milliseconds without an RMS update that count as a stalled recognizer. With the 5000 ms
     * check period, a stall is caught within about six seconds at most.
     */
    private static final long RECOGNIZER_RESTART_THRESHOLD = 1000L;
    /**
     * Updated by every onRMSDBChanged call. Its starting value of 0 makes the first time gap huge,
     * but a restart also needs isListening to be true.
     */
    private long lastRMSChangedTime = 0L;

    /**
     * Only fetches collaborators here. The models, the view and the ad controllers arrive later
     * through the bind methods.
     */
    public HomeScreenController(Activity activity, TasksFactory tasksFactory) {
        this.tasksFactory = tasksFactory;
        this.activity = activity;
        textInField = "";
        this.homeScreenManipulationTasks = tasksFactory.getHomeScreenManipulationTasks();
        this.clipboardTasks = tasksFactory.getClipboardTasks();
        this.languageChooseTasks = tasksFactory.getLanguageChooseTask();
        this.adStrategyTrackingTask = tasksFactory.getAdStrategyTrackingTask();
        this.rateUSPopupTrackingTasks = tasksFactory.getRateUSPopupTrackingTasks();
        this.activityNavigationTasks = tasksFactory.getActivityNavigationTasks();
        this.unityRewardedVideoController = tasksFactory.getUnityRewardedVideoController();
        this.iapBillingTasks = tasksFactory.getIAPBillingTasks();
        this.iapTrackingTasks = tasksFactory.getIAPTrackingTasks();
        this.permissionTrackingTasks = tasksFactory.getAppPermissionTrackingTasks();
        this.promoPopupTrackingTasks = tasksFactory.getPremiumPromoPopupTrackingTasks();
        this.speechToTextProgressDialogShowingTask = tasksFactory.getSpeechToTextProgressDialogShowingTask();
        this.speechToTextTask = tasksFactory.getSpeechToTextTask();
        this.appFunctionalityTrackingTask = tasksFactory.getAppFunctionalityTrackingTask();
        isRewarded = false;
        isListening = false;
    }

    /**
     * Failures are logged, so a cleanup error does not stop the rest of onCreate.
     */
    private void cleanGarbageFiles(){
        try {
            tasksFactory.getInitialFileCleanUpTask().execute();
        } catch (Exception e) {
            Log.e(TAG, "cleanGarbageFiles: Exception " + e.getMessage() );
        }
    }

    /**
     * When null is passed, builds its own full-screen controller and starts it. Any exception in
     * this method is dropped without logging.
     */
    public void bindFullScreenAdController(FullScreenAdController fullScreenAdController) {
        try {
            this.fullScreenAdController = fullScreenAdController;
            if (this.fullScreenAdController == null) {
                this.fullScreenAdController = new FullScreenAdController(activity, tasksFactory);
                this.fullScreenAdController.onStart();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires a full-screen controller to be bound first. Otherwise the exception is logged and
     * the wiring after setListener is skipped.
     */
    public void bindHomeScreenAdController(HomeScreenAdController homeScreenAdController) {
        try {
            this.homeScreenAdController = homeScreenAdController;
            homeScreenAdController.setListener(this);
            // Registers the home-screen ad controller with the full-screen controller's AdMob
            // wrapper. This throws when no full-screen controller is bound, which skips this line
            // and the two after it.
            fullScreenAdController.getAdMob().registerListener(homeScreenAdController);
            unityRewardedVideoController.setListener(this);
            fullScreenAdController.setiShowAdListener(unityRewardedVideoController);
        } catch (Exception e) {
            Log.e(TAG, "bindHomeScreenAdController: Exception " + e.getMessage());
        }
    }

    /**
     * Pushes the model to the speech task and the UI without a null check or a listening restart,
     * unlike updateLanguageModel.
     */
    public void bindLanguageModel(LanguageModel languageModel) {
        this.languageModel = languageModel;
        this.speechToTextTask.updateLanguageModel(languageModel);
        this.homeScreenManipulationTasks.bindLanguageModel(languageModel);
    }

    public void bindRichTextModel(RichTextModel richTextModel) {
        this.richTextModel = richTextModel;
    }

    public void bindView(HomeScreenView homeScreenView) {
        this.screenView = homeScreenView;
        this.homeScreenManipulationTasks.bindView(homeScreenView);
        // Logs only whether the clipboard holds text. This has no effect on the screen.
        Logger.showLog("PastData", clipboardTasks.hasPasteText() + " ");
    }

    public void checkSupportedLanguages(){
        Intent detailIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
    }

    /**
     * Ignores every result that is not RESULT_OK. Request code 3 comes from
     * onLanguageButtonClicked, 4 from the system voice dialog, 5 from the create-document intent,
     * and 6 carries a file path to edit.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 3:
                    LanguageModel languageTaskModel = (LanguageModel) data.getSerializableExtra("language");
                    updateLanguageModel(languageTaskModel);
                    break;
                case 4:
                    handleVoiceInput(data);
                    break;
                case 5:
                    saveOutputAsTextFile(data);
                    break;
                case 6:
                    handleFileToEditRequest(data);
                    break;
            }
        }
    }

    /**
     * Opens the file only when UtilityTasks.isValidString accepts the path. The path is also kept
     * in existingFilePath through readFileContentToEdit.
     */
    private void handleFileToEditRequest(Intent data) {
        if (data == null) return;
        String fileToEdit = data.getStringExtra("file_to_edit");
        if (UtilityTasks.isValidString(fileToEdit)) {
            readFileContentToEdit(fileToEdit);
            Log.e(TAG, "handleFileToEditRequest: WillEditFile " + fileToEdit );
        }
    }

    /**
     * Takes only the first recognizer result and adds a trailing space so the next dictated phrase
     * is not joined to this one. A missing or empty result list throws, and the exception is
     * caught and logged.
     */
    private void handleVoiceInput(Intent data) {
        if (data == null) return;
        try {
            ArrayList<String> voiceInput = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text = voiceInput.get(0);
            homeScreenManipulationTasks.pasteText(text + " ");
        } catch (Exception e) {
            Logger.showLog("Exception", e.getMessage() + " ");
        }
    }

    /**
     * Asks before leaving whenever the editor HTML passes isValidString. The dialog's answers lead
     * to onExitWithoutSavingButtonClicked or onSaveAsDraftButtonClicked.
     */
    public void onBackPressed() {
        if (UtilityTasks.isValidString(screenView.getRichEditor().getHtml())) {
            DialogManagementTask.showTextNotSavedDialog(this.activity, this);
        } else {
            activity.finish();
        }
    }

    /**
     * Resets the model's plain text only. The HTML in the model is refreshed by onInputChanged.
     */
    public void onClearButtonClicked() {
        homeScreenManipulationTasks.clearText();
        richTextModel.setPlainText("");
    }

    /**
     * Item 1 means a text file and item 2 means a PDF, the same codes used by the save menu and
     * the in-app save dialog.
     */
    public void onContinueWithFileManagerButtonClicked(int itemId) {
        if (itemId == 1) {
            startSaveTextFileInFileManagerFlow();
        }else if (itemId == 2){
            startSavePDFInFileManagerFlow();
        }
    }

    public void onCopyButtonClicked() {
        if (UtilityTasks.isValidString(richTextModel.getPlainText())){
            clipboardTasks.copyToClipboard(richTextModel.getPlainText());
        }else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_text_to_copy), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up billing first, then cleans files and starts an asynchronous draft restore behind a
     * progress dialog. It then shows the disclaimer and promo checks, runs storage migration, and
     * starts the recognizer watchdog that onDestroy later cancels.
     */
    public void onCreate() {
        iapBillingTasks.setupBillingClient();
        cleanGarbageFiles();
        readLastUnsavedData();
        if (!CachingHelper.isDisclaimerShown(activity)) {
            DialogManagementTask.showAppDisclaimerDialog(activity);
        }
        // Counts app opens only for users who have not paid, and resets the count each time the
        // promo is shown, so it reappears only after the count builds up again.
        if (!iapTrackingTasks.isPaidUser()) {
            promoPopupTrackingTasks.updateTotalAppOpenCount();
            boolean shouldShow = promoPopupTrackingTasks.shouldShow();
            if (shouldShow) {
                DialogManagementTask.showUpgradeToPremiumPromoDialog(activity, this);
                promoPopupTrackingTasks.resetTotalAppOpenCount();
            }
        }
        migrateSavedFileStorage();
        startSpeechRecognizerCheckScheduler();
    }

    /**
     * Depends on onCreate having started the scheduler. Without that, recognizerChecker and
     * recognizerCheckerTask are still null here.
     */
    public void onDestroy() {
        stopCustomRecognizer();
        recognizerChecker.cancel();
        recognizerCheckerTask.cancel();
    }

    public void onDetectedTextModelClicked(DetectedTextModel detectedTextModel, int position) {
        String text = detectedTextModel.detectedText;
        homeScreenManipulationTasks.pasteText(text);
        Toast.makeText(activity, activity.getString(R.string.text_is_inserted), Toast.LENGTH_SHORT).show();
    }

    public void onDoneRecordingButtonClicked() {
        stopCustomRecognizerAndUpdateUI();
    }

    public void onExistingLifetimePurchaseFetched(Set<Purchase> purchaseList) {
        //Do nothing
    }

    public void onExistingSubscriptionFetched(Set<Purchase> purchaseList) {
        //Do nothing
    }

    /**
     * Writes an empty string over the cached draft, so the next readLastUnsavedData has no earlier
     * text to restore.
     */
    public void onExitWithoutSavingButtonClicked() {
        activity.finish();
        CachingHelper.cacheLastUnsavedText(activity, "");
    }

    /**
     * Runs on every editor change to keep the model in step with the editor. For example,
     * "<i>a</i> b" is stored as HTML, and its plain text becomes "a b".
     */
    public void onInputChanged(String textInField) {
        this.homeScreenManipulationTasks.handleClearButtonVisibility(textInField);
        this.textInField = textInField;
        richTextModel.setHtmlText(textInField);
        richTextModel.setPlainText(Jsoup.parse(textInField).text());
    }

    public void onKeyboardVisibilityChanged(boolean visible) {
        homeScreenManipulationTasks.handleScreenWithKeyboard(visible, isListening);
    }

    public void onLanguageButtonClicked() {
        languageChooseTasks.startChooseScreen(3);
    }

    /**
     * Options that save into the app directory open the save dialog at once. Options that save
     * through the file manager first show a recommendation dialog carrying item 1 or 2, whose
     * answer comes back through onContinueWithFileManagerButtonClicked or
     * onSaveInsideAppButtonClicked. Returning false does not mark the click as consumed.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.text_file_in_app_dir:
                homeScreenManipulationTasks.showFileSaveDialog(richTextModel, 1, canOverrideFile, existingFilePath);
                break;
            case R.id.pdf_file_in_app_dir:
                homeScreenManipulationTasks.showFileSaveDialog(richTextModel, 2, canOverrideFile, existingFilePath);
                break;
            case R.id.text_file_in_file_manager:
                DialogManagementTask.showSaveOptionRecommendationWarningDialog(this.activity, 1, this);
                break;
            case R.id.pdf_file_in_file_manager:
                DialogManagementTask.showSaveOptionRecommendationWarningDialog(this.activity, 2, this);
                break;
        }
        return false;
    }

    public void onNoRateUsButtonClicked() {
        rateUSPopupTrackingTasks.resetTotalSaveCount();
    }

    /**
     * Every refusal is counted. The count is reset only when an ad is actually requested, which
     * needs a bound home-screen ad controller.
     */
    public void onNoUpgradeButtonClicked() {
        adStrategyTrackingTask.updateNoUpgradeClickCount();
        boolean shouldShowAd = adStrategyTrackingTask.shouldShowAdAfterNoUpgradeClick();
        if (shouldShowAd) {
            if (homeScreenAdController != null) {
                homeScreenAdController.setListener(this);
                homeScreenAdController.showRewardedVideoAd();
                adStrategyTrackingTask.resetNoUpgradeClickEventCount();
            }
        }
    }

    /**
     * Adds the clipboard text both to the model's plain text and to the editor. An empty clipboard
     * string is ignored.
     */
    public void onPasteButtonClicked() {
        String textToPaste = clipboardTasks.getPasteData();
        if (!textToPaste.equals("")){
            richTextModel.appendPlainText(textToPaste);
            homeScreenManipulationTasks.pasteText(textToPaste);
        }
    }

    /**
     * Acts as the recognizer's heartbeat: the watchdog restarts listening when this timestamp goes
     * stale.
     */
    public void onRMSDBChanged(float rmsdB) {
        lastRMSChangedTime = System.currentTimeMillis();
    }

    public void onRateUsButtonClicked() {
        rateUSPopupTrackingTasks.resetTotalSaveCount();
        rateUSPopupTrackingTasks.setRateUsClicked(true);
        String packageName = "com.velvirel.speechtotext";
        tasksFactory.getSharingTasks().openAppLink(packageName);
    }

    /**
     * Closes the progress dialog opened by readFileContentToEdit before showing the error.
     */
    public void onReadSavedFileContentFailure(int code) {
        DialogManagementTask.dismissGenericProgressDialog(activity);
        DialogManagementTask.showGenericDialog(activity, activity.getResources().getString(R.string.could_not_edit_file));
    }

    /**
     * Fills the model and the editor from the file's HTML. It then enables overwriting, so the
     * next save dialog can target existingFilePath.
     */
    public void onReadSavedFileContentSuccess(String htmlText) {
        DialogManagementTask.dismissGenericProgressDialog(activity);
        richTextModel.setHtmlText(htmlText);
        Document document = Jsoup.parse(htmlText);
        String plainText = document.text();
        richTextModel.setPlainText(plainText);
        homeScreenManipulationTasks.bindText(richTextModel.getHtmlText());
        canOverrideFile = true;
    }

    public void onReadyForSpeech() {
        isListening = true;
        homeScreenManipulationTasks.updateListeningStatus(0);
    }

    /**
     * Empty or denied results show the permission message. On a grant, request code 2 retries
     * saving and 6 retries speaking.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length <= 0 ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            DialogManagementTask.showGenericDialog(this.activity, this.activity.getResources().getString(R.string.permission_required_msg));
        } else {
            if (requestCode == 2){
                onSaveButtonClicked();
            }
            if (requestCode == 6){
                onSpeakButtonClicked();
            }
        }
    }

    public void onResume() {
        if (rateUSPopupTrackingTasks.shouldShowRateUsPopUp()) {
            DialogManagementTask.showRateUsDialog(activity, this);
        }
    }

    /**
     * Reads and caches the editor HTML on a worker thread, then posts back through a Handler bound
     * to the calling thread's Looper to close the dialog and finish. This must therefore be called
     * on a thread with a Looper, such as the UI thread.
     */
    public void onSaveAsDraftButtonClicked() {
        Handler handler = new Handler();
        DialogManagementTask.showGenericProgressDialog(activity, activity.getString(R.string.saving_draft));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = screenView.getRichEditor().getHtml();
                CachingHelper.cacheLastUnsavedText(activity, html);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogManagementTask.dismissGenericProgressDialog(activity);
                        activity.finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Syncs the model from the editor before deciding. A user who has not paid and has a total
     * save count of 3 or more sees the upgrade dialog instead of the menu (for example, count 3
     * leads to the dialog and count 2 to the menu).
     */
    public void onSaveButtonClicked() {
        String text = screenView.getRichEditor().getHtml();
        if (UtilityTasks.isValidString(text)) {
            screenView.getRichEditor().clearFocusEditor();
            Document document = Jsoup.parse(text);
            String plainText = document.text();
            richTextModel.setPlainText(plainText);
            richTextModel.setHtmlText(text);
            if (adStrategyTrackingTask.getTotalSaveCount() >= 3 && !iapTrackingTasks.isPaidUser()) {
                DialogManagementTask.showUpgradeDialog(activity, this);
            } else {
                showSaveOptionPopupMenu(this.screenView.getBottomNavigationView());
            }
        } else {
            homeScreenManipulationTasks.showNoTextToSaveMessage();
        }
    }

    public void onSaveInsideAppButtonClicked(int itemId) {
        if (itemId == 1){
            homeScreenManipulationTasks.showFileSaveDialog(richTextModel, 1, canOverrideFile, existingFilePath);
        }else if (itemId == 2) {
            homeScreenManipulationTasks.showFileSaveDialog(richTextModel, 2, canOverrideFile, existingFilePath);
        }
    }

    public void onSavedFileButtonClicked() {
        activityNavigationTasks.toSavedFileActivity();
    }

    /**
     * Rebuilds the model from the editor before sharing. The plain text is checked on its own
     * because HTML made only of markup can still yield no text.
     */
    public void onShareButtonClicked() {
        Logger.showLog("Plaintext", richTextModel.getPlainText() + " ");
        String html = screenView.getRichEditor().getHtml();
        if (UtilityTasks.isValidString(html)) {
            Document document = Jsoup.parse(html);
            String plainText = document.text();
            richTextModel.setPlainText(plainText);
            richTextModel.setHtmlText(html);
            if (UtilityTasks.isValidString(richTextModel.getPlainText())){
                tasksFactory.getSharingTasks().shareText(richTextModel.getPlainText());
            }else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_text_to_share), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_text_to_share), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks for internet before anything else. Without record permission this method does nothing
     * more; a later grant with request code 6 calls it again.
     */
    public void onSpeakButtonClicked() {
        if (!UtilityTasks.isInternetAvailable(this.activity)) {
            DialogManagementTask.showGenericDialog(this.activity, this.activity.getResources().getString(R.string.no_internet));
            return;
        }
        if (isListening) {
            Toast.makeText(activity, activity.getResources().getString(R.string.already_listening), Toast.LENGTH_SHORT).show();
        } else if (permissionTrackingTasks.hasRecordAudioPermission()) {
            homeScreenManipulationTasks.showRecordingProgressView();
            startCustomSpeechToTextTask();
        }
    }

    /**
     * Recognizer errors do not end dictation; they lead to a stop-and-start through
     * restartSpeechRecognizer.
     */
    public void onSpeechRecognitionError() {
        restartSpeechRecognizer();
    }

    public void onSpeechRecognitionFailed(String errorMsg) {
        isListening = false;
        homeScreenManipulationTasks.updateListeningStatus(2);
    }

    /**
     * Inserts the recognized text and at once starts a new session, so dictation keeps going until
     * the user stops it. The listener is attached again after each start.
     */
    public void onSpeechRecognized(String text) {
        isListening = false;
        homeScreenManipulationTasks.pasteText(text);
        homeScreenManipulationTasks.updateListeningStatus(2);
        homeScreenManipulationTasks.showDefaultVoiceInputOption();
        speechToTextTask.startListeningWithCustomDialog(languageModel);
        speechToTextTask.setSpeechToTextListener(this);
    }

    public void onSpeechToTextDoneButtonPressed() {
        isListening = false;
        speechToTextTask.stopSpeechToText();
    }

    /**
     * Registers for view events here, and onStop unregisters them, so clicks are handled only
     * while the screen is started.
     */
    public void onStart() {
        screenView.registerListener(this);
        iapBillingTasks.setOnExistingPurchaseFetchListener(this);
        checkSupportedLanguages();
    }

    /**
     * Flips the state first, so the pulse, the status and the start or stop call all follow the
     * new value. For example, false becomes true, which turns the pulse on, sends status 0 and
     * starts listening.
     */
    public void onStartOrPauseRecordingButtonClicked() {
        isListening = !isListening;
        homeScreenManipulationTasks.toggleRecordingPulse(isListening);
        homeScreenManipulationTasks.updateListeningStatus(!isListening ? 1 : 0);
        if (isListening) {
            startCustomSpeechToTextTask();
        } else {
            speechToTextTask.stopSpeechToText();
        }
    }

    public void onStop() {
        screenView.unregisterListener(this);
        if (homeScreenAdController != null) {
            homeScreenAdController.onStop();
        }
    }

    public void onTextDetected(List<DetectedTextModel> list) {
        homeScreenManipulationTasks.bindDetectedTextList(list);
    }

    /**
     * Stops the in-app recognizer before opening the system voice dialog with request code 4. That
     * result is handled by handleVoiceInput.
     */
    public void onTryDefaultVoiceRecognizerButtonClicked() {
        voiceInputType = 1;
        stopCustomRecognizerAndUpdateUI();
        tasksFactory.getVoiceInputTasks().showVoiceInputDialog(languageModel.getLanguageCode(), 4);
    }

    public void onUnityRewarded() {
        Logger.showLog("unityRewarded", "True");
    }

    public void onUpgradeButtonClicked() {
        activityNavigationTasks.toIAPScreen(new Bundle());
    }

    public void onUpgradeFromPromoButtonClicked(){
        activityNavigationTasks.toIAPScreen(new Bundle());
    }

    /**
     * Sets the listener again before showing the ad, so the reward and close callbacks reach this
     * controller.
     */
    public void onWatchAdClicked() {
        if (homeScreenAdController != null) {
            homeScreenAdController.setListener(this);
            homeScreenAdController.showRewardedVideoAd();
        }
    }

    /**
     * Must be called on a thread with a Looper, since the Handler posts the cached text back to
     * that thread. The progress dialog is closed in bindUnsavedText, whether or not any text was
     * found.
     */
    public void readLastUnsavedData() {
        Handler handler = new Handler();
        DialogManagementTask.showGenericProgressDialog(activity, activity.getString(R.string.reading_draft));
        new Thread(() -> loadLastUnsavedText(handler)).start();
    }

    /**
     * Fills the model and the editor only when the cached text passes isValidString. It always
     * dismisses the draft-reading dialog.
     */
    private void bindUnsavedText(String text) {
        if (UtilityTasks.isValidString(text)) {
            richTextModel.setHtmlText(text);
            Document document = Jsoup.parse(text);
            String plainText = document.text();
            richTextModel.setPlainText(plainText);
            this.homeScreenManipulationTasks.bindText(text);
        }
        DialogManagementTask.dismissGenericProgressDialog(activity);
    }

    /**
     * Runs on the worker thread started by readLastUnsavedData. Only the cache read happens here;
     * every UI change is posted through the handler.
     */
    private void loadLastUnsavedText(Handler handler) {
        String text = CachingHelper.getLastUnsavedText(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                bindUnsavedText(text);
            }
        });
    }

    private void restartSpeechRecognizerOnUiThread(){
        restartSpeechRecognizer();
    }


    /**
     * Before Android M, the write permission was granted at install time, so it is taken as
     * granted.
     */
    private void migrateSavedFileStorage(){
        boolean hasWritePermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            hasWritePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        Log.e(TAG, "migrateSavedFileStorage: hasWritePermission : " + hasWritePermission + " isMigrated : " + appFunctionalityTrackingTask.isStorageMigrated() );
        // Migration runs only with write permission and only until it has run once; the flag is
        // set when the migration task ends, whether or not each file copied.
        if (hasWritePermission && !appFunctionalityTrackingTask.isStorageMigrated()){
            SavedFileMigrationTasks savedFileMigrationTasks = tasksFactory.getSavedFileMigrationTasks();
            savedFileMigrationTasks.setListener(()-> onStorageMigratedSuccess());
            savedFileMigrationTasks.execute();
        }
    }

    private void onStorageMigratedSuccess(){
        appFunctionalityTrackingTask.setStorageMigrated(true);
    }

    private void readFileContentToEdit(String filePath) {
        DialogManagementTask.showGenericProgressDialog(activity, activity.getResources().getString(R.string.reading_file_data));
        ReadContentToEditFileTask readContentToEditFileTask = tasksFactory.getReadContentToEditFileTask();
        readContentToEditFileTask.setListener(this);
        readContentToEditFileTask.execute(filePath);
        existingFilePath = filePath;
    }

    /**
     * Stops and restarts the in-app recognizer with the current language. isListening stays false
     * until onReadyForSpeech reports the new session.
     */
    private void restartSpeechRecognizer() {
        isListening = false;
        homeScreenManipulationTasks.updateListeningStatus(2);
        speechToTextTask.stopSpeechToText();
        speechToTextTask.startListeningWithCustomDialog(languageModel);
        speechToTextTask.setSpeechToTextListener(this);
    }

    /**
     * Runs on the timer thread and sends any restart to the UI thread. For example, with the last
     * RMS update at 10,000 ms and a check at 11,500 ms, the gap of 1,500 is at least 1,000, so
     * listening is restarted.
     */
    private void restartSpeechRecognizerIfRequired(){
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastRMSChangedTime;
        Log.e(TAG, "run: recognizerSchedulerChecking.....timeDiff : " + timeDiff + " listening : " + isListening);
        if (isListening && timeDiff >= RECOGNIZER_RESTART_THRESHOLD){
            activity.runOnUiThread(()-> restartSpeechRecognizerOnUiThread());
        }
    }

    /**
     * Writes the model's plain text, not its HTML, to the chosen document, using the platform
     * default charset. The try-with-resources block closes the stream, and an IOException only
     * shows a toast.
     */
    private void saveOutputAsTextFile(Intent data) {
        Uri chosenFileData = data.getData();
        Logger.showLog("ChosenFileData", " " + chosenFileData.toString());
        try (OutputStream outputStream = activity.getContentResolver().openOutputStream(chosenFileData)) {
            outputStream.write(richTextModel.getPlainText().getBytes());
            outputStream.flush();
        } catch (IOException e) {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Anchored to the bottom navigation view. Choices come back through onMenuItemClick.
     */
    private void showSaveOptionPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.save_as_options_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    /**
     * Posts through a Handler on the calling thread, then opens the save menu and resets the save
     * event count, so the upgrade prompt starts counting again.
     */
    private void showSavingOptionAfterRewarded() {
        if (isRewarded) {
            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSaveOptionPopupMenu(screenView.getBottomNavigationView());
                    adStrategyTrackingTask.resetSaveEventCount();
                }
            });
        }
    }

    /**
     * Marks the in-app recognizer as active, so that a later language change can restart it.
     */
    private void startCustomSpeechToTextTask() {
        voiceInputType = 0;
        homeScreenManipulationTasks.updateListeningStatus(2);
        speechToTextTask.startListeningWithCustomDialog(languageModel);
        speechToTextTask.setSpeechToTextListener(this);
    }

    /**
     * Hands the current rich editor to a print job, which saves it as a PDF. The save counters go
     * up when the job starts.
     */
    private void startSavePDFInFileManagerFlow() {
        richTextModel.setRichEditor(screenView.getRichEditor());
        PDFPrintTask pdfPrintTask = new PDFPrintTask(activity);
        pdfPrintTask.createWebPrintJob(richTextModel.getRichEditor());
        adStrategyTrackingTask.updateSaveEventCount();
        rateUSPopupTrackingTasks.updateTotalSaveCount();
    }

    /**
     * Asks the system for a new plain-text document. The chosen location returns through
     * onActivityResult with code 5. The save counters go up when the picker is launched, before
     * the user confirms.
     */
    private void startSaveTextFileInFileManagerFlow() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TITLE, "new_text_file");
        activity.startActivityForResult(intent, 5);
        adStrategyTrackingTask.updateSaveEventCount();
        rateUSPopupTrackingTasks.updateTotalSaveCount();
    }

    /**
     * Checks the recognizer every 5000 ms, starting at once. A TimerTask can be scheduled only
     * once, so this method must run only once for each controller.
     */
    private void startSpeechRecognizerCheckScheduler(){
        if (recognizerChecker == null){
            recognizerChecker = new Timer();
        }
        if (recognizerCheckerTask == null){
            recognizerCheckerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e(TAG, "run: recognizerSchedulerChecking.....");
                    restartSpeechRecognizerIfRequired();
                }
            };
        }
        recognizerChecker.scheduleAtFixedRate(recognizerCheckerTask, 0, 5000);
    }

    /**
     * Used on its own by onDestroy. The UI variant below also hides the recording view.
     */
    private void stopCustomRecognizer() {
        speechToTextTask.stopSpeechToText();
        isListening = false;
    }

    private void stopCustomRecognizerAndUpdateUI() {
        stopCustomRecognizer();
        homeScreenManipulationTasks.hideRecordingProgressView();
    }

    /**
     * Ignores a null model, for example when a language result carries no "language" extra. It
     * restarts listening only while the in-app recognizer (type 0) is active.
     */
    private void updateLanguageModel(LanguageModel languageModel) {
        if (languageModel != null) {
            this.languageModel = languageModel;
            this.speechToTextTask.updateLanguageModel(languageModel);
            if (isListening && voiceInputType == 0){
                startCustomSpeechToTextTask();
            }
            homeScreenManipulationTasks.bindLanguageModel(languageModel);
        }
    }

    /**
     * Collects the recognizer's preferred language and its supported languages from the result
     * extras of a broadcast. getResultExtras(true) returns an empty Bundle rather than null when
     * no extras were set.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {

        private List<String> supportedLanguages;
        private String languagePreference;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle results = getResultExtras(true);
            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                languagePreference = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            }
        }
    }



    /**
     * Records the reward. The save menu itself opens only when the ad closes.
     */
    @Override
    public void onRewardedFromVideoAd(){
        isRewarded = true;
    }

    /**
     * Closing an ad opens the save menu only when a reward was recorded first.
     */
    @Override
    public void onRewardedAdClosed(){
        showSavingOptionAfterRewarded();
    }


    @Override
    public void onEndOfSpeech() {
        //Do nothing
    }

}
