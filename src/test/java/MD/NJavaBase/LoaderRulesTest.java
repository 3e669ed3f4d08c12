/*
 * Runs AdMgr and SplashAdLoader against one test ad that keeps the callbacks it is handed, so each
 * test fires load, reward, close and error itself and checks the loader states and the results
 * that recorder lists. setUp gives NJavaBase a bare activity as host before any loader runs.
 */
package MD.NJavaBase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/**
 * The state rules of AdMgr, AdLoader and SplashAdLoader, driven by ads that answer when told to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderRulesTest
{
    /**
     * One class serves as both IAd and ISplashAd; reloadAd and the splash show only store their
     * callbacks, and both shows count their calls.
     */
    static class Ad implements IAd, ISplashAd
    {
        IAdCallback m_Callback;
        ICallbackLight m_SplashCallback;
        int m_Shows = 0;
        /**
         * When false, SplashAdLoader does not show the ad yet, as the last test relies on.
         */
        boolean m_Initialized = true;

        public String adName() { return "TestAd"; }
        public boolean isInvalidated() { return false; }
        public boolean isInitialized() { return m_Initialized; }
        public void reloadAd(IAdCallback cb) { m_Callback = cb; }
        public boolean needCheckLoadOvertime() { return false; }
        public void show() { ++m_Shows; }
        public void show(ICallbackLight callback) { ++m_Shows; m_SplashCallback = callback; }
        public int getPriority() { return 1; }
        public AdType getAdType() { return AdType.rewardVideo; }
    }

    final ArrayList<String> results = new ArrayList<String>();
    /**
     * Each result becomes a short string, so a whole run can be compared as one list.
     */
    final IAdLoaderCallback recorder = new IAdLoaderCallback()
    {
        public void onLoad() { results.add("load"); }
        public void onClose(boolean rewarded) { results.add("close " + rewarded); }
        public void onError(String errCode) { results.add("error " + errCode); }
    };

    @Before
    public void setUp()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NJavaBase.Go(new IBaseFuncs()
        {
            public Activity getActivity() { return activity; }
            public void trackEvent(String eventName, Map<String, Object> evtParams) {}
        });
    }

    /**
     * The manager is built without go and its callback is set directly, so loads start only when a
     * test calls autoStartLoader.
     */
    AdMgr managerOf(Ad... ads)
    {
        AdMgr mgr = new AdMgr("TestMgr");
        for (Ad ad : ads) mgr.RegAD(ad);
        mgr.m_callback = recorder;
        return mgr;
    }

    static AdState stateOf(AdMgr mgr, int i)
    {
        return mgr.mLoaderList.get(i).getState();
    }

    @Test
    public void atMostTwoLoadsRunAtOnce()
    {
        AdMgr mgr = managerOf(new Ad(), new Ad(), new Ad());
        // Three loaders are idle and three starts are asked for, yet only two end up Loading.
        mgr.autoStartLoader();
        mgr.autoStartLoader();
        mgr.autoStartLoader();
        // The list order is now: the idle loader, then the two started ones.
        assertEquals(AdState.None, stateOf(mgr, 0));
        assertEquals(AdState.Loading, stateOf(mgr, 1));
        assertEquals(AdState.Loading, stateOf(mgr, 2));
    }

    @Test
    public void aCloseWithNoRewardSinceTheShowIsNotRewarded()
    {
        Ad ad = new Ad();
        AdMgr mgr = managerOf(ad);
        mgr.autoStartLoader();
        // The reward arrives before show is called, so the close after the show reports false.
        ad.m_Callback.onLoad();
        ad.m_Callback.onReward();
        mgr.show(1);
        assertEquals(1, ad.m_Shows);
        ad.m_Callback.onClose();
        assertEquals("[load, close false]", results.toString());
        // After the close the loader is None again and can load once more.
        assertEquals(AdState.None, stateOf(mgr, 0));
    }

    @Test
    public void aLoadErrorSetsTheLoaderBackToNoneSoItLoadsAgain()
    {
        Ad ad = new Ad();
        AdMgr mgr = managerOf(ad);
        mgr.autoStartLoader();
        // A load error reaches the callback with its code as given, and the loader returns to
        // None.
        ad.m_Callback.onError("-99");
        assertEquals("[error -99]", results.toString());
        assertEquals(AdState.None, stateOf(mgr, 0));
        mgr.autoStartLoader();
        assertEquals(AdState.Loading, stateOf(mgr, 0));
    }

    @Test
    public void splashStatuses()
    {
        Ad ad = new Ad();
        SplashAdLoader loader = new SplashAdLoader(ad, "TestSplash");
        loader.show(1, recorder);
        // Status 0 makes the loader Ready; the second show while Ready does not call the ad again,
        // so m_Shows stays 1, and then 2 followed by 3 closes with a reward.
        ad.m_SplashCallback.reCall(0);
        assertEquals(AdState.Ready, loader.getState());
        loader.show(1, recorder);
        assertEquals(1, ad.m_Shows);
        ad.m_SplashCallback.reCall(2);
        ad.m_SplashCallback.reCall(3);
        assertEquals(AdState.None, loader.getState());

        // A dismissal with no 2 before it closes with false; any other status, here 99, becomes an
        // error whose code is that number.
        loader.show(2, recorder);
        ad.m_SplashCallback.reCall(3);
        loader.show(3, recorder);
        ad.m_SplashCallback.reCall(99);
        assertEquals(AdState.None, loader.getState());
        assertEquals("[close true, close false, error 99]", results.toString());
    }

    @Test
    public void aSplashThatWaitsForItsAdLoadsOnce() throws Exception
    {
        Ad ad = new Ad();
        ad.m_Initialized = false;
        // The sleep lets several checks queue on the main looper; once the ad is initialized, the
        // test checks that it was shown only once, not once per queued check.
        new SplashAdLoader(ad, "TestSplash").show(1, recorder);
        // The UI thread is busy while several polls queue up; then the ad is initialized.
        Thread.sleep(500);
        ad.m_Initialized = true;
        AppHost.waitFor("the splash to load", () -> ad.m_Shows > 0);
        assertEquals(1, ad.m_Shows);
    }
}
