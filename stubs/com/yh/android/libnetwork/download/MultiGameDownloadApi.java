/*
 * Stand-in for the network library's game download API: its handler leaves the bytes as they
 * are, since that library's cipher is not this project's.
 */
package com.yh.android.libnetwork.download;

import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;

public class MultiGameDownloadApi {
    public static final IStreamDecryptHandler decryptHandler =
            (encBuffer, buffer, len, offset, modEncOffset) -> buffer;
}
