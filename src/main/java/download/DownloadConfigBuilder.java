/*
 * Fluent builder for a download. Every setter returns the builder so calls can be chained,
 * collecting the URL, downloader config and the request, checker, settings, status, dialog,
 * permission, JSON and byte-transform collaborators. start then launches the download with them.
 */
package download;

import androidx.annotation.NonNull;

import callback.ByteTransformer;
import callback.Checkable;
import callback.DialogCallback;
import callback.DownloadRequestCallback;
import callback.DownloadStatusCallback;
import callback.JsonProvider;
import callback.PermissionCallback;
import info.DownloadSettings;

public interface DownloadConfigBuilder {

    DownloadConfigBuilder setUrl(String url);

    DownloadConfigBuilder setDownloadConfig(com.ss.android.socialbase.downloader.downloader.b config);

    DownloadConfigBuilder setRequestCallback(@NonNull DownloadRequestCallback downloadRequestCallback);

    DownloadConfigBuilder setChecker(@NonNull Checkable checkable);

    DownloadConfigBuilder setSettings(@NonNull DownloadSettings downloadSettings);

    DownloadConfigBuilder setStatusCallback(@NonNull DownloadStatusCallback downloadStatusCallback);

    DownloadConfigBuilder setDialogCallback(@NonNull DialogCallback dialogCallback);

    DownloadConfigBuilder setPermissionCallback(@NonNull PermissionCallback permissionCallback);

    DownloadConfigBuilder setJsonProvider(@NonNull JsonProvider jsonProvider);

    DownloadConfigBuilder setByteTransformer(ByteTransformer byteTransformer);

    /**
     * Ends the chain: it returns nothing, so no further setters can follow.
     */
    void start();
}
