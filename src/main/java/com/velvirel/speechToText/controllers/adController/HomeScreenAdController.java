/*
 * Sends show requests to the given FullScreenAdController and relays AdMob's reward and close
 * callbacks to its own listener. It hears those callbacks only once registered on that
 * controller's AdMob.
 */
package com.velvirel.speechToText.controllers.adController;

/**
 * The home screen's rewarded video: played through FullScreenAdController, its reward and close
 * passed on to the listener.
 */
public class HomeScreenAdController implements FullScreenAdController.AdMob.Listener {

    private FullScreenAdController fullScreenAdController;
    private Listener listener;

    public HomeScreenAdController(FullScreenAdController fullScreenAdController) {
        this.fullScreenAdController = fullScreenAdController;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showRewardedVideoAd() {
        fullScreenAdController.showRewardedVideoAd();
    }

    public void onStop() {
        // Clearing the listener means callbacks arriving after stop are ignored until setListener
        // is called again.
        listener = null;
    }

    @Override
    public void onRewarded() {
        if (listener != null) listener.onRewardedFromVideoAd();
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onRewardedAdClosed();
    }

    public interface Listener {
        void onRewardedFromVideoAd();

        void onRewardedAdClosed();
    }
}
