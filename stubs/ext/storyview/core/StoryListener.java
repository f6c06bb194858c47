// Stand-in for the story-view library (not served by Maven Central): only what StatusActivity calls.
package ext.storyview.core;

import android.view.View;

/** Callbacks of a StoryManager run. */
public interface StoryListener {

    void onItemStarted(View view, StoryManager manager, int position);

    void onItemClicked(int position);

    void onPauseChanged(boolean isPaused);

    void onComplete();
}
