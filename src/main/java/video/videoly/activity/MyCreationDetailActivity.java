/*
 * Shows the creations list held in MyApp.exportItems as swipeable pages in a ViewPager2 and opens
 * it on the page given by the "position" extra. It reads the shared list as it is and keeps no
 * state of its own.
 */
package video.videoly.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;

import app.res.ResourceIds;
import video.videoly.R;
import video.videoly.adapter.MyCreationPagerAdapter;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Pages through the creations that FragmentMyCreation put in MyApp.exportItems, starting at the
 * "position" extra.
 */
public class MyCreationDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);

        // An empty or missing list closes the screen before any view is looked up, so the pager
        // never gets an adapter with no pages.
        ArrayList<File> files = MyApp.getInstance().exportItems;
        if (files == null || files.isEmpty()) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ViewPager2 viewPager = findViewById(ResourceIds.viewPager);
        viewPager.setAdapter(new MyCreationPagerAdapter(this, files, false));
        int position = getIntent().getIntExtra("position", 0);
        // The start page is capped at the last page, so "position" 7 with 5 files opens page 4.
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(Math.min(position, files.size() - 1), false);
    }
}
