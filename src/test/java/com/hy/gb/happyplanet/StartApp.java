/*
 * Runs the app from its launcher activity against an AppServer whose folder offers version 1 and
 * an empty hotfix list, then prints which activity the launcher started and with which extras.
 * Beyond waiting for the launcher to finish it asserts nothing, so the printed output is what the
 * run shows.
 */
package com.hy.gb.happyplanet;

import static com.hy.gb.happyplanet.TestSupport.write;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import appserver.AppServer;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): the server stand-in with a version
 * that is not newer and no hotfixes, then the launcher activity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        File folder = Files.createTempDirectory("appserver").toFile();
        write(folder, "version", "{\"version_code\":1,\"apk_url\":\"\",\"desc\":\"\"}".getBytes());
        write(folder, "hotfix", "[]".getBytes());
        AppServer server = TestSupport.startServer(folder);
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The launcher class is read from the package manager, not named in code, so the run
            // follows the manifest's launcher entry.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Fails after 10 s if the launcher activity never finishes.
            TestSupport.waitFor(splash::isFinishing);
            Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            System.out.println("started: " + started.getComponent().flattenToShortString());
            for (String key : started.getExtras().keySet()) {
                System.out.println("  " + key + " = " + started.getExtras().get(key));
            }
            System.out.println("splash finished: " + splash.isFinishing());
        } finally {
            // Stopping the server in finally frees its port even when the launch fails.
            server.stop();
        }
    }
}
