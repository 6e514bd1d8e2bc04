/*
 * Covers the upgrade dialog raised by saving after the free saves are used, the purchase screen
 * and its billing callback, the promo on app opens, the rate-us prompt, the rewarded-ad route to
 * the save menu and the drawer links. Tests share state through tracking-task classes that are
 * built fresh against the application or an activity and then read back. A count recorded through
 * one instance is therefore expected to be visible through another. The thresholds come from
 * Constants, so changing them changes how many loop turns each test makes.
 */
package com.velvirel.speechToText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.velvirel.speechToText.constants.Constants;
import com.velvirel.speechToText.tasks.functionalTasks.IAPBillingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.AdStrategyTrackingTask;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.RateUSPopupTrackingTasks;
import com.velvirel.speechToText.ui.activities.InAppPurchaseActivity;
import com.velvirel.speechToText.ui.activities.MainActivity;
import com.velvirel.speechToText.ui.activities.PrivacyPolicyActivity;
import com.velvirel.speechToText.ui.activities.SavedFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Application context used to build fresh tracking-task instances that read stored flags after
     * the screens under test have run.
     */
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts the main screen with text pasted into the editor and three save events recorded. In
     * this state the save button must raise a dialog with upgrade, watch-ad and no-thanks buttons.
     */
    private MainActivity startWithTextAndUsedSaves() {
        MainActivity activity = AppTestSupport.startMain().get();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "words"));
        AppTestSupport.click(activity, R.id.paste_button);
        AdStrategyTrackingTask saves = new AdStrategyTrackingTask(activity);
        // The save events go through a separate AdStrategyTrackingTask instance, yet the
        // activity's save button must see them, so the count lives outside that object.
        for (int i = 0; i < 3; i++) saves.updateSaveEventCount();
        return activity;
    }

    /**
     * Builds a Purchase from its JSON form for the lifetime product id; only the purchaseState
     * field differs between calls.
     */
    private static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"productId\":\"" + Constants.LIFETIME_PRODUCT_ID + "\",\"purchaseToken\":\"token\",\"purchaseState\":" + state + "}", "signature");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void upgradeOpensPremiumWhereTheUserStaysUnpaidWithoutAStore() {
        MainActivity activity = startWithTextAndUsedSaves();
        AppTestSupport.click(activity, R.id.save_button);
        AppTestSupport.clickInDialog(R.id.upgrade_to_premium_button);
        // getNextStartedActivity consumes the recorded intent, which is then used to build the
        // purchase screen directly.
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), premium.getComponent().getClassName());

        InAppPurchaseActivity screen = AppTestSupport.startRequested(InAppPurchaseActivity.class, premium);
        AppTestSupport.click(screen, R.id.lifetime_purchase_button);
        assertEquals("The store is not available right now", ShadowToast.getTextOfLatestToast());
        assertFalse(new IAPTrackingTasks(context).isPaidUser());
    }

    @Test
    public void onlyACompletedPurchaseMakesTheUserPaid() throws Exception {
        // The billing callback is invoked directly on an IAPBillingTasks instance, with no store
        // connection involved.
        InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        IAPBillingTasks billing = new IAPBillingTasks(screen, new IAPTrackingTasks(screen));
        // A USER_CANCELED response must not set the paid flag, and neither may an OK response
        // carrying purchaseState 4. Only OK with purchaseState 0 does.
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), Collections.singletonList(purchase(0)));
        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(4)));
        assertFalse(new IAPTrackingTasks(context).isPaidUser());

        billing.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase(0)));
        assertTrue(new IAPTrackingTasks(context).isPaidUser());

        // A SavedFileActivity created after the purchase must hide its ad container, so the screen
        // reads the paid flag during setup.
        SavedFileActivity savedFiles = Robolectric.buildActivity(SavedFileActivity.class).setup().get();
        assertEquals(View.GONE, savedFiles.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void promoShowsOnEveryFifthOpenOfAnUnpaidUser() {
        for (int open = 1; open < Constants.APP_OPENS_BEFORE_PROMO; open++) {
            AppTestSupport.startMain();
            // getLatestDialog is dereferenced on every open, so some dialog must appear each time
            // or the test fails with a NullPointerException. The check is only that this dialog
            // lacks the upgrade button.
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_button));
        }
        MainActivity activity = AppTestSupport.startMain().get();
        AppTestSupport.clickInDialog(R.id.upgrade_button);
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.startMain();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_button));
        // Once the paid flag is set, a full cycle of opens must pass without the promo.
        new IAPTrackingTasks(context).setPaidUser(true);
        for (int open = 0; open < Constants.APP_OPENS_BEFORE_PROMO; open++) {
            AppTestSupport.startMain();
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_button));
        }
    }

    @Test
    public void rateUsShowsAfterEnoughSavesUntilTheUserRates() {
        RateUSPopupTrackingTasks rateUs = new RateUSPopupTrackingTasks(context);
        for (int i = 0; i < Constants.SAVES_BEFORE_RATE_US; i++) rateUs.updateTotalSaveCount();
        AppTestSupport.startMain();
        AppTestSupport.clickInDialog(R.id.no_thanks_button);
        assertFalse(rateUs.shouldShowRateUsPopUp());

        for (int i = 0; i < Constants.SAVES_BEFORE_RATE_US; i++) rateUs.updateTotalSaveCount();
        MainActivity activity = AppTestSupport.startMain().get();
        AppTestSupport.clickInDialog(R.id.rate_button);
        // Tapping rate must start an intent whose data string matches the store page exactly.
        assertEquals("market://details?id=com.velvirel.speechtotext", shadowOf(activity).getNextStartedActivity().getDataString());
        for (int i = 0; i < Constants.SAVES_BEFORE_RATE_US; i++) rateUs.updateTotalSaveCount();
        assertFalse(rateUs.shouldShowRateUsPopUp());
    }

    @Test
    public void rewardedAdFromTheUpgradeDialogOpensTheSaveMenu() {
        MainActivity activity = startWithTextAndUsedSaves();
        AppTestSupport.click(activity, R.id.save_button);
        AppTestSupport.clickInDialog(R.id.watch_add_button);
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
        assertEquals(0, new AdStrategyTrackingTask(activity).getTotalSaveCount());
    }

    @Test
    public void enoughNoThanksClicksPlayTheRewardedAd() {
        MainActivity activity = startWithTextAndUsedSaves();
        for (int click = 1; click < Constants.NO_UPGRADE_CLICKS_BEFORE_AD; click++) {
            AppTestSupport.click(activity, R.id.save_button);
            AppTestSupport.clickInDialog(R.id.no_thanks_button);
            // The latest popup menu is tracked across the whole test, so null here means no popup
            // has been shown at all yet.
            assertNull(ShadowPopupMenu.getLatestPopupMenu());
        }
        AppTestSupport.click(activity, R.id.save_button);
        AppTestSupport.clickInDialog(R.id.no_thanks_button);
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void drawerOpensPremiumAndThePrivacyPolicy() {
        MainActivity activity = AppTestSupport.startMain().get();
        com.google.android.material.navigation.NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the navigation view's item handler directly for the given
        // menu id.
        drawer.getMenu().performIdentifierAction(R.id.nav_premium, 0);
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The policy screen is built from the recorded intent, and its text is checked only by its
        // opening sentence.
        PrivacyPolicyActivity screen = AppTestSupport.startRequested(PrivacyPolicyActivity.class, policy);
        String text = ((TextView) screen.findViewById(R.id.privacy_policy_text)).getText().toString();
        assertTrue(text.startsWith("This app turns your speech into text."));
    }
}
