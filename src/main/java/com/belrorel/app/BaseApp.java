/*
 * Application subclass that, at startup, stores the application context and a main-thread Handler
 * in static fields and registers the WeChat API under Constants.APP_ID. Static getters let helpers
 * such as UIUtils and ThreadUtils reach these without being passed a Context.
 */
package com.belrorel.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrorel.app.constant.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseApp extends Application {

    private static Context context;
    private static Handler handler;
    /**
     * 微信接口, 在应用启动时注册
     */
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        iwxapi.registerApp(Constants.APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }
}
