/*
 * Stand-in for the network library's parser type: turns the answer's body into a result.
 */
package com.yh.android.libnetwork.parse;

import java.io.IOException;
import java.io.InputStream;

public interface Parser<T> {
    T onParse(InputStream body) throws IOException;
}
