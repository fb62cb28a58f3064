/*
 * Each call starts a new request for one banner 350 dp wide. A successful render overwrites
 * AdManager.nextBannerView; on a load or render failure the field keeps its earlier value.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.content.Context;
import android.view.View;

import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

/**
 * banner 预加载：渲染好的 view 放在 AdManager.nextBannerView
 */
public class NativeBannerAd {

    public void loadBannerAd(Context context) {
        TTAdManagerHolder.get().createAdNative(context).loadBannerExpressAd(NativeExpressAd.slot(AdManager.BannerCode, 350, 0), new NativeExpressAd.RenderFirst() {
            @Override
            void onRendered(View view) {
                AdManager.nextBannerView = view;
            }
        });
    }
}
