/*
 * Adapts the Eyu SDK's rewarded video to IAd. The last constructed instance is kept in a static so
 * the SDK listener in NJavaEyu can route load, reward and close events to it. A cached flag set by
 * the load event decides whether show plays or waits, and a waiting flag decides whether that load
 * event calls onLoad.
 */
package MD.NJavaEyu;

import MD.NJavaBase.AdType;
import MD.NJavaBase.IAd;
import MD.NJavaBase.IAdCallback;
import MD.NJavaBase.NJavaBase;

import android.util.Log;

import com.eyu.common.ad.EyuAdManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EyuVideo implements IAd {
static String Tag = "EyuVideo";
boolean m_Loading = false;
boolean m_CacheOk = false;
boolean m_Initdone = false;
int m_Priority = 0;
IAdCallback m_Callback;
@Override
public int getPriority()
{
 return m_Priority;
}
public EyuVideo(int priority)
{
 Log.d(Tag, "init");
 m_Priority = priority;
 NJavaBase.getActivity();
 EyuVideo.gEyuVideoInst = this;
 // Initialization is tied to no SDK signal: isInitialized turns true once this one-shot 5-second
 // timer sets the flag on the UI thread.
 final Timer killtimer = new Timer();
 // Marks the ad as initialized after 5 seconds
 class overTimeTask extends TimerTask {
  public void run() {
   class reloadRunnable implements Runnable {
    public void run() {
     m_Initdone = true;
    }
   }
   NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
   killtimer.cancel();
  }
 }
 killtimer.schedule(new overTimeTask(), 5000);
}
@Override
public boolean needCheckLoadOvertime()
{
 return false;
}
@Override
public String adName() {return "EyuVideo";}
static EyuVideo gEyuVideoInst;
static public EyuVideo I() { return gEyuVideoInst; }
@Override
public boolean isInitialized() {
 return m_Initdone;
}
@Override
public void reloadAd(IAdCallback cb) {
 // Stores the callback used by every later event; a cached ad reports onLoad at once, otherwise
 // onLoad waits for onFinishLoadingAD.
 m_Callback = cb;
 if(isInvalidated())
 {
  _load();
 }else{
  cb.onLoad();
 }
}

@Override
public boolean isInvalidated() {
 return !m_CacheOk;
}
@Override
public AdType getAdType() {
 return AdType.rewardVideo;
}
public static String getRandomString(int length){          //length表示生成字符串的长度
 String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
 Random random = new Random();
 StringBuffer sb = new StringBuffer();
 for (int i = 0; i < length; i++){
  int number = random.nextInt(base.length());
  sb.append(base.charAt(number));
 }
 return sb.toString();
}
@Override
public void show() {
 if (!isInvalidated()) {
  Log.d(Tag, "show#1");
  // Cache consumed before showing, so the next show or reloadAd waits for a new load event.
  m_CacheOk = false;
  EyuAdManager.getInstance().showRewardedVideoAd(NJavaBase.getActivity(), "reward_ad");
 }
 else
 {
  Log.d(Tag, "show#2");
  _load();
 }
}
void _load()
{
 Log.d(Tag, "_load#1");
 // Only sets the waiting flag; a second call while waiting returns at once.
 if(m_Loading) {
  return;
 }
 m_Loading = true;
 if(m_CacheOk)
 {
  Log.d(Tag, "_load#2");
  m_Loading = false ;
  m_Callback.onLoad();
 }
}
public void onFinishLoadingAD()
{
 m_CacheOk = true;
 if(m_Loading) {
  Log.d(Tag, "onFinishLoadingAD#1");
  m_Loading = false;
  m_Callback.onLoad();
 }
 else
 {
  Log.d(Tag, "onFinishLoadingAD#2");
 }
}
public void onFailToLoad()
{
}
void onRewarded()
{
 Log.d(Tag, "onRewarded");
 m_Callback.onReward();
}

void onRewardedVideoClose()
{
 Log.d(Tag, "onRewardedVideoClose");
 m_Callback.onClose();
}
}
