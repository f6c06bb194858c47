/* Stand-in for Google Play services Tasks (com.google.android.gms.tasks), the result type of the Firebase and Play stand-ins here. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
