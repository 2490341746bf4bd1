/*
 * Copies one bundled asset into the app's files directory, passing each chunk through the handler
 * from offset 0.
 */
package com.hy.gamebox.libcommon.file;

import android.content.Context;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.network.utils.IStreamDecryptHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import timber.log.Timber;

public class FileManager {
    /** Copies an asset to the app's files dir under fileName, through the handler. */
    public static boolean CopyAssetsFileToAppFiles(Context context, String assetPath, String fileName,
                                                   IStreamDecryptHandler handler) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // The output is opened without append, so an existing file of that name is replaced.
            CommonLibSetting.copy(in, new FileOutputStream(new File(context.getFilesDir(), fileName)), 0, handler);
            return true;
        } catch (Exception e) {
            Timber.e(e, "copy failed: " + assetPath);
            return false;
        }
    }
}
