// Stand-in for androidx.appcompat's AppCompatActivity. Maven Central serves appcompat only as
// Gradle .aar files whose dependency graph Maven can't resolve, so the one user
// (io.dcloud.p.g4$$ExternalSyntheticApiModelOutline0) gets a plain Activity, all it needs.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike androidx, where it extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
