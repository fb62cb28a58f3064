package org.cocos2dx.javascript.toutiao.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

/**
 * 插屏预加载：渲染好的 view 放在 interView，由 InteractionView 展示
 */
public class NativeInteractionAd {
    public static View interView;
    private static TTNativeExpressAd mTTAd;

    public static void loadNextInterExpressAd(int widthDp, int heightDp) {
        //上一个插屏已展示过，释放掉
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        interView = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.ChapinCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdManagerHolder.get().createAdNative(AppActivity.mContext).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        interView = view;
                    }
                });
                mTTAd.render();
            }
        });
    }
}
