package com.mopub.common.logging;

import java.util.logging.Level;

/**
 * Stand-in for the MoPub SDK's log settings (the SDK is not to be had here).
 */
public class MoPubLog {
    private static Level sdkHandlerLevel = Level.INFO;

    public static void setSdkHandlerLevel(Level level) {
        sdkHandlerLevel = level;
    }
}
