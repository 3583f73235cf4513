/*
 * Builds the shared HTTP client once at startup, with 30 second timeouts, connection retry and the
 * logging interceptor, then registers it with RxHttp. Every request is then given device and app
 * headers, plus the stored token when one exists.
 */
package com.rallavan.xubiwatch.http;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.pridevex.base.utils.DeviceUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.rallavan.xubiwatch.BaseApp;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;

/**
 * 功能描述:接口请求管理类
 */
public class RxHttpManager {

    public static void init(Application application) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LoggerInterceptor())
                .build();
        RxHttp.init(okHttpClient, false);
        //请求缓存，仅使用网络
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "HttpCache"), 20 * 1024 * 1024L, CacheMode.ONLY_NETWORK, 10 * 60 * 1000L);
        // The cache set just above holds 20 * 1024 * 1024 bytes, a 20 MB cache, under the external
        // cache dir, with entries valid for 10 * 60 * 1000 ms, which is 10 minutes; ONLY_NETWORK
        // means requests still go to the network. Parameters named time are left out of cache
        // keys.
        RxHttpPlugins.setExcludeCacheKeys("time"); //设置忽略缓存的key
        RxHttp.setOnParamAssembly(p -> {
            p.addHeader("versionName", PhoneUtil.getVersionInfo(application).versionName);
            p.addHeader("deviceType", "Android");
            p.addHeader("deviceBrand", Build.BRAND);
            p.addHeader("deviceModel", Build.MODEL);
            p.addHeader("deviceVersion", String.valueOf(Build.VERSION.SDK_INT));
            p.addHeader("app_channel", "android");
            //版本号
            p.addHeader("app_version", "2.2.2");
            p.addHeader("device_no", DeviceUtil.getUUID(BaseApp.getContext()));
            // The token header, which the logger masks, is added only when a non-empty token is
            // stored.
            String token = UserDataSPUtil.getInstance().getString("SP_TOKEN");
            if (!TextUtils.isEmpty(token)) {
                p.addHeader("token", token);
            }
            return p;
        });
    }
}
