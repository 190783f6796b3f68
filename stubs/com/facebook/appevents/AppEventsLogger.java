package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Facebook's app events (the SDK is not to be had here): it writes what it is given
 * to the Android log.
 */
public class AppEventsLogger {
    private static final String TAG = "FacebookAppEvents";

    public static void activateApp(Application application) {
        Log.d(TAG, "App activated: " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "Event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "Event " + eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.d(TAG, "Purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }
}
