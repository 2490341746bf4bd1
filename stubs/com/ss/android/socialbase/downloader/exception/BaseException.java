/*
 * Stand-in for the socialbase downloader's exception type.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
}
