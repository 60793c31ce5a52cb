/*
 * Downloads a file over HTTP into the app's external files directory as update.apk, reporting
 * percent progress to a dialog as bytes arrive. Missing storage or a non-200 status throws an
 * IOException. The finally block disconnects the connection on every path after it is opened.
 */
package com.fenbevio.community.util;

import android.app.ProgressDialog;

import com.fenbevio.community.MyApplication;
import com.fenbevio.community.http.manager.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包
 */
public class DownLoadManager {

    /**
     * 下载到外部存储（应用目录），pd 显示百分比；失败抛出异常
     */
    public static File getFileFromServer(String url, ProgressDialog pd) throws Exception {
        File dir = MyApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            throw new IOException("external storage unavailable");
        }
        // The given url is passed through RequestManager.toServer before the connection is opened.
        HttpURLConnection conn = (HttpURLConnection) new URL(RequestManager.toServer(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length, and progress updates are then skipped.
            int length = conn.getContentLength();
            // The name is fixed, so each download overwrites the previous file.
            File file = new File(dir, "update.apk");
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    if (length > 0) {
                        // total is a long, so total * 100 cannot overflow an int. For example,
                        // 4096 of 8192 bytes sets the progress to 50.
                        pd.setProgress((int) (total * 100 / length));
                    }
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
