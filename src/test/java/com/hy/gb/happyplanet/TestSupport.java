/*
 * Shared helpers for the Robolectric tests. waitFor polls a condition while running the main
 * looper. startServer starts an AppServer on the port of the base URL resource, so the app reaches
 * it without further setup. write and pluginJar produce files and in-memory plugin jars for
 * RePlugin installs.
 */
package com.hy.gb.happyplanet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/** Waiting on the main looper, the server stand-in on the settings' port, and plugin jars. */
public class TestSupport {
    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the queued main-looper tasks and then checks; the 20 ms sleep gives other
        // threads, such as the server's, time to work.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        // One last check after the deadline lets a condition that has just turned true pass, and a
        // false one fails with this message.
        assertTrue("waited 10 s", condition.getAsBoolean());
    }

    /** The server stand-in on the base URL setting's port, serving a new folder. */
    public static AppServer startServer(File folder) throws IOException {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        return new AppServer(port, folder);
    }

    public static File write(File folder, String name, byte[] data) throws IOException {
        return Files.write(new File(folder, name).toPath(), data).toFile();
    }

    public static byte[] pluginJar(String name, int version) throws IOException {
        return pluginJar(name, version, Map.of());
    }

    public static byte[] pluginJar(String name, int version, Map<String, byte[]> entries) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        // Name and version go into the manifest's main attributes; the RePlugin tests read the
        // installed version back after an install.
        manifest.getMainAttributes().putValue("Plugin-Name", name);
        manifest.getMainAttributes().putValue("Plugin-Version", String.valueOf(version));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The jar is closed before toByteArray because closing writes the zip's central directory;
        // bytes read any earlier would form an incomplete jar.
        try (JarOutputStream jar = new JarOutputStream(out, manifest)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                jar.putNextEntry(new JarEntry(entry.getKey()));
                jar.write(entry.getValue());
            }
        }
        return out.toByteArray();
    }
}
