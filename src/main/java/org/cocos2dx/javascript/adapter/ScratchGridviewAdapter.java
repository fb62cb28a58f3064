/*
 * Backs a grid with a list of integers: one cell per list element, each cell an item_scratch_grid
 * view whose text is the number at that position.
 */
package org.cocos2dx.javascript.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videowallpaper.live.R;

import java.util.List;

/**
 * 刮刮卡九宫格的适配器: one cell per picked number (1..81), showing the number.
 */
public class ScratchGridviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as passed in; the adapter only reads it and never changes it.
     */
    private List<Integer> mNums;

    public ScratchGridviewAdapter(Context context, List<Integer> nums) {
        mContext = context;
        mNums = nums;
    }

    @Override
    public int getCount() {
        return mNums.size();
    }

    @Override
    public Object getItem(int position) {
        return mNums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the cell's place rather than its
        // number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled cell to offer; a reused cell just gets new
        // text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scratch_grid, parent, false);
        }
        TextView tv_grid_num = (TextView) convertView.findViewById(R.id.tv_grid_num);
        tv_grid_num.setText(String.valueOf(mNums.get(position)));
        return convertView;
    }
}
