/*
 * An ad source that AdLoader loads, shows and asks for its state and priority.
 */
package MD.NJavaBase;

public interface IAd{
    String adName();
    boolean isInvalidated();
    boolean isInitialized();
    void reloadAd(IAdCallback cb);
    boolean needCheckLoadOvertime();
    void show();
    int getPriority();
    AdType getAdType();
}
