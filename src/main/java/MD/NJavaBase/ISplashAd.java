package MD.NJavaBase;

/**
 * One splash source driven by SplashAdLoader. show loads and shows the ad and reports its statuses
 * through the callback: 0 ready, 2 rewarded, 3 dismissed, anything else an error.
 */
public interface ISplashAd
{
    String adName();
    boolean isInitialized();
    void show(ICallbackLight callback);
    int getPriority();
}
