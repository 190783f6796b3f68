package com.mopub.common.privacy;

/**
 * Stand-in for the MoPub SDK's consent status (the SDK is not to be had here).
 */
public enum ConsentStatus {
    UNKNOWN, EXPLICIT_YES, EXPLICIT_NO
}
