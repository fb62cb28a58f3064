/*
 * Shows a full-screen reward popup with the granted amount, the user's gold and its money
 * equivalent, and a button that opens a rewarded video chosen by reward type. The constructor
 * fills the views and saves a running bonus total for cash rewards. It registers with AdManager so
 * a loaded ad view arrives in onSec, and starts a three-second countdown that reveals the close
 * button. show dims the host activity window, and onDismiss removes that dimming, clears the ad
 * and increments ClientFunction.videoTag.
 */
package org.cocos2dx.javascript.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lbsw.stat.LBStat;
import com.videowallpaper.live.R;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.TToast;

public class PopupBigGoldView extends PopupWindow implements PopupWindow.OnDismissListener, AdManager.AdLoadCallBack {
    private FrameLayout bigGoldAd;

    private TTNativeExpressAd mTTAd;

    /**
     * Seconds left before the close button appears; starts at 3 and startRunCountDown lowers it by
     * one each second until it reaches 0.
     */
    private int countNumber = 3;
    /**
     * Lets the background countdown threads post view updates to the UI thread.
     */
    public Handler mHandler_counddown = new Handler(Looper.getMainLooper());

    private Activity mContext;
    private ImageView iv_title_top;
    private TextView tv_gongxi;
    private TextView tv_biggold_num;
    private TextView tv_danwei;
    private TextView tv_bottom_gold;
    private TextView tv_bottom_money;
    private TextView tv_fanbei;
    public TextView tv_count_down;
    public ImageView iv_close;
    private LinearLayout ll_textnum;
    /**
     * Running bonus total kept through SPUtils under the key ALLBONUS; type 1 adds the unscaled
     * amount, so the total is in the same unit as amount.
     */
    private float all_bonus;


    /**
     * @param context
     * @param type    1:大金币（元） 2:福气 4:看视频领福气值
     * @param amount  奖励数值，type = 1 时以分为单位
     * @param gold    固有金币
     */
    public PopupBigGoldView(Activity context, final int type, final int amount, int gold) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.mContext = context;

        // Defaults to 0 when nothing is stored, so the first cash reward starts the total from
        // zero.
        all_bonus = (float) SPUtils.get(context, "ALLBONUS", 0f);

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_receive_biggold, null, false);
        setContentView(inflate);
        setOnDismissListener(this);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);

        bigGoldAd = (FrameLayout) inflate.findViewById(R.id.fl_ad);
        iv_title_top = (ImageView) inflate.findViewById(R.id.iv_title_top);
        iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        tv_biggold_num = (TextView) inflate.findViewById(R.id.tv_biggold_num);
        tv_bottom_gold = (TextView) inflate.findViewById(R.id.tv_bottom_gold);
        tv_bottom_money = (TextView) inflate.findViewById(R.id.tv_bottom_money);
        tv_danwei = (TextView) inflate.findViewById(R.id.tv_danwei);
        tv_fanbei = (TextView) inflate.findViewById(R.id.tv_fanbei);
        ll_textnum = (LinearLayout) inflate.findViewById(R.id.ll_textnum);
        tv_gongxi = (TextView) inflate.findViewById(R.id.gongxi_tv);

        // Type 4 shows a message line instead of the number row; other types show the number row,
        // and only types 1 and 2 fill in the number and unit.
        if (type == 4) {
            iv_title_top.setImageResource(R.mipmap.jiasu);
            tv_gongxi.setText("看视频+" + (TToast.getFormatFortune(amount)) + "福气值");
            tv_fanbei.setText("看视频领福气值");
            ll_textnum.setVisibility(View.INVISIBLE);
            tv_gongxi.setVisibility(View.VISIBLE);
        } else {
            ll_textnum.setVisibility(View.VISIBLE);
            tv_gongxi.setVisibility(View.INVISIBLE);
            tv_fanbei.setText("视频翻倍 X2");

            if (type == 1) {
                // amount is in fen, so 250 displays as 2.5 with the unit 元.
                tv_biggold_num.setText(amount / 100f + "");
                // The total is saved during construction, so it grows even if the popup is never
                // shown.
                all_bonus = all_bonus + amount;

                Log.d("xxxxxxx  all_bonus", all_bonus + "");
                SPUtils.put(context, "ALLBONUS", all_bonus);

                iv_title_top.setImageResource(R.mipmap.goldicon);
                tv_danwei.setText("元");
            } else if (type == 2) {
                tv_biggold_num.setText(amount + "");
                iv_title_top.setImageResource(R.mipmap.jiasu);
                tv_danwei.setText("福气");
            }
        }

        tv_bottom_gold.setText(gold + "");
        // Uses 10000 gold per yuan, so 12345 gold shows as ≈1.2345.
        tv_bottom_money.setText("≈" + (gold / 10000f));

        tv_count_down = (TextView) inflate.findViewById(R.id.tv_count_down);
        tv_count_down.setText(countNumber + "");
        tv_count_down.setVisibility(View.VISIBLE);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_fanbei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens video mode 2, and types 2 and 4 open mode 4, both passing amount;
                // any other type uses the no-argument overload.
                if (type == 1) {
                    ClientFunction.openVideoAd(2, amount);
                    LBStat.collect("点击", "视频翻倍按钮");
                } else if (type == 4 || type == 2) {
                    ClientFunction.openVideoAd(4, amount);
                    LBStat.collect("点击", "看视频领福气值按钮");
                } else {
                    ClientFunction.openVideoAd();
                    LBStat.collect("点击", "视频翻倍按钮");
                }
            }
        });

        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        AdManager.Ins().setPigGoldCallbackLisener(this);
        // The countdown starts at construction, not at show, so any delay before show uses up part
        // of the three seconds.
        startRunCountDown();

    }

    public void show(ViewGroup view) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        // onDismiss clears this flag again, so each show must be followed by a dismiss to remove
        // the dimming.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each call runs a thread that sleeps one second, lowers countNumber and, while it is at least
     * 1, posts the new value and calls itself again. Starting from 3, the counter shows 2 and then
     * 1. On the third tick countNumber reaches 0, the counter is hidden and iv_close becomes
     * visible.
     */
    public void startRunCountDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countNumber--;
                if (countNumber >= 1) {
                    mHandler_counddown.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_count_down.setText(countNumber + "");
                        }
                    });
                    startRunCountDown();
                } else {
                    mHandler_counddown.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_count_down.setVisibility(View.GONE);
                            iv_close.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
        }).start();
    }


    @Override
    public void onDismiss() {
        AdManager.Ins().clearPigGoldXinxiAd(mContext);

        Log.d("xxxx", ClientFunction.videoTag + "");
        // Each dismissal adds one to the shared videoTag counter.
        ClientFunction.videoTag = ClientFunction.videoTag + 1;

        // Alpha is reset to fully opaque, matching the value set in show.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Receives the ad view from AdManager and puts it in the ad container as that container's only
     * child.
     */
    @Override
    public void onSec(View view) {
        bigGoldAd.setVisibility(View.VISIBLE);
        // Clearing old children first means a repeated callback replaces the ad rather than
        // stacking several.
        bigGoldAd.removeAllViews();
        bigGoldAd.addView(view);
    }
}
