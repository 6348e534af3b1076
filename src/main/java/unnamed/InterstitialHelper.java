package unnamed;

/** The app's callback for a closed interstitial. */
public interface InterstitialHelper {

    /**
     * Takes no arguments, so it cannot tell which network closed.
     */
    void onAdClosed();
}
