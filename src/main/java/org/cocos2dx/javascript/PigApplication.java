/*
 * Sets up the app process: it initialises the ad, analytics and install-attribution SDKs, and
 * fills Constant with the device id, IP, OS version and persisted counters. It then fetches a
 * remote JSON config asynchronously and copies its values into Constant. Because the fetch
 * finishes later, code that reads those Constant fields during startup sees their earlier values
 * until onSucceed has run.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.fm.openinstall.OpenInstall;
import com.lbsw.stat.LBStat;
import com.lbsw.stat.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.videowallpaper.live.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.GetDeviceId;
import org.cocos2dx.javascript.utils.IpUtils;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PigApplication extends Application {
    /**
     * Application context kept for static access; it is assigned first in onCreate, before any SDK
     * that receives it.
     */
    public static Context sAppContect;
    public static boolean isOnTimes = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContect = getApplicationContext();
        TTAdManagerHolder.init(sAppContect);
        UMConfigure.init(sAppContect, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

        // The channel comes from the manifest meta-data "UMENG_CHANNEL" and is read again for the
        // AppLog config below.
        LBStat.init(sAppContect, "yzc", getString(R.string.app_key), Utils.getMetaData(sAppContect, "UMENG_CHANNEL"), "stats.example");

        InitConfig initConfig = new InitConfig("YOUR_APPLOG_APP_ID", Utils.getMetaData(sAppContect, "UMENG_CHANNEL"));
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        AppLog.setEnableLog(false);
        AppLog.init(this, initConfig);

        // Application.onCreate runs in every process of the app, so OpenInstall is started only in
        // the main one.
        if (OpenInstall.isMainProcess(getApplicationContext())) {
            OpenInstall.init(getApplicationContext());
        }

        Constant.user_ID = GetDeviceId.getDeviceId(sAppContect);
        Constant.app_IP = IpUtils.getIPAddress(sAppContect);
        Constant.system_Version = Utils.getSystemVersion();

        // SPUtils.get returns an Object, so each default's type decides the cast: 0 for the video
        // count and true for a new user.
        Constant.seeVideoTimes = (int) SPUtils.get(this, "seeVideoTimes", 0);
        Constant.IsNewUser = (boolean) SPUtils.get(this, "IsNewUser", true);


        HttpUtils.getString("https://config.example/open/data/config.json?key=pigconfig", new HttpUtils.Callback<String>() {

            @Override
            public void onSucceed(String data) {
                try {
                    List<Float> b = new ArrayList<>();
                    List<Float> bs = new ArrayList<>();
                    List<Integer> txb = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(data);
                    // Every key read here is required; any missing key throws JSONException, and
                    // the whole update is skipped, including the share fields.
                    int open = jsonObject.getInt("open");
                    int shangxian = jsonObject.getInt("shangxian");
                    int zheduan = jsonObject.getInt("zheduan");
                    int zhuanqian = jsonObject.getInt("zhuanqian");
                    int newprice = jsonObject.getInt("newprice");//新版兑换比例
                    int videoTimes = jsonObject.getInt("videotimes");//看视频升级次数
                    String sharecontent = jsonObject.getString("sharecontent");
                    String shareurl = jsonObject.getString("shareurl");
                    boolean isnewpeople = jsonObject.getBoolean("newpeople");
                    boolean screenAd = jsonObject.getBoolean("screenad");

                    JSONArray fbonus1 = jsonObject.getJSONArray("fbonus1");
                    for (int i = 0; i < fbonus1.length(); i++) {
                        // Array numbers are narrowed to float and boxed, then copied into arrays;
                        // an empty JSON array yields an empty array.
                        float num = (float) fbonus1.getDouble(i);
                        bs.add(num);
                    }

                    JSONArray fbonus = jsonObject.getJSONArray("fbonus");
                    for (int i = 0; i < fbonus.length(); i++) {
                        float num = (float) fbonus.getDouble(i);
                        b.add(num);
                    }

                    JSONArray tx = jsonObject.getJSONArray("tixian");
                    for (int i = 0; i < tx.length(); i++) {
                        int num = tx.getInt(i);
                        txb.add(num);
                    }

                    Float[] fb = b.toArray(new Float[b.size()]);
                    Float[] fbs = bs.toArray(new Float[bs.size()]);
                    Integer[] txs = txb.toArray(new Integer[txb.size()]);
                    // Only open == 1 applies the payout and withdrawal fields, while share URL,
                    // content and screen-ad flag are applied whatever open is; with open 0,
                    // Constant.IsOpen keeps its previous value.
                    if (open == 1) {
                        Constant.IsOpen = true;
                        Constant.TX_shangxian = shangxian;
                        Constant.TX_zheduan = zheduan;
                        Constant.zhuanqian = zhuanqian;
                        Constant.fbonus = fb;
                        Constant.fbonus1 = fbs;
                        Constant.newprice = newprice;
                        Constant.tixian = txs;
                        Constant.setVideoTimes = videoTimes;
                        Constant.isNewPeople = isnewpeople;
                    }
                    Constant.SHARE_URL = shareurl;
                    Constant.SHARE_CONTENT = sharecontent;
                    Constant.isScreenAd = screenAd;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves every Constant field as onCreate set it.
            @Override
            public void onFailure(Exception e) {

            }
        });


    }


}
