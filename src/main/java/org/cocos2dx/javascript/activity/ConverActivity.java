/*
 * Withdrawal screen where the user picks one of seven amount options and a payout channel, then
 * submits. Submitting deducts the chosen amount from a balance kept in hundredths and sends an
 * HTTP payout request. onCreate binds the views, loads a pop-up express ad when two global flags
 * allow it, and labels the options from Constant; onResume then reloads the balance from
 * preferences and redraws it. onClick holds all behaviour: option taps set chose_type and the
 * highlight, channel taps set zhifu_type, and the submit tap validates, deducts, reports the
 * change through ClientFunction.sendDeltCallBack and sends the request, with payoutFailed handing
 * the amount back if the request fails. The first option has a one-time new-user price gated on a
 * video count, which switches to the normal first price once used.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lbsw.stat.LBStat;
import com.lbsw.stat.utils.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.PigApplication;
import org.cocos2dx.javascript.dialog.ShowTagDialog;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.toutiao.config.TTAdManagerHolder;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.StepNotify;

/**
 * Registers itself as the single click listener for every tappable view and dispatches on the view
 * id in onClick.
 */
public class ConverActivity extends Activity implements View.OnClickListener {
    private ImageButton backIBtn;
    /**
     * Submit button; its tap runs the whole validation, deduction and request sequence.
     */
    private ImageView tixianIv;

    private TextView txt_coin, tv_wechat, tv_alipay;
    /**
     * Balance in hundredths, static so every instance of this screen shares it; onResume
     * overwrites it from the "ALLBONUS" preference, while submissions and payoutFailed change it
     * in memory. Example: 1234 is shown as "12.34元".
     */
    private static float all_bonus;
    /**
     * Two-decimal formatter created in onCreate; onResume and payoutFailed also use it, which
     * works because onCreate always runs before them.
     */
    DecimalFormat df;

    /**
     * Option one is the special layout whose background depends on the new-user state; options two
     * to seven use the plain backgrounds.
     */
    private LinearLayout oneChoseLay;
    private LinearLayout twoChoseLay;
    private LinearLayout threeChoseLay;
    private LinearLayout fourChoseLay;
    private LinearLayout fiveChoseLay;
    private LinearLayout sixChoseLay;
    private LinearLayout sevenChoseLay;

    private EditText editText;
    private ImageView zhifu_icon_iv;

    /**
     * Labels for options two to six, filled from tixian[1] to tixian[5]; option seven gets no
     * label here.
     */
    private TextView tv_price2;
    private TextView tv_price3;
    private TextView tv_price4;
    private TextView tv_price5;
    private TextView tv_price6;
    private TextView tv_newuser;

    private TextView tv_newuser_content;

    /**
     * Values 1 to 6 map to tixian index value minus one, with option 1 using newprice while the
     * new-user offer applies; 7 is set by the seventh layout but matches no case in the submit
     * switch.
     */
    private int chose_type = 0;     // selected amount option, 0 = none selected
    /**
     * Sent verbatim as the type query parameter; only the two channel taps change it.
     */
    private String zhifu_type = "wechat";//  wechat alipay
    private Context mContext;

    private TTAdNative mTTAdNative;
    /**
     * Holds the last loaded ad so the render callback can show it and onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Mirrors the "NEWUSER" preference, which defaults to true when absent; the new-user offer
     * applies only while this and Constant.isNewPeople are both true.
     */
    private boolean isNewUser = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conver);
        mContext = this;
        PigApplication.isOnTimes = true;
        // Must be created before the ad block below, which loads through it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);


        isNewUser = (boolean) SPUtils.get(this, "NEWUSER", true);//新用户登录

        editText = (EditText) findViewById(R.id.edit_wechat);
        backIBtn = (ImageButton) findViewById(R.id.ibtn_back);
        tixianIv = (ImageView) findViewById(R.id.tix_iv);
        txt_coin = (TextView) findViewById(R.id.txt_coin);

        oneChoseLay = (LinearLayout) findViewById(R.id.chose_one_lay);
        twoChoseLay = (LinearLayout) findViewById(R.id.chose_two_lay);
        threeChoseLay = (LinearLayout) findViewById(R.id.chose_three_lay);
        fourChoseLay = (LinearLayout) findViewById(R.id.chose_four_lay);
        fiveChoseLay = (LinearLayout) findViewById(R.id.chose_five_lay);
        sixChoseLay = (LinearLayout) findViewById(R.id.chose_six_lay);
        sevenChoseLay = (LinearLayout) findViewById(R.id.chose_seven_lay);

        tv_newuser = (TextView) findViewById(R.id.tv_newuser);
        tv_newuser_content = (TextView) findViewById(R.id.tv_newuser_content);

        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_price3 = (TextView) findViewById(R.id.tv_price3);
        tv_price4 = (TextView) findViewById(R.id.tv_price4);
        tv_price5 = (TextView) findViewById(R.id.tv_price5);
        tv_price6 = (TextView) findViewById(R.id.tv_price6);

        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_alipay = (TextView) findViewById(R.id.tv_alipay);
        zhifu_icon_iv = (ImageView) findViewById(R.id.zhifu_icon_iv);

        backIBtn.setOnClickListener(this);
        tixianIv.setOnClickListener(this);
        oneChoseLay.setOnClickListener(this);
        twoChoseLay.setOnClickListener(this);
        threeChoseLay.setOnClickListener(this);
        fourChoseLay.setOnClickListener(this);
        fiveChoseLay.setOnClickListener(this);
        sixChoseLay.setOnClickListener(this);
        sevenChoseLay.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);


        // The first flag is cleared before loading, so the pop-up ad is requested at most once
        // until something else sets the flag again.
        if (Constant.isShowChapin_1 && Constant.isScreenAd) {
            Constant.isShowChapin_1 = false;
            loadExpressAd(AdManager.ChapinCode);
        }

        df = new DecimalFormat("#0.00");
        // all_bonus still holds the last loaded value here; onResume runs right after and reloads
        // it from preferences.
        txt_coin.setText(df.format(all_bonus / 100) + "元");

        // Example: newprice 30 shows "0.30元", and with setVideoTimes 5 and seeVideoTimes 2 the
        // hint ends with "(2/5)".
        if (isNewUser && Constant.isNewPeople) {
            tv_newuser.setText(df.format(Constant.newprice / 100.0F) + "元");
            tv_newuser_content.setText("观看视频" + Constant.setVideoTimes + "次（" + Constant.seeVideoTimes + "/" + Constant.setVideoTimes + "）");
            oneChoseLay.setBackgroundResource(R.mipmap.newpar);
        } else {
            tv_newuser.setText(Constant.tixian[0] + "元");
            tv_newuser_content.setText("无门槛");
            tv_newuser_content.setTextColor(getResources().getColor(R.color._c3b286));
            oneChoseLay.setBackgroundResource(R.mipmap.ptpar);
        }

        // tixian entries are whole units shown without formatting; the array needs at least six
        // entries, or these lines throw.
        tv_price2.setText(Constant.tixian[1] + "元");
        tv_price3.setText(Constant.tixian[2] + "元");
        tv_price4.setText(Constant.tixian[3] + "元");
        tv_price5.setText(Constant.tixian[4] + "元");
        tv_price6.setText(Constant.tixian[5] + "元");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 0f when the key is missing; the cast requires the stored value to be a
        // Float.
        all_bonus = (float) SPUtils.get(this, "ALLBONUS", 0f);
        txt_coin.setText(df.format(all_bonus / 100) + "元");
        StepNotify.notify(mContext, all_bonus);
        // Starts the analytics session for this screen, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // Percent-encodes a value for use in a query string.
    private static String encodeParam(String value) {
        // UTF-8 is a charset every Java platform must support, so the fallback that returns the
        // raw value is not expected to run. Example: "a b@c" becomes "a+b%40c".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // A withdrawal request that fails gives the amount (fen) back to the balance and the game.
    private void payoutFailed(int fen) {
        // Reverses an earlier deduction: adds the amount back, redraws it, and sends the negative
        // amount through the same callback that received the positive one, so the two deltas
        // cancel.
        all_bonus = all_bonus + fen;
        txt_coin.setText(df.format(all_bonus / 100) + "元");
        ClientFunction.sendDeltCallBack(-fen);
        Toast.makeText(this, "提现失败，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tix_iv:
                // Checks run in order: an empty account after trimming, then no option chosen;
                // both only show a toast and deduct nothing.
                if (editText.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请输入提现账号", Toast.LENGTH_SHORT).show();
                } else if (chose_type == 0) {
                    Toast.makeText(this, "请选择提现金额", Toast.LENGTH_SHORT).show();
                } else {
                    switch (chose_type) {
                        case 1:
                            // The new-user price needs three checks in order: the offer is active,
                            // enough videos were watched, and the balance covers newprice. Failing
                            // the balance check opens ShowTagDialog, and failing the video check
                            // shows a toast.
                            if (isNewUser && Constant.isNewPeople) {
                                if (Constant.seeVideoTimes >= Constant.setVideoTimes) {
                                    if (all_bonus >= Constant.newprice) {
                                        // Clears the offer in both the field and preferences, so a
                                        // later tap on option one takes the normal first-option
                                        // branch.
                                        isNewUser = false;
                                        SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                        Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                        // The deduction and the game callback happen before the
                                        // request result is known; on failure, payoutFailed undoes
                                        // both.
                                        all_bonus = all_bonus - Constant.newprice;
                                        txt_coin.setText(df.format(all_bonus / 100) + "元");
                                        ClientFunction.sendDeltCallBack(Constant.newprice);
                                        // Relabels and restyles option one to its normal price,
                                        // the same way onCreate does when the offer is off.
                                        tv_newuser.setText(Constant.tixian[0] + "元");
                                        tv_newuser_content.setText("无门槛");
                                        tv_newuser_content.setTextColor(getResources().getColor(R.color._c3b286));
                                        oneChoseLay.setBackgroundResource(R.mipmap.ptpar);
                                        String acc = editText.getText().toString().trim();
                                        // newprice is in hundredths, so 30 becomes 0.3 and is sent
                                        // as "money=0.3".
                                        float moneys = (float) Constant.newprice / 100;


                                        // Only the account is percent-encoded; type is one of two
                                        // fixed words, and dk is appended as it is.
                                        HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                        "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                                ,
                                                new HttpUtils.Callback<String>() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        // Refunds exactly the amount deducted in this
                                                        // branch.
                                                        payoutFailed(Constant.newprice);
                                                    }

                                                    @Override
                                                    public void onSucceed(String s) {
                                                        // The success path only logs; the balance stays
                                                        // deducted.
                                                        Log.e("xxxxxxxxxxxx", "tixian success");
                                                    }
                                                });

                                    } else {
                                        new ShowTagDialog(this).show();
                                    }
                                } else {
                                    Toast.makeText(this, "专享提现需求观看五次视频", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // tixian values are whole units, multiplied by 100 to compare with
                                // the balance. Example: tixian[0] = 1 needs all_bonus of at least
                                // 100; with 250 the balance drops to 150 and shows "1.50元", and
                                // money is sent as "1.0" because a float is concatenated.
                                if (all_bonus >= Constant.tixian[0] * 100) {
                                    // Only the preference is written here; the isNewUser field is
                                    // left unchanged.
                                    SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                    Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                    all_bonus = all_bonus - Constant.tixian[0] * 100;
                                    txt_coin.setText(df.format(all_bonus / 100) + "元");
                                    ClientFunction.sendDeltCallBack(Constant.tixian[0] * 100);
                                    String acc = editText.getText().toString().trim();
                                    float moneys = (float) Constant.tixian[0];

                                    HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                    "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                            ,
                                            new HttpUtils.Callback<String>() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    // The refund uses the same index times 100 as the
                                                    // deduction above, so the balance returns to its
                                                    // value before the tap.
                                                    payoutFailed(Constant.tixian[0] * 100);
                                                }

                                                @Override
                                                public void onSucceed(String s) {
                                                }
                                            });

                                } else {
                                    new ShowTagDialog(this).show();
                                }
                            }

                            break;
                        // Options two to six repeat the normal first-option flow with tixian[1] to
                        // tixian[5]; each branch checks, deducts, reports, requests and refunds
                        // using one index.
                        case 2:
                            if (all_bonus >= Constant.tixian[1] * 100) {
                                SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                all_bonus = all_bonus - Constant.tixian[1] * 100;
                                txt_coin.setText(df.format(all_bonus / 100) + "元");
                                ClientFunction.sendDeltCallBack(Constant.tixian[1] * 100);
                                String acc = editText.getText().toString().trim();
                                float moneys = (float) Constant.tixian[1];


                                HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                        ,
                                        new HttpUtils.Callback<String>() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                payoutFailed(Constant.tixian[1] * 100);
                                            }

                                            @Override
                                            public void onSucceed(String s) {
                                            }
                                        });

                            } else {
                                new ShowTagDialog(this).show();
                            }
                            break;
                        // Index 2 throughout: the check, deduction, callback, request amount and
                        // refund must all use the same entry.
                        case 3:
                            if (all_bonus >= Constant.tixian[2] * 100) {
                                SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                all_bonus = all_bonus - Constant.tixian[2] * 100;
                                txt_coin.setText(df.format(all_bonus / 100) + "元");
                                ClientFunction.sendDeltCallBack(Constant.tixian[2] * 100);
                                String acc = editText.getText().toString().trim();
                                float moneys = (float) Constant.tixian[2];
                                HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                        ,
                                        new HttpUtils.Callback<String>() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                payoutFailed(Constant.tixian[2] * 100);
                                            }

                                            @Override
                                            public void onSucceed(String s) {
                                            }
                                        });

                            } else {
                                new ShowTagDialog(this).show();
                            }
                            break;
                        // Same flow as the branches above, using tixian[3] in every step.
                        case 4:
                            if (all_bonus >= Constant.tixian[3] * 100) {
                                SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                all_bonus = all_bonus - Constant.tixian[3] * 100;
                                txt_coin.setText(df.format(all_bonus / 100) + "元");
                                ClientFunction.sendDeltCallBack(Constant.tixian[3] * 100);
                                String acc = editText.getText().toString().trim();
                                float moneys = (float) Constant.tixian[3];
                                HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                        ,
                                        new HttpUtils.Callback<String>() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                payoutFailed(Constant.tixian[3] * 100);
                                            }

                                            @Override
                                            public void onSucceed(String s) {
                                            }
                                        });

                            } else {
                                new ShowTagDialog(this).show();
                            }
                            break;
                        // Same flow, using tixian[4] in every step.
                        case 5:
                            if (all_bonus >= Constant.tixian[4] * 100) {
                                SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                all_bonus = all_bonus - Constant.tixian[4] * 100;
                                txt_coin.setText(df.format(all_bonus / 100) + "元");
                                ClientFunction.sendDeltCallBack(Constant.tixian[4] * 100);
                                String acc = editText.getText().toString().trim();
                                float moneys = (float) Constant.tixian[4];

                                HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                        ,
                                        new HttpUtils.Callback<String>() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                payoutFailed(Constant.tixian[4] * 100);
                                            }

                                            @Override
                                            public void onSucceed(String s) {
                                            }
                                        });

                            } else {
                                new ShowTagDialog(this).show();
                            }
                            break;
                        // Same flow, using tixian[5], the last entry this screen reads.
                        case 6:
                            if (all_bonus >= Constant.tixian[5] * 100) {
                                SPUtils.put(ConverActivity.this, "NEWUSER", false);
                                Toast.makeText(this, "提现订单已提交，请耐心等待", Toast.LENGTH_LONG).show();
                                all_bonus = all_bonus - Constant.tixian[5] * 100;
                                txt_coin.setText(df.format(all_bonus / 100) + "元");
                                ClientFunction.sendDeltCallBack(Constant.tixian[5] * 100);
                                String acc = editText.getText().toString().trim();
                                float moneys = (float) Constant.tixian[5];
                                HttpUtils.getString("https://api.payout.example/api/OpenApi.ashx/tx.do" +
                                                "?account=" + encodeParam(acc) + "&type=" + zhifu_type + "&money=" + moneys + "&dk=" + Constant.user_ID
                                        ,
                                        new HttpUtils.Callback<String>() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                payoutFailed(Constant.tixian[5] * 100);
                                            }

                                            @Override
                                            public void onSucceed(String s) {
                                            }
                                        });

                            } else {
                                new ShowTagDialog(this).show();
                            }
                            break;
                    }
                }
                // Recorded on every submit tap, whether validation failed, a deduction went
                // through, or chose_type was 7 and no case ran.
                LBStat.collect("点击", "立即提现按钮");//自定义事件
                break;
            // Channel taps clear both backgrounds, then highlight one; the icon and zhifu_type
            // follow the same choice.
            case R.id.tv_wechat:
                resetChoseZhifu();
                tv_wechat.setBackgroundResource(R.mipmap.chose);
                zhifu_icon_iv.setBackgroundResource(R.mipmap.wechat);
                zhifu_type = "wechat";
                break;
            case R.id.tv_alipay:
                resetChoseZhifu();
                tv_alipay.setBackgroundResource(R.mipmap.chose);
                zhifu_icon_iv.setBackgroundResource(R.mipmap.alipay);
                zhifu_type = "alipay";
                break;
            // Option one's selected frame also depends on the new-user state, matching its
            // unselected background in resetChoseBackgr.
            case R.id.chose_one_lay:
                resetChoseBackgr();
                if (isNewUser && Constant.isNewPeople) {
                    oneChoseLay.setBackgroundResource(R.mipmap.chosefr_new);
                } else {
                    oneChoseLay.setBackgroundResource(R.mipmap.chosefr);
                }
                chose_type = 1;
                break;
            case R.id.chose_two_lay:
                resetChoseBackgr();
                twoChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 2;
                break;
            case R.id.chose_three_lay:
                resetChoseBackgr();
                threeChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 3;
                break;
            case R.id.chose_four_lay:
                resetChoseBackgr();
                fourChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 4;
                break;
            case R.id.chose_five_lay:
                resetChoseBackgr();
                fiveChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 5;
                break;
            case R.id.chose_six_lay:
                resetChoseBackgr();
                sixChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 6;
                break;
            // Sets 7, which the submit switch has no case for, so a submit with this option
            // deducts nothing.
            case R.id.chose_seven_lay:
                resetChoseBackgr();
                sevenChoseLay.setBackgroundResource(R.mipmap.chosefr);
                chose_type = 7;
                break;
        }
    }

    /**
     * Returns all seven options to unselected; option one gets the new-user or normal background
     * by the same test onCreate uses.
     */
    private void resetChoseBackgr() {
        if (isNewUser && Constant.isNewPeople) {
            oneChoseLay.setBackgroundResource(R.mipmap.newpar);
        } else {
            oneChoseLay.setBackgroundResource(R.mipmap.ptpar);
        }

        twoChoseLay.setBackgroundResource(R.mipmap.ptpar);
        threeChoseLay.setBackgroundResource(R.mipmap.ptpar);
        fourChoseLay.setBackgroundResource(R.mipmap.ptpar);
        fiveChoseLay.setBackgroundResource(R.mipmap.ptpar);
        sixChoseLay.setBackgroundResource(R.mipmap.ptpar);
        sevenChoseLay.setBackgroundResource(R.mipmap.ptpar);
    }

    /**
     * Clears both channel highlights so that only the tapped channel is marked afterwards.
     */
    private void resetChoseZhifu() {
        tv_wechat.setBackgroundResource(R.mipmap.no_chose);
        tv_alipay.setBackgroundResource(R.mipmap.no_chose);
    }

    /**
     * Requests one pop-up express ad for the given slot code and shows it once rendered; load
     * errors and empty results are ignored.
     */
    private void loadExpressAd(String codeId) {
        float expressViewWidth = 350f;
        float expressViewHeight = 0;
        try {
            // Both literals parse, so the accepted size becomes 400 by 400; the 350 by 0 defaults
            // stay only if parsing throws.
            expressViewWidth = Float.parseFloat("400");
            expressViewHeight = Float.parseFloat("400");
        } catch (Exception e) {
            // keep the default size
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // No ad returned means nothing is shown and mTTAd keeps its previous value.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The listener is bound before render, because the ad is shown from
                // onRenderSuccess.
                mTTAd.render();
            }
        });
    }


    /**
     * Attaches a listener that shows the ad when rendering succeeds, and adds a download listener
     * only when the ad's interaction type is download; every other callback is empty.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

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

                mTTAd.showInteractionExpressAd(ConverActivity.this);
            }
        });
        // Ads that are not download ads need no download listener, so binding stops here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTTAd stays null when no ad was ever loaded, hence the check before releasing it.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

}
