/* Stand-in for the OpenInstall attribution SDK: no install data, so no wake-up is ever reported; logs each call. */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.listener.AppWakeUpAdapter;

public class OpenInstall {
    private static final String TAG = "OpenInstall";

    public static boolean isMainProcess(Context context) {
        return true;
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Log.d(TAG, "getWakeUp " + intent);
    }
}
