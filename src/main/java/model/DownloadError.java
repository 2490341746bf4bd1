package model;

/** A download's error, as the download callbacks hand it on. */
public class DownloadError {
}
