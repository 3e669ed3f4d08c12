/*
 * Drives the script-facing CCNative calls for video, interstitial, banner and splash against a
 * fully started AppActivity and checks what reaches the script log and the EventHelper log.
 * Results are posted to the main looper, so each call is followed by idle before anything is
 * checked. AppHost.waitFor polls in real time until a loader reports Ready, since loads finish on
 * timers.
 */
package MD.NJavaBase;

import static MD.NJavaBase.AppHost.logs;
import static MD.NJavaBase.AppHost.ready;
import static MD.NJavaBase.AppHost.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import MD.NJavaCC.CCNative;

import com.easyplay.shooting.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The script's ad calls, end to end through AppActivity, the managers and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest
{
    AppActivity activity;
    ViewGroup content;

    @Before
    public void setUp()
    {
        // AppHost.start resets the static managers, so each test begins with freshly registered
        // ads.
        activity = AppHost.start().get();
        content = activity.findViewById(android.R.id.content);
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoFromEachSdk() throws Exception
    {
        // Before any video has loaded, the show fails and the manager reports NotLoaded to the
        // script.
        CCNative.showVideoAd("1");
        idle();
        assertTrue(script().contains("AppDelegate.onAdError(\"Video\",\"NotLoaded\");"));

        LoaderList loaders = VideoAdMgr.I().mLoaderList;
        // Both video loaders must be Ready so that each of the two shows below can use one.
        AppHost.waitFor("both videos", () -> loaders.get(0).getState() == AdState.Ready && loaders.get(1).getState() == AdState.Ready);
        CCNative.showVideoAd("1");
        idle();
        CCNative.showVideoAd("2");
        idle();

        // Each show ends in a rewarded close, so the Video close reaches the script twice.
        assertEquals(2, script().stream().filter("AppDelegate.onAdClose(\"Video\",true);"::equals).count());
        // The first show went to UnionVideo and the second to EyuVideo, each logged with the
        // number passed to showVideoAd after its name.
        assertTrue(logs("EventHelper").contains("UnionVideo_1 {}"));
        assertTrue(logs("EventHelper").contains("EyuVideo_2 {}"));
    }

    @Test
    public void interstitial() throws Exception
    {
        AppHost.waitFor("an interstitial", () -> ready(InterstitialAdMgr.I().mLoaderList));
        CCNative.showInterstitialAd(3);
        idle();
        assertTrue(script().contains("AppDelegate.onAdClose(\"Interstitial\",true);"));
        assertTrue(logs("EventHelper").contains("UnionVideo_3 {}"));
    }

    @Test
    public void bannerShowsHidesReloadsAndGoesOnDislike() throws Exception
    {
        CCNative.showBanner(1);
        idle();
        // No banner has loaded yet, so showBanner reports false.
        assertTrue(script().contains("AppDelegate.showBannerResult(false);"));

        BannerLoader loader = (BannerLoader) BannerDispatcher.I().mLoaderList.get(0);
        AppHost.waitFor("a banner", () -> loader.getState() == AdState.Ready);
        View banner = loader.getAD().getView();
        CCNative.showBanner(1);
        idle();
        assertTrue(script().contains("AppDelegate.showBannerResult(true);"));
        // The banner view is added to the activity's content view, at the bottom centre.
        assertEquals(content, banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        CCNative.hideBanner();
        idle();
        // Hiding removes the view and marks the loader invalid, so it loads again and its ad gets
        // a new view.
        assertNull(banner.getParent());
        AppHost.waitFor("a fresh banner", () -> loader.getState() == AdState.Ready && loader.getAD().getView() != banner);

        View fresh = loader.getAD().getView();
        CCNative.showBanner(2);
        idle();
        assertEquals(content, fresh.getParent());
        // After a click the fresh banner is off the screen.
        fresh.performClick();
        assertNull(fresh.getParent());
    }

    @Test
    public void splashRunsItsTimeOrIsSkipped() throws Exception
    {
        CCNative.showSplashAd("1");
        idle();
        // While it shows, the splash view is the only child of the content view.
        assertEquals(1, content.getChildCount());
        // A second request while the first splash is still showing is refused with Frequent.
        CCNative.showSplashAd("1");
        idle();
        assertTrue(script().contains("AppDelegate.onAdError(\"Splash\",\"Frequent\");"));

        // Five seconds of looper time let the splash run to its end, which closes it with a
        // reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, content.getChildCount());
        assertTrue(script().contains("AppDelegate.onAdClose(\"Splash\",true);"));

        CCNative.showSplashAd("2");
        idle();
        // Clicking the splash view skips it, which closes it without a reward.
        content.getChildAt(0).performClick();
        idle();
        assertEquals(0, content.getChildCount());
        assertTrue(script().contains("AppDelegate.onAdClose(\"Splash\",false);"));
    }
}
