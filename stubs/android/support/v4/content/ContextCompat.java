package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat: delegates to the framework. */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
