// Stand-in for the JPush SDK's JPushInterface: no push server here; it keeps the alias in this
// process and answers setAlias on the main thread (0 when initialised and the alias is not empty).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    private static Context appContext;
    private static boolean debug;
    private static String alias;

    /**
     * Only keeps the application context. The real JPush init also starts the SDK's push service
     * and registers the device with the push server.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code;
        if (appContext == null) {
            code = 1; // not initialised
        } else if (newAlias == null || newAlias.trim().length() == 0) {
            code = 2; // invalid alias
        } else {
            alias = newAlias;
            code = 0;
        }
        if (debug) {
            Log.d("JPush", "setAlias " + newAlias + " -> " + code);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }

    /** The alias last set (null before any). */
    public static String getAlias() {
        return alias;
    }
}
