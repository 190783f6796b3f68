package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK's rewarded videos (the SDK is not to be had here). A video with an
 * empty unit id fails to load; otherwise it loads, and plays as a plain green dialog: it reports
 * started when shown and, when closed, completes with a successful reward of REWARD_AMOUNT, then
 * reports closed.
 */
public class MoPubRewardedVideos {
    private static final int REWARD_AMOUNT = 1;

    private static Activity activity;
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    public static void initializeRewardedVideo(Activity activity) {
        MoPubRewardedVideos.activity = activity;
        loaded.clear();
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        Log.d("MoPub", "Rewarded video " + adUnitId + " loading");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                loaded.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            return;
        }
        AdDialog.show(activity, "Rewarded video", Color.rgb(46, 125, 50),
                () -> listener.onRewardedVideoClicked(adUnitId), () -> {
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(true, REWARD_AMOUNT));
                    listener.onRewardedVideoClosed(adUnitId);
                });
        listener.onRewardedVideoStarted(adUnitId);
    }
}
