/*
 * Configures the ad SDK once, with the app id and the app_name string, behind the static sInit
 * flag; get returns the SDK's ad manager, which each loader here uses.
 */
package org.cocos2dx.javascript.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.videowallpaper.live.R;

import org.cocos2dx.javascript.toutiao.AdManager;

/**
 * 穿山甲 SDK 初始化（只做一次）与 TTAdManager 获取
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(AdManager.APPID_AD)
                    .appName(context.getString(R.string.app_name))
                    .build());
            // Set only after TTAdSdk.init returns, so an init that throws leaves it false and a
            // later call tries again.
            sInit = true;
        }
    }
}
