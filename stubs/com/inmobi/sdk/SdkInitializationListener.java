/* Stand-in for the InMobi SDK: there is no ad server here; init reports success and nothing loads. */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
