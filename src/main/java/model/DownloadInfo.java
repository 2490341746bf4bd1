package model;

/** A download's info, as the download callbacks hand it on. */
public class DownloadInfo {
}
