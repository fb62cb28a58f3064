/*
 * Static helpers around the app package and the device: metadata and OS version lookups, the app's
 * download folder, handing an APK file to the system installer, and a report request whose outcome
 * is ignored.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.lbsw.stat.utils.HttpUtils;

import java.io.File;

import org.cocos2dx.javascript.PigApplication;

public class Utils {

    /**
     * 读取 application 的 meta-data，没有时返回 null
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is turned into text with toString, so numeric or boolean metadata comes
            // back as text, e.g. an integer 5 as "5".
            if (info.metaData != null && info.metaData.get(name) != null) {
                return info.metaData.get(name).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 下载目录（应用外部私有目录），以 / 结尾
     */
    public static String getDownloadPath() {
        // Relies on PigApplication.sAppContect being set; getExternalFilesDir returns null when
        // external storage is unavailable, and the result is then "null/".
        return PigApplication.sAppContect.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    /**
     * 安装apk；7.0以上通过 FileProvider 提供 content Uri
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; it must match a provider
            // declared in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 埋点上报，不关心结果
     */
    public static void sendInfoToServer(String url) {
        // Both callbacks are empty, so the response and any error are discarded.
        HttpUtils.getString(url, new HttpUtils.Callback<String>() {
            @Override
            public void onSucceed(String data) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
