/*
 * Checks ReflectUtils' lookups and invocations against Target, whose private and static members
 * give known results. The lookups return null instead of throwing when the class, member or name
 * is missing, and the invoke helpers return the given default when the call cannot be made.
 */
package com.hy.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {
    /**
     * The private members check that the lookups reach non-public declarations; greet and hidden
     * are the public and private static cases.
     */
    static class Target {
        private int count = 3;

        private int twice(int value) {
            return 2 * value;
        }

        private String name() {
            return "target";
        }

        public static String greet(String who) {
            return "hi " + who;
        }

        private static String hidden() {
            return "hidden";
        }
    }

    private final Target target = new Target();

    @Test
    public void classesFieldsAndMethodsAreFoundOrNull() throws Exception {
        assertSame(Target.class, ReflectUtils.classForName(Target.class.getName(), getClass().getClassLoader()));
        assertNull(ReflectUtils.classForName("no.such.Type", getClass().getClassLoader()));
        assertEquals(3, ReflectUtils.getDeclaredField(Target.class, "count").getInt(target));
        assertNull(ReflectUtils.getDeclaredField(Target.class, "missing"));
        assertNull(ReflectUtils.getDeclaredField(null, "count"));
        assertEquals(8, ReflectUtils.getDeclaredMethod(Target.class, "twice", int.class).invoke(target, 4));
        assertNull(ReflectUtils.getDeclaredMethod(Target.class, ""));
    }

    @Test
    public void invocationsGiveTheResultOrTheDefault() throws Exception {
        Class<?>[] intArg = {int.class};
        assertEquals(10, ReflectUtils.invokeForInt(target, "twice", intArg, new Object[]{5}, -1));
        assertEquals(-1, ReflectUtils.invokeForInt(target, "missing", intArg, new Object[]{5}, -1));
        // Null parameter types and arguments stand for a call with no arguments.
        assertEquals("target", ReflectUtils.invokeForString(target, "name", null, null, "default"));
        // A null target gives the default instead of failing.
        assertEquals("default", ReflectUtils.invokeForString(null, "name", null, null, "default"));

        Class<?>[] stringArg = {String.class};
        assertEquals("hi you", ReflectUtils.invokeStaticMethod(Target.class, "greet", stringArg, new Object[]{"you"}));
        // The private static hidden yields null, while the public greet above is invoked.
        assertNull(ReflectUtils.invokeStaticMethod(Target.class, "hidden", null, null));
        // This variant takes a Method that has already been found and calls it with no target
        // object.
        assertEquals("hi me", ReflectUtils.invokeStaticMethodObject(Target.class.getMethod("greet", String.class), new Object[]{"me"}));
    }
}
