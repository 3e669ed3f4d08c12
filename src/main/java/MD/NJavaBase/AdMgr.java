/*
 * Keeps a LoaderList of AdLoaders for one kind of ad, loads them in the background and shows a
 * ready one on request. go stores the callback that all loaders share, then checks once a second
 * for an idle loader to start. At most MAX_RUNING recent loads run at a time. show picks a Ready
 * loader and reports an error to the callback when none can be played.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AdMgr
{
    final String Tag;

    LoaderList mLoaderList = new LoaderList();
    IAdLoaderCallback m_callback;
    /**
     * Cap on loaders whose load began less than 20 s ago.
     */
    final int MAX_RUNING=2;

    public AdMgr(String tag)
    {
           Tag=tag;
    }

    public void RegAD(IAd ad)
    {
        AdLoader loader = new AdLoader(ad,Tag+"Loader");
        mLoaderList.RegAD(loader);
    }

    /**
     * Call after RegAD. The one-second timer is not cancelled here, and each call schedules
     * another one.
     */
    public void go(IAdLoaderCallback cb)
    {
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

    public void show(int channel)
    {
        AdLoader loader = (AdLoader) mLoaderList.getLoader(AdState.Ready);

        if (loader == null)
        {
            Log.d(Tag, "ShowAd_None");
            NJavaBase.trackEvent("ShowAd_None");
            // m_callback stays null until go has run.
            m_callback.onError("NotLoaded");
            return;
        }
        // isInvalidated may reset the loader to None, which frees it for the next autoStartLoader
        // pass.
        if (loader.isInvalidated())
        {
            Log.d(Tag, "ShowAd_None2");
            NJavaBase.trackEvent("ShowAd_None2");
            m_callback.onError("Invalidated");
            return;
        }
        // The event name has no separator: name "I" with channel 2 gives "ShowAd_I2".
        String log = String.format("ShowAd_%s%d",loader.getAD().adName(),channel);
        Log.d(Tag, log);
        NJavaBase.trackEvent(log);

        loader.show(channel);
    }

    /**
     * Example: loads began at t and at t+3000. At t+10000 the count is 2, so nothing starts. At
     * t+21000 the first no longer counts, and one idle loader is started. A Loading loader that is
     * still waiting to initialize counts only if its last start stamp is recent.
     */
    void autoStartLoader()
    {
        long now=System.currentTimeMillis();
        int count=0;
        for (int i=0;i<mLoaderList.size();++i)
        {
            AdLoader loader=(AdLoader)mLoaderList.get(i);
            if(loader.getState()==AdState.Loading && (now-loader.getStartLoadTime())<20000)
            {
                ++count;
            }
        }
        if(count>=MAX_RUNING)
        {
            Log.d(Tag, "加载中的Loader达到上限");
            return;
        }

       AdLoader loader =(AdLoader)mLoaderList.getLoader(AdState.None);

        if (loader==null) {
            Log.d(Tag, "没有找到空闲状态的loader");
            return;
        }

        // moveIdx is given the chosen loader's index before it reloads.
        int idx=mLoaderList.getLoaderIdx(loader);
        mLoaderList.moveIdx(idx);
        Log.d(Tag, "启动loader");
        loader.reLoad(m_callback);
    }
}
