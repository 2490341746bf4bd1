/*
 * Runs the rewarded video activity with the landscape position id reward_l.
 */
package com.hy.ads;

public class LandscapeRewardAdActivity extends RewardAdActivity {
    @Override
    protected boolean isScreenOrientationLandspace() {
        return true;
    }
}
