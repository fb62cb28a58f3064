/*
 * Requests a splash ad from the TTAdNative SDK and hands its view to an AdManager.SplashCallBack
 * for display. A caller sets the callback with setSplashAdCallBackLisener and then calls
 * loadSplashAd, which creates the native loader and sends one request with a 3000 timeout. Each
 * way the splash can end (load error, load timeout, skip, countdown over) writes a different code
 * into AppActivity.loadSplashType and asks the callback to clear the view. clear and clearView
 * later take the view off a given layout.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lbsw.stat.LBStat;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;

/**
 * 开屏广告
 */
public class NativeSplashAd {

    public NativeSplashAd StartSplashAd;
    private Context mContext;
    /**
     * The splash view from the last loaded ad. It stays null until onSplashAdLoad gets a view, so
     * any callback that fires before then passes null to onClieanSplash.
     */
    private View view;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private TTAdNative mTTAdNative;
    private TTSplashAd mttSplashAd;
    /**
     * Set through setSplashAdCallBackLisener before loading. The error, timeout, skip and
     * time-over paths call it directly, and only the load path checks it for null.
     */
    public AdManager.SplashCallBack startSplashLisener;
    public NativeSplashAd(Context mContext) {
        this.mContext = mContext;
    }

    public void loadSplashAd() {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        if(StartSplashAd== null){
            StartSplashAd = new NativeSplashAd(mContext);
        }
        // A new loader is created on every call, so each call to loadSplashAd makes its own
        // request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        LoadAndShowSplash(AdManager.NativeSplashCode);
    }

    private void LoadAndShowSplash(String codeId) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //step5:请求广告,调用开屏广告异步请求接口,对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xxxxx","开屏广告请求失败");
                // 1 marks a failed request. The timeout, skip and countdown-end paths below write
                // 2, 3 and 4 for AppActivity to read.
                AppActivity.loadSplashType = 1;
                startSplashLisener.onClieanSplash(view);
            }

            @Override
            public void onTimeout() {
                Log.d("xxxxx","开屏广告请求超时");
                AppActivity.loadSplashType = 2;
                startSplashLisener.onClieanSplash(view);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mttSplashAd = ad;
                Log.d("xxxxx","开屏广告请求成功");
                // mttSplashAd is assigned before this check. A null ad therefore also replaces any
                // earlier ad and gets no listener.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                view = ad.getSplashView();
                if(view!=null){
                    if(startSplashLisener!=null){
                        //把SplashView交给回调展示
                        startSplashLisener.onLoadSplash(view);
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("xxxx","onAdClicked");
                        MobclickAgent.onEvent(mContext, Constant.SPLASH_CLICK, "开屏广告点击次数");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("xxxx","onAdShow");

                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("xxxx","onAdSkip");
                        AppActivity.loadSplashType = 3;
                        LBStat.collect("点击","开屏跳过按钮");
                        // Skipping the splash starts a rewarded video with type 13 and amount 0
                        // before the splash view is cleared.
                        AdManager.Ins().showRewardVideoAd(13,0);
                        startSplashLisener.onClieanSplash(view);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("xxxx","onAdTimeOver");
                        AppActivity.loadSplashType = 4;
                        startSplashLisener.onClieanSplash(view);
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    public void clearView(RelativeLayout mRel_kv) {
        mRel_kv.removeView(view);
    }

    /**
     * clearView removes the view even when it is null. This method acts only after a view has been
     * loaded.
     */
    public void clear(RelativeLayout mRel_kv){
        if(view!=null) {
            mRel_kv.removeView(view);
        }
    }

    public void setSplashAdCallBackLisener(AdManager.SplashCallBack splashCallback){
        startSplashLisener = splashCallback;
    }
}
