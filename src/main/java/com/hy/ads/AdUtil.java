/*
 * Static helpers shared by the ad activities. A time gate lets a splash ad open at most once per
 * interval, and game packages can be relaunched on the main thread after a delay. Each ad type
 * also has a registry of callback wrappers keyed by record time. recordAdCallback keeps one
 * wrapper per game package (compared ignoring case) in each registry, getRealAdCallbackWrapper
 * finds it again by package, and removeRealAdCallbackWrapper drops it once the ad ends.
 */
package com.hy.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hy.ads.wrapper.AbsAdCallbackWrapper;
import com.hy.gamebox.libcommon.apk.ApkManager;
import com.lody.virtual.client.ipc.VActivityManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdUtil {
    public static final boolean IS_FINISHAD_ACTIVITY_IN_ADVANCE = false;
    /**
     * Minimum gap in milliseconds between two approved splash ads, checked in canShowSplashAd.
     */
    private static final long SPLASH_AD_OPEN_INTERVAL = 5000;
    /**
     * The ad activities ignore back presses until this many milliseconds have passed since the end
     * of their onCreate.
     */
    public static final long CAN_BACK_PRESS_INTERVAL = 10000;
    /**
     * Time of the last approved splash ad; starting at 0 lets the first check pass.
     */
    private static long splashAdShowTime = 0;

    /**
     * Created lazily by getMapAdCallbackRecord; insertion order lets lookups scan from the newest
     * record.
     */
    private static Map<Long, AbsAdCallbackWrapper> _mapRewardCallbackRecord = null;
    private static Map<Long, AbsAdCallbackWrapper> _mapInterCallbackRecord = null;
    private static Map<Long, AbsAdCallbackWrapper> _mapSplashCallbackRecord = null;

    public enum EnumAdType {
        REWARD,
        INTER,
        SPLASH
    }

    /**
     * Posts the return to the main looper after delayTime milliseconds, so it can be called from
     * any thread.
     */
    public static void backToGame(final String gamePackageName, long delayTime){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                backToGameImmediately(gamePackageName);
            }
        }, delayTime);
    }
    private static void backToGameImmediately(String gamePackageName) {
        // Does nothing for a null or empty package, and launches the package through ApkManager
        // only when VActivityManager reports it is not already running.
        if(!TextUtils.isEmpty(gamePackageName)){
            if(!VActivityManager.get().isAppRunning(gamePackageName, 0, true)){
                ApkManager.LaunchApp(gamePackageName);
            }
        }
    }

    /**
     * REWARD and INTER are always allowed, and the default label shares their branch; only SPLASH
     * is rate-limited.
     */
    public static boolean canShowAd(EnumAdType type){
        switch (type){
            default:
            case REWARD:
            case INTER:
            {
                return true;
            }
            case SPLASH:
            {
                return canShowSplashAd();
            }
        }
    }
    /**
     * Approving a show also stamps the time, so a call that returns true counts as a show.
     * Example: with the last approval at 100000 ms, a check at 103000 finds a gap of 3000, below
     * 5000, and returns false without moving the stamp. A check at 105000 returns true and moves
     * the stamp to 105000.
     */
    private static boolean canShowSplashAd(){
        long curTime = System.currentTimeMillis();
        if(curTime - splashAdShowTime >= SPLASH_AD_OPEN_INTERVAL){
            splashAdShowTime = curTime;
            return true;
        }
        return false;
    }
    /**
     * Returns the shared map for the type and creates it on first use; the default branch hands
     * back a new map that is not kept.
     */
    private static Map<Long, AbsAdCallbackWrapper> getMapAdCallbackRecord(EnumAdType type){
        Map<Long, AbsAdCallbackWrapper> mapRew = null;
        switch (type){
            case REWARD:
            {
                if(_mapRewardCallbackRecord == null){
                    _mapRewardCallbackRecord = new LinkedHashMap<>();
                }
                mapRew = _mapRewardCallbackRecord;
            }
            break;

            case INTER:
            {
                if(_mapInterCallbackRecord == null){
                    _mapInterCallbackRecord = new LinkedHashMap<>();
                }
                mapRew = _mapInterCallbackRecord;
            }
            break;

            case SPLASH:
            {
                if(_mapSplashCallbackRecord == null){
                    _mapSplashCallbackRecord = new LinkedHashMap<>();
                }
                mapRew = _mapSplashCallbackRecord;
            }
            break;

            default:
            {
                mapRew = new LinkedHashMap<>();
            }
            break;
        }
        return mapRew;
    }
    @SuppressWarnings({"unchecked", "all"})
    public static <T extends AbsAdCallbackWrapper> T getRealAdCallbackWrapper(EnumAdType type, String gamePackageName){
        Map<Long, AbsAdCallbackWrapper> mapRew = getMapAdCallbackRecord(type);
        // Returns null when the registry is empty, or when no wrapper's package matches ignoring
        // case.
        if(mapRew.size() <= 0){
            return null;
        }
        // The keys are in insertion order: search from the latest put for the game's record.
        Long[] keyArr = mapRew.keySet().toArray(new Long[mapRew.size()]);
        for (int i = keyArr.length - 1; i >= 0; i--) {
            AbsAdCallbackWrapper callbackWrapper = mapRew.get(keyArr[i]);
            if(callbackWrapper.getGamePackageName().equalsIgnoreCase(gamePackageName)){
                return (T) callbackWrapper;
            }
        }
        return null;
    }
    /**
     * Unlike backToGame, this launches the package after the delay whether or not it is already
     * running; a null or empty package is ignored.
     */
    public static void launchGame(final String gamePackageName, long delayTime){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                launchGameImmediately(gamePackageName);
            }
        }, delayTime);
    }
    private static void launchGameImmediately(String gamePackageName) {
        if(!TextUtils.isEmpty(gamePackageName)){
            ApkManager.LaunchApp(gamePackageName);
        }
    }
    /**
     * First removes any earlier record for the same package, so each registry holds one wrapper
     * per package. The new wrapper is keyed by the current time in milliseconds and sits last in
     * iteration order.
     */
    public static void recordAdCallback(EnumAdType type, AbsAdCallbackWrapper callbackWrapper){
        Map<Long, AbsAdCallbackWrapper> mapRew = getMapAdCallbackRecord(type);
        String packageName = callbackWrapper.getGamePackageName();
        removeRealAdCallbackWrapper(type, packageName);
        mapRew.put(System.currentTimeMillis(), callbackWrapper);
    }
    public static void removeRealAdCallbackWrapper(EnumAdType type, String gamePackageName){
        Map<Long, AbsAdCallbackWrapper> mapRew = getMapAdCallbackRecord(type);
        //通过包名检索时间argKey，以便在Map中移除指定项目
        Long argKey = 0L;
        // Stops at the first wrapper whose package matches ignoring case; recordAdCallback keeps
        // only one per package, so that is the only match.
        for (Long key :
                mapRew.keySet()) {
            AbsAdCallbackWrapper callbackWrapper = mapRew.get(key);
            if(callbackWrapper.getGamePackageName().equalsIgnoreCase(gamePackageName)){
                argKey = key;
                break;
            }
        }
        // argKey stays 0 when nothing matched, so a removal happens only if the map holds that
        // key.
        if(mapRew.containsKey(argKey)){
            mapRew.remove(argKey);
        }
    }
}
