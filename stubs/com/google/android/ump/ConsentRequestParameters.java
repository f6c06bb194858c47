/* Stand-in for Google's User Messaging Platform (UMP): no consent server here, so no form is ever required or shown. */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
