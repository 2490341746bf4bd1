/*
 * Gson fills these fields by name from each hotfix list entry.
 */
package com.hy.version;

/** One plugin in the server's hotfix list, read by Gson. */
public class HotfixItem {
    public String name;
    public String ver;
    public String dl_url;
}
