/*
 * Stand-in for the virtual engine's activity manager (the engine games run in is not rebuilt
 * here): it keeps each launch of a package, in order, and a package launched counts as running.
 */
package com.lody.virtual.client.ipc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();

    public final List<String> launchedPackages = new CopyOnWriteArrayList<>();

    public static VActivityManager get() {
        return INSTANCE;
    }

    public boolean isAppRunning(String packageName, int userId, boolean foreground) {
        return launchedPackages.contains(packageName);
    }

    /**
     * Starts nothing and ignores userId; the engine's launchApp starts the package's launch
     * activity.
     */
    public boolean launchApp(int userId, String packageName) {
        return launchedPackages.add(packageName);
    }
}
