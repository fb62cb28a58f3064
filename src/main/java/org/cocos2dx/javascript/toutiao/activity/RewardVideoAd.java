/*
 * Loads and shows rewarded video ads through AdManager's shared loader, sends tracking requests
 * for exposure, click and completion, and then tells the game a reward was earned.
 * loadAndShowVideoAd stores the activity and starts a preload. Each showVideoAd overload records
 * type, pos and mon, then either shows the cached ad at once and preloads the next, or sets
 * showType so the next onRewardVideoCached shows it. onRewardVideoAdLoad attaches listeners to
 * each loaded ad, and those listeners read the shared type, mon, pos, lock flags and
 * callStrStatus. The type code picks both the event name and the game callback run after a fully
 * watched video.
 */
package org.cocos2dx.javascript.toutiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.videowallpaper.live.R;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.PigApplication;
import org.cocos2dx.javascript.activity.ScratchersActivity;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;

public class RewardVideoAd {
    public Activity activity;
    /**
     * Records how playback ended: onVideoComplete sets complete and onSkippedVideo sets skipped.
     * onAdClose grants a reward only for complete and then resets the value, so any other value,
     * including the starting one, means no reward.
     */
    private String callStrStatus = "errer";
    //展示激励视频广告
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * True while a show request waits for an ad; onRewardVideoCached clears it and shows the ad.
     * It stays set if loading fails, because onError does nothing.
     */
    public boolean showType = false;

    /**
     * lock_one, lock_two and lock_three let exposure, click and completion each be reported at
     * most once per shown ad. Only the show paths reset them to false.
     */
    private boolean lock_one = false;
    private boolean lock_two = false;
    private boolean lock_three = false;
    /**
     * Placement code for the next shown ad. For example, 1 leads to ScratchersActivity and 13 is
     * sent by the splash skip. The value persists between calls, so the no-argument showVideoAd
     * reuses the last one.
     */
    private int type;
    /**
     * Base of every tracking request, built once when the object is created from Constant.packet,
     * Constant.user_ID, the UMENG_CHANNEL meta-data and the app name. Later changes to those
     * values are not picked up. Each event appends event1 and event2 to it.
     */
    private String url = "https://stats.example/open/app/maidian.do?pagename="+ Constant.packet+"&code="+ Constant.user_ID+"&from="+ Utils.getMetaData(PigApplication.sAppContect,"UMENG_CHANNEL") + "_"+ PigApplication.sAppContect.getResources().getString(R.string.app_name);
    /**
     * pos and mon go to ScratchersActivity for type 1, and mon goes to the game callbacks for most
     * other types. Like type, both persist between calls.
     */
    private int pos;
    private int mon;

    /**
     * Must run before any show call, since showing the ad and building event strings both use this
     * activity. It only preloads; the ad is shown only if showType is already set when caching
     * finishes.
     */
    public void loadAndShowVideoAd(String codeId,Activity activity) {
        this.activity = activity;
        loadAd(codeId, 1);
    }

    /**
     * Shows using the type, pos and mon left from the last call.
     */
    public void showVideoAd() {

        // A cached ad is used once: the reference is dropped after showing and a new load starts,
        // so a later call can find a fresh ad ready.
        if (mttRewardVideoAd != null ) {
            //step6:在获取到广告后展示
            lock_one = false;
            lock_two = false;
            lock_three = false;
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;

            loadAd(AdManager.RewardVideoCode, 1);
        } else {
            // No ad is ready, so the request is marked pending. onRewardVideoCached calls back
            // into showVideoAd() once the new load has cached.
            showType = true;
            loadAd(AdManager.RewardVideoCode, 1);
        }
    }

    /**
     * Same as showVideoAd() but first records type and mon; pos keeps its earlier value.
     */
    public void showVideoAd(int type,int mon) {

        this.type = type;
        this.mon = mon;
        if (mttRewardVideoAd != null ) {
            //step6:在获取到广告后展示
            lock_one = false;
            lock_two = false;
            lock_three = false;
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;
            loadAd(AdManager.RewardVideoCode, 1);
        } else {
            showType = true;
            loadAd(AdManager.RewardVideoCode, 1);
        }
    }

    /**
     * Also records pos, which only type 1 uses when it opens ScratchersActivity.
     */
    public void showVideoAd(int type, int pos,int mon) {

        this.type = type;
        this.pos = pos;
        this.mon = mon;

        if (mttRewardVideoAd != null ) {
            //step6:在获取到广告后展示
            lock_one = false;
            lock_two = false;
            lock_three = false;
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(activity);
            mttRewardVideoAd = null;
            loadAd(AdManager.RewardVideoCode, 1);
        } else {
            showType = true;
            loadAd(AdManager.RewardVideoCode, 1);
        }
    }

    /**
     * Opens ScratchersActivity for a result with request code 1001, passing pos as POSITION and
     * mon as MONEY. It is reached only after a completed type 1 video.
     */
    private void skipActivity()
    {
        Intent intent = new Intent(activity,ScratchersActivity.class);
        intent.putExtra("POSITION",pos);
        intent.putExtra("MONEY", mon);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Every caller passes orientation 1. The request asks for an ad count of 2 and goes through
     * AdManager's shared mTTAdNative, so AdManager must have created that loader first.
     */
    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("奖励名称") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        //step5:请求广告
        AdManager.Ins().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures are ignored, and showType is left as it was.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoCached() {

                    //缓存完成后，若有待展示的请求则直接展示
                    if (showType){
                        // Cleared first. showVideoAd() then finds the ad that onRewardVideoAdLoad
                        // stored, shows it and starts the next preload.
                        showType = false;
                        Log.d("xxx sss","缓存视频曝光");
                        showVideoAd();
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each loaded ad replaces the cached one and gets its own listeners. All listeners
                // share this object's fields, so the type in effect when a callback fires decides
                // the event name.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //视频广告展示后回调该方法


                        if(!lock_one) {
                            // On the first exposure only, sends a total event tagged with channel
                            // and app name, then a per-placement event. For example, type 4 gives
                            // 福气信息流视频曝光 and type 5 gives 离线视频曝光.
                            Log.d("xxx sss","视频曝光");
                            lock_one = true;
                            Utils.sendInfoToServer(url + "&event1=" + "总视频广告"+ "&event2=" + "曝光"+ "_"+ Utils.getMetaData(activity,"UMENG_CHANNEL") + "_"+ activity.getResources().getString(R.string.app_name));
                            String event_name;
                            if(type==1){
                                event_name = "刮刮乐视频曝光";
                            }else if(type==2){
                                event_name = "信息流弹窗视频曝光";
                            }else if(type==3){
                                event_name = "升级视频曝光";
                            }else if(type==4||type==5){
                                if(type==4) {
                                    event_name = "福气信息流视频曝光";
                                }else {
                                    event_name = "离线视频曝光";
                                }
                            }else if(type==6){
                                event_name = "赚钱视频曝光";
                            }
                            else if(type==12){
                                event_name = "加速视频曝光";
                            }
                            else if(type==13){
                                event_name = "开屏跳过视频曝光";
                            }
                            else if(type==14){
                                event_name = "宝箱视频曝光";
                            }
                            else if(type==16){
                                event_name = "神秘阳光视频曝光";
                            }
                            else if(type==18){
                                event_name = "红包领取视频曝光";
                            }
                            else if(type==19){
                                event_name = "升级合成视频曝光";
                            } else if(type==20){
                                event_name = "领取福气按钮视频曝光";
                            } else{
                                // Any type not listed, such as 7 or 15, falls back to the
                                // other-video name.
                                event_name = "其他视频曝光";
                            }

                            Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + event_name);
                        }


                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频广告的点击回调
                        if(!lock_two) {
                            // Follows the same pattern as exposure, reported on the first bar
                            // click only.
                            lock_two = true;
                            Utils.sendInfoToServer(url + "&event1=" + "总视频广告"+ "&event2=" + "点击"+ "_"+ Utils.getMetaData(activity,"UMENG_CHANNEL") + "_"+ activity.getResources().getString(R.string.app_name));
                            String event_name;
                            if(type==1){
                                event_name = "刮刮乐视频点击";
                            }else if(type==2){
                                event_name = "信息流弹窗视频点击";
                            }else if(type==3){
                                event_name = "升级视频点击";
                            }

                            else if(type==4||type==5){
                                if(type==4) {
                                    event_name = "福气信息流视频点击";
                                }else {
                                    event_name = "离线视频点击";
                                }

                            }else if(type==6){
                                event_name = "赚钱视频点击";
                            }
                            else if(type==12){
                                event_name = "加速视频点击";
                            }
                            else if(type==13){
                                event_name = "开屏跳过视频点击";
                            }
                            else if(type==14){
                                event_name = "宝箱视频点击";
                            }
                            else if(type==16){
                                event_name = "神秘阳光视频点击";
                            }
                            else if(type==18){
                                event_name = "红包领取视频点击";
                            }
                            else if(type==19){
                                event_name = "升级合成视频点击";
                            } else if(type==20){
                                event_name = "领取福气按钮视频点击";
                            } else{
                                event_name = "其他视频点击";
                            }
                            Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + event_name);
                        }

                    }

                    @Override
                    public void onAdClose() {
                        //视频广告的关闭回调

                        if(callStrStatus.equals("complete")){
                            // Only a fully played video counts. The watch counter is raised and
                            // saved under seeVideoTimes on every such close, because this step
                            // sits outside the lock_three check.
                            Constant.seeVideoTimes++;
                            SPUtils.put(activity, "seeVideoTimes", Constant.seeVideoTimes);
                            if(!lock_three) {
                                lock_three = true;
                                Utils.sendInfoToServer(url + "&event1=" + "总视频广告"+ "&event2=" + "完成"+ "_"+ Utils.getMetaData(activity,"UMENG_CHANNEL") + "_"+ activity.getResources().getString(R.string.app_name));
                                // Reward dispatch by type: 1 opens ScratchersActivity; 2, 14, 16,
                                // 18 and 20 pass mon to sendInfoDoubleCallBack; 4 and 5 pass it to
                                // sendFuQiCallBack; 6 passes it to sendMakeMoneyCallBack; 3 and 19
                                // call sendVideoFreeCallBack. Types 12, 13 and unknown types send
                                // the status string, which is complete here.
                                if(type==1){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "刮刮乐视频完成");
                                    skipActivity();
                                }else if(type==2){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "信息流弹窗视频完成");
                                    ClientFunction.sendInfoDoubleCallBack(mon);
                                }else if(type==3){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "升级视频完成");
                                    ClientFunction.sendVideoFreeCallBack();
                                }else if(type==4||type==5){

                                    String event_name;
                                    if(type==4) {
                                        event_name = "福气信息流视频完成";
                                    }else {
                                        event_name = "离线视频完成";
                                    }

                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + event_name);
                                    ClientFunction.sendFuQiCallBack(mon);
                                }else if(type==6){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "赚钱视频完成");
                                    ClientFunction.sendMakeMoneyCallBack(mon);
                                }

                                else if(type==12){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "加速视频完成");
                                    ClientFunction.sendVideoAdCallBack(callStrStatus);
                                }
                                else if(type==13){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "开屏跳过视频完成");
                                    ClientFunction.sendVideoAdCallBack(callStrStatus);
                                }
                                else if(type==14){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "宝箱视频完成");
                                    ClientFunction.sendInfoDoubleCallBack(mon);
                                }
                                else if(type==16){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "神秘阳光视频完成");
                                    ClientFunction.sendInfoDoubleCallBack(mon);
                                }
                                else if(type==18){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "红包领取视频完成");
                                    ClientFunction.sendInfoDoubleCallBack(mon);
                                }
                                else if(type==19){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "升级合成视频完成");
                                    ClientFunction.sendVideoFreeCallBack();
                                }
                                else if(type==20){
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "领取福气按钮视频完成");
                                    ClientFunction.sendInfoDoubleCallBack(mon);
                                }
                                else{
                                    Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "其他视频完成");
                                    ClientFunction.sendVideoAdCallBack(callStrStatus);
                                }

                            }
                            // Reset so the next close grants no reward unless that video also
                            // completes. A close after a skip changes nothing, and skipped stays
                            // until the next completion.
                            callStrStatus = "error";

                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完成回调
                        callStrStatus = "complete";
                    }

                    @Override
                    public void onVideoError() {
                        //视频播放失败回调
                    }

                    // The verification result is not used; the reward depends only on
                    // onVideoComplete.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //奖励校验回调
                    }

                    @Override
                    public void onSkippedVideo() {
                        callStrStatus = "skipped";
                        //视频播放期间用户点击跳过按钮回调
                    }
                });

                // Download progress for install ads is not tracked, because every callback here is
                // empty.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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
        });
    }

}
