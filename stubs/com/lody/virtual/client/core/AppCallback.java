/*
 * Stand-in for the virtual engine's per-app callback type (the engine is not rebuilt here).
 */
package com.lody.virtual.client.core;

public interface AppCallback {
}
