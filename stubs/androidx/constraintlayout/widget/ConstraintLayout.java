/*
 * Stand-in for androidx.constraintlayout's ConstraintLayout: its AAR needs its own resources
 * merged, which this build does not do. The layouts need only a plain container.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays children out as a FrameLayout and ignores constraint attributes, unlike the real
 * ConstraintLayout.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
