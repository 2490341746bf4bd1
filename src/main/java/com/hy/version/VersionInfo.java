package com.hy.version;

/** The server's newest app version, read by Gson. */
public class VersionInfo {
    public int version_code;
    public String apk_url;
    public String desc;

    public String getApk_url() {
        return apk_url;
    }
}
