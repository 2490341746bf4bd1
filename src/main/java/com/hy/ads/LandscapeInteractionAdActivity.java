/*
 * Runs the interstitial or full-screen video activity with the landscape ad position ids.
 */
package com.hy.ads;

public class LandscapeInteractionAdActivity extends InteractionAdActivity {
    @Override
    protected boolean isScreenOrientationLandspace() {
        return true;
    }
}
