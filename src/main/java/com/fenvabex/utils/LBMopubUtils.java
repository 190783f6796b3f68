/*
 * Connects the game's message bridge on Android to MoPub banner, interstitial and rewarded video
 * ads, and to Google Play in-app billing. Startup runs start, then MoPub SDK init, then
 * checkGDPRStatus 5 s later; that either waits for consent (message 131 out to the game, message
 * 132 back, or the SDK's own dialog) or starts caching at once through startCachingAds, which
 * builds each ad and loads it 2 s later. The game drives ads through onHandleMessage and reads
 * state through onHandleRetStringMessage. The three listener classes update shared flags and
 * report events through call_cpp_back. Failed or closed interstitial and rewarded ads are reloaded
 * after 2.5 s.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.OpenUDID.OpenUDID_manager;

import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class LBMopubUtils extends WJUtils {

    /**
     * Unit ids are read from the app's metadata each time an ad is started, so these hold the
     * latest values read.
     */
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardedVideoUnitId;

    /**
     * Sentinels sent by the game in showBanner params; showBanner maps them to RelativeLayout
     * sizes and rules. AD_WIDTH_AUTO and AD_WIDTH_FULLSCREEN are used for the height too.
     */
    private static final int AD_WIDTH_AUTO = 0;
    private static final int AD_WIDTH_FULLSCREEN = -1;
    private static final int AD_POS_X_LEFT = -1;
    private static final int AD_POS_X_CENTER = -2;
    private static final int AD_POS_Y_TOP = -1;
    private static final int AD_POS_Y_BOTTOM = -2;

    /**
     * Minimum gap of 45000 ms between interstitials, counted from the last show or dismissal.
     */
    private static final long   INTERSTITIAL_INTERVAL             = 45 * 1000;

    /**
     * True routes consent through the game's own screen (message 131 out, 132 back); false uses
     * the MoPub consent dialog. It must be set before checkGDPRStatus runs to take effect.
     */
    private boolean useCustomGDPRDialog = true;

    // GAID
    private static String advertisingId;

    /**
     * Static, so one billing helper is shared by every instance of this class and created at most
     * once by registerIap.
     */
    private static LBGoogleIabUtils iabUtils;

    // Banner
    private MoPubView bannerView = null;
    /**
     * Wraps bannerView so that showBanner can position and show or hide the whole banner with one
     * set of layout params.
     */
    private RelativeLayout bannerViewContainer = null;
    /**
     * True only after a banner loaded while bannerVisible was set; cleared when a banner load
     * fails. Message 57 reads it.
     */
    private boolean bannerDisplayed = false;
    /**
     * Records that the game asked for the banner; onBannerLoaded uses it to decide whether to show
     * a freshly loaded banner.
     */
    private boolean bannerVisible = false;

    // Interstitial
    private MoPubInterstitial interstitial = null;
    /**
     * Wall-clock millis of the last interstitial show or dismissal; 0 lets the first show pass the
     * interval check.
     */
    private long lastInterstitialTime = 0;

    // Rewarded Video
    private boolean rewardedVideoLoaded = false;

    // Ad listeners
    private MoPubView.BannerAdListener bannerAdListener = new LBMopubBannerAdListener();
    /**
     * Listeners are created once with the instance and reused by every ad object that
     * startCachingAds creates.
     */
    private MoPubInterstitial.InterstitialAdListener interstitialAdListener = new LBMopubInterstitialAdListener();
    private MoPubRewardedVideoListener rewardedVideoListener = new LBMopubRewardedVideoAdListener();

    /**
     * Stays null until the SDK reports initialization; checkGDPRStatus keeps polling until it is
     * set.
     */
    private PersonalInfoManager personalInfoManager = null;

    /**
     * Fires after MoPub.initializeSdk completes. The consent check is delayed a further 5 s rather
     * than run at once.
     */
    private SdkInitializationListener sdkInitListener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            WJLog.LOGD("MoPub SDK Initialized.");
            personalInfoManager = MoPub.getPersonalInformationManager();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkGDPRStatus();
                }
            }, 5000);
        }
    };

    public LBMopubUtils()
    {
        WJLog.LOGD("Mopub Util for Google Play");
    }

    /**
     * start must run before any ad or consent call, because it starts the SDK whose listener
     * begins the consent check.
     */
    @Override
    public void start(WJUtilsInterface wuif)
    {
        WJLog.LOGD("MoPub Utils Start.");
        super.start(wuif);
        AppLovinSdk.initializeSdk(wuif.getActivity());

        // The rewarded video unit id doubles as the ad unit id that SdkConfiguration needs for
        // initialization.
        rewardedVideoUnitId = getMetaData("MOPUB_VIDEO_ID");

        SdkConfiguration config = new SdkConfiguration.Builder(rewardedVideoUnitId).build();
        // Initialization is asynchronous; sdkInitListener is called when it finishes.
        MoPub.initializeSdk(getActivity(), config, sdkInitListener);
        MoPub.onCreate(getActivity());
    }

    public void setUseCustomGDPRDialog(boolean value) {
        useCustomGDPRDialog = value;
    }

    /**
     * Decides when ads may start caching and with what consent. Polls every 10 s until the manager
     * exists. If no dialog is needed it caches with full consent. Otherwise it defers to the
     * game's screen after 6 s, or to the MoPub dialog.
     */
    public void checkGDPRStatus() {
        if (personalInfoManager == null) {
            WJLog.LOGD("Personal Info Manager Not Initialized. Retry in 10 seconds.");
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    checkGDPRStatus();
                }
            }, 10000);
        } else if (personalInfoManager.shouldShowConsentDialog()) {
            WJLog.LOGD("GDPR - Waiting for User Consent from EU User.");
            // In custom mode nothing is cached here; caching waits for message 132 from the game.
            if (useCustomGDPRDialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ask the game to show its own consent screen
                        call_cpp_back(0, "", 131);
                    }
                }, 6000);
            } else {
                personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                    @Override
                    public void onConsentDialogLoaded() {
                        // The manager is fetched again from MoPub rather than taken from the
                        // field.
                        if (MoPub.getPersonalInformationManager() != null) {
                            MoPub.getPersonalInformationManager().showConsentDialog();
                        }
                    }

                    @Override
                    public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                        WJLog.LOGD("GDPR - Consent Dialog Failed to Load. Start Caching Ads.");
                        // Starts caching only if the banner or interstitial has not been created
                        // yet, so a later consent path does not rebuild ads that already exist. A
                        // dialog load failure is treated as consent.
                        if (bannerView == null || interstitial == null) {
                            setAdmobGDPRStatus(true);
                            startCachingAds(true);
                        }
                    }
                });
                // Only in SDK-dialog mode does a consent change start caching, and only while ads
                // are not started yet, as with message 132. Only EXPLICIT_YES counts as consent;
                // every other status means non-personalized ads.
                personalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
                    @Override
                    public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                        if (!useCustomGDPRDialog && (bannerView == null || interstitial == null)) {
                            setAdmobGDPRStatus(newConsentStatus == ConsentStatus.EXPLICIT_YES);
                            startCachingAds(newConsentStatus == ConsentStatus.EXPLICIT_YES);
                        }
                    }
                });
            }
        } else {
            // Both non-EU users and users whose consent was already recorded get personalized ads
            // here, since the flag passed is true.
            WJLog.LOGD("GDPR - Non-EU User or Consent Already Set by EU User. Cache Ads On App Start.");
            setAdmobGDPRStatus(true);
            startCachingAds(true);
        }
    }

    /**
     * Creates and schedules all three ad types in turn, each loading 2 s later. Calling it again
     * replaces bannerView and interstitial with new objects.
     */
    private void startCachingAds(boolean userConsent) {
        startMoPubBanner(userConsent);
        startMoPubInterstitial(userConsent);
        startMoPubRewardedVideo(userConsent);
    }

    /**
     * Puts the consent into the AdMob mediation extras as "npa": "0" with consent, "1" without.
     * The same bundle is passed to the banner, interstitial and rewarded video settings
     * constructors, and the objects are not kept.
     */
    private void setAdmobGDPRStatus(boolean userConsent) {
        Bundle extras = new Bundle();
        extras.putString("npa", userConsent? "0" : "1");

        new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(extras);
        new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(extras);
        new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings(extras);
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(getActivity());
        // Lowers MoPub's logging to WARNING each time the activity starts.
        MoPubLog.setSdkHandlerLevel(Level.WARNING);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(getActivity());
    }

    /**
     * Releases the SDK first, then the banner and interstitial if they were created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MoPub.onDestroy(getActivity());
        if(bannerView!=null)bannerView.destroy();
        if(interstitial !=null)interstitial.destroy();
    }

    /**
     * Picks the tablet or phone unit id by screen size and creates a new MoPubView with the
     * consent flag in its local extras. The view is not attached to the layout here; showBanner
     * attaches it.
     */
    public void startMoPubBanner(boolean userConsent) {
        if (isTabletDevice()) {
            bannerUnitId = getMetaData("MOPUB_BANNER_ID_TABLET");
        } else {
            bannerUnitId = getMetaData("MOPUB_BANNER_ID_PHONE");
        }

        bannerView = new MoPubView(getActivity());
        bannerView.setAdUnitId(bannerUnitId);
        bannerView.setBannerAdListener(bannerAdListener);

        // The same "npa" value as setAdmobGDPRStatus, but passed per ad through local extras.
        Map<String, Object> extras = new HashMap<>();
        extras.put("npa", userConsent? "0" : "1");
        bannerView.setLocalExtras(extras);

        // The load runs 2 s later on the handler, reading the bannerView field at that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerView.loadAd();
            }
        }, 2000);
        WJLog.LOGD("Start Caching Banner. MoPub Banner ID : " + bannerUnitId);
    }

    public void startMoPubInterstitial(boolean userConsent) {
        interstitialUnitId = getMetaData("MOPUB_INTERSTITIAL_ID");
        WJLog.LOGD("MoPub Interstitial ID : " + interstitialUnitId);
        // A new interstitial replaces any earlier one without destroying it.
        interstitial = new MoPubInterstitial(getActivity(), interstitialUnitId);
        interstitial.setInterstitialAdListener(interstitialAdListener);

        Map<String, Object> extras = new HashMap<>();
        extras.put("npa", userConsent? "0" : "1");
        interstitial.setLocalExtras(extras);

        // Reads the interstitial field when the delay ends, so it loads whichever object is
        // current then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitial.load();
            }
        }, 2000);
    }

    /**
     * Unlike banner and interstitial, userConsent is not passed to the rewarded video load; its
     * consent comes only from setAdmobGDPRStatus.
     */
    public void startMoPubRewardedVideo(final boolean userConsent) {
        rewardedVideoUnitId = getMetaData("MOPUB_VIDEO_ID");
        WJLog.LOGD("MoPub Rewarded Video Id : " + rewardedVideoUnitId);
        // The listener is set globally on MoPubRewardedVideos, not per ad unit.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
            }
        }, 2000);
    }

    /**
     * params is comma-separated, with fields 1 to 4 as horizontal align, vertical align, width and
     * height. Field 0 and any extra fields are ignored. Does nothing until startMoPubBanner has
     * created the view.
     */
    protected void showBanner(String params)
    {
        if(bannerView==null) return;

        WJLog.LOGD("LBMoPub Show Banner.");
        // A params string with fewer than five fields fails on the missing index, and a
        // non-numeric field fails in parseInt.
        String[] fields = params.split(",");
        int alignType = Integer.parseInt(fields[1]);
        int alignTypeV = Integer.parseInt(fields[2]);
        int nwidth = Integer.parseInt(fields[3]);
        int nheight = Integer.parseInt(fields[4]);

        // 0 maps to WRAP_CONTENT and -1 to MATCH_PARENT. Any other value is used as a pixel size.
        if ( nwidth == AD_WIDTH_AUTO ) {
            nwidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if ( nwidth == AD_WIDTH_FULLSCREEN ) {
            nwidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        if ( nheight == AD_WIDTH_AUTO ) {
            nheight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if ( nheight == AD_WIDTH_FULLSCREEN ) {
            nheight = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        // other values are passed through as layout rules unchanged
        if ( alignType == AD_POS_X_CENTER) {
            alignType = RelativeLayout.CENTER_HORIZONTAL;
        } else if ( alignType == AD_POS_X_LEFT) {
            alignType = RelativeLayout.ALIGN_PARENT_LEFT;
        }

        // Top and bottom sentinels become parent-alignment rules. Other values go to addRule
        // unchanged.
        if ( alignTypeV == AD_POS_Y_TOP) {
            alignTypeV = RelativeLayout.ALIGN_PARENT_TOP;
        } else if ( alignTypeV == AD_POS_Y_BOTTOM) {
            alignTypeV = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        // Set before the ad may have loaded so that onBannerLoaded knows to show it when it
        // arrives.
        bannerVisible = true;
        // The container is built once per banner view; removeBanner clears it so a new banner gets
        // a fresh container.
        if(null == bannerViewContainer) {
            bannerViewContainer= new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams adMobBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerViewContainer.addView(bannerView, adMobBannerParams);
        }

        // Re-attaches the container if it was detached, without adding it twice.
        if(null == bannerViewContainer.getParent()){
            getAbsLayout().addView(bannerViewContainer);
        }

        // Width, height and both rules apply to the container, while the banner inside keeps
        // WRAP_CONTENT.
        RelativeLayout.LayoutParams bannerContainerParams = new RelativeLayout.LayoutParams(nwidth, nheight);
        bannerContainerParams.addRule(alignType);
        bannerContainerParams.addRule(alignTypeV);
        bannerViewContainer.setLayoutParams(bannerContainerParams);
        bannerViewContainer.setVisibility(View.VISIBLE);
    }

    protected void showBanner()
    {
        // Example: ",-2,-1,0,0,0,0,0" gives alignType -2, so CENTER_HORIZONTAL; alignTypeV -1, so
        // ALIGN_PARENT_TOP; width and height 0, so WRAP_CONTENT. That is a banner centered at the
        // top.
        showBanner(",-2,-1,0,0,0,0,0");
    }

    /**
     * Keeps the view and container attached and only makes them invisible, so showBanner can show
     * them again cheaply.
     */
    protected void hideBanner()
    {
        if (bannerViewContainer != null) {
            WJLog.LOGD("LBMoPub Hide Banner");
            bannerVisible = false;
            bannerViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Detaches and destroys the banner. After this showBanner returns early until startMoPubBanner
     * builds a new view.
     */
    protected void removeBanner()
    {
        WJLog.LOGE("LBMoPub Remove Banner");
        if (bannerViewContainer != null) {
            hideBanner();
            getAbsLayout().removeView(bannerViewContainer);
            if(bannerView!=null)
                bannerView.destroy();
            bannerView = null;
            bannerViewContainer = null;
        }
    }

    /**
     * adName is not used; readiness comes only from the single interstitial.
     */
    protected boolean isInterstitialReady(String adName)
    {
        return interstitial != null && interstitial.isReady();
    }

    /**
     * Drops the request silently inside the 45 s interval. When the ad is not ready it schedules a
     * reload 2.5 s later instead of showing, and the game must ask again.
     */
    protected void showInterstitial()
    {
        // Example: dismissed at 100000 ms, a request at 130000 ms gives 30000 < 45000 and returns;
        // one at 146000 ms passes.
        if ( System.currentTimeMillis() - lastInterstitialTime < INTERSTITIAL_INTERVAL )
            return;

        if (interstitial == null)
            return;

        // The time is stamped at show, and onInterstitialDismissed stamps it again, so the
        // interval effectively runs from dismissal.
        if (interstitial.isReady()) {
            interstitial.show();
            lastInterstitialTime = System.currentTimeMillis();
        } else {
            WJLog.LOGD("LBMoPub Interstitial is not ready.");
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(!interstitial.isReady()) {
                        interstitial.load();
                    }
                }
            }, 2500);
        }
    }

    /**
     * Reflects the listener's flag, which is set on load success and cleared on load failure or
     * close.
     */
    protected boolean isRewardVideoReady()
    {
        return rewardedVideoLoaded;
    }

    /**
     * params is not used. Readiness is asked of the SDK for the unit id, not of
     * rewardedVideoLoaded.
     */
    protected void playRewardedVideo(String params)
    {
        if(MoPubRewardedVideos.hasRewardedVideo(rewardedVideoUnitId)) {
            MoPubRewardedVideos.showRewardedVideo(rewardedVideoUnitId);
        } else {
            WJLog.LOGD("LBMoPub Rewarded Video is not ready.");
        }
    }

    /**
     * Answers synchronous queries from the game, keyed by action number, as strings. Unknown
     * actions go to the base class.
     */
    @Override
    protected String onHandleRetStringMessage(int action, String message) {
        String ret = "";

        switch(action)
        {
            // Both 78 and 126 return the channel string.
            case 78:
            case 126:
                ret = getAppFenvabexChannel();
                break;
            // Returns "1" or "0" for interstitial readiness.
            case 118:
                ret = isInterstitialReady(message)? "1":"0";
                break;
            // 36 returns "Y" when showBanner was last called and no hide or remove followed, even
            // if no banner has loaded yet.
            case 36:
                ret = (bannerViewContainer!=null && bannerVisible)?"Y":"N";
                break;
            // The width is the screen width in dp and the height is 90 dp on tablets or 50 dp on
            // phones, each converted to pixels, formatted as "{w,h}".
            case 102:
                // banner size in pixels
                int w = WJUtils.dip2px(activityInterface.getActivity(), getScreenSize().x);
                int h = WJUtils.dip2px(activityInterface.getActivity(), (isTabletDevice() ? 90.0f : 50.0f));
                ret = "{" + w + "," + h + "}";
                break;
            // 57 is stricter than 36: it returns "Y" only if a banner actually loaded while
            // requested and the container is visible now.
            case 57:
                ret = (bannerDisplayed && bannerViewContainer != null && bannerViewContainer.getVisibility()== View.VISIBLE)?"Y":"N";
                break;
            case 79:
                ret = "0";
                break;
            // Empty until the background fetch in fetchAdvertisingId succeeds.
            case 105:
                ret = (advertisingId==null)?"":advertisingId;
                break;
            // A null OpenUDID is returned as an empty string.
            case 112:
                ret = OpenUDID_manager.getOpenUDID();
                if (ret == null) {
                    ret = "";
                }
                break;
            // Returns "1" or "0" from rewardedVideoLoaded.
            case 52:
                ret = isRewardVideoReady()?"1":"0";
                break;
            default:
                ret = super.onHandleRetStringMessage(action, message);
                break;
        }

        return ret;
    }

    public void setIabInfo(LBGoogleIabUtils.LBIabType type, String pubkey)
    {
        LBGoogleIabUtils.setIabInfo(type, pubkey);
    }

    public void setIabServerVerification()
    {
        LBGoogleIabUtils.setServerVerification(true);
    }

    public void enableIabLog()
    {
        LBGoogleIabUtils.enableIabLog();
    }

    @Override
    protected String getGAID(Context context)
    {
        // Empty until fetchAdvertisingId has stored an id.
        return (advertisingId==null)?"":advertisingId;
    }

    @Override
    public void registerIap()
    {
        // Created and registered only on the first call. Later calls, even from another instance,
        // reuse the static helper.
        if(null == iabUtils) {
            iabUtils = new LBGoogleIabUtils();
            iabUtils.registerIab(activityObj, this);
        }
    }

    @Override
    public void unRegisterIap()
    {
        if(null != iabUtils) {
            iabUtils.unRegisterIab();
        }
    }

    @Override
    protected String getPlatformMoreGameUrl() {return "http://www.moregames.example/MoreGame/get.jsp?devicetype=GooglePlay";}

    @Override
    protected void requestIap(String identifier)
    {
        if(null != iabUtils) {
            iabUtils.purchaseItem(identifier);
        }
    }

    /**
     * Does nothing; there is no server validation step here.
     */
    protected void requestServerValidation(String purchaseData)
    {
    }

    protected void finishIapTransaction(String param)
    {
        if(null != iabUtils) {
            iabUtils.finishTransaction(param);
        }
    }
    protected void retryIapPurchase()
    {
        if(null != iabUtils) {
            iabUtils.retryPurchase();
        }
    }

    /**
     * Declared native and not called in this class.
     */
    private static native void iapCppCallback(int callbackType, String param, int extra);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // data is printed with its default string form, which may be null.
            WJLog.LOGD("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (iabUtils == null || !iabUtils.onActivityResult(requestCode, resultCode, data)) {
            // The billing helper gets first chance at the result. The base class handles it only
            // when there is no helper or the helper did not consume it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onActivityCreate() {
        // The advertising id is fetched as soon as the activity is created, before it is needed
        // for ads or queries.
        fetchAdvertisingId();
    }

    @Override
    protected void onActivityStart() {
    }

    @Override
    protected void onActivityStop() {

    }

    @Override
    public void extractObbFile() {

    }

    /**
     * Handles posted commands. The string under "param" is the argument, and may be null when the
     * sender did not set it. Returns true for handled actions; everything else goes to the base
     * class.
     */
    @Override
    protected boolean onHandleMessage(final Message message)
    {
        boolean ret = true;

        int action = message.what;
        Bundle values = message.getData();
        String params = values.getString("param");
        switch ( action )
        {
            case 12: // show banner
                showBanner(params);
                break;
            case 13: // hide banner
                hideBanner();
                break;
            case 35: // remove banner
                removeBanner();
                break;
            case 31: // show interstitial
                showInterstitial();
                break;
            // Actions 19, 20, 21, 25, 41 and 42 are claimed as handled with no work, so they never
            // reach the base class.
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 25:
                break;
            case 41:
                break;
            case 42:
                break;
            case 51: // play rewarded video
                playRewardedVideo(params);
                break;
            // The game's answer to message 131: "1" grants consent in MoPub and any other value
            // revokes it.
            case 132: // GDPR consent set by the user
                if (params.equals("1")){
                    WJLog.LOGD("GDPR - User Grant Ads Consent : YES.");
                    MoPub.getPersonalInformationManager().grantConsent();
                }else{
                    WJLog.LOGD("GDPR - User Grant Ads Consent : NO.");
                    MoPub.getPersonalInformationManager().revokeConsent();
                }
                // Caching starts only if an ad object is still missing. The same "1" check selects
                // personalized or non-personalized ads, matching the consent just recorded.
                if (bannerView == null || interstitial == null) {
                    WJLog.LOGD("GDPR - Start Caching Ads After User Consent Setting.");
                    setAdmobGDPRStatus(params.equals("1"));
                    startCachingAds(params.equals("1"));
                }
                break;
            default:
                ret = super.onHandleMessage(message);
                break;

        }

        return ret;
    }

    @Override
    public void registerNotification() {

    }

    @Override
    public String getStoreName() {
        return "google";
    }

    @Override
    public String getPlatformName(){
        return "googleplay";
    }

    @Override
    protected void onActivityPause() {

    }

    @Override
    protected void onActivityResume() {

    }

    @Override
    protected boolean canExitGame() {
        return true;
    }

    /**
     * Shows a banner on load only if the game still wants it visible, and reports clicks to the
     * game. Failed banner loads are not retried here.
     */
    private class LBMopubBannerAdListener implements MoPubView.BannerAdListener {

        public LBMopubBannerAdListener() {
            WJLog.LOGD("LBMopubBannerAdListener Init.");
        }

        @Override
        public void onBannerLoaded(MoPubView banner) {
            WJLog.LOGD("LBMoPub Banner Loaded.");
            // A banner that loads after hideBanner stays hidden, and bannerDisplayed stays false.
            if (bannerVisible){
                bannerViewContainer.setVisibility(View.VISIBLE);
                bannerDisplayed = true;
            }
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            WJLog.LOGD("LBMoPub Banner Failed to Load. Error Code : " + errorCode);
            // Message 57 then reports "N" until a later load succeeds while visible.
            bannerDisplayed = false;
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            WJLog.LOGD("LBMoPub Banner Clicked.");
            // ad clicked, "1" = banner
            call_cpp_back(0, "1", 122);
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            WJLog.LOGD("LBMoPub Banner Expanded.");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            WJLog.LOGD("LBMoPub Banner Collapsed.");
        }
    }

    /**
     * Keeps the interstitial loaded: it reloads 2.5 s after a failure or a dismissal, and reports
     * show, click and dismiss to the game.
     */
    private class LBMopubInterstitialAdListener implements MoPubInterstitial.InterstitialAdListener {

        public LBMopubInterstitialAdListener() {
            WJLog.LOGD("LBMopubInterstitialAdListener Init.");
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("LBMoPub Interstitial Loaded");
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode errorCode) {
            WJLog.LOGD("LBMoPub Interstitial Failed to Load. Error Code : " + errorCode);
            // Reloads the current interstitial field after 2.5 s on every failure.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitial.load();
                }
            }, 2500);
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("LBMoPub Interstitial Shown.");
            call_cpp_back(0, "", 119);
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("LBMoPub Interstitial Clicked.");
            // ad clicked, "2" = interstitial
            call_cpp_back(0, "2", 122);
        }

        /**
         * Tells the game the ad closed (120), then restarts the 45 s interval and preloads the
         * next ad.
         */
        @Override
        public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("LBMoPub Interstitial Dismissed.");
            call_cpp_back(0, "", 120);
            lastInterstitialTime = System.currentTimeMillis();
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    interstitial.load();
                }
            }, 2500);
        }

    }

    /**
     * Tracks rewarded video readiness in rewardedVideoLoaded, reports start, errors, close, reward
     * and clicks to the game, and reloads after failure or close.
     */
    private class LBMopubRewardedVideoAdListener implements MoPubRewardedVideoListener  {

        public LBMopubRewardedVideoAdListener() {
            WJLog.LOGD("LBMopubRewardedVideoAdListener Init.");
        }

        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            WJLog.LOGD("LBMoPub Rewarded Video Loaded.");
            // Any unit id that loads sets the flag, since adUnitId is not checked.
            rewardedVideoLoaded = true;
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            WJLog.LOGD("LBMoPub Rewarded Video Failed to Load. Error Code : " + errorCode);
            // Reloads the current rewardedVideoUnitId after 2.5 s and marks the video as not ready
            // until then.
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
                }
            }, 2500);
            rewardedVideoLoaded = false;
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            WJLog.LOGD("LBMoPub Rewarded Video Started to Show.");
            call_cpp_back(0, "", 54);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            WJLog.LOGD("LBMoPub Rewarded Video PlayBack Error : " + errorCode);
            call_cpp_back(0, "", 55);
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            // Close uses the same message 55 as a playback error. The next video is loaded 2.5 s
            // later.
            WJLog.LOGD("LBMoPub Rewarded Video Closed.");
            call_cpp_back(0, "", 55);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
                }
            }, 2500);
            // A shown video is used up, so readiness stays false until the reload succeeds.
            rewardedVideoLoaded = false;
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            WJLog.LOGD("LBMoPub Rewarded Video Completed. Reward Result : " + reward.isSuccessful() + ", Reward Amount : " + reward.getAmount());
            // Only a successful reward is sent, with its amount as the first argument of message
            // 53.
            if (reward.isSuccessful()){
                call_cpp_back(reward.getAmount(), "", 53);
            }
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            WJLog.LOGD("LBMoPub Rewarded Video Clicked.");
            // ad clicked, "3" = rewarded video
            call_cpp_back(0, "3", 122);
        }
    }

    //GET ADVERTISERID
    public void fetchAdvertisingId()
    {
        // getAdvertisingIdInfo is a blocking call, so it runs on its own thread. Any of the three
        // exceptions is swallowed, and advertisingId stays null, which readers report as "".
        new Thread() {
            @Override
            public void run() {
                // Get ad info
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activityObj);
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException exception) {
                }

                // The static field is written from this thread while callers on other threads read
                // it.
                if (adInfo != null) {
                    advertisingId = adInfo.getId();
                }
            }
        }.start();
    }

    /**
     * Counts the large and xlarge screen size classes as tablets: the masked size is compared with
     * SCREENLAYOUT_SIZE_LARGE, so normal and small screens are phones.
     */
    private boolean isTabletDevice() {
        int screenLayout = getActivity().getApplicationContext().getResources().getConfiguration().screenLayout;
        return ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

}
