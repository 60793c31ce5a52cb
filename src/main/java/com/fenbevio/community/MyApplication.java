/*
 * Holds the process-wide application instance and sets up shared services at start-up. onCreate
 * publishes the instance, creates the location service and configures Universal Image Loader.
 * Every network image URI goes through RequestManager.toServer before download, so images follow
 * the same server override as requests. getInstance returns null until onCreate has run, and
 * RequestManager reads the instance when it loads or saves the cookie.
 */
package com.fenbevio.community;

import android.app.Application;
import android.content.Context;

import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * 定位服务，ResidentialAreasAct 使用
     */
    public LocationService locationService;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run from the later steps can already reach the instance.
        instance = this;
        locationService = new LocationService(getApplicationContext());
        initImageLoader(getApplicationContext());
    }

    /**
     * 图片加载：网络图片的地址也经过 RequestManager.toServer
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only the network download path is rewritten; BaseImageDownloader sends
                        // other URI schemes to other methods, which are left unchanged.
                        return super.getStreamFromNetwork(RequestManager.toServer(imageUri), extra);
                    }
                })
                .build();
        // A new Application (each test run) replaces the loader set up by the previous one.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }
}
