/*
 * Runs a gift page where each of eight items shows a claim counter that goes up by one each time
 * the user watches a rewarded video to the end, with the counts kept in SPUtils storage. onCreate
 * loads the stored counts, binds the views and starts loading a rewarded video. An interstitial
 * express ad may also load, once, when the Constant flags allow it. A tap on an item records which
 * counter it is in idCount and plays the ad already loaded; the ad's completion callback then
 * calls addCount, which bumps that counter, saves it and redraws its label. When a counter has
 * reached its limit, a tap opens a form for address, name and phone instead and resets the stored
 * count.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.videowallpaper.live.R;

import java.util.List;

import org.cocos2dx.javascript.PigApplication;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;

/**
 * 0元商城页面
 */
public class ZeroShopActivity extends Activity implements View.OnClickListener {
    private Dialog dialog;
    private ImageView backBtn;
    private TextView list_tv_qty1;
    private TextView list_tv_qty2;
    private TextView list_tv_qty3;
    private TextView list_tv_qty4;
    private TextView list_tv_qty5;
    private TextView list_tv_qty6;
    private TextView list_tv_qty7;
    private TextView list_tv_qty8;
    /**
     * The interstitial express ad from loadExpressAd, kept so the render callback can show it and
     * onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;
    private RelativeLayout zero_rl1;
    private RelativeLayout zero_rl2;
    private RelativeLayout zero_rl3;
    private RelativeLayout zero_rl4;
    private RelativeLayout zero_rl5;
    private RelativeLayout zero_rl6;
    private RelativeLayout zero_rl7;
    private RelativeLayout zero_rl8;
    /**
     * Set by the reward ad's download listener: true once an active download is reported, false
     * again on idle.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * In-memory copies of the eight stored counters (keys Constant.zeroCount1..8), read in
     * getSpData and kept in step with storage by addCount.
     */
    private int zero_count1;
    private int zero_count2;
    private int zero_count3;
    private int zero_count4;
    private int zero_count5;
    private int zero_count6;
    private int zero_count7;
    private int zero_count8;

    private boolean isFullAd = false;
    /**
     * Which item's counter addCount bumps; set by onClick before an ad plays, because the
     * completion callback comes later and has no other way to know the item.
     */
    private int idCount = 1;

    /**
     * The loaded rewarded video, ready to play; playAd nulls it after one show, so each loaded ad
     * is played at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;

    private TTAdNative mTTAdNative;
    /**
     * Built once, when the activity is created, from Constant values, the UMENG_CHANNEL metadata
     * and the app name; the ad callbacks append event1/event2 parameters to it before sending.
     */
    private String url = "https://stats-api.example/open/app/maidian.do?pagename=" + Constant.packet + "&code=" + Constant.user_ID+"&from="+ Utils.getMetaData(PigApplication.sAppContect,"UMENG_CHANNEL")+"_"+PigApplication.sAppContect.getResources().getString(R.string.app_name);
    /**
     * One-shot guards so the show, click and close reports go out at most once each; getSpData
     * clears them and nothing else does, so each activity instance reports each event at most
     * once.
     */
    private boolean lock_one = false;
    private boolean lock_two = false;
    private boolean lock_three = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zero_shop_fragment);

        // mTTAdNative must exist before loadExpressAd and loadAd below, as both issue their
        // requests through it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        // Counts must be read before initData formats them into the labels, and views must be
        // bound first, or initData would hit null TextViews.
        getSpData();
        findViewAll();
        initData();
        // The flag is cleared before the request, so the interstitial loads only once until other
        // code sets isShowChapin_2 again.
        if (Constant.isShowChapin_2&&Constant.isScreenAd){
            Constant.isShowChapin_2=false;
            loadExpressAd(AdManager.ChapinCode);
        }
        // Preloads a rewarded video so the first item tap can play one at once; without it the
        // first tap would only start a load.
        loadAd();
    }

    /**
     * 初始化控件
     */
    private void findViewAll() {
        backBtn = findViewById(R.id.btn_back);

        list_tv_qty1 = findViewById(R.id.list_tv_qty1);
        list_tv_qty2 = findViewById(R.id.list_tv_qty2);
        list_tv_qty3 = findViewById(R.id.list_tv_qty3);
        list_tv_qty4 = findViewById(R.id.list_tv_qty4);
        list_tv_qty5 = findViewById(R.id.list_tv_qty5);
        list_tv_qty6 = findViewById(R.id.list_tv_qty6);
        list_tv_qty7 = findViewById(R.id.list_tv_qty7);
        list_tv_qty8 = findViewById(R.id.list_tv_qty8);

        zero_rl1 = findViewById(R.id.zero_rl1);
        zero_rl2 = findViewById(R.id.zero_rl2);
        zero_rl3 = findViewById(R.id.zero_rl3);
        zero_rl4 = findViewById(R.id.zero_rl4);
        zero_rl5 = findViewById(R.id.zero_rl5);
        zero_rl6 = findViewById(R.id.zero_rl6);
        zero_rl7 = findViewById(R.id.zero_rl7);
        zero_rl8 = findViewById(R.id.zero_rl8);

        zero_rl1.setOnClickListener(this);
        zero_rl2.setOnClickListener(this);
        zero_rl3.setOnClickListener(this);
        zero_rl4.setOnClickListener(this);
        zero_rl5.setOnClickListener(this);
        zero_rl6.setOnClickListener(this);
        zero_rl7.setOnClickListener(this);
        zero_rl8.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Clears the reporting locks and reads each counter from storage, taking 0 when no value is
     * saved yet.
     */
    private void getSpData() {
        lock_one = false;
        lock_two = false;
        lock_three = false;
        zero_count1 = (int) SPUtils.get(this, Constant.zeroCount1, 0);
        zero_count2 = (int) SPUtils.get(this, Constant.zeroCount2, 0);
        zero_count3 = (int) SPUtils.get(this, Constant.zeroCount3, 0);
        zero_count4 = (int) SPUtils.get(this, Constant.zeroCount4, 0);
        zero_count5 = (int) SPUtils.get(this, Constant.zeroCount5, 0);
        zero_count6 = (int) SPUtils.get(this, Constant.zeroCount6, 0);
        zero_count7 = (int) SPUtils.get(this, Constant.zeroCount7, 0);
        zero_count8 = (int) SPUtils.get(this, Constant.zeroCount8, 0);
    }

    /**
     * 显示各礼品的领取进度
     */
    private void initData() {
        // Each limit here must match the threshold tested in onClick and the text rewritten in
        // addCount; changing one without the others leaves the label and the behaviour out of
        // step.
        list_tv_qty1.setText("看视频免费领取（" + zero_count1 + "/29999）");
        list_tv_qty2.setText("看视频免费领取（" + zero_count2 + "/49）");
        list_tv_qty3.setText("看视频免费领取（" + zero_count3 + "/19999）");
        list_tv_qty4.setText("看视频免费领取（" + zero_count4 + "/59）");
        list_tv_qty5.setText("看视频免费领取（" + zero_count5 + "/59）");
        list_tv_qty6.setText("看视频免费领取（" + zero_count6 + "/999）");
        list_tv_qty7.setText("看视频免费领取（" + zero_count7 + "/399）");
        list_tv_qty8.setText("看视频免费领取（" + zero_count8 + "/9999）");
    }

    @Override
    public void onClick(View view) {
        // Items 2 and 7 only show a sold-out toast and never set idCount, so their counters never
        // change from a tap.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.zero_rl1:
                // idCount is set before the check so that, when the ad finishes, addCount bumps
                // this item's counter.
                idCount = 1;
                // At the limit the form opens instead of an ad and the count starts again from 0,
                // stored and in the field; the label shows the limit until the next video.
                if (zero_count1 >= 29999) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount1, 0);
                    zero_count1 = 0;
                } else {
                    playAd();
                }
                break;
            case R.id.zero_rl2:
                Toast.makeText(this, "该礼品已被抢完", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zero_rl3:
                // Same pattern as item 1, with its own limit: 19999.
                idCount = 3;
                if (zero_count3 >= 19999) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount3, 0);
                    zero_count3 = 0;
                } else
                    playAd();
                break;
            case R.id.zero_rl4:
                idCount = 4;
                // Same pattern, limit 59. For example, a stored count of 58 plus one finished
                // video gives 59 and the label (59/59); the next tap opens the form.
                if (zero_count4 >= 59) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount4, 0);
                    zero_count4 = 0;
                } else
                    playAd();
                break;
            case R.id.zero_rl5:
                idCount = 5;
                if (zero_count5 >= 59) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount5, 0);
                    zero_count5 = 0;
                } else
                    playAd();
                break;
            case R.id.zero_rl6:
                // Same pattern, limit 999.
                idCount = 6;
                if (zero_count6 >= 999) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount6, 0);
                    zero_count6 = 0;
                } else
                    playAd();
                break;
            case R.id.zero_rl7:
                Toast.makeText(this, "该礼品已被抢完", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zero_rl8:
                // Same pattern, limit 9999.
                idCount = 8;
                if (zero_count8 >= 9999) {
                    dialogShow();
                    SPUtils.put(getApplication(), Constant.zeroCount8, 0);
                    zero_count8 = 0;
                } else
                    playAd();
                break;
        }
    }

    /**
     * Plays the loaded reward ad if there is one and drops the reference so it is not shown twice.
     * With none loaded, the tap only starts a new load and nothing plays; the user has to tap
     * again once it arrives. onAdClose also reloads, so usually an ad is ready.
     */
    private void playAd() {
        if (mttRewardVideoAd != null) {
            isFullAd=true;
            mttRewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            loadAd();
        }
    }

    /**
     * 完播后+1
     */
    private void addCount(){
        // Called from the ad's completion callback. It re-reads storage with the field as
        // fallback, so a reset made in onClick takes effect: stored 0 becomes 1, not field+1. It
        // then increments, saves and redraws the label with the same limit as initData.
        switch (idCount) {
            case 1:
                zero_count1 = (int) SPUtils.get(getApplication(), Constant.zeroCount1, zero_count1);
                zero_count1++;
                SPUtils.put(getApplication(), Constant.zeroCount1, zero_count1);
                list_tv_qty1.setText("看视频免费领取（" + zero_count1 + "/29999）");
                break;
            case 2:
                zero_count2 = (int) SPUtils.get(getApplication(), Constant.zeroCount2, zero_count2);
                zero_count2++;
                SPUtils.put(getApplication(), Constant.zeroCount2, zero_count2);
                list_tv_qty2.setText("看视频免费领取（" + zero_count2 + "/49）");
                break;
            case 3:
                zero_count3 = (int) SPUtils.get(getApplication(), Constant.zeroCount3, zero_count3);
                zero_count3++;
                SPUtils.put(getApplication(), Constant.zeroCount3, zero_count3);
                list_tv_qty3.setText("看视频免费领取（" + zero_count3 + "/19999）");
                break;
            case 4:
                zero_count4 = (int) SPUtils.get(getApplication(), Constant.zeroCount4, zero_count4);
                zero_count4++;
                SPUtils.put(getApplication(), Constant.zeroCount4, zero_count4);
                list_tv_qty4.setText("看视频免费领取（" + zero_count4 + "/59）");
                break;
            case 5:
                zero_count5 = (int) SPUtils.get(getApplication(), Constant.zeroCount5, zero_count5);
                zero_count5++;
                SPUtils.put(getApplication(), Constant.zeroCount5, zero_count5);
                list_tv_qty5.setText("看视频免费领取（" + zero_count5 + "/59）");
                break;
            case 6:
                zero_count6 = (int) SPUtils.get(getApplication(), Constant.zeroCount6, zero_count6);
                zero_count6++;
                SPUtils.put(getApplication(), Constant.zeroCount6, zero_count6);
                list_tv_qty6.setText("看视频免费领取（" + zero_count6 + "/999）");
                break;
            case 7:
                zero_count7 = (int) SPUtils.get(getApplication(), Constant.zeroCount7, zero_count7);
                zero_count7++;
                SPUtils.put(getApplication(), Constant.zeroCount7, zero_count7);
                list_tv_qty7.setText("看视频免费领取（" + zero_count7 + "/399）");
                break;
            case 8:
                zero_count8 = (int) SPUtils.get(getApplication(), Constant.zeroCount8, zero_count8);
                zero_count8++;
                SPUtils.put(getApplication(), Constant.zeroCount8, zero_count8);
                list_tv_qty8.setText("看视频免费领取（" + zero_count8 + "/9999）");
                break;
        }
    }

    /**
     * 加载奖励视频广告
     */
    private void loadAd() {
        // Builds a portrait rewarded-video request for AdManager.RewardVideoCode with a 1080x1920
        // image size and a reward of 1 named 奖励. A load error is ignored, so mttRewardVideoAd
        // stays null and playAd will try loading again.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.RewardVideoCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("奖励")
                .setRewardAmount(1)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The interaction and download listeners are attached as soon as the ad arrives,
                // before playAd can show it, so no callback is missed.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Sends two tracking reports on the first display only; lock_one stops
                        // repeats for the rest of this activity's life.
                        if (!lock_one) {
                            Log.d("xxx sss","视频曝光");
                            lock_one = true;
                            Utils.sendInfoToServer(url + "&event1=" + "总视频广告" + "&event2=" + "曝光"+"_"+Utils.getMetaData(ZeroShopActivity.this,"UMENG_CHANNEL")+"_"+getResources().getString(R.string.app_name));
                            Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "爱赚钱曝光");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Reports the first click on the ad's bar, guarded the same way by
                        // lock_two.
                        if (!lock_two) {
                            lock_two = true;
                            Utils.sendInfoToServer(url + "&event1=" + "总视频广告" + "&event2=" + "点击"+"_"+Utils.getMetaData(ZeroShopActivity.this,"UMENG_CHANNEL")+"_"+getResources().getString(R.string.app_name));
                            Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "爱赚钱点击");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // The completion report is sent once per activity instance. The reload
                        // below always runs, so a fresh ad is waiting for the next item tap.
                        if (!lock_three) {
                            lock_three = true;
                            Utils.sendInfoToServer(url + "&event1=" + "总视频广告" + "&event2=" + "完成"+"_"+Utils.getMetaData(ZeroShopActivity.this,"UMENG_CHANNEL")+"_"+getResources().getString(R.string.app_name));
                            Utils.sendInfoToServer(url + "&event1=" + "视频广告" + "&event2=" + "爱赚钱完成");
                        }
                        loadAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        // The counter goes up when playback finishes, not in onRewardVerify, which
                        // does nothing; a skipped or failed video adds nothing.
                        addCount();
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Only records that a download became active; no UI is shown for it in
                        // this code.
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

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    private void loadAdFull(){
        // Full-screen variant of loadAd using the same code id; it reloads itself on close and
        // also bumps the current counter through addCount when a video finishes.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.RewardVideoCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        //调用loadFullScreenVideoAd异步请求全屏视频广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {}
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        loadAdFull();
                    }

                    @Override
                    public void onVideoComplete() {
                        addCount();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {}
        });
    }

    /**
     * 加载Express广告
     */
    private void loadExpressAd(String codeId) {
        // Both values are replaced by parsing the literal "400", so the requested size is 400x400
        // dp. The catch branch, which falls back to height 0, can only run if parsing fails.
        float expressViewWidth = 350;
        float expressViewHeight = 0;
        try {
            expressViewWidth = Float.parseFloat("400");
            expressViewHeight = Float.parseFloat("400");
        } catch (Exception e) {
            expressViewHeight = 0;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        // Requests one interstitial express ad; the result arrives asynchronously in
        // onNativeExpressAdLoad.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends the flow quietly and no interstitial is shown.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener must be bound before render(), because render reports its outcome
                // through it: onRenderSuccess is what actually shows the ad.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the express ad's callbacks. Only render success does anything, which is to show the
     * ad over this activity; clicks, shows, failures and dismissals are ignored.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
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
                //返回view的宽高 单位 dp
                mTTAd.showInteractionExpressAd(ZeroShopActivity.this);
            }

            @Override
            public void onAdDismiss() {

            }
        });

        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Ads of any other interaction type return here with only the interaction listener
            // attached.
            return;
        }

        // Every callback in this download listener is empty, so download progress has no visible
        // effect.
        ad.setDownloadListener(new TTAppDownloadListener() {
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

    /**
     * Frees the interstitial express ad if one was loaded; the reward and full-screen ad objects
     * are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * 弹出用户信息填写对话框
     */
    private void dialogShow() {
        // A new Dialog and layout are built on every call, and the field keeps only the latest
        // one, which the submit handler dismisses.
        dialog = new Dialog(this, R.style.ShareDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.set_user_dialog, null);
        EditText useraddress = root.findViewById(R.id.user_address_edt);
        EditText username = root.findViewById(R.id.user_name_edt);
        EditText userphone = root.findViewById(R.id.user_phone_edt);
        // Submit needs all three fields non-empty. If they are, it shows a confirmation toast,
        // clears the fields and closes the dialog; the entered values are not stored or passed on
        // by this code. If any field is empty, a warning toast appears and the dialog stays open.
        root.findViewById(R.id.set_user_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //数据完整点击状态
                        if (!TextUtils.isEmpty(useraddress.getText().toString()) &&
                                !TextUtils.isEmpty(username.getText().toString()) &&
                                !TextUtils.isEmpty(userphone.getText().toString())) {
                            Toast.makeText(ZeroShopActivity.this, "已提交，请等待物流信息！！！", Toast.LENGTH_SHORT).show();
                            useraddress.setText("");
                            username.setText("");
                            userphone.setText("");
                            dialog.dismiss();
                        } else {
                            Toast.makeText(ZeroShopActivity.this, "请正确填写信息！！！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        dialog.setContentView(root);
        // Touching outside does not close the form; with Dialog's default cancelable setting, the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }
}
