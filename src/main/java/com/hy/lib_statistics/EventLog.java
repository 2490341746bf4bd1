/*
 * Keeps named postback values in insertion order; adding a name again replaces its value in place.
 */
package com.hy.lib_statistics;

import com.google.gson.Gson;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Postback values, collected until manualPost sends them to the postback URL that the startup stored. */
public class EventLog {
    private static final Map<String, Long> events = new LinkedHashMap<>();

    public static synchronized void addPostbackLogEvent(String name, long value) {
        events.put(name, value);
    }

    public static synchronized void manualPost() {
        // The map is turned into JSON before clear runs, so the sent body keeps the values; both
        // steps hold the lock.
        StatisticsLogApi.post(SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_POSTBACK_LOG_URL"), new Gson().toJson(events));
        events.clear();
    }
}
