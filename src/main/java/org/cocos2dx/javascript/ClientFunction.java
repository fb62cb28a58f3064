/*
 * Runs Android-side actions on a stored Cocos activity for the game script and pushes results back
 * into the Cocos JavaScript runtime with Cocos2dxJavascriptJavaBridge.evalString. View, ad, share
 * and dialog work is posted to the UI thread, and script callbacks are posted to the GL thread,
 * where the Cocos JavaScript engine runs. Every method depends on setmActivity having stored the
 * activity first, and most UI actions do nothing unless that activity is an AppActivity. Several
 * entry points also persist the game's bonus total under "ALLBONUS", and offline earnings need
 * initOffLine to run before the script answers through getSecond.
 */
package org.cocos2dx.javascript;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lbsw.stat.LBStat;

import java.util.Date;

import org.cocos2dx.javascript.activity.AppActivity;
import org.cocos2dx.javascript.activity.MakeMoneyActivity;
import org.cocos2dx.javascript.adapter.ShareDoneReceiver;
import org.cocos2dx.javascript.dialog.PopupBannerView;
import org.cocos2dx.javascript.dialog.WindowView;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.activity.InteractionView;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * js 与原生之间的调用桥接
 * <p>
 * 离线收益：
 * initOffLine() 通知 js 回调 averageListener.averageCallBack()
 * getSecond() 根据每秒收益计算离线收益
 * <p>
 * 广告回调通过 adCallBack 通知 js
 */
public class ClientFunction {
    /**
     * Single activity shared by every method here and replaced on each setmActivity call;
     * showRewardAd, viewLoadEnd, loadConverView and openSet dereference it without a null check,
     * so it must be set before they are called.
     */
    private static Cocos2dxActivity mActivity;

    public static int videoTag;

    public static void setmActivity(Cocos2dxActivity mActivity) {
        ClientFunction.mActivity = mActivity;
    }

    /**
     * Only logs the index, then posts a runnable that logs a second message on the UI thread;
     * nothing else happens here.
     */
    public static void showRewardAd(final int index) {
        Log.d("cocos_android", "cocos传值 index：" + index);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("cocos_android", "更新UI元素");
            }
        });
    }

    //启动页加载完毕，开始跳转
    public static void viewLoadEnd(int bounus) {
        Log.d("xxxxxxxxx", "viewLoadEnd");
        // Removes AppActivity.startView from the content root, then stores the bonus as a float;
        // above 16,777,216 a float loses whole numbers, so 16,777,217 is saved as 16,777,216.0.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof AppActivity) {
                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(AppActivity.startView);
                    SPUtils.put(mActivity, "ALLBONUS", (float) bounus);
                }
            }
        });
    }

    //toconverview
    public static void loadConverView(final int bounus) {
        // Same "ALLBONUS" float store as viewLoadEnd, done after AppActivity.toConver is called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xxxxxx", "loadConverView");
                if (mActivity instanceof AppActivity) {
                    ((AppActivity) mActivity).toConver();
                    SPUtils.put(mActivity, "ALLBONUS", (float) bounus);

                }
            }
        });

    }

    //openSet
    public static void openSet() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("xxxxxx", "openSet");
                if (mActivity instanceof AppActivity) {
                    ((AppActivity) mActivity).toSetView();
                }
            }
        });

    }


    /**
     * Unlike the methods above, this one checks for a null activity first, so an early call is
     * silently dropped.
     */
    public static void openScratchers(final int bounus) {
        Log.d("openScratchers", "");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        ((AppActivity) mActivity).toScratchers();
                        SPUtils.put(mActivity, "ALLBONUS", (float) bounus);
                    }
                }
            });
        }
    }


    /**
     * Calls AppActivity.toMakeMoney, then stores the bonus under "ALLBONUS" in the same way as
     * openScratchers.
     */
    public static void openMakeMoney(final int bounus) {
        Log.d("openMakeMoney", "");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        ((AppActivity) mActivity).toMakeMoney();
                        SPUtils.put(mActivity, "ALLBONUS", (float) bounus);


                    }
                }
            });
        }
    }

    //banner广告
    private static PopupBannerView popupBanner;

    /**
     * Each call builds a new PopupBannerView and overwrites popupBanner, so closeBannerAd can only
     * dismiss the most recently shown banner.
     */
    public static void openBannerAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        //获取当前layer 根view
                        Log.d("openBannerAd", "run: 显示banner广告 , 目前banner位置仅显示底部");
                        ViewGroup viewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
                        popupBanner = new PopupBannerView(mActivity);

                        popupBanner.show(viewGroup);
                    }
                }
            });
        }
    }

    public static void closeBannerAd() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        Log.d("closeBannerAd", "run: 关闭banner广告");
                        // Guards against a close that arrives before any banner has been opened.
                        if (null != popupBanner)
                            popupBanner.dismiss();
                    }
                }
            });
        }
    }

    public static void shareApp() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        // The flag is raised before the chooser starts, so it is already true
                        // while the share sheet is on screen.
                        Constant.isShare = true;
                        //分享
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.SHARE_CONTENT + Constant.SHARE_URL);
                        // With request code 0 and FLAG_UPDATE_CURRENT, repeated shares reuse one
                        // PendingIntent; passing its sender to createChooser makes the system
                        // notify ShareDoneReceiver when the user picks a target.
                        PendingIntent shareDone = PendingIntent.getBroadcast(mActivity, 0, new Intent(mActivity, ShareDoneReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                        shareIntent = Intent.createChooser(shareIntent, "分享", shareDone.getIntentSender());
                        mActivity.startActivity(shareIntent);
                        // The "isshare" preference makes the delayed toast a once-only event: on
                        // the first share it shows after 5 seconds and then sets the flag, so
                        // later shares skip it.
                        boolean isshare = (boolean) SPUtils.get(mActivity, "isshare", false);
                        if (!isshare) {
                            // The Handler is created inside the UI-thread runnable, so it binds to
                            // the main looper and the toast runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "请分享到群再试一次", Toast.LENGTH_LONG).show();
                                    SPUtils.put(mActivity, "isshare", true);
                                }
                            }, 5 * 1000);
                        }
                    }
                }
            });
        }
    }


    public static void openReceiveVigGold(final String fbonusLists) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        Log.d("xxxxxxxx", "run: 打开获取猪币弹窗界面");
                        String _jilu;
                        int _num;
                        int _type;
                        int _total;
                        try {
                            // All four keys must be present, because a missing "type", "num",
                            // "total" or "bigGoldRecords" throws and the catch shows no view; for
                            // example, {"type":1,"num":500,...} yields WindowView(context, 1, 500,
                            // 0).
                            JSONObject jsonObject = new JSONObject(fbonusLists);
                            _type = jsonObject.getInt("type");
                            _num = jsonObject.getInt("num");
                            _total = jsonObject.getInt("total");
                            _jilu = jsonObject.getString("bigGoldRecords");
                            // Replacing the field makes closeReceiveVigGold act on this newest
                            // window.
                            windowView = null;
                            ViewGroup viewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
                            windowView = new WindowView(viewGroup.getContext(), _type, _num, 0);
                            windowView.show(viewGroup);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    public static void closeReceiveVigGold() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        try {
                            // A close that comes before any open finds the field null and does
                            // nothing; any exception from onDismiss is ignored.
                            if (null != windowView) {
                                windowView.onDismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Passes the raw JSON string unchanged to AppActivity.toUserCenter; it is not parsed here.
     */
    public static void openUserCenter(final String jsonStr) {
        Log.d("openUserCenter", jsonStr);
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mActivity instanceof AppActivity) {
                        ((AppActivity) mActivity).toUserCenter(jsonStr);
                    }
                }
            });
        }
    }

    public static void clickDownAPK() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        // Calls a static method, so the cast and instance are not needed; the
                        // AppActivity check is still the only gate.
                        AppActivity.showNewVersion();
                    }
                }
            });
        }
    }

    /**
     * No-argument variant: asks the AdManager singleton for a reward video with no type or count.
     */
    public static void openVideoAd() {


        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity instanceof AppActivity) {
                                                AdManager.Ins().showRewardVideoAd();
                                            }
                                        }
                                    });
        }
    }

    /**
     * Passes type and times through unchanged to the AdManager overload that takes them.
     */
    public static void openVideoAd(int type, int times) {


        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity instanceof AppActivity) {
                                                AdManager.Ins().showRewardVideoAd(type, times);
                                            }
                                        }
                                    }
            );
        }
    }


    //发送渠道号
    public static void sendChannelNum(final String channel) {
        if (mActivity != null) {
            // The toast runs on the calling thread, while the script callback is queued for the GL
            // thread.
            Toast.makeText(mActivity, channel, Toast.LENGTH_LONG).show();
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The channel is placed inside a single-quoted script literal, so
                            // "abc" becomes speedListener.channelCallBack('abc');.
                            Cocos2dxJavascriptJavaBridge.evalString("speedListener.channelCallBack('" + channel + "');");
                        }
                    });
        }
    }

    //视频广告播放结束
    public static void sendVideoAdCallBack(final String strStatus) {
        if (mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Forwards the status as a quoted string to adCallBack.videoCallBack,
                            // for example 'done' becomes videoCallBack('done').
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.videoCallBack('" + strStatus + "');");
                        }
                    });
        }
    }

    //视频免费升级回调
    public static void sendVideoFreeCallBack() {
        if (mActivity != null) {
            Log.d("xxxxxx", "sendVideoFreeCallBack");
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Takes no value and only triggers adCallBack.freeUpCallBack.
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.freeUpCallBack();");
                        }
                    });
        }
    }


    //视频翻倍回调
    public static void sendInfoDoubleCallBack(final int num) {
        if (mActivity != null) {
            Log.d("xxxxxx", "sendInfoDoubleCallBack");
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The int is quoted, so the script receives a string: 3 becomes
                            // infoDoubleCallBack('3').
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.infoDoubleCallBack('" + num + "');");
                        }
                    });
        }
    }

    //插屏
    public static boolean interLock = false;

    /**
     * The first call sets interLock and shows one InteractionView; this class never clears the
     * flag, so later calls do nothing unless other code resets it.
     */
    public static void openInterView() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity instanceof AppActivity) {
                        if (!interLock) {
                            interLock = true;
                            ViewGroup viewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
                            InteractionView interactionView = new InteractionView(viewGroup.getContext());
                            interactionView.show(viewGroup);
                        }
                    }
                }
            });
        }
    }

    public static void sendMakeMoneyCallBack(final int num) {
        if (mActivity != null) {
            // Uses the same script callback as sendInfoDoubleCallBack, then also shows the
            // MakeMoneyActivity popup.
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.infoDoubleCallBack('" + num + "');");
                        }
                    });
            // The two runnables go to different threads, so the popup may appear before or after
            // the script callback runs.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MakeMoneyActivity.showPopw(num);
                }
            });
        }
    }

    //福气回调
    public static void sendFuQiCallBack(final int num) {
        if (mActivity != null) {
            Log.d("xxxxxx", "sendFuQiCallBack");
            Log.d("xxxxxxx", "增加离线收益" + num);
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The amount arrives as a quoted string, for example 200 becomes
                            // gainFuQiCallBack('200').
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.gainFuQiCallBack('" + num + "');");
                        }
                    });
        }
    }

    //减金币回调
    public static void sendDeltCallBack(final int num) {
        if (mActivity != null) {
            Log.d("xxxxxx", "sendDeltCallBack");
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The amount to deduct is sent as a quoted string to
                            // adCallBack.deductCoinCallBack.
                            Cocos2dxJavascriptJavaBridge.evalString("adCallBack.deductCoinCallBack('" + num + "');");
                        }
                    });
        }
    }


    /*****************************离线收益******************************/

    /**
     * 传递离线收益给原生 每秒收益
     */
    public static void initOffLine() {
        // Only asks the script to call averageListener.averageCallBack; the per-second rate later
        // comes back through getSecond.
        if (mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            //发送离线收益
                            Log.d("xxxxxxxxxx", "initOffLine");
                            Cocos2dxJavascriptJavaBridge.evalString("averageListener.averageCallBack();");
                        }
                    });
        }
    }

    /**
     * Last value read from the "videotimes" preference in the "date" file, defaulting to 12;
     * getSecond sets it and passes it to the offline dialog.
     */
    public static int vTimes;

    public static void getSecond(final String average) {
        if (mActivity != null) {
            mActivity.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            long bonus = 0;
                            // The rate is parsed before the try block, so a non-numeric average
                            // throws on the GL thread instead of reaching the catch below.
                            long avg = Long.parseLong(average);
                            try {
                                Date data = new Date();
                                SharedPreferences preferences = mActivity.getSharedPreferences("date", Context.MODE_PRIVATE);
                                // Reads the stored leave time as a millisecond string; when it is
                                // absent it becomes now, so difTime is 0, the bonus is 0 and no
                                // dialog opens.
                                long off = Long.valueOf(preferences.getString("off", "0"));
                                if (off == 0l) {
                                    off = data.getTime();
                                }
                                //秒
                                long difTime = (data.getTime() - off) / 1000;
                                vTimes = preferences.getInt("videotimes", 12);
                                //最多计算两个小时
                                if (difTime > 120 * 60) {
                                    bonus = avg * 120 * 60;
                                } else {
                                    bonus = avg * difTime;
                                }

                                // A zero or negative bonus skips the dialog; this happens with a
                                // zero rate, no stored time, or a clock that has moved backwards.
                                if (bonus > 0) {
                                    if (mActivity instanceof AppActivity) {
                                        //获取猪币弹窗
                                        ((AppActivity) mActivity).initOffLineDialog(bonus + "", vTimes);
                                    }
                                }
                            } catch (Exception e) {
                                String str = e.getMessage();
                            }
                        }
                    }
            );

        }

    }



    /*****************************离线收益******************************/
    //SDK
    public static void collectBuySDK(String key, String ID) {
        // Forwards the key and ID unchanged to LBStat.collect.
        LBStat.collect(key, ID);
    }

    /**
     * Newest window opened by openReceiveVigGold; it stays null until the first successful open.
     */
    private static WindowView windowView;


}
