/* Stand-in for InMobi's AdMob mediation adapter consent, written from AdController's calls: not the real adapter. */
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {

    public static JSONObject consent;

    public static void updateGDPRConsent(JSONObject consent) {
        InMobiConsent.consent = consent;
    }
}
