/*
 * Stand-in for the ad networks (AdMob, Unity Ads), which no package registry serves. It loads
 * nothing from any network: a rewarded video is ready once loaded, "plays" at once when shown and
 * reports the reward and the close to its listener; a banner is a plain placeholder view.
 */
package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdNetwork {

    private AdNetwork() {
    }

    public interface RewardedVideoListener {
        void onRewarded();

        void onClosed();
    }

    public static class RewardedVideo {
        private boolean loaded;

        public void load() {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show(RewardedVideoListener listener) {
            loaded = false;
            listener.onRewarded();
            listener.onClosed();
        }
    }

    public static class Banner extends TextView {
        public Banner(Context context) {
            super(context);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.DKGRAY);
            setBackgroundColor(Color.LTGRAY);
        }

        public void load() {
            setVisibility(VISIBLE);
        }

        public void destroy() {
            setVisibility(GONE);
        }
    }
}
