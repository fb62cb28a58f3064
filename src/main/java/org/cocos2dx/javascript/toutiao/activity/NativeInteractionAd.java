/*
 * Keeps at most one interstitial in flight. Each load destroys the previous ad and replaces the
 * listener, and a successful render stores the new view for InteractionView to read.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.view.View;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

/**
 * 插屏预加载：渲染好的 view 放在 interView，由 InteractionView 展示
 */
public class NativeInteractionAd {
    public static View interView;
    private static NativeExpressAd.RenderFirst mLoad;

    public static void loadNextInterExpressAd(int widthDp, int heightDp) {
        //上一个插屏已展示过，释放掉
        if (mLoad != null && mLoad.ad != null) {
            mLoad.ad.destroy();
        }
        // Cleared before the new request, so readers see null until the new ad has rendered.
        interView = null;
        mLoad = new NativeExpressAd.RenderFirst() {
            @Override
            void onRendered(View view) {
                interView = view;
            }
        };
        // Uses the static AppActivity.mContext, which must be set before the first call.
        TTAdManagerHolder.get().createAdNative(AppActivity.mContext).loadInteractionExpressAd(NativeExpressAd.slot(AdManager.ChapinCode, widthDp, heightDp), mLoad);
    }
}
