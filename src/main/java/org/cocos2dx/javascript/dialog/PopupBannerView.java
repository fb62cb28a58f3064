/*
 * Wraps a PopupWindow around a single banner express ad from the openadsdk library. The
 * constructor starts the ad request right away, and show() pins a 350 by 88 dp window to the
 * bottom of the given layout's window. Loading is asynchronous: the window can appear empty until
 * the ad loads, bindAdListener attaches its callbacks, and a successful render places the ad view
 * into fl_banner_content. Dismissing destroys the loaded ad through the OnDismissListener that the
 * class registers on itself.
 */
package org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.videowallpaper.live.R;

import java.util.List;

import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

public class PopupBannerView extends PopupWindow implements PopupWindow.OnDismissListener {
    private long startTime = 0;
    public Context context;
    /**
     * Receives the rendered ad view; it is cleared before each load, on a load error and before a
     * freshly rendered view is added, so it holds at most one ad view.
     */
    private FrameLayout fl_banner_content;
    // banner
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;

    public PopupBannerView(Context ct) {
        super(ct);
        this.context = ct;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(ct).inflate(R.layout.popup_banner, null, false);
        setContentView(view);
        fl_banner_content = (FrameLayout) view.findViewById(R.id.fl_banner_content);
        setOnDismissListener(this);

        // Permissions are requested before the load starts, and the load runs inside the
        // constructor, so creating the popup sends an ad request even if the popup is never shown.
        TTAdManagerHolder.get().requestPermissionIfNecessary(ct);
        loadExpressAd(AdManager.BannerCode);
    }

    public void show(ViewGroup layout) {
        // The size is converted from dp on every call, e.g. at a density of 3.0 the window is 1050
        // by 264 pixels.
        setWidth(dp2px(context, 350));
        setHeight(dp2px(context, 88));
        showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 1 dp
        // at density 1.5 gives 1.5+0.5=2.0, so 2 pixels, where plain truncation would give 1.
        return (int) (dpValue * scale + 0.5f);
    }

    private void loadExpressAd(String codeId) {

        fl_banner_content.removeAllViews();
        Log.d("popup", "loadExpressAd: 1");
        // The same 350 as the popup width that show() sets.
        float expressViewWidth = 350;
        float expressViewHeight = 0;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        Log.d("popup", "loadExpressAd: 2");
        // Uses the shared TTAdNative held by AdManager.Ins(); the callbacks arrive later, after
        // the constructor has returned.
        AdManager.Ins().mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                fl_banner_content.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {


                // A null or empty result leaves the container as it was and mTTAd unset, so
                // onDismiss then has nothing to destroy.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d("popup", "loadExpressAd: 3");
                // Only the first ad is used, which matches setAdCount(1). The listener is bound
                // before render() so that the render callbacks can reach it.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        Log.d("popup", "loadExpressAd: 4");
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("popup", "loadExpressAd: 5");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps a second successful render from stacking two ad views in
                // the frame.
                fl_banner_content.removeAllViews();
                fl_banner_content.addView(view);
            }
        });
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//非下载的广告类型，无需设置下载监听直接return
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    //重写 onDismiss
    @Override
    public void onDismiss() {
        // mTTAd stays null until an ad has loaded; once one has, closing the popup releases it
        // through destroy().
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
