package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

/**
 * The house ads' settings, JSON under the preference key zzaah:
 * {"bannerMode": 1, "interstitialMode": 1, "videoMode": 1, "title": "...", "link": "...", "video": "..."}.
 * A mode of 0 turns that format off; title, link and video describe the promoted app.
 */
public class AdSettings {

    /**
     * Never null: init() falls back to defaults, so without settings every mode reads 0, which
     * turns that format off.
     */
    static AdSettings current = new AdSettings();

    int bannerMode;
    int interstitialMode;
    int videoMode;
    String title;
    String link;
    String video;

    public static void init(Context context) {
        // A missing key reads as null, and Gson parses null JSON to null.
        AdSettings read = new Gson().fromJson(PrefsHelper.getString(context, "zzaah"), AdSettings.class);
        current = read != null ? read : new AdSettings();
    }

    public static int getBannerMode() {
        return current.bannerMode;
    }

    public static int getInterstitialMode() {
        return current.interstitialMode;
    }

    public static int getVideoMode() {
        return current.videoMode;
    }

    static boolean hasApp() {
        // A video is not needed here; HouseVideoAd checks for it on top of this.
        return current.title != null && current.link != null;
    }

    static void openLink(Context context) {
        // NEW_TASK lets a context that is not an activity start the link's activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(current.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
