/* Stand-in for the ad SDK's TTFullScreenVideoAd: the app loads it but never shows it, so its listener is never called. */
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    }
}
