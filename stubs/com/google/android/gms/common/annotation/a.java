/*
 * Stand-in for a play-services marker annotation, under its shrunk name.
 */
package com.google.android.gms.common.annotation;

public @interface a {
}
