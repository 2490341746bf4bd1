/*
 * Stand-in for androidx.annotation.RecentlyNonNull, which no served androidx.annotation version holds.
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
