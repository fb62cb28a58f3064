/* Stand-in for the LBStat stats SDK: sends nothing, logs each call. */
package com.lbsw.stat;

import android.content.Context;
import android.util.Log;

public class LBStat {
    private static final String TAG = "LBStat";

    public static void init(Context context, String project, String appKey, String channel, String host) {
        Log.d(TAG, "init " + project + " " + appKey + " " + channel + " " + host);
    }

    public static void start() {
        Log.d(TAG, "start");
    }

    public static void active() {
        Log.d(TAG, "active");
    }

    public static void collect(String key, String value) {
        Log.d(TAG, "collect " + key + " " + value);
    }
}
