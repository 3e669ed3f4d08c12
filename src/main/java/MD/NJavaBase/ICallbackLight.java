package MD.NJavaBase;

/**
 * A one-method callback; ISplashAd reports its Integer statuses through it.
 */
public interface ICallbackLight
{
    void reCall(Object result);
}
