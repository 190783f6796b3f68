package com.mopub.mobileads;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for MoPub's AdMob interstitial adapter (not to be had here): its mediation settings
 * log the extras, such as "npa", that its ad requests would carry.
 */
public class GooglePlayServicesInterstitial {
    public static class GooglePlayServicesMediationSettings {
        public GooglePlayServicesMediationSettings(Bundle bundle) {
            Log.d("MoPub", "AdMob interstitial settings: npa=" + bundle.getString("npa"));
        }
    }
}
