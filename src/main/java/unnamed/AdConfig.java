package unnamed;

/** An AdMob slot's config: {"unitId": "...", "enabled": true}. */
public class AdConfig {

    /**
     * Gson fills these from the JSON; a missing key leaves null or false.
     */
    private String unitId;
    private boolean enabled;

    public String getUnitId() {
        return unitId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
