/*
 * Holds a process-wide singleton, reached through Ins(), that owns the ad objects and hands loaded
 * native ad views to the screens that show them. initAd starts the PIGGOLDAD native express load
 * and the reward-video load. loadReceivedView receives a loaded view tagged with a ReceivedCode. A
 * PIGGOLDAD view may arrive before or after a screen registers through setPigGoldCallbackLisener,
 * so it is parked in pigGoldViewAd until a listener appears. clearPigGoldXinxiAd drops the current
 * ad and listener and immediately requests a new one.
 */
package org.cocos2dx.javascript.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.toutiao.activity.NativeBannerAd;
import org.cocos2dx.javascript.toutiao.activity.NativeExpressAd;
import org.cocos2dx.javascript.toutiao.activity.RewardVideoAd;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;

public class AdManager {
    /**
     * These slot ids are passed to the ad loaders; loadPigGoldXinxiAd uses
     * NativeExpressBigGoldCode and loadVideoAd uses RewardVideoCode.
     */
    public static String BannerCode = "941627207";
    public static String NativeExpressUserCCode="941628899";
    public static String NativeExpressBigGoldCode ="941628894";
    public static String ChapinCode ="945122993";
    public static  String NativeSplashCode ="887286710";
    private static AdManager mAdManager;

    public TTAdNative mTTAdNative;
    /**
     * Because this field is static, loadFirstBannerAd creates and loads the banner only once per
     * process, and later calls do nothing.
     */
    public static NativeBannerAd bannerAd;
    public static String RewardVideoCode="941627225";
    public RewardVideoAd rewardVideoAd;

    /**
     * Together with pigGoldViewAd, this flag holds a PIGGOLDAD view that arrived while no listener
     * was registered.
     */
    public boolean isPigGoldViewAdSet =false;
    public AdLoadCallBack pigGoldXinxiLisener;
    public NativeExpressAd pigGoldXinxiAd;
    public View pigGoldViewAd;
    public static View nextBannerView;

    /**
     * These tags tell loadReceivedView where a loaded view belongs. Only PIGGOLDAD delivers the
     * view; DIALOG and VIDEOCLOSE_1 only log, and UCXX has no case.
     */
    public enum ReceivedCode{
        UCXX,
        PIGGOLDAD, //猪猪
        DIALOG,  //弹窗广告
        VIDEOCLOSE_1 //视频关闭广告
    }

    public static String APPID_AD ="YOUR_APP_ID";

    /**
     * The method is synchronized, so two threads calling it for the first time at once cannot both
     * create an instance.
     */
    public static synchronized AdManager Ins() {
        if (mAdManager == null) {
            mAdManager = new AdManager();
        }
        return mAdManager;
    }



    public interface SplashCallBack{
        void onLoadSplash(View view );
        void onClieanSplash(View view);
    }


    public interface AdLoadCallBack{
        void onSec(View adView);
    }

    public void loadPigGoldXinxiAd(Context context){
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        if (pigGoldXinxiAd ==null) pigGoldXinxiAd = new NativeExpressAd();
        try {
            // Width 360 and height 0 are passed to the loader as they stand. Any exception is
            // logged and swallowed, and pigGoldXinxiAd stays set, so a later call reuses it.
            pigGoldXinxiAd.loadExpressAd(NativeExpressBigGoldCode,360,0,ReceivedCode.PIGGOLDAD,context);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * If a view was parked earlier, the new listener receives it at once. The parked view is not
     * cleared, so a listener registered later receives the same view again.
     */
    public void setPigGoldCallbackLisener(AdLoadCallBack ls){
        pigGoldXinxiLisener=ls;
        if (isPigGoldViewAdSet&&pigGoldViewAd!=null)
        {
            pigGoldXinxiLisener.onSec(pigGoldViewAd);
        }
    }
    /**
     * The order matters here. The listener and parked view are dropped first, so any result
     * reaching loadReceivedView before a new listener registers is parked rather than sent to the
     * old listener. Only then is the old ad cleared and a new load started.
     */
    public void clearPigGoldXinxiAd(Context context){
        //清掉原来原生广告对象
        pigGoldXinxiLisener =null;
        isPigGoldViewAdSet=false;
        pigGoldViewAd=null;
        if (pigGoldXinxiAd!=null) {
            pigGoldXinxiAd.clear();
            pigGoldXinxiAd=null;
        }
        loadPigGoldXinxiAd(context);
        Log.d("AdManager", "clearPigGoldXinxiAd");
    }


    //每个页面直接请求视频接口
    public void showRewardVideoAd(){
        // Each show method returns silently until loadVideoAd has run, because rewardVideoAd is
        // created only there.
        if (rewardVideoAd==null) return ;
        rewardVideoAd.showVideoAd();
    }

    public void showRewardVideoAd(int videotype ,int id)
    {
        if (rewardVideoAd==null) return ;
        rewardVideoAd.showVideoAd(videotype,id);
    }

    public void showRewardVideoAd(int videotype ,int id,int playstate)
    {
        if (rewardVideoAd==null) return ;
        rewardVideoAd.showVideoAd(videotype,id,playstate);
    }

    public void loadVideoAd(Activity ac){
        TTAdManagerHolder.get().requestPermissionIfNecessary(ac);
        if (rewardVideoAd==null)  rewardVideoAd= new RewardVideoAd();
        rewardVideoAd.loadAndShowVideoAd(RewardVideoCode,ac);
    }



    public void initAd(Activity ac)
    {
        loadPigGoldXinxiAd(ac);

        loadVideoAd(ac);
    }

    public void loadFirstBannerAd(Context ac){
        TTAdManagerHolder.get().requestPermissionIfNecessary(ac);
        if (bannerAd==null)   {
            bannerAd = new NativeBannerAd();
            bannerAd.loadBannerAd(ac);
        }
    }


    public void loadReceivedView(ReceivedCode code ,View adView)
    {
        Log.d("AdManager", "loadReceivedView");
        switch (code){

            case PIGGOLDAD:
                // When a listener is registered, the view goes straight to it and is not stored;
                // otherwise it replaces any view parked earlier.
                if (pigGoldXinxiLisener!=null)
                {
                    Log.d("xxxxxxxx", "PIGGOLDAD: true");
                    pigGoldXinxiLisener.onSec(adView);
                }else{
                    //这是异步接口，有可能拿到广告数据的时候 ，页面还没显示，请求已经回调了
                    isPigGoldViewAdSet=true;
                    pigGoldViewAd=null;
                    pigGoldViewAd=adView;
                }
                break;
                //广告弹窗
            case DIALOG:

                Log.d("AdManager", "loadReceivedView: DIALOG");

                break;

            case VIDEOCLOSE_1: //激励视频关闭广告

                Log.d("AdManager", "loadReceivedView: VIDEOCLOSE_1");

                break;
        }
    }

    public void firstLauncher(Activity ac){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(ac);
    }
}
