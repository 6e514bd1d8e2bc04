/*
 * Acts as FullScreenAdController's show-ad fallback. It loads its own rewarded video if needed and
 * shows it with itself as callback. Rewards reach its listener, and close events are ignored.
 */
package com.velvirel.speechToText.controllers.adController;

import standin.ads.AdNetwork;

/**
 * The fallback network's rewarded video, played when AdMob has none loaded.
 */
public class UnityRewardedVideoController implements FullScreenAdController.IShowAdListener, AdNetwork.RewardedVideoListener {

    private AdNetwork.RewardedVideo rewardedVideo = new AdNetwork.RewardedVideo();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        if (!rewardedVideo.isLoaded()) {
            rewardedVideo.load();
        }
        rewardedVideo.show(this);
    }

    @Override
    public void onRewarded() {
        // Rewards are dropped while no listener is set.
        if (listener != null) listener.onUnityRewarded();
    }

    @Override
    public void onClosed() {
    }

    public interface Listener {
        void onUnityRewarded();
    }
}
