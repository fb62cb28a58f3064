/*
 * Supplies the fourth page of BuyFragment's pager by inflating fragment_time_four without
 * attaching it, so the fragment manager adds it to the pager.
 */
package org.cocos2dx.javascript.newactivity.buyfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.videowallpaper.live.R;

public class FourFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_four, container, false);

        return view;
    }
}
