package info;

/** A download task, as the status callback gets it. */
public class DownloadTaskInfo {
}
