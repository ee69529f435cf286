// Stand-in for androidx.appcompat's AppCompatActivity: the real AAR's resources need aapt2, so this
// small replacement lets the app's screens run on Android's own Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
