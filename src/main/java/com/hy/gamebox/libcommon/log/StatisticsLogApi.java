/*
 * Builds an event JSON and posts it in the background to the URL kept in preferences.
 */
package com.hy.gamebox.libcommon.log;

import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;

/** Statistics events, posted to the log URL that the startup stored. */
public class StatisticsLogApi {
    public static final String AD_INTERACTION_SHOW = "ad_interaction_show";
    public static final String AD_FULLVIDEO_SHOW = "ad_fullvideo_show";
    public static final String AD_REWARD_SHOW = "ad_reward_show";

    /**
     * json is inserted as is, so it must be a JSON value itself; event is not escaped.
     */
    public static void addLogEvent(String event, String json) {
        // If no URL was stored the key gives an empty string, new URL then throws, and the post is
        // only logged as failed.
        post(SPStaticUtils.getString("UIMOD_STARTUP_EXTRAS_LOG_URL"),
                "{\"event\":\"" + event + "\",\"data\":" + json + "}");
    }

    /** Posts the JSON body on an IO thread; a failure is only logged. */
    public static void post(String url, String json) {
        // The caller returns at once; the connection runs on an RxJava IO thread.
        Schedulers.io().scheduleDirect(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code waits for the server's answer.
                Timber.d("post " + url + ": " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Timber.e(e, "post failed: " + url);
            }
        });
    }
}
