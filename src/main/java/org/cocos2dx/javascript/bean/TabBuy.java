/*
 * Supplies four parallel arrays for a buying screen's tabs: time labels, fragment classes, and
 * inactive and active icon resources. Index i of each array describes the same tab, so the four
 * arrays must keep the same length and order.
 */
package org.cocos2dx.javascript.bean;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.newactivity.buyfragment.FourFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.OneFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.ThreeFragment;
import org.cocos2dx.javascript.newactivity.buyfragment.TwoFragment;

public class TabBuy {
    public static String[] getTabsTxt() {
        String[] tabs = {"8:00", "12:00", "6:00", "20:00"};
        return tabs;
    }

    public static Class[] getFramgent() {
        // Classes are returned rather than instances, so the caller decides when to create each
        // fragment; entry i belongs to the label at the same index in getTabsTxt.
        Class[] fragments = new Class[]{OneFragment.class, TwoFragment.class,
                ThreeFragment.class, FourFragment.class};
        return fragments;
    }

    public static int[] getTabsImg() {
        return new int[]{R.mipmap.make_money_gey, R.mipmap.cepinghui,
                R.mipmap.huise_shancgheng, R.mipmap.wodehui};
    }

    public static int[] getTabsImgLight() {
        return new int[]{R.mipmap.make_money_light, R.mipmap.rengwuhongse,
                R.mipmap.red_shancgheng, R.mipmap.wodeblight};
    }
}
