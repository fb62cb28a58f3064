/* Stand-in for the LBStat SDK's HttpUtils: a plain HTTP GET on a background thread, answered on the main looper. */
package com.lbsw.stat.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    public interface Callback<T> {
        void onSucceed(T data);

        void onFailure(Exception e);
    }

    public static void getString(String url, Callback<String> callback) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try {
                    int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = conn.getInputStream()) {
                        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        main.post(() -> callback.onSucceed(body));
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
