/*
 * Produces a device id string, preferring the system's ANDROID_ID and otherwise falling back to
 * one stored through SPUtils, so the fallback stays the same across launches.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class GetDeviceId {

    /**
     * ANDROID_ID；取不到时用一次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, "deviceId", "");
            if (TextUtils.isEmpty(id)) {
                // A UUID string has 36 characters; removing its four hyphens leaves 32 hex digits.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, "deviceId", id);
            }
        }
        return id;
    }
}
