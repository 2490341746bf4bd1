/*
 * Stand-in for RePlugin's plugin description: the name and version from the plugin's manifest.
 */
package com.qihoo360.replugin.model;

/**
 * Holds only name and version, unlike RePlugin's PluginInfo, which carries more fields.
 */
public class PluginInfo {
    private final String name;
    private final int version;

    public PluginInfo(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
