package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's error codes (the SDK is not to be had here).
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
