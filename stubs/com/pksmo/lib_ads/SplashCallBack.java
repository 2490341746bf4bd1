/*
 * Stand-in for the ad SDK's splash callback.
 */
package com.pksmo.lib_ads;

public interface SplashCallBack {
    void OnClose(String positionId);

    void OnNoAd(String positionId);
}
