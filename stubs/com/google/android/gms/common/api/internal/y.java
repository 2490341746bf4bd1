/*
 * Stand-in for play-services' status-to-exception converter type, under its shrunk name.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public interface y {
    Exception a(Status status);
}
