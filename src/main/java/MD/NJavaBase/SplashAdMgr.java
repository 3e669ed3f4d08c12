/*
 * Keeps the registered splash loaders and passes each show request to a randomly chosen idle one,
 * reporting "Frequent" when none is idle. go must be called before show, since show uses and
 * passes on the stored callback.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.ArrayList;

public class SplashAdMgr {
    LoaderList mLoaderList = new LoaderList();
    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static SplashAdMgr I() {
        if(m_I != null) {
            return m_I;
        }
        m_I = new SplashAdMgr("SplashAdMgr");
        return m_I;
    }
    public SplashAdMgr(String tag)
    {
        Tag = tag;
    }
    public void RegAD(ISplashAd ad) {
        SplashAdLoader loader = new SplashAdLoader(ad, Tag + "Loader");
        mLoaderList.RegAD(loader);
    }
    public void go(IAdLoaderCallback callback)
    {
        m_callback = callback;
    }
    final String Tag;
    static  SplashAdMgr m_I;
    IAdLoaderCallback m_callback;
    public void show(int channel)
    {
        ArrayList<SplashAdLoader> freeAdList = new ArrayList<SplashAdLoader>();
        for(int i=0; i< mLoaderList.size(); i++) {
            SplashAdLoader loader = (SplashAdLoader) mLoaderList.get(i);
            if(loader.m_State == AdState.None) {
                freeAdList.add(loader);
            }
        }
        if(freeAdList.size() == 0) {
            Log.d(Tag, "没有找到空闲状态的loader");
            m_callback.onError("Frequent");
            return;
        }
        Log.d(Tag, "Loader开始工作");

        // Pick a random idle loader
        int randIndex = (int)(Math.random() * freeAdList.size());
        freeAdList.get(randIndex).show(channel, m_callback);
    }
}
