/*
 * Loads and initializes the named class through the given class loader, so its static initializers
 * run at once.
 */
package com.hy.activity;

/**
 * Of the game-back entry, only its class loading is used here: RepluginManager loads the UI
 * plugin's classes through it.
 */
public class GameBackEntryActivity {
    public static Class<?> loadClass(String className, ClassLoader classLoader) throws ClassNotFoundException {
        return Class.forName(className, true, classLoader);
    }
}
