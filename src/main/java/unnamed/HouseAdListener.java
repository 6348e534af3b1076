package unnamed;

/** Hears a house interstitial or video. */
public interface HouseAdListener {

    void onAdLoaded();

    void onAdLoadFailed(String error);

    void onAdShown();

    void onAdClosed();

    /**
     * Heard when Open sends the user to the link; the dialog stays open.
     */
    void onApplicationLeft();
}
