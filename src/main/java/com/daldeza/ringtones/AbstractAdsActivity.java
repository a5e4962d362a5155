/*
 * Sets up and coordinates advertising for activities that extend it, layering AdMob, AppLovin and
 * AppBrain on top of the billing-aware base activity. One second after onCreate, a posted runnable
 * initializes the SDKs and requests the AdMob banner, interstitial and native ads. The same
 * runnable then builds the AppLovin banner and interstitial dialog and preloads an AppBrain
 * interstitial. AdMob is tried first, and its failure callbacks switch to AppLovin by showing the
 * AppLovin banner or loading an AppLovin interstitial. Closing either interstitial requests a
 * fresh AdMob one, and isAdFree from the base class gates every load and hides the ad views.
 */
package com.daldeza.ringtones;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.common.app.R;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Ads Activity class.
 */
public abstract class AbstractAdsActivity extends InAppActivity {
    protected static String TAG = "ZDNPLX_ADS";
    /**
     * Stays false unless a subclass sets it; while it is false, initAdLibraries only logs and
     * initializes no SDK.
     */
    protected boolean adsEnabled = false;
    /**
     * Grows by one for each native ad AdMob delivers and is never cleared in this class.
     */
    protected List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Created on the thread that constructs the activity, so the delayed init runnable runs on
     * that thread's looper; onDestroy removes the pending runnable from it.
     */
    protected Handler handler = new Handler();
    protected InterstitialAd interstitialAd;
    /**
     * Not assigned here; when a subclass sets it, showInterstitial stops its playback before an
     * interstitial is shown.
     */
    protected SoundPlayerService soundPlayer;
    protected AppLovinInterstitialAdDialog applovinInterstitialDialog;
    private AdView adView;
    private AdLoader nativeAdLoader;
    /**
     * Built once in initAdMob and reused for the banner, the native ads, the first interstitial
     * and every interstitial reload after one closes.
     */
    private AdRequest adRequest;
    private AppLovinAdView applovinBannerView;
    private LinearLayout applovinContainer;
    protected com.appbrain.InterstitialBuilder appBrain;
    private Runnable initRunnable;
    /**
     * Set by applovinInterstitialLoadListener when AppLovin delivers an interstitial, and handed
     * to the dialog in showInterstitial.
     */
    protected AppLovinAd loadedInterstitialAd;

    /**
     * Runs first in the init runnable, ahead of initAdMob and initAppLovin, which create ad
     * objects from these SDKs.
     */
    protected void initAdLibraries() {
        Log.d(TAG, "inside initializeAdLibs");
        if (adsEnabled) {
            Log.d(TAG, "START initializeAdLibs");
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

            // Initialize AppLovin
            AppLovinSdk.initializeSdk(this);
        }
    }

    /**
     * Invoked once for each native ad that arrives and once when native loading fails, so
     * implementations can run several times and may find nativeAds empty.
     */
    protected abstract void onAdsLoaded();

    /**
     * Each load below is skipped when isAdFree is true, but the banner, interstitial and loader
     * objects are still created, because the listeners and showInterstitial dereference them.
     */
    protected void initAdMob() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.test_device_galaxy4));
        builder.addTestDevice(getString(R.string.test_device_galaxy5));
        builder.addTestDevice(getString(R.string.test_device_redmi_a6));
        builder.addTestDevice(getString(R.string.test_device_huawei));
        builder.addTestDevice(getString(R.string.test_device_tab7));
        adRequest = builder.build();

        // Banner
        adView = findViewById(R.id.adView);
        // INVISIBLE hides the banner while keeping its layout space.
        adView.setVisibility(isAdFree() ? View.INVISIBLE : View.VISIBLE);
        adView.setAdListener(bannerAdListener);
        // Load the adView.
        if (!isAdFree()) {
            adView.loadAd(adRequest);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(interstitialAdListener);
        if (!isAdFree()) {
            interstitialAd.loadAd(adRequest);
        }

        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(this,
                getResources().getString(R.string.native_ad_unit_id));
        nativeAdBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d(TAG, "onAdonUnifiedNativeAdLoaded Admob NATIVE ad " + unifiedNativeAd.d());
                // Each delivered ad is appended before the subclass is notified, so onAdsLoaded
                // sees it in nativeAds.
                nativeAds.add(unifiedNativeAd);
                onAdsLoaded();
            }
        });

        nativeAdBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad Admob NATIVE ad errorCode = " + errorCode);
                // A failure also notifies the subclass, which then works with whatever nativeAds
                // already holds.
                onAdsLoaded();
            }
        });

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.a(2);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        nativeAdBuilder.withNativeAdOptions(adOptions);
        nativeAdLoader = nativeAdBuilder.build();

        if (!isAdFree()) {
            // Requests as many native ads as the native_ads_number integer resource holds; each
            // arrival triggers the loaded listener above separately.
            nativeAdLoader.loadAds(adRequest, getResources().getInteger(R.integer.native_ads_number));
        }
    }

    /**
     * Creates the AppLovin banner without loading it; bannerAdListener calls loadNextAd and shows
     * the container only after the AdMob banner fails.
     */
    protected void initAppLovin() {
        // Banner
        applovinBannerView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        applovinBannerView.setAdLoadListener(applovinBannerLoadListener);

        applovinContainer = findViewById(R.id.applovin_container);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        applovinContainer.addView(applovinBannerView, params);

        // Interstitial
        applovinInterstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        applovinInterstitialDialog.setAdVideoPlaybackListener(applovinVideoListener);
        applovinInterstitialDialog.setAdDisplayListener(applovinDisplayListener);
    }

    /**
     * Preloads an AppBrain interstitial with the EXIT ad id and this activity registered through
     * setFinishOnExit, then keeps the builder in appBrain; nothing in this class shows it.
     */
    protected void initAppBrain() {
        com.appbrain.InterstitialBuilder abInstance = com.appbrain.InterstitialBuilder.create();
        abInstance.setAdId(com.appbrain.AdId.EXIT);
        abInstance.setFinishOnExit(this);
        abInstance.preload(this);
        appBrain = abInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixes the init order: SDKs, then AdMob, then AppLovin, then AppBrain. The AdMob
        // listeners use applovinBannerView and applovinContainer, which exist only after
        // initAppLovin has run.
        initRunnable = () -> {
            // Init ads libraries
            initAdLibraries();
            // Init Admob
            initAdMob();
            // Init AppLovin
            initAppLovin();
            // init AppBrain
            initAppBrain();
        };

        // Setup starts 1000 ms later; until then adView, interstitialAd and
        // applovinInterstitialDialog are null, which the null checks in updateUi and onDestroy
        // account for.
        handler.postDelayed(initRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable keeps initialization from running on a destroyed activity
        // closed within its first second.
        handler.removeCallbacks(initRunnable);

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause AbstractAdsActivity");
    }

    /**
     * Called when showing the activity.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume AbstractAdsActivity");
        super.onResume();
        // Re-applies ad visibility each time the activity returns to the foreground, so a change
        // in isAdFree takes effect then.
        updateUi();
    }

    @Override
    protected void updateUi() {
        // Acts only when isAdFree is true: the AdMob banner becomes INVISIBLE and the AppLovin
        // container GONE.
        if (isAdFree()) {
            if (adView != null) {
                adView.setVisibility(View.INVISIBLE);
            }

            if (applovinContainer != null) {
                applovinContainer.setVisibility(View.GONE);
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Promo Ads
    //----------------------------------------------------------------------------------------------

    /*
       Banners - AdMob, AppLovin
   */
    AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "AdMob banner onAdLoaded");
            // A successful AdMob banner hides the AppLovin container, including one shown after an
            // earlier failure.
            applovinContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // On failure, the AppLovin banner is fetched and its container shown in the AdMob
            // banner's place.
            Log.d(TAG, "AdMob banner onAdFailedToLoad, errorCode = " + errorCode);
            // Admob failed to load, show Applovin
            applovinBannerView.loadNextAd();
            applovinContainer.setVisibility(View.VISIBLE);
        }
    };

/**
 * Results of the AppLovin banner load are only logged; bannerAdListener has already made the
 * container visible whether or not this fill succeeds.
 */
AppLovinAdLoadListener applovinBannerLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            Log.d(TAG, "Applovin banner load");
        }

        @Override
        public void failedToReceiveAd(final int errorCode) {
            // 204 is the code this listener logs as no-fill; every other code is logged as a load
            // error.
            if (errorCode == 204) {
                Log.d(TAG, "Applovin banner no-fill: No ads are currently available for this device/country");
            } else {
                Log.d(TAG, "Applovin banner error load code = " + errorCode);
            }
        }
    };

    /**
     * Keeps the most recently received AppLovin interstitial; a failed load leaves any previously
     * stored ad in place.
     */
    AppLovinAdLoadListener applovinInterstitialLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            Log.d(TAG, "Applovin Interstitial adReceived");
            loadedInterstitialAd = appLovinAd;
        }

        @Override
        public void failedToReceiveAd(final int errorCode) {
            if (errorCode == 204) {
                Log.d(TAG, "Applovin Interstitial no-fill: No ads are currently available for this device/country");
            } else {
                Log.d(TAG, "Applovin Interstitial error load code = " + errorCode);
            }
        }
    };

    /*
        Interstitials - AdMob, AppLovin
    */
    AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "AdMob interstitial onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The AppLovin interstitial is requested only when AdMob fails and ads are on; its
            // result arrives in applovinInterstitialLoadListener.
            Log.d(TAG, "AdMob interstitial onAdFailedToLoad, errorCode = " + errorCode);
            // Admob failed to load, load Applovin instead
            if (!isAdFree()) {
                AppLovinSdk.getInstance(AbstractAdsActivity.this).getAdService()
                        .loadNextAd(AppLovinAdSize.INTERSTITIAL, applovinInterstitialLoadListener);
            }
        }

        @Override
        public void onAdClosed() {
            // A new AdMob interstitial is requested with the shared adRequest as soon as one
            // closes, so a later showInterstitial can find it loaded.
            Log.d(TAG, "AdMob interstitial onAdClosed");
            if (!isAdFree()) {
                interstitialAd.loadAd(adRequest);
            }
        }
    };

    /**
     * Playback start and end of AppLovin interstitial videos are only logged.
     */
    public AppLovinAdVideoPlaybackListener applovinVideoListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            Log.d(TAG, "AppLovin Interstitial video play start");
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            Log.d(TAG, "AppLovin Interstitial video play end");
        }
    };

    public AppLovinAdDisplayListener applovinDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            Log.d(TAG, "AppLovin Interstitial adDisplayed");
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // Hiding an AppLovin interstitial also requests a new AdMob interstitial, so AdMob
            // gets another chance on the next showInterstitial.
            Log.d(TAG, "AppLovin Interstitial adHidden");
            if (!isAdFree()) {
                interstitialAd.loadAd(adRequest);
            }
        }
    };

    /**
     * Shows whichever interstitial is ready, AdMob before AppLovin, stopping soundPlayer first and
     * returning true; returns false when neither is ready. Example: AdMob failed and AppLovin
     * delivered an ad, so isLoaded is false, the dialog reports ready and loadedInterstitialAd is
     * rendered. Both ad objects are dereferenced, so this needs the init runnable to have run.
     */
    public boolean showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            // Stop sound
            if (soundPlayer != null) {
                soundPlayer.stop();
            }
            return true;
        }

        if (applovinInterstitialDialog.isAdReadyToDisplay()) {
            applovinInterstitialDialog.showAndRender(loadedInterstitialAd);

            // Stop sound
            if (soundPlayer != null) {
                soundPlayer.stop();
            }
            Log.d(TAG, "AppLoving Interstitial show");
            return true;
        }

        return false;
    }
}
