package MD.NJavaBase;

import android.app.Activity;

import java.util.Map;

/**
 * What the host activity gives NJavaBase through Go.
 */
public interface IBaseFuncs
{
    Activity getActivity();
    void trackEvent(String eventName, Map<String, Object> evtParams);
}
