/* Stand-in for the AppLovin MAX SDK: no ad network is reachable here, so ads never fill. */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
