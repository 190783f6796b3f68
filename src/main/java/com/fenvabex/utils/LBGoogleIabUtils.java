/*
 * Sells items through Google Play's billing service and reports each result to the game's native
 * code. registerIab binds the service asynchronously, and until onServiceConnected sets service,
 * purchaseItem and finishTransaction report failure and retryPurchase does nothing. A purchase
 * runs through purchaseItem, then the activity's onActivityResult, then deliver, which checks the
 * signature against the static public key and keeps the purchase token by sku. finishTransaction
 * later consumes that token. The static settings are shared by all instances, and until setIabInfo
 * supplies a key no purchase counts as bought.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import wj.utils.WJLog;
import wj.utils.WJUtils;

/**
 * In-app purchases through Google Play's billing service (version 3 of its interface). Each
 * outcome reaches the game through call_cpp_back:
 * CALLBACK_PURCHASE with value 1 (bought) or 0 (not bought) and the sku;
 * CALLBACK_VERIFICATION, with server verification on, with the purchase data, a line break and
 * its signature, for the game's server to check;
 * CALLBACK_CONSUMED with value 1 (consumed) or 0 and the sku.
 */
public class LBGoogleIabUtils {

    public enum LBIabType {
        INAPP("inapp"), SUBS("subs");

        /**
         * The item type string Play expects; the one chosen through setIabInfo is sent to both
         * getBuyIntent and getPurchases.
         */
        final String itemType;

        LBIabType(String itemType) {
            this.itemType = itemType;
        }
    }

    public static final int CALLBACK_PURCHASE = 63;
    public static final int CALLBACK_VERIFICATION = 64;
    public static final int CALLBACK_CONSUMED = 65;

    /**
     * purchaseItem gives this request code to the Play screen, and onActivityResult claims only
     * results that carry it, returning false for all others.
     */
    public static final int REQUEST_CODE = 10001;
    private static final int API_VERSION = 3;
    /**
     * Bundle.getInt gives 0 for a missing key, so a reply that has no RESPONSE_CODE counts as this
     * OK code.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;

    /**
     * These are static, so every instance and every later purchase uses whatever setIabInfo,
     * setServerVerification and enableIabLog last set.
     */
    private static LBIabType iabType = LBIabType.INAPP;
    private static String publicKey = null;
    private static boolean serverVerification = false;
    private static boolean logEnabled = false;

    /**
     * Only registerIab sets this, and every other instance method uses it, so registerIab must run
     * first.
     */
    private Activity activity;
    private IInAppBillingService service = null;
    private boolean bound = false;
    /**
     * Holds the sku of the latest purchase screen started; onActivityResult and deliver fall back
     * to it when a result carries no usable sku.
     */
    private String pendingSku = null;
    // Purchase tokens of the items bought and not yet consumed, by sku
    private final Map<String, String> purchaseTokens = new HashMap<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // This runs on the main thread some time after bindService returns; before that,
            // service is null.
            service = IInAppBillingService.Stub.asInterface(binder);
            log("Billing service connected.");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Calls made while the service is disconnected take their no-billing paths.
            service = null;
        }
    };

    public static void setIabInfo(LBIabType type, String pubkey) {
        iabType = type;
        publicKey = pubkey;
    }

    public static void setServerVerification(boolean value) {
        serverVerification = value;
    }

    public static void enableIabLog() {
        logEnabled = true;
    }

    /**
     * The game's commands reach this helper through utils; its answers go back through the static
     * call_cpp_back.
     */
    public void registerIab(Activity activity, WJUtils utils) {
        this.activity = activity;
        // setPackage names the Play Store package, because bindService rejects implicit service
        // intents on Android 5.0 and later.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // A true result only means the bind was accepted; the service itself arrives later in
        // onServiceConnected.
        bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unRegisterIab() {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
        }
        // This is cleared even when nothing was bound, so later calls report failure rather than
        // use a released binder.
        service = null;
    }

    /**
     * Starts the Play purchase screen for a result on the activity when billing offers the item;
     * otherwise the game is told at once that it was not bought.
     */
    public void purchaseItem(String sku) {
        try {
            // The last argument is an empty developer payload.
            Bundle buy = (service == null) ? null : service.getBuyIntent(API_VERSION,
                    activity.getPackageName(), sku, iabType.itemType, "");
            // Example: a reply with RESPONSE_CODE 0, or with no such key, opens the Play screen;
            // any other code is logged and falls through to the not-bought callback.
            if (buy != null && buy.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                // The sku is recorded before the screen starts, so a cancelled result can still be
                // reported under it.
                pendingSku = sku;
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE,
                        new Intent(), 0, 0, 0);
                return;
            }
            log("Purchase of " + sku + " not offered: " + (buy == null ? "no billing" : buy.getInt("RESPONSE_CODE")));
        } catch (RemoteException | IntentSender.SendIntentException e) {
            log("Purchase of " + sku + " failed: " + e);
        }
        // This is reached on every path that did not start the screen: no service, an item that is
        // not offered, or a thrown exception.
        WJUtils.call_cpp_back(0, sku, CALLBACK_PURCHASE);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // A missing RESPONSE_CODE extra also counts as OK. Example: if the player backs out,
        // resultCode is RESULT_CANCELED and the game gets value 0 with pendingSku.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) == BILLING_RESPONSE_RESULT_OK) {
            deliver(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        } else {
            log("Purchase of " + pendingSku + " not completed, result " + resultCode);
            WJUtils.call_cpp_back(0, pendingSku, CALLBACK_PURCHASE);
        }
        // Returning true tells the caller the result belonged to this helper, whether or not
        // anything was bought.
        return true;
    }

    public void finishTransaction(String sku) {
        // Only deliver stores tokens, and only after a signature passes; for an unknown sku the
        // token is null, response stays -1 and the game gets 0.
        String token = purchaseTokens.get(sku);
        int response = -1;
        try {
            if (token != null && service != null) {
                response = service.consumePurchase(API_VERSION, activity.getPackageName(), token);
            }
        } catch (RemoteException e) {
            log("Consume of " + sku + " failed: " + e);
        }
        if (response == BILLING_RESPONSE_RESULT_OK) {
            // On failure the token is kept, so the game can call finishTransaction again for the
            // same sku.
            purchaseTokens.remove(sku);
        }
        log("Consume of " + sku + ": " + response);
        WJUtils.call_cpp_back(response == BILLING_RESPONSE_RESULT_OK ? 1 : 0, sku, CALLBACK_CONSUMED);
    }

    /**
     * Tells the game again of each item that is bought and not yet consumed.
     */
    public void retryPurchase() {
        try {
            // A null continuation token asks for the owned list from its start.
            Bundle owned = (service == null) ? null : service.getPurchases(API_VERSION,
                    activity.getPackageName(), iabType.itemType, null);
            if (owned == null || owned.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                return;
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The two lists are paired by index: signatureList.get(i) is the signature of
            // dataList.get(i).
            for (int i = 0; i < dataList.size(); i++) {
                // Items already reported are reported again, and their tokens are stored again
                // under the same sku.
                deliver(dataList.get(i), signatureList.get(i));
            }
        } catch (RemoteException e) {
            log("Owned items query failed: " + e);
        }
    }

    /**
     * An item counts as bought only when its signature matches the public key.
     */
    private void deliver(String purchaseData, String signature) {
        // sku stays pendingSku only if parsing fails before productId is read.
        String sku = pendingSku;
        try {
            // Null data becomes an empty string, which JSONObject rejects, so the call ends in the
            // not-bought callback.
            JSONObject purchase = new JSONObject(purchaseData == null ? "" : purchaseData);
            sku = purchase.getString("productId");
            if (verify(purchaseData, signature)) {
                // The token is stored before the game hears of the purchase, so a
                // finishTransaction sent in reply finds it; a missing purchaseToken throws here
                // and the purchase is reported as not bought.
                purchaseTokens.put(sku, purchase.getString("purchaseToken"));
                log("Bought " + sku);
                WJUtils.call_cpp_back(1, sku, CALLBACK_PURCHASE);
                if (serverVerification) {
                    // The value is 0, and the param is the purchase JSON, one line break, then the
                    // base64 signature exactly as Play sent it.
                    WJUtils.call_cpp_back(0, purchaseData + "\n" + signature, CALLBACK_VERIFICATION);
                }
                return;
            }
            log("Signature check failed for " + sku);
        } catch (JSONException e) {
            log("Bad purchase data: " + e);
        }
        // This is reached after a failed signature check, or after JSON that is malformed or lacks
        // productId or purchaseToken.
        WJUtils.call_cpp_back(0, sku, CALLBACK_PURCHASE);
    }

    /**
     * Google Play signs the purchase data with SHA1withRSA; the key is the app's base64 public key.
     */
    private static boolean verify(String purchaseData, String signature) {
        // Without a key nothing can verify, so every purchase is reported as not bought until
        // setIabInfo runs.
        if (publicKey == null || signature == null) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            // The decoded key must be a DER X.509 SubjectPublicKeyInfo; a malformed key throws and
            // verify returns false, as it also does when Base64.decode rejects the text with
            // IllegalArgumentException.
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // The signature covers the exact UTF-8 bytes of the data string, so any change, even
            // one added space, makes verify return false.
            sig.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            log("Signature check error: " + e);
            return false;
        }
    }

    private static void log(String msg) {
        // Nothing is logged until enableIabLog is called.
        if (logEnabled) {
            WJLog.LOGD("IAB: " + msg);
        }
    }
}
