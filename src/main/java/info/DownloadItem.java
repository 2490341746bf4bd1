package info;

/** One item of a download, as the download listener gets it. */
public class DownloadItem {
}
