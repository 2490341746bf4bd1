/*
 * Drives DialogDownloadPrompter against a Robolectric activity. createDialog builds and shows an
 * AlertDialog from a DialogInfo, and sends its buttons and back press to the info's listener;
 * showTip shows a toast. The list heard records the listener calls in the order they arrive.
 */
package dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import info.DialogInfo;

@RunWith(RobolectricTestRunner.class)
public class DialogDownloadPrompterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogDownloadPrompter prompter = new DialogDownloadPrompter();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void dialogShowsTheInfoAndHandsEachButtonAndBackToTheListener() {
        DialogInfo info = new DialogInfo();
        info.context = activity;
        info.title = "下载";
        info.message = "是否下载";
        info.positiveText = "下载";
        info.negativeText = "取消";
        info.cancelable = true;
        info.icon = new ColorDrawable(0xFF1976D2);
        info.listener = new DialogInfo.Listener() {
            public void onPositive(DialogInterface dialog) { heard.add("positive"); }
            public void onNegative(DialogInterface dialog) { heard.add("negative"); }
            public void onCancel(DialogInterface dialog) { heard.add("cancel"); }
        };
        // createDialog shows the dialog itself; nothing calls show() before isShowing is checked.
        AlertDialog dialog = (AlertDialog) prompter.createDialog(info);
        assertTrue(dialog.isShowing());
        assertEquals("下载", shadowOf(dialog).getTitle().toString());
        assertEquals("是否下载", shadowOf(dialog).getMessage().toString());
        assertSame(info.icon, ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) prompter.createDialog(info)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The info is cancelable, so the back press cancels the dialog and reaches onCancel.
        prompter.createDialog(info).onBackPressed();
        // Android delivers button clicks and cancel callbacks as messages on the main looper, so
        // the looper is idled before the listener calls are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("positive", "negative", "cancel"), heard);
    }

    @Test
    public void tipIsAToastOfTheErrorAndNoInfoGivesNoDialog() {
        prompter.showTip(0, null, null, "下载失败", null, 0);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(prompter.createDialog(null));
    }
}
