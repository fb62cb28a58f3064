/*
 * Supplies four parallel arrays for the main tab bar: labels, fragment classes, and inactive and
 * active icon resources, where index i of every array belongs to the same tab.
 */
package org.cocos2dx.javascript.bean;

import com.videowallpaper.live.R;

import org.cocos2dx.javascript.newactivity.fragment.TaskFragment;
import org.cocos2dx.javascript.newactivity.fragment.VideoFragment;

public class TabDb {
    public static String[] getTabsTxt() {
        String[] tabs = {"赚钱", "任务", "0元换购", "我的"};
        return tabs;
    }

    public static Class[] getFramgent() {
        // Tabs 0 and 2 both map to VideoFragment, and tabs 1 and 3 both map to TaskFragment.
        Class[] fragments = new Class[]{VideoFragment.class, TaskFragment.class,
                VideoFragment.class, TaskFragment.class};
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
