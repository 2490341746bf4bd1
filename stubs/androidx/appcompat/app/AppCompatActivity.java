/*
 * Stand-in for androidx.appcompat's AppCompatActivity: its AAR needs its own resources merged,
 * which this build does not do. The callers need only a base Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, without the FragmentActivity base and app-compat features of
 * androidx's AppCompatActivity.
 */
public class AppCompatActivity extends Activity {
}
