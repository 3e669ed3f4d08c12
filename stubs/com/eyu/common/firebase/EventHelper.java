// Stand-in for the Eyu SDK's event helper: there is no analytics service here, so each event is
// logged with its parameters under the tag "EventHelper".
package com.eyu.common.firebase;

import android.util.Log;

import java.util.Map;

public class EventHelper {
    public static void logEventMap(String event, Map<String, Object> valueMap) {
        Log.d("EventHelper", event + " " + valueMap);
    }
}
