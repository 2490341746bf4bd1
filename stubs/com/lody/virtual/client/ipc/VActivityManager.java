/*
 * Stand-in for the virtual engine's activity manager (the engine games run in is not rebuilt
 * here): it keeps the packages it was asked to launch, and those count as running.
 */
package com.lody.virtual.client.ipc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();

    public final Set<String> launchedPackages = new CopyOnWriteArraySet<>();

    public static VActivityManager get() {
        return INSTANCE;
    }

    public boolean isAppRunning(String packageName, int userId, boolean foreground) {
        return launchedPackages.contains(packageName);
    }

    public boolean launchApp(int userId, String packageName) {
        return launchedPackages.add(packageName);
    }
}
