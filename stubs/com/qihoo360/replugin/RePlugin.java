/*
 * Stand-in for the RePlugin plugin framework (its host runtime is not rebuilt here). A plugin is
 * a jar whose manifest names it (Plugin-Name) and gives its version (Plugin-Version); installing
 * copies it into the app's files, where a later install of the same name replaces it.
 */
package com.qihoo360.replugin;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

public class RePlugin {

    private static File installed(String pluginName) {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "replugin");
        dir.mkdirs();
        return new File(dir, pluginName + ".jar");
    }

    private static PluginInfo read(File file) {
        try (JarFile jar = new JarFile(file)) {
            Attributes attributes = jar.getManifest().getMainAttributes();
            String name = Objects.requireNonNull(attributes.getValue("Plugin-Name"));
            return new PluginInfo(name, Integer.parseInt(attributes.getValue("Plugin-Version")));
        } catch (Exception e) {
            return null;
        }
    }

    /** Null when the file is not a readable plugin. */
    public static PluginInfo install(String path) {
        PluginInfo info = read(new File(path));
        if (info == null) return null;
        try {
            Files.copy(new File(path).toPath(), installed(info.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPluginInstalled(String pluginName) {
        return getPluginInfo(pluginName) != null;
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        return read(installed(pluginName));
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        if (!isPluginInstalled(pluginName)) return null;
        try {
            // A plain URLClassLoader over the jar, where RePlugin gives a dex class loader for the
            // plugin APK.
            return new URLClassLoader(new URL[]{installed(pluginName).toURI().toURL()}, RePlugin.class.getClassLoader());
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent createIntent(String pluginName, String className) {
        return new Intent().setComponent(new ComponentName(pluginName, className));
    }

    /** Starts the activity when its plugin is installed; false otherwise. */
    public static boolean startActivity(Context context, Intent intent) {
        if (!isPluginInstalled(intent.getComponent().getPackageName())) return false;
        // Starts the intent as given, whereas RePlugin routes a plugin activity through a
        // placeholder activity that the host declares.
        context.startActivity(intent);
        return true;
    }
}
