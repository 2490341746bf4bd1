/*
 * Stand-in for the ad SDK's interstitial and full-screen video callback.
 */
package com.pksmo.lib_ads;

public interface InteractionCallBack {
    void OnClick(String positionId, double ecpm);

    void OnClose(String positionId, double ecpm);

    void OnNoAd(String positionId);

    void OnShow(String positionId, double ecpm);

    void OnShowFailed(String positionId);

    void OnVideoEnd(String positionId, double ecpm);

    void OnVideoStart(String positionId, double ecpm);
}
