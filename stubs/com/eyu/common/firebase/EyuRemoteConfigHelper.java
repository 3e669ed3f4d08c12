// Stand-in for the Eyu SDK's remote config: there is no config server here, so a fetch keeps
// the defaults that initRemoteConfig was given.
package com.eyu.common.firebase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EyuRemoteConfigHelper {
    static final String Tag = "EyuRemoteConfigHelper";
    static Map<String, Object> g_Values = new HashMap<String, Object>();

    public static void initRemoteConfig(Context context, Map<String, Object> defaults) {
        g_Values = new HashMap<String, Object>(defaults);
    }

    public static void fetchRemoteConfig() {
        Log.d(Tag, "no config server: keeping " + g_Values);
    }
}
