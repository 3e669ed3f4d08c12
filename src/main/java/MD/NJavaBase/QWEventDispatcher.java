/*
 * Keeps a list of listeners for each event type string, and dispatchEvent calls every listener of
 * the event's type in turn; a type with no list is skipped. Adding the same listener twice makes
 * it run twice per event, and one remove takes out only its first entry.
 */
package MD.NJavaBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends each event to every listener added for its type, in the order they were added.
 */
public class QWEventDispatcher
{
    HashMap<String, ArrayList<ICallbackQWEvent>> m_Listeners = new HashMap<String, ArrayList<ICallbackQWEvent>>();

    public void addEventListener(String type, ICallbackQWEvent listener)
    {
        // The list for a type is made on its first listener, so later adds append to it and keep
        // their order.
        ArrayList<ICallbackQWEvent> list = m_Listeners.get(type);
        if (list == null)
        {
            list = new ArrayList<ICallbackQWEvent>();
            m_Listeners.put(type, list);
        }
        list.add(listener);
    }

    public void removeEventListener(String type, ICallbackQWEvent listener)
    {
        ArrayList<ICallbackQWEvent> list = m_Listeners.get(type);
        if (list != null) list.remove(listener);
    }

    public void dispatchEvent(QWEvent evt)
    {
        ArrayList<ICallbackQWEvent> list = m_Listeners.get(evt.type);
        if (list == null) return;
        for (ICallbackQWEvent listener : list)
        {
            listener.reCall(evt);
        }
    }
}
