/*
 * Hosts the game's GL view and forwards most lifecycle callbacks to SDKWrapper, while static
 * fields expose the running activity to static helpers and script callbacks. When created as task
 * root, it requests phone-state permission, sets up ads and stats, overlays a start view and loads
 * a splash ad whose callbacks add and remove the ad view and set isOver. Offline-reward dialogs
 * requested through initOffLineDialog are queued through mHandler while the splash is still up, or
 * shown directly once it has ended. Every pause after the first records an offline timestamp, and
 * static methods download and install a newer package, tracked by isLoadEnd and isLoading.
 */
package org.cocos2dx.javascript.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.lbsw.stat.LBStat;
import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.jessyan.progressmanager.body.ProgressInfo;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.PigApplication;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.dialog.GuideDialog;
import org.cocos2dx.javascript.dialog.OffLineDialog;
import org.cocos2dx.javascript.dialog.RedPackDialog;
import org.cocos2dx.javascript.dialog.WindowView;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.activity.NativeBannerAd;
import org.cocos2dx.javascript.toutiao.activity.NativeInteractionAd;
import org.cocos2dx.javascript.toutiao.activity.NativeSplashAd;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.DownloadUtils;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.StepNotify;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements AdManager.SplashCallBack {
    /**
     * Set in onCreate so that static methods such as showNewVersion and onLoadNextBanner can reach
     * the running activity; both stay null until the first onCreate.
     */
    public static Cocos2dxActivity mActivity;
    public static Context mContext;
    /**
     * Read from preferences under "ISFIRST" with a default of true, and decides whether the guide
     * dialog is shown on creation.
     */
    public static boolean isFirst;
    public static int loadSplashType;
    public static FrameLayout startView;
    ViewGroup viewGroup;
    Random random;
    /**
     * Counts pauses only up to 1: the first onPause moves it from 0 to 1 without saving, and every
     * later pause stores the offline time.
     */
    int lockOffline=0;
    /**
     * Becomes true once the splash ad has ended (onClieanSplash), which switches initOffLineDialog
     * from queueing a message to showing the dialog directly.
     */
    private boolean isOver = false;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main thread's looper and handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 291 is the same code initOffLineDialog sets; the gold string and times int are read
            // back from the bundle keys written there.
            if(msg.what==291){
                String gold=msg.getData().getString("offline_gold");
                int times=msg.getData().getInt("offline_times");
                showOffLineWindow(gold,times);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewGroup= findViewById(android.R.id.content);
        mContext=this;
        mActivity = this;
        random=new Random();
        // These statics are read before the task-root check, so they are set even when onCreate
        // returns early.
        isFirst= (boolean) SPUtils.get(mContext,"ISFIRST",true);
        // Restoring isLoadEnd lets showNewVersion install an already downloaded package instead of
        // downloading it again after a restart.
        isLoadEnd= (boolean) SPUtils.get(mContext,"isLoadEnd",false);
        // When the activity is not the root of its task, everything below is skipped: no SDK init,
        // ads, start view or stats run for this instance.
        if(!isTaskRoot()){
            return;
        }
        requestPermissions();
        SDKWrapper.getInstance().init(this);
        AdManager.Ins().firstLauncher(this);
        AdManager.Ins().initAd(this);

        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);//唤醒回调
        startView= (FrameLayout) getLayoutInflater().inflate(R.layout.start_view,null,false);
        viewGroup.addView(startView);//开屏视图

        LBStat.start();
        LBStat.active();
        // The "isOnly" flag makes the source collection run once per install; after it is written
        // true, later launches skip it.
        boolean isOnly= (boolean) SPUtils.get(this,"isOnly",false);
        if(!isOnly){
            LBStat.collect("来源",getString(R.string.app_name));
            SPUtils.put(this,"isOnly",true);
        }

        NativeSplashAd nativeSplashAd=new NativeSplashAd(this);
        nativeSplashAd.setSplashAdCallBackLisener(this);
        nativeSplashAd.loadSplashAd();//TT加载开屏广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        // Starts loading the next interstitial ad with the arguments 360 and 0, and TYPEPOS is
        // reset to 0 on every launch.
        NativeInteractionAd.loadNextInterExpressAd(360,0);
        SPUtils.put(this, "TYPEPOS", 0);//加载一次定为0
        if(isFirst){
            new GuideDialog(this).show();
        }


    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
        ClientFunction.setmActivity(this);//供cocos回调使用
        return glSurfaceView;
    }


    public void toUserCenter(String jsonStr){
        Intent intent = new Intent(this,UserCenterActivity.class);
        intent.putExtra("jsonStr",jsonStr);
        startActivity(intent);
    }
    public void toScratchers(){
        Intent intent = new Intent(this,ScratchListActivity.class);
        startActivity(intent);
    }
    public void toConver(){
        Intent intent = new Intent(this,ConverActivity.class);
        startActivity(intent);
    }
    public void toMakeMoney(){
        Intent intent = new Intent(this,ZeroShopActivity.class);
        startActivity(intent);
    }
    public void toSetView(){
        Intent intent = new Intent(this,SetActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the gold back to the script side immediately by parsing it with Integer.valueOf, which
     * throws on a non-numeric string; only the dialog display is deferred.
     */
    public void initOffLineDialog(String gold,int time){
        ClientFunction.sendFuQiCallBack(Integer.valueOf(gold));//领取离线金币
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While the splash is still running, the dialog is handed to mHandler as a message
                // rather than shown at once; after the splash has ended it is shown directly.
                if(!isOver){

                    Message message=new Message();
                    message.what=291;
                    Bundle bundle=new Bundle();
                    bundle.putString("offline_gold",gold);
                    bundle.putInt("offline_times",time);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }else {
                    showOffLineWindow(gold, time);
                }
            }
        });
    }

    /**
     * Builds the offline-reward dialog; the close button only dismisses it, and the video button
     * starts a rewarded video with type 5 and the parsed gold amount.
     */
    public void showOffLineWindow(final String gold,int time){
        OffLineDialog dialog = new OffLineDialog(this,gold,""+time);
        dialog.setOnClickOffDialogListener(new OffLineDialog.OnClickOffDialogListener() {
            @Override
            public void onCloseClick() {
                //关闭
                dialog.dismiss();
            }

            @Override
            public void onVideClick() {
                LBStat.collect("点击","离线视频按钮");
                AdManager.Ins().showRewardVideoAd(5,Integer.valueOf(gold));//5代表离线视频
            }
        }).show();
        // After showing the dialog, the status-bar notification is refreshed with the stored
        // ALLBONUS total, which defaults to 0.
        float ALLBONUS= (float) SPUtils.get(mContext,"ALLBONUS",Float.valueOf(0));
        StepNotify.notify(mContext,ALLBONUS);//通知栏
    }

    /**
     * Opening the red packet shows a WindowView overlay on the content root with the gold amount,
     * reports the gold to the script side and then dismisses the dialog.
     */
    public void showRedPackDialog(final int gold){
        RedPackDialog dialog = new RedPackDialog(this,gold);
        dialog.setOnClickRedPackListener(new RedPackDialog.OnClickRedPackListener() {
            @Override
            public void onCloseClick() {
                //关闭
                dialog.dismiss();
            }

            @Override
            public void onVideClick() {
                //开启
                LBStat.collect("点击","开屏红包");
                ViewGroup rootView = findViewById(android.R.id.content);
                WindowView windowView = new WindowView(rootView.getContext(),1,gold,0);//内容
                windowView.show(rootView);
                ClientFunction.sendInfoDoubleCallBack(gold);
                dialog.dismiss();
            }
        }).show();
        float ALLBONUS= (float) SPUtils.get(mContext,"ALLBONUS",Float.valueOf(0));
        StepNotify.notify(mContext,ALLBONUS);//通知栏
    }


    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        MobclickAgent.onResume(AppActivity.this);

        boolean isNewRed= (boolean) SPUtils.get(this,"ISNEWRED",false);
        // Both the persisted ISNEWRED flag and PigApplication.isOnTimes must be true, and both are
        // cleared afterwards, so one arming shows at most one red packet.
        if(isNewRed&&PigApplication.isOnTimes){
            int newRedNum=random.nextInt(41)+10;//自定义10-50随机红包金额
            showRedPackDialog(newRedNum);
            PigApplication.isOnTimes=false;
            SPUtils.put(this,"ISNEWRED",false);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        // The quit callback is evaluated on the GL thread, because script code must run on the
        // engine's thread and not the UI thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("speedListener.quitCallBack();");
            }
        });
        MobclickAgent.onPause(AppActivity.this);
        // Example: launch, then background, gives pause one, and only the counter changes; after
        // returning, the next background gives pause two, and the timestamp is saved.
        if(lockOffline==0){
            lockOffline++;
        }else {
            //存储离线时间戳(毫秒)
            setOffLineDate();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        // Clears the listener field; a later onNewIntent on this instance would pass null to the
        // wake-up call.
        wakeUpAdapter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode,resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        // The wake-up data is checked again here because a relaunch of the existing activity
        // arrives through onNewIntent, not onCreate.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);//唤醒回调
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();

    }
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // SDK start and the ad SDK permission check both run before super.onStart.
        SDKWrapper.getInstance().onStart();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        super.onStart();
    }

    //****************************权限申请****************************
    private void requestPermissions() {
        // 需要请求的权限
        List<String> requestList = new ArrayList<>();
        // 1、读取电话状态
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Only READ_PHONE_STATE is checked, so the list holds zero or one entry and no request
            // is made when it is already granted.
            requestList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!requestList.isEmpty()) {
            // 开始提交请求权限
            ActivityCompat.requestPermissions(this, requestList.toArray(new String[requestList.size()]), 1);
        }
    }
    // 权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the code used in requestPermissions; each denied entry gets its
        // own toast naming the permission.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, permissions[i] + "权限被拒绝了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
    //****************************权限申请****************************

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            // 获取渠道数据
            Log.d("xxxx OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            // The channel and custom data are read into locals but not passed on; the callback
            // only logs the wake-up data.
            String channelCode = appData.getChannel();
            // 获取自定义数据
            String bindData = appData.getData();
        }
    };

    /**
     * Stores the current time in milliseconds as a string under "off", plus ClientFunction.vTimes
     * under "videotimes", in the "date" preferences; commit writes synchronously before returning.
     */
    private void setOffLineDate() {
        Date date=new Date();
        SharedPreferences sp= getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("off", "" + date.getTime());
        editor.putInt("videotimes",ClientFunction.vTimes);
        editor.commit();
    }

    /**
     * 开屏广告加载完成，加入视图
     */
    @Override
    public void onLoadSplash(View view) {
        // The splash view is added over the start view already placed in the content root.
        viewGroup.addView(view);
        MobclickAgent.onEvent(mContext, Constant.SPLASH_EXPOSURE, "开屏广告曝光次数");
    }

    /**
     * 开屏广告结束，移除视图
     */
    @Override
    public void onClieanSplash(View view) {
        // isOver is set even when the view is null, so a splash that produced no view still ends
        // deferred queueing.
        if(view!=null){
            viewGroup.removeView(view);
        }
        isOver=true;
    }


    static String down_url="https://apk-downloads.example/";
    static String down_apkName="3357.apk";
    /**
     * Persisted in preferences once a download succeeds, while isLoading lives only in memory and
     * guards against starting two downloads.
     */
    static boolean isLoadEnd;
    static boolean isLoading;
     /**
      * Three outcomes: already downloaded installs from the download path, not downloading asks
      * for storage permission and then downloads, and a download already in progress does nothing.
      * Denied permission only logs.
      */
     public static void showNewVersion(){
        if(!isLoadEnd){
            if(!isLoading){
                AndPermission.with(mContext)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            // Storage permission are allowed.
                            Log.d("xxxxx 以获得权限", permissions.toString());
                            downloadApk(down_url+down_apkName);
                        })
                        .onDenied(permissions -> {
                            // Storage permission are not allowed.
                            Log.e("xxxxx 未获得权限", permissions.toString());
                        })
                        .start();
            }
        }else {
            String downloadPath= Utils.getDownloadPath();
            String fileName=downloadPath+down_apkName;
            installApkO(mContext,fileName);
        }
    }
    public static void downloadApk(String url){
        // Set before the request starts, and cleared on success or failure, so a failed download
        // can be retried by calling showNewVersion again.
        isLoading=true;
        //请求下载
        DownloadUtils.getInstance().download(url, Utils.getDownloadPath(),down_apkName, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The in-memory flag and the persisted flag are both set before installing, so
                // later launches go straight to installation.
                isLoadEnd=true;
                isLoading=false;
                String downloadPath= Utils.getDownloadPath();
                String fileName=downloadPath+down_apkName;
                SPUtils.put(mContext,"isLoadEnd",true);
                installApkO(mContext,fileName);
            }

            @Override
            public void onDownloadFailed() {
                isLoading=false;
                Log.d("xxxxxxx","下载失败");
            }

            @Override
            public void onDownloading(ProgressInfo progressInfo) {

            }
        });
    }
    public static void installApkO(Context context,String apkFilePath){
        // Both branches call Utils.installApk with the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.installApk(context,apkFilePath);
        }else {
            Utils.installApk(context,apkFilePath);
        }
    }

    public static void onLoadNextBanner(){
        // The shared banner is replaced with a fresh NativeBannerAd and loaded with the activity
        // context held in mContext.
        AdManager.bannerAd=null;
        AdManager.bannerAd=new NativeBannerAd();
        AdManager.bannerAd.loadBannerAd(mContext);
    }

}
