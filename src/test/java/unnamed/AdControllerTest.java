/*
 * Tests AdController's network fallback, cooldowns, interstitial and reward flows, banner
 * lifecycle and house ads under Robolectric. Each test stores configs in the library's
 * preferences, sets the static sequences, builds a controller with controller() and drives it. It
 * calls idle() so that callbacks posted to the main looper run. Callbacks are recorded as strings
 * in events, so a single list checks both which ones fired and their order. A placement in
 * digits_digits form fills, while ADMOB_BAD's unit makes AdMob fail and sends a sequence on to its
 * next network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Each test begins behind the package check: it sets context and activity and calls initAds(), as PROJECT.md says. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * AdMob slot JSON that loads; ADMOB_BAD's unit id fails instead, which the tests use to force
     * a fallback.
     */
    static final String ADMOB_1 = "{\"unitId\": \"ca-app-pub-3940256099942544/6300978111\", \"enabled\": true}";
    static final String ADMOB_BAD = "{\"unitId\": \"not-an-ad-unit\", \"enabled\": true}";
    /**
     * Left open at the end so a test can append either a closing brace alone or a video field and
     * then the brace.
     */
    static final String HOUSE = "{\"bannerMode\": 1, \"interstitialMode\": 1, \"videoMode\": 1, \"title\": \"Example Game\", "
            + "\"link\": \"https://example.com/game\"";

    Activity activity;
    RelativeLayout layout;
    /**
     * Filled by controller()'s callbacks: closed comes from the interstitial helper, and loaded,
     * success or closed:true/false come from the reward listener.
     */
    List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        // The sequences are static and outlive a test, so each test starts them empty.
        AdSequence.bannerSequence = new String[0];
        AdSequence.interstitialSequence = new String[0];
        AdSequence.rewardSequence = new String[0];
    }

    AdController controller() {
        AdController ads = new AdController(activity, activity);
        // Set before initAds because PrefsHelper reads null and 0 without a context, so initAds
        // would otherwise find no configs.
        ads.context = activity;
        ads.activity = activity;
        ads.initAds();
        ads.interstitialHelper = () -> events.add("closed");
        ads.setAdListener(new RewardListener() {
            @Override
            public void onRewardLoaded() {
                events.add("loaded");
            }

            @Override
            public void onRewardSuccess() {
                events.add("success");
            }

            @Override
            public void onRewardClosed(boolean rewarded) {
                events.add("closed:" + rewarded);
            }
        });
        return ads;
    }

    static void idle() {
        // Runs every task posted to the main looper so far; this is when the SDKs answer loads and
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hidden or GONE children are skipped, so the list names only the banners actually showing.
     */
    List<View> visibleBanners() {
        List<View> visible = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible.add(layout.getChildAt(i));
            }
        }
        return visible;
    }

    void pastCooldowns() {
        // An old timestamp under both keys puts each stored time well before any cooldown.
        PrefsHelper.putString(activity, "aas", "2000-01-01 00:00:00");
        PrefsHelper.putString(activity, "aaxz", "2000-01-01 00:00:00");
    }

    @Test
    public void initAdsReadsTheConfigsNamedInTheSequences() {
        PrefsHelper.putString(activity, "zzaacg", ADMOB_1);
        PrefsHelper.putString(activity, "zzaacj", ADMOB_1);
        PrefsHelper.putString(activity, "zzaac", "{\"appId\": \"201234567\"}");
        PrefsHelper.putString(activity, "aad", "123_456");
        PrefsHelper.putInt(activity, "aan", 10);
        // zzaacj is stored but not in a sequence, so bannerConfig2 stays null; aad and aan are
        // read even though no sequence names them.
        AdSequence.bannerSequence = new String[] {"zzaacg", "zzaac"};

        AdController ads = controller();

        assertEquals("ca-app-pub-3940256099942544/6300978111", ads.bannerConfig1.getUnitId());
        assertNull(ads.bannerConfig2);
        assertEquals("201234567", ads.startAppId);
        assertTrue(ads.startAppInitialized);
        assertEquals("123_456", ads.facebookInterstitialId);
        assertEquals(10, ads.adCooldownSeconds);
    }

    @Test
    public void aFailedBannerFallsToTheNextNetwork() {
        // AdMob fails on the bad unit, so the banner falls to aac, whose placement fills.
        PrefsHelper.putString(activity, "zzaacg", ADMOB_BAD);
        PrefsHelper.putString(activity, "aac", "123_456");
        AdSequence.bannerSequence = new String[] {"zzaacg", "aac"};
        AdController ads = controller();

        ads.loadBanner(layout, 0);
        idle();
        assertEquals(List.of(ads.facebookBanner), visibleBanners());

        // Hiding and showing toggle the winning banner's visibility without a reload.
        ads.hideBanners();
        assertEquals(List.of(), visibleBanners());
        ads.showBanner();
        assertEquals(List.of(ads.facebookBanner), visibleBanners());
    }

    @Test
    public void anInterstitialShowsAfterTheCooldownAndReportsItsClose() {
        PrefsHelper.putString(activity, "zzaach", ADMOB_BAD);
        PrefsHelper.putString(activity, "aad", "123_456");
        AdSequence.interstitialSequence = new String[] {"zzaach", "aad"};
        AdController ads = controller();
        ads.loadAllInterstitials();
        idle();

        // The show is refused even though the Facebook interstitial has loaded, because aas holds
        // no old time yet.
        assertFalse(ads.showInterstitial());
        // Backdating aas is enough to let the show through.
        PrefsHelper.putString(activity, "aas", "2000-01-01 00:00:00");
        assertTrue(ads.hasInterstitialReady());
        assertTrue(ads.showInterstitial());
        idle();
        // The close arrives only after idle() runs the posted show.
        assertEquals(List.of("closed"), events);
        assertFalse(ads.showInterstitial());
    }

    @Test
    public void anUnloadedAdmobInterstitialIsReloadedOnceTheVideoCooldownIsOver() {
        PrefsHelper.putString(activity, "zzaach", ADMOB_1);
        AdSequence.interstitialSequence = new String[] {"zzaach"};
        AdController ads = controller();
        ads.loadAllInterstitials();
        // Taken before idle(), so this AdMob interstitial has not loaded yet.
        Object pending = ads.admobInterstitial1;
        pastCooldowns();

        // With nothing loaded, the show fails and a new AdMob interstitial object replaces the
        // pending one; isVideoCooldownOver is false afterwards.
        assertFalse(ads.showInterstitial());
        assertNotSame(pending, ads.admobInterstitial1);
        assertFalse(ads.isVideoCooldownOver());
    }

    @Test
    public void aLoadedAdmobInterstitialIsKeptWhenTheLastOneIsReloaded() {
        PrefsHelper.putString(activity, "zzaach", ADMOB_1);
        PrefsHelper.putString(activity, "zzaack", ADMOB_BAD);
        // The first slot loads and the second fails, so reloading the last slot must keep the
        // first one showable.
        AdSequence.interstitialSequence = new String[] {"zzaach", "zzaack"};
        AdController ads = controller();
        ads.loadAllInterstitials();
        idle();
        pastCooldowns();

        assertTrue(ads.showInterstitial());
        idle();
        assertEquals(List.of("closed"), events);
    }

    @Test
    public void aRewardLoadsRewardsAndCloses() {
        PrefsHelper.putString(activity, "zzaaci", ADMOB_1);
        AdSequence.rewardSequence = new String[] {"zzaaci"};
        AdController ads = controller();

        ads.loadAllRewards();
        idle();
        assertTrue(ads.hasRewardedVideoReady());
        ads.showReward();
        idle();
        // The second loaded is the reward reloading itself after the close.
        assertEquals(List.of("loaded", "success", "closed:true", "loaded"), events);
    }

    @Test
    public void aFacebookRewardReportsItsGrantBeforeReloading() {
        // aaf holds a Facebook rewarded placement; the grant must land between the first load and
        // the close.
        PrefsHelper.putString(activity, "aaf", "123_456");
        AdSequence.rewardSequence = new String[] {"aaf"};
        AdController ads = controller();

        ads.loadAllRewards();
        idle();
        ads.showReward();
        idle();
        assertEquals(List.of("loaded", "success", "closed:true", "loaded"), events);
    }

    @Test
    public void showRewardShowsOnlyTheFirstReadyNetwork() {
        PrefsHelper.putString(activity, "zzaaf", "{\"appId\": \"201234567\"}");
        PrefsHelper.putString(activity, "zzaaci", ADMOB_1);
        AdSequence.rewardSequence = new String[] {"zzaaf", "zzaaci"};
        AdController ads = controller();
        ads.loadAllRewards();
        idle();

        ads.showReward();
        idle();
        // A single closed:true shows that only the first ready network was shown.
        assertEquals(List.of("loaded", "closed:true"), events);
    }

    @Test
    public void aUnityRewardIsShownThroughShowUnityReward() {
        // zzaag holds a plain Unity game id, and loadAllRewards is never called before showReward.
        PrefsHelper.putString(activity, "zzaag", "1234567");
        AdSequence.rewardSequence = new String[] {"zzaag"};
        AdController ads = controller();
        idle();

        ads.showReward();
        idle();
        assertEquals(List.of("loaded", "closed:true", "loaded"), events);
    }

    @Test
    public void lifecycleReachesTheBannersAndOrientationIsStored() {
        PrefsHelper.putString(activity, "zzaacg", ADMOB_1);
        AdSequence.bannerSequence = new String[] {"zzaacg"};
        AdController ads = controller();
        assertTrue(ads.loadOnlyBanner(layout, 2));
        idle();
        assertEquals(List.of(ads.admobBanner1), visibleBanners());

        ads.pauseAds();
        ads.resumeAds();
        // One AdView log each from pause and resume shows that both calls reached the AdMob
        // banner.
        assertEquals(2, ShadowLog.getLogsForTag("AdView").size());
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ads.handleOrientationChange(landscape);
        // The orientation is kept as its Configuration int under OrientationMyApp.
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, PrefsHelper.getInt(activity, "OrientationMyApp"));

        ads.destroyAll();
        // destroyAll drops both the banner and the context.
        assertNull(ads.admobBanner1);
        assertNull(ads.context);
    }

    @Test
    public void theHouseBannerIsLeftWhenTheNetworksBeforeItFail() {
        // Both networks ahead of the house banner fail: first a bad AdMob unit, then a placement
        // not in digits_digits form.
        PrefsHelper.putString(activity, "zzaacg", ADMOB_BAD);
        PrefsHelper.putString(activity, "aac", "not-a-placement");
        PrefsHelper.putString(activity, "zzaah", HOUSE + "}");
        AdSequence.bannerSequence = new String[] {"zzaacg", "aac", "zzaah"};
        AdController ads = controller();

        ads.loadBanner(layout, 0);
        idle();
        assertEquals(List.of(ads.houseBanner), visibleBanners());
        assertEquals("Example Game", ads.houseBanner.getText().toString());
        ads.houseBanner.performClick();
        // The click starts a VIEW intent whose data is the house link.
        assertEquals("https://example.com/game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutHouseSettingsThereIsNoHouseBanner() {
        AdController ads = controller();
        // Nothing stored under zzaah means there is no title or link, so loadHouseBanner refuses
        // and attaches nothing.
        assertFalse(ads.loadHouseBanner(layout, 0));
        assertEquals(0, layout.getChildCount());
    }

    static LinearLayout dialogContent(Dialog dialog) {
        // The content frame's first child is the LinearLayout that show() built, with the title at
        // index 0.
        return (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aHouseInterstitialShowsADialogAndReportsItsClose() {
        PrefsHelper.putString(activity, "zzaah", HOUSE + "}");
        AdSequence.interstitialSequence = new String[] {"zzaah"};
        AdController ads = controller();
        ads.loadAllInterstitials();
        pastCooldowns();

        assertTrue(ads.showInterstitial());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout content = dialogContent(dialog);
        assertEquals("Example Game", ((TextView) content.getChildAt(0)).getText().toString());
        // The last child is Close; the title, any added content and Open all come before it.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("closed"), events);
    }

    @Test
    public void theHouseVideoClosesWhenPlaybackCompletes() {
        PrefsHelper.putString(activity, "zzaah", HOUSE + ", \"video\": \"https://example.com/game.mp4\"}");
        AdSequence.interstitialSequence = new String[] {"zzaah"};
        AdController ads = controller();
        ads.loadAllInterstitials();
        // The house video is loadable only because the settings include a video field, which it
        // needs in addition to the title and link.
        assertTrue(ads.houseVideo.isLoaded());

        ads.houseVideo.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Index 1 holds what addContent put between the title and the buttons.
        VideoView video = (VideoView) dialogContent(dialog).getChildAt(1);
        assertEquals("https://example.com/game.mp4", shadowOf(video).getVideoURIString());
        // Firing the completion listener by hand acts as the end of playback, which closes the
        // dialog and reports closed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("closed"), events);
    }
}
