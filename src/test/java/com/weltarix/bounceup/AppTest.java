/*
 * These Robolectric tests cover start-up and consent. The SDKs initialise, and the game is asked
 * for consent through callback 131 between 10 and 12 s after launch. Either the game's answer,
 * sent as command 132, or the SDK's own dialog lets ad loading start, and the answer is kept
 * across launches.
 */
package com.weltarix.bounceup;

import static com.weltarix.bounceup.Start.logged;
import static com.weltarix.bounceup.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wj.utils.ShadowWJUtils;

/**
 * The start, and consent with the game's screen or the SDK's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric's package manager holds this mutable copy of the app's meta-data, so a test can
     * change values such as the ad unit ids before launching.
     */
    static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.weltarix.bounceup").applicationInfo.metaData;
    }

    @Test
    public void startInitialisesSdksAndAsksTheGameForConsent() throws Exception {
        Start.launch(false);
        assertTrue(logged("AppLovin SDK initialized"));
        Start.idle(10);
        // The consent request has not been made at 10 s, but it has been made by 12 s.
        assertFalse(ShadowWJUtils.calls.contains("131(0,)"));
        Start.idle(2);
        assertTrue(logged("GDPR - Waiting for User Consent"));
        assertTrue(ShadowWJUtils.calls.contains("131(0,)"));
        // Billing here answers unpaid.
        play("60:gems");
        assertTrue(ShadowWJUtils.calls.contains("63(0,gems)"));
    }

    @Test
    public void gameConsentStartsCachingAndIsKept() throws Exception {
        ActivityController<MainActivity> app = Start.launch(false);
        Start.idle(15);
        // Answer 0 leads to loading with npa=1, while the dialog's agree in a later test leads to
        // npa=0.
        play("132:0");
        Start.idle(2);
        assertTrue(logged("Interstitial interstitial-unit-placeholder loading with {npa=1}"));
        assertEquals("1", play("?118"));
        // The whole lifecycle is ended, so the second launch starts with nothing from the first
        // but what the app stored.
        app.pause().stop().destroy();

        // The refusal is kept: the next start caches at once and asks nothing.
        Start.launch(false);
        Start.idle(6);
        assertTrue(logged("Consent Already Set by EU User"));
        Start.idle(10);
        assertFalse(ShadowWJUtils.calls.contains("131(0,)"));
    }

    @Test
    public void sdkDialogAnswerStartsCaching() throws Exception {
        // With true, consent comes through the SDK's dialog, which is answered here by
        // play("agree").
        Start.launch(true);
        Start.idle(6);
        play("agree");
        Start.idle(2);
        assertTrue(logged("Interstitial interstitial-unit-placeholder loading with {npa=0}"));
        Start.idle(10);
        assertFalse(ShadowWJUtils.calls.contains("131(0,)"));
    }

    @Test
    public void sdkDialogThatFailsToLoadStartsCaching() {
        metaData().putString("MOPUB_VIDEO_ID", "");
        Start.launch(true);
        Start.idle(8);
        assertTrue(logged("Consent Dialog Failed to Load"));
        assertTrue(logged("Interstitial interstitial-unit-placeholder loading with {npa=0}"));
    }
}
