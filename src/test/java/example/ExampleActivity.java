/*
 * Makes a RelativeLayout the screen and writes network configs, house settings and a cooldown into
 * the library's preferences. It then sets the three sequences, builds an AdController, gives it a
 * close callback and a reward listener, and starts banner, interstitial and reward loading. The
 * activity's lifecycle events and orientation changes are passed on to the controller.
 */
package example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import unnamed.AdController;
import unnamed.AdSequence;
import unnamed.PrefsHelper;
import unnamed.RewardListener;

/** The host's part: an app's activity that configures AdController and hands on its lifecycle. */
public class ExampleActivity extends Activity {

    public AdController ads;
    public RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);

        // AdMob slot configs for banner, interstitial and reward, stored under the keys that the
        // sequences below name.
        PrefsHelper.putString(this, "zzaacg", "{\"unitId\": \"ca-app-pub-3940256099942544/6300978111\", \"enabled\": true}");
        PrefsHelper.putString(this, "zzaach", "{\"unitId\": \"ca-app-pub-3940256099942544/1033173712\", \"enabled\": true}");
        PrefsHelper.putString(this, "zzaaci", "{\"unitId\": \"ca-app-pub-3940256099942544/5224354917\", \"enabled\": true}");
        // The aac placement, in the same digits_digits form the tests' placements use.
        PrefsHelper.putString(this, "aac", "1234567890_1234567890");
        // There is no video field, so the house video cannot load whatever its mode is.
        PrefsHelper.putString(this, "zzaah", "{\"bannerMode\": 1, \"interstitialMode\": 1, \"videoMode\": 0, "
                + "\"title\": \"Example Game\", \"link\": \"https://example.com/game\"}");
        // aan is read into the controller's adCooldownSeconds, here 60.
        PrefsHelper.putInt(this, "aan", 60);
        // Networks are tried in order: AdMob first, then the aac placement, with the house banner
        // last.
        AdSequence.bannerSequence = new String[] {"zzaacg", "aac", "zzaah"};
        AdSequence.interstitialSequence = new String[] {"zzaach", "zzaah"};
        AdSequence.rewardSequence = new String[] {"zzaaci"};

        ads = new AdController(this, this);
        ads.interstitialHelper = () -> Log.d("Example", "interstitial closed");
        ads.setAdListener(new RewardListener() {
            @Override
            public void onRewardLoaded() {
                Log.d("Example", "reward loaded");
            }

            @Override
            public void onRewardSuccess() {
                Log.d("Example", "reward earned");
            }

            @Override
            public void onRewardClosed(boolean rewarded) {
                Log.d("Example", "reward closed, rewarded: " + rewarded);
            }
        });
        ads.loadBanner(layout, 0);
        ads.loadAllInterstitials();
        ads.loadAllRewards();
    }

    @Override
    protected void onPause() {
        // pauseAds runs before super.onPause and resumeAds after super.onResume, so the ads stay
        // paused for the whole time the activity is paused.
        ads.pauseAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.resumeAds();
    }

    @Override
    protected void onDestroy() {
        ads.destroyAll();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ads.handleOrientationChange(newConfig);
    }
}
