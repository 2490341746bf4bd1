/*
 * Checks that savePermissionList writes the app's permissions to permissions.json in the cache
 * folder, as a JSON array of objects each with a name field, sorted by name.
 */
package com.hy.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    @Test
    public void permissionListIsWrittenToTheCacheSortedByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionChecker.savePermissionList(app);

        JsonArray saved = JsonParser.parseString(
                Files.readString(new File(app.getCacheDir(), "permissions.json").toPath())).getAsJsonArray();
        List<String> names = new ArrayList<>();
        saved.forEach(permission -> names.add(permission.getAsJsonObject().get("name").getAsString()));
        // The expected names are in alphabetical order; any other order fails the list equality.
        assertEquals(List.of("android.permission.INTERNET", "android.permission.REQUEST_INSTALL_PACKAGES",
                "android.permission.WRITE_EXTERNAL_STORAGE"), names);
    }
}
