/*
 * Shared manager for banner ads: each registered IBanner is wrapped in a BannerLoader and loaded
 * in the background. Loading follows AdMgr's rule: once a second, one idle loader starts unless
 * MAX_RUNING loads began in the last 20 s. GetActiveBanner returns one banner that has a view.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerDispatcher
{
    static BannerDispatcher m_I;
    final String Tag="BannerDispatcher";

    LoaderList mLoaderList = new LoaderList();
    IAdLoaderCallback m_callback;
    final int MAX_RUNING=2;

    public BannerDispatcher()
    {
    }

    /**
     * Returns the single shared instance and creates it on the first call.
     */
    public static BannerDispatcher I()
    {
        if (m_I != null) return m_I;
        m_I = new BannerDispatcher();
        return m_I;
    }

    public void RegAD(IBanner ad)
    {
        BannerLoader loader = new BannerLoader(ad);
        mLoaderList.RegAD(loader);
    }

    public void go(IAdLoaderCallback cb)
    {
        // With no banners registered, nothing starts, not even the poll timer, and the callback is
        // not stored.
        if(mLoaderList.size()<1) return;
        m_callback = cb;
        autoStartLoader();

        class overTimeTask extends TimerTask {

            public void run() {
                class reloadRunnable implements Runnable {
                    public void run() {
                        autoStartLoader();
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
            }
        }

        new Timer().schedule(new overTimeTask(), 1000, 1000);
    }

    void autoStartLoader()
    {
        long now=System.currentTimeMillis();
        int count=0;
        for (int i=0;i<mLoaderList.size();++i)
        {
            BannerLoader loader=(BannerLoader)mLoaderList.get(i);
            // A loader counts only while Loading and less than 20 s after its last start stamp.
            if(loader.getState()==AdState.Loading && (now-loader.getStartLoadTime())<20000)
            {
                ++count;
            }
        }
        if(count>=MAX_RUNING)
        {
            Log.d(Tag, "count>=MAX_RUNING");
            return;
        }

        BannerLoader loader =(BannerLoader)mLoaderList.getLoader(AdState.None);

        if (loader==null) {
            return;
        }

        int idx=mLoaderList.getLoaderIdx(loader);
        mLoaderList.moveIdx(idx);
        Log.d(Tag, "reLoad");
        loader.reLoad(m_callback);
    }

    /**
     * Picks at random among loaders whose banner has a view at the moment, whatever the loader's
     * state. Math.random is in [0,1), so idx stays below the size: with 3 banners, r = 0.7 gives
     * 2.1, so index 2. Returns null when no banner has a view.
     */
    public BannerLoader GetActiveBanner()
    {
        ArrayList bannerList=new ArrayList();
        for(int i=0;i<mLoaderList.size();++i)
        {
            BannerLoader loader=(BannerLoader)mLoaderList.get(i);
            if(loader.getAD().getView()!=null) {
                bannerList.add(loader);
            }
        }
        if (bannerList.size()==0) return null;

        double r= Math.random();
        int idx=(int)(r*bannerList.size());

        return (BannerLoader)bannerList.get(idx);
    }
}
