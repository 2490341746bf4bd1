package info;

/** The settings a download configuration takes. */
public class DownloadSettings {
}
