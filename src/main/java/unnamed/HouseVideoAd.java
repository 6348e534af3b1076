package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.VideoView;

/** The house video: the house interstitial playing the promoted app's video; it closes when playback completes. */
public class HouseVideoAd extends HouseInterstitialAd {

    public HouseVideoAd(Context context) {
        super(context);
    }

    @Override
    protected boolean canLoad() {
        // Needs a title, a link and a video; a missing video fails the load.
        return super.canLoad() && AdSettings.current.video != null;
    }

    @Override
    protected void addContent(LinearLayout layout) {
        VideoView video = new VideoView(context);
        video.setVideoURI(Uri.parse(AdSettings.current.video));
        // Completion closes the dialog and reports onAdClosed, as the Close button does.
        video.setOnCompletionListener(player -> close());
        layout.addView(video);
        video.start();
    }
}
