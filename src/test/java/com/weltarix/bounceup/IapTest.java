/*
 * This Robolectric test runs the whole purchase path against PaidPlayStore, bound in place of the
 * Play Store's billing service. Each purchase is signed with a freshly generated RSA key. The
 * helper's callbacks show which purchases pass the signature check, which are reported again by a
 * retry, and which are consumed. Until the test hands the helper the matching public key, nothing
 * counts as bought.
 */
package com.weltarix.bounceup;

import static com.weltarix.bounceup.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.fenvabex.utils.LBGoogleIabUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import wj.utils.ShadowWJUtils;

/**
 * In-app purchases, against a Play Store that test code alone makes answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class IapTest {

    /** Sells every item, and keeps each purchase (its data and signature, by token) until consumed. */
    static class PaidPlayStore extends IInAppBillingService.Stub {
        /**
         * A LinkedHashMap keyed by purchase token keeps insertion order, so getPurchases lists
         * items in the order they were bought.
         */
        final Map<String, String[]> owned = new LinkedHashMap<>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle result = new Bundle();
            // No RESPONSE_CODE is put; the helper reads the missing key as 0, the OK code, and
            // launches this empty intent.
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String[] purchase : owned.values()) {
                data.add(purchase[0]);
                signatures.add(purchase[1]);
            }
            // Every kept purchase is listed, forged ones included, with each signature at the same
            // index as its data.
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Returns 0 when the token was owned and has now been removed, and otherwise 8, which
            // the helper reports as not consumed.
            return owned.remove(purchaseToken) != null ? 0 : 8;
        }
    }

    private final PaidPlayStore store = new PaidPlayStore();
    private KeyPair keys;

    /** The game buys sku; the Play screen answers with the purchase, signed or forged. */
    private void buy(String sku, boolean forged) throws Exception {
        // Command 60 makes the helper start the buy screen, which Robolectric records so its
        // request code can be used below.
        play("60:" + sku);
        String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // A forged purchase signs the data plus one space but sends the data alone, so its
        // signature fails the check.
        signer.update((forged ? data + " " : data).getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        // The store keeps even a forged purchase, so later retries list it.
        store.owned.put("token-" + sku, new String[] {data, signature});
        // The result goes through the activity with the same request code the helper gave the Play
        // screen.
        Start.activity.onActivityResult(shadowOf(Start.activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                        .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature));
    }

    @Test
    public void purchasesAreCheckedDeliveredRetriedAndConsumed() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // Binding the billing intent now connects to store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), store);
        Start.launch(false);

        buy("gems", false);
        // No key has been set yet, so this correctly signed purchase is still reported as not
        // bought, though the store keeps it.
        assertEquals(Arrays.asList("63(0,gems)"), ShadowWJUtils.calls);

        Start.activity.utils.setIabInfo(LBGoogleIabUtils.LBIabType.INAPP,
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // With server verification on, each verified delivery adds a 64 callback after its 63.
        Start.activity.utils.setIabServerVerification();
        ShadowWJUtils.calls.clear();
        play("62:");
        // The retry lists the stored gems purchase; now that the key matches, the helper reports
        // it bought and then sends its data and signature joined by a line break.
        assertEquals("63(1,gems)", ShadowWJUtils.calls.get(0));
        assertEquals("64(0," + store.owned.get("token-gems")[0] + "\n" + store.owned.get("token-gems")[1] + ")",
                ShadowWJUtils.calls.get(1));

        ShadowWJUtils.calls.clear();
        buy("coins", true);
        buy("stars", false);
        // Only the first two calls are checked, because the stars purchase also adds a 64
        // callback.
        assertEquals(Arrays.asList("63(0,coins)", "63(1,stars)"), ShadowWJUtils.calls.subList(0, 2));

        ShadowWJUtils.calls.clear();
        play("61:stars");
        assertEquals(Arrays.asList("65(1,stars)"), ShadowWJUtils.calls);
        assertFalse(store.owned.containsKey("token-stars"));
        // Consuming removed the stars token from the store, so this retry lists only gems and the
        // forged coins.
        play("62:");
        assertFalse(ShadowWJUtils.calls.contains("63(1,stars)"));
    }
}
