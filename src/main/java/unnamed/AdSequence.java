package unnamed;

/** The network ids to try, in order; the app sets them. Each id is also its config's preferences key. */
public class AdSequence {

    /**
     * Static and shared by all controllers; the tests reset all three before each case.
     */
    public static String[] bannerSequence = {};
    public static String[] interstitialSequence = {};
    public static String[] rewardSequence = {};
}
