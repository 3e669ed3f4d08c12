package MD.NJavaBase;

import java.util.ArrayList;

/**
 * The loaders of one manager, highest priority first and in registration order among equals.
 * moveIdx sends a loader just started to the end, so that the others go first next time.
 */
public class LoaderList
{
    ArrayList<ILoader> m_List = new ArrayList<ILoader>();

    public void RegAD(ILoader loader)
    {
        int idx = 0;
        while (idx < m_List.size() && m_List.get(idx).getPriority() >= loader.getPriority()) ++idx;
        m_List.add(idx, loader);
    }

    public int size()
    {
        return m_List.size();
    }

    public ILoader get(int i)
    {
        return m_List.get(i);
    }

    /**
     * The first loader in list order whose state is the one asked, or null.
     */
    public ILoader getLoader(AdState state)
    {
        for (ILoader loader : m_List)
        {
            if (loader.getState() == state) return loader;
        }
        return null;
    }

    public int getLoaderIdx(ILoader loader)
    {
        return m_List.indexOf(loader);
    }

    public void moveIdx(int idx)
    {
        m_List.add(m_List.remove(idx));
    }
}
