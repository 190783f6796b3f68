package com.mopub.common.privacy;

/**
 * Stand-in for the MoPub SDK's interface of that name (the SDK is not to be had here).
 */
public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
            boolean canCollectPersonalInformation);
}
