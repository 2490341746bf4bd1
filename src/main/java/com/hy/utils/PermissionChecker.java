/*
 * Dumps the app's requested permissions to permissions.json in the cache directory as a JSON array
 * sorted by permission name. savePermissionList builds one PermissionDesc per requested permission
 * and fills in label, description and protection level where the platform resolves them. It then
 * serializes the list with the shared Gson, which writes null fields and leaves HTML characters
 * unescaped, and writeToCache and writeFile replace the file's contents.
 */
package com.hy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PermissionChecker {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void savePermissionList(Context context) {
        List<PermissionDesc> permissionDescList;
        {
            permissionDescList = new ArrayList<>();
            // Any failure here, including a package with no requested permissions, stops
            // collection early. Whatever was gathered is still saved, possibly as an empty list
            // written as [].
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissions = pi.requestedPermissions;
                for (String permission : permissions) {
                    PermissionDesc pd = new PermissionDesc();
                    pd.name = permission;
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        // Labels are looked up in the system resources only. Permissions defined
                        // outside the framework throw here and keep a null label, a null
                        // description and protection level 0.
                        pd.label = Resources.getSystem().getString(permissionInfo.labelRes);
                        pd.description = Resources.getSystem().getString(permissionInfo.descriptionRes);
                        pd.protectionLevel = permissionInfo.protectionLevel;
                    } catch (Exception ignored) {}
                    permissionDescList.add(pd);
                }
                Collections.sort(permissionDescList, new Comparator<PermissionDesc>() {
                    @Override
                    public int compare(PermissionDesc pl, PermissionDesc pr) {
                        return pl.name.compareTo(pr.name);
                    }
                });
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }
        writeToCache(context, GSON.toJson(permissionDescList));
    }

    private static void writeToCache(Context context, String data) {
        writeFile(data, new File(context.getCacheDir(), "permissions.json"));
    }

    /**
     * Returns true only if the whole string was written; writeToCache ignores the result.
     */
    private static boolean writeFile(String data, File file) {
        boolean re = false;
        try {
            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
            fileWriter.write(data);
            fileWriter.close();
            re = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Kept so its field names survive shrinking and appear unchanged as the JSON keys.
     */
    @Keep
    private static class PermissionDesc {
        String description;
        String label;
        String name;
        int protectionLevel;
    }
}
