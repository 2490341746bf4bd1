/*
 * Holds the application context for the shared helpers, and copies streams into files chunk by
 * chunk through a decrypt handler with the fixed key. getApkParser appends a response body to a
 * file and continues the handler's offset from the file's current length, so a partly written file
 * is resumed.
 */
package com.hy.gamebox.libcommon;

import android.content.Context;

import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;
import com.yh.android.libnetwork.parse.Parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class CommonLibSetting {
    /**
     * The key that the decrypt handlers get. The maker's key is not part of this project: a
     * single zero byte leaves the bytes as they are.
     */
    public static final byte[] DECRYPT_KEY = {0};

    /**
     * Null until setContext runs.
     */
    private static Context context;

    /** Set once, by the Application. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * A parser that appends the body to path, each chunk passed through the handler with its
     * offset in the file; its result is the path.
     */
    public static Parser<String> getApkParser(String path, String name, IStreamDecryptHandler handler) {
        return body -> {
            File file = new File(path);
            Timber.d(name + " -> " + path);
            // Append mode plus the current length as offset: a file already 1000 bytes long gets
            // its next chunk handled at offset 1000.
            copy(body, new FileOutputStream(file, true), file.length(), handler);
            return path;
        };
    }

    /** Copies in to out, closing both, each chunk passed through the handler from offset on. */
    public static void copy(InputStream in, OutputStream out, long offset, IStreamDecryptHandler handler) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((len = input.read(buffer)) > 0) {
                output.write(handler.onDecryptBin(DECRYPT_KEY, buffer, len, offset, 0), 0, len);
                // With full 8192-byte reads the offsets run 0, 8192, 16384.
                offset += len;
            }
        }
    }
}
