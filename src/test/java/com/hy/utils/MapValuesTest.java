/*
 * Checks that com.hy.utils.MapValues and mapvalues.MapValues read the same typed values from a map
 * and give the same defaults: false, 0, 0L or an empty string for a null map or a missing key.
 * Each key in values holds the boxed type its getter expects.
 */
package com.hy.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Map;

public class MapValuesTest {
    private final Map<String, Object> values = Map.of("b", true, "f", 1.5f, "i", 7, "l", 9L, "s", "text");

    @Test
    public void bothMapValuesReadTypedValuesWithDefaultsForANullMapOrAMissingKey() {
        assertTrue(MapValues.getBoolean(values, "b"));
        assertEquals(1.5f, MapValues.getFloat(values, "f"), 0);
        assertEquals(7, MapValues.getInt(values, "i"));
        assertEquals(9L, MapValues.getLong(values, "l"));
        assertEquals("text", MapValues.getString(values, "s"));
        assertFalse(MapValues.getBoolean(null, "b"));
        assertEquals(0f, MapValues.getFloat(values, "x"), 0);
        assertEquals(0, MapValues.getInt(null, "i"));
        assertEquals(0L, MapValues.getLong(values, "x"));
        assertEquals("", MapValues.getString(null, "s"));

        // The same checks on the second class, with the null-map and missing-key cases swapped, so
        // each getter type is tried with both.
        assertTrue(mapvalues.MapValues.getBoolean(values, "b"));
        assertEquals(1.5f, mapvalues.MapValues.getFloat(values, "f"), 0);
        assertEquals(7, mapvalues.MapValues.getInt(values, "i"));
        assertEquals(9L, mapvalues.MapValues.getLong(values, "l"));
        assertEquals("text", mapvalues.MapValues.getString(values, "s"));
        assertFalse(mapvalues.MapValues.getBoolean(values, "x"));
        assertEquals(0f, mapvalues.MapValues.getFloat(null, "f"), 0);
        assertEquals(0, mapvalues.MapValues.getInt(values, "x"));
        assertEquals(0L, mapvalues.MapValues.getLong(null, "l"));
        assertEquals("", mapvalues.MapValues.getString(values, "x"));
    }
}
