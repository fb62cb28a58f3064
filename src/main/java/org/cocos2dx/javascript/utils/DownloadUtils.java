/*
 * Runs each download on its own new thread, which opens an HTTP connection and streams the body
 * into dir/fileName. Progress, success or failure is posted to the listener on the main looper.
 * Progress is posted only when the whole percentage changes, so a file of known length causes at
 * most 101 progress posts. Any IOException deletes the partial file and reports failure.
 */
package org.cocos2dx.javascript.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * 文件下载：子线程下载到 dir/fileName，回调在主线程
 */
public class DownloadUtils {
    private static DownloadUtils downloadUtils;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread and never on the
     * download thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized, so threads racing on the first call get the same instance.
     */
    public static synchronized DownloadUtils getInstance() {
        if (downloadUtils == null) {
            downloadUtils = new DownloadUtils();
        }
        return downloadUtils;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloadFailed();

        void onDownloading(ProgressInfo progressInfo);
    }

    public void download(final String url, final String dir, final String fileName, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saveDir = new File(dir);
                // The result is ignored; if the directory can't be made, opening the
                // FileOutputStream fails and the IOException path reports failure.
                saveDir.mkdirs();
                File file = new File(saveDir, fileName);
                // The start time serves as the ProgressInfo id shared by every progress update of
                // this download.
                long id = System.currentTimeMillis();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any status other than 200 becomes an IOException, so it takes the same
                    // failure path as a network error.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // -1 when the server sends no length; percent then stays 0, so only one
                    // progress update is posted.
                    long total = conn.getContentLength();
                    try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        int lastPercent = -1;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // E.g. total 2,000,000 and sum 500,000 give 50; sum is a long, so sum
                            // * 100 does not overflow on large files.
                            int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            //进度变化时才通知
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // A fresh ProgressInfo for each post, because the main thread
                                // reads it later while this loop keeps changing sum.
                                final ProgressInfo info = new ProgressInfo(id);
                                info.setCurrentbytes(sum);
                                info.setContentLength(total);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(info);
                                    }
                                });
                            }
                        }
                    } finally {
                        // try-with-resources closes both streams first, then the connection is
                        // dropped whether the copy finished or threw.
                        conn.disconnect();
                    }
                    // Reached only when the copy finished without an exception.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes whatever was written, so a failed download leaves no partial file;
                    // if the failure came before the file was opened, there is nothing to remove.
                    file.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
