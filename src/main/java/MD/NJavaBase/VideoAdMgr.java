/*
 * Holds one lazily created shared AdMgr tagged "VideoAdMgr".
 */
package MD.NJavaBase;

public class VideoAdMgr {
public static AdMgr I()
{
    if(m_I != null) {
        return m_I;
    }

    m_I = new AdMgr("VideoAdMgr");
    return m_I;
}
static AdMgr m_I;
}
