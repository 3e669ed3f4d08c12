// Stand-in for the Union ad SDK's entry point: init logs the app id and name that it is given,
// and getAdManager hands out the one TTAdManager of this plain ad service.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static TTAdManager g_AdManager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", String.format("init appId:%s appName:%s", config.m_AppId, config.m_AppName));
        return g_AdManager;
    }

    public static TTAdManager getAdManager() {
        return g_AdManager;
    }
}
