/*
 * Checks AdUtil's static record of ad callback wrappers and its delayed game launch. recorded
 * builds an empty wrapper for a package and stores it under an ad type; these records stay in
 * AdUtil from one test to the next. The launch test advances the main looper by exact amounts and
 * reads the package list kept by VActivityManager.
 */
package com.hy.ads;

import static com.hy.ads.AdUtil.EnumAdType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hy.ads.wrapper.AbsAdCallbackWrapper;
import com.lody.virtual.client.ipc.VActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    private static AbsAdCallbackWrapper recorded(AdUtil.EnumAdType type, String game) throws InterruptedException {
        AbsAdCallbackWrapper wrapper = new AbsAdCallbackWrapper(null, game) {};
        Thread.sleep(2); // records are keyed by the millisecond
        AdUtil.recordAdCallback(type, wrapper);
        return wrapper;
    }

    @Test
    public void recordsAreKeptPerTypeOneEachPackageFoundByPackageRemovedIgnoringCase() throws Exception {
        recorded(REWARD, "com.a");
        AbsAdCallbackWrapper inter = recorded(INTER, "com.a");
        AbsAdCallbackWrapper b = recorded(REWARD, "com.b");
        // A second REWARD record for com.a replaces the first, so the lookup below returns this
        // one, while the INTER record for the same package stays separate.
        AbsAdCallbackWrapper a = recorded(REWARD, "com.a");
        assertSame(b, AdUtil.getRealAdCallbackWrapper(REWARD, "com.b"));
        assertSame(a, AdUtil.getRealAdCallbackWrapper(REWARD, "com.a"));
        assertSame(inter, AdUtil.getRealAdCallbackWrapper(INTER, "com.a"));

        // Removal matches the package name without regard to case, so COM.A removes the com.a
        // record.
        AdUtil.removeRealAdCallbackWrapper(REWARD, "COM.A");
        assertNull(AdUtil.getRealAdCallbackWrapper(REWARD, "com.a"));
        AdUtil.removeRealAdCallbackWrapper(REWARD, "com.b");
        assertNull(AdUtil.getRealAdCallbackWrapper(REWARD, "com.b"));
        assertSame(inter, AdUtil.getRealAdCallbackWrapper(INTER, "com.a"));
    }

    @Test
    public void gameIsLaunchedAfterTheDelayAndBackToGameLeavesARunningGame() {
        List<String> launched = VActivityManager.get().launchedPackages;
        launched.clear();
        AdUtil.backToGame("com.game", 1000);
        // At 999 ms of a 1000 ms delay nothing has launched yet; one more millisecond makes the
        // launch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(), launched);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("com.game"), launched);

        // This pair of calls records only one launch within 500 ms, so the list grows from one
        // entry to two.
        AdUtil.backToGame("com.game", 0);
        AdUtil.launchGame("com.game", 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("com.game", "com.game"), launched);
    }
}
