/* Stand-in for the ad SDK's TTSplashAd: a placeholder view whose 3 s countdown ends with onAdTimeOver. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(View view) {
        this.view = view;
        // Here onAdTimeOver fires 3 s after creation, shown or not.
        TTAdNative.postDelayed(() -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }, 3000);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
