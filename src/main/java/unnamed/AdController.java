/*
 * Picks, loads and displays banner, interstitial and rewarded ads from the Google Mobile Ads SDK
 * (three unit slots per format), Facebook Audience Network, StartApp, Unity Ads and in-house ads.
 * It follows the token order in the AdSequence arrays, and each token doubles as the preference
 * key for that network's settings. The constructor reads those settings into the config and id
 * fields and starts the SDKs. Callers then use loadBanner, loadAllInterstitials and loadAllRewards
 * to request ads, and showBanner, showInterstitial and showReward to display the first ready one
 * in sequence order. A failed banner moves on through loadNextBanner using the shared bannerIndex.
 * Interstitials are throttled by timestamps stored through PrefsHelper, and every reward network
 * reports its outcome through the shared rewardGranted flag to one RewardListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.lazygeniouz.house.ads.Analistic.Stuff;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.common.model.AdPreferences;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and shows banner, interstitial and rewarded ads from several networks
 * in the order given by the configured sequences.
 */

public class AdController  {

    /**
     * Set only when the package check in the constructor matches; otherwise it stays null. Every
     * PrefsHelper read and write and every ad object created later receives this value, and
     * destroyAll sets it back to null.
     */
    public Context context;
    /**
     * Read from the context passed to the constructor before any check runs, so it is set even
     * when context is left null.
     */
    public String packageName;

    /**
     * Each of the three Google Mobile Ads slots per format is paired with its own config field
     * (bannerConfig1, interstitialConfig1, rewardConfig1 and so on) and its own sequence token. A
     * slot stays null until its load method finds a usable unit id.
     */
    public com.google.android.gms.ads.AdView admobBanner1 = null;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial1 = null;
    public RewardedVideoAd admobReward1 = null;
    public com.google.android.gms.ads.AdView admobBanner2 = null;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial2 = null;
    public RewardedVideoAd admobReward2 = null;
    public com.google.android.gms.ads.AdView admobBanner3 = null;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial3 = null;
    public RewardedVideoAd admobReward3 = null;

    /**
     * Only one network banner is kept alive at a time: every banner loader destroys or drops the
     * other networks' banners before it creates its own view.
     */
    public AdView facebookBanner;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.facebook.ads.RewardedVideoAd facebookReward = null;

    /**
     * Filled by loadConfig from preferences, under keys equal to the Facebook sequence tokens. A
     * null or empty id makes the matching Facebook load method return without creating an ad.
     */
    public String facebookBannerId;
    public String facebookInterstitialId;
    public String facebookRewardId;

    /**
     * Minimum number of whole seconds between interstitials, measured from the timestamp under
     * "aas". loadConfig replaces the default 45 with a positive stored value.
     */
    public int adCooldownSeconds = 45;
    /**
     * Gates how often showInterstitial may re-request unloaded AdMob interstitials. It is measured
     * from the timestamp under "aaxz" and nothing in this class changes it from 150.
     */
    public int videoCooldownSeconds = 150;

    public HouseInterstitialAd houseInterstitial = null;
    public HouseBannerAd houseBanner = null;
    public HouseNativeBanner houseNativeBanner = null;

    /**
     * Receives onAdClosed when an AdMob, Facebook, StartApp or house interstitial or house video
     * is dismissed.
     */
    public InterstitialHelper interstitialHelper = null;

    /**
     * Set through setAdListener. Every reward network calls it on load, on a granted reward and on
     * close, and the close call carries the value of rewardGranted.
     */
    public RewardListener adListener = null;

    /**
     * Shared by all reward networks: a network's completion callback sets it true, its close path
     * passes it to adListener and then clears it. Each reward load method also clears it before
     * requesting, so it reflects a single reward at a time.
     */
    public boolean rewardGranted = false;
    /**
     * Set by hideBanners and cleared by showBanner. Network load callbacks check it, so a banner
     * that finishes loading after hideBanners stays hidden until showBanner runs.
     */
    public boolean bannersHidden = false;

    /**
     * The constructor runs this value through StringCodec.transform and compares the result with
     * the trimmed package name.
     */
    public String encodedKey = "b8b798a82a8dbf533c2888481b236a49b4b3d302e20b01b8c5f19ef7d658bd86";

    // StartApp
    public StartAppAd startAppInterstitial = null;
    public StartAppAd startAppReward = null;
    public Banner startAppBanner = null;

    /**
     * startAppReady turns true once any StartApp config yields an app id. startAppInitialized
     * stops initStartApp from initializing the SDK a second time.
     */
    public boolean startAppReady = false;
    public boolean startAppInitialized = false;
    /**
     * Overwritten by each StartApp config that loadConfig parses, so the value from the last one
     * parsed wins (reward, then interstitial, then banner, in reverse order of parsing).
     */
    public String startAppId = null;

    // Unity Ads
    public String unityGameId = null;
    /**
     * Passed to the StartApp and Unity SDKs and to PrivacyHelper and AnalyticsTracker lifecycle
     * calls. Like context, it is assigned only when the package check matches.
     */
    public Activity activity = null;
    /**
     * Set by loadConfig when the reward sequence contains the Unity token. initUnityAds runs and
     * showUnityReward proceeds only while it is true.
     */
    public boolean unityEnabled = false;

    /**
     * A single instance is registered with UnityAds by initUnityAds, and it turns Unity finish
     * events into reward callbacks on adListener.
     */
    public final UnityAdsCallback unityListener = new UnityAdsCallback();

    // Config
    public AdConfig bannerConfig1 = null;
    /**
     * Parsed with Gson from JSON stored under the matching token. A config is filled only when its
     * token appears in the matching sequence, and a null config makes its load method return
     * early.
     */
    public AdConfig interstitialConfig1 = null;
    public AdConfig rewardConfig1 = null;
    public AdConfig bannerConfig2 = null;
    public AdConfig interstitialConfig2 = null;
    public AdConfig rewardConfig2 = null;
    public AdConfig bannerConfig3 = null;
    public AdConfig interstitialConfig3 = null;
    public AdConfig rewardConfig3 = null;
    public StartAppConfig startAppBannerConfig = null;
    public StartAppConfig startAppInterstitialConfig = null;
    public StartAppConfig startAppRewardConfig = null;

    /**
     * Used as the ad size for AdMob, Facebook and house banners when a loader receives type 3.
     * Both values are 0 unless a caller sets them.
     */
    public int customAdWidth;
    public int customAdHeight;

    public HouseVideoAd houseVideo = null;

    /**
     * Position in AdSequence.bannerSequence of the banner currently being tried. loadBanner sets
     * it while scanning, loadNextBanner advances it after a failure, and the AdMob banner loaders
     * log it as their analytics value.
     */
    public int bannerIndex = 0;

    /**
     * Updated and persisted by handleOrientationChange; it starts as portrait.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * The steps run in this order: package check, Mobile Ads initialization, config loading with
     * SDK setup, test device registration, then consent and AppLovin setup. No ad request is made
     * here, so the test device configuration is in place before callers start loading ads.
     */
    public AdController(Context context, Activity activity) {

        // Verify package
        packageName = context.getPackageName();
        // If the package name has fewer than five characters, substring throws. That exception,
        // like any thrown by the codec, is caught and logged, and context and activity stay null.
        try{
            // compare the package name without its last five characters against the decoded key
            if(packageName.substring(0, packageName.length() - 5).equals(new String(new StringCodec().transform(encodedKey)))) {
                this.context = context;
                this.activity = activity;
            }
        } catch (Exception e) {
            AnalyticsTracker.logError("Init IklanClass", e);
        }

        // Uses the constructor argument rather than the field, so Mobile Ads is initialized
        // whether or not the package check matched. The completion status is ignored.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        initAds();
        setTestDeviceIds();
        initConsentAndAppLovin();
    }

    /**
     * Reports whether showInterstitial could find something to show, without showing it. The
     * cooldown check comes first, and isInterstitialCooldownOver writes a timestamp when none is
     * stored, so the very first call starts the cooldown and returns false.
     */
    public boolean hasInterstitialReady() {
        if (!isInterstitialCooldownOver()) {
            return false;
        }

        // Blank entries are skipped and tokens match by exact string. Because any ready network
        // returns true, the order only matters for how early the loop stops.
        for (int i = 0; i < AdSequence.interstitialSequence.length; i++) {
            if (AdSequence.interstitialSequence[i] == null || AdSequence.interstitialSequence[i].equals(""))
                continue;
            if (AdSequence.interstitialSequence[i].equals("zzaach")) {
                if (admobInterstitial1 != null && admobInterstitial1.isLoaded()) {
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaack")) {
                if (admobInterstitial2 != null && admobInterstitial2.isLoaded()) {
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaace")) {
                if (admobInterstitial3 != null && admobInterstitial3.isLoaded()) {
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaad")) {
                if (startAppInterstitial != null && startAppInterstitial.isReady()){
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("aad")) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    return true;
                }
            }
            // Either house format counts as ready here. showInterstitial adds a random draw before
            // it picks the house video, so a true result from this branch may lead to the house
            // interstitial being shown instead.
            if (AdSequence.interstitialSequence[i].equals("zzaah")) {
                if (houseVideo != null && houseVideo.isLoaded()) {
                    return true;
                }
                if (houseInterstitial != null && houseInterstitial.isLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Destroys the AdMob, Facebook and house ad views and the house video, then clears every
     * config, the listeners, activity and context. Load methods that test their config return
     * early afterwards, because every config is now null.
     */
    public void destroyAll() {
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }

        if (facebookReward != null) {
            facebookReward.destroy();
            facebookReward = null;
        }

        if (houseInterstitial != null) {
            houseInterstitial.destroy();
            houseInterstitial = null;
        }
        if (houseBanner != null) {
            houseBanner.destroy();
            houseBanner = null;
        }
        if (houseNativeBanner != null) {
            houseNativeBanner.destroy();
            houseNativeBanner = null;
        }

        if (houseVideo != null) {
            houseVideo.destroy();
            houseVideo = null;
        }

        bannerConfig1 = null;
        interstitialConfig1 = null;
        rewardConfig1 = null;

        bannerConfig2 = null;
        interstitialConfig2 = null;
        rewardConfig2 = null;

        bannerConfig3 = null;
        interstitialConfig3 = null;
        rewardConfig3 = null;

        startAppBannerConfig = null;
        startAppInterstitialConfig = null;
        startAppRewardConfig = null;

        adListener = null;
        interstitialHelper = null;
        activity = null;
        context = null;
    }

    /**
     * Forwards the pause to AdMob banners, PrivacyHelper, both StartApp ads and AnalyticsTracker,
     * skipping any that are null. resumeAds mirrors it step for step, so the two should be called
     * as a pair from the host's lifecycle.
     */
    public void pauseAds() {
        if (admobBanner1 != null) {
            admobBanner1.pause();
        }
        if (admobBanner2 != null) {
            admobBanner2.pause();
        }
        if (admobBanner3 != null) {
            admobBanner3.pause();
        }
        if (activity != null) {
            PrivacyHelper.pause(activity);
        }
        if (startAppInterstitial != null) {
            startAppInterstitial.onPause();
        }
        if (startAppReward != null) {
            startAppReward.onPause();
        }

        if (activity != null) {
            AnalyticsTracker.onPause(activity);
        }
    }

    /**
     * Resumes the same objects that pauseAds paused, in the same order.
     */
    public void resumeAds() {
        if (admobBanner1 != null) {
            admobBanner1.resume();
        }
        if (admobBanner2 != null) {
            admobBanner2.resume();
        }
        if (admobBanner3 != null) {
            admobBanner3.resume();
        }
        if (activity != null) {
            PrivacyHelper.resume(activity);
        }
        if (startAppInterstitial != null) {
            startAppInterstitial.onResume();
        }
        if (startAppReward != null) {
            startAppReward.onResume();
        }

        if (activity != null) {
            AnalyticsTracker.onResume(activity);
        }
    }

    /**
     * hideBanners runs first: it sets bannersHidden and turns every visible banner GONE. The flag
     * is then cleared and the first existing banner in sequence order is made visible. For
     * example, with the sequence ["aac","zzaacg"], a null facebookBanner and an existing
     * admobBanner1, admobBanner1 becomes visible.
     */
    public void showBanner() {
        hideBanners();
        bannersHidden = false;
        for (int i = 0; i < AdSequence.bannerSequence.length; i++) {
            if (AdSequence.bannerSequence[i] == null || AdSequence.bannerSequence[i].equals(""))
                continue;
            if (AdSequence.bannerSequence[i].equals("zzaacg")) {
                // After hideBanners the visibility test passes for any existing view, so in
                // practice the branch fires whenever the field is non-null.
                if (admobBanner1 != null && admobBanner1.getVisibility() != View.VISIBLE) {
                    admobBanner1.setVisibility(View.VISIBLE);
                    break;
                }
            } else if (AdSequence.bannerSequence[i].equals("zzaacj")) {
                if (admobBanner2 != null && admobBanner2.getVisibility() != View.VISIBLE) {
                    admobBanner2.setVisibility(View.VISIBLE);
                    break;
                }
            } else if (AdSequence.bannerSequence[i].equals("zzaacd")) {
                if (admobBanner3 != null && admobBanner3.getVisibility() != View.VISIBLE) {
                    admobBanner3.setVisibility(View.VISIBLE);
                    break;
                }
            } else if (AdSequence.bannerSequence[i].equals("zzaac")) {
                // StartApp banners are shown through their own showBanner call instead of a
                // visibility change, whenever the object exists.
                if (startAppBanner != null) {
                    startAppBanner.showBanner();
                    break;
                }
            } else if (AdSequence.bannerSequence[i].equals("aac")) {
                if (facebookBanner != null && facebookBanner.getVisibility() != View.VISIBLE) {
                    facebookBanner.setVisibility(View.VISIBLE);
                    break;
                }
            } else if (AdSequence.bannerSequence[i].equals("zzaah")) {
                if (houseBanner != null && houseBanner.getVisibility() != View.VISIBLE) {
                    houseBanner.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Shows the StartApp interstitial only when it reports ready, and returns true once showAd has
     * been called. The display listener stamps the interstitial time when the ad appears and
     * notifies interstitialHelper when it hides.
     */
    public final boolean showStartAppInterstitial() {
        if (startAppInterstitial != null && startAppInterstitial.isReady()) {
            startAppInterstitial.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {

                    if (interstitialHelper != null) {
                        interstitialHelper.onAdClosed();
                    }
                }
                @Override
                public void adDisplayed(Ad ad) {
                    AnalyticsTracker.logEvent(Stuff.STARTAPP, "Inter", "show");
                    saveInterstitialTime();
                }
                @Override
                public void adClicked(Ad ad) {
                    AnalyticsTracker.logEvent(Stuff.STARTAPP, "Inter", "click");
                }
                @Override
                public void adNotDisplayed(Ad ad) {
                }
            });

            // The next ad is requested on the same object straight after showAd, in AUTOMATIC
            // mode. It uses preferences built from the config, or the SDK defaults when
            // toPreferences returns null.
            AdPreferences adPreferences = AdRequestBuilder.toPreferences(startAppInterstitialConfig);
            if (adPreferences != null) {
                startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC, adPreferences);
            } else {
                startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs three stages: the cooldown gate, an optional reload of AdMob interstitials, then a walk
     * of the sequence that shows the first ready ad. It returns true only when an ad was shown or
     * handed to StartApp.
     */
    public boolean showInterstitial() {
        // While fewer than adCooldownSeconds have passed since the last stamp, nothing is reloaded
        // or shown.
        if (!isInterstitialCooldownOver()) {

            return false;
        }

        // the last AdMob interstitial that exists decides whether the unloaded ones get reloaded
        boolean needsReload = false;
        if (admobInterstitial1 != null) {
            needsReload = !admobInterstitial1.isLoaded();
        }
        if (admobInterstitial2 != null) {
            needsReload = !admobInterstitial2.isLoaded();
        }
        if (admobInterstitial3 != null) {
            needsReload = !admobInterstitial3.isLoaded();
        }

        if (needsReload) {
            // reload interstitial
            if (isVideoCooldownOver()) {
                saveVideoTime();

                if (admobInterstitial1 == null || !admobInterstitial1.isLoaded()) {
                    loadAdmobInterstitial1();
                }
                if (admobInterstitial2 == null || !admobInterstitial2.isLoaded()) {
                    loadAdmobInterstitial2();
                }
                if (admobInterstitial3 == null || !admobInterstitial3.isLoaded()) {
                    loadAdmobInterstitial3();
                }
            }
        }

        for (int i = 0; i < AdSequence.interstitialSequence.length; i++) {
            if (AdSequence.interstitialSequence[i] == null || AdSequence.interstitialSequence[i].equals(""))
                continue;
            // Debug log of each non-blank token as it is tried.
            Log.d("tess","inter"+AdSequence.interstitialSequence[i]);
            // AdMob slots stamp both the interstitial and the video times before show(). That
            // restarts the interstitial cooldown and also holds off the reload block above for the
            // next 150 seconds.
            if (AdSequence.interstitialSequence[i].equals("zzaach")) {
                if (admobInterstitial1 != null && admobInterstitial1.isLoaded()) {
                    saveInterstitialTime();
                    saveVideoTime();
                    admobInterstitial1.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Inter", "show");
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaack")) {
                if (admobInterstitial2 != null && admobInterstitial2.isLoaded()) {
                    saveInterstitialTime();
                    saveVideoTime();
                    admobInterstitial2.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Inter", "show");
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaace")) {
                if (admobInterstitial3 != null && admobInterstitial3.isLoaded()) {
                    saveInterstitialTime();
                    saveVideoTime();
                    admobInterstitial3.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Inter", "show");
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaad")) {
                // showStartAppInterstitial does its own ready check and starts the next load
                // itself, so this branch only logs when it succeeds.
                if (showStartAppInterstitial()){
                    AnalyticsTracker.logEvent(Stuff.STARTAPP, "Inter","show");
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("aad")) {
                // Facebook stamps only the interstitial time here; its listener stamps it again on
                // impression and on dismissal.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    saveInterstitialTime();
                    facebookInterstitial.show();
                    AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "show");
                    return true;
                }
            }
            if (AdSequence.interstitialSequence[i].equals("zzaah")) {
                // nextInt(6) yields 0 to 5, and the house video is picked only for 0 to 3, so
                // about four times in six when it is loaded. For example, a draw of 5 skips the
                // video and shows the house interstitial if that one is loaded; otherwise the loop
                // moves on to the next token.
                int randomNum = new Random().nextInt(6);
                if (houseVideo != null && houseVideo.isLoaded() && randomNum < 4) {
                    saveInterstitialTime();
                    houseVideo.show();
                    AnalyticsTracker.logEvent(Stuff.HOUSE, "Video", "show");
                    return true;
                }
                if (houseInterstitial != null && houseInterstitial.isLoaded()) {
                    saveInterstitialTime();
                    houseInterstitial.show();
                    AnalyticsTracker.logEvent(Stuff.HOUSE, "Inter","show");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the first loaded rewarded ad in sequence order, with no cooldown. It returns nothing,
     * so callers learn the outcome only through adListener callbacks or by asking
     * hasRewardedVideoReady beforehand.
     */
    public void showReward() {
        for (int i = 0; i < AdSequence.rewardSequence.length; i++) {
            if (AdSequence.rewardSequence[i] == null || AdSequence.rewardSequence[i].equals(""))
                continue;
            if (AdSequence.rewardSequence[i].equals("zzaaci")) {
                if (admobReward1 != null && admobReward1.isLoaded()) {
                    admobReward1.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Reward", "show");
                    return;
                }
            } else if (AdSequence.rewardSequence[i].equals("zzaacl")) {
                if (admobReward2 != null && admobReward2.isLoaded()) {
                    admobReward2.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Reward", "show");
                    return;
                }
            } else if (AdSequence.rewardSequence[i].equals("zzaacf")) {
                if (admobReward3 != null && admobReward3.isLoaded()) {
                    admobReward3.show();
                    AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Reward", "show");
                    return;
                }
            } else if (AdSequence.rewardSequence[i].equals("aaf")) {
                if (facebookReward != null && facebookReward.isAdLoaded()) {
                    facebookReward.show();
                    AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Reward", "show");
                    return;
                }
            } else if (AdSequence.rewardSequence[i].equals("zzaag")) {
                // The Unity branch logs only when showUnityReward actually started playback; the
                // result arrives later in UnityAdsCallback.
                if (showUnityReward()) {
                    AnalyticsTracker.logEvent(Stuff.UNITY, "Reward", "show");
                    return;
                }
            } else if (AdSequence.rewardSequence[i].equals("zzaaf")) {
                if (startAppReward != null && startAppReward.isReady()){
                    AnalyticsTracker.logEvent(Stuff.STARTAPP, "Reward", "show");

                    // StartApp reports completion through the VideoListener set in
                    // loadStartAppReward. The close handling lives here instead: the value of
                    // rewardGranted is reported, the flag is cleared, and the same object is
                    // reloaded in REWARDED_VIDEO mode.
                    startAppReward.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            if (adListener != null) {
                                adListener.onRewardClosed(rewardGranted);
                            }
                            rewardGranted = false;
                            AdPreferences adPreferences = AdRequestBuilder.toPreferences(startAppRewardConfig);
                            if (adPreferences != null) {
                                startAppReward.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adPreferences);
                            } else {
                                startAppReward.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
                            }

                            AnalyticsTracker.logEvent(Stuff.STARTAPP, "Reward", rewardGranted);
                        }
                        @Override
                        public void adDisplayed(Ad ad) {}
                        @Override
                        public void adClicked(Ad ad) {

                            AnalyticsTracker.logEvent(Stuff.STARTAPP, "Reward", "click");
                        }
                        @Override
                        public void adNotDisplayed(Ad ad) {}
                    });
                    return;
                }
            }
        }
    }

    /**
     * Requires Unity to be enabled by loadConfig, a non-blank game id, an initialized SDK and the
     * "rewardedVideo" placement being ready. It returns true only when show was called.
     */
    public final boolean showUnityReward() {
        if (unityEnabled && unityGameId != null && !unityGameId.trim().equals("")) {
            if (UnityAds.isInitialized() && UnityAds.isReady("rewardedVideo")) {
                UnityAds.show(activity,"rewardedVideo");
                AnalyticsTracker.logStatus(Stuff.UNITY, "Show");
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the network ids and the cooldown override, then parses a config for each token found
     * in the banner, interstitial and reward sequences, and finally starts StartApp and, if
     * enabled, Unity. Those SDK starts come last so that they see the final startAppId and
     * unityGameId.
     */
    public final void loadConfig() {
        facebookBannerId = PrefsHelper.getString(context, "aac");

        facebookInterstitialId = PrefsHelper.getString(context, "aad");

        facebookRewardId = PrefsHelper.getString(context, "aaf");

        unityGameId = PrefsHelper.getString(context, "zzaag");

        // Only a positive stored value replaces the default. For example, a stored 30 sets a 30
        // second cooldown, while 0 or a negative value keeps 45.
        if (PrefsHelper.getInt(context, "aan") > 0) {
            adCooldownSeconds = PrefsHelper.getInt(context, "aan");
        }

        for (int i = 0; i < AdSequence.bannerSequence.length; i++) {
            if (AdSequence.bannerSequence[i] == null || AdSequence.bannerSequence[i].equals(""))
                continue;

            if (AdSequence.bannerSequence[i].equals("zzaacg")) {
                // The same token string is both the sequence entry and the preference key. Gson
                // returns null for a null string, which leaves the config null and makes the
                // matching loader skip.
                String json = PrefsHelper.getString(context, "zzaacg");
                bannerConfig1 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.bannerSequence[i].equals("zzaacj")) {
                String json = PrefsHelper.getString(context, "zzaacj");
                bannerConfig2 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.bannerSequence[i].equals("zzaacd")) {
                String json = PrefsHelper.getString(context, "zzaacd");
                bannerConfig3 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.bannerSequence[i].equals("zzaac")) {
                String json = PrefsHelper.getString(context, "zzaac");
                startAppBannerConfig = new Gson().fromJson(json, StartAppConfig.class);

                // If the StartApp config parsed to null, getAppId throws. The exception is logged
                // and startAppReady keeps its previous value.
                try{
                    startAppId = startAppBannerConfig.getAppId();
                    startAppReady = true;
                } catch (Exception e) {
                    AnalyticsTracker.logError("Init Data StartApp", e);
                }
            }
        }
        for (int i = 0; i < AdSequence.interstitialSequence.length; i++) {
            if (AdSequence.interstitialSequence[i] == null || AdSequence.interstitialSequence[i].equals(""))
                continue;

            if (AdSequence.interstitialSequence[i].equals("zzaach")) {
                String json = PrefsHelper.getString(context, "zzaach");
                interstitialConfig1 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.interstitialSequence[i].equals("zzaack")) {
                String json = PrefsHelper.getString(context, "zzaack");
                interstitialConfig2 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.interstitialSequence[i].equals("zzaace")) {
                String json = PrefsHelper.getString(context, "zzaace");
                interstitialConfig3 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.interstitialSequence[i].equals("zzaad")) {
                String json = PrefsHelper.getString(context, "zzaad");
                startAppInterstitialConfig = new Gson().fromJson(json, StartAppConfig.class);

                try{
                    startAppId = startAppInterstitialConfig.getAppId();
                    startAppReady = true;
                } catch (Exception e) {
                    AnalyticsTracker.logError("Init Data StartApp", e);
                }
            }
        }
        for (int i = 0; i < AdSequence.rewardSequence.length; i++) {
            if (AdSequence.rewardSequence[i] == null || AdSequence.rewardSequence[i].equals(""))
                continue;

            if (AdSequence.rewardSequence[i].equals("zzaaci")) {
                String json = PrefsHelper.getString(context, "zzaaci");
                rewardConfig1 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.rewardSequence[i].equals("zzaacl")) {
                String json = PrefsHelper.getString(context, "zzaacl");
                rewardConfig2 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.rewardSequence[i].equals("zzaacf")) {
                String json = PrefsHelper.getString(context, "zzaacf");
                rewardConfig3 = new Gson().fromJson(json, AdConfig.class);
            }
            if (AdSequence.rewardSequence[i].equals("zzaaf")) {
                String json = PrefsHelper.getString(context, "zzaaf");
                startAppRewardConfig = new Gson().fromJson(json, StartAppConfig.class);

                try{
                    startAppId = startAppRewardConfig.getAppId();
                    startAppReady = true;
                } catch (Exception e) {
                    AnalyticsTracker.logError("Init Data StartApp", e);
                }
            }
            // Unity needs no parsed config: its presence in the reward sequence is enough, and the
            // game id was read above.
            if (AdSequence.rewardSequence[i].equals("zzaag")) {
                unityEnabled = true;
            }
        }

        initStartApp();
        if (unityEnabled) {
            initUnityAds();
        }
    }

    /**
     * AdSettings.init runs after loadConfig. AdSettings supplies the banner, interstitial and
     * video modes that the house loaders check.
     */
    public void initAds() {
        loadConfig();
        AdSettings.init(context);
    }

    /**
     * Creates and loads the StartApp interstitial only when none exists and a config is present.
     * Later calls do nothing, because showStartAppInterstitial requests the next ad on the
     * existing object.
     */
    public final void loadStartAppInterstitial() {
        if (startAppInterstitial == null && startAppInterstitialConfig != null){
            startAppInterstitial = new StartAppAd(context);

            AdPreferences adPreferences = AdRequestBuilder.toPreferences(startAppInterstitialConfig);
            if (adPreferences != null) {
                startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC, adPreferences);
            } else {
                startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC);
            }
        }
    }

    /**
     * The listener is added before initialize so that the readiness callback reaches it. When the
     * SDK already reports itself initialized, nothing is registered or started.
     */
    public final void initUnityAds() {
        if (!UnityAds.isInitialized() && unityGameId != null && !unityGameId.trim().equals("")) {
            UnityAds.addListener(unityListener);
            UnityAds.initialize(activity, unityGameId);
        }
    }

    /**
     * Registers a fixed list of test device ids on the process-wide Mobile Ads request
     * configuration. It applies to every request made after this call.
     */
    public final void setTestDeviceIds() {
        List<String> testDeviceIds = Arrays.asList("339F6E7CCA009EE534B39AB1F2B7BDFF", "1CBBEE93DAC51425CD3EEB517A5E280F");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Returns false with no side effects when the slot has no usable unit id, which lets
     * loadBanner and loadNextBanner try the next token. Otherwise it destroys the other banners,
     * creates the view, starts the load and attaches the view, then returns true before the load
     * result is known.
     */
    public final boolean loadAdmobBanner3(final View view, final int type) {
        if (bannerConfig3 == null || bannerConfig3.getUnitId() == null || bannerConfig3.getUnitId().equals("")) {
            return false;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Banner", bannerIndex);

        // All AdMob and Facebook banners are destroyed and the StartApp banner is hidden and
        // dropped. This keeps a single network banner in the container; the house banner is only
        // hidden later, when this load succeeds.
        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }
        if (startAppBanner != null) {
            startAppBanner.hideBanner();
            startAppBanner = null;
        }

        // Size by type: 0 gives BANNER, 2 gives MEDIUM_RECTANGLE, 3 gives customAdWidth by
        // customAdHeight, and any other value, such as 1, keeps SMART_BANNER.
        AdSize adSize = AdSize.SMART_BANNER;
        if (type == 0) {
            adSize = AdSize.BANNER;
        }
        if (type == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        if (type == 3) {
            adSize = new AdSize(customAdWidth, customAdHeight);
        }

        admobBanner3 = new com.google.android.gms.ads.AdView(context);
        admobBanner3.setAdUnitId(bannerConfig3.getUnitId());
        admobBanner3.setAdSize(adSize);
        admobBanner3.loadAd(AdRequestBuilder.build(context, bannerConfig3));
        admobBanner3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Banner", "load");
                if (houseBanner != null) {
                    houseBanner.setVisibility(View.GONE);
                }
                // A successful load hides the house banner, which stays in the container as a
                // backup, and shows this view unless hideBanners was called in the meantime.
                if (!bannersHidden) {
                    admobBanner3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On failure the view is hidden and the next token after bannerIndex is tried,
                // with the same container and type.
                admobBanner3.setVisibility(View.GONE);
                loadNextBanner(view, type);
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Banner", "fail");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Banner", "click");
            }
        });

        // The view is attached only to a RelativeLayout or LinearLayout container, centered
        // horizontally in either case. For any other container the request still runs and the
        // method still returns true.
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(admobBanner3, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(admobBanner3, params);
        }
        return true;
    }

    /**
     * Same flow as the other AdMob banner loaders, for the first slot: it checks the unit id,
     * destroys the existing banners including any previous view for this slot, sizes by type,
     * loads, then attaches to the container.
     */
    public final boolean loadAdmobBanner1(final View view, final int type) {
        if (bannerConfig1 == null || bannerConfig1.getUnitId() == null || bannerConfig1.getUnitId().equals("")) {
            return false;
        }

        // The analytics event for this slot carries the current bannerIndex, not a "create" label.
        AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", bannerIndex);

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }
        if (startAppBanner != null) {
            startAppBanner.hideBanner();
            startAppBanner = null;
        }

        AdSize adSize = AdSize.SMART_BANNER;
        if (type == 0) {
            adSize = AdSize.BANNER;
        }
        if (type == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        if (type == 3) {
            adSize = new AdSize(customAdWidth, customAdHeight);
        }

        admobBanner1 = new com.google.android.gms.ads.AdView(context);
        admobBanner1.setAdUnitId(bannerConfig1.getUnitId());
        admobBanner1.setAdSize(adSize);
        admobBanner1.loadAd(AdRequestBuilder.build(context, bannerConfig1));
        // The listener is attached after loadAd is called on the new view. Its failure path
        // continues the banner fallback from bannerIndex.
        admobBanner1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "load");
                if (houseBanner != null) {
                    houseBanner.setVisibility(View.GONE);
                }
                if (!bannersHidden) {
                    admobBanner1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobBanner1.setVisibility(View.GONE);
                loadNextBanner(view, type);
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "fail");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "click");
            }
        });

        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(admobBanner1, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(admobBanner1, params);
        }
        return true;
    }

    /**
     * Returns false without side effects when no Facebook banner id is configured. Otherwise it
     * tears down the other banners, hides the house banner, attaches the new view and then starts
     * the load.
     */
    public final boolean loadFacebookBanner(final View view, final int type) {
        if (facebookBannerId == null || facebookBannerId.equals("")) {
            return false;
        }

        AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Banner", "create");

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }
        if (houseBanner != null) {
            houseBanner.setVisibility(View.GONE);
        }
        if (startAppBanner != null) {
            startAppBanner.hideBanner();
            startAppBanner = null;
        }

        // Size by type: 2 gives a height of 90, 3 gives the custom width and height, and every
        // other type, including 0 and 1, gives a height of 50.
        com.facebook.ads.AdSize adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        if (type == 2) {
            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        }
        if (type == 3) {
            adSize = new com.facebook.ads.AdSize(customAdWidth, customAdHeight);
        }

        facebookBanner = new AdView(context, facebookBannerId, adSize);
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(facebookBanner, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(facebookBanner, params);
        }
        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig()
                        .withAdListener(new com.facebook.ads.AdListener() {
                                            @Override
                                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                                facebookBanner.setVisibility(View.GONE);
                                                loadNextBanner(view, type);
                                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Banner", "fail");
                                                }

                                            @Override
                                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Banner", "load");
                                                if (houseBanner != null) {
                                                    houseBanner.setVisibility(View.GONE);
                                                }
                                                if (!bannersHidden) {
                                                    facebookBanner.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            @Override
                                            public void onAdClicked(com.facebook.ads.Ad ad) {
                                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Banner", "click");
                                            }

                                            // A banner impression stamps the interstitial time, so
                                            // it restarts the interstitial cooldown. For example,
                                            // with the default 45 second cooldown, an impression
                                            // at T makes showInterstitial at T+30 return false.
                                            @Override
                                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                                                saveInterstitialTime();
                                            }
                                        }
                        ).build());

        return true;
    }

    /**
     * Returns false when AdSettings reports banner mode 0. Otherwise it destroys the AdMob and
     * Facebook banners but leaves the StartApp banner in place.
     */
    public final boolean loadHouseBanner(final View view, final int type) {
        if (AdSettings.getBannerMode() == 0) {
            return false;
        }

        AnalyticsTracker.logEvent(Stuff.HOUSE, "Banner", "create");

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }

        // Type 2 builds a house native banner in place of the standard house banner. The previous
        // instance of the chosen kind is destroyed first.
        if (type == 2) {
            if (houseNativeBanner != null) {
                houseNativeBanner.destroy();
            }

            houseNativeBanner = new HouseNativeBanner(context, 1);
            houseNativeBanner.attachTo(view);
            houseNativeBanner.load();
        } else {
            if (houseBanner != null) {
                houseBanner.destroy();
            }

            houseBanner = new HouseBannerAd(context);
            // Only type 3 overrides the house banner size; the other types keep whatever default
            // HouseBannerAd uses.
            if (type == 3) {
                houseBanner.setSize(customAdWidth, customAdHeight);
            }

            houseBanner.attachTo(view);
            houseBanner.load();
        }

        // No failure listener is wired to loadNextBanner here, so once the house banner is
        // requested the fallback chain stops at this token.
        return true;
    }

    /**
     * Needs both a parsed StartApp banner config and a non-empty startAppId; the id may come from
     * any of the three StartApp configs.
     */
    public final boolean loadStartAppBanner(final View view, final int type) {
        if (startAppBannerConfig == null || startAppId == null || startAppId.equals("")) {
            return false;
        }

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }
        if (houseBanner != null) {
            houseBanner.setVisibility(View.GONE);
        }

        AnalyticsTracker.logEvent(Stuff.STARTAPP, "Banner", "create");

        startAppBanner = new Banner(context);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View adView) {
                if (houseBanner != null) {
                    // The house banner is set INVISIBLE here rather than GONE, so it keeps its
                    // layout space while the StartApp banner shows.
                    houseBanner.setVisibility(View.INVISIBLE);
                }
                adView.setVisibility(View.VISIBLE);
                AnalyticsTracker.logEvent(Stuff.STARTAPP, "Banner", "load");
            }
            @Override
            public void onFailedToReceiveAd(View adView) {
                adView.setVisibility(View.GONE);
                loadNextBanner(view, type);
                AnalyticsTracker.logEvent(Stuff.STARTAPP, "Banner", "fail");
            }
            @Override
            public void onClick(View adView) {
                AnalyticsTracker.logEvent(Stuff.STARTAPP, "Banner", "click");
            }
        });
        // Loading starts before the banner is attached; the attach step below follows the same
        // container rules as the other loaders.
        startAppBanner.loadAd();

        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(startAppBanner, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(startAppBanner, params);
        }
        return true;
    }

    /**
     * Scans the banner sequence from the start and stops at the first loader that returns true,
     * meaning a request was started, not that an ad arrived. bannerIndex is written before each
     * try, so a later failure callback resumes right after it.
     */
    public void loadBanner(View view, int type) {
        for (int i = 0; i < AdSequence.bannerSequence.length; i++) {
            bannerIndex = i;
            if (AdSequence.bannerSequence[i] == null || AdSequence.bannerSequence[i].equals(""))
                continue;

            // Example: with the sequence ["zzaacg","aac","zzaah"] and a null bannerConfig1, slot 1
            // returns false. The Facebook loader then returns true with bannerIndex 1, and if
            // Facebook errors, loadNextBanner moves to index 2 and requests the house banner.
            boolean startLoading = false;
            if (AdSequence.bannerSequence[i].equals("zzaacg")) {
                startLoading = loadAdmobBanner1(view, type);
            } else if (AdSequence.bannerSequence[i].equals("zzaacj")) {
                startLoading = loadAdmobBanner2(view, type);

            } else if (AdSequence.bannerSequence[i].equals("zzaacd")) {
                startLoading = loadAdmobBanner3(view, type);

            } else if (AdSequence.bannerSequence[i].equals("zzaac")) {
                startLoading = loadStartAppBanner(view, type);

            } else if (AdSequence.bannerSequence[i].equals("aac")) {
                startLoading = loadFacebookBanner(view, type);

            } else if (AdSequence.bannerSequence[i].equals("zzaah")) {
                startLoading = loadHouseBanner(view, type);
            }

            if (startLoading) {
                break;
            }
        }
    }

    /**
     * Loads the first AdMob slot directly, without consulting the sequence, and without touching
     * the StartApp or house banners up front. A failure still calls loadNextBanner, which
     * continues from whatever bannerIndex currently holds.
     */
    public boolean loadOnlyBanner(final View view, final int type) {
        if (bannerConfig1 == null || bannerConfig1.getUnitId().equals("")) {
            return false;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_1, "OnlyBanner", "create");

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }

        AdSize adSize = AdSize.SMART_BANNER;
        if (type == 0) {
            adSize = AdSize.BANNER;
        }
        if (type == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        if (type == 3) {
            adSize = new AdSize(customAdWidth, customAdHeight);
        }

        admobBanner1 = new com.google.android.gms.ads.AdView(context);
        admobBanner1.setAdUnitId(bannerConfig1.getUnitId());
        admobBanner1.setAdSize(adSize);
        admobBanner1.loadAd(AdRequestBuilder.build(context, bannerConfig1));
        admobBanner1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "load");
                if (houseBanner != null) {
                    houseBanner.setVisibility(View.GONE);
                }
                if (!bannersHidden) {
                    admobBanner1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobBanner1.setVisibility(View.GONE);
                loadNextBanner(view, type);
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "fail");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Banner", "click");
            }
        });

        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(admobBanner1, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(admobBanner1, params);
        }

        return true;
    }

    /**
     * Returns when no id is configured. Otherwise it destroys any previous Facebook interstitial
     * and requests a new one with all asset types cached (CacheFlag.ALL).
     */
    public final void loadFacebookInterstitial() {
        if (facebookInterstitialId == null || facebookInterstitialId.equals("")) {
            return;
        }

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
        AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "create");

        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, facebookInterstitialId);
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "show");
                            }

                            // On dismissal the interstitial time is stamped, a replacement is
                            // requested at once, and only then is interstitialHelper told that the
                            // ad closed.
                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                saveInterstitialTime();
                                loadFacebookInterstitial();
                                if (interstitialHelper != null) {
                                    interstitialHelper.onAdClosed();
                                }
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "fail");
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "load");
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Inter", "click");
                            }

                            // The impression also stamps the interstitial time, so the cooldown
                            // counts from when the ad was actually seen.
                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                                saveInterstitialTime();
                            }
                        })
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    /**
     * Builds a new InterstitialAd for the first slot on every call, then attaches its listener
     * before loadAd, so load and close events reach this controller.
     */
    public final void loadAdmobInterstitial1() {
        if (interstitialConfig1 == null || interstitialConfig1.getUnitId().equals("")) {
            return;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Inter", "create");

        admobInterstitial1 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial1.setAdUnitId(interstitialConfig1.getUnitId());
        admobInterstitial1.setAdListener(new AdListener() {
            // A successful load stamps the video time, which keeps showInterstitial from
            // requesting another AdMob reload for the next 150 seconds.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                saveVideoTime();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Inter", "load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial1();
                saveInterstitialTime();
                saveVideoTime();

                if (interstitialHelper != null) {
                    interstitialHelper.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                saveInterstitialTime();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Inter", "click");
            }
        });

        admobInterstitial1.loadAd(AdRequestBuilder.build(context, interstitialConfig1));
    }

    /**
     * Same flow as the first slot, using interstitialConfig2 and the second slot's analytics tag.
     */
    public final void loadAdmobInterstitial2() {
        if (interstitialConfig2 == null || interstitialConfig2.getUnitId().equals("")) {
            return;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Inter", "create");

        admobInterstitial2 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial2.setAdUnitId(interstitialConfig2.getUnitId());
        admobInterstitial2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                saveVideoTime();
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Inter", "load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial2();
                saveInterstitialTime();
                saveVideoTime();

                if (interstitialHelper != null) {
                    interstitialHelper.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                saveInterstitialTime();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Inter", "click");
            }
        });

        admobInterstitial2.loadAd(AdRequestBuilder.build(context, interstitialConfig2));
    }

    /**
     * Adds two checks the other slots lack: the config must report isEnabled(), and a null unit id
     * is rejected before the empty test.
     */
    public final void loadAdmobInterstitial3() {
        if (interstitialConfig3 == null || !interstitialConfig3.isEnabled()) {
            return;
        }
        if (interstitialConfig3.getUnitId() == null || interstitialConfig3.getUnitId().equals("")) {
            return;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Inter", "create");

        admobInterstitial3 = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial3.setAdUnitId(interstitialConfig3.getUnitId());
        admobInterstitial3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                saveVideoTime();
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Inter", "load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial3();
                saveInterstitialTime();
                saveVideoTime();

                if (interstitialHelper != null) {
                    interstitialHelper.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                saveInterstitialTime();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Inter", "click");
            }
        });

        admobInterstitial3.loadAd(AdRequestBuilder.build(context, interstitialConfig3));
    }

    /**
     * Requests every interstitial whose token appears in the sequence. The house token loads both
     * the house video and the house interstitial. A token listed twice loads twice: Facebook and
     * house ads are recreated, while a second StartApp call does nothing because the object
     * already exists.
     */
    public void loadAllInterstitials() {
        for (int i = 0; i < AdSequence.interstitialSequence.length; i++) {
            if (AdSequence.interstitialSequence[i] == null || AdSequence.interstitialSequence[i].equals(""))
                continue;
            if (AdSequence.interstitialSequence[i].equals("zzaach")) {
                loadAdmobInterstitial1();
            }
            if (AdSequence.interstitialSequence[i].equals("zzaack")) {
                loadAdmobInterstitial2();
            }
            if (AdSequence.interstitialSequence[i].equals("zzaace")) {
                loadAdmobInterstitial3();
            }
            if (AdSequence.interstitialSequence[i].equals("zzaad")) {
                loadStartAppInterstitial();
            }
            if (AdSequence.interstitialSequence[i].equals("aad")) {
                loadFacebookInterstitial();
            }
            if (AdSequence.interstitialSequence[i].equals("zzaah")) {
                loadHouseVideo();
                loadHouseInterstitial();
            }
        }
    }

    /**
     * A missing config nulls the slot, so showReward and hasRewardedVideoReady skip it. Otherwise
     * the shared rewardGranted flag is cleared, the listener is attached and the ad is requested
     * with the config's unit id.
     */
    public final void loadAdmobReward1() {
        if (rewardConfig1 == null || rewardConfig1.getUnitId().equals("")) {
            admobReward1 = null;
            return;
        }

        rewardGranted = false;

        admobReward1 = MobileAds.getRewardedVideoAdInstance(context);
        admobReward1.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adListener != null) {
                    adListener.onRewardLoaded();
                }
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Reward", "load");
            }
            @Override
            public void onRewardedVideoAdOpened() {}
            @Override
            public void onRewardedVideoStarted() {}
            @Override
            public void onRewardedVideoAdClosed() {
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Reward", rewardGranted);
                if (adListener != null) {
                    adListener.onRewardClosed(rewardGranted);
                }
                rewardGranted = false;
                loadAdmobReward1();
            }
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (adListener != null) {
                    adListener.onRewardSuccess();
                }
                rewardGranted = true;
            }
            @Override
            public void onRewardedVideoAdLeftApplication() {}
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AnalyticsTracker.logEvent(Stuff.ADMOB_1, "Reward", "fail");
            }
            @Override
            public void onRewardedVideoCompleted() {}
        });

        admobReward1.loadAd(rewardConfig1.getUnitId(), AdRequestBuilder.build(context, rewardConfig1));
    }

    /**
     * Same flow as the first rewarded slot, using rewardConfig2 and the ADMOB_2 analytics tag.
     */
    public final void loadAdmobReward2() {
        if (rewardConfig2 == null || rewardConfig2.getUnitId().equals("")) {
            admobReward2 = null;
            return;
        }

        rewardGranted = false;

        admobReward2 = MobileAds.getRewardedVideoAdInstance(context);
        admobReward2.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adListener != null) {
                    adListener.onRewardLoaded();
                }
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Reward", "load");
            }
            @Override
            public void onRewardedVideoAdOpened() {}
            @Override
            public void onRewardedVideoStarted() {}
            @Override
            public void onRewardedVideoAdClosed() {
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Reward", rewardGranted);
                if (adListener != null) {
                    adListener.onRewardClosed(rewardGranted);
                }
                rewardGranted = false;
                loadAdmobReward2();
            }
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (adListener != null) {
                    adListener.onRewardSuccess();
                }
                rewardGranted = true;
            }
            @Override
            public void onRewardedVideoAdLeftApplication() {}
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Reward", "fail");
            }
            @Override
            public void onRewardedVideoCompleted() {}
        });

        admobReward2.loadAd(rewardConfig2.getUnitId(), AdRequestBuilder.build(context, rewardConfig2));
    }

    /**
     * Same flow as the first rewarded slot, using rewardConfig3 and the ADMOB_3 analytics tag.
     */
    public final void loadAdmobReward3() {
        if (rewardConfig3 == null || rewardConfig3.getUnitId().equals("")) {
            admobReward3 = null;
            return;
        }

        rewardGranted = false;

        admobReward3 = MobileAds.getRewardedVideoAdInstance(context);
        admobReward3.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adListener != null) {
                    adListener.onRewardLoaded();
                }
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Reward", "load");
            }
            @Override
            public void onRewardedVideoAdOpened() {}
            @Override
            public void onRewardedVideoStarted() {}
            @Override
            public void onRewardedVideoAdClosed() {
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Reward", rewardGranted);
                if (adListener != null) {
                    adListener.onRewardClosed(rewardGranted);
                }
                rewardGranted = false;
                loadAdmobReward3();
            }
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (adListener != null) {
                    adListener.onRewardSuccess();
                }
                rewardGranted = true;
            }
            @Override
            public void onRewardedVideoAdLeftApplication() {}
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AnalyticsTracker.logEvent(Stuff.ADMOB_3, "Reward", "fail");
            }
            @Override
            public void onRewardedVideoCompleted() {}
        });

        admobReward3.loadAd(rewardConfig3.getUnitId(), AdRequestBuilder.build(context, rewardConfig3));
    }

    /**
     * Returns when no Facebook reward id is configured; otherwise it clears rewardGranted and
     * requests a new rewarded ad with a listener that drives the shared reward flow.
     */
    public final void loadFacebookReward() {
        if (facebookRewardId == null || facebookRewardId.equals("")) {
            return;
        }

        rewardGranted = false;

        facebookReward = new com.facebook.ads.RewardedVideoAd(context, facebookRewardId);
        facebookReward.loadAd(
                facebookReward.buildLoadAdConfig()
                        .withAdListener(new com.facebook.ads.RewardedVideoAdListener() {
                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Reward", "fail");
                            }
                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                if (adListener != null) {
                                    adListener.onRewardLoaded();
                                }
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Reward", "load");
                            }
                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {
                                 AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Reward", "click");
                            }
                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            }
                            // Facebook signals the reward through video completion. The later
                            // close reports the flag, clears it and requests a fresh ad through
                            // this same method.
                            @Override
                            public void onRewardedVideoCompleted() {
                                if (adListener != null) {
                                    adListener.onRewardSuccess();
                                }
                                rewardGranted = true;
                            }
                            @Override
                            public void onRewardedVideoClosed() {
                                AnalyticsTracker.logEvent(Stuff.FACEBOOK, "Reward", rewardGranted);
                                if (adListener != null) {
                                    adListener.onRewardClosed(rewardGranted);
                                }
                                rewardGranted = false;
                                loadFacebookReward();
                            }
                        })
                        .build());
    }

    /**
     * Needs a StartApp reward config and an app id. Completion is caught by the VideoListener,
     * while closing is handled by the display listener that showReward attaches.
     */
    public final void loadStartAppReward() {
        if (startAppRewardConfig == null || startAppId == null || startAppId.equals("")) {
            return;
        }

        startAppReward = new StartAppAd(context);
        startAppReward.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                rewardGranted = true;

                AnalyticsTracker.logEvent(Stuff.STARTAPP, "Reward", rewardGranted);
            }
        });

        rewardGranted = false;
        AdPreferences adPreferences = AdRequestBuilder.toPreferences(startAppRewardConfig);
        if (adPreferences != null) {
            startAppReward.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, adPreferences);
        } else {
            startAppReward.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        }
    }

    /**
     * Requests each rewarded network whose token is in the sequence. Unity has no branch here; its
     * ads are prepared by initUnityAds, which loadConfig calls.
     */
    public void loadAllRewards() {
        for (int i = 0; i < AdSequence.rewardSequence.length; i++) {
            if (AdSequence.rewardSequence[i] == null || AdSequence.rewardSequence[i].equals(""))
                continue;

            if (AdSequence.rewardSequence[i].equals("zzaaci")) {
                loadAdmobReward1();
            }
            if (AdSequence.rewardSequence[i].equals("zzaacl")) {
                loadAdmobReward2();
            }
            if (AdSequence.rewardSequence[i].equals("zzaacf")) {
                loadAdmobReward3();
            }
            if (AdSequence.rewardSequence[i].equals("zzaaf")) {
                loadStartAppReward();
            }
            if (AdSequence.rewardSequence[i].equals("aaf")) {
                loadFacebookReward();
            }
        }
    }

    /**
     * Returns true as soon as any AdMob, Facebook or StartApp rewarded ad in the sequence is
     * loaded. Order does not change the answer, and there is no cooldown check.
     */
    public boolean hasRewardedVideoReady() {
        for (int i = 0; i < AdSequence.rewardSequence.length; i++) {
            if (AdSequence.rewardSequence[i] == null || AdSequence.rewardSequence[i].equals(""))
                continue;

            if (AdSequence.rewardSequence[i].equals("zzaaci")) {
                if (admobReward1 != null) {
                    if (admobReward1.isLoaded()) {
                        return true;
                    }
                }
            }
            if (AdSequence.rewardSequence[i].equals("zzaacl")) {
                if (admobReward2 != null) {
                    if (admobReward2.isLoaded()) {
                        return true;
                    }
                }
            }
            if (AdSequence.rewardSequence[i].equals("zzaacf")) {
                if (admobReward3 != null) {
                    if (admobReward3.isLoaded()) {
                        return true;
                    }
                }
            }
            if (AdSequence.rewardSequence[i].equals("aaf")) {
                if (facebookReward != null) {
                    if (facebookReward.isAdLoaded()) {
                        return true;
                    }
                }
            }
            if (AdSequence.rewardSequence[i].equals("zzaaf")) {
                if (startAppReward != null && startAppReward.isReady()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The flag is set before anything is hidden, so a load callback arriving later keeps its
     * banner hidden. The StartApp banner uses its own hideBanner, and the house native banner is
     * not changed here.
     */
    public void hideBanners() {
        bannersHidden = true;
        if (admobBanner1 != null && admobBanner1.getVisibility() == View.VISIBLE) {
            admobBanner1.setVisibility(View.GONE);
        }
        if (admobBanner2 != null && admobBanner2.getVisibility() == View.VISIBLE) {
            admobBanner2.setVisibility(View.GONE);
        }
        if (admobBanner3 != null && admobBanner3.getVisibility() == View.VISIBLE) {
            admobBanner3.setVisibility(View.GONE);
        }

        if (startAppBanner != null) {
            startAppBanner.hideBanner();
        }

        if (facebookBanner != null && facebookBanner.getVisibility() == View.VISIBLE) {
            facebookBanner.setVisibility(View.GONE);
        }
        if (houseBanner != null && houseBanner.getVisibility() == View.VISIBLE) {
            houseBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once, after loadConfig has found a StartApp config. A blank id returns without marking
     * the SDK as initialized, so a later call can still start it; the splash ad is disabled
     * straight after init.
     */
    public final void initStartApp() {
        if (startAppReady && !startAppInitialized) {
            if (startAppId == null || startAppId.trim().equals("")) {
                return;
            }
            startAppInitialized = true;

            StartAppSDK.init(activity, startAppId, true);
            StartAppAd.disableSplash();
        }
    }

    /**
     * Sets consent to true on PrivacyHelper and passes InMobi a GDPR object marked as
     * consent-available. It then initializes AppLovin with the context field.
     */
    public final void initConsentAndAppLovin() {
        PrivacyHelper.setConsent(true);

        JSONObject consentObject = new JSONObject();
        // put on a JSONObject throws JSONException only for invalid keys or values, so with these
        // literals the catch is not expected to run.
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiConsent.updateGDPRConsent(consentObject);

        AppLovinSdk.initializeSdk(context);
    }

    /**
     * Same flow as the other AdMob banner loaders, for the second slot; a null or empty unit id
     * returns false so the sequence scan can move on.
     */
    public final boolean loadAdmobBanner2(final View view, final int type) {
        if (bannerConfig2 == null || bannerConfig2.getUnitId() == null || bannerConfig2.getUnitId().equals("")) {
            return false;
        }

        AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Banner", bannerIndex);

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        if (admobBanner1 != null) {
            admobBanner1.destroy();
            admobBanner1 = null;
        }
        if (admobBanner2 != null) {
            admobBanner2.destroy();
            admobBanner2 = null;
        }
        if (admobBanner3 != null) {
            admobBanner3.destroy();
            admobBanner3 = null;
        }
        if (startAppBanner != null) {
            startAppBanner.hideBanner();
            startAppBanner = null;
        }

        AdSize adSize = AdSize.SMART_BANNER;
        if (type == 0) {
            adSize = AdSize.BANNER;
        }
        if (type == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        if (type == 3) {
            adSize = new AdSize(customAdWidth, customAdHeight);
        }

        admobBanner2 = new com.google.android.gms.ads.AdView(context);
        admobBanner2.setAdUnitId(bannerConfig2.getUnitId());
        admobBanner2.setAdSize(adSize);
        admobBanner2.loadAd(AdRequestBuilder.build(context, bannerConfig2));
        admobBanner2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Banner", "load");
                if (houseBanner != null) {
                    houseBanner.setVisibility(View.GONE);
                }
                if (!bannersHidden) {
                    admobBanner2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobBanner2.setVisibility(View.GONE);
                loadNextBanner(view, type);
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Banner", "fail");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsTracker.logEvent(Stuff.ADMOB_2, "Banner", "click");
            }
        });

        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(admobBanner2, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(admobBanner2, params);
        }
        return true;
    }

    /**
     * Replaces any earlier reward listener. Only one listener receives callbacks from all reward
     * networks.
     */
    public void setAdListener(RewardListener listener) {
        adListener = listener;
    }

    /**
     * Called from banner failure callbacks. It advances bannerIndex past the failed entry and
     * starts the next loader that accepts. Example: with three entries, a failure at index 2 makes
     * the index 3, which is not less than 3, so it returns and no banner is retried.
     */
    public final void loadNextBanner(final View view, final int type) {
        bannerIndex += 1;
        if (bannerIndex >= AdSequence.bannerSequence.length) {
            return;
        }
        for (int i = bannerIndex; i < AdSequence.bannerSequence.length; i++) {
            // Writing the index on each pass means the failure of the banner started here
            // continues from its own position.
            bannerIndex = i;
            if (AdSequence.bannerSequence[i] == null || AdSequence.bannerSequence[i].equals(""))
                continue;
            boolean startLoading = false;
            if (AdSequence.bannerSequence[i].equals("zzaacg")) {
                startLoading = loadAdmobBanner1(view, type);
            } else if (AdSequence.bannerSequence[i].equals("zzaacj")) {
                startLoading = loadAdmobBanner2(view, type);
            } else if (AdSequence.bannerSequence[i].equals("zzaacd")) {
                startLoading = loadAdmobBanner3(view, type);
            } else if (AdSequence.bannerSequence[i].equals("zzaac")) {
                startLoading = loadStartAppBanner(view, type);
            } else if (AdSequence.bannerSequence[i].equals("aac")) {
                startLoading = loadFacebookBanner(view, type);
            } else if (AdSequence.bannerSequence[i].equals("zzaah")) {
                startLoading = loadHouseBanner(view, type);
            }

            if (startLoading) {
                break;
            }
        }
    }

    /**
     * Returns when AdSettings reports video mode 0. Otherwise it destroys the previous house video
     * and loads a new one.
     */
    public final void loadHouseVideo() {
        if (AdSettings.getVideoMode() == 0) {
            return;
        }

        if (houseVideo != null) {
            houseVideo.destroy();
        }

        houseVideo = new HouseVideoAd(context);
        houseVideo.setListener(new HouseAdListener() {
            @Override
            public void onAdLoaded() {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Video", "load");
            }
            @Override
            public void onAdLoadFailed(String error) {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Video", "fail");
            }
            @Override
            public void onAdShown() {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Video", "show");
            }
            // On close it requests the next house video, stamps the interstitial time and notifies
            // the helper. Unlike the AdMob slots, it does not stamp the video time.
            @Override
            public void onAdClosed() {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Video", "close");
                loadHouseVideo();
                saveInterstitialTime();

                if (interstitialHelper != null) {
                    interstitialHelper.onAdClosed();
                }
            }
            @Override
            public void onApplicationLeft() {}
        });
        houseVideo.load();
    }

    /**
     * Stores the current local time with one-second precision under "aas".
     * isInterstitialCooldownOver parses the same pattern, so the two formats must stay identical.
     */
    public final void saveInterstitialTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String savedDate = dateFormat.format(cal.getTime());
        PrefsHelper.putString(context, "aas", savedDate);
    }

    /**
     * Same stamp under "aaxz", read back by isVideoCooldownOver to throttle AdMob interstitial
     * reloads.
     */
    public final void saveVideoTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String savedDate = dateFormat.format(cal.getTime());
        PrefsHelper.putString(context, "aaxz", savedDate);
    }

    /**
     * Every value other than landscape, including undefined orientations, is recorded as portrait.
     * The result is persisted under "OrientationMyApp".
     */
    public void handleOrientationChange(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //track landscape
            Log.d("OrientationMyApp","Current Orientation : Landscape");
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            //track portrait
            Log.d("OrientationMyApp","Current Orientation : Portrait");
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        PrefsHelper.putInt(context, "OrientationMyApp", orientation);
    }

    /**
     * Returns when AdSettings reports interstitial mode 0. Otherwise it destroys the previous
     * house interstitial and loads a new one whose listener reloads it after each close.
     */
    public final void loadHouseInterstitial() {
        if (AdSettings.getInterstitialMode() == 0) {
            return;
        }

        if (houseInterstitial != null) {
            houseInterstitial.destroy();
        }
        Log.d("tess","create inter ff house");
        houseInterstitial = new HouseInterstitialAd(context);
        houseInterstitial.setListener(new HouseAdListener() {
            @Override
            public void onAdLoaded() {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Inter", "load");
            }
            @Override
            public void onAdLoadFailed(String error) {
                AnalyticsTracker.logEvent(Stuff.HOUSE, "Inter", "fail");
            }
            // Showing stamps the interstitial time so the cooldown starts from display; the close
            // handler stamps it once more.
            @Override
            public void onAdShown() {
                saveInterstitialTime();
            }
            @Override
            public void onAdClosed() {
                loadHouseInterstitial();
                saveInterstitialTime();

                if (interstitialHelper != null) {
                    interstitialHelper.onAdClosed();
                }
            }
            @Override
            public void onApplicationLeft() {}
        });
        houseInterstitial.load();
    }

    /**
     * With no stored stamp, it writes the current time and returns false, so the first check after
     * install starts the cooldown. Otherwise it compares the whole seconds elapsed, strictly above
     * adCooldownSeconds. For example, with a stamp at 12:00:00 and a limit of 45, 12:00:45.9 gives
     * 45 and false, while 12:00:46 gives true.
     */
    public final boolean isInterstitialCooldownOver() {
        String savedDate = PrefsHelper.getString(context, "aas");

        if (savedDate == null) {
            saveInterstitialTime();
            return false;
        } else {
            String savedDateString = PrefsHelper.getString(context, "aas");
            if (savedDateString != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date lastSavedDate = format.parse(savedDateString);
                    System.out.println(lastSavedDate);
                    long current = new Date().getTime();
                    long lastSaved = lastSavedDate.getTime();
                    // Integer division drops partial seconds. A clock set earlier than the stamp
                    // gives a negative value and keeps returning false until it catches up.
                    long elapsedSeconds = (current - lastSaved)/1000;
                    if (elapsedSeconds > adCooldownSeconds) {
                        return true;
                    }
                } catch(ParseException pe) {
                    pe.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same logic as isInterstitialCooldownOver, against "aaxz" and videoCooldownSeconds. For
     * example, a stamp 150 seconds old gives false and one 151 seconds old gives true, and a
     * missing stamp is written now and returns false.
     */
    public final boolean isVideoCooldownOver() {
        String savedDate = PrefsHelper.getString(context, "aaxz");

        if (savedDate == null) {
            saveVideoTime();
            return false;
        } else {
            String savedDateString = PrefsHelper.getString(context, "aaxz");
            if (savedDateString != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date lastSavedDate = format.parse(savedDateString);
                    System.out.println(lastSavedDate);
                    long current = new Date().getTime();
                    long lastSaved = lastSavedDate.getTime();
                    long elapsedSeconds = (current - lastSaved)/1000;
                    if (elapsedSeconds > videoCooldownSeconds) {
                        return true;
                    }
                } catch(ParseException pe) {
                    pe.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Turns Unity Ads events into the shared reward flow. Finish sets rewardGranted from the
     * finish state, reports it to adListener and clears it, and readiness is passed on as
     * onRewardLoaded.
     */
    public class UnityAdsCallback implements IUnityAdsListener {
        @Override
        public void onUnityAdsStart(String s) {
        }
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // COMPLETED grants the reward, while SKIPPED and ERROR deny it. Any other state leaves
            // the flag unchanged before it is logged and reported.
            if(finishState == UnityAds.FinishState.COMPLETED){
                rewardGranted = true;
            } else if(finishState == UnityAds.FinishState.SKIPPED){
                rewardGranted = false;
            } else if(finishState == UnityAds.FinishState.ERROR){
                rewardGranted = false;
            }

            AnalyticsTracker.logEvent(Stuff.UNITY, "Reward", rewardGranted);
            if (adListener != null) {
                adListener.onRewardClosed(rewardGranted);
            }
            rewardGranted = false;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            rewardGranted = false;
            AnalyticsTracker.logEvent(Stuff.UNITY, "Reward", "error");
        }
        @Override
        public void onUnityAdsReady(String s) {
            if (adListener != null) {
                adListener.onRewardLoaded();
            }
            AnalyticsTracker.logStatus(Stuff.UNITY, "AdLoaded");
        }
    }
}
