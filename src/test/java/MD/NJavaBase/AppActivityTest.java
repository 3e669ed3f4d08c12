/*
 * Starts AppActivity through AppHost before each test and checks the services that the script and
 * the host reach through NJavaBase and CCNative, mostly by reading the log tags the SDK classes
 * write to. The controller is kept so that lifecycle steps can be driven by hand.
 */
package MD.NJavaBase;

import static MD.NJavaBase.AppHost.logs;
import static MD.NJavaBase.AppHost.ready;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;

import MD.NJavaCC.CCNative;

import com.easyplay.shooting.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void setUp()
    {
        // The controller lets lifecycleReachesTheEyuSdk pause, resume, stop and destroy the same
        // activity.
        controller = AppHost.start();
        activity = controller.get();
    }

    @Test
    public void startsTheSdksAndLoadsTheAds() throws Exception
    {
        // The app id is read from the app's meta-data, as the next test shows by changing it.
        assertTrue(logs("TTAdSdk").contains("init appId:5000001 appName:Shooting"));
        assertTrue(logs("SdkHelper").contains("initAppFlyerSdk devKey:AF_DEV_KEY_PLACEHOLDER"));
        // The first EyuAdManager line is the ad config, which must name the reward ad, its key and
        // its group.
        String config = logs("EyuAdManager").get(0);
        assertTrue(config, config.contains("\"reward_ad\"") && config.contains("\"reward_key\"") && config.contains("\"reward_group\""));
        // The counts match the RegAD calls in onCreate: two video sources, one of each other kind.
        assertEquals(2, VideoAdMgr.I().mLoaderList.size());
        assertEquals(1, InterstitialAdMgr.I().mLoaderList.size());
        assertEquals(1, BannerDispatcher.I().mLoaderList.size());
        assertEquals(1, SplashAdMgr.I().mLoaderList.size());

        // No video loader may still be Loading, and video, interstitial and banner each need a
        // Ready loader.
        AppHost.waitFor("the ads to load", () -> VideoAdMgr.I().mLoaderList.getLoader(AdState.Loading) == null
                && ready(VideoAdMgr.I().mLoaderList) && ready(InterstitialAdMgr.I().mLoaderList)
                && ready(BannerDispatcher.I().mLoaderList));
    }

    @Test
    public void startsWhenAnAdIdIsNumericOrMissing()
    {
        // The meta-data is changed after setUp's start, then AppHost.start builds a second
        // activity that reads it.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // With numeric ids and no banner id, start still succeeds, and the SDK is started with the
        // text YOUR_UNION_APP_ID as its app id.
        metaData.putInt("UnionAppId", 5000001);
        metaData.putInt("UnionVideoid", 900000001);
        metaData.remove("UnionNativeExpressId");
        metaData.putInt("UnionSplashId", 900000003);
        AppHost.start();
        assertTrue(logs("TTAdSdk").contains("init appId:YOUR_UNION_APP_ID appName:Shooting"));
        assertEquals(1, SplashAdMgr.I().mLoaderList.size());
    }

    @Test
    public void eventsReachTheEventHelperAndMalformedOnesAreDropped()
    {
        // A well-formed event reaches EventHelper with its params, trackEvent without params gives
        // an empty map, and the cut-off JSON sends nothing but is logged under TRACK_EVENT as a
        // JSONException.
        CCNative.SendEvent("{\"pt\":\"js\",\"evtName\":\"level_up\",\"evtParam\":{\"level\":3}}");
        NJavaBase.trackEvent("shop_open");
        CCNative.SendEvent("{\"evtName\":");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[level_up {level=3}, shop_open {}]", logs("EventHelper").toString());
        assertTrue(logs("TRACK_EVENT").get(2).startsWith(">>>>>+++SendEvent: org.json.JSONException"));
    }

    @Test
    public void vibrates()
    {
        // The milliseconds given to CCNative.vibrate reach the vibrator unchanged.
        CCNative.vibrate(120);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void opensAWebPage()
    {
        // openURL starts an ACTION_VIEW intent with the given address as its data.
        CCNative.openURL("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void logsTheScriptsText()
    {
        // ping has no effect that is checked; log writes the script's text under the CCNative tag.
        CCNative.ping();
        CCNative.log("round 2 started");
        assertTrue(logs("CCNative").contains("round 2 started"));
    }

    @Test
    public void keepsTheScreenOnAndOff()
    {
        // setKeepScreenOn sets and then clears FLAG_KEEP_SCREEN_ON on the activity's window.
        NJavaBase.setKeepScreenOn(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        NJavaBase.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void givesTheInstallerOrAnEmptyString()
    {
        // With no installer recorded the result is an empty string, not null.
        assertEquals("", NJavaBase.getInstallerPackageName());
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", NJavaBase.getInstallerPackageName());
    }

    @Test
    public void lifecycleReachesTheEyuSdk()
    {
        // Pausing reaches both the SDK helper and the ad manager.
        controller.pause();
        assertTrue(logs("SdkHelper").contains("onPause"));
        assertTrue(logs("EyuAdManager").contains("pause"));
        controller.resume();
        // onResume is logged twice: once when setup started the activity and once by this resume.
        assertEquals(2, logs("SdkHelper").stream().filter("onResume"::equals).count());
        // The activity is paused and stopped before it is destroyed, and destroy reaches the ad
        // manager as destroyCurrent.
        controller.pause().stop().destroy();
        assertTrue(logs("EyuAdManager").contains("destroyCurrent"));
    }

    @Test
    public void resultsReachListenersUntilRemoved()
    {
        ArrayList<QWEvent> events = new ArrayList<QWEvent>();
        ICallbackQWEvent listener = events::add;
        // One listener is added for both result events, so both land in the same list in order.
        NJavaBase.addEventListener(NJavaBase.EVT_ACTIVITY_RESULT, listener);
        NJavaBase.addEventListener(NJavaBase.EVT_REQUEST_PERMISSIONS_RESULT, listener);

        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        // receiveResult calls onActivityResult, which NJavaBase turns into an event whose data is
        // a map holding requestCode and resultCode.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[]{"android.permission.CAMERA"}, new int[]{0});

        assertEquals(2, events.size());
        Map result = (Map) events.get(0).data;
        assertEquals(7, result.get("requestCode"));
        assertEquals(Activity.RESULT_OK, result.get("resultCode"));
        // The permission event carries only the request code as its data.
        assertEquals(9, events.get(1).data);

        NJavaBase.removeEventListener(NJavaBase.EVT_ACTIVITY_RESULT, listener);
        NJavaBase.removeEventListener(NJavaBase.EVT_REQUEST_PERMISSIONS_RESULT, listener);
        // After both removals a further permission result adds nothing.
        activity.onRequestPermissionsResult(9, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(2, events.size());
    }
}
