/*
 * Builds ad request slots and the RenderFirst listener base, which NativeBannerAd and
 * NativeInteractionAd also use. loadExpressAd requests one template ad, renders the first result
 * and passes the rendered view, together with the caller's code, to AdManager.loadReceivedView.
 * The listener is kept in mLoad so that clear can later destroy that ad.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

/**
 * 信息流模板广告：渲染成功后把 view 交给 AdManager.loadReceivedView
 */
public class NativeExpressAd {
    /**
     * Only the latest request's listener is kept; a new loadExpressAd replaces it, so clear
     * reaches only the most recent ad.
     */
    private RenderFirst mLoad;

    public void loadExpressAd(String codeId, int widthDp, int heightDp, final AdManager.ReceivedCode code, Context context) {
        mLoad = new RenderFirst() {
            @Override
            void onRendered(View view) {
                AdManager.Ins().loadReceivedView(code, view);
            }
        };
        // Loading is asynchronous; mLoad.ad is set only when results arrive, so a clear called
        // earlier finds no ad to destroy.
        TTAdManagerHolder.get().createAdNative(context).loadNativeExpressAd(slot(codeId, widthDp, heightDp), mLoad);
    }

    public void clear() {
        if (mLoad != null && mLoad.ad != null) {
            mLoad.ad.destroy();
        }
        // Dropping the reference makes a second clear do nothing.
        mLoad = null;
    }

    /** 模板广告请求参数（一条） */
    static AdSlot slot(String codeId, int widthDp, int heightDp) {
        // Asks for one ad at the given template size in dp, with deep links allowed and 640 by 320
        // as the accepted image size.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    /**
     * 取加载到的第一条广告并渲染，渲染成功的 view 交给 onRendered
     */
    abstract static class RenderFirst implements TTAdNative.NativeExpressAdListener {
        /**
         * Set when the ads arrive, before rendering; it stays null if the list was empty or no
         * result has come back yet.
         */
        TTNativeExpressAd ad;

        abstract void onRendered(View view);

        /**
         * Load errors are ignored, so no view is delivered and the caller gets no signal.
         */
        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list ends the flow without calling onRendered.
            if (ads == null || ads.size() == 0) {
                return;
            }
            // Any ads beyond the first are ignored; the slot asks for only one anyway.
            ad = ads.get(0);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int errCode) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    onRendered(view);
                }
            });
            // The listener must be set before render, because onRenderSuccess is the only path
            // that hands the view to onRendered.
            ad.render();
        }
    }
}
