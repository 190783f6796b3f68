package com.mopub.common.logging;

import java.util.logging.Level;

/**
 * Stand-in for the MoPub SDK's log settings (the SDK is not to be had here): the stand-ins log
 * everything, so the level changes nothing.
 */
public class MoPubLog {
    public static void setSdkHandlerLevel(Level level) {
    }
}
