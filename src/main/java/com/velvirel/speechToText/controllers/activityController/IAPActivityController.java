/*
 * Ties the premium screen to the billing tasks. bindView must come before onStart, which opens the
 * billing client and sets the two purchase buttons' click handlers. onStop ends the connection, so
 * each start and stop pair opens and closes it once.
 */
package com.velvirel.speechToText.controllers.activityController;

import com.velvirel.speechToText.tasks.functionalTasks.IAPBillingTasks;
import com.velvirel.speechToText.ui.views.screenViews.activityScreenView.IAPScreenView;

/**
 * Connects the premium screen's purchase buttons to the store while the screen is visible.
 */
public class IAPActivityController {

    private IAPBillingTasks iapBillingTasks;
    private IAPScreenView screenView;

    public IAPActivityController(IAPBillingTasks iapBillingTasks) {
        this.iapBillingTasks = iapBillingTasks;
    }

    public void bindView(IAPScreenView screenView) {
        this.screenView = screenView;
    }

    /**
     * The view must already be bound here, or the button lookups throw NullPointerException.
     */
    public void onStart() {
        iapBillingTasks.setupBillingClient();
        screenView.getLifetimePurchaseButton().setOnClickListener(view -> iapBillingTasks.purchaseLifetime());
        screenView.getSubscriptionPurchaseButton().setOnClickListener(view -> iapBillingTasks.purchaseSubscription());
    }

    public void onStop() {
        iapBillingTasks.endConnection();
    }
}
