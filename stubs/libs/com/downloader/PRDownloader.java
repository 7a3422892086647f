// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves: the members the app
// calls. It downloads for real: the URL is copied to <dir>/<name> on a background thread, and the listener is called
// on the main thread.
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PRDownloader {

    /**
     * Does nothing in this stub, whereas the library sets up its download configuration here.
     */
    public static void initialize(Context context) {
    }

    public static Request download(String url, String dirPath, String fileName) {
        return new Request(url, dirPath, fileName);
    }

    public static class Request {
        private final String url, dirPath, fileName;

        Request(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request build() {
            return this;
        }

        /**
         * Returns no download id, unlike the library's start, which returns an id used to pause or
         * cancel the download.
         */
        public void start(OnDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() / 100 != 2)
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; )
                            out.write(buffer, 0, n);
                    }
                    main.post(listener::onDownloadComplete);
                } catch (Exception e) {
                    main.post(() -> listener.onError(new Error(e.toString())));
                }
            }).start();
        }
    }
}
