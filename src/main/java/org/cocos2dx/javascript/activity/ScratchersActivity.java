/*
 * Runs one scratch card. It reads the row's POSITION and MONEY from the launching intent, shows
 * the prize label and nine grid images, and waits for ScratchersView to report completion. On
 * completion it picks a bonus, adds it in hundredths to the ALLBONUS total in SharedPreferences,
 * reports it through ClientFunction and shows a bonus dialog. Closing that dialog increments the
 * saved TYPEPOS counter and returns result 1001 with the position to ScratchListActivity. The back
 * button and back key show a toast instead of finishing.
 */
package org.cocos2dx.javascript.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.adapter.ScratchGridviewAdapter;
import org.cocos2dx.javascript.fragment.DialogFragmentBonus;
import org.cocos2dx.javascript.fragment.DialogFragmentHelp;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.view.ScratchersView;

public class ScratchersActivity extends FragmentActivity implements View.OnClickListener {
    private ScratchersView scratch_view;
    private GridView gridView;
    private TextView tv_bonus;
    private TextView tv_money;
    private List<Integer> urlpos = new ArrayList<>();
    private RelativeLayout rl_back;
    private RelativeLayout rl_help;
    private int typePos;

    private String money;
    private int position;

    private float bonus;
    private float all_bonus;
    DecimalFormat df;

    private boolean isOne = false;


    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchers);
        df = new DecimalFormat("#0.00");

        // Read once here. initData writes ISONE false to storage, but this field stays true for
        // this screen, so complete still applies the first-card bonus.
        isOne = (boolean) SPUtils.get(ScratchersActivity.this, "ISONE", true);
        all_bonus = (float) SPUtils.get(ScratchersActivity.this, "ALLBONUS", 0.f);
        typePos = (int) SPUtils.get(ScratchersActivity.this, "TYPEPOS", 0);

        // getData must come before initData, which formats money; initView must also come before
        // initData, which writes to the views.
        getData();
        initView();
        initData();

    }


    private void initData() {
        if(isOne){
            tv_bonus.setText("奖¥"+2+"元");
            SPUtils.put(ScratchersActivity.this, "ISONE", false);
        }else{
            // money holds the integer MONEY extra as text, e.g. 20 is shown as 奖¥20.00元.
            tv_bonus.setText("奖¥"+df.format(Float.valueOf(money))+"元");
        }
        tv_money.setText(df.format(all_bonus / 100f) + "元");

        // Picks nine values spaced 5 apart and wrapped into 1..81. A start of 70 gives 75, 80, 4
        // (85 − 81), 9, 14, 19, 24, 29, 34.
        int temp = new Random().nextInt(81);
        for (int i = 0; i < 9; i++) {
            temp += 5;
            if (temp > 81) {
                temp -= 81;
            }
            urlpos.add(temp);
        }
        ScratchGridviewAdapter gridviewAdapter = new ScratchGridviewAdapter(this, urlpos);
        gridView.setAdapter(gridviewAdapter);
    }


    private void getData() {
        // POSITION defaults to 1 and MONEY to 20 when the extra is absent.
        position = getIntent().getIntExtra("POSITION", 1);
        money = getIntent().getIntExtra("MONEY", 20)+"";

    }

    private void initView() {
        scratch_view = (ScratchersView) findViewById(R.id.scratch_view);
        gridView = (GridView) findViewById(R.id.gridView);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_bonus = (TextView) findViewById(R.id.tv_bonus);

        mExpressContainer = (FrameLayout) this.findViewById(R.id.express_container);

        rl_help.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        rl_help.setOnClickListener(this);


        scratch_view.setOnScratchListener(new ScratchersView.OnScratchListener() {
            @Override
            public void onScratch() {
            }
        });
        scratch_view.setOnCompleteListener(new ScratchersView.OnCompleteListener() {
            @Override
            public void complete() {
                scratch_view.setVisibility(View.GONE);
                MobclickAgent.onEvent(ScratchersActivity.this, "scratchEnd");

                if(all_bonus <= Constant.TX_zheduan){
                    // Math.random() * 2 truncates to index 0 or 1, so only the first two entries
                    // of either array are ever used.
                    bonus = Constant.fbonus1[(int) (Math.random() *2)];
                }else{
                    bonus = Constant.fbonus[(int) (Math.random() *2)];
                }

                // Later overrides win: the first card gets 0.6, but a total above TX_shangxian
                // forces 0.01 even then.
                if(isOne){
                    bonus = 0.6f;
                }

                if(all_bonus > Constant.TX_shangxian){
                    bonus = 0.01f;
                }

                // The total is kept in hundredths, so a 0.6 bonus adds 60. The stored value is
                // what ScratchListActivity shows when it resumes.
                all_bonus += bonus * 100;
                tv_money.setText(df.format(all_bonus / 100f) + "元");
                SPUtils.put(ScratchersActivity.this, "ALLBONUS", all_bonus);

                ClientFunction.sendInfoDoubleCallBack((int) (bonus * 100));


                DialogFragmentBonus dialog = DialogFragmentBonus.newInstance(bonus + "");
                dialog.setCloseActivityListener(new DialogFragmentBonus.CloseActivityListener() {
                    @Override
                    public void CloseActivityListener() {

                        // Either branch closes the screen and returns the position. TYPEPOS then
                        // grows by one, and once it reaches 2 ScratchListActivity plays a reward
                        // video before opening later cards.
                        if (typePos >= 2){
                            closeActivity();
                        }else{
                            closeActivity();
                        }
                        typePos +=1;
                        SPUtils.put(ScratchersActivity.this, "TYPEPOS", typePos);
                    }
                });
                dialog.show(getSupportFragmentManager(), "bonus");
            }
        });
    }


    private void closeActivity() {
        Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        // Result code 1001 is what ScratchListActivity tests before it removes the row at
        // POSITION.
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Does not finish; the screen stays open until the bonus dialog is closed.
                Toast.makeText(this, "还有卡片没有刮完", Toast.LENGTH_LONG).show();
                break;
            case R.id.rl_help:
                DialogFragmentHelp dialog = DialogFragmentHelp.newInstance(money);
                dialog.show(getSupportFragmentManager(), "help");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Shows the same toast as the back button; super.onKeyDown is not called for any
                // key.
                Toast.makeText(this, "还有卡片没有刮完", Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
