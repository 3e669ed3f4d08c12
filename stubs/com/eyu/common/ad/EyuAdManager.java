// Stand-in for the Eyu SDK's ad manager: a plain ad service that answers on the main thread.
// config keeps the listener and reports each place of the place settings loaded; a rewarded
// video shown at a place gives onAdShowed, onAdReward and onAdClosed, then that place loads
// again; a place that the settings don't name gets onAdLoadFailed.
package com.eyu.common.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eyu.common.ad.model.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

public class EyuAdManager {
    static final String Tag = "EyuAdManager";
    static final String REWARDED_TYPE = "rewardAd";
    static final int ERROR_NO_PLACE = -1;
    static EyuAdManager g_Instance;

    EyuAdsListener m_Listener;
    // place id -> ad type, from the place settings
    LinkedHashMap<String, String> m_PlaceTypes = new LinkedHashMap<String, String>();

    public static EyuAdManager getInstance() {
        if (g_Instance == null) g_Instance = new EyuAdManager();
        return g_Instance;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void config(Activity activity, AdConfig config, EyuAdsListener listener) {
        Log.d(Tag, String.format("config places:%s keys:%s groups:%s",
                config.m_AdPlaceConfigStr, config.m_AdKeyConfigStr, config.m_AdGroupConfigStr));
        m_Listener = listener;
        m_PlaceTypes.clear();
        try {
            JSONArray places = new JSONArray(config.m_AdPlaceConfigStr);
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                m_PlaceTypes.put(place.getString("id"), place.getString("type"));
            }
        } catch (JSONException e) {
            Log.e(Tag, "bad place settings: " + e);
        }
        for (String placeId : m_PlaceTypes.keySet()) {
            load(placeId);
        }
    }

    void load(final String placeId) {
        post(new Runnable() {
            public void run() {
                m_Listener.onAdLoaded(m_PlaceTypes.get(placeId), placeId);
            }
        });
    }

    public void showRewardedVideoAd(Activity activity, final String placeId) {
        post(new Runnable() {
            public void run() {
                String adType = m_PlaceTypes.get(placeId);
                if (adType == null) {
                    m_Listener.onAdLoadFailed(REWARDED_TYPE, placeId, "no such place", ERROR_NO_PLACE);
                    return;
                }
                m_Listener.onAdShowed(adType, placeId);
                m_Listener.onAdReward(adType, placeId);
                m_Listener.onAdClosed(adType, placeId);
                load(placeId);
            }
        });
    }

    public void resume(Activity activity) {
        Log.d(Tag, "resume");
    }

    public void pause(Activity activity) {
        Log.d(Tag, "pause");
    }

    public void destroyCurrent(Activity activity) {
        Log.d(Tag, "destroyCurrent");
    }
}
