/*
 * Shows a back button and a vertical list of 15 reward rows. Tapping a row starts a video ad for
 * that row's price in hundredths, then asks the adapter to drop the tapped row and add one.
 * onCreate must run before the static showPopw, because showPopw reaches the content view through
 * the activity saved here. Umeng session tracking is paired in onResume and onPause.
 */
package org.cocos2dx.javascript.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.videowallpaper.live.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.adapter.MakeMoneyAdapter;
import org.cocos2dx.javascript.bean.MoneyBean;
import org.cocos2dx.javascript.dialog.WindowView;

public class MakeMoneyActivity extends Activity {
    /**
     * Holds the most recently created instance; calling showPopw before any onCreate dereferences
     * null and throws.
     */
    private static Activity activity;

    private RecyclerView mRecyclerView;
    private ImageView backBtn;
    private List<MoneyBean> mPriceList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        activity = this;
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        initData();

        initRecyclerView();
    }

    private void initData() {
        mPriceList = new ArrayList<>();

        // Fifteen default beans, so each row's price is whatever a fresh MoneyBean reports.
        for (int i = 0; i < 15; i++) {
            MoneyBean bean = new MoneyBean();
            mPriceList.add(bean);
        }
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        final MakeMoneyAdapter adapter = new MakeMoneyAdapter(this, mPriceList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickLitener(new MakeMoneyAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The price is scaled to hundredths and rounded, e.g. 0.29 becomes 29. It is read
                // from mPriceList before delData and addData change the adapter.
                ClientFunction.openVideoAd(6, (int) Math.round(mPriceList.get(position).getPrice() * 100.0));

                adapter.delData(position);
                adapter.addData();
            }
        });

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    public static void showPopw(int money){
        // Attaches the popup to the Android content root of the saved activity, so it appears over
        // that screen whichever class makes the call.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        WindowView windowView = new WindowView(parent.getContext(), 1, money, 0);
        windowView.show(parent);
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
