package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * A small working replacement for the OpenUDID library (not served): sync makes the id once and
 * keeps it in the app's SharedPreferences; getOpenUDID gives it, and null before sync.
 */
public class OpenUDID_manager {
    private static String openUDID = null;

    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        openUDID = prefs.getString("openudid", null);
        if (openUDID == null) {
            openUDID = Long.toHexString(new SecureRandom().nextLong());
            prefs.edit().putString("openudid", openUDID).apply();
        }
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
