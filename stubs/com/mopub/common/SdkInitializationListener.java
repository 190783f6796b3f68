package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's interface of that name (the SDK is not to be had here).
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
