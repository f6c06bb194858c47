/* Stand-in for the AppLovin SDK: there is no ad server here; initialisation completes with nothing to load. */
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return "";
    }
}
