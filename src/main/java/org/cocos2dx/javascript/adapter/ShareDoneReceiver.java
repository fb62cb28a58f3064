/*
 * Handles a broadcast by treating each extra in the intent as a ComponentName. For each one it
 * resolves the package's application label through the PackageManager, stores it in the static
 * Constant.appName and logs it.
 */
package org.cocos2dx.javascript.adapter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.javascript.utils.Constant;

/**
 * Records the label of the app chosen as share target.
 */
public class ShareDoneReceiver extends BroadcastReceiver {

   @Override
    public void onReceive(Context context, Intent intent) {
        // Every extra is tried in turn; when several resolve, the label from the last one the loop
        // reaches is what remains in Constant.appName.
        for (String str:intent.getExtras().keySet()){
            try {
                // An extra that is not a ComponentName, or a package the PackageManager cannot
                // find, throws inside the try; the catch then moves on to the next key and leaves
                // Constant.appName unchanged.
                ComponentName component = (ComponentName)intent.getExtras().get(str);
                final PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(component.getPackageName(), PackageManager.GET_META_DATA);
                String activityLable = (String)pm.getApplicationLabel(ai);
                 Constant.appName = activityLable;
                Log.i("xxxxxx Selected", Constant.appName );
            }catch (Exception e){

            }

        }
    }
}
