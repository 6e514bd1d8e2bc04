/*
 * Places an ad library banner in the screen's ad container for unpaid users and removes it for
 * paid ones. bindView must come before onStart, which checks paid status every time. A paid user
 * gets any banner torn down and the container hidden. An unpaid user gets one banner, created and
 * loaded on first need, and a visible container.
 */
package com.velvirel.speechToText.controllers.adController;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;
import com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView.SavedFileScreenView;

import standin.ads.AdNetwork;

/**
 * The banner at the bottom of the saved-file screen, for unpaid users only.
 */
public class SavedFileScreenAdController {

    private Activity activity;
    private IAPTrackingTasks iapTrackingTasks;
    private ViewGroup adContainer;
    private AdNetwork.Banner banner;

    public SavedFileScreenAdController(Activity activity, IAPTrackingTasks iapTrackingTasks) {
        this.activity = activity;
        this.iapTrackingTasks = iapTrackingTasks;
    }

    public void bindView(SavedFileScreenView screenView) {
        this.adContainer = screenView.getAdContainer();
    }

    public void onStart() {
        if (iapTrackingTasks.isPaidUser()) {
            // A user who became paid since an earlier start loses the banner built then.
            onDestroy();
            adContainer.setVisibility(View.GONE);
            return;
        }
        // The banner is kept across restarts, so each banner is loaded only once.
        if (banner == null) {
            banner = new AdNetwork.Banner(activity);
            adContainer.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            banner.load();
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (banner != null) {
            banner.destroy();
            adContainer.removeView(banner);
            // Nulling lets the next unpaid onStart build a fresh banner.
            banner = null;
        }
    }
}
