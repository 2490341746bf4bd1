/*
 * Builds a GET URL from the base URL string, a path and the encoded query values, and parses the
 * response body as UTF-8 JSON with Gson, delivering the result on the Android main thread.
 */
package com.hy.version;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gb.happyplanet.R;
import com.yh.android.libnetwork.RxHttp;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/** The server's version info and hotfix list, against the base URL setting; answers on the main thread. */
public class VersionApi {
    public static Observable<VersionInfo> checkVersionUpdate(String appKey, String version, String channel) {
        return get("version", appKey, version, channel, VersionInfo.class);
    }

    public static Observable<List<HotfixItem>> checkHotfixVersionUpdate(String appKey, String version, String channel) {
        // The anonymous TypeToken keeps the List element type that Gson needs.
        return get("hotfix", appKey, version, channel, new TypeToken<List<HotfixItem>>() {}.getType());
    }

    private static <T> Observable<T> get(String path, String appKey, String version, String channel, Type type) {
        // E.g. path hotfix with app key k, version 1.0 and channel official gives base +
        // hotfix?app_key=k&version=1.0&channel=official; Uri.encode escapes other characters.
        String url = CommonLibSetting.getContext().getString(R.string.base_url) + path
                + "?app_key=" + Uri.encode(appKey) + "&version=" + Uri.encode(version) + "&channel=" + Uri.encode(channel);
        return RxHttp.get(url).asParser(
                body -> new Gson().<T>fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), type),
                AndroidSchedulers.mainThread(), null);
    }
}
