/*
 * Takes one IBanner through None → Loading → Ready and reports load results to an
 * IAdLoaderCallback. reLoad starts only from None, checks every 5 s until the banner is
 * initialized, then asks it to load. Unlike AdLoader, it has no 20 s spacing and no load timeout.
 * Ad events move to the UI thread before the state changes, and reward and close events are
 * ignored. A Ready loader stays Ready until isInvalidated or SetInvalidated returns it to None.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BannerLoader implements ILoader
{
    final String Tag = "BannerLoader";

    IBanner m_ad;
    IAdLoaderCallback m_callback;
    AdState m_State = AdState.None;
    /**
     * Millis when the last load request began; BannerDispatcher reads it to count recent loads.
     */
    long m_lastTime = 0;

    public BannerLoader(IBanner ad)
    {
        m_ad = ad;
    }

    public int getPriority()
    {
        return m_ad.getPriority();
    }

    public IBanner getAD()
    {
        return m_ad;
    }

    public AdState getState()
    {
        return m_State;
    }

    /**
     * Only a Ready banner can be invalidated; when the banner reports it, the state returns to
     * None so the dispatcher reloads it.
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

    /**
     * Forces None from any state, so the loader can be picked on the next dispatcher pass.
     */
    public void SetInvalidated(){
        m_State = AdState.None;
    }

    public void reLoad(IAdLoaderCallback cb)
    {
        // Loading and Ready loaders are left alone; setting Loading at once makes repeated calls
        // skip.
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
            // Not initialized: check every 5 s on the UI thread and cancel the timer once the
            // banner is initialized.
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

    void doLoad()
    {
        // Stamped at once; banner loads have no minimum gap.
        m_lastTime = System.currentTimeMillis();
        doLoad2();
    }

    void doLoad2()
    {

        Log.d(Tag, String.format("Start loader %s", getAD().adName()));
        class loadAdCallback implements IAdCallback
        {
            public void onLoad()
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        Log.d(Tag, String.format("ad ready %s", m_ad.adName()));
                        m_State = AdState.Ready;
                        m_callback.onLoad();
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }

            public void onReward()
            {}

            public void onClose()
            {}

            public void onError(String errCode)
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        Log.d(Tag, String.format("ad load error %s", m_ad.adName()));
                        // The state is None before the callback runs, so a reLoad made from inside
                        // onError goes ahead.
                        m_State = AdState.None;
                        m_callback.onError(errCode);
                    }
                }

                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }
        }
        m_ad.reloadAd(new loadAdCallback());
    }
}
