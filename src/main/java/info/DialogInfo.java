/*
 * Plain holder of a dialog's context, texts, icon and cancelable flag, plus the listener that the
 * positive, negative and cancel actions reach.
 */
package info;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** What a download prompt dialog shows, and who hears its buttons. */
public class DialogInfo {
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public boolean cancelable;
    public Drawable icon;
    public Listener listener;

    public interface Listener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        /**
         * Cancel is reported apart from negative.
         */
        void onCancel(DialogInterface dialog);
    }
}
