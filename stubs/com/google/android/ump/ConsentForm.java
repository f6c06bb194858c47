/* Stand-in for Google's User Messaging Platform (UMP): no consent server here, so no form is ever required or shown. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
