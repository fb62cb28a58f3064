/*
 * Shows the fragment_my layout with no further setup, returning it unattached so the host's
 * fragment manager adds it to the container.
 */
package org.cocos2dx.javascript.newactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.videowallpaper.live.R;

public class MyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);

        return view;
    }
}
