/*
 * Variant of SplashAdActivity whose orientation hook reports landscape to its parent class.
 */
package com.hy.ads;

public class LandscapeSplashAdActivity extends SplashAdActivity {
	@Override
	protected boolean isScreenOrientationLandspace() {
		return true;
	}
}
