// Stand-in for the story-view library (not served by Maven Central): only what StatusActivity calls.
package ext.storyview.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * Shows the items one after another in the container, each for its duration, with one progress
 * bar per item on top. A tap on the page reports the item; after the last item onComplete runs.
 */
public class StoryManager {

    private static final int TICK_MS = 100;

    private final ArrayList<StoryItem> items;
    private final ViewGroup container;
    private final StoryListener listener;
    private final FrameLayout page;
    private final ArrayList<ProgressBar> bars = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current = -1;
    private long elapsedMs;
    private boolean paused;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || finished) return;
            elapsedMs += TICK_MS;
            long total = items.get(current).durationSeconds * 1000L;
            bars.get(current).setProgress(total <= 0 ? 100 : (int) Math.min(100, elapsedMs * 100 / total));
            if (elapsedMs >= total) {
                next();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public StoryManager(Context context, ArrayList<StoryItem> items, ViewGroup container, StoryListener listener, int progressDrawable) {
        this.items = items;
        this.container = container;
        this.listener = listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout barRow = new LinearLayout(context);
        barRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressDrawable(context.getResources().getDrawable(progressDrawable, context.getTheme()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 8, 1f);
            lp.setMargins(4, 8, 4, 8);
            barRow.addView(bar, lp);
            bars.add(bar);
        }
        page = new FrameLayout(context);
        page.setOnClickListener(v -> {
            if (current >= 0 && !finished) listener.onItemClicked(current);
        });
        root.addView(barRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        next();
    }

    private void next() {
        handler.removeCallbacks(tick);
        if (current >= 0) bars.get(current).setProgress(100);
        current++;
        if (current >= items.size()) {
            finished = true;
            listener.onComplete();
            return;
        }
        elapsedMs = 0;
        page.removeAllViews();
        View view = items.get(current).view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        page.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onItemStarted(view, this, current);
        if (!paused) handler.postDelayed(tick, TICK_MS);
    }

    /** Changes how long the item stays, in seconds, and keeps its run going. */
    public void setDuration(int position, int seconds) {
        if (position < 0 || position >= items.size()) return;
        items.get(position).durationSeconds = seconds;
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused || finished) return;
        this.paused = paused;
        handler.removeCallbacks(tick);
        if (!paused && current >= 0) handler.postDelayed(tick, TICK_MS);
        listener.onPauseChanged(paused);
    }
}
