package com.mopub.mobileads;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for MoPub's AdMob rewarded video adapter (not to be had here): its mediation settings
 * log the extras, such as "npa", that its ad requests would carry.
 */
public class GooglePlayServicesRewardedVideo {
    public static class GooglePlayServicesMediationSettings {
        public GooglePlayServicesMediationSettings(Bundle bundle) {
            Log.d("MoPub", "AdMob rewarded video settings: npa=" + bundle.getString("npa"));
        }
    }
}
