/*
 * Lists fifteen MoneyBean entries in a RecyclerView through MakeMoneyAdapter, with a vertical
 * divider between rows. Tapping a row opens a video ad through ClientFunction.openVideoAd with
 * type 6 and that row's price in cents. The fragment then asks the adapter to delete the row and
 * add a new one.
 */
package org.cocos2dx.javascript.newactivity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.videowallpaper.live.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.ClientFunction;
import org.cocos2dx.javascript.adapter.MakeMoneyAdapter;
import org.cocos2dx.javascript.bean.MoneyBean;

public class VideoFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private List<MoneyBean> mPriceList;
    /**
     * The activity that shows this fragment.
     */
    private Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The data must exist before initRecyclerView runs, because the adapter is built on
        // mPriceList.
        initData();
        initRecyclerView();
        activity = getActivity();
        return view;

    }

    private void initData() {
        mPriceList = new ArrayList<>();
        // Creates fifteen default-constructed beans; no price is set here, so each price is
        // whatever MoneyBean supplies.
        for (int i = 0; i < 15; i++) {
            MoneyBean bean = new MoneyBean();
            mPriceList.add(bean);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The click handler reads prices from mPriceList by the position the adapter reports, so
        // both must index the same rows.
        final MakeMoneyAdapter adapter = new MakeMoneyAdapter(getActivity(), mPriceList);
        mRecyclerView.setAdapter(adapter);
        //点击条目时打开视频广告（价格按分传入），并替换该条目
        adapter.setOnItemClickLitener(new MakeMoneyAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The price is rounded to cents; for example 0.29 becomes 29 (truncation would give 28).
                ClientFunction.openVideoAd(6,(int) Math.round(mPriceList.get(position).getPrice() * 100.0));
                // The price is read above, before delData and addData change the rows.
                adapter.delData(position);
                adapter.addData();

            }
        });

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
