package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (not to be had here): it writes what it is given to the Android
 * log. Stopped tracking is kept in the app's SharedPreferences, and no event is sent while it is.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        Log.d(TAG, "Init with dev key " + devKey);
    }

    public void startTracking(Application application) {
        Log.d(TAG, "Tracking started with dev key " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (prefs(context).getBoolean("stopped", false)) {
            Log.d(TAG, "Tracking stopped: event " + eventName + " not sent");
        } else {
            Log.d(TAG, "Event " + eventName + " " + eventValues);
        }
    }

    public void stopTracking(boolean isTrackingStopped, Context context) {
        prefs(context).edit().putBoolean("stopped", isTrackingStopped).apply();
        Log.d(TAG, isTrackingStopped ? "Tracking stopped" : "Tracking resumed");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
