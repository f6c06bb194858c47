/* Stand-in for Google Play Core in-app review: there is no Play Store here; the review flow completes without showing anything. */
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
