/*
 * Loads and shows a reward video from the ad SDK. reloadAd either reports a cached video at once
 * or starts load, which requests a video using the manifest's id and orientation.
 * onRewardVideoAdLoad keeps the ad and binds its play listener, and onRewardVideoCached marks it
 * ready and calls onLoad. show plays a cached video and clears the ready flag, so the next
 * reloadAd fetches a new one. The load and play callbacks share m_Callback, so each reloadAd that
 * starts a request replaces the listener that later close and reward events reach.
 */
package MD.NJavaUnionAd;

import MD.NJavaBase.AdType;
import MD.NJavaBase.IAd;
import MD.NJavaBase.IAdCallback;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class UnionVideo implements IAd, TTAdNative.RewardVideoAdListener {
    static String Tag = UnionVideo.class.getSimpleName();

    TTAdNative  m_AdNative;
    IAdCallback m_Callback;

    boolean m_Initdone = false;
    boolean m_Loading = false;
    /**
     * True only between onRewardVideoCached and the next show; isInvalidated returns its inverse.
     */
    boolean m_CacheOk = false;
    TTRewardVideoAd m_Video = null;

    boolean IsHorizontal = false;//是否横屏，UnionIsHorizontal 为 T 时横版，否则竖版
    int  m_Priority;
    String m_VideoId;

    public UnionVideo(int priority)
    {
        m_Priority = priority;
        Log.e(Tag, "UnionVideo #1");
        Activity activity = NJavaBase.getActivity();

        String videoid = "";

        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            videoid = appInfo.metaData.getString("UnionVideoid", videoid);
            if(videoid.length()>0 && videoid.charAt(0)=='#')
                videoid = videoid.substring(1);

            // Horizontal only when the meta-data value is exactly "T"; any other value, or a
            // missing one, gives vertical.
            IsHorizontal = "T".equals(appInfo.metaData.getString("UnionIsHorizontal"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "UnionVideo init error!");
            e.printStackTrace();
        }
        Log.e(Tag, "UnionVideo #2");

        m_VideoId = videoid;

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        Log.e(Tag, "UnionVideo #3");
        m_AdNative = TTAdSdk.getAdManager().createAdNative(activity);
        Log.e(Tag, "UnionVideo #4");

        // Sets the flag once on the UI thread, about 5000 ms after construction, whether or not a
        // video has loaded; the timer then cancels itself.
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
    public AdType getAdType() {
        return AdType.rewardVideo;
    }

    @Override
    public boolean isInitialized() { return m_Initdone; }

    @Override
    public boolean isInvalidated() {
        return !m_CacheOk;
    }

    @Override
    public void reloadAd(IAdCallback callback) {
        if(m_Loading)
            return;
        // A ready video is reported straight away without a new request; otherwise the callback is
        // stored and a request starts.
        if(!m_CacheOk) {
            m_Loading = true;
            m_Callback = callback;
            load();
        } else callback.onLoad();
    }

    /**
     * Returns length characters drawn from the 62 alphanumerics; a length of 0 gives "".
     */
    public static String getRandomString(int length){
        // With 62 characters, nextInt returns indexes 0 to 61, so every appended character comes
        // from str.
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    void load()
    {
        Log.e(Tag, "load #1");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(m_VideoId)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(IsHorizontal ? 2 : 1) //期望视频的播放方向：2 横版，1 竖版
                .build();

        m_AdNative.loadRewardVideoAd(adSlot, this);
        Log.e(Tag, "load setName");
    }

    @Override
    public void show() {
        if(m_CacheOk) {
            Log.e(Tag, "show #1");
            // The flag is cleared before playing, so a later show or reloadAd before a new cache
            // starts a fresh request instead of replaying.
            m_CacheOk = false;
            m_Video.showRewardVideoAd(NJavaBase.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            Log.e(Tag, "show #2");
            // Without a cached video nothing plays; a request starts, and its result goes to the
            // callback stored by the last reloadAd.
            load();
        }
    }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    @Override
    public void onError(int code, String message) {
        m_Loading = false;
        // The SDK code and message are only logged; the caller always gets "-99".
        m_Callback.onError(String.valueOf(-99));
        Log.e(Tag, message==null? String.format("video load failed! code %d", code) : String.format("video load failed! code %d %s", code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Loading ends here, before caching, so a reloadAd between this point and
        // onRewardVideoCached starts another request.
        m_Loading = false;
        Log.d(Tag, "onRewardVideoAdLoad ");
        m_Video = ad;
        m_Video.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdVideoBarClick() {
            }
            @Override
            public void onAdClose() {
                Log.e(Tag, "onAdClose ");
                m_Callback.onClose();
            }

            @Override
            public void onVideoComplete() {
                Log.e(Tag, "onVideoComplete ");
            }
            @Override
            public void onVideoError() {
                Log.e(Tag, "onVideoError ");
                m_Callback.onClose();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.e(Tag, "onRewardVerify ");
                // The reward is reported only when the SDK verifies it; close, video error and
                // skip each report onClose.
                if (rewardVerify)
                    m_Callback.onReward();
            }

            @Override
            public void onSkippedVideo() {
                Log.e(Tag, "onSkippedVideo ");
                m_Callback.onClose();
            }
        });
    }

    @Override
    public void onRewardVideoCached() {
        Log.e(Tag, "onRewardVideoCached ");
        m_Loading = false;
        // Readiness comes from caching, not from onRewardVideoAdLoad, so show plays only a video
        // the SDK has cached.
        m_CacheOk = true;
        m_Callback.onLoad();
        Log.d(Tag, "onRewardVideoAdLoad" + "#1");
    }

    @Override
    public String adName() {
        return "UnionVideo";
    }
    @Override
    public boolean needCheckLoadOvertime() {
        return true;
    }
}
