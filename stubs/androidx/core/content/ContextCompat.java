// Stand-in for androidx.core's ContextCompat: only the member the app calls, handed on to Android.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
