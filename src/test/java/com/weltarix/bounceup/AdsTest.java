/*
 * These Robolectric tests drive the ad flows with the commands and queries the game would send
 * through Start.play. Each test first answers the consent request and then clears the recorded
 * callbacks, so its assertions see only the callbacks it caused. A recorded callback reads as
 * action(value,param), so 53(1,) means action 53 with value 1 and an empty param.
 */
package com.weltarix.bounceup;

import static com.weltarix.bounceup.Start.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import wj.utils.ShadowWJUtils;

/**
 * Banner, interstitial and rewarded video, once the game's player has consented.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Waits 15 s, past the consent request the game gets at about 12 s in AppTest, and answers it
     * with 1. It then waits 3 s more before clearing, so only the test's own callbacks remain.
     */
    private static void startWithConsent() throws Exception {
        Start.launch(false);
        Start.idle(15);
        play("132:1");
        Start.idle(3);
        ShadowWJUtils.calls.clear();
    }

    private static RelativeLayout.LayoutParams bannerPlace() {
        // The banner's parent is the view placed in the layout, so the parent's layout params hold
        // the position rules.
        return (RelativeLayout.LayoutParams) ((View) Start.banner().getParent()).getLayoutParams();
    }

    @Test
    public void bannerShowsWhereTheGameAsksAndReportsTaps() throws Exception {
        startWithConsent();
        play("12:0,-2,-2,0,0");
        assertEquals("Y", play("?36"));
        RelativeLayout.LayoutParams place = bannerPlace();
        assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, place.width);
        Start.idle(60);
        assertEquals("Y", play("?57"));
        assertEquals("{320,50}", play("?102"));
        play("tap");
        // A tap comes back as one callback with action 122; its param is 1 for the banner, and in
        // the tests below 2 for the interstitial and 3 for the rewarded video.
        assertEquals(Arrays.asList("122(0,1)"), ShadowWJUtils.calls);
    }

    @Test
    public void bannerHidesAndIsRemoved() throws Exception {
        startWithConsent();
        play("12:0,-1,-1,-1,100");
        RelativeLayout.LayoutParams place = bannerPlace();
        assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, place.width);
        assertEquals(100, place.height);
        Start.idle(60);
        // After 13 the banner still exists but its holder is invisible, and 12 shows it again.
        // Only after 35 is the banner gone, so a later 12 shows nothing.
        play("13:");
        assertEquals("N", play("?36"));
        assertEquals("N", play("?57"));
        assertEquals(View.INVISIBLE, ((View) Start.banner().getParent()).getVisibility());
        play("12:0,-2,-1,0,0");
        assertEquals("Y", play("?57"));
        play("35:");
        assertNull(Start.banner());
        play("12:0,-2,-1,0,0");
        assertEquals("N", play("?36"));
    }

    @Test
    public void interstitialShowsAndReportsTapAndDismissal() throws Exception {
        startWithConsent();
        assertEquals("1", play("?118"));
        play("31:");
        assertEquals("0", play("?118"));
        play("tap");
        play("close");
        // The order follows the steps: showing gives 119, the tap gives 122 with 2, and closing
        // gives 120.
        assertEquals(Arrays.asList("119(0,)", "122(0,2)", "120(0,)"), ShadowWJUtils.calls);
        Start.idle(2.5);
        assertEquals("1", play("?118"));
    }

    @Test
    public void interstitialShowsAtMostOncePer45Seconds() throws Exception {
        startWithConsent();
        play("31:");
        play("close");
        Start.idle(3);
        play("31:");
        // The second request, made 3 s after the first ad closed, produces no callback.
        assertEquals(Arrays.asList("119(0,)", "120(0,)"), ShadowWJUtils.calls);
        // The throttle counts in wall-clock time, which Robolectric's looper does not advance.
        Thread.sleep(45000);
        play("31:");
        assertEquals(Arrays.asList("119(0,)", "120(0,)", "119(0,)"), ShadowWJUtils.calls);
    }

    @Test
    public void rewardedVideoPlaysAndRewards() throws Exception {
        startWithConsent();
        assertEquals("1", play("?52"));
        play("51:");
        play("tap");
        play("close");
        // Starting the video reports 54, the tap 122 with 3, and closing reports 53 with value 1
        // followed by 55.
        assertEquals(Arrays.asList("54(0,)", "122(0,3)", "53(1,)", "55(0,)"), ShadowWJUtils.calls);
        assertEquals("0", play("?52"));
        Start.idle(2.5);
        // As with the interstitial, the query answers 0 just after showing and 1 again 2.5 s
        // later.
        assertEquals("1", play("?52"));
    }

    @Test
    public void failedLoadsRetryEvery2500Milliseconds() throws Exception {
        // The ids are blanked before startWithConsent, so the launch already sees them empty.
        AppTest.metaData().putString("MOPUB_INTERSTITIAL_ID", "");
        AppTest.metaData().putString("MOPUB_VIDEO_ID", "");
        startWithConsent();
        ShadowLog.clear();
        Start.idle(10);
        // Every load fails, and at one retry every 2.5 s, 10 s of idling gives 10 / 2.5 = 4
        // failures of each kind.
        assertEquals(4, failures("LBMoPub Interstitial Failed to Load"));
        assertEquals(4, failures("LBMoPub Rewarded Video Failed to Load"));
        assertEquals("0", play("?118"));
        assertEquals("0", play("?52"));
    }

    private static long failures(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith(text)).count();
    }
}
