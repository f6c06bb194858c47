/*
 * Shows the shared image list in a three-column grid where the user reorders photos by dragging
 * them, with a banner ad under the grid. onCreate looks up the views, builds the grid and attaches
 * the drag handler, then schedules the banner load. Each drag step swaps two adapter items,
 * records the lowest index touched in the shared app state and marks the items as changed. A
 * returning edit result replaces the selected entry, and an empty list at any resume sends the
 * user back to MainActivity with the task cleared.
 */
package video.videoly.activity;

import adapter.ImageArrangeAdapter;

import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import video.videoly.R;

import app.image.ImageData;

import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;
import video.videoly.view.EmptyRecyclerView;

public class ImageArrangeActivity extends AppCompatActivity {

    private MyApp app;
    private ImageArrangeAdapter adapter;
    private EmptyRecyclerView recyclerView;
    private Toolbar toolbar;
    public static boolean shouldRefresh = true;
    /**
     * Path placed into the list at the selected index when an edit result comes back in
     * onActivityResult.
     */
    public static String lastPath = "";

    private void prepareLayout() {
    }

    /**
     * The Done button leaves with RESULT_OK and an empty intent, while the back button leaves with
     * RESULT_CANCELED.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void findViews() {
        this.recyclerView = findViewById(R.id.rvVideoAlbum);
        this.toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Both fixed-item checks return false, so the guard in onMoved never stops a swap and any cell
     * can move to any slot.
     */
    private boolean isFirstItemFixed() {
        return false;
    }

    private boolean isLastItemFixed() {
        return false;
    }

    /**
     * Created with the activity instance and attached to the grid in init, so it reads the adapter
     * field at call time and uses whichever adapter setupRecyclerView built last.
     */
    ItemTouchHelper.Callback touchCallback = new ArrangeTouchCallback();

    AdView adView = null;

    class ArrangeTouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag flags come from makeFlag with the given action state and direction mask;
            // swiping is left unhandled, since onSwiped is empty.
            return ItemTouchHelper.Callback.makeFlag(2, 51);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * The swap happens here, after onMove has accepted every target by returning true, so each
         * step of a drag swaps one neighbouring pair.
         */
        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPosition, RecyclerView.ViewHolder target, int toPosition, int x, int y) {
            // fixed first/last items never take part in a swap
            if (isFirstItemFixed() && fromPosition == 0 || isLastItemFixed() && fromPosition == app.imageDataList.size() - 1
                    || isFirstItemFixed() && toPosition == 0 || isLastItemFixed() && toPosition == app.imageDataList.size() - 1) {
                return;
            }
            adapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Keeps the lowest position moved so far: with minValue 5, a move from 3 to 1 sets it
            // to 1, and a later move from 4 to 6 leaves it at 1.
            app.minValue = Math.min(app.minValue, Math.min(fromPosition, toPosition));
            MyApp.getInstance().itemsChanged = true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * When the action state goes back to 0, the whole data set is rebound, so every cell
         * redraws in its final order after the drag.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    AdManager2 adHelper;
    FrameLayout adContainer;

    /**
     * Callback from the ad manager: a loaded banner replaces whatever the container held, and a
     * null result hides the container while keeping its space.
     */
    private void setAdView(AdView adView) {
        this.adView = adView;
        if (adView != null) {
            this.adContainer.removeAllViews();
            this.adContainer.addView(this.adView);
            this.adContainer.setVisibility(View.VISIBLE);
        } else {
            this.adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd() {
        adHelper.loadBanner(adContainer,
                AdPlacement.BANNER_INPUTDIALOG_N_ARRENGEACTIVITY,
                this::setAdView, true);
    }

    /**
     * The container is shown first and the load is posted to its queue, so loading starts only
     * after the view has been attached and laid out.
     */
    private void scheduleAdLoad() {
        this.adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);
    }

    /**
     * Builds a new adapter on every call; the touch helper stays attached to the same RecyclerView
     * and picks up the new adapter through the field.
     */
    private void setupRecyclerView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        adapter = new ImageArrangeAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(findViewById(R.id.list_empty));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new EmptyAdapterListener());

    }

    class EmptyAdapterListener implements ImageArrangeAdapter.ItemListener {

    }

    private void init() {
        setupRecyclerView();

        new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.swap_images));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 69 is handled; other results only reach the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 69) {
            // An empty list clears this task and brings MainActivity to the top instead of showing
            // an empty grid.
            if (app.imageDataList.size() == 0) {
                finishAffinity();
                Intent i = new Intent(ImageArrangeActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            } else {
                // Remove then add at selectedIndex keeps the list length and swaps in a fresh
                // entry for lastPath; selectedIndex must be a valid index or remove throws.
                app.imageDataList.remove(app.selectedIndex);
                ImageData pathObj = new ImageData();
                pathObj.setImagePath(lastPath);
                app.imageDataList.add(app.selectedIndex, pathObj);
                setupRecyclerView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagearrange);

        // The shared app singleton must be set before init and findViews code paths that read
        // app.imageDataList.
        this.app = MyApp.getInstance();
        app.appActive = true;
        findViews();
        init();
        prepareLayout();
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        // adContainer is looked up before scheduleAdLoad, which needs it to be non-null.
        adHelper = new AdManager2(this, null);
        adContainer = findViewById(R.id.ad_view_container);
        scheduleAdLoad();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner is paused and resumed with the activity and destroyed before the activity is, so
     * it does not keep running off-screen.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Checked on every resume, so if the list was emptied while this screen was in the
        // background the user is sent back to MainActivity.
        if (app.imageDataList.size() == 0) {
            finishAffinity();
            Intent i = new Intent(ImageArrangeActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
        app.appActive = true;

        // Rebinds all cells so changes made to the shared list by other screens appear when
        // returning here.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
