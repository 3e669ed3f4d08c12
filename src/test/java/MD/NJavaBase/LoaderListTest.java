/*
 * Tests LoaderList's ordering and picking with bare loaders whose state is set by hand, and
 * QWEventDispatcher's routing by type. Neither needs Android, so the class runs on the plain JUnit
 * runner.
 */
package MD.NJavaBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The rules that the managers pick loaders and route results by.
 */
public class LoaderListTest
{
    static class Loader implements ILoader
    {
        final int m_Priority;
        /**
         * State is a plain field, so a test can move a loader between states without a manager.
         */
        AdState m_State = AdState.None;

        Loader(int priority)
        {
            m_Priority = priority;
        }

        public int getPriority() { return m_Priority; }
        public AdState getState() { return m_State; }
    }

    @Test
    public void ordersByPriorityThenRegistrationAndTakesTurns()
    {
        // Two priorities, each registered twice and interleaved: RegAD inserts after every loader
        // of equal or higher priority, so the order is high1, high2, low1, low2.
        Loader low1 = new Loader(1), high1 = new Loader(3), low2 = new Loader(1), high2 = new Loader(3);
        LoaderList list = new LoaderList();
        list.RegAD(low1);
        list.RegAD(high1);
        list.RegAD(low2);
        list.RegAD(high2);
        assertEquals(4, list.size());
        assertSame(high1, list.get(0));
        assertSame(high2, list.get(1));
        assertSame(low1, list.get(2));
        assertSame(low2, list.get(3));

        // As AdMgr starts a loader: the first idle one, then sent to the end.
        assertSame(high1, list.getLoader(AdState.None));
        // high1 is at index 0, and moveIdx(0) sends it to index 3, so the next search for None
        // finds high2.
        list.moveIdx(list.getLoaderIdx(high1));
        high1.m_State = AdState.Loading;
        assertSame(high2, list.getLoader(AdState.None));
        assertEquals(3, list.getLoaderIdx(high1));
        assertSame(high1, list.getLoader(AdState.Loading));
        assertNull(list.getLoader(AdState.Ready));
    }

    @Test
    public void eventsReachOnlyTheListenersOfTheirType()
    {
        ArrayList<String> got = new ArrayList<String>();
        QWEventDispatcher events = new QWEventDispatcher();
        ICallbackQWEvent first = evt -> got.add("first " + evt.data);
        events.addEventListener("A", first);
        events.addEventListener("A", evt -> got.add("second " + evt.data));
        events.addEventListener("B", evt -> got.add("b " + evt.data));

        events.dispatchEvent(new QWEvent("A", 1));
        // Removing first leaves second to run alone; type C has no listeners, so its event is
        // dropped.
        events.removeEventListener("A", first);
        events.dispatchEvent(new QWEvent("A", 2));
        events.dispatchEvent(new QWEvent("C", 3));

        assertEquals("[first 1, second 1, second 2]", got.toString());
    }
}
