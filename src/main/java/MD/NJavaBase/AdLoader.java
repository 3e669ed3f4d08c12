/*
 * Drives one IAd through a None → Loading → Ready → Showing → None cycle and passes its results to
 * an IAdLoaderCallback. reLoad starts a cycle only from None and waits for the ad to report that
 * it is initialized. doLoad then keeps load starts at least 20 s apart, and doLoad2 asks the ad to
 * load, with an optional 60 s timeout. Timer tasks and ad callbacks all move to the activity's UI
 * thread through runOnUiThread, so the state fields are written only there. show plays a Ready ad,
 * and the close callback reports whether a reward arrived in between.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AdLoader implements ILoader
{
    /**
     * Log tag; the constructor replaces this default.
     */
    String Tag = "VideoAdLoader";

    IAd m_ad;
    IAdLoaderCallback m_callback;
    /**
     * Current lifecycle state; reLoad, show and every ad callback check it or change it.
     */
    AdState m_State = AdState.None;
    /**
     * Channel given to the last show, used in the name of the reward tracking event.
     */
    int m_channel = 0;
    /**
     * Set by onReward during a show, then read and cleared when the ad closes.
     */
    boolean m_NeedReward = false;
    /**
     * Wall-clock millis when the last real load request began; it is 0 before the first, so the
     * first doLoad starts at once.
     */
    long m_lastTime = 0;

    public AdLoader(IAd ad, String _Tag)
    {
        m_ad = ad;
        Tag = _Tag;
    }

    public int getPriority()
    {
        return m_ad.getPriority();
    }

    public IAd getAD()
    {
        return m_ad;
    }

    public AdState getState()
    {
        return m_State;
    }

    /**
     * Only a Ready ad can be invalidated; when the ad reports it, the loader drops back to None so
     * the next autoStartLoader pass can reload it, and true is returned.
     */
    public boolean isInvalidated()
    {
        if (m_State != AdState.Ready) return false;
        boolean ret = m_ad.isInvalidated();
        if (ret)
        {
            m_State = AdState.None;
        }
        return ret;
    }

    public void show(int channel)
    {
        // Ignored unless Ready, so a second show while Showing has no effect.
        if (m_State != AdState.Ready) return;
        m_State = AdState.Showing;
        m_channel = channel;
        // Cleared before showing so that a reward from an earlier show cannot be reported for this
        // one.
        m_NeedReward = false;
        m_ad.show();
    }

    public void reLoad(IAdLoaderCallback cb)
    {
        // Any state other than None means a cycle is running or an ad is held; setting Loading at
        // once makes repeated calls skip.
        if (m_State != AdState.None)
        {
            Log.d(Tag, "skip reload video!");
            return;
        }
        m_State = AdState.Loading;

        m_callback = cb;
        if (m_ad.isInitialized())
        {
            doLoad();
        }
        else
        {
            // Not initialized yet: check every 5 s, first after 5 s, and cancel the timer on the
            // first check that finds the ad initialized.
            final Timer timer = new Timer();
            class task extends TimerTask
            {
                Timer m_timer;

                public task(Timer timer)
                {
                    super();
                    m_timer = timer;
                }

                public void run()
                {
                    class reloadRunnable implements Runnable
                    {
                        public void run()
                        {
                            if (m_ad.isInitialized())
                            {
                                m_timer.cancel();
                                doLoad();
                            }
                        }
                    }
                    // Timer tasks run on the Timer's own thread, so the check and the load are
                    // moved to the UI thread.
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                }
            }

            timer.schedule(new task(timer), 5000, 5000);
        }
    }

    public long getStartLoadTime()
    {
        return m_lastTime;
    }

    /**
     * Example: last start at t and now t+5000 gives delta 5000 and needWait 15000, so the load
     * runs 15 s later. At t+19500 needWait is 500, which is not over 1000, so it loads at once.
     * With m_lastTime 0, needWait is negative.
     */
    void doLoad()
    {
        long lastLoadTime= getStartLoadTime();
        long now = System.currentTimeMillis();
        long delta = now-lastLoadTime;
        final long MAX_DELTA=20000;
        long needWait = MAX_DELTA-delta;

        //距上次加载不足20秒时延迟加载
        if(needWait>1000) {
            final Timer timer = new Timer();
            class overTimeTask extends TimerTask {

                public void run() {
                    class reloadRunnable implements Runnable {
                        public void run() {
                            // The start time is stamped when the delayed load really begins, not
                            // when it was scheduled.
                            m_lastTime = System.currentTimeMillis();
                            doLoad2();
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());

                    // One-shot task, so the timer is cancelled right after posting.
                    timer.cancel();
                }
            }

            timer.schedule(new overTimeTask(), needWait);
        }
        else{
            m_lastTime = now;
            doLoad2();
        }
    }

    void doLoad2()
    {
        // Optional timeout: if no callback arrives within 60 s, the state returns to None so the
        // loader can be started again; any callback cancels it first.
        final Timer overTimer;
        if(m_ad.needCheckLoadOvertime())
        {
            overTimer = new Timer();
            class overTimeTask extends TimerTask {

                public void run() {
                    class reloadRunnable implements Runnable {
                        public void run() {
                            Log.d(Tag, "load overtime!");
                            m_State = AdState.None;
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    overTimer.cancel();
                }
            }

            overTimer.schedule(new overTimeTask(), 60000);
        }
        else
        {
            overTimer=null;
        }

        Log.d(Tag, String.format("Start loader %s", getAD().adName()));
        // Receives the ad's events. Each event is posted to the UI thread and first cancels the
        // pending timeout, then nulls it so later events skip the cancel.
        class loadAdCallback implements IAdCallback
        {
            Timer m_overTimer;
            public loadAdCallback(Timer overTimer){
                m_overTimer=overTimer;
            }
            public void onLoad()
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        if(m_overTimer!=null)
                        {
                            m_overTimer.cancel();
                            m_overTimer=null;
                        }
                        Log.d(Tag, String.format("ad ready %s", m_ad.adName()));
                        m_State = AdState.Ready;
                        // The state becomes Ready before the manager is told, so a show made from
                        // inside onLoad finds it Ready.
                        m_callback.onLoad();
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }

            public void onReward()
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        if(m_overTimer!=null)
                        {
                            m_overTimer.cancel();
                            m_overTimer=null;
                        }

                        Log.d(Tag, String.format("ad reward %s", m_ad.adName()));
                        // Only marks the reward; it is reported when the ad closes.
                        m_NeedReward = true;
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }

            public void onClose()
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        if(m_overTimer!=null)
                        {
                            m_overTimer.cancel();
                            m_overTimer=null;
                        }

                        Log.d(Tag, String.format("ad close %s", m_ad.adName()));
                        // Back to None so the ad can be loaded again.
                        m_State = AdState.None;

                        if(m_NeedReward)
                        {
                            m_NeedReward = false;
                            // Rewarded close tracks "<adName>_<channel>", so name "V" with channel
                            // 3 gives "V_3", then reports onClose(true).
                            NJavaBase.trackEvent(String.format("%s_%d", m_ad.adName(), m_channel));
                            m_callback.onClose(true);
                        }
                        else
                        {
                            m_callback.onClose(false);
                        }
                    }
                }

                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());


            }

            public void onError(String errCode)
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        if(m_overTimer!=null)
                        {
                            m_overTimer.cancel();
                            m_overTimer=null;
                        }

                        Log.d(Tag, String.format("ad load error %s", m_ad.adName()));
                        // The callback runs while the state is still Loading, so a reLoad made
                        // from inside it is skipped; the state becomes None right after.
                        m_callback.onError(errCode);
                        m_State = AdState.None;
                    }
                }

                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }
        }
        // Gives the ad a new callback that carries this load's timeout timer, or null.
        m_ad.reloadAd(new loadAdCallback(overTimer));
    }
}
