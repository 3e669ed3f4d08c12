/*
 * Starts the base layer with this activity as its host, then the ad SDKs, registers each ad source
 * with its manager and starts the managers with callbacks that pass closes and errors on to the
 * script. Lifecycle calls, activity results and permission results are handed to NJavaBase after
 * the framework's own handling of each.
 */
package com.easyplay.shooting;

import MD.NJavaBase.BannerDispatcher;
import MD.NJavaBase.BannerLogic;
import MD.NJavaBase.IAdLoaderCallback;
import MD.NJavaBase.IBaseFuncs;
import MD.NJavaBase.InterstitialAdMgr;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.SplashAdMgr;
import MD.NJavaBase.VideoAdMgr;
import MD.NJavaEyu.EyuVideo;
import MD.NJavaEyu.NJavaEyu;
import MD.NJavaUnionAd.UnionAd;
import MD.NJavaUnionAd.UnionNativeExpress;
import MD.NJavaUnionAd.UnionSplash;
import MD.NJavaUnionAd.UnionVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Map;

/**
 * The game's activity and the host that NJavaBase reaches through IBaseFuncs. It starts the SDKs,
 * registers the ads with their managers and hands on its lifecycle and results.
 */
public class AppActivity extends Activity implements IBaseFuncs
{
    static String Tag = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // NJavaBase.Go stores this activity as the host that NJavaBase.getActivity returns, which
        // Banner uses to add views, so it runs before any ad setup.
        NJavaBase.Go(this);
        UnionAd.Go();
        NJavaEyu.initBase();
        NJavaEyu.initAppFlyer();
        NJavaEyu.initRemoteConfig();
        // Every Eyu ad event goes to EyuVideo.I(), so it is built before the ad manager starts.
        EyuVideo eyuVideo = new EyuVideo(1);
        NJavaEyu.initAd();

        // VideoAdMgr gets two sources and the other managers one each, which is what the tests
        // count; the interstitial gets its own UnionVideo, not the one in VideoAdMgr.
        VideoAdMgr.I().RegAD(new UnionVideo(1));
        VideoAdMgr.I().RegAD(eyuVideo);
        InterstitialAdMgr.I().RegAD(new UnionVideo(1));
        BannerDispatcher.I().RegAD(new UnionNativeExpress(1));
        BannerLogic.go();
        SplashAdMgr.I().RegAD(new UnionSplash(1));

        // All sources are registered before any manager's go, and each manager gets its own
        // AdCallback whose kind names it in the script calls.
        VideoAdMgr.I().go(new AdCallback("Video"));
        InterstitialAdMgr.I().go(new AdCallback("Interstitial"));
        BannerDispatcher.I().go(new AdCallback("Banner"));
        SplashAdMgr.I().go(new AdCallback("Splash"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        NJavaBase.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        NJavaBase.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        NJavaBase.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        NJavaBase.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NJavaBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> evtParams)
    {
        // Events tracked by the base layer go to NJavaEyu.logEvent with their params unchanged.
        NJavaEyu.logEvent(eventName, evtParams);
    }

    /**
     * Tells the script each close and each error of one manager's ads, on the GL thread, for
     * example AppDelegate.onAdClose("Video",true);
     */
    static class AdCallback implements IAdLoaderCallback
    {
        /**
         * The manager's name, written as the first argument of every script call.
         */
        final String m_Kind;

        AdCallback(String kind)
        {
            m_Kind = kind;
        }

        public void onLoad()
        {
            // A load is only logged; the script hears only of closes and errors.
            Log.d(Tag, m_Kind + " loaded");
        }

        public void onClose(boolean rewarded)
        {
            // The reward flag becomes a bare script literal, true or false, while the kind is
            // quoted.
            toScript(String.format("AppDelegate.onAdClose(\"%s\",%s);", m_Kind, rewarded ? "true" : "false"));
        }

        public void onError(String errCode)
        {
            // Both values go in as quoted strings: an error code NotLoaded from the Video manager
            // gives AppDelegate.onAdError("Video","NotLoaded");
            toScript(String.format("AppDelegate.onAdError(\"%s\",\"%s\");", m_Kind, errCode));
        }

        void toScript(final String script)
        {
            // The script is always evaluated on the GL thread, whichever thread the ad callback
            // came on.
            Cocos2dxHelper.runOnGLThread(new Runnable()
            {
                public void run()
                {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            });
        }
    }
}
