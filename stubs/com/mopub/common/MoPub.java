package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * Stand-in for the MoPub SDK's entry point (the SDK is not to be had here). Initialisation
 * finishes at once, posted on the main looper; the lifecycle calls do nothing.
 */
public class MoPub {
    private static PersonalInfoManager personalInfoManager = null;

    public static void initializeSdk(final Context context, final SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        personalInfoManager = null;
        if (context instanceof Activity) {
            MoPubRewardedVideos.initializeRewardedVideo((Activity) context);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            personalInfoManager = new PersonalInfoManager(context, configuration.getAdUnitId());
            listener.onInitializationFinished();
        });
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
