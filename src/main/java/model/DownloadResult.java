package model;

/** A download's result, as the download callbacks hand it on. */
public class DownloadResult {
}
