/*
 * Shows an otherwise empty screen using the activityTemp layout.
 */
package video.videoly.activity;

import android.app.Activity;
import android.os.Bundle;

import app.res.LayoutIds;

public class TempActricity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTemp);
    }
}
