package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK (not to be had here): initialising it only logs.
 */
public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.d("AppLovin", "AppLovin SDK initialized for " + context.getPackageName());
    }
}
