// Stand-in for the Eyu SDK's helper: init, onResume, onPause and initAppFlyerSdk only log (there
// is no Eyu SDK here, and AppsFlyer's own init needs Google's install-referrer library, which no
// registry here serves); readRawString reads a raw resource's text.
package com.eyu.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SdkHelper {
    static final String Tag = "SdkHelper";

    public static void init(Context context) {
        Log.d(Tag, "init");
    }

    public static void onResume(Activity activity) {
        Log.d(Tag, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(Tag, "onPause");
    }

    public static void initAppFlyerSdk(String devKey, AppsFlyerConversionListener listener, Application application, String channel) {
        Log.d(Tag, "initAppFlyerSdk devKey:" + devKey);
    }

    public static String readRawString(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(Tag, "readRawString: " + e);
            return "";
        }
    }
}
