/* Stand-in for the InMobi mediation adapter of Google Mobile Ads: there is no ad server here; the GDPR consent object is only kept. */
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
    private static JSONObject consentObject = new JSONObject();

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        consentObject = consent;
    }

    public static JSONObject getConsentObj() {
        return consentObject;
    }
}
