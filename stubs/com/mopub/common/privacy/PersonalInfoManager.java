package com.mopub.common.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's consent manager (the SDK is not to be had here). The consent status
 * is kept in the app's SharedPreferences and is unknown at first. The consent dialog loads unless
 * the SDK was configured with an empty ad unit id; it is a plain dialog whose two buttons grant
 * and revoke consent.
 */
public class PersonalInfoManager {
    private final Context context;
    private final String adUnitId;
    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private boolean dialogLoaded = false;

    public PersonalInfoManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public boolean shouldShowConsentDialog() {
        return status() == ConsentStatus.UNKNOWN;
    }

    public void grantConsent() {
        setStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        setStatus(ConsentStatus.EXPLICIT_NO);
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void loadConsentDialog(final ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dialogLoaded = !TextUtils.isEmpty(adUnitId);
            if (dialogLoaded) {
                listener.onConsentDialogLoaded();
            } else {
                listener.onConsentDialogLoadFailed(MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    public boolean showConsentDialog() {
        if (dialogLoaded) {
            new AlertDialog.Builder(context)
                    .setMessage("May ads be personalised for you?")
                    .setPositiveButton("Agree", (dialog, which) -> grantConsent())
                    .setNegativeButton("Disagree", (dialog, which) -> revokeConsent())
                    .setCancelable(false)
                    .show();
        }
        return dialogLoaded;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mopub_consent", Context.MODE_PRIVATE);
    }

    private ConsentStatus status() {
        return ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name()));
    }

    private void setStatus(ConsentStatus newStatus) {
        ConsentStatus oldStatus = status();
        prefs().edit().putString("status", newStatus.name()).apply();
        if (oldStatus != newStatus) {
            for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
                listener.onConsentStateChange(oldStatus, newStatus, newStatus == ConsentStatus.EXPLICIT_YES);
            }
        }
    }
}
