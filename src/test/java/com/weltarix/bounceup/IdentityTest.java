/*
 * These Robolectric tests check the helper's answers to the game's queries and the event bridges
 * behind UBridge. Queries go through play("?n"), commands through play("n:param"), and UBridge
 * calls through play with their name and arguments. Results are checked in the answers and in the
 * log.
 */
package com.weltarix.bounceup;

import static com.weltarix.bounceup.Start.logged;
import static com.weltarix.bounceup.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Identity and platform answers, Facebook app events and AppsFlyer.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @Test
    public void identityAndPlatformAnswers() throws Exception {
        Start.launch(false);
        assertEquals("googleplay", play("?78"));
        assertEquals("googleplay", play("?126"));
        assertEquals("0", play("?79"));
        assertFalse(play("?112").isEmpty());
        // A query with no handler answers an empty string and logs its number.
        assertEquals("", play("?999"));
        assertTrue(logged("Unhandled query 999"));
        // The advertising id is fetched on a thread of its own when the activity is created.
        for (int i = 0; i < 50 && play("?105").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse(play("?105").isEmpty());
        assertEquals("google", Start.activity.utils.getStoreName());
        assertEquals("googleplay", Start.activity.utils.getPlatformName());
        // Each of these commands is handled, so none logs Unhandled command; 77 is not handled,
        // and it does log that.
        for (String command : new String[] {"19", "20", "21", "25", "41", "42"}) {
            play(command + ":");
        }
        assertFalse(logged("Unhandled command"));
        play("77:");
        assertTrue(logged("Unhandled command 77"));
    }

    @Test
    public void facebookEventsCarryTheirParams() throws Exception {
        Start.launch(false);
        play("UBridge.logFacebookEvent:level_up|");
        assertTrue(logged("Event level_up"));
        // The params after the bar are read as alternating keys and values, here level=3 and
        // mode=hard.
        play("UBridge.logFacebookEvent:level_end|level,3,mode,hard");
        assertTrue(logged("Event level_end Bundle["));
        assertTrue(logged("level=3") && logged("mode=hard"));
        // The purchase event takes an amount and a currency code separated by a bar.
        play("UBridge.logFacebookPurchaseEvent:1.99|USD");
        assertTrue(logged("Purchase 1.99 USD"));
    }

    @Test
    public void appsFlyerTracksUntilStopped() throws Exception {
        Start.launch(false);
        assertTrue(logged("Tracking started with dev key appsflyer-dev-key-placeholder"));
        // The params pair keys and values as the Facebook ones do, but the event is logged as a
        // map.
        play("UBridge.trackAppsFlyerEvent:win,score,10,time,35");
        assertTrue(logged("Event win {"));
        assertTrue(logged("score=10") && logged("time=35"));
        play("UBridge.stopAppsFlyerTracking");
        // Events sent after stopping are logged as not sent.
        play("UBridge.trackAppsFlyerEvent:lose");
        assertTrue(logged("Tracking stopped: event lose not sent"));
    }
}
