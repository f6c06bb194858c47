/*
 * Hosts SavedTemplatesFragment in a frame under edge-to-edge system bars, with the top inset
 * applied to that frame.
 */
package video.videoly.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.preview.SavedTemplatesFragment;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class SavedCreationActivity extends AppCompatActivity {

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySavedCreation);
        container = findViewById(ResourceIds.contentFrame);

        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);

        SystemBarHelper.applyTopInset(container);


        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setReorderingAllowed(true);
            ft.replace(ResourceIds.contentFrame, new SavedTemplatesFragment(), null);
            ft.commit();
        }
    }
}
