/*
 * Static wrapper that creates one Banner placed full width at the bottom center and passes show
 * and hide to it; go must run first, since show and hide use g_Banner.
 */
package MD.NJavaBase;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BannerLogic
{
    static Banner g_Banner;

    public static void go()
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        g_Banner = new Banner(layoutParams);
    }
    public static boolean show(int channel)
    {
        Log.d("BannerLogic", "show#1");
        return g_Banner.show(channel);
    }
    public static void hide()
    {
        g_Banner.hide();
    }

}
