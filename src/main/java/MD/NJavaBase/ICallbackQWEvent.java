package MD.NJavaBase;

/**
 * A listener added to a QWEventDispatcher for one event type.
 */
public interface ICallbackQWEvent
{
    void reCall(QWEvent evt);
}
