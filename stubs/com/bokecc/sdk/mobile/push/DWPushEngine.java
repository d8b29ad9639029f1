// Stand-in for the BokeCC push SDK's engine setup: remembers the application context and debug flag.
package com.bokecc.sdk.mobile.push;

import android.content.Context;

public class DWPushEngine {
    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
