/*
 * Builds a reward popup as a plain view that a caller attaches to a ViewGroup, rather than as a
 * dialog. The constructor inflates the layout, fills icon, texts and button label according to the
 * type code, updates the stored cash total for cash types, registers for ad callbacks and starts a
 * three-second countdown. Background threads lower the count and post view updates to a
 * main-looper handler, finally swapping the countdown for the close button. show attaches the view
 * and remembers its parent, and the close button calls onDismiss to detach it. onSec fills the ad
 * frame with a delivered ad view.
 */
package org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lbsw.stat.LBStat;
import com.videowallpaper.live.R;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.TToast;

public class WindowView implements AdManager.AdLoadCallBack {
    public ImageView iv_title_top, iv_close;
    private TextView tv_biggold_num, tv_bottom_gold, tv_danwei, tv_fanbei, tv_bottom_money, tv_gongxi;

    private FrameLayout bigGoldAd, laneFaly;
    private LinearLayout ll_textnum;
    private Context mContext;
    View contentView;
    private ImageView paomaLisht;
    private float all_bonus;
    ViewGroup viewGroup;
    /**
     * Seconds left before the close button is revealed; countdown threads decrement it, and
     * runnables posted to the UI thread read it.
     */
    private int countNumber = 3;
    public TextView tv_count_down;
    public Handler mHandler_counddown = new Handler(Looper.getMainLooper());


    /**
     * type selects the icon, texts and which video ad a tap on tv_fanbei opens. num is the reward
     * amount, and gold is a balance shown in the bottom line.
     */
    public WindowView(Context mContext, final int type, final int num, int gold) {

        this.mContext = mContext;
        // Running total kept across popups under the key ALLBONUS; it is read here and written
        // back only for the cash types below.
        all_bonus = (float) SPUtils.get(mContext, "ALLBONUS", 0.0f);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_receive_biggold, null, false);

        // Consumes the back key while this view receives key events, so back cannot close the
        // popup; other keys pass through.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    Log.d("xxxxxxxxx", "返回拦截");
                    return true;
                }
                return false;
            }
        });


        bigGoldAd = (FrameLayout) contentView.findViewById(R.id.fl_ad);
        laneFaly = (FrameLayout) contentView.findViewById(R.id.lanjie_faly);

        iv_title_top = (ImageView) contentView.findViewById(R.id.iv_title_top);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        tv_biggold_num = (TextView) contentView.findViewById(R.id.tv_biggold_num);
        tv_bottom_gold = (TextView) contentView.findViewById(R.id.tv_bottom_gold);
        tv_bottom_money = (TextView) contentView.findViewById(R.id.tv_bottom_money);
        tv_danwei = (TextView) contentView.findViewById(R.id.tv_danwei);
        tv_fanbei = (TextView) contentView.findViewById(R.id.tv_fanbei);
        ll_textnum = (LinearLayout) contentView.findViewById(R.id.ll_textnum);
        tv_gongxi = (TextView) contentView.findViewById(R.id.gongxi_tv);
        paomaLisht = (ImageView) contentView.findViewById(R.id.paomalight);
        paomaLisht.setImageResource(R.drawable.paomalight);
        ((AnimationDrawable) paomaLisht.getDrawable()).start();


        // Types 8, 9 and 10 show only a message; the amount row and the video button are hidden.
        if (type == 8) {
            iv_title_top.setImageResource(R.mipmap.goldicon);
            tv_gongxi.setText("再接再厉");
            tv_fanbei.setVisibility(View.INVISIBLE);
            ll_textnum.setVisibility(View.INVISIBLE);
            tv_gongxi.setVisibility(View.VISIBLE);
        } else if (type == 10) {
            iv_title_top.setImageResource(R.mipmap.goldicon);
            tv_gongxi.setText("今日次数已用完");
            tv_fanbei.setVisibility(View.INVISIBLE);
            ll_textnum.setVisibility(View.INVISIBLE);
            tv_gongxi.setVisibility(View.VISIBLE);
        } else if (type == 9) {
            iv_title_top.setImageResource(R.mipmap.goldicon);
            tv_gongxi.setText("休息一下，稍后再来");
            tv_fanbei.setVisibility(View.INVISIBLE);
            ll_textnum.setVisibility(View.INVISIBLE);
            tv_gongxi.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            iv_title_top.setImageResource(R.mipmap.jiasu);
            tv_gongxi.setText("看视频+" + TToast.getFormatFortune(num) + "福气值");
            tv_fanbei.setText("看视频领福气值");
            tv_fanbei.setVisibility(View.VISIBLE);
            ll_textnum.setVisibility(View.INVISIBLE);
            tv_gongxi.setVisibility(View.VISIBLE);
        } else {
            ll_textnum.setVisibility(View.VISIBLE);
            tv_gongxi.setVisibility(View.INVISIBLE);
            tv_fanbei.setText("视频翻倍 X2");
            tv_fanbei.setVisibility(View.VISIBLE);
            // Cash types show num in hundredths with the 元 unit and add num itself to the stored
            // total. For example, num 250 shows 2.5 and adds 250. Types outside both lists keep
            // the layout's number, icon and unit.
            if (type == 1 || type == 14 || type == 16 || type == 18 || type == 19) {
                tv_biggold_num.setText(num / 100f + "");
                all_bonus = all_bonus + num;
                Log.d("xxxxxxx  all_bonus", all_bonus + "");
                SPUtils.put(mContext, "ALLBONUS", all_bonus);

                iv_title_top.setImageResource(R.mipmap.goldicon);
                tv_danwei.setText("元");
            } else if (type == 2 || type == 15 || type == 17) {
                // Fortune types show num unscaled, so 250 shows as 250.
                tv_biggold_num.setText(num + "");
                iv_title_top.setImageResource(R.mipmap.jiasu);
                tv_danwei.setText("福气");
            }
        }
        tv_bottom_gold.setText(gold + "");
        // Converts gold at 10000 per unit, so 12345 shows as ≈1.2345.
        tv_bottom_money.setText("≈"+ gold / 10000f  + "");


        tv_count_down = (TextView) contentView.findViewById(R.id.tv_count_down);
        tv_count_down.setText(countNumber + "");
        tv_count_down.setVisibility(View.VISIBLE);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        // 拦截点击，不向下层传递
        laneFaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_fanbei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Maps the popup type to the code passed to openVideoAd along with num: type 1
                // uses 2, type 2 uses 4 and type 4 uses 20. Types 14 and 15 share 14, and 16 and
                // 17 share 16. Any other type opens the ad with no arguments.
                if (type == 1) {
                    ClientFunction.openVideoAd(2, num);
                    LBStat.collect("点击", "视频翻倍按钮");

                } else if (type == 14 || type == 15) {
                    ClientFunction.openVideoAd(14, num);
                    LBStat.collect("点击", "视频翻倍按钮");
                } else if (type == 16 || type == 17) {
                    ClientFunction.openVideoAd(16, num);
                    LBStat.collect("点击", "视频翻倍按钮");
                } else if (type == 18) {
                    ClientFunction.openVideoAd(18, num);
                    LBStat.collect("点击", "视频翻倍按钮");
                } else if (type == 19) {
                    ClientFunction.openVideoAd(19, num);
                    LBStat.collect("点击", "视频翻倍按钮");
                } else if (type == 4) {
                    ClientFunction.openVideoAd(20, num);
                    LBStat.collect("点击", "看视频领福气值按钮");
                } else if (type == 2) {
                    ClientFunction.openVideoAd(4, num);
                    LBStat.collect("点击", "看视频领福气值按钮");
                } else {
                    ClientFunction.openVideoAd();
                    LBStat.collect("点击", "视频翻倍按钮");
                }


            }
        });

        // Registers this popup with AdManager so a loaded ad view can arrive through onSec.
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        AdManager.Ins().setPigGoldCallbackLisener(this);


        // The countdown begins at construction, independent of when show is called.
        startRunCountDown();

    }


    /**
     * Must be called before onDismiss, which removes the view from the group stored here.
     */
    public void show(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        viewGroup.addView(contentView);
    }


    /***
     * 每秒递减倒计时，结束后显示关闭按钮
     */
    public void startRunCountDown() {
        // Each run sleeps one second on a new thread. It then either posts the new number and
        // starts the next run, or posts the swap to the close button. Starting from 3, the popup
        // shows 2, then 1, and after three seconds hides the number and shows close.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only ends the wait early; the count is still decremented.
                    e.printStackTrace();
                }

                countNumber--;
                if (countNumber >= 1) {

                    // View changes are posted to the main-looper handler because views may only be
                    // touched on the UI thread.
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
        });
        thread.start();

    }


    /**
     * 移除当前view
     */
    public void onDismiss() {
        // viewGroup is set only in show, so show must run before this; the AdManager clear call
        // comes before the view is detached.
        AdManager.Ins().clearPigGoldXinxiAd(mContext);
        viewGroup.removeView(contentView);
    }

    @Override
    public void onSec(View view) {

        // Makes the ad frame visible and replaces any earlier ad view, so only the latest one is
        // shown.
        bigGoldAd.setVisibility(View.VISIBLE);
        bigGoldAd.removeAllViews();
        bigGoldAd.addView(view);
    }

}
