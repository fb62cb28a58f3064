/*
 * Posts a low-importance notification showing a balance converted from fen to yuan, under one
 * fixed id and channel.
 */
package org.cocos2dx.javascript.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.videowallpaper.live.R;

import java.text.DecimalFormat;

/**
 * 通知栏显示余额（同一个通知 id，重复调用即更新）
 */
public class StepNotify {
    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "balance";

    /**
     * @param fen 余额，单位分
     */
    public static void notify(Context context, float fen) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one that already exists does not add a second
        // one, so repeating it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "余额", NotificationManager.IMPORTANCE_LOW));
        }
        // #0.00 keeps two decimals and a leading zero, e.g. 5 fen shows 0.05.
        DecimalFormat df = new DecimalFormat("#0.00");
        // fen is a float, so fen / 100 keeps the cents: 1234 gives 12.34.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.goldicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("当前余额：" + df.format(fen / 100) + "元");
        manager.notify(NOTIFY_ID, builder.build());
    }
}
