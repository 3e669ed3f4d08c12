/*
 * A banner source that BannerLoader loads; BannerDispatcher reads its view to choose a banner.
 */
package MD.NJavaBase;

import android.view.View;

public interface IBanner
{
    String adName();

    boolean isInvalidated();

    boolean isInitialized();

    void reloadAd(IAdCallback cb);

    boolean needCheckLoadOvertime();


    int getPriority();

    View getView();
}
