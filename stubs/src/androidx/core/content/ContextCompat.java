/* Stand-in for androidx.core's ContextCompat (not served by any registry here): hands on to the framework. */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
