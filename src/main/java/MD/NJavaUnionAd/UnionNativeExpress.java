/*
 * Loads one template-rendered native ad at a time through the ad SDK and exposes the rendered view
 * as a banner. reloadAd stores the caller's callback and starts load. load prunes the list of held
 * ads, then requests a single ad sized to the screen width. onNativeExpressAdLoad appends the
 * result, attaches listeners and renders it, and the render listener publishes the view and
 * reports onLoad or onError. m_Loading guards the span from the request to those callbacks, and a
 * dislike selection detaches the view so that isInvalidated turns true.
 */
package MD.NJavaUnionAd;

import MD.NJavaBase.IAdCallback;
import MD.NJavaBase.IBanner;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UnionNativeExpress implements IBanner, TTAdNative.NativeExpressAdListener {
    static String Tag = UnionNativeExpress.class.getSimpleName();

    TTAdNative m_AdNative;
    IAdCallback m_Callback;
    View m_View;

    /**
     * Only the constructor's timer sets this, about 5000 ms after construction, whether or not a
     * load has finished.
     */
    boolean m_Initdone = false;
    boolean m_Loading = false;

    /**
     * Holds every ad received, oldest first; load destroys and drops stale or excess entries.
     */
    ArrayList m_TTAdList = new ArrayList();

    int  m_Priority;
    String m_UnionNativeExpressId;

    public UnionNativeExpress(int priority)
    {
        m_Priority = priority;

        Activity activity = NJavaBase.getActivity();

        String NativeExpressId = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // The id comes from the manifest meta-data; a missing entry leaves it empty, and a
            // leading '#' is stripped, so "#945" becomes "945".
            NativeExpressId = appInfo.metaData.getString("UnionNativeExpressId", NativeExpressId);
            if (NativeExpressId.length() > 0 && NativeExpressId.charAt(0) == '#')
                NativeExpressId = NativeExpressId.substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "init error!");
            e.printStackTrace();
        }
        m_UnionNativeExpressId = NativeExpressId;

        m_AdNative = TTAdSdk.getAdManager().createAdNative(NJavaBase.getActivity());
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        // The timer fires once after AD_TIME_OUT, hands the flag update to the UI thread, then
        // cancels itself so its thread ends.
        final Timer timer = new Timer();
        class overTimeTask extends TimerTask {
            public void run() {
                class reloadRunnable implements Runnable{
                    public void run() {
                        m_Initdone = true;
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                timer.cancel();
            }
        }

        final int AD_TIME_OUT = 5000; // 超时等待时间
        timer.schedule(new overTimeTask(), AD_TIME_OUT);
    }
    @Override
    public boolean isInitialized() { return m_Initdone; }

    @Override
    public boolean isInvalidated() {
        // view 在 dislike 时会被移除
        return getView() == null;
    }

    @Override
    public void reloadAd(IAdCallback callback) {
        // A call made while a request is in flight returns at once, and its callback is neither
        // stored nor invoked; the flag is cleared by each error, empty-result or render outcome
        // below.
        if(m_Loading)
            return;
        m_Loading = true;
        m_Callback = callback;
        load();
    }

    @Override
    public View getView() {
        return m_View;
    }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    // 清理失效的广告并限制缓存数量
    void load()
    {
        // The index only advances when the current ad is kept, because remove shifts the next ad
        // into the same slot; ads whose view is gone are destroyed first.
        for(int IndexCur=0; IndexCur < m_TTAdList.size();)
        {
            TTNativeExpressAd ad = (TTNativeExpressAd) m_TTAdList.get(IndexCur);
            if( ad.getExpressAdView() == null){
                ad.destroy();
                m_TTAdList.remove(IndexCur);
            }else IndexCur++;
        }

        // Trims from the front, so with twelve ads the two oldest are destroyed and ten remain.
        while( m_TTAdList.size()>10 )
        {
            TTNativeExpressAd oldest = (TTNativeExpressAd) m_TTAdList.get(0);
            oldest.destroy();
            m_TTAdList.remove(0);
        }

        Log.e(Tag, "load #1");
        WindowManager wm = (WindowManager) NJavaBase.getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Converts pixels to dp and truncates, so 1080 px at density 3.0 gives 360 dp; the
        // requested height is 0.
        float width = (int) (dm.widthPixels / dm.density);
        float height =  0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_UnionNativeExpressId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();

        m_AdNative.loadNativeExpressAd(adSlot, this);
        Log.e(Tag, "load setName");
    }

    @Override
    public void onError(int code, String message) {
        m_Loading = false;
        Log.e(Tag, "load error : " + code + ", " + message);
        // The SDK's own code and message are only logged; the caller always gets "-98".
        m_Callback.onError(String.valueOf(-98));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

        if (ads == null || ads.size() == 0) {
            m_Loading = false;
            Log.e(Tag, "onNativeExpressAdLoad error #1 ");
            m_Callback.onError(String.valueOf(-99));
            return;
        }

        // Only the first ad is kept, matching the count of 1 requested in load.
        m_TTAdList.add(ads.get(0));

        // Listeners are bound before render so the render result reaches m_Callback; both steps
        // act on the last list entry, which is the ad just added.
        bindAdListener();
        TTNativeExpressAd ad = (TTNativeExpressAd) m_TTAdList.get(m_TTAdList.size()-1);
        ad.render();
    }

    private void bindAdListener() {

        TTNativeExpressAd ad = (TTNativeExpressAd) m_TTAdList.get(m_TTAdList.size()-1);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(Tag, msg + " code:" + code);
                m_Loading = false;
                m_Callback.onError(String.valueOf(code));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                m_Loading = false;
                Log.e(Tag, "渲染成功");
                // getView returns this view, and the dislike handler removes it.
                m_View = view;
                m_Callback.onLoad();
            }
        });
        //dislike设置
        bindDislike(ad, false);
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(NJavaBase.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Detaching the view and clearing m_View makes isInvalidated report true.
                if(m_View!=null)
                {
                    ((ViewGroup)m_View.getParent()).removeView(m_View);
                    m_View = null;
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public String adName() {
        return "UnionAd";
    }
    @Override
    public boolean needCheckLoadOvertime() {
        return true;
    }
}
