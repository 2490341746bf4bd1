/*
 * Drives the splash under Robolectric against a local AppServer that serves files from a temporary
 * folder, with version and hotfix files written per test. Each test starts the activity from the
 * launch intent, then waits on static state: ApkManager's notice, the latest dialog or toast, or
 * the splash finishing after it starts the UI plugin.
 */
package com.hy.activity;

import static com.hy.gb.happyplanet.TestSupport.pluginJar;
import static com.hy.gb.happyplanet.TestSupport.waitFor;
import static com.hy.gb.happyplanet.TestSupport.write;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gamebox.libcommon.utils.CommonConst;
import com.hy.gb.happyplanet.R;
import com.hy.gb.happyplanet.TestSupport;
import com.hy.manager.RepluginManager;
import com.qihoo360.replugin.RePlugin;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import io.busniess.va.utils.EncryptUtils;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartupSplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final String base = app.getString(R.string.base_url);
    private AppServer server;

    @Before
    public void serveNoHotfixes() throws Exception {
        // ApkManager's dialog is static and survives between tests, so it is cleared before
        // noticeShown waits on it.
        ApkManager.updateNoticeDialog = null;
        // An empty hotfix list unless a test writes its own.
        write(folder.getRoot(), "hotfix", "[]".getBytes());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void serveVersion(int versionCode) throws Exception {
        write(folder.getRoot(), "version", ("{\"version_code\":" + versionCode + ",\"apk_url\":\"" + base
                + "app.apk\",\"desc\":\"new\"}").getBytes());
        // The server is started once and serves later rewrites of the same folder.
        if (server == null) server = TestSupport.startServer(folder.getRoot());
    }

    private ActivityController<StartupSplashActivity> start() {
        // setup drives the activity through create, start and resume, so nextStep runs.
        return Robolectric.buildActivity(StartupSplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** Waits for the splash to finish, and gives the UI plugin's activity that it started. */
    private Intent uiPluginStarted(StartupSplashActivity splash) throws Exception {
        // Finishing comes from the splash's timer after the launch, so this waits instead of
        // checking at once.
        waitFor(splash::isFinishing);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RepluginManager.UIMOD_MAIN_ACTIVITY_NAME, started.getComponent().getClassName());
        return started;
    }

    private static Dialog noticeShown() throws Exception {
        waitFor(() -> ApkManager.updateNoticeDialog != null && ApkManager.updateNoticeDialog.isShowing());
        return ApkManager.updateNoticeDialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void noNewVersionInstallsThePluginsAndHotfixesAndStartsTheUiPlugin() throws Exception {
        // The hook plugin jar at version 700, and a hotfix entry pointing to it.
        String hookUrl = base + "hook-700.jar";
        write(folder.getRoot(), "hook-700.jar", pluginJar(CommonConst.RP_PLUGIN_NAME_HOOKMOD, 700));
        write(folder.getRoot(), "hotfix", ("[{\"name\":\"" + CommonConst.RP_PLUGIN_NAME_HOOKMOD
                + "\",\"ver\":\"700\",\"dl_url\":\"" + hookUrl + "\"}]").getBytes());
        // Version 1 is not newer than the installed build, so no notice shows and the start goes
        // on.
        serveVersion(1);
        StartupSplashActivity splash = start().get();

        Intent started = uiPluginStarted(splash);
        assertEquals(base, started.getStringExtra(CommonConst.BASE_URL));
        assertEquals(app.getString(R.string.postback_log_url), started.getStringExtra(CommonConst.POSTBACK_LOG_URL));
        // No update was offered, so apkUrl is still empty.
        assertEquals("", started.getStringExtra(CommonConst.APK_URL));
        assertEquals("official", started.getStringExtra(CommonConst.APP_CHANNEL));
        assertEquals(182, RePlugin.getPluginInfo(CommonConst.RP_PLUGIN_NAME_UIMOD).getVersion());
        // Downloads are cached under the MD5 of their URL; the hotfix counts as done once the
        // plugin is at 700 and that file is gone.
        File download = new File(app.getCacheDir(), EncryptUtils.md5(hookUrl));
        waitFor(() -> RePlugin.getPluginInfo(CommonConst.RP_PLUGIN_NAME_HOOKMOD).getVersion() == 700 && !download.exists());
    }

    @Test
    public void laterOnTheUpdateNoticeGoesOnWithTheApkUrl() throws Exception {
        // Version 2 is newer, so the notice appears; no goes on with the APK URL filled in and the
        // notice closed.
        serveVersion(2);
        StartupSplashActivity splash = start().get();
        click(noticeShown(), R.id.no);

        assertEquals(base + "app.apk", uiPluginStarted(splash).getStringExtra(CommonConst.APK_URL));
        assertFalse(ApkManager.updateNoticeDialog.isShowing());
    }

    @Test
    public void updateDownloadsWithProgressThenPromptsTheInstall() throws Exception {
        // A 50,000-byte APK to download; accepting shows the progress, then a second dialog
        // replaces the notice once the bytes are written.
        write(folder.getRoot(), "app.apk", new byte[50_000]);
        serveVersion(2);
        StartupSplashActivity splash = start().get();
        Dialog notice = noticeShown();
        click(notice, R.id.yes);

        waitFor(() -> ShadowDialog.getLatestDialog() != notice);
        assertFalse(notice.isShowing());
        assertEquals(100, ApkManager.mUpdateProgress.getProgress());
        assertTrue(ApkManager.tv_progress.getText().toString().endsWith("100%"));
        File apk = new File(app.getCacheDir(), EncryptUtils.md5(base + "app.apk"));
        assertEquals(50_000, apk.length());
        // Accepting that prompt fires the package installer intent, and the splash does not
        // finish.
        click(ShadowDialog.getLatestDialog(), R.id.yes);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void completeDownloadGoesStraightToTheInstallPromptOfAScreenNotLeftAndFailureShowsTheError() throws Exception {
        write(folder.getRoot(), "app.apk", new byte[1000]);
        // The cached file already holds all 1000 bytes, so no download is needed.
        Files.write(new File(app.getCacheDir(), EncryptUtils.md5(base + "app.apk")).toPath(), new byte[1000]);
        serveVersion(2);
        ActivityController<StartupSplashActivity> left = start();
        Dialog leftNotice = noticeShown();
        click(leftNotice, R.id.yes);
        // The screen is destroyed right after yes; after 500 ms and an idle main looper no new
        // dialog has appeared for it.
        left.destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(leftNotice, ShadowDialog.getLatestDialog());

        // Cleared so noticeShown waits for the next screen's notice, not the old one.
        ApkManager.updateNoticeDialog = null;
        start();
        Dialog notice = noticeShown();
        click(notice, R.id.yes);
        waitFor(() -> ShadowDialog.getLatestDialog() != notice);
        assertEquals("更新包下载完成，是否立即安装",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        // With the server file and the cache gone the download fails: a network error toast
        // appears and the progress views are hidden again.
        new File(folder.getRoot(), "app.apk").delete();
        new File(app.getCacheDir(), EncryptUtils.md5(base + "app.apk")).delete();
        ApkManager.updateNoticeDialog = null;
        start();
        click(noticeShown(), R.id.yes);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ApkManager.mUpdateProgress.getVisibility());
    }

    @Test
    public void serverDownShowsTheNetworkErrorAndRetryGoesOn() throws Exception {
        // No server is running yet, so the version request fails into the network error dialog.
        StartupSplashActivity splash = start().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络错误", shadowOf(error).getTitle().toString());

        // The dialog's button repeats the version request, which now reaches the server.
        serveVersion(1);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        uiPluginStarted(splash);
    }

    @Test
    public void pluginThatCannotInstallShowsRetryWhichTriesAgain() throws Exception {
        // A directory named like the UI plugin in the files dir, holding a file, makes the install
        // fail.
        File blocker = new File(app.getFilesDir(), CommonConst.RP_PLUGIN_NAME_UIMOD);
        assertTrue(new File(blocker, "in-the-way").mkdirs());
        serveVersion(1);
        StartupSplashActivity splash = start().get();
        View retry = splash.findViewById(R.id.btnRetry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertFalse(RePlugin.isPluginInstalled(CommonConst.RP_PLUGIN_NAME_UIMOD));

        // Removing the file inside lets the retry's install succeed, so the UI plugin starts and
        // the button hides again.
        new File(blocker, "in-the-way").delete();
        retry.performClick();
        uiPluginStarted(splash);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
