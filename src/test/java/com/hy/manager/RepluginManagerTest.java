/*
 * Tests RepluginManager against real RePlugin installs of jars built by pluginJar: the message
 * route to the UI plugin, the startup bundle, the decrypt handler, the version check and the
 * reinstall of a kept hotfix. The message test compiles a small handler class at run time, so it
 * needs a Java compiler.
 */
package com.hy.manager;

import static com.hy.gb.happyplanet.TestSupport.pluginJar;
import static com.hy.gb.happyplanet.TestSupport.write;
import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import com.hy.gamebox.libcommon.utils.CommonConst;
import com.hy.gamebox.libcommon.utils.sp.SPStaticUtils;
import com.qihoo360.replugin.RePlugin;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.tools.ToolProvider;

@RunWith(RobolectricTestRunner.class)
public class RepluginManagerTest {
    private static final String UIMOD = CommonConst.RP_PLUGIN_NAME_UIMOD;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The UI plugin as a jar holding a compiled UIModMessageHandler that echoes the message. */
    private File uiPluginWithMessageHandler() throws Exception {
        // The class is written under the package and name that sendMessageToUimod reaches; its
        // sendMessage puts the key into the map and returns the map.
        File source = write(folder.newFolder("src"), "UIModMessageHandler.java", (
                "package com.hy.gamebox.appuimod.model;\n"
                + "public class UIModMessageHandler {\n"
                + "  public static UIModMessageHandler getInstance() { return new UIModMessageHandler(); }\n"
                + "  public java.util.Map sendMessage(String key, java.util.Map m) { m.put(\"key\", key); return m; }\n"
                + "}\n").getBytes());
        File classes = folder.newFolder("classes");
        // run returns 0 on success; on a Java runtime without a compiler ToolProvider returns null
        // and this call throws.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));
        String entry = "com/hy/gamebox/appuimod/model/UIModMessageHandler.class";
        return write(folder.getRoot(), "appuimod.jar",
                pluginJar(UIMOD, 200, Map.of(entry, Files.readAllBytes(new File(classes, entry).toPath()))));
    }

    @Test
    public void messageToTheUiPluginComesBackAsDataAndIsNotSentWithoutThePlugin() throws Exception {
        // Before any install the message is not sent.
        assertFalse(RepluginManager.sendMessageToUimod("hello", Map.of("a", 1)).isSendSuccess());

        RePlugin.install(uiPluginWithMessageHandler().getPath());
        // A mutable map is passed because the handler puts the key into it, which a Map.of map
        // would refuse.
        RepluginManager.UimodMessageResponse response = RepluginManager.sendMessageToUimod("hello", new java.util.HashMap<>(Map.of("a", 1)));
        assertTrue(response.isSendSuccess());
        assertEquals(Map.of("a", 1, "key", "hello"), response.getData());
    }

    @Test
    public void startupBundleIsKeptForLater() {
        Bundle created = RepluginManager.createUimodMainActivityBundle("b", "l", "p", "a", "o", "d", "c");
        Bundle kept = RepluginManager.getUimodMainActivityBundle();
        // Bundle has no content equality, so the two bundles are compared by their string form.
        assertEquals(created.toString(), kept.toString());
        // The seventh argument is stored under APP_CHANNEL.
        assertEquals("c", kept.getString(CommonConst.APP_CHANNEL));
    }

    @Test
    public void decryptHandlerXorsTheKeyFromTheFileOffsetUpTo5MB() {
        byte[] key = {0x0F, (byte) 0xF0};
        // Key bytes are picked by file offset modulo key length: offset 1 gives 1^0xF0 = 0xF1 and
        // offset 2 gives 1^0x0F = 0x0E; with 2 as the third argument the third byte stays 3.
        assertArrayEquals(new byte[]{(byte) 0xF1, 0x0E, 3}, RepluginManager.decryptHandler.onDecryptBin(key, new byte[]{1, 1, 3}, 2, 1, 0));
        // From offset 0x500000 (5 MB) on nothing changes; starting at 0x4FFFFF, only the first
        // byte lies below the limit and is xored with key[1].
        assertArrayEquals(new byte[]{1, 1}, RepluginManager.decryptHandler.onDecryptBin(key, new byte[]{1, 1}, 2, 0x500000, 0));
        assertArrayEquals(new byte[]{(byte) 0xF1, 1}, RepluginManager.decryptHandler.onDecryptBin(key, new byte[]{1, 1}, 2, 0x4FFFFF, 0));
    }

    @Test
    public void pluginUpdateIsNeededWhenMissingOrOlder() throws Exception {
        assertTrue(RepluginManager.IsNeedUpdate(UIMOD, 1));
        RePlugin.install(write(folder.getRoot(), "ui.jar", pluginJar(UIMOD, 182)).getPath());
        // An update is needed only when the requested version is above the installed one: 182
        // against 182 needs none, 183 does.
        assertFalse(RepluginManager.IsNeedUpdate(UIMOD, 182));
        assertTrue(RepluginManager.IsNeedUpdate(UIMOD, 183));
    }

    @Test
    public void hotfixKeptFromAnEarlierRunIsInstalledAndItsFileDeleted() throws Exception {
        File download = write(app.getCacheDir(), "hotfix-download", pluginJar(UIMOD, 190));
        // The kept path is stored under the plugin name, which is how checkHotFixReInstall finds
        // it.
        SPStaticUtils.put(UIMOD, download.getPath());
        RepluginManager.checkHotFixReInstall(UIMOD);
        assertEquals(190, RePlugin.getPluginInfo(UIMOD).getVersion());
        assertFalse(download.exists());
    }
}
