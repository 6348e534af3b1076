package unnamed;

/** The app's listener for rewarded videos. */
public interface RewardListener {

    void onRewardLoaded();

    void onRewardSuccess();

    void onRewardClosed(boolean rewarded);
}
