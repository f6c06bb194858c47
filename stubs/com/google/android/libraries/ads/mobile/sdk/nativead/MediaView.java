/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
