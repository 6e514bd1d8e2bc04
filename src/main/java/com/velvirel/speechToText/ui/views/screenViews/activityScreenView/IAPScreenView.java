/*
 * Inflates the purchase screen and hands out its lifetime and subscription buttons by id so a
 * caller can attach click handling. The view handles no clicks itself.
 */
package com.velvirel.speechToText.ui.views.screenViews.activityScreenView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.ui.views.screenViews.commons.BaseView;

public class IAPScreenView extends BaseView {

    public IAPScreenView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.iap_screen);
    }

    public View getLifetimePurchaseButton() {
        return findViewById(R.id.lifetime_purchase_button);
    }

    public View getSubscriptionPurchaseButton() {
        return findViewById(R.id.subscription_purchase_button);
    }
}
