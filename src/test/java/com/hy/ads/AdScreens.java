/*
 * Base for the ad-screen tests: before each test it starts an AppServer on a fresh temporary
 * folder and stores the startup bundle, and after each test it stops the server. Subclasses call
 * open, which adds the game package, then call the ad callbacks captured by AdsManager and check
 * the posts the server received. Ad state is static and outlives one test, so setup clears the
 * launched-package list and clearSplashWindow resets the splash window by reflection.
 */
package com.hy.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.hy.gb.happyplanet.TestSupport;
import com.hy.manager.RepluginManager;
import com.lody.virtual.client.ipc.VActivityManager;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.*;

import appserver.AppServer;

import java.lang.reflect.Field;
import java.time.Duration;

/** The ad screens as a game opens them, answered as the ad network would, posting to the server stand-in. */
public abstract class AdScreens {
    static final String GAME = "com.example.game";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppServer server;

    @Before
    public void startServerAsTheStartupLeftIt() throws Exception {
        server = TestSupport.startServer(folder.getRoot());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The base, log and postback URLs come from the app's resources, so the screens post to
        // the server started above; the other four fields are left empty.
        RepluginManager.createUimodMainActivityBundle(app.getString(R.string.base_url), app.getString(R.string.log_url),
                app.getString(R.string.postback_log_url), "", "", "", "");
        // Clearing the list keeps launches made in an earlier test out of this one.
        VActivityManager.get().launchedPackages.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setup() takes the activity through create, start and resume, so the ad request made
        // there has already reached AdsManager when this returns.
        return Robolectric.buildActivity(screen, extras.putExtra(ServiceConst.KEY_PACKNAME, GAME)).setup().get();
    }

    /** The log post of an ad shown for the game. */
    static String shownPost(String event) {
        return "/log {\"event\":\"" + event + "\",\"data\":{\"pkg\":\"" + GAME + "\"}}";
    }

    /** As if no splash ad was shown in the last 5 s: the window is kept across tests. */
    static void clearSplashWindow() throws ReflectiveOperationException {
        Field shown = AdUtil.class.getDeclaredField("splashAdShowTime");
        shown.setAccessible(true);
        shown.setLong(null, 0);
    }

    /** After the return delay, the game was launched. */
    static void assertBackInGame(Activity screen) {
        assertTrue(screen.isFinishing());
        // The game launch is posted with a delay, so the main looper is advanced one second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(VActivityManager.get().isAppRunning(GAME, 0, true));
    }
}
