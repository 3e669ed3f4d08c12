package MD.NJavaUnionAd;

import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once with the app id and name read from the manifest meta-data.
 */
public class UnionAd {

    static String TAG = "UnionAd";

    public static void Go() {

        Activity activity = NJavaBase.getActivity();
        String UnionAppid  = "YOUR_UNION_APP_ID";
        String UnionAppName  = "APP测试媒体";

        // If the package lookup fails, the defaults above are kept and the SDK is still started
        // with them.
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            UnionAppid = appInfo.metaData.getString("UnionAppId", UnionAppid);
            // A leading '#' is dropped, so "#5001" becomes "5001". A purely numeric manifest value
            // is stored as an integer, which getString does not return, so the default above is
            // kept, as it is when the entry is missing.
            if(UnionAppid.length()>0 && UnionAppid.charAt(0)=='#')
                UnionAppid = UnionAppid.substring(1);
            UnionAppName = appInfo.metaData.getString("UnionAppName");

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "UnionAd.Go error!");
            e.printStackTrace();
        }
        Log.d(TAG, "UnionAd #1");

        // Exceptions from SDK startup are only logged, and Go returns normally either way.
        try {

            TTAdSdk.init(activity,
                    new TTAdConfig.Builder()
                            .appId(UnionAppid)
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName(UnionAppName)
                            .titleBarTheme(1) //落地页主题
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(false) //是否输出调试日志
                            .supportMultiProcess(false) //是否支持多进程
                            .build());
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        Log.d(TAG, "UnionAd #2");
        Log.d(TAG, "UnionAd InitEnd");
    }
}
