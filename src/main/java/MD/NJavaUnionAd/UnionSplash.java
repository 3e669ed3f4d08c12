/*
 * Shows a full-screen splash ad from the ad SDK on request and reports the outcome through an
 * ICallbackLight. show stores the callback and calls load, which creates an ad-native object and
 * asks for a splash ad with a 5000 ms limit. The SDK then calls onError, onTimeout or
 * onSplashAdLoad. A loaded ad's view is laid over the activity's content, and its skip or
 * time-over events remove the view, clear m_Loading and send codes to the callback. Each of these
 * outcomes also sends an "ad_splash" tracking event whose "v" value names it.
 */
package MD.NJavaUnionAd;

import MD.NJavaBase.ICallbackLight;
import MD.NJavaBase.ISplashAd;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.HashMap;
import java.util.Map;

// 巨量联盟
public class UnionSplash implements ISplashAd, TTAdNative.SplashAdListener {
    static String Tag = UnionSplash.class.getSimpleName();

    /**
     * The time limit in milliseconds that is passed to loadSplashAd.
     */
    final int AD_TIME_OUT = 5000;

    boolean m_Initdone = false;

    /**
     * show sets this flag, and error, timeout, skip or time over clear it; while it is set,
     * further show calls are ignored and their callbacks dropped.
     */
    boolean m_Loading = false;

    int  m_Priority;
    String m_UnionSplashId;

    ICallbackLight m_Callback;

    public UnionSplash(int priority) {
        m_Priority = priority;
        Activity activity = NJavaBase.getActivity();

        String aSplashid = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data entry leaves the id empty; a leading '#' is removed, so "#887"
            // becomes "887".
            aSplashid = appInfo.metaData.getString("UnionSplashId", aSplashid);
            if (aSplashid.length() > 0 && aSplashid.charAt(0) == '#')
                aSplashid = aSplashid.substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "init error!");
            e.printStackTrace();
        }
        m_UnionSplashId = aSplashid;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    @Override
    public boolean isInitialized() { return true; }

    @Override
    public void show(ICallbackLight callback) {
        if(m_Loading)
            return;
        m_Loading = true;
        m_Callback = callback;
        load();
    }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    void load()
    {
        Log.d(Tag, "start Load");
        // The requested image size is fixed at 1080 by 1920 pixels, whatever the screen size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_UnionSplashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Each load creates a fresh ad-native object rather than keeping one in a field.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(NJavaBase.getActivity());
        adNative.loadSplashAd(adSlot, this, AD_TIME_OUT);
    }

    @Override
    public void onError(int code, String message) {//请求广告出错时调用
        m_Loading = false;
        Log.e(Tag, "load error : " + code + ", " + message);
        // Both failure paths, error and timeout, send 99 to the callback.
        m_Callback.reCall(99);

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("v", "err");
        NJavaBase.trackEvent("ad_splash", values);
    }

    @Override
    public void onTimeout() {
        m_Loading = false;
        Log.e(Tag, "开屏广告装载超时");
        m_Callback.reCall(99);
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("v", "timeout");
        NJavaBase.trackEvent("ad_splash", values);
    }

    @Override
    public void onSplashAdLoad(final TTSplashAd ad) {//请求广告成功后调用
        Log.d(Tag, "开屏广告请求成功");
        // A null ad is ignored; otherwise its view is added over the activity's content, filling
        // the whole window and centred.
        if (ad == null) {
            return;
        }
        //获取SplashView
        final View adView = ad.getSplashView();
        //将SplashView 添加到当前界面中
        NJavaBase.getActivity().addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));

        adView.setVisibility(View.VISIBLE);

        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Log.d(Tag, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(Tag, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                Log.d(Tag, "onAdSkip");
                m_Loading = false;
                // The parent is checked because the view may already be detached, in which case
                // removal is skipped.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if(parent!=null)
                    parent.removeView(adView);

                m_Callback.reCall(3);

                Map<String, Object> values = new HashMap<String, Object>();
                values.put("v", "skip");
                NJavaBase.trackEvent("ad_splash", values);
            }
            @Override
            public void onAdTimeOver() {
                Log.d(Tag, "onAdTimeOver");
                m_Loading = false;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if(parent!=null)
                    parent.removeView(adView);
                // Running to the end sends 2 and then 3, while a skip sends only 3; the tracking
                // value here is "reward".
                m_Callback.reCall(2);
                m_Callback.reCall(3);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("v", "reward");
                NJavaBase.trackEvent("ad_splash", values);
            }
        });
    }
    @Override
    public String adName() {
        return "UnionAd";
    }
}
