/*
 * Checks DialogManager's four ask dialogs and its two screen-size helpers on a Robolectric
 * activity. Each dialog call takes the negative listener before the positive one, and both
 * listeners only append a word to clicked, so the order of that list shows which button reached
 * which listener. assertAsked checks the latest dialog's title, message, button texts and that it
 * cannot be cancelled, then presses the positive button.
 */
package com.hy.manager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicked = new ArrayList<>();
    private final DialogInterface.OnClickListener no = (dialog, which) -> clicked.add("no");
    private final DialogInterface.OnClickListener yes = (dialog, which) -> clicked.add("yes");

    private AlertDialog assertAsked(String title, String message, String positive, String negative) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals(positive, dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(negative, dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void theFourAskDialogsShowTheirTextAndHandOnTheirButtons() {
        DialogManager.ShowForceUpdateAskDialog(activity, no, yes);
        assertAsked("版本更新", "您的版本太旧,需要更新到最新版本才能继续使用", "立即更新", "退出应用")
                .getButton(BUTTON_NEGATIVE).performClick();
        DialogManager.ShowUpdateAskDialog(activity, no, yes);
        assertAsked("版本更新", "发现新版本，点击“立即更新”更新到最新版本", "立即更新", "稍后提醒");
        DialogManager.ShowGrantePermissionAskDialog(activity, no, yes);
        assertAsked("授权", "下载更新新版本,需要授权读写存储器", "授权", "退出应用");
        DialogManager.ShowNetworkErrDialog(activity, yes);
        // The network error dialog is given only the retry listener, and its negative button reads
        // empty.
        assertAsked("网络错误", "无法连接网络，请确认网络连接正常！", "重试", "");
        // AlertDialog buttons post their clicks to the main thread, so the looper runs before the
        // list is read: yes and no from the force-update dialog, then one yes from each of the
        // other three.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("yes", "no", "yes", "yes", "yes"), clicked);
    }

    @Test
    public void nothingIsShownForANullOrFinishingActivity() {
        DialogManager.ShowUpdateAskDialog(null, no, yes);
        activity.finish();
        // Neither a finished activity nor a null one gets a dialog, and no call throws.
        DialogManager.ShowForceUpdateAskDialog(activity, no, yes);
        DialogManager.ShowNetworkErrDialog(activity, yes);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenWidthAndDensityFromTheDisplayMetrics() {
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DialogManager.getWidthPixels(activity));
        // getDensity scales 10 units by the density and adds 0.5 for rounding: at density 1 it
        // gives 10.5. A null context gives 0 from both helpers.
        assertEquals(10 * density + 0.5f, DialogManager.getDensity(activity, 10), 0);
        assertEquals(0, DialogManager.getWidthPixels(null));
        assertEquals(0f, DialogManager.getDensity(null, 10), 0);
    }
}
