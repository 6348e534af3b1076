/*
 * Holds StartApp's app id; getAppId returns null when none was set.
 */
package unnamed;

/** StartApp's config: {"appId": "..."}. */
public class StartAppConfig {

    private String appId;

    public String getAppId() {
        return appId;
    }
}
