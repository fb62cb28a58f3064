/*
 * Lists 32 scratch-card rows under a header that shows the saved total in yuan and a ticker that
 * cycles three winner lines every four seconds. Tapping a row records its position and money. The
 * tap then either opens ScratchersActivity directly, while the saved TYPEPOS counter is below 2
 * and the saved total is under Constant.TX_zheduan, or plays a reward video through AdManager
 * instead. When ScratchersActivity returns result code 1001 with a POSITION, that row is removed.
 * The total is re-read from SharedPreferences in onResume, so it reflects amounts added on the
 * scratch screen.
 */
package org.cocos2dx.javascript.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lbsw.stat.LBStat;
import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.adapter.ScratchRcvAdapter;
import org.cocos2dx.javascript.fragment.DialogFragmentFirst;
import org.cocos2dx.javascript.fragment.DialogFragmentSecond;
import org.cocos2dx.javascript.toutiao.AdManager;
import org.cocos2dx.javascript.utils.Constant;
import org.cocos2dx.javascript.utils.SPUtils;

public class ScratchListActivity extends Activity {

    private RecyclerView recycler_view;
    private ScratchRcvAdapter adapter;

    private List<String> urls = new ArrayList<>();
    private TextSwitcher text_switcher;
    /**
     * Ticker position, shared between the timer thread's loop test and the handler on the main
     * thread.
     */
    private int index = 0;
    private RelativeLayout iv_switcher;
    private TextView tv_money;
    private float bonus;
    private float all_bonus;
    DecimalFormat df;
    private boolean isOne = true;
    /**
     * Position and money of the last tapped row, kept in fields so skipActivity and the
     * reward-video calls can use them after the click returns.
     */
    private int pos;
    private int mon;
    private boolean isSecond = true;
    private String[] txts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_acratch_list);
        df = new DecimalFormat("#0.00");

        // ISONE defaults to true, so the first dialog shows on first run; ScratchersActivity
        // writes it to false when the first card is opened.
        isOne = (boolean) SPUtils.get(ScratchListActivity.this, "ISONE", true);
        isSecond = (boolean) SPUtils.get(ScratchListActivity.this, Constant.isSecond, true);

        // initView must run first, because initData writes to tv_money, text_switcher and
        // recycler_view, which are looked up there.
        initView();
        initData();
        if (isOne) {
            showDialog();
        }
    }

    private void showSecondDialog() {
        Log.d("xxxxxxx ", "showSecondDialog");
        DialogFragmentSecond dialog = new DialogFragmentSecond(ScratchListActivity.this);
        dialog.setDownActivityListener(new DialogFragmentSecond.DownActivityListener() {
            @Override
            public void DownActivityListener() {
            }
        });
        dialog.setCloseActivityListener(new DialogFragmentFirst.CloseActivityListener() {
            @Override
            public void CloseActivityListener() {
                // Closing this dialog plays a reward video with first argument 1 and the stored
                // pos and mon of the last tapped row.
                AdManager.Ins().showRewardVideoAd(1, pos, mon);
            }
        });
    }

    private void downApk() {
    }

    private void showDialog() {
        Log.d("xxxxxxx ", "showDialog");
        DialogFragmentFirst dialog = new DialogFragmentFirst(ScratchListActivity.this);
        dialog.setCloseActivityListener(new DialogFragmentFirst.CloseActivityListener() {
            @Override
            public void CloseActivityListener() {
            }
        });
        dialog.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advances the ticker. With three lines, index 2 becomes 3, txts[3 % 3] = txts[0] is
            // shown, and index then resets to 0, so the lines keep cycling.
            if (msg.what == 1001) {
                index++;
                text_switcher.setText(txts[index % txts.length]);
                if (index == txts.length) {
                    index = 0;
                }
            }
        }
    };

    private void initData() {
        all_bonus = (float) SPUtils.get(ScratchListActivity.this, "ALLBONUS", 0.f);
        // ALLBONUS is stored in hundredths of a yuan, e.g. 150.0 is shown as 1.50元 through the
        // #0.00 format.
        tv_money.setText(df.format(all_bonus / 100f) + "元");

        text_switcher.setInAnimation(this, R.anim.tt_dislike_animation_show);
        text_switcher.setOutAnimation(this, R.anim.tt_dislike_animation_dismiss);
        txts = new String[]{"130****0001刮中0.6元", "130****0002刮中0.15元", "130****0003刮中0.05元"};
        text_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(ScratchListActivity.this);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(22);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });

        // Rotates the marquee text every 4 seconds
        new Thread() {
            @Override
            public void run() {
                // The handler resets index to 0 when it reaches the array length, so index stays
                // within this test and the loop goes on until the screen is destroyed. Each pass
                // sleeps four seconds off the main thread and then posts message 1001 for the
                // handler.
                while (index <= txts.length && !ScratchListActivity.this.isDestroyed()) {
                    synchronized (this) {
                        SystemClock.sleep(4000);
                        mHandler.sendEmptyMessage(1001);
                    }
                }
            }
        }.start();

        // Builds 32 numbered image addresses, 1 to 32, one per row; removeList later deletes
        // entries from this same list.
        for (int i = 0; i < 32; i++) {
            urls.add("https://assets.example/scratch/" + (i + 1) + ".jpg");
        }

        adapter = new ScratchRcvAdapter(ScratchListActivity.this, urls);
        recycler_view.setLayoutManager(new LinearLayoutManager(ScratchListActivity.this));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScratchRcvAdapter.onItemClickListener() {
            @Override
            public void onClick(int position, int money) {
                MobclickAgent.onEvent(ScratchListActivity.this, "scratch");
                // Stored before branching so that both skipActivity and the reward-video call see
                // this row's values.
                pos = position;
                mon = money;

                int type = (int) SPUtils.get(ScratchListActivity.this, "TYPEPOS", 0);
                float allbonus = (float) SPUtils.get(ScratchListActivity.this, "ALLBONUS", 0.f);
                // Example: TYPEPOS 1 with a total below TX_zheduan goes straight to the scratch
                // screen, while TYPEPOS 2, or a total at or above TX_zheduan, plays the reward
                // video instead.
                if (type < 2 && !(allbonus >= Constant.TX_zheduan)) {
                    skipActivity();
                } else {
                    LBStat.collect("视频", "刮刮乐视频点击");
                    AdManager.Ins().showRewardVideoAd(1, pos, mon);
                }
                // Logged on every tap, whichever branch ran.
                LBStat.collect("点击", "刮刮乐点击");
            }
        });
    }

    private void skipActivity() {
        Intent intent = new Intent(ScratchListActivity.this, ScratchersActivity.class);
        intent.putExtra("POSITION", pos);
        intent.putExtra("MONEY", mon);
        // Request code 1001; onActivityResult tests only the result code.
        startActivityForResult(intent, 1001);
    }

    private void initView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        text_switcher = findViewById(R.id.text_switcher);
        iv_switcher = findViewById(R.id.rl_back);
        tv_money = findViewById(R.id.tv_money);
        iv_switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LBStat.collect("点击", "刮刮乐列表后退点击");
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ScratchersActivity sets result 1001 only in closeActivity, after a card is finished, so
        // other results leave the list unchanged.
        if (resultCode == 1001) {
            pos = data.getIntExtra("POSITION", 0);
            removeList(pos);
        }
    }

    private void removeList(int pos) {
        // Removing by index shifts later rows up; notifyItemRangeChanged rebinds them so their
        // positions match the list again.
        urls.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, urls.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the total includes bonuses saved by ScratchersActivity while
        // it was on top.
        all_bonus = (float) SPUtils.get(ScratchListActivity.this, "ALLBONUS", 0.f);
        tv_money.setText(df.format(all_bonus / 100f) + "元");

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
