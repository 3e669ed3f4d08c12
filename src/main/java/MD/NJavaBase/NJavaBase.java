/*
 * Static bridge between the native side and the Android activity that hosts it. Go must be called
 * first with an IBaseFuncs, since getActivity and both trackEvent methods read it. Activity
 * lifecycle calls go to every registered IActivityOverride. Permission and activity results become
 * QWEvents on one shared dispatcher. Small helpers cover vibration, keep-screen-on, opening URLs
 * and the installer name.
 */
package MD.NJavaBase;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NJavaBase
{
    static String Tag = "NJavaBase";

    static IBaseFuncs m_BaseFuncs;
    /**
     * Fetched from the activity on the first vibrator call and reused after that.
     */
    static Vibrator m_VibratorService;

    static QWEventDispatcher g_Events = new QWEventDispatcher();
    /**
     * Holds IActivityOverride objects in the order they were added; duplicates are not filtered
     * out.
     */
    static ArrayList mActivityOverrideList = new ArrayList();
    public static final String EVT_REQUEST_PERMISSIONS_RESULT="RequestPermissionsResult";
    public static final String EVT_ACTIVITY_RESULT="ActivityResult";

    public static void Go(IBaseFuncs bf)
    {
        m_BaseFuncs = bf;
    }

    public static void addActivityOverride(IActivityOverride i)
    {
        mActivityOverrideList.add(i);
    }

    public static void onPause()
    {
        // Walks from the last registered to the first, so later overrides run first; resume and
        // destroy use the same order.
        for (int i = mActivityOverrideList.size()-1; i>=0; --i)
        {
            IActivityOverride ao = (IActivityOverride) mActivityOverrideList.get(i);
            ao.onPause();
        }
    }

    public static void onResume()
    {
        for (int i = mActivityOverrideList.size()-1; i>=0; --i)
        {
            IActivityOverride ao = (IActivityOverride) mActivityOverrideList.get(i);
            ao.onResume();
        }
    }

    public static void onDestroy()
    {
        for (int i = mActivityOverrideList.size()-1; i>=0; --i)
        {
            IActivityOverride ao = (IActivityOverride) mActivityOverrideList.get(i);
            ao.onDestroy();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the request code goes into the event; permissions and grantResults are not passed
        // on.
        QWEvent evt=new QWEvent(EVT_REQUEST_PERMISSIONS_RESULT,requestCode);
        g_Events.dispatchEvent(evt);
    }

    public static void onActivityResult( int requestCode, int resultCode, Intent data)
    {
        // Listeners for EVT_ACTIVITY_RESULT get this map with the keys "requestCode", "resultCode"
        // and "data".
        HashMap params=new HashMap();
        params.put("requestCode",requestCode);
        params.put("resultCode",resultCode);
        params.put("data",data);
        QWEvent evt=new QWEvent(EVT_ACTIVITY_RESULT,params);
        g_Events.dispatchEvent(evt);
    }

    public static void addEventListener(String type, ICallbackQWEvent listener) {
        g_Events.addEventListener(type,listener);
    }

    public static void removeEventListener(String type, ICallbackQWEvent listener) {
        g_Events.removeEventListener(type,listener);
    }

    public static Activity getActivity()
    {
        return m_BaseFuncs.getActivity();
    }

    public static void trackEvent(final String eventName, final Map<String, Object> evtParams)
    {
        class MRunnable implements Runnable
        {
            public void run()
            {
                m_BaseFuncs.trackEvent(eventName, evtParams);

            }
        }

        // Called off the UI thread, the tracking runs later on that thread; called on it, it runs
        // at once.
        getActivity().runOnUiThread(new MRunnable());
    }

    public static void trackEvent(final String eventName)
    {
        class MRunnable implements Runnable
        {
            public void run()
            {
                // Sends an empty parameter map instead of null.
                HashMap<String,Object> evtParams=new HashMap<String, Object>();
                m_BaseFuncs.trackEvent(eventName,evtParams);
            }
        }
        getActivity().runOnUiThread(new MRunnable());
    }

    public static void vibrator(int millisecond)
    {
        if(m_VibratorService==null)
        {
            m_VibratorService = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        }
        m_VibratorService.vibrate(millisecond);
    }

    //设置屏幕常亮
    public static void setKeepScreenOn(boolean bOn)
    {
        if (bOn)
        {
            // FLAG_KEEP_SCREEN_ON keeps the display on while this window is visible.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    //打开网页
    public static void openURL(String url)
    {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose the app for the URI; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(it);
    }

    //获取安装来源包名，为null时返回空字符串
    public static String getInstallerPackageName()
    {
        Activity context=getActivity();
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName == null) installerPackageName="";

        return installerPackageName;
    }
}
