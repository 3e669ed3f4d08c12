package MD.NJavaBase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easyplay.shooting.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts AppActivity as the launcher does, on fresh ad managers, and waits for what
 * the program's timers post.
 */
public class AppHost
{
    public static ActivityController<AppActivity> start()
    {
        // The managers are static, and would still hold the ads of an earlier test's activity.
        VideoAdMgr.m_I = null;
        InterstitialAdMgr.m_I = null;
        BannerDispatcher.m_I = null;
        SplashAdMgr.m_I = null;
        NJavaBase.mActivityOverrideList.clear();
        NJavaBase.m_VibratorService = null;
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Idles the main looper until the condition holds; the timers run in real time. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        long deadline = System.currentTimeMillis() + 60000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
    }

    public static boolean ready(LoaderList list)
    {
        return list.getLoader(AdState.Ready) != null;
    }

    public static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** What reached the script. */
    public static List<String> script()
    {
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
