// Stand-in for the story-view library (not served by Maven Central): only what StatusActivity calls.
package ext.storyview.core;

import android.view.View;

/** One page of a story run: its view and how many seconds it stays. */
public class StoryItem {

    final View view;
    int durationSeconds;

    public StoryItem(View view, int durationSeconds) {
        this.view = view;
        this.durationSeconds = durationSeconds;
    }
}
