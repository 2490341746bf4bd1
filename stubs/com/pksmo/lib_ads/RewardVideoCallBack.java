/*
 * Stand-in for the ad SDK's reward video callback.
 */
package com.pksmo.lib_ads;

public interface RewardVideoCallBack {
    void onClick(String positionId, double ecpm);

    void onClose(String positionId, double ecpm);

    void onError(String positionId, String message);

    void onLoadVideoDone(String positionId);

    void onPlayCancel(String positionId, double ecpm);

    void onPlayEnd(String positionId, double ecpm);

    void onPlayStart(String positionId, double ecpm);

    void onReward(String positionId, String rewardName, double ecpm);
}
