/*
 * Checks the order in which ChannelUtils picks a channel: the HumeSDK channel first, then the
 * channel pair in the APK at the application's sourceDir, then the fallback "official". It also
 * checks the prefix-and-suffix match in isChannelMatch. The APKs come from ApkChannelWriterTest's
 * helpers.
 */
package com.hy.utils.channel;

import static com.hy.utils.channel.ApkChannelWriterTest.PADDING_ID;
import static com.hy.utils.channel.ApkChannelWriterTest.apk;
import static com.hy.utils.channel.ApkChannelWriterTest.pair;
import static org.junit.Assert.*;

import android.app.Application;

import com.bytedance.hume.readapk.HumeSDK;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * HumeSDK.channel is static, so it is cleared after each test to keep a set channel from
     * leaking into the next one.
     */
    @After
    public void noHumeChannel() {
        HumeSDK.channel = null;
    }

    @Test
    public void humeChannelFirstThenTheApkChannelPairThenTheManifest() throws Exception {
        assertEquals("official", ChannelUtils.getChannel(app));

        // Pointing sourceDir at a built APK makes getChannel read the cs field of that APK's
        // channel pair.
        app.getApplicationInfo().sourceDir = apk(folder.newFile(), pair(PADDING_ID, new byte[8]),
                pair(AppInfoUtils.CHANNEL_PAIR_ID, "{\"cs\":\"store-7\"}".getBytes())).getPath();
        assertEquals("store-7", ChannelUtils.getChannel(app));
        assertEquals("official", ChannelUtils.getAppInfoChannel(app));

        HumeSDK.channel = "hume-1";
        assertEquals("hume-1", ChannelUtils.getChannel(app));
    }

    @Test
    public void channelMatchesItsStartAndEnd() {
        assertTrue(ChannelUtils.isChannelMatch("vivo_cpd_01", "vivo", "01"));
        assertFalse(ChannelUtils.isChannelMatch("vivo_cpd_01", "oppo", "01"));
        assertFalse(ChannelUtils.isChannelMatch(null, "vivo", "01"));
    }
}
