/*
 * Wraps one splash ad in a state machine: show moves it from None to Loading, waits for the ad to
 * initialize if needed, then asks the ad to show itself. The status codes the ad reports are
 * turned into state changes and calls on the stored callback. Every status is handled on the UI
 * thread, and a close or error returns the loader to None so it can be chosen again.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SplashAdLoader implements ILoader {
String Tag = "SplashAdLoader";
ISplashAd m_ad;
/**
 * Only show leaves None, and only a close or error status returns to it.
 */
AdState m_State = AdState.None;
int m_channel = 0;
boolean m_NeedReward = false;
long m_lastTime = 0;
String EvtName;
IAdLoaderCallback  m_callback;
public SplashAdLoader(ISplashAd ad, String tag)
{
    m_ad = ad;
    Tag = tag;
}


@Override
public int getPriority()
{
    return m_ad.getPriority();
}

public ISplashAd getAD()
{
    return m_ad;
}

@Override
public AdState getState()
{
    return m_State;
}

public void show(int channel, IAdLoaderCallback callback)
{
    // A busy loader ignores the request and never calls this callback.
    if(m_State != AdState.None) {
        Log.d(Tag, "skip show Splash!");
        return;
    }
    m_channel = channel;
    // An error status does not clear the reward flag, so it is reset here before a new run.
    m_NeedReward = false;
    m_State = AdState.Loading;
    m_callback = callback;
    if (m_ad.isInitialized()) {
        Log.d(Tag, "doLoad#1!");
        doLoad();
    }
    else
    {
        Log.d(Tag, "wait##!");
        Timer timer = new Timer();
        // Polls every 100 ms until the ad is initialized, then loads on the UI thread
        class task extends TimerTask
        {
            Timer m_timer;
            public task(Timer timer)
            {
                m_timer = timer;
            }
            public void run() {
                final class reloadRunnable implements Runnable {
                    public void run() {
                        // Only the first check that finds the ad initialized cancels the task, so
                        // checks already queued behind it do not load again.
                        if (m_ad.isInitialized() && task.this.cancel()) {
                            Log.d(Tag, "doLoad#2!");
                            m_timer.cancel();
                            doLoad();
                        }
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
            }
        }

        // First check after 100 ms, then every 100 ms; an ad that becomes initialized at 350 ms is
        // loaded on the tick at 400 ms.
        timer.schedule(new task(timer), 100, 100);
    }
}
public long getStartLoadTime()
{
    return m_lastTime;
}
void doLoad()
{
    m_lastTime = System.currentTimeMillis();
    doLoad2();
}
void doLoad2() {
    Log.d(Tag, String.format("Start loader %s", getAD().adName()));
    class loadAdCallback implements ICallbackLight {
        public void reCall(final Object result)
        {
            class callbackRunnable implements Runnable {
                public void run() {
                    // result must be an Integer; any other type throws ClassCastException here.
                    int status = (int)result;
                    switch (status) {
                        case 0 :
                            Log.d(Tag, String.format("ad ready %s", m_ad.adName()));
                            m_State = AdState.Ready;
                            break;
                        case 3 : // Dismissed
                            Log.d(Tag, String.format("ad close %s", m_ad.adName()));
                            m_State = AdState.None;
                            // Example: statuses 0, 2, 3 give Ready, set the flag, then
                            // onClose(true) with the flag cleared; 0 then 3 gives onClose(false).
                            if (m_NeedReward) {
                                m_NeedReward = false;
                                m_callback.onClose(true);
                            } else {
                                m_callback.onClose(false);
                            }
                            break;
                        case 2: // Rewarded
                            Log.d(Tag, String.format("ad reward %s", m_ad.adName()));
                            m_NeedReward = true;
                            break;
                        // Any other status, such as 1, is a failure: the callback gets "99" before
                        // the loader goes idle.
                        default:
                            Log.d(Tag, String.format("ad load error %s", m_ad.adName()));
                            m_callback.onError("99");
                            m_State = AdState.None;
                            break;
                    }
                }
            }
            NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
        }
    }
    m_ad.show(new loadAdCallback());
}
}
