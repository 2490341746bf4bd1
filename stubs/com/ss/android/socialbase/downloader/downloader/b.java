/*
 * Stand-in for the socialbase downloader's configuration type, under its shrunk name.
 */
package com.ss.android.socialbase.downloader.downloader;

public class b {
}
