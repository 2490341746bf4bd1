/*
 * Stand-in for a play-services precondition helper, under the shrunk name that the app's build
 * gave it (no served play-services version holds it): an empty string is refused.
 */
package com.google.android.gms.common.internal;

public final class u {
    public static String h(String string, Object errorMessage) {
        if (string == null || string.isEmpty()) throw new IllegalArgumentException(String.valueOf(errorMessage));
        return string;
    }
}
