/*
 * Static methods that move requests onto the Android UI thread through the activity held by
 * NJavaBase, each wrapping its argument in a local Runnable. The ad methods hand off to the
 * splash, video and interstitial managers and to BannerLogic, and showBanner then posts its result
 * to the Cocos2d-x GL thread as a JavaScript call. SendEvent parses a JSON string into an event
 * name and a parameter map for NJavaBase.trackEvent.
 */
package MD.NJavaCC;

import MD.NJavaBase.BannerLogic;
import MD.NJavaBase.InterstitialAdMgr;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.SplashAdMgr;
import MD.NJavaBase.VideoAdMgr;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CCNative {
static String TAG="CCNative";
static public void ping()
{

}
static public void log(String ct)
{
    Log.d(TAG, ct);
}

/**
 * Expects a JSON object string with "pt", "evtName" and an object "evtParam"; bad JSON or a
 * missing field is logged and the event dropped, all on the UI thread.
 */
static public void SendEvent(String argument) {
    class MRunnable implements Runnable {
        String m_argument;
        public MRunnable(String argument) {
            m_argument = argument;
        }
        public void run() {
            try {
                Log.d("TRACK_EVENT", ">>>>>+++CCNative.SendEvent " + m_argument);
                JSONObject jo = new JSONObject(m_argument);
                // Read only so that a missing "pt" throws and drops the event.
                jo.getString("pt");
                String evtName = jo.getString("evtName");
                JSONObject param = jo.getJSONObject("evtParam");
                Map<String, Object> valueMap = new HashMap<>();
                // Copies evtParam key by key into a HashMap, each value keeping the type org.json
                // parsed it as, e.g. {"lv":3} gives lv → Integer 3.
                for (Iterator<String> iter = param.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    Object value = param.get(key);
                    valueMap.put(key, value);
                }
                NJavaBase.trackEvent(evtName, valueMap);
            } catch (JSONException e) {
                Log.d("TRACK_EVENT", ">>>>>+++SendEvent: " + e.toString());
            }
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable(argument));
}
public static void vibrate(int milliseconds) {
    class MRunnable implements Runnable {
        int m_milliseconds;
        public MRunnable(int milliseconds) {
            m_milliseconds = milliseconds;
        }
        public void run() {
            NJavaBase.vibrator(m_milliseconds);
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable(milliseconds));
}


public static void showSplashAd(String msg)
{
    class MRunnable implements Runnable {
        int m_channel;
        MRunnable(int channel) {
            m_channel = channel;
        }
        public void run() {
            Log.d(TAG, "showSplashAd#1");
            SplashAdMgr.I().show(m_channel);
        }
    }
    // Parsed on the calling thread, so a non-numeric msg throws NumberFormatException before
    // anything is posted; "2" gives channel 2.
    int channel = Integer.valueOf(msg);
    NJavaBase.getActivity().runOnUiThread(new MRunnable(channel));
}

public static void showVideoAd(String msg)
{
    class MRunnable implements Runnable {
        int m_channel;
        MRunnable(int channel) {
            m_channel = channel;
        }
        public void run() {
            Log.d(TAG, "showVideoAd#1");
            VideoAdMgr.I().show(m_channel);
        }
    }
    int channel = Integer.valueOf(msg);
    NJavaBase.getActivity().runOnUiThread(new MRunnable(channel));
}
/**
 * Here the channel arrives as an int and the local class captures it directly instead of through a
 * field.
 */
public static void showInterstitialAd(int channel)
{
    class MRunnable implements Runnable {
        public void run() {
            InterstitialAdMgr.I().show(channel);
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable());
}

public static void showBanner(int channel)
{
    class MRunnable implements Runnable {
        public void run() {
            Log.d(TAG, "showBanner#1");
            // The result is only known after BannerLogic.show returns on the UI thread, so the GL
            // post is made from inside this runnable.
            boolean result = BannerLogic.show(channel);
            Log.d(TAG, "showBanner#2");
            // Report the result back to the JS side on the GL thread
            final class GLRunnable implements Runnable {
                boolean m_result;
                GLRunnable(boolean result) {
                    m_result = result;
                }
                public void run() {
                    // Produces e.g. AppDelegate.showBannerResult(true); so the script receives a
                    // boolean literal, not a string.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("AppDelegate.showBannerResult(%s);",m_result?"true":"false"));
                }
            }
            Cocos2dxHelper.runOnGLThread(new GLRunnable(result));
            Log.d(TAG, "showBanner#3");
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable());
}
public static void hideBanner()
{
    class MRunnable implements Runnable {
        public void run() {
            BannerLogic.hide();
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable());
}

public static void openURL(String Url)
{
    class MRunnable implements Runnable {
        String m_Url;
        public MRunnable(String url) {
            m_Url = url;
        }
        public void run() {
            NJavaBase.openURL(m_Url);
        }
    }
    NJavaBase.getActivity().runOnUiThread(new MRunnable(Url));

}

}
