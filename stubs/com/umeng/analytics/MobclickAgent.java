// Stand-in for the UMeng analytics SDK's MobclickAgent: nothing is sent anywhere; it only keeps
// the configuration it was started with.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static UMAnalyticsConfig config;
    private static boolean debug;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;
        final EScenarioType type;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type) {
            this.appKey = appKey;
            this.channelId = channelId;
            this.type = type;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static void setDebugMode(boolean debugMode) {
        // Only records the flag; the UMeng SDK turns on its debug logging.
        debug = debugMode;
    }
}
