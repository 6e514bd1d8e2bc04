/*
 * Wraps the ad library's rewarded video in AdMob and loads it at onStart only when the user has
 * not paid. A show request plays that video if loaded, or else calls the registered
 * IShowAdListener. Reward and close events go from the library to AdMob, then to whichever
 * AdMob.Listener was registered through getAdMob().
 */
package com.velvirel.speechToText.controllers.adController;

import android.app.Activity;

import com.velvirel.speechToText.factory.TasksFactory;
import com.velvirel.speechToText.tasks.functionalTasks.behaviorTrackingTasks.IAPTrackingTasks;

import standin.ads.AdNetwork;

/**
 * Loads AdMob's rewarded video for unpaid users and plays it, handing over to the fallback network
 * when none is loaded.
 */
public class FullScreenAdController {

    private IAPTrackingTasks iapTrackingTasks;
    /**
     * One AdMob per controller, created with it, so a listener registered through getAdMob stays
     * attached across every onStart.
     */
    private AdMob adMob = new AdMob();
    private IShowAdListener iShowAdListener;

    public FullScreenAdController(Activity activity, TasksFactory tasksFactory) {
        this.iapTrackingTasks = tasksFactory.getIAPTrackingTasks();
    }

    public void onStart() {
        // Paid users never trigger a load here.
        if (!iapTrackingTasks.isPaidUser()) {
            adMob.load();
        }
    }

    public AdMob getAdMob() {
        return adMob;
    }

    public void setiShowAdListener(IShowAdListener iShowAdListener) {
        this.iShowAdListener = iShowAdListener;
    }

    /**
     * With no video loaded and no fallback listener set, the request does nothing.
     */
    public void showRewardedVideoAd() {
        if (adMob.isLoaded()) {
            adMob.show();
        } else if (iShowAdListener != null) {
            iShowAdListener.showAd();
        }
    }

    public interface IShowAdListener {
        void showAd();
    }

    public static class AdMob implements AdNetwork.RewardedVideoListener {

        private AdNetwork.RewardedVideo rewardedVideo = new AdNetwork.RewardedVideo();
        private Listener listener;

        public void registerListener(Listener listener) {
            this.listener = listener;
        }

        void load() {
            rewardedVideo.load();
        }

        boolean isLoaded() {
            return rewardedVideo.isLoaded();
        }

        void show() {
            // Passing this routes the library's callbacks to onRewarded and onClosed below.
            rewardedVideo.show(this);
        }

        @Override
        public void onRewarded() {
            // Events arriving before a listener is registered are dropped.
            if (listener != null) listener.onRewarded();
        }

        /**
         * The next video is loaded as soon as one closes.
         */
        @Override
        public void onClosed() {
            if (listener != null) listener.onAdClosed();
            load();
        }

        public interface Listener {
            void onRewarded();

            void onAdClosed();
        }
    }
}
